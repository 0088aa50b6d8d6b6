/*
 * Builds a FirebaseTracker around the Application resolved from the Koin scope, so an Application
 * must already be registered, normally through androidContext() when Koin starts.
 */
package app.di

import analytics.firebase.FirebaseTracker
import android.app.Application
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.definition.Definition

internal val ApplicationStoreDefinition: Definition<FirebaseTracker> = {
    val application = try {
        get<Application>()
    } catch (e: Exception) {
        // Any failure to resolve Application surfaces as Koin's missing-context exception.
        throw MissingAndroidContextException(
            "Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration."
        )
    }
    FirebaseTracker(application)
}
