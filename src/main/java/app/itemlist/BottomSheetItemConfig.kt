/*
 * Describes one bottom-sheet row: an optional icon resource, a title and a tap callback.
 */
package app.itemlist

data class BottomSheetItemConfig(
    val icon: Int?,
    val title: String,
    val didSelectItem: Function0<Unit>,
)
