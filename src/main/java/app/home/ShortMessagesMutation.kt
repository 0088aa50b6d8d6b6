/*
 * Greeting-state mutation that stores a new list of short messages and then runs
 * RandomMessageMutation on greetingState.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.model.shortmessage.ShortMessage
import livedata.mutation

internal class ShortMessagesMutation(
    val messages: List<ShortMessage>,
    val viewModel: HomeViewModel
) : (MutableLiveData<HomeViewModel.GreetingState>) -> Unit {

    override fun invoke(livedata: MutableLiveData<HomeViewModel.GreetingState>) {
        // A null state is skipped. The list is written in place, which does not notify observers
        // by itself.
        livedata.value?.messages = messages
        viewModel.greetingState.mutation(RandomMessageMutation)
    }

}
