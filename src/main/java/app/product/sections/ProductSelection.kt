/*
 * Enumerates product selection outcomes: article, story, label, ecoscore more-info, or a generic
 * error.
 */
package app.product.sections

enum class ProductSelection {
    ARTICLE_SELECTED,
    STORY_SELECTED,
    LABEL_SELECTED,
    ECOSCORE_MORE_INFO_SELECTED,
    GENERIC_ERROR
}
