/*
 * Checks the mutation extension on MutableLiveData: editing the held object in place inside the
 * block notifies observers again.
 */
package livedata

import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MutationTest {

    private class Counter(var count: Int)

    @Test
    fun inPlaceEditIsToldToObservers() {
        val state = MutableLiveData(Counter(0))
        val seen = ArrayList<Int>()
        state.observeForever { seen += it.count }

        state.mutation { value?.count = 2 }

        /**
         * The 0 comes from the first observation and the 2 from the mutation.
         */
        assertEquals(listOf(0, 2), seen)
    }
}
