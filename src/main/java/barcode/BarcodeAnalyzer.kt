package barcode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.os.SystemClock
import androidx.appcompat.widget.m_2
import androidx.camera.core.e
import cache.InstanceCache
import camera.CameraImageProxy
import com.google.android.gms.common.internal.l_2
import com.google.android.gms.common.internal.p_2
import com.google.firebase.inappmessaging.internal.k_2
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl
import detection.BarcodeDetector
import events.TelemetryEventBuilder
import executors.WorkerExecutor
import image.VisionImage
import java.util.concurrent.TimeUnit
import feature.scan.ScanResultListener
import tasks.TaskExecutorHolder
import telemetry.ImageFormatType
import telemetry.ImageSourceType
import telemetry.InputImageInfo
import telemetry.InputImageInfoBuilder
import telemetry.TelemetryEvent
import telemetry.TelemetryLogTask
import telemetry.TelemetryLogger
import telemetry.TelemetryLoggers
import telemetry.TelemetryOptions

/**
 * Analyses camera frames, logs input-image telemetry, and reports a barcode once its value
 * repeats.
 */
class BarcodeAnalyzer(analyzer: BarcodeScannerImpl, listener: ScanResultListener) : e.a_2 {

	private val analyzer: BarcodeDetector = analyzer
	private val listener: BarcodeListener = listener

	override fun a(imageProxy: CameraImageProxy) {
		val mediaImage = imageProxy.getImage() ?: return

		val rotationDegrees = imageProxy.imageInfo.getRotationDegrees()

		var inputImage: VisionImage
		val startMs = SystemClock.elapsedRealtime()
		var bufferSize: Int
		// Rotation must be 0, 90, 180 or 270, and the format must be JPEG or YUV_420_888.
		p_2.a(
			"Invalid rotation. Only 0, 90, 180, 270 are supported currently.",
			rotationDegrees == 0 || rotationDegrees == 90 || rotationDegrees == 180 || rotationDegrees == 270
		)
		p_2.a(
			"Only JPEG and YUV_420_888 are supported now",
			mediaImage.format == ImageFormat.JPEG || mediaImage.format == ImageFormat.YUV_420_888
		)
		val planes = mediaImage.planes
		if (mediaImage.format == ImageFormat.JPEG) {
			bufferSize = mediaImage.planes[0].buffer.limit()
			p_2.a("Only JPEG is supported now", mediaImage.format == ImageFormat.JPEG)
			if (planes == null || planes.size != 1) {
				throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
			}
			val buffer = planes[0].buffer
			// Rewinding makes sure the whole JPEG is read, even if the buffer was read before.
			buffer.rewind()
			val width: Int
			val height: Int
			val bytes = ByteArray(buffer.remaining())
			buffer[bytes]
			val bitmap: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
			width = bitmap.width
			height = bitmap.height
			// The JPEG pixels are rotated here, so the VisionImage is built without a rotation
			// value.
			val rotatedBitmap = if (rotationDegrees == 0) {
				Bitmap.createBitmap(bitmap, 0, 0, width, height)
			} else {
				val matrix = Matrix()
				matrix.postRotate(rotationDegrees.toFloat())
				Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
			}
			inputImage = VisionImage(rotatedBitmap)
		} else {
			// Rewinding lets the detector read every plane from its start.
			for (plane in planes) {
                plane.buffer?.rewind()
            }
			inputImage = VisionImage(mediaImage, mediaImage.width, mediaImage.height, rotationDegrees)
			// Estimated YUV_420 size is the luma plane plus half of it. For example, a Y limit of
			// 1000 gives 1500.
			bufferSize = mediaImage.planes[0].buffer.limit() * 3 / 2
		}
		val format = mediaImage.format

		val height = mediaImage.height
		val width = mediaImage.width
		// The logger is fetched from a shared cache under the class lock, so concurrent frames get
		// the same instance.
		val logger = synchronized(TelemetryLoggers::class.java) {
			// Both required options are always set here, so this check never fails.
			val setProperties = (1 or 2).toByte()
			if (setProperties.toInt() != 3) {
				val missing = StringBuilder()
				if (setProperties.toInt() and 1 == 0) {
					missing.append(" enableFirelog")
				}
				if (setProperties.toInt() and 2 == 0) {
					missing.append(" firelogEventType")
				}
				throw IllegalStateException("Missing required properties:" + missing.toString())
			}
			val options = TelemetryOptions("vision-common", true, 1)
			synchronized(TelemetryLoggers::class.java) {
				// The cache is created lazily on first use.
				if (TelemetryLoggers.cache == null) {
					TelemetryLoggers.cache = InstanceCache(2)
				}
				TelemetryLoggers.cache.get(options) as TelemetryLogger
			}
		}
		// The latency covers the checks, the image construction and the logger lookup.
		val latencyMs = SystemClock.elapsedRealtime() - startMs
		val event = TelemetryEvent.INPUT_IMAGE_CONSTRUCTION
		val nowMs = SystemClock.elapsedRealtime()
		val lastLogTimes = logger.lastLogTimes
		// The same event is logged at most once every 30 seconds.
		if (lastLogTimes.get(event) == null || nowMs - lastLogTimes.get(event) as Long > TimeUnit.SECONDS.toMillis(30L)) {
			lastLogTimes.put(event, nowMs)
			val infoBuilder = InputImageInfoBuilder()
			// A format of -1 is logged as bitmap. JPEG is not listed, so it is logged as
			// UNKNOWN_FORMAT.
			infoBuilder.format = if (format == -1) {
				ImageFormatType.BITMAP
			} else if (format == ImageFormat.YUV_420_888) {
				ImageFormatType.YUV_420_888
			} else if (format == ImageFormat.YV12) {
				ImageFormatType.YV12
			} else if (format == ImageFormat.NV16) {
				ImageFormatType.NV16
			} else if (format == ImageFormat.NV21) {
				ImageFormatType.NV21
			} else {
				ImageFormatType.UNKNOWN_FORMAT
			}
			infoBuilder.source = ImageSourceType.ANDROID_MEDIA_IMAGE
			// Masking the sign bit keeps logged values non-negative. For example, -1 becomes
			// 2147483647.
			infoBuilder.bufferSize = bufferSize and 0x7fffffff
			infoBuilder.height = height and 0x7fffffff
			infoBuilder.width = width and 0x7fffffff
			infoBuilder.latencyMs = latencyMs and Long.MAX_VALUE
			infoBuilder.rotation = rotationDegrees and 0x7fffffff
			val imageInfo = InputImageInfo(infoBuilder)
			val eventBuilder = TelemetryEventBuilder()
			eventBuilder.inputImageInfo = imageInfo
			val logEvent = m_2(eventBuilder)
			val resultTask = logger.resultTask
			// Without a successful result task, the value comes from the logger's fallback key.
			val logValue = if (resultTask.isSuccessful) resultTask.result as String else l_2.c.a(logger.fallbackKey)
			// Sending runs on a worker executor, off the analysis thread.
			WorkerExecutor.INSTANCE.execute(TelemetryLogTask(logger, logEvent, logValue))
		}
		val detectionTask = analyzer.detect(inputImage)
		val executor = TaskExecutorHolder.executor
		detectionTask.addOnSuccessListener(executor) { barcodes ->
			if (barcodes.size > 0 && enabled) {
				val barcode = barcodes[0]

				// A value is reported only after it was read in two consecutive results.
				val previousValue = lastValue
				// A match leaves lastValue as it is, so every later frame with the same value
				// reports again.
				if (previousValue != null && previousValue == barcode.source.rawValue()) {
					listener.onBarcodeDetected(barcode)
				} else {
					lastValue = barcode.source.rawValue()
				}
			}
		}
		detectionTask.addOnFailureListener(executor, k_2(18))
		// The proxy is closed on completion, after either success or failure.
		detectionTask.addOnCompleteListener(ImageProxyCloser(imageProxy))
	}

	/**
	 * Read and written only inside the detection success listener.
	 */
	private var lastValue: String? = null
	private val enabled = true
}
