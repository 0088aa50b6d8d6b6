/*
 * Tests coroutine flows fed by live Firestore and Auth listeners, and a local-authority name
 * search done on the client, all under Robolectric on the main looper. Each test launches its
 * collector on Dispatchers.Main, then calls idle() to drain the looper, so listener callbacks and
 * coroutine resumptions run before anything is asserted. suspended wraps a one-shot suspend call
 * in the same way. Before every test the setup terminates Firestore, takes a new instance and
 * signs out, so each test begins with no signed-in user.
 */
package app.firestore

import android.os.Looper
import app.main.BackendClients
import com.allatia.horizon.model.localauthorities.LocalAuthority
import com.allatia.horizon.model.product.UserProduct
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The snapshot flows over live listeners of the Firestore and Auth stand-ins, and the queries of
 * the repositories that filter or match on the client.
 */
@RunWith(RobolectricTestRunner::class)
class SnapshotFlowsTest {

    private lateinit var db: FirebaseFirestore
    private val backend = BackendClients(Gson(), FirebaseFunctions.getInstance("europe-west1"))

    @Before
    fun emptyStore() {
        FirebaseFirestore.getInstance().terminate()
        db = FirebaseFirestore.getInstance()
        FirebaseAuth.getInstance().signOut()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Launches the block on the main dispatcher and drains the looper, so the call finishes
     * synchronously. runCatching captures a failure inside the block, and getOrThrow rethrows it
     * here. If the block is still suspended after idle(), result stays null and the !! throws.
     */
    private fun <T> suspended(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
        idle()
        return result!!.getOrThrow()
    }

    @Test
    fun queryFlowFollowsWritesUntilCollectionEnds() {
        val repository = HorizonRepository(db, backend)
        val seen = ArrayList<List<String>?>()
        val scope = CoroutineScope(Dispatchers.Main)
        // Records each emission as its list of product ids, or null if the flow emits null. The
        // first emission arrives during the idle() below, before any write.
        scope.launch { repository.userProductsFlow("u1").collect { products -> seen += products?.map { it.id } } }
        idle()

        repository.saveUserProduct(UserProduct(id = "p1", userId = "u1", name = "Water"))
        idle()
        // Cancelling the scope stops collection, so the p2 write must not add a third entry to
        // seen.
        scope.cancel()
        repository.saveUserProduct(UserProduct(id = "p2", userId = "u1", name = "Milk"))
        idle()

        // The expected emissions are the empty first result, then the list with p1 alone. The read
        // below checks that the saved name can be fetched by product id and user id.
        assertEquals(listOf(emptyList(), listOf("p1")), seen)
        assertEquals("Water", suspended { repository.getUserProduct("p1", "u1") }?.name)
    }

    @Test
    fun authChangesGivesTheSignedInUserId() {
        val repository = AuthRepository(FirebaseAuth.getInstance())
        val seen = ArrayList<String>()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { repository.authChanges().collect { seen += it } }
        idle()

        // Signing in while the collector runs must produce exactly one emission, the new uid; the
        // assertion below expects the signed-out start to emit nothing.
        val uid = suspended { repository.signInAnonymouslyIfNeeded() }.uid
        idle()
        scope.cancel()

        assertEquals(listOf(uid), seen)
    }

    @Test
    fun authoritySearchMatchesNamePartIgnoringCase() {
        db.document("local-authorities/lambeth").set(LocalAuthority(localAuthority = "Lambeth"))
        db.document("local-authorities/lewisham").set(LocalAuthority(localAuthority = "Lewisham"))
        // A document with no localAuthority field must not be returned by the search.
        db.document("local-authorities/unnamed").set(mapOf("collectionAvailable" to true))
        idle()

        // The search must match "BETH" inside "Lambeth" whatever the case; "Lewisham" shares only
        // its first letter and must not match.
        val found = suspended { LocalAuthorityRepository(db, backend).searchLocalAuthorities("BETH") }

        assertEquals(listOf("Lambeth"), found.map { it.localAuthority })
    }
}
