/*
 * Callback that forwards the no-Play-Services event to the given event sink each time it is
 * invoked.
 */
package app.obnetix.map

internal class NoPlayServicesEventSender(private val sendEvent: (MapEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        sendEvent(MapEvent.DidTapNoPlayServices)
    }
}
