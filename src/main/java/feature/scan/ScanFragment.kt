/*
 * Shows the camera preview for the scan tab and feeds frames to a barcode analyzer whose hits go
 * through ScanResultListener into ScanViewModel.startLookup. CameraX is bound to a separately
 * driven lifecycle owner that the fragment steps up to resumed in onResume and back to created in
 * onPause. Each onResume also attaches a ScanStateObserver, removed again in onPause, which turns
 * state changes into UI. Bus events for screen and sheet changes, and on emulators a delayed post,
 * set scanEnabled, the flag startLookup checks before accepting a barcode.
 */
package feature.scan

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import barcode.BarcodeAnalyzer
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.allatia.horizon.R
import com.allatia.horizon.model.bus.OnScreenChanged
import com.allatia.horizon.model.bus.OnSheetClosed
import lifecycle.CreatedLifecycleOwner
import app.main3.Tab
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import livedata.mutation
import logging.CrashLogger
import java.util.concurrent.Executor

class ScanFragment : Fragment() {

    private val eventBus: Bus by inject()

    /**
     * ScanResultListener and ScanStateObserver reach the view model through this property.
     */
    val viewModel: ScanViewModel by viewModel()

    /**
     * Built on first use inside the camera callback in onViewCreated, then kept for the life of
     * this fragment instance.
     */
    private val analyzer by lazy {
        BarcodeAnalyzer(
            BarcodeScanning.getClient(
                // EAN-13, EAN-8 and PDF417
                BarcodeScannerOptions.Builder().setBarcodeFormats(32, 64, 2048).build()
            ),
            ScanResultListener(this@ScanFragment)
        )
    }

    /**
     * Set in onCreateView; ScanStateObserver shows or hides it from the state's active flag.
     */
    lateinit var pbLoading: ProgressBar

    /**
     * The camera is bound to this owner rather than the fragment's view lifecycle. onResume,
     * onPause and onDestroy move its state by hand, so analysis runs only between resume and
     * pause.
     */
    private val lifecycleHolder: CreatedLifecycleOwner by lazy { CreatedLifecycleOwner() }

    private lateinit var cameraProvider: ProcessCameraProvider

    private lateinit var previewView: PreviewView

    /**
     * Both the provider callback and the analyzer run here, so startLookup is reached on the main
     * thread, where LiveData allows its direct scanEnabled.value write.
     */
    private val mainExecutor: Executor by lazy {
        ContextCompat.getMainExecutor(requireContext())
    }

    /**
     * Kept so onPause removes exactly the observer onResume added; observing with the activity as
     * owner would otherwise leave one more live observer per resume.
     */
    private var scanObserver: ScanStateObserver? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_scan, container, false)
        previewView = view.findViewById(R.id.viewFinder)
        pbLoading = view.findViewById(R.id.pbLoading)
        eventBus.register(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        eventBus.unregister(this)
        // cameraProvider is assigned once CameraX is ready; without a camera it never is.
        if (::cameraProvider.isInitialized) {
            cameraProvider.unbindAll()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onPause leaves the owner at CREATED, so this check ends it only from that state.
        val registry = lifecycleHolder.lifecycle
        if (registry.currentState == Lifecycle.State.CREATED) {
            registry.currentState = Lifecycle.State.DESTROYED
        }
    }

    override fun onPause() {
        super.onPause()
        val registry = lifecycleHolder.lifecycle
        if (registry.currentState == Lifecycle.State.RESUMED) {
            // The registry is stepped through STARTED to CREATED; a pause without a prior resume
            // fails the check and changes nothing.
            registry.currentState = Lifecycle.State.STARTED
            registry.currentState = Lifecycle.State.CREATED
        }
        scanObserver?.let { observer ->
            viewModel.stateView.removeObserver(observer)
            scanObserver = null
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSIONS_REQUEST_CODE -> {
                // The permission is checked again rather than read from grantResults; granted
                // moves to the pending status, denied records the denial status and tracks the
                // event.
                val hasPermissions =
                    ContextCompat.checkSelfPermission(requireContext(), PERMISSIONS[0]) ==
                            PackageManager.PERMISSION_GRANTED
                viewModel.state.apply {
                    if (hasPermissions) {
                        this.mutation(MarkPendingMutation)
                    } else {
                        this.mutation {
                            value?.state = ScanViewModel.ScanStatus.PRODUCT_LOOKUP_PERMISSIONS_DENIED
                            viewModel.trackEvent(ScanViewModel.ScanEvent.CAMERA_PERMISSIONS_DENIED, null)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val registry = lifecycleHolder.lifecycle
        if (registry.currentState == Lifecycle.State.CREATED) {
            registry.currentState = Lifecycle.State.STARTED
            registry.currentState = Lifecycle.State.RESUMED
        }
        // With the activity as owner this observer would outlive the view, which is why onPause
        // removes it.
        viewModel.stateView.observe(
            requireActivity(),
            ScanStateObserver(this).also {
                scanObserver = it
            }
        )

        // Emulators are recognised from build product and hardware strings.
        val isEmulator = Build.PRODUCT.contains("sdk")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")

        if (isEmulator) {
            // On emulators only, scanning is re-enabled one second after each resume.
            Handler(Looper.getMainLooper()).postDelayed({
                viewModel.scanEnabled.postValue(true)
            }, 1_000)
        }
    }

    @Subscribe
    fun onScreenChanged(event: OnScreenChanged) {
        if (event.tab == Tab.SCAN) {
            // Enable scanning when the user opens the scan screen.
            viewModel.scanEnabled.postValue(true)
        } else {
            // Disable scanning otherwise.
            viewModel.scanEnabled.postValue(false)
            // Reset the scan state as well
            viewModel.state.mutation {
                // Once the observer sees IDLE it marks the lookup pending again or asks for the
                // camera permission.
                value?.state = ScanViewModel.ScanStatus.IDLE
            }
        }
    }

    /**
     * The event carries nothing used here; any closed sheet re-enables scanning.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onSheetClosed(event: OnSheetClosed) {
        // Resume barcode scanning once a sheet is closed
        viewModel.scanEnabled.postValue(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val executor = mainExecutor
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor once the provider is ready, so get() no longer
        // blocks there.
        cameraProviderFuture.addListener({
            try {
                // Assigning this is what onDestroyView checks before unbinding.
                cameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(previewView.surfaceProvider)
                }
                val imageAnalysis = ImageAnalysis.Builder().build().also {
                    it.setAnalyzer(executor, analyzer)
                }
                // ProcessCameraProvider is process-wide, so bindings from elsewhere are cleared
                // before this one.
                cameraProvider.unbindAll()
                // Bound to lifecycleHolder, so preview and analysis follow the resume and pause
                // steps above.
                cameraProvider.bindToLifecycle(
                    lifecycleHolder, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis
                )
            } catch (e: Exception) {
                // CameraX could not start or found no back camera: the tab stays without a preview.
                CrashLogger.logException(e)
            }
        }, executor)
    }

    companion object {
        /**
         * Only the first entry is checked, both here and in ScanStateObserver.
         */
        val PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
        /**
         * Matched in onRequestPermissionsResult to pick out this request's answer.
         */
        const val PERMISSIONS_REQUEST_CODE = 10
    }

}
