package app.schemeitem.ui

/**
 * User actions raised by the scheme item detail screen.
 */
sealed class SchemeItemDetailEvent {
    object Close : SchemeItemDetailEvent()
}
