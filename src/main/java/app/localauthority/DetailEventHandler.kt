/*
 * Handles detail-screen events: Close pops the host controller's back stack, returning to the
 * summary screen.
 */
package app.localauthority

import app.schemeitem.ui.SchemeItemDetailEvent

class DetailEventHandler(
    private val host: LocalAuthorityNavHost,
) : (SchemeItemDetailEvent) -> Unit {

    override fun invoke(it: SchemeItemDetailEvent) {
        when (it) {
            is SchemeItemDetailEvent.Close -> host.navigationController.popBackStack()
        }
    }
}
