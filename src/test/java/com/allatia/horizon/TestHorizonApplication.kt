package com.allatia.horizon

import androidx.compose.runtime.CompositionLocal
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
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    @OptIn(KoinInternalApi::class)
    override fun afterTest(method: Method) {
        stopKoin()
        // Compose keeps a composition local's default once read, so koin-compose's locals would
        // hand the stopped Koin to the next test's screens: they read the current one again.
        forgetDefault(LocalKoinApplication) { GlobalContext.get() }
        forgetDefault(LocalKoinScope) { GlobalContext.get().scopeRegistry.rootScope }
    }

    private fun <T> forgetDefault(local: CompositionLocal<T>, value: () -> T) {
        val holder = Class.forName("androidx.compose.runtime.LazyValueHolder")
            .getConstructor(Function0::class.java).newInstance(value)
        CompositionLocal::class.java.getDeclaredField("defaultValueHolder")
            .apply { isAccessible = true }.set(local, holder)
    }
}
