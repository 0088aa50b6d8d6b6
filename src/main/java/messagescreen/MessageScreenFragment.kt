/*
 * Builds the message screen's whole view in code, with no layout: one button labelled with the
 * close text.
 */
package messagescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import addproduct.ClickHandler
import com.allatia.horizon.R

/**
 * A message screen whose button goes back.
 */
class MessageScreenFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(requireContext()).apply {
            setText(R.string.cycle_close)
            // The tap goes to ClickHandler with kind 7 and this fragment.
            setOnClickListener(ClickHandler(7, this@MessageScreenFragment))
        }
}
