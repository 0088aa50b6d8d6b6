/*
 * Sends each detected barcode's raw value to startLookup with the fragment's view; barcodes
 * lacking one are ignored.
 */
package feature.scan

import barcode.BarcodeListener
import com.google.mlkit.vision.barcode.common.Barcode

class ScanResultListener(private val fragment: ScanFragment) : BarcodeListener {

    override fun onBarcodeDetected(result: Barcode) {
        result.rawValue?.let { barcode ->
            fragment.viewModel.startLookup(fragment.requireView(), barcode)
        }
    }

}
