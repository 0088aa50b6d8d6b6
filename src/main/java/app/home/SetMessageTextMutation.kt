/*
 * Sets the greeting of the current GreetingState to text, and a null state is left unchanged.
 */
package app.home

import androidx.lifecycle.MutableLiveData

internal class SetMessageTextMutation(
    private val text: String
) : (MutableLiveData<HomeViewModel.GreetingState>) -> Unit {
    override fun invoke(state: MutableLiveData<HomeViewModel.GreetingState>) {
        state.value?.greeting = text
    }
}
