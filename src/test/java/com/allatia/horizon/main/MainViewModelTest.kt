/*
 * Checks MainViewModel's coin state and collection-point scans against Firestore under
 * Robolectric. Before each test an anonymous user is signed in, their users/{uid} document is
 * written with 40 coins, and the view model starts listening to that document. Each test then
 * writes to the store and idles the main looper, so snapshot listeners and launched coroutines
 * have delivered before the assertions read LiveData or the store.
 */
package com.allatia.horizon.main

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.main3.MainEvent
import app.main3.collectionPointScanCoroutine
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules under MainActivity's coin badge and its collection-point links, on the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

    private lateinit var db: FirebaseFirestore
    private lateinit var uid: String
    private lateinit var viewModel: MainViewModel

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun signedInUser() {
        // Terminating first makes the following getInstance call return a fresh instance for this
        // test.
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signOut()
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        // The idle above lets the sign-in task finish; without it currentUser is still null and
        // the !! throws.
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        db = FirebaseFirestore.getInstance()
        viewModel = GlobalContext.get().get()
        db.document("users/$uid").set(mapOf("coins" to 40L))
        viewModel.listenForUserChanges(uid)
        idle()
    }

    @Test
    fun coinStateKeepsTheCountBeforeTheLatestChange() {
        assertEquals(40, viewModel.stateLiveData.value!!.coins)
        // With only one snapshot seen so far there is no earlier count, which shows as -1.
        assertEquals(-1, viewModel.stateLiveData.value!!.previousCoins)

        db.document("users/$uid").set(mapOf("coins" to 55L), SetOptions.merge())
        idle()
        assertEquals(55, viewModel.stateLiveData.value!!.coins)
        assertEquals(40, viewModel.stateLiveData.value!!.previousCoins)
    }

    @Test
    fun firstScanIsRecordedAndARescanShowsTheCollectionPointsGroup() {
        db.document("collection-points/cp1").set(mapOf("groupIds" to listOf("g1")))
        db.document("groups/g1").set(mapOf("id" to "g1", "name" to "Lambeth recyclers"))
        val events = ArrayList<MainEvent>()
        // The scan is a suspend extension, so it is launched in viewModelScope, and every
        // MainEvent it emits is added to events through the callback.
        viewModel.viewModelScope.launch { viewModel.collectionPointScanCoroutine("cp1") { events += it } }
        idle()
        val user = db.document("users/$uid").get()
        idle()
        assertEquals(listOf("cp1"), user.result.get("collectionPointIdScans"))
        // The first scan of cp1 only records its id on the user document and emits nothing.
        assertTrue(events.isEmpty())

        viewModel.viewModelScope.launch { viewModel.collectionPointScanCoroutine("cp1") { events += it } }
        idle()
        // The second scan of cp1 emits exactly one event: a ShowGroupSummary for g1, the group
        // listed in cp1's groupIds.
        assertEquals("Lambeth recyclers", (events.single() as MainEvent.ShowGroupSummary).group.name)
    }
}
