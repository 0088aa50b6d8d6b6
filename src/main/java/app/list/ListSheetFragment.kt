package app.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import fenvavio.FenvaVioFragment
import postcode.PostcodeFragment

/**
 * The home-area sheet: the ways to set the user's home area (postcode lookup, council search),
 * opened by showListSheet and showHomeSheet. closeable shows the close button, as for the postcode sheet; close
 * goes back as the back key does, which hides the sheet.
 */
class ListSheetFragment(private var closeable: Boolean = false) : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment that the framework re-creates comes through the no-argument constructor.
        savedInstanceState?.let { closeable = it.getBoolean("closeable") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("closeable", closeable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_list_sheet, container, false)
        view.findViewById<Button>(R.id.bPostcode).setOnClickListener {
            (requireActivity() as MainActivity).showSheetFragment(PostcodeFragment(true), animate = true)
        }
        view.findViewById<Button>(R.id.bCouncil).setOnClickListener {
            (requireActivity() as MainActivity).showSheetFragment(FenvaVioFragment(), animate = true)
        }
        val closeButton = view.findViewById<Button>(R.id.bClose)
        closeButton.visibility = if (closeable) View.VISIBLE else View.GONE
        closeButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
        return view
    }
}
