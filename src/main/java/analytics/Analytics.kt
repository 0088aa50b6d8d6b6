package analytics

import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Logs to Firebase Analytics what an onboarding page shows: its screen name, then the step whose
 * title, description, image and button it shows.
 */
object Analytics {

    fun logScreen(screen: String) = log("onboarding_screen", "screen", screen)

    fun logTitle(step: Int) = log("onboarding_title", "step", step.toString())

    fun logDescription(step: Int) = log("onboarding_description", "step", step.toString())

    fun logImage(step: Int) = log("onboarding_image", "step", step.toString())

    fun logButton(step: Int) = log("onboarding_button", "step", step.toString())

    private fun log(event: String, key: String, value: String) =
        Firebase.analytics.logEvent(event, bundleOf(key to value))
}
