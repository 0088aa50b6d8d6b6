package app.home

import androidx.lifecycle.MutableLiveData

internal object RandomMessageMutation : (MutableLiveData<HomeViewModel.GreetingState>) -> Unit {
    override fun invoke(state: MutableLiveData<HomeViewModel.GreetingState>) {
        // Puts a random message text into selectedMessage; null state or empty messages change nothing.
        state.value?.let { data ->
            data.messages
                ?.randomOrNull()?.let {
                    state.value?.let { data ->
                        data.selectedMessage = it.text
                    }
                }
        }
    }
}
