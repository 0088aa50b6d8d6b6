/*
 * Defines the two navigation events the label detail screen can emit.
 */
package app.label.detail

sealed class LabelDetailEvent {
    object Dismissed : LabelDetailEvent()

    data class DidTapLearnMore(val websiteUrl: String) : LabelDetailEvent()
}
