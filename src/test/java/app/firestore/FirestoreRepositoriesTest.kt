/*
 * Suspending repository calls go through suspended, which launches them on the main dispatcher and
 * then idles the main looper. Task calls go through outcome, which idles before the task's result
 * or exception is read. Without that idling, the Firestore and Functions tasks awaited here would
 * still be pending when the assertions run.
 */
package app.firestore

import android.os.Looper
import app.main.BackendClients
import app.main.PackagingFormatter
import com.allatia.horizon.model.challenges.ChallengeAPIResponse
import com.allatia.horizon.model.groups.GroupInvite
import com.allatia.horizon.model.groups.InviteStatus
import com.allatia.horizon.model.groups.Recipient
import com.allatia.horizon.model.localauthorities.HomeAreaStateResponse
import com.allatia.horizon.model.network.ContributionsResponse
import com.allatia.horizon.model.network.HorizonFunctionsErrorCode
import com.allatia.horizon.model.network.HorizonFunctionsException
import com.allatia.horizon.model.users.User
import com.allatia.horizon.sampleStore
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The repositories and callable continuations against the Firestore and Functions stand-ins,
 * started from seed/horizon.json.
 */
@RunWith(RobolectricTestRunner::class)
class FirestoreRepositoriesTest {

    private lateinit var db: FirebaseFirestore
    /**
     * A BackendClients sharing one Gson and the europe-west1 Functions instance; the callable
     * tests reach the functions through backend.functions.
     */
    private val backend = BackendClients(Gson(), FirebaseFunctions.getInstance("europe-west1"))

    @Before
    fun seededStore() {
        db = sampleStore()
    }

    /**
     * Runs every task queued on the main looper, including Firestore callbacks and the coroutine
     * resumptions posted there.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs [block] on the main dispatcher, letting the main looper complete the tasks it awaits. */
    private fun <T> suspended(block: suspend () -> T): T {
        var result: Result<T>? = null
        // The Main dispatcher posts onto the main looper, so the block starts only when idle runs
        // it. runCatching keeps any thrown exception for getOrThrow below.
        CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
        idle()
        // result is still null if the block is suspended on something that idling cannot complete,
        // and then the !! throws. Otherwise getOrThrow returns the value or rethrows the block's
        // exception.
        return result!!.getOrThrow()
    }

    /**
     * Returns the same task after idling, so its result or exception can be read; reading result
     * on an unfinished task throws.
     */
    private fun <T> Task<T>.outcome(): Task<T> = also { idle() }

    private fun signedInUid() = suspended { AuthRepository(FirebaseAuth.getInstance()).signInAnonymouslyIfNeeded() }.uid

    @Test
    fun contentQueriesOrderFilterAndMapDocuments() {
        val repository = HorizonContentRepository(db, backend, Gson())

        val messages = suspended { repository.getShortMessages() }
        assertEquals(listOf("Welcome back, recycler!", "Every bottle you rinse helps."), messages.map { it.text })
        val articles = suspended { repository.getArticlesByCollectionId("basics") }
        assertEquals(listOf("a1", "a2"), articles.map { it.id })
        val story = suspended { repository.getStoryById("s1") }!!
        // Scene s1's first scene has two components, the second of them a caption, and its second
        // scene has one.
        assertEquals(listOf(2, 1), story.scenes.map { it.components.size })
        assertEquals("caption", story.scenes[0].components[1].type.name)
    }

    @Test
    fun userListenerHearsMergedWrite() {
        val repository = HorizonRepository(db, backend)
        db.collection("users").document("u1").set(User(id = "u1", coins = 3, postcode = "SE1 7PB")).outcome()
        val seen = ArrayList<User>()
        val scope = CoroutineScope(Dispatchers.Main)
        // Collection runs on Main, so each snapshot is delivered during an idle, and the first
        // idle brings the user as written.
        scope.launch { repository.observeUser("u1").collect { seen += it } }
        idle()

        suspended { repository.updateUserEmail("u1", "ann@example.org") }
        idle()
        scope.cancel()

        // There are two emissions: the user as first written, then the user after the email
        // update. coins still being 3 shows that the update merged emailAddress into the document
        // instead of replacing it.
        assertEquals(2, seen.size)
        assertEquals(3, seen.last().coins)
        assertEquals("ann@example.org", db.document("users/u1").get().outcome().result.getString("emailAddress"))
        // The repository keeps the last user it observed as currentUser.
        assertEquals(seen.last(), repository.currentUser)
    }

    @Test
    fun invitesSavedInOneBatchAreFoundAndAcceptedByRecipient() {
        val repository = GroupsRepository(db)
        val invites = arrayListOf(
            GroupInvite(groupId = "g1", recipient = Recipient("Ann@Example.org ")),
            GroupInvite(groupId = "g1", recipient = Recipient("bob@example.org")),
        )
        repository.saveInvites("g1", invites).outcome()

        val found = suspended { repository.getInvites("g1", "ann@example.org") }
        assertEquals(listOf(invites[0].id), found.map { it.id })
        suspended { repository.acceptInvite("g1", "ann@example.org") }
        idle()
        // With a null address all of g1's invites come back; only the first is ACCEPTED, and the
        // second stays CREATED.
        val statuses = suspended { repository.getInvites("g1", null) }.associate { it.id to it.status }
        assertEquals(mapOf(invites[0].id to InviteStatus.ACCEPTED.rawValue, invites[1].id to InviteStatus.CREATED.rawValue), statuses)
    }

    @Test
    fun contributionChangesProductAndCreditsUser() {
        val uid = signedInUid()
        val horizon = HorizonRepository(db, backend)
        val updater = ProductUpdater(backend, AuthRepository(FirebaseAuth.getInstance()), horizon, PackagingFormatter)

        // Sends one contribution for barcode 5012345678900 that sets the product name; the
        // response reports a score update with one contribution and one coin added.
        val response = updater.postProductUpdate("5012345678900", 1, hashMapOf("product_name" to "Still water")).outcome().result

        assertEquals(ContributionsResponse(didUpdateScore = true, contributionsAdded = 1, coinsAdded = 1), response)
        assertEquals("Still water", suspended { horizon.getProduct("5012345678900") }.name)
        val user = db.document("users/$uid").get().outcome().result
        // After this single update, both the user's contributions and coins read 1.
        assertEquals(listOf(1L, 1L), listOf(user.getLong("contributions"), user.getLong("coins")))
    }

    @Test
    fun joiningAddsMemberAndPrivateChallengeIsRefused() {
        val uid = signedInUid()
        // c2 is written with accessType privateRestricted so that the second join can be refused.
        db.document("challenges/c2").set(mapOf("title" to "Staff only", "accessType" to "privateRestricted")).outcome()
        // Calls joinChallengeV2 for the signed-in uid, parses the reply with
        // FunctionsResponseParser and idles until the task ends.
        fun join(challengeId: String) = backend.functions.getHttpsCallable("joinChallengeV2")
            .call(hashMapOf("challengeId" to challengeId, "userId" to uid))
            .continueWith(FunctionsResponseParser(backend)).outcome()

        assertEquals(ChallengeAPIResponse("c1", "Packaging Contribution Challenge", "https://example.page.link/challenges?cid=c1"), join("c1").result)
        val challenge = db.document("challenges/c1").get().outcome().result
        assertTrue(challenge.toObject(com.allatia.horizon.model.challenges.Challenge::class.java)!!.isMember(uid))
        assertEquals(1L, challenge.getLong("numberOfMembers"))
        // A refused call fails the task, and its exception is a HorizonFunctionsException carrying
        // the refusal's code.
        val refused = join("c2").exception as HorizonFunctionsException
        assertEquals(HorizonFunctionsErrorCode.JOIN_CHALLENGE_IS_PRIVATE, refused.horizonFunctionsErrorCode())
    }

    @Test
    fun homeAreaIsFoundFromPostcodeOrRefused() {
        val uid = signedInUid()
        fun lookup(postcode: String) = backend.functions.getHttpsCallable("getHomeAreaStateV2")
            .call(hashMapOf("userId" to uid, "postcode" to postcode, "regionCode" to "GB"))
            .continueWith(HomeAreaStateCallbackParser(backend)).outcome()

        // The postcode is sent in lowercase and still matched. The reply names Lambeth as both the
        // id and the display name, with the Food caddy scheme.
        val area: HomeAreaStateResponse = lookup("se1 7pb").result
        assertEquals(listOf("Lambeth", "Lambeth", "Food caddy"), listOf(area.localAuthorityId, area.localAuthorityDisplayName, area.foodWasteSchemeId))
        assertEquals(listOf("Kerbside recycling"), area.selneRexIds)
        // The postcode is stored on the user exactly as it was sent.
        assertEquals("se1 7pb", db.document("users/$uid").get().outcome().result.getString("postcode"))
        val refused = lookup("ZZ1 1ZZ").exception as HorizonFunctionsException
        assertEquals(HorizonFunctionsErrorCode.LOCAL_AUTHORITY_UNSUPPORTED_COUNTRY, refused.horizonFunctionsErrorCode())
    }

    @Test
    fun defaultTemplateGivesUnacceptedSchemeItems() {
        // Called with no data; the parser turns the reply into a template whose items are all not
        // yet accepted.
        val template = backend.functions.getHttpsCallable("getDefaultSelneRexTemplate").call(null)
            .continueWith(SchemeItemTemplateCallbackParser(backend)).outcome().result!!

        assertEquals(4, template.schemeItems.size)
        assertTrue(template.schemeItems.none { it.isAccepted })
    }

    @Test
    fun barcodeLookupFindsStoredProductOrFails() {
        val horizon = HorizonRepository(db, backend)

        // The stored product for this barcode lists two packaging parts, bottle then cap.
        val product = horizon.getProduct("u1", "5012345678900").outcome().result
        assertEquals(listOf("bottle", "cap"), product.packaging!!.map { it.container })
        // A barcode with no stored product fails with the downstream lookup error code rather than
        // giving an empty result.
        val missing = horizon.getProduct("u1", "0000000000000").outcome().exception as HorizonFunctionsException
        assertEquals(HorizonFunctionsErrorCode.PRODUCT_LOOKUP_DOWNSTREAM_ERROR, missing.horizonFunctionsErrorCode())
    }
}
