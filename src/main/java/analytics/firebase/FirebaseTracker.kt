/*
 * Sends each tracked event down two paths: into the app's own pipeline through EventDispatcher,
 * and to Firebase Analytics under the same name. Setting the user id and flushing go only to the
 * pipeline, as tasks launched on its scope and dispatcher. Each Firebase call gets a freshly built
 * parameter bundle, so caller params reach only the pipeline.
 */
package analytics.firebase

import android.app.Application
import app.sync.EventDispatcher
import app.sync.SetIdentityTask
import app.timeline.AndroidStorage
import app.timeline.FlushTask
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch

class FirebaseTracker(context: Application) : Tracker {

    private val pipeline = app.timeline.AnalyticsSession(AndroidStorage(context))

    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    override fun trackEvent(name: String) {
        EventDispatcher.send(pipeline, name, null)

        val params = ParametersBuilder().bundle

        firebaseAnalytics.logEvent(
            name, params
        )
    }

    override fun flush() {
        // Launches two coroutines, an identity task without a user id and then a flush task.
        // launch does not wait, so flush returns before either finishes.
        pipeline.scope.launch(pipeline.dispatcher, block = SetIdentityTask(pipeline, null, null))
        pipeline.scope.launch(pipeline.dispatcher, block = FlushTask(pipeline, null))
    }

    override fun setUserId(userId: String) {
        pipeline.scope.launch(pipeline.dispatcher, block = SetIdentityTask(pipeline, userId, null))
    }

    override fun trackScreenEvent(screenId: String, event: String, params: Map<String, String>?) {
        // For example, screen "home" and event "tap" give "home_tap".
        val name = "${screenId}_${event}"
        EventDispatcher.send(pipeline, name, params)

        val bundle = ParametersBuilder().bundle

        firebaseAnalytics.logEvent(
            name, bundle
        )
    }

    override fun trackScreenView(screenId: String, params: Map<String, String>?) {
        val props = mutableMapOf(
            FirebaseAnalytics.Param.SCREEN_NAME to screenId,
            FirebaseAnalytics.Param.SCREEN_CLASS to "View"
        )

        // Caller params are added last, so a key matching the screen name or screen class param
        // replaces that default.
        if (params != null)
            props.putAll(params)

        EventDispatcher.send(pipeline, FirebaseAnalytics.Event.SCREEN_VIEW, props)

        val bundle = ParametersBuilder().bundle

        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW, bundle
        )
    }

    override fun trackError(name: String) {
        // For example, "timeout" is sent as "error_timeout".
        val errorName = "error_$name"
        EventDispatcher.send(pipeline, errorName, null)

        val params = ParametersBuilder().bundle

        firebaseAnalytics.logEvent(
            errorName, params
        )
    }
}
