package com.allatia.horizon

import androidx.compose.runtime.CompositionLocal
import com.google.android.gms.common.GoogleApiAvailabilityLight
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * Robolectric runs this in place of the manifest's HorizonApplication (its "Test" name rule): the
 * same start for every test, and Koin stopped after each one so that the next start can begin it
 * again.
 */
class TestHorizonApplication : HorizonApplication(), TestLifecycleApplication {
    // Play services reads the manifest's version once a run: read it while this app is installed,
    // before a location call that an earlier test left running reads it after the reset.
    override fun beforeTest(method: Method) {
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this)
    }

    override fun prepareTest(test: Any) {}

    @OptIn(KoinInternalApi::class)
    override fun afterTest(method: Method) {
        stopKoin()
        // Compose keeps the first value of a composition local's default, so Koin's locals would
        // still hold the stopped Koin: give them back a default that reads the next one.
        resetDefault(LocalKoinApplication) { GlobalContext.get() }
        resetDefault(LocalKoinScope) { GlobalContext.get().scopeRegistry.rootScope }
    }

    private fun resetDefault(local: CompositionLocal<*>, default: () -> Any) {
        val holder = Class.forName("androidx.compose.runtime.LazyValueHolder")
            .getConstructor(Function0::class.java).newInstance(default)
        CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }.set(local, holder)
    }
}
