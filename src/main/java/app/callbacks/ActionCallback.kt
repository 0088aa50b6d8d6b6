package app.callbacks

/**
 * Receives user actions from a component: searches, card taps and close requests.
 */
interface ActionCallback {
    /**
     * Used to indicate that the user wants to search for a term
     */
    fun onSearch(query: String)

    /**
     * Used to indicate that the user tapped on a card suggestion
     */
    fun onSelect(selection: String)

    /**
     * Used to indicate that this component should be closed
     */
    fun onClose()
}
