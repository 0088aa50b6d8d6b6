package app.belderel

/**
 * What the scheme choice screen shows: the spinner, the list of schemes, or the success screen.
 */
enum class Status {
    LOADING,
    LOADED,
    SUCCESS
}
