/*
 * Handles label detail events: a dismissal pops the graph's back stack, and learn more opens the
 * event's website URL with an ACTION_VIEW intent started from the graph's context. Other events
 * are ignored.
 */
package app.groups

import android.content.Intent
import android.net.Uri
import app.label.detail.LabelDetailEvent

/**
 * Handles [LabelDetailEvent] events.
 *
 * This handler is used for the `LabelScreen` composable in the [ProfileNavGraph].
 */
class LabelDetailEventHandler(
    private val graph: ProfileNavGraph
) : (LabelDetailEvent) -> Unit {

    override operator fun invoke(event: LabelDetailEvent) {
        when (event) {
            is LabelDetailEvent.Dismissed -> {
                graph.navigationController.popBackStack()
            }
            is LabelDetailEvent.DidTapLearnMore -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(event.websiteUrl)

                graph.context.startActivity(intent)
            }
            else -> {}
        }
    }
}
