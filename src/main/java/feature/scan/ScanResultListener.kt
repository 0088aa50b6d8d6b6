package feature.scan

import barcode.BarcodeListener
import fd.a_2

class ScanResultListener(private val fragment: ScanFragment) : BarcodeListener {

    override fun onBarcodeDetected(result: a_2) {
        // A null value is dropped, so no lookup and no haptic feedback happen.
        result.a.b()?.let { barcode ->
            fragment.viewModel.startLookup(fragment.requireView(), barcode)
        }
    }

}
