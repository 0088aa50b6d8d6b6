package app.community

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/**
 * The stand-ins' data for the community and challenge tests: a signed-in user in Lambeth, a public
 * challenge with a reward, a public one that the user has joined, a group with its challenge, and a
 * hidden one.
 */
object CommunityStandIns {

    const val PUBLIC_TITLE = "Plastic-free July"
    const val GROUP_TITLE = "Street clean-up"
    const val USER_TITLE = "Bottle bank"
    const val GROUP_NAME = "Green street"

    /** Signs a fresh user in, with an email account when [registered], and returns the uid. */
    fun signIn(registered: Boolean): String {
        val auth = FirebaseAuth.getInstance()
        auth.signOut()
        if (registered) auth.createUserWithEmailAndPassword("${UUID.randomUUID()}@example.com", "secret1")
        else auth.signInAnonymously()
        idle()
        return auth.currentUser!!.uid
    }

    /** Puts the documents in a fresh store. */
    fun seed(uid: String, localAuthorityId: String? = "lambeth") {
        FirebaseFirestore.getInstance().terminate()
        val db = FirebaseFirestore.getInstance()
        db.document("users/$uid").set(mapOf("id" to uid, "localAuthorityId" to localAuthorityId, "displayName" to "Sam"))
        db.document("local-authorities/lambeth").set(mapOf("localAuthority" to "Lambeth", "numberOfMembers" to 12))
        db.document("local-authorities/lambeth/analytics/dispose-counters")
            .set(mapOf("pet" to mapOf("recycle" to 20, "recycleAtCollectionPoint" to 2, "waste" to 3)))
        db.document("rewards/r1").set(mapOf("title" to "Free coffee", "offer" to "One free coffee", "description" to "At the corner cafe"))
        challenge("c1", PUBLIC_TITLE, "publicOpen", mapOf("rewardId" to "r1", "termsURL" to "https://terms.example/c1"))
        challenge("c2", GROUP_TITLE, "privateRestricted")
        challenge("c3", USER_TITLE, "publicOpen", mapOf("userRoles" to mapOf(uid to mapOf("admin" to false))))
        challenge("c4", "Hidden", "publicOpen", mapOf("isVisible" to false))
        db.document("groups/g1").set(mapOf("creatorId" to "someone", "name" to GROUP_NAME, "challenges" to mapOf("c2" to true),
            "userRoles" to mapOf(uid to mapOf("admin" to false, "creator" to false), "someone" to mapOf("admin" to true, "creator" to true))))
        idle()
    }

    private fun challenge(id: String, title: String, accessType: String, extra: Map<String, Any> = emptyMap()) {
        FirebaseFirestore.getInstance().document("challenges/$id").set(mapOf(
            "id" to id, "title" to title, "accessType" to accessType, "isVisible" to true, "numberOfMembers" to 3,
            "endGoalValue" to 100, "progressPercentage" to 40.0, "unit" to "items",
            "dynamicLinkURL" to "https://example.page.link/challenges?cid=$id",
        ) + extra)
    }

    fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** Lets the listeners and Compose settle. */
    fun settle(compose: ComposeTestRule) = repeat(3) {
        idle()
        compose.waitForIdle()
    }
}
