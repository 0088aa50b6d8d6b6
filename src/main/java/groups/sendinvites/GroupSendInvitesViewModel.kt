/*
 * Builds a shortened Firebase dynamic link for a group invite, turns each e-mail into a
 * GroupInvite carrying that link, and saves the invites, creating the group document first when
 * the group is new. sendInvites drives the flow: it calls createGroupInviteDynamicLink, then
 * saveGroup, and reports through loadingLiveData, stateLiveData and the onFinished callback.
 * loadingLiveData is a busy flag for the screen, stateLiveData carries error kinds, and emailInput
 * holds the message text that SendInvitesAction reads before sending. Analytics events go through
 * the TrackableScreen members.
 */
package groups.sendinvites

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import app.firestore.AuthRepository
import app.firestore.GroupsRepository
import logging.CrashLogger
import com.google.firebase.Timestamp
import com.google.firebase.dynamiclinks.ktx.*
import com.google.firebase.ktx.Firebase
import com.allatia.horizon.model.groups.Group
import com.allatia.horizon.model.groups.GroupInvite
import com.allatia.horizon.model.groups.GroupMembersSerializable
import com.allatia.horizon.model.groups.InviteStatus
import com.allatia.horizon.model.groups.Inviter
import com.allatia.horizon.model.groups.Recipient
import java.net.URLEncoder
import java.util.UUID
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.tasks.await

class GroupSendInvitesViewModel(
    private val analyticsProvider: Tracker,
    val groupsRepository: GroupsRepository,
    val authRepository: AuthRepository,
    val viewState: GroupMembersArgs,
    val groupMembers: GroupMembersSerializable?
) : ViewModel(),
    TrackableScreen {
    /**
     * Exposes the injected analyticsProvider, so events recorded through TrackableScreen under the
     * group_invites screen name reach it.
     */
    override val tracker: Tracker
        get() = analyticsProvider
    override val screenName: String
        get() = "group_invites"

    /**
     * This class only posts GENERATE_FAILED here; SendInvitesAction posts MESSAGE_EMPTY and
     * USER_DETAILS_NOT_SET to the same LiveData.
     */
    val stateLiveData = MutableLiveData<InviteErrorMessage>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val emailInput = MutableLiveData<String>()

    suspend fun createGroupInviteDynamicLink(groupId: String): Uri = Uri.parse("https://link.invites.example")
        .buildUpon()
        .appendPath("group_invites")
        .appendQueryParameter("gid", groupId)
        .build()
        .let {
            // ofl: fallback link for platforms other than Android and iOS
            Firebase.dynamicLinks.dynamicLink {
                link = it
                domainUriPrefix = "https://link.invites.example"

                androidParameters {
                    minimumVersion = 21
                    // The same deep link is the Android fallback, so a device without the app
                    // opens the gid URL.
                    fallbackUrl = it
                }
                iosParameters("com.example.app", IosParamsConfigurer)
                socialMetaTagParameters(SocialMetaTagConfigurer)
                itunesConnectAnalyticsParameters(ItunesAnalyticsConfigurer)
                googleAnalyticsParameters(GoogleAnalyticsConfigurer)
            }.uri.toString() + "&ofl=https://invites.example"
        }
        .let {
            (Firebase.dynamicLinks.shortLinkAsync { longLink = Uri.parse(it) }
                .addOnFailureListener { error -> CrashLogger.logError(error) }
                .addOnSuccessListener(ShortLinkLogger)
                .await()
                .shortLink
                ?: throw Exception("There is an error generating your invites. Please go back and try again."))
                .also { CrashLogger.log("Short link is: $it") }
        }

    /**
     * For New, the group is written to "groups" under its id, and the invites save is started
     * alongside it. The returned task completes when both are done and fails if either fails.
     */
    private fun saveGroup(group: Group, invites: ArrayList<GroupInvite>) = when (viewState) {
        is GroupMembersArgs.Existing -> groupsRepository.saveInvites(group.id, invites)
        is GroupMembersArgs.New -> {
            // Firestore set writes the whole Group object, replacing any document already stored
            // under this id.
            groupsRepository.db.collection("groups")
                .document(group.id)
                .set(group)
                .let {
                    Tasks.whenAll(it, groupsRepository.saveInvites(group.id, invites))
                }
        }
    }

    /**
     * Runs in the caller's coroutine. Any exception from link creation or from awaiting the save
     * lands in the catch block, which logs it, clears the loading flag and posts GENERATE_FAILED.
     */
    suspend fun sendInvites(
        group: Group,
        inviter: Inviter,
        message: String,
        emails: List<String>,
        onFinished: (ScreenEvent) -> Unit
    ) {
        try {
            // Loading is switched on before the link work, because shortening and saving both wait
            // on network tasks.
            loadingLiveData.postValue(true)

            val shortLink = createGroupInviteDynamicLink(group.id)
            // Builds one invite per e-mail, each with a fresh uppercase UUID, the CREATED status
            // and the same short link. An empty e-mail list still reaches saveGroup, with no
            // invites.
            val invites = emails.map {
                GroupInvite(
                    UUID.randomUUID().toString().uppercase(),
                    Timestamp.now(),
                    InviteStatus.CREATED.rawValue,
                    group.id,
                    inviter,
                    Recipient(it),
                    message,
                    shortLink.toString()
                )
            }

            // On failure the listener posts GENERATE_FAILED, and await then rethrows the error, so
            // the catch block logs it and posts GENERATE_FAILED a second time.
            saveGroup(group, invites as ArrayList<GroupInvite>)
                .addOnFailureListener { stateLiveData.postValue(InviteErrorMessage.GENERATE_FAILED) }
                .addOnSuccessListener {
                    val encodedShortLink = URLEncoder.encode(shortLink.toString(), "utf-8")
                    onFinished(ScreenEvent.DidFinish(encodedShortLink))
                    // The loading flag is cleared only after onFinished has run with the encoded
                    // link.
                    loadingLiveData.postValue(false)
                }
                .await()
        } catch (e: Exception) {
            CrashLogger.logError(e)
            loadingLiveData.postValue(false)
            stateLiveData.postValue(InviteErrorMessage.GENERATE_FAILED)
        }
    }
}
