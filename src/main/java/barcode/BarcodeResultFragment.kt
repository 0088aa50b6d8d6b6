package barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.onboarding.ClickListener
import com.allatia.horizon.R

/**
 * The sheet shown when a scanned barcode matches no product. Started with the barcode as its
 * "barcode" argument; its button opens the add-product form for that barcode.
 */
class BarcodeResultFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_barcode_result, container, false)
        view.findViewById<TextView>(R.id.tvBarcode).text =
            getString(R.string.scan_product_not_found_barcode, arguments?.getString("barcode"))
        view.findViewById<Button>(R.id.bAddProduct).setOnClickListener(ClickListener(9, this))
        return view
    }
}
