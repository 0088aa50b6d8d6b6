/*
 * The analytics event kinds the picker logs: save pressed and label tapped.
 */
package gallarix

enum class PickerAction {
    SAVE_SELECTED,
    LABEL_SELECTED
}
