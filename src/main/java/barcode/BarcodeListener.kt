/*
 * Callback that receives a barcode accepted by BarcodeAnalyzer.
 */
package barcode

import com.google.mlkit.vision.barcode.common.Barcode

interface BarcodeListener {
	fun onBarcodeDetected(barcode: Barcode)
}
