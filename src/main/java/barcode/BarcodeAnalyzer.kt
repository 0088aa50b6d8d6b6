/*
 * Passes each camera frame, with its rotation, to an ML Kit barcode scanner and forwards the first
 * barcode to the listener when its raw value matches lastValue from an earlier result. Results
 * arrive on the main thread, which reads and writes lastValue, and the frame goes to
 * ImageProxyCloser when the task finishes.
 */
package barcode

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import feature.scan.ScanResultListener
import logging.CrashLogger

/**
 * Analyses camera frames and reports a barcode once its value repeats.
 */
class BarcodeAnalyzer(analyzer: BarcodeScanner, listener: ScanResultListener) : ImageAnalysis.Analyzer {

	private val analyzer: BarcodeScanner = analyzer
	private val listener: BarcodeListener = listener

	override fun analyze(imageProxy: ImageProxy) {
		val mediaImage = imageProxy.image ?: return

		val rotationDegrees = imageProxy.imageInfo.rotationDegrees

		val inputImage = InputImage.fromMediaImage(mediaImage, rotationDegrees)
		val detectionTask = analyzer.process(inputImage)
		val executor = TaskExecutors.MAIN_THREAD
		detectionTask.addOnSuccessListener(executor) { barcodes ->
			if (barcodes.size > 0 && enabled) {
				val barcode = barcodes[0]

				// A value is reported only after it was read in two consecutive results.
				val previousValue = lastValue
				// After a match lastValue stays the same, so each later identical read reports
				// again, e.g. A, A, A reports twice; a different value replaces it.
				if (previousValue != null && previousValue == barcode.rawValue) {
					listener.onBarcodeDetected(barcode)
				} else {
					lastValue = barcode.rawValue
				}
			}
		}
		detectionTask.addOnFailureListener(executor) { CrashLogger.logException(it) }
		// Complete listeners run on success and on failure alike.
		detectionTask.addOnCompleteListener(ImageProxyCloser(imageProxy))
	}

	private var lastValue: String? = null
	private val enabled = true
}
