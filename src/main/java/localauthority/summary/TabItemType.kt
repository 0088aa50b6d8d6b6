package localauthority.summary

/**
 * The kinds of tab on the local authority summary, in the order of SummaryTab's kinds 1 to 3.
 */
enum class TabItemType {
    INFO,
    RECYCLING,
    FOOD_WASTE
}
