/*
 * Drives MainActivity's Scan tab end to end under Robolectric. startOnScanTab builds the activity
 * and selects the tab, and scan feeds the ScanFragment's own analyzer hand-built camera frames
 * that carry an EAN-13 image drawn by ZXing. Each test then reads the result from the bottom or
 * top sheet, from Firestore, from the fragment's view model or from the latest toast. Setup needs
 * a signed-in user with a users/{uid} document, which the lookup reads; deleting that document is
 * how a failed lookup is produced.
 */
package feature.scan

import android.Manifest
import android.graphics.ImageFormat
import android.media.Image
import android.view.View
import android.widget.EditText
import android.os.Looper
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.main3.Tab
import barcode.BarcodeResultFragment
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import com.allatia.horizon.model.bus.OnScreenChanged
import com.allatia.horizon.model.bus.OnSheetClosed
import com.allatia.horizon.model.product.Product
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.nio.ByteBuffer

/** The Scan tab from MainActivity: a camera frame's EAN-13 looked up, not found, and the camera permission. */
@RunWith(RobolectricTestRunner::class)
class ScanJobTest {

    /**
     * Runs every task queued on the main looper, so Firestore callbacks and posted UI work finish
     * before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A fresh store and a signed-in user with a users/{uid} document, which the lookup reads. */
    @Before
    fun signedInUser() {
        FirebaseFirestore.getInstance().terminate()
        FirebaseAuth.getInstance().signOut()
        FirebaseAuth.getInstance().signInAnonymously()
        idle()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        FirebaseFirestore.getInstance().document("users/$uid").set(mapOf("id" to uid))
    }

    private fun startOnScanTab(grantCamera: Boolean = true): Pair<MainActivity, ScanFragment> {
        // Granted before the activity is built; with grantCamera false the activity asks for the
        // permission instead, and refusedCameraPermissionShowsItsToast relies on that request.
        if (grantCamera) shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<ViewPager2>(R.id.pager).currentItem = Tab.SCAN.ordinal
        idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<ScanFragment>().single()
    }

    /** Hands the fragment's analyzer two camera frames that show the EAN-13 [code]. */
    private fun scan(fragment: ScanFragment, code: String, frames: Int = 2, together: Boolean = false) {
        // The analyzer is reached through its declared getter by reflection, with access checks
        // turned off, so the test hands frames to the same analyzer the camera would use.
        val getter = ScanFragment::class.java.getDeclaredMethod("getAnalyzer").apply { isAccessible = true }
        val analyzer = getter.invoke(fragment) as ImageAnalysis.Analyzer
        // Given 12 digits, the writer appends the check digit, so 400638133393 is drawn and then
        // read back as 4006381333931, the product id seeded in the tests.
        val bars = EAN13Writer().encode(code, BarcodeFormat.EAN_13, 400, 100)
        // One luminance byte per pixel, row by row: index i is column i % width of row i / width.
        // A dark module becomes 0 and a light one -1, which is 0xFF as an unsigned byte.
        val luminance = ByteArray(bars.width * bars.height) { if (bars[it % bars.width, it / bars.width]) 0 else -1 }
        // A single Y plane whose row stride equals the width and whose pixel stride is 1, so the
        // rows sit back to back in the buffer.
        val plane = object : Image.Plane() {
            override fun getRowStride() = bars.width
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luminance)
        }
        // Reports YUV_420_888 but holds only the Y plane built above; close does nothing, so the
        // same image can be analysed several times.
        val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = bars.width
            override fun getHeight() = bars.height
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes() = arrayOf(plane)
            override fun close() {}
        }
        val info = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageInfo::class.java)) { _, method, _ ->
            if (method.name == "getRotationDegrees") 0 else null
        }
        // Only getImage and getImageInfo answer, and ImageInfo gives rotation 0. Every other call
        // returns null, which the proxy turns into a NullPointerException for any method that
        // returns a primitive.
        val frame = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java)) { _, method, _ ->
            when (method.name) {
                "getImage" -> image
                "getImageInfo" -> info
                else -> null
            }
        } as ImageProxy
        // With together false, the looper is idled after each frame, so each detection is handled
        // before the next frame arrives. With together true, all frames are analysed first, so
        // their detections are pending at the same time. The last idle lets the lookup and its
        // writes finish.
        repeat(frames) {
            analyzer.analyze(frame)
            if (!together) idle()
        }
        idle()
    }

    @Test
    fun knownBarcodeOpensTheProductAndSavesTheUserProduct() {
        val db = FirebaseFirestore.getInstance()
        db.collection("products").document("4006381333931")
            .set(mapOf("id" to "4006381333931", "barcode" to "4006381333931", "name" to "Pencil"))
        val (activity, fragment) = startOnScanTab()

        scan(fragment, "400638133393")

        // The product sheet is the fragment in the bottom-sheet container, and it carries the
        // found product as its serializable product argument.
        val sheet = activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet)!!
        assertEquals("Pencil", (sheet.requireArguments().getSerializable("product") as Product).name)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val saved = db.collection("users").document(uid).collection("products").get()
        idle()
        // The lookup also saves a user product under users/{uid}/products, and that document holds
        // the scanned barcode.
        assertEquals(listOf("4006381333931"), saved.result.documents.map { it.getString("barcode") })
        assertEquals(ScanViewModel.ScanStatus.PRODUCT_LOOKUP_COMPLETED, fragment.viewModel.state.value!!.state)
    }

    @Test
    fun detectionsArrivingTogetherStartOneLookup() {
        val db = FirebaseFirestore.getInstance()
        db.document("products/4006381333931").set(mapOf("id" to "4006381333931", "barcode" to "4006381333931", "name" to "Pencil"))
        val (_, fragment) = startOnScanTab()

        // Three detections of the same code reach the view model before any idle; only one saved
        // user product means only one lookup ran.
        scan(fragment, "400638133393", frames = 3, together = true)

        val saved = db.collection("users/${FirebaseAuth.getInstance().currentUser!!.uid}/products").get()
        idle()
        assertEquals(1, saved.result.size())
    }

    @Test
    fun lookupWithoutTheUsersDocumentFailsWithItsToastAndScanningComesBack() {
        val db = FirebaseFirestore.getInstance()
        // The users document is removed, so the lookup's read of it fails; that failure must give
        // the retrieval toast and turn scanning back on.
        db.document("products/4006381333931").set(mapOf("barcode" to "4006381333931", "name" to "Pencil"))
        db.document("users/${FirebaseAuth.getInstance().currentUser!!.uid}").delete()
        val (_, fragment) = startOnScanTab()

        scan(fragment, "400638133393")

        assertEquals("There was an error retrieving the product. Please try again.", ShadowToast.getTextOfLatestToast())
        assertTrue(fragment.viewModel.scanEnabled.value!!)
    }

    @Test
    fun unknownBarcodeOpensTheNotFoundSheet() {
        val (activity, fragment) = startOnScanTab()

        scan(fragment, "978020137962")

        val sheet = activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet)
        assertTrue(sheet is BarcodeResultFragment)
        // The not-found sheet gets the full 13-digit code, including the check digit the writer
        // added to 978020137962.
        assertEquals("9780201379624", sheet!!.requireArguments().getString("barcode"))
    }

    @Test
    fun addProductFromTheNotFoundSheetRefusesAnEmptyNameAndSavesAFilledOne() {
        val (activity, fragment) = startOnScanTab()
        scan(fragment, "978020137962")
        activity.findViewById<View>(R.id.bAddProduct).performClick()
        idle()
        val form = activity.supportFragmentManager.findFragmentById(R.id.clTopSheet)!!.requireView()
        val name = form.findViewById<EditText>(R.id.etName)

        form.findViewById<View>(R.id.bSubmit).performClick()
        idle()
        // Submitting with an empty name puts the error on the name field instead of saving.
        assertEquals("Name must not be empty", name.error)

        name.setText("Refactoring")
        form.findViewById<EditText>(R.id.etBrand).setText("Addison-Wesley")
        form.findViewById<View>(R.id.bSubmit).performClick()
        idle()
        val products = FirebaseFirestore.getInstance().collection("products").get()
        idle()
        // single() requires the submit to have written exactly one products document, and its
        // barcode is the scanned code.
        val saved = products.result.documents.single().toObject(Product::class.java)!!
        assertEquals("9780201379624" to "Refactoring", saved.barcode to saved.name)
        val details = activity.supportFragmentManager.findFragmentById(R.id.clBottomSheet)!!
        // After saving, the bottom sheet shows the new product, matched by the id the save gave
        // it.
        assertEquals(saved.id, (details.requireArguments().getSerializable("product") as Product).id)
    }

    @Test
    fun refusedCameraPermissionShowsItsToast() {
        val (activity, _) = startOnScanTab(grantCamera = false)
        val request = shadowOf(activity).lastRequestedPermission

        // -1 is PackageManager.PERMISSION_DENIED, and it answers the request the activity actually
        // made.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        idle()

        assertEquals("Permissions not granted by the user.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun otherTabsTurnScanningOffAndClosedSheetsTurnItOn() {
        val (activity, fragment) = startOnScanTab()

        // Switching to the Map tab through the activity's event bus turns scanning off; closing
        // the bottom sheet turns it back on.
        activity.eventBus.value.post(OnScreenChanged(Tab.MAP))
        idle()
        assertFalse(fragment.viewModel.scanEnabled.value!!)

        activity.eventBus.value.post(OnSheetClosed(MainActivity.SheetPosition.BOTTOM))
        idle()
        assertTrue(fragment.viewModel.scanEnabled.value!!)
    }
}
