package app.main3

import com.allatia.horizon.main.MainActivity
import play.UpdateClient
import play.UpdateInfo
import play.UpdateOptions

class GroupEventHandler(
    private val viewModel: UpdateClient,
    private val activity: MainActivity
) : (UpdateInfo) -> Unit {
    override fun invoke(event: UpdateInfo) {
        when {
            // Starts the update only when availability is 2 and the default options yield an
            // intent.
            event.availability() == 2 &&
                event.intentFor(UpdateOptions.defaults()) != null -> viewModel.startUpdate(event, activity)
        }
    }
}
