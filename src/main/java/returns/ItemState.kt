/*
 * Three states that a ReturnListItemModel carries in its itemState field.
 */
package returns

enum class ItemState {
    READ_ONLY,
    IS_ACCEPTED,
    IS_NOT_ACCEPTED,
}
