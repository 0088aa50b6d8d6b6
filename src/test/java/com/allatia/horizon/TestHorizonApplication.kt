package com.allatia.horizon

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

    override fun afterTest(method: Method) {
        stopKoin()
    }
}
