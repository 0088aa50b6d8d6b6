/*
 * Events the screen reports outward: leaving, or finishing with an encoded link string.
 */
package groups.sendinvites

sealed class ScreenEvent {
    object Dismiss : ScreenEvent()
    data class DidFinish(val encodedDynamicLink: String) : ScreenEvent()
}
