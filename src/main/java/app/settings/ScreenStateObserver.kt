/*
 * Acts as the settings screen's state observer in function form, keeping one branch per State
 * value; none of them act.
 */
package app.settings

object ScreenStateObserver : (SettingsViewModel.ViewState) -> Unit {

    override operator fun invoke(state: SettingsViewModel.ViewState) {

        // No state triggers any action on this screen.
        when (state.state) {
            SettingsViewModel.State.INITIAL -> {}
            SettingsViewModel.State.IN_PROGRESS -> {}
            SettingsViewModel.State.SUCCESS -> {}
            SettingsViewModel.State.ERROR -> {}
        }
    }

}
