/*
 * A click handler that applies RandomMessageMutation to the greeting state, then records a
 * short-message-selected event.
 */
package app.home

import livedata.mutation

class ShortMessageClickAction(private val viewModel: HomeViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.greetingState.mutation(RandomMessageMutation)
        viewModel.trackEvent(HomeTapEvent.SHORT_MESSAGE_SELECTED, null)
    }
}
