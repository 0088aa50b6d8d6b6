package app.selnerex

import com.google.android.gms.tasks.OnFailureListener
import logging.CrashLogger

/**
 * Runs when a step of the scheme edit fails: loading the template (kind 0), or saving the
 * authority (1), its scheme (2) or the user's choice (3). The failure is recorded and isSaving is
 * set to false, which the overview screen shows as its error toast.
 */
internal class SchemeEditFailureListener(
    private val viewModel: SchemeEditViewModel,
    private val kind: Int
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        CrashLogger.recordException(e)
        viewModel.isSaving.value = false
    }
}
