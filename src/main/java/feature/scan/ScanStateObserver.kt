/*
 * Turns each ScanState the view model publishes into screen effects for ScanFragment: the progress
 * bar follows active, and the status picks an action. Two branches write back to the same state,
 * IDLE to PRODUCT_LOOKUP_PENDING and success to PRODUCT_LOOKUP_COMPLETED, moving it on so the
 * action is not repeated. It reaches the view model, progress bar and activity through the
 * fragment, so it relies on ScanFragment attaching it only between onResume and onPause.
 */
package feature.scan

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.allatia.horizon.main.MainActivity
import feature.scan.ScanViewModel.ScanStatus
import barcode.BarcodeResultFragment
import livedata.mutation

class ScanStateObserver(private val fragment: ScanFragment) : Observer<ScanViewModel.ScanState> {

    override fun onChanged(value: ScanViewModel.ScanState) {
        fragment.pbLoading.visibility = if (value.active) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        when (value.state) {
            ScanStatus.IDLE -> {
                val hasPermissions =
                    ContextCompat.checkSelfPermission(fragment.requireContext(),
                        ScanFragment.PERMISSIONS[0]
                    ) ==
                            PackageManager.PERMISSION_GRANTED
                // With the permission held the state moves to pending to wait for a barcode;
                // otherwise the permission is requested.
                if (hasPermissions) {
                    fragment.viewModel.state.mutation(MarkPendingMutation)
                } else {
                    // Asked through the fragment, so the answer reaches its onRequestPermissionsResult.
                    @Suppress("DEPRECATION")
                    fragment.requestPermissions(ScanFragment.PERMISSIONS,
                        ScanFragment.PERMISSIONS_REQUEST_CODE
                    )
                }
            }
            // These statuses need nothing beyond the progress bar.
            ScanStatus.BARCODE_SCANNED -> {
            }
            ScanStatus.PRODUCT_LOOKUP_PENDING -> {
            }
            ScanStatus.PRODUCT_LOOKUP_SUCCEEDED -> {
                // The !! is needed because userProduct is a mutable var, so the null check does
                // not smart-cast it; MarkDoneMutation then stops a later delivery of the same
                // state from opening details again.
                if (value.product != null && value.userProduct != null) {
                    (fragment.requireActivity() as MainActivity).showProductDetails(
                        value.product, value.userProduct!!)
                    fragment.viewModel.state.mutation(MarkDoneMutation)
                }
            }
            // The lookup code moves the state to IDLE right after this status.
            ScanStatus.PRODUCT_LOOKUP_FAILED -> {
                Toast.makeText(fragment.requireContext(), "There was an error retrieving the " +
                        "product. Please try again.",
                    Toast.LENGTH_LONG
                ).show()
            }
            ScanStatus.PRODUCT_LOOKUP_PERMISSIONS_DENIED -> {
                Toast.makeText(fragment.requireContext(), "Permissions not granted by the user.",
                    Toast.LENGTH_SHORT
                ).show()
            }
            ScanStatus.PRODUCT_NOT_FOUND -> {
                // No sheet opens when the state carries no barcode.
                value.barcode?.let { barcode ->
                    (fragment.requireActivity() as MainActivity).showSheetFragment(
                        BarcodeResultFragment().also {
                            // BarcodeResultFragment gets the barcode under the "barcode" key.
                            it.arguments = Bundle().also { b ->
                                b.putSerializable("barcode", barcode)
                            }
                        },
                        animate = false,
                        position = MainActivity.SheetPosition.BOTTOM
                    )
                }
            }
            // Completed is an end status; only a later scan or a screen change moves the state on.
            ScanStatus.PRODUCT_LOOKUP_COMPLETED -> {
            }
        }
    }

}
