package com.allatia.horizon.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import app.main3.Tab
import com.allatia.horizon.features.groups.navigation.AddGroupBaseActivity
import com.allatia.horizon.features.onboarding.OnboardingActivity
import com.allatia.horizon.R
import com.allatia.horizon.model.bus.OnScreenChanged
import com.allatia.horizon.model.bus.OnSheetClosed
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.otto.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The start: MainActivity with its tabs, sheets, drawer and the dynamic links it routes. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun freshAccountAndStore() {
        FirebaseAuth.getInstance().signOut()
        FirebaseFirestore.getInstance().terminate()
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putBoolean("onboarding", true).commit()
    }

    private fun start(link: String? = null): MainActivity {
        val intent = Intent(context, MainActivity::class.java)
        link?.let { intent.data = Uri.parse(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }

    @Test
    fun startSignsInOnHomeAndRecordsTheDevice() {
        val activity = start()
        assertEquals(Tab.HOME.ordinal, activity.viewPager.currentItem)
        assertEquals(Tab.values().size, activity.bottomBar.tabCount)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val devices = FirebaseFirestore.getInstance().collection("users").document(uid).collection("devices").get()
        settle()
        assertEquals("android", devices.result.documents.single().getString("os"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun eachTabOpensItsPageAndTellsTheBus() {
        val activity = start()
        val screens = ArrayList<Tab>()
        val listener = object {
            @Subscribe
            fun onScreenChanged(event: OnScreenChanged) {
                screens += event.tab
            }
        }
        activity.eventBus.value.register(listener)
        val pages = listOf("HomeFragment", "CommunityFragment", "ScanFragment", "CollectionPointMapFragment", "ComposeHostFragment")
        Tab.values().reversed().forEach { tab ->
            activity.selectTab(tab, false)
            settle()
            val page = activity.supportFragmentManager.findFragmentByTag("f${tab.ordinal}")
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

        activity.onBackPressed()
        settle()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.state)
        assertEquals(listOf(MainActivity.SheetPosition.BOTTOM), closed)
        assertEquals(Tab.MAP.ordinal, activity.viewPager.currentItem)

        activity.onBackPressed()
        assertEquals(Tab.SCAN.ordinal, activity.viewPager.currentItem)
    }

    @Test
    fun drawerShowsTheUserAndItsHomeAreaButtonOpensTheSheet() {
        FirebaseAuth.getInstance().signInAnonymously()
        settle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        FirebaseFirestore.getInstance().document("users/$uid").set(mapOf("coins" to 3L))
        val activity = start()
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
    }

    @Test
    fun groupInviteOpensTheGroupForARegisteredUser() {
        // Accounts stay for the whole run: an address that no other test registers.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("group-invitee@example.com", "secret1")
        settle()
        val activity = start("https://horizon.example/group_invites?gid=g1")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AddGroupBaseActivity::class.java.name, started.component!!.className)
        assertEquals("g1", started.getStringExtra("groupId"))
    }

    @Test
    fun challengeInviteAsksAnUnregisteredUserToRegister() {
        start("https://horizon.example/challenges?cid=c1")
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun collectionPointLinkRecordsTheScan() {
        start("https://horizon.example/lambeth-recycles?collectionPointId=cp1")
        settle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val user = FirebaseFirestore.getInstance().collection("users").document(uid).get()
        settle()
        assertEquals(listOf("cp1"), user.result.get("collectionPointIdScans"))
    }

    @Test
    fun plainStartOpensOnboardingUntilItIsDone() {
        context.getSharedPreferences("PREF", Context.MODE_PRIVATE).edit().putBoolean("onboarding", false).commit()
        val activity = start()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
