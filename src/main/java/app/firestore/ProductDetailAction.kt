package app.firestore

/**
 * The kinds of product change that postContributionV2 takes. Callers pass the ordinal, and the
 * function is sent the name.
 */
enum class ProductDetailAction {
    unknown, details, packaging, labels;

    companion object {
        fun updateTypeName(updateType: Int): String = entries[updateType].name
    }
}
