/*
 * Shows a bottom sheet with three tappable icons: one sends an email using the string passed as
 * emailIntent, and the other two open links read from string resources. Callers build it through
 * Factory.create, which stores both options in the arguments bundle that onCreateView reads back.
 * When showHelp is true, the title and message are replaced with help text. The dialog window's
 * background is set to transparent.
 */
package app.help

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.allatia.horizon.R

class SayHelloDialog : BottomSheetDialogFragment() {
    lateinit var tvTitle: TextView
    lateinit var tvMessage: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_say_hello, container, false)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvMessage = view.findViewById(R.id.tvMessage)
        val ivEmail: ImageView = view.findViewById(R.id.ivEmail)
        ivEmail.setOnClickListener {
            // A null or missing emailIntent argument reaches sendEmailIntent as an empty string.
            sendEmailIntent(requireActivity(), arguments?.getString("emailIntent") ?: "")
        }

        val ivTwitter: ImageView = view.findViewById(R.id.ivTwitter)
        ivTwitter.setOnClickListener {
            openLink(
                requireActivity(),
                requireActivity().getString(R.string.say_hello_view_twitter_link)
            )
        }

        val ivWebsite: ImageView = view.findViewById(R.id.ivWebsite)
        ivWebsite.setOnClickListener {
            openLink(
                requireActivity(),
                requireActivity().getString(R.string.say_hello_view_website_link)
            )
        }

        // Factory.create stores this value with putSerializable, so it is read back the same way;
        // the safe cast turns a missing or non-Boolean value into null, which leaves the inflated
        // texts as they are.
        val showHelp = arguments?.getSerializable("showHelp") as? Boolean?
        if (showHelp == true) {
            tvTitle.text = getString(R.string.common_need_help_text)
            tvMessage.text = getString(R.string.say_hello_help_description)
        }

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    companion object Factory {
        fun create(
            emailIntent: String? = null, showHelp: Boolean = false
        ): SayHelloDialog {
            val sayHelloDialog = SayHelloDialog()
            val bundle = Bundle()
            bundle.putSerializable("showHelp", showHelp)
            bundle.putSerializable("emailIntent", emailIntent)
            sayHelloDialog.arguments = bundle
            return sayHelloDialog
        }
    }
}
