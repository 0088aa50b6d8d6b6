package app.di

import analytics.firebase.FirebaseTracker
import android.app.Application
import org.koin.core.definition.Definition

/**
 * The tracker is built from the Application instance registered in the graph.
 */
internal val ApplicationStoreDefinition: Definition<FirebaseTracker> = {
    val application = try {
        get<Application>()
    } catch (e: Exception) {
        // Any failure to resolve Application surfaces as the exception from jk.a_2().
        throw jk.a_2()
    }
    FirebaseTracker(application)
}
