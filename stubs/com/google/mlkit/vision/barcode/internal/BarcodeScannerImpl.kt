/*
 * Part of the ML Kit barcode stand-in: reads the luminance of the frame (the Y plane of a
 * YUV_420_888 camera image, or a bitmap's pixels), turns it upright and decodes it with zxing.
 */
package com.google.mlkit.vision.barcode.internal

import android.graphics.ImageFormat
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader

class BarcodeScannerImpl internal constructor(options: BarcodeScannerOptions) : BarcodeScanner {

    private val formats = FORMATS.filterKeys { options.formats == Barcode.FORMAT_ALL_FORMATS || options.formats and it != 0 }
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to formats.values.toList(), DecodeHintType.TRY_HARDER to true))
    }

    /**
     * Unlike ML Kit, which detects on a background executor, this stub decodes on the calling
     * thread before returning and only posts the result to the main looper.
     */
    override fun process(image: InputImage): Task<List<Barcode>> {
        val source = TaskCompletionSource<List<Barcode>>()
        val result = runCatching { decode(image) }
        main.post { result.fold(source::setResult, { source.setException(it as? Exception ?: RuntimeException(it)) }) }
        return source.task
    }

    /**
     * Empty in this stub, so a closed scanner keeps working, where ML Kit releases the detector
     * and later process calls fail.
     */
    override fun close() {}

    private fun decode(image: InputImage): List<Barcode> {
        var width = image.width
        var height = image.height
        var luminance = luminance(image)
        repeat(image.rotationDegrees / 90 % 4) {
            luminance = rotateClockwise(luminance, width, height)
            width = height.also { height = width }
        }
        val bitmap = BinaryBitmap(HybridBinarizer(PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)))
        val found = try {
            synchronized(reader) { GenericMultipleBarcodeReader(reader).decodeMultiple(bitmap) }
        } catch (e: NotFoundException) {
            emptyArray()
        }
        val formatOf = formats.entries.associate { (mlKit, zxing) -> zxing to mlKit }
        // A decoded format missing from the map comes back as 0 here, where ML Kit reports
        // FORMAT_UNKNOWN (-1).
        return found.map { Barcode(it.text, formatOf[it.barcodeFormat] ?: Barcode.FORMAT_ALL_FORMATS) }
    }

    private fun luminance(image: InputImage): ByteArray {
        val width = image.width
        val height = image.height
        image.bitmap?.let { bitmap ->
            val pixels = IntArray(width * height)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            return ByteArray(pixels.size) { i ->
                val p = pixels[i]
                (((p shr 16 and 0xff) * 299 + (p shr 8 and 0xff) * 587 + (p and 0xff) * 114) / 1000).toByte()
            }
        }
        val media = image.mediaImage!!
        require(media.format == ImageFormat.YUV_420_888) { "Only YUV_420_888 camera images are supported" }
        val plane = media.planes[0]
        val buffer = plane.buffer.duplicate().apply { rewind() }
        val rows = ByteArray(buffer.remaining()).also { buffer.get(it) }
        return ByteArray(width * height) { i -> rows[i / width * plane.rowStride + i % width * plane.pixelStride] }
    }

    private fun rotateClockwise(data: ByteArray, width: Int, height: Int): ByteArray {
        val rotated = ByteArray(data.size)
        for (y in 0 until height) for (x in 0 until width) rotated[x * height + height - 1 - y] = data[y * width + x]
        return rotated
    }

    companion object {
        private val main get() = Handler(Looper.getMainLooper())

        /** ML Kit's format numbers and zxing's formats. */
        private val FORMATS = mapOf(
            Barcode.FORMAT_CODE_128 to BarcodeFormat.CODE_128,
            Barcode.FORMAT_CODE_39 to BarcodeFormat.CODE_39,
            Barcode.FORMAT_CODE_93 to BarcodeFormat.CODE_93,
            Barcode.FORMAT_CODABAR to BarcodeFormat.CODABAR,
            Barcode.FORMAT_DATA_MATRIX to BarcodeFormat.DATA_MATRIX,
            Barcode.FORMAT_EAN_13 to BarcodeFormat.EAN_13,
            Barcode.FORMAT_EAN_8 to BarcodeFormat.EAN_8,
            Barcode.FORMAT_ITF to BarcodeFormat.ITF,
            Barcode.FORMAT_QR_CODE to BarcodeFormat.QR_CODE,
            Barcode.FORMAT_UPC_A to BarcodeFormat.UPC_A,
            Barcode.FORMAT_UPC_E to BarcodeFormat.UPC_E,
            Barcode.FORMAT_PDF417 to BarcodeFormat.PDF_417,
            Barcode.FORMAT_AZTEC to BarcodeFormat.AZTEC,
        )
    }
}
