package productpreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import addproduct.ClickHandler
import com.allatia.horizon.R

/**
 * Previews the user product in its arguments ("userProduct"); the tap closes the top sheet and opens the product details.
 */
class ProductPreviewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(requireContext()).apply {
            setText(R.string.cycle_view_product)
            setOnClickListener(ClickHandler(5, this@ProductPreviewFragment))
        }
}
