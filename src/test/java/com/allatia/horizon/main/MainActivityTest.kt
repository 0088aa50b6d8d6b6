/*
 * Runs MainActivity end to end against Firebase Auth, Firestore and Messaging. Before each test
 * the user is signed out, Firestore is terminated for an empty instance, and the onboarding flag
 * is set so the start goes straight to the tabs. start builds the activity with an optional deep
 * link, and settle runs the main looper in three 500 ms steps so that sign-in, listeners and
 * dialogs can act. The tests then check tabs, event bus posts, sheets, the drawer, the push
 * permission and the routing of invite and collection point links.
 */
package com.allatia.horizon.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import app.challenge.listeners.EditProfileFragment
import app.list.ListSheetFragment
import app.main3.Tab
import com.allatia.horizon.features.challenges.acceptinvite.ChallengeAcceptInviteBaseActivity
import com.allatia.horizon.features.groups.navigation.AddGroupBaseActivity
import com.allatia.horizon.features.register.RegisterActivity
import com.allatia.horizon.features.settings.SettingsActivity
import com.allatia.horizon.R
import com.allatia.horizon.model.bus.OnScreenChanged
import com.allatia.horizon.model.bus.OnSheetClosed
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.otto.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The start: MainActivity with its tabs, sheets, drawer and the dynamic links it routes. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * A getter, so every use reads the application context of the current test.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun freshAccountAndStore() {
        FirebaseAuth.getInstance().signOut()
        FirebaseFirestore.getInstance().terminate()
        // commit writes synchronously, so the flag is stored before the activity reads it.
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putBoolean("onboarding", true).commit()
    }

    private fun start(link: String? = null): MainActivity {
        val intent = Intent(context, MainActivity::class.java)
        link?.let { intent.data = Uri.parse(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /**
     * Three steps of 500 ms give tasks posted during one step, delayed ones included, a later step
     * in which to run.
     */
    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    @Test
    fun startSignsInOnHomeAndRecordsTheDevice() {
        val activity = start()
        assertEquals(Tab.HOME.ordinal, activity.viewPager.currentItem)
        // The bottom bar has one tab per Tab value.
        assertEquals(Tab.values().size, activity.bottomBar.tabCount)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val devices = FirebaseFirestore.getInstance().collection("users").document(uid).collection("devices").get()
        settle()
        // single fails if the start wrote anything other than exactly one device document.
        assertEquals("android", devices.result.documents.single().getString("os"))
        // With onboarding marked done and no link given, no other activity is started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun eachTabOpensItsPageAndTellsTheBus() {
        val activity = start()
        val screens = ArrayList<Tab>()
        // Otto finds handlers through @Subscribe on any registered object, so an anonymous object
        // is enough.
        val listener = object {
            @Subscribe
            fun onScreenChanged(event: OnScreenChanged) {
                screens += event.tab
            }
        }
        activity.eventBus.value.register(listener)
        val pages = listOf("HomeFragment", "CommunityFragment", "ScanFragment", "CollectionPointMapFragment", "ComposeHostFragment")
        // Going from the last tab down to HOME makes every selection a change of tab, so each one
        // should add exactly one event.
        Tab.values().reversed().forEach { tab ->
            activity.selectTab(tab, false)
            settle()
            // Pages are looked up by "f" plus the tab's ordinal, for example "f3" for the fourth
            // tab.
            val page = activity.supportFragmentManager.findFragmentByTag("f${tab.ordinal}")
            // pages is indexed by ordinal, so its order must follow the declaration order of Tab.
            assertEquals(pages[tab.ordinal], page!!.javaClass.simpleName)
        }
        assertEquals(Tab.values().reversed(), screens)
    }

    @Test
    fun backClosesTheSheetThenStepsBackATab() {
        val activity = start()
        val closed = ArrayList<MainActivity.SheetPosition>()
        activity.eventBus.value.register(object {
            @Subscribe
            fun onSheetClosed(event: OnSheetClosed) {
                closed += event.sheet
            }
        })
        activity.selectTab(Tab.MAP, false)
        activity.showListSheet(false)
        settle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.state)

        // The first back only hides the sheet and posts OnSheetClosed with BOTTOM; the tab stays
        // on MAP.
        activity.onBackPressed()
        settle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.state)
        assertEquals(listOf(MainActivity.SheetPosition.BOTTOM), closed)
        assertEquals(Tab.MAP.ordinal, activity.viewPager.currentItem)

        // With no sheet open, back steps one tab back, here from MAP to SCAN.
        activity.onBackPressed()
        assertEquals(Tab.SCAN.ordinal, activity.viewPager.currentItem)
    }

    /** Starts with a signed-in user (the drawer observes it from its first resume), its document holding [fields]. */
    private fun startAsUser(fields: Map<String, Any> = emptyMap()): MainActivity {
        FirebaseAuth.getInstance().signInAnonymously()
        settle()
        // The uid exists because of the settle above. This write is not awaited here; the settle
        // inside start gives it time to land.
        if (fields.isNotEmpty()) FirebaseFirestore.getInstance().document("users/${FirebaseAuth.getInstance().currentUser!!.uid}").set(fields)
        return start()
    }

    @Test
    fun drawerShowsTheUserAndItsHomeAreaButtonOpensTheSheet() {
        val activity = startAsUser(mapOf("coins" to 3L))
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // false opens the drawer without animation, so it counts as open as soon as the looper has
        // settled.
        activity.dlDrawer.openDrawer(GravityCompat.START, false)
        settle()
        assertTrue(activity.dlDrawer.isDrawerOpen(GravityCompat.START))
        val drawer = activity.findViewById<View>(R.id.fDrawer)
        assertEquals("3", drawer.findViewById<TextView>(R.id.tvCoinsCount).text.toString())

        val homeArea = drawer.findViewById<Button>(R.id.bChangeAuthority)
        assertEquals(activity.getString(R.string.set_home_area), homeArea.text.toString())
        homeArea.performClick()
        settle()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.state)
        assertTrue(sheet(activity) is ListSheetFragment)

        // Setting customLocalAuthorityId switches the button to view home area, and its next click
        // passes isDisplayingCustomLocalAuthority to the sheet.
        FirebaseFirestore.getInstance().document("users/$uid").update("customLocalAuthorityId", "la1")
        settle()
        assertEquals(activity.getString(R.string.view_home_area), homeArea.text.toString())
        homeArea.performClick()
        settle()
        assertTrue(sheet(activity)!!.requireArguments().getBoolean("isDisplayingCustomLocalAuthority"))
    }

    private fun sheet(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet)

    @Test
    fun drawerOpensLoginSettingsAndEditProfile() {
        val activity = startAsUser()
        val drawer = activity.findViewById<View>(R.id.fDrawer)
        drawer.findViewById<View>(R.id.bLogin).performClick()
        // nextStartedActivity removes the intent it returns, so each click is checked against its
        // own start.
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        drawer.findViewById<View>(R.id.ivSettings).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        drawer.findViewById<View>(R.id.ivEdit).performClick()
        settle()
        assertTrue(sheet(activity) is EditProfileFragment)
    }

    @Test
    fun pushToggleAsksForThePermissionThenSavesTheTokenOrSaysItWasRefused() {
        val activity = startAsUser()
        val toggle = activity.findViewById<View>(R.id.fDrawer).findViewById<View>(R.id.bTogglePushNotifs)
        // The system's permission screen answers the request that the toggle starts.
        fun answer(result: Int) {
            toggle.performClick()
            // The permission request goes out as an activity started for result. The reply carries
            // names and results in the extras that the request permissions contract reads.
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
            settle()
        }
        // A denial must show the error toast; the grant below must store the Messaging token in
        // the user's document.
        answer(PackageManager.PERMISSION_DENIED)
        assertEquals(activity.getString(R.string.error_push_notifications_denied), ShadowToast.getTextOfLatestToast())

        answer(PackageManager.PERMISSION_GRANTED)
        val user = FirebaseFirestore.getInstance().document("users/${FirebaseAuth.getInstance().currentUser!!.uid}").get()
        settle()
        assertEquals(FirebaseMessaging.getInstance().token.result, user.result.getString("pushNotificationToken"))
    }

    @Test
    fun groupInviteOpensTheGroupForARegisteredUser() {
        // Accounts stay for the whole run: an address that no other test registers.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("group-invitee@example.com", "secret1")
        settle()
        // The account just created is the signed-in user, so the link opens the group without a
        // register dialog.
        val activity = start("https://horizon.example/group_invites?gid=g1")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AddGroupBaseActivity::class.java.name, started.component!!.className)
        assertEquals("g1", started.getStringExtra("groupId"))
    }

    /** Taps Register in the link's dialog; registration hands back the [idKey] it was given. Returns what that opened. */
    private fun registerFromTheDialog(activity: MainActivity, idKey: String): Intent {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val register = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RegisterActivity::class.java.name, register.component!!.className)
        // The result echoes the id extra that the request carried, as RegisterActivity does on
        // success.
        shadowOf(activity).receiveResult(register, Activity.RESULT_OK, Intent().putExtra(idKey, register.getStringExtra(idKey)))
        // This is the activity that handling the register result started.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun challengeInviteAsksAnUnregisteredUserToRegisterThenOpensTheChallenge() {
        val started = registerFromTheDialog(start("https://horizon.example/challenges?cid=c1"), "challengeId")
        assertEquals(ChallengeAcceptInviteBaseActivity::class.java.name, started.component!!.className)
        assertEquals("c1", started.getStringExtra("challengeId"))
    }

    @Test
    fun groupInviteAsksAnUnregisteredUserToRegisterThenOpensTheGroup() {
        val tapped = Intent(Intent.ACTION_VIEW, Uri.parse("https://link.invites.example/Ab12")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Checks that the manifest routes a tapped invite link to MainActivity, and to that
        // activity alone.
        assertEquals(MainActivity::class.java.name, context.packageManager.queryIntentActivities(tapped, 0).single().activityInfo.name)
        val started = registerFromTheDialog(start("https://horizon.example/group_invites?gid=g2"), "groupId")
        assertEquals(AddGroupBaseActivity::class.java.name, started.component!!.className)
        assertEquals("g2", started.getStringExtra("groupId"))
    }

    @Test
    fun collectionPointLinkRecordsTheScan() {
        start("https://horizon.example/lambeth-recycles?collectionPointId=cp1")
        settle()
        // start signs a user in, so currentUser is set even without an account.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val user = FirebaseFirestore.getInstance().collection("users").document(uid).get()
        settle()
        assertEquals(listOf("cp1"), user.result.get("collectionPointIdScans"))
    }

    @Test
    fun coinBadgeFollowsTheUsersCoinsAndShowsOnARise() {
        val activity = startAsUser(mapOf("coins" to 3L))
        val count = activity.cvCoins.findViewById<TextView>(R.id.tvCoinsCount)
        assertEquals("3", count.text.toString())
        // The badge stays hidden while the count does not change.
        assertNotEquals(View.VISIBLE, activity.cvCoins.visibility)
        FirebaseFirestore.getInstance().document("users/${FirebaseAuth.getInstance().currentUser!!.uid}").update("coins", 5L)
        // Up to the new count only: the badge slides out and hides again in the tasks after it.
        repeat(50) { if (count.text.toString() != "5") shadowOf(Looper.getMainLooper()).runOneTask() }
        assertEquals("5", count.text.toString())
        // A rise makes the badge visible, checked at the moment the new count appears.
        assertEquals(View.VISIBLE, activity.cvCoins.visibility)
    }
}
