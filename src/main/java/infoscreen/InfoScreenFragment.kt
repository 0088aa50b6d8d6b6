/*
 * Builds the info screen's whole view in code, with no layout: one button labelled with the close
 * text.
 */
package infoscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import addproduct.ClickHandler
import com.allatia.horizon.R

/**
 * An information screen whose button goes back.
 */
class InfoScreenFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(requireContext()).apply {
            setText(R.string.cycle_close)
            // The tap goes to ClickHandler with kind 3 and this fragment.
            setOnClickListener(ClickHandler(3, this@InfoScreenFragment))
        }
}
