/*
 * Names the product-section actions passed to the view model's trackEvent; the tap handlers send
 * ARTICLE_SELECTED and ECOSCORE_MORE_INFO_SELECTED.
 */
package productdetail

@Suppress("unused")
enum class ProductSectionEvent {
    ADD_POSTCODE_SELECTED_FROM_PROMPT,

    ADD_PACKAGING_SELECTED_FROM_PROMPT,

    ARTICLE_SELECTED,
    STORY_SELECTED,

    LABEL_SELECTED,

    ECOSCORE_MORE_INFO_SELECTED,

    EDIT_LABELS_SELECTED,

    PACKAGING_DISPOSED,
    ADDED_PACKAGING_TO_RETURNS,
    DID_ACTION_PRODUCT_PACKAGING
}
