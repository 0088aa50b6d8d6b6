/*
 * Robolectric tests of MainActivity's Map tab. openMapTab builds the activity and selects Tab.MAP.
 * The first test runs without shadows and expects the Play-services prompt. The second installs
 * the shadows from PlayServicesShadows, seeds a collection point and a return, answers the
 * location request twice and runs the search. The third calls the marker and info-window callbacks
 * directly, on markers built by marker around a proxy delegate.
 */
package app.obnetix

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.help.SayHelloDialog
import app.main3.Tab
import app.obnetix.map.CollectionPointEventHandler
import app.obnetix.map.CollectionPointMapFragment
import app.obnetix.map.CollectionPointMapMarker
import callback.CallbackDispatcher
import camera.control.DelegatingCallback
import com.allatia.horizon.features.obnetix.detail.CollectionPointDetailBaseActivity
import com.allatia.horizon.features.obnetix.returnslist.ReturnsListBaseActivity
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.localauthorities.LegacySelneRex
import com.allatia.horizon.model.obnetix.CollectionPoint
import com.allatia.horizon.model.packaging.DisposedPackaging
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.packaging.PackagingAction
import com.allatia.horizon.model.product.UserProduct
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.Marker
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** MainActivity's Map tab: the Play-services check, the location permission, the search, the returns button and the map's marker taps. */
@RunWith(RobolectricTestRunner::class)
class CollectionPointMapTabTest {

    /**
     * Empty rule: it finds the Compose content of the activity each test builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun openMapTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting for idle lets the Map tab's Compose content appear before the tests look for it.
        activity.selectTab(Tab.MAP, false)
        compose.waitForIdle()
        return activity
    }

    @Test
    fun withoutPlayServicesTheButtonAsksForHelp() {
        val activity = openMapTab()
        compose.onNodeWithText("The map needs Google Play services.").assertExists()
        compose.onNodeWithText("Get Google Play services").performClick()
        compose.waitForIdle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is SayHelloDialog })
    }

    /**
     * Robolectric only shadows the classes of instrumented packages, so both Play-services
     * packages are listed alongside the shadows.
     */
    @Test
    @Config(
        shadows = [ShadowGoogleApiAvailability::class, ShadowLocationServices::class],
        instrumentedPackages = ["com.google.android.gms.common", "com.google.android.gms.location"]
    )
    fun locationAskedRefusedThenGrantedThenTheSearchFindsPointsWithPendingReturns() {
        // Terminate, then getInstance, gives this test a new Firestore client; waitForIdle lets
        // the anonymous sign-in finish before currentUser is read.
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signInAnonymously()
        compose.waitForIdle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val db = FirebaseFirestore.getInstance()
        // The search below is expected to find this point around DEFAULT_LOCATION.
        db.document("collection-points/near").set(CollectionPoint(name = "Near", geohash = "gcpvje7s3", latitude = 51.5225f, longitude = -0.1050f, scheme = LegacySelneRex(glassAccepted = true)))
        // A glass jar to recycle at a collection point; the search result is expected to list r1
        // as pending at the point "near".
        db.document("users/$uid/returns/r1").set(UserProduct(id = "r1", userId = uid, disposedPackaging = listOf(
            DisposedPackaging(PackagingAction.recycleAtCollectionPoint, Packaging(id = "jar", material = "glass")))))
        // lastLocation is shared static state, so it is reset here; with no last location the test
        // expects the view model to use DEFAULT_LOCATION.
        ShadowLocationServices.lastLocation = null
        val activity = openMapTab()

        compose.onNodeWithText("Find collection points").assertExists()
        // A refusal is expected to show "Location is off"; the request is then made again and
        // granted.
        answerLocationRequest(activity, PackageManager.PERMISSION_DENIED)
        compose.onNodeWithText("Location is off").assertExists()
        answerLocationRequest(activity, PackageManager.PERMISSION_GRANTED)

        val fragment = activity.supportFragmentManager.fragments.single { it is CollectionPointMapFragment }
        // With the fragment as owner, the provider returns the instance held in that fragment's
        // view-model store.
        val viewModel = ViewModelProvider(fragment)[CollectionPointMapViewModel::class.java]
        assertEquals(CollectionPointMapViewModel.DEFAULT_LOCATION, viewModel.userLocation.value)
        compose.onNodeWithText("Search this area").assertIsEnabled().performClick()
        compose.waitForIdle()
        // single fails unless the search returned exactly one marker.
        val marker = viewModel.searchResults.value!!.single()
        assertEquals("near" to listOf("r1"), marker.collectionPoint.id to marker.pendingReturns.map { it.id })

        compose.onNodeWithText("Your returns").performClick()
        assertEquals(ReturnsListBaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun infoWindowTapOpensTheDetailOfTheMarkersPoint() {
        val activity = openMapTab()
        val fragment = activity.supportFragmentManager.fragments.single { it is CollectionPointMapFragment } as CollectionPointMapFragment
        val viewModel = ViewModelProvider(fragment)[CollectionPointMapViewModel::class.java]
        val point = marker(CollectionPointMapMarker(CollectionPoint(id = "cp1", name = "Depot"), emptyList()))
        // A marker tap leaves the map to show the info window.
        assertFalse(CallbackDispatcher(0, viewModel).onMarkerClick(point))

        // Clearing the queue leaves only starts made by the info-window taps, so the later null
        // check sees nothing from earlier.
        shadowOf(activity).clearNextStartedActivities()
        // The activity and the fragment are passed in through the handler the callback uses to
        // open the detail screen.
        val infoWindowTap = DelegatingCallback(0, CollectionPointEventHandler(activity, fragment), viewModel)
        infoWindowTap.onInfoWindowClick(point)
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(CollectionPointDetailBaseActivity::class.java.name, detail.component!!.className)
        assertEquals("cp1", detail.getStringExtra("collectionPointId"))
        // A marker that holds no point opens nothing.
        infoWindowTap.onInfoWindowClick(marker(Any()))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** A map marker holding [tag]; a proxy of its delegate plays the map's side. */
    private fun marker(tag: Any): Marker {
        // single fails if Marker has more than one public constructor; its first parameter type is
        // the delegate interface the proxy implements.
        val constructor = Marker::class.java.constructors.single()
        // Each delegate method that returns an IObjectWrapper answers with tag, which lets the
        // marker's tag be read; every other call returns null.
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(constructor.parameterTypes[0])) { _, method, _ ->
            if (method.returnType == IObjectWrapper::class.java) ObjectWrapper.wrap(tag) else null
        }
        return constructor.newInstance(delegate) as Marker
    }

    /**
     * Taps the prompt, then answers the permission request that the tap records.
     */
    private fun answerLocationRequest(activity: MainActivity, result: Int) {
        compose.onNodeWithText("Allow location").performClick()
        // Robolectric records the last requestPermissions call, with its permissions and request
        // code.
        val request = shadowOf(activity).lastRequestedPermission
        // Only a grant is stored, so a later permission check agrees with the result that is
        // delivered.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        // The answer comes back as the system's permission dialog sends it.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
            Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result)))
        // Waiting for idle lets the tab redraw for the answer before the next assertion.
        compose.waitForIdle()
    }
}
