/*
 * Turns the result of a dynamic link lookup into an action in MainActivity and reports through
 * `callback` whether the link was consumed. The method checks the cases in a fixed order: no link,
 * then an app-update prompt, then a group invite, then a challenge invite, then a collection point
 * link. For the invite cases, accounts where `hasPasswordProvider()` is true open the invite
 * screen directly with the id as an extra. Other accounts get a dialog that cannot be dismissed by
 * back press or an outside tap, and its Register button passes the id to a listener. The callback
 * gets true for the update and invite paths and false for everything else, including collection
 * point links.
 */
package com.allatia.horizon.main

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.allatia.horizon.R
import com.allatia.horizon.features.challenges.acceptinvite.ChallengeAcceptInviteBaseActivity
import com.allatia.horizon.features.groups.navigation.AddGroupBaseActivity
import kotlinx.coroutines.launch
import logging.CrashLogger
import app.main3.ChallengeDialogListener
import app.main3.GroupInviteDialogListener
import app.main3.collectionPointScanCoroutine

/**
 * Implementing `Function1` lets an instance be passed wherever a `(PendingDynamicLinkData?) ->
 * Unit` lambda is expected.
 */
class DynamicLinkListener(
    private val activity: MainActivity,
    private val callback: (Boolean) -> Unit
) : Function1<PendingDynamicLinkData?, Unit> {
    override fun invoke(linkData: PendingDynamicLinkData?) {
        val deepLink = linkData?.link

        // A missing result and a result without a link are handled the same way: nothing is shown
        // and the callback gets false.
        if (linkData == null || deepLink == null) {
            callback(false)
            return
        }

        CrashLogger.log("Dynamic link detected: %s", deepLink)

        // If an update intent exists, this link needs a newer app version, so show the user an update dialog.
        val updateAppIntent = linkData.getUpdateAppIntent(activity)

        if (updateAppIntent != null) {
            val dialogBuilder = AlertDialog.Builder(activity, R.style.HorizonAlertDialog)
            dialogBuilder.setCancelable(false)
            dialogBuilder.setTitle(R.string.dynamic_link_app_update_title)
            dialogBuilder.setMessage(R.string.dynamic_link_app_update_body)
            dialogBuilder.setPositiveButton(R.string.common_update_button) {
                    _, _ ->
                activity.startActivity(updateAppIntent)
            }
            dialogBuilder.create().show()

            activity.viewModel.trackEvent(
                MainViewModel.AnalyticsEvent.DYNAMIC_LINK_SHOW_UPDATE_OPENED, null)

            // Returning here means update links never reach the DYNAMIC_LINK_DETECTED event below.
            callback(true)
            return
        }

        activity.viewModel.trackEvent(MainViewModel.AnalyticsEvent.DYNAMIC_LINK_DETECTED, null)

        // Only the last path segment selects the route, so a path like `/a/b/group_invites?gid=42`
        // gives groupId "42". The `isNotEmpty` check is needed because `last()` throws on an empty
        // list.
        if (deepLink.pathSegments.isNotEmpty() && deepLink.pathSegments.last() == "group_invites") {
            val groupId = deepLink.getQueryParameter("gid")

            // A missing or empty `gid` still reports true, so the link counts as consumed even
            // though nothing opens.
            if (groupId.isNullOrEmpty()) {
                callback(true)
                return
            }

            if (activity.viewModel.authRepository.hasPasswordProvider()) {
                // Generate intent to open the group add activity.
                val groupAddIntent = Intent(activity, AddGroupBaseActivity::class.java)
                groupAddIntent.putExtra("groupId", groupId)
                activity.startActivity(groupAddIntent)

                activity.viewModel.trackEvent(
                    MainViewModel.AnalyticsEvent.DYNAMIC_LINK_GROUP_INVITE_OPENED, null
                )
            } else {
                // This dialog offers only the Register button, so the user either registers or
                // leaves the dialog open.
                val unregisteredDialogBuilder = AlertDialog.Builder(activity, R.style.HorizonAlertDialog)
                unregisteredDialogBuilder.setCancelable(false)
                unregisteredDialogBuilder.setTitle(R.string.group_invites_unregistered_title)
                unregisteredDialogBuilder.setMessage(R.string.group_invites_unregistered_body)
                unregisteredDialogBuilder.setPositiveButton(
                    R.string.register,
                    GroupInviteDialogListener(activity, groupId)
                )
                unregisteredDialogBuilder.create().show()

                activity.viewModel.trackEvent(
                    MainViewModel.AnalyticsEvent.DYNAMIC_LINK_GROUP_INVITE_NEEDS_LOGIN, null
                )
            }

            callback(true)
            return
        }

        // Mirrors the group invite branch, but uses the `cid` parameter and a different screen and
        // dialog listener.
        if (deepLink.pathSegments.isNotEmpty() && deepLink.pathSegments.last() == "challenges") {
            val challengeId = deepLink.getQueryParameter("cid")

            if (challengeId.isNullOrEmpty()) {
                callback(true)
                return
            }

            if (activity.viewModel.authRepository.hasPasswordProvider()) {
                // Generate intent to open the challenge accept invite activity.
                val challengeAddIntent = Intent(activity, ChallengeAcceptInviteBaseActivity::class.java)
                challengeAddIntent.putExtra("challengeId", challengeId)
                activity.startActivity(challengeAddIntent)

                activity.viewModel.trackEvent(
                    MainViewModel.AnalyticsEvent.DYNAMIC_LINK_CHALLENGE_INVITE_OPENED, null
                )
            } else {
                val unregisteredDialogBuilder = AlertDialog.Builder(activity, R.style.HorizonAlertDialog)
                unregisteredDialogBuilder.setCancelable(false)
                unregisteredDialogBuilder.setTitle(R.string.challenge_invites_unregistered_title)
                unregisteredDialogBuilder.setMessage(R.string.challenge_invites_unregistered_body)
                unregisteredDialogBuilder.setPositiveButton(
                    R.string.register,
                    ChallengeDialogListener(activity, challengeId, 0)
                )
                unregisteredDialogBuilder.create().show()

                activity.viewModel.trackEvent(
                    MainViewModel.AnalyticsEvent.DYNAMIC_LINK_CHALLENGE_INVITE_NEEDS_LOGIN, null
                )
            }

            callback(true)
            return
        }
        // Both "locations" and "lambeth-recycles" lead to the same collection point handling.
        if (deepLink.pathSegments.isNotEmpty() && deepLink.pathSegments.last() in listOf(
                "locations", "lambeth-recycles"
            )
        ) {
            val collectionPointIdCoded = deepLink.getQueryParameter("collectionPointId")

            // An absent or empty `collectionPointId` skips the scan, but the branch still ends
            // with callback(false).
            if (!collectionPointIdCoded.isNullOrEmpty()) {
                val viewModel = activity.viewModel
                val navigationEventListener = activity.navigationEventListener

                CrashLogger.log("#### Found collection point id on dynamic link")
                // This event goes straight to the tracker under the lowercased enum name, e.g.
                // "dynamic_link_collection_point_scan_registered", rather than through
                // `trackEvent`.
                viewModel.analyticsProvider.trackEvent(
                    MainViewModel.AnalyticsEvent.DYNAMIC_LINK_COLLECTION_POINT_SCAN_REGISTERED.name.lowercase()
                )
                // The collection point scan runs in viewModelScope. callback(false) is called right
                // after launch, before the point has opened.
                viewModel.viewModelScope.launch {
                    viewModel.collectionPointScanCoroutine(collectionPointIdCoded, navigationEventListener)
                }
            }

            callback(false)
            return
        }

        // Links whose last segment matches none of the routes fall through to here and report
        // false.
        callback(false)
    }
}
