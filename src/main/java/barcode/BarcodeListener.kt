package barcode

import scanresult.DetectedBarcode

/**
 * Receives a barcode only after the analyzer has read the same value twice.
 */
interface BarcodeListener {
	fun onBarcodeDetected(barcode: DetectedBarcode)
}
