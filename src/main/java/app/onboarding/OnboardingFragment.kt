package app.onboarding

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.allatia.horizon.R

/**
 * Onboarding Fragment for introducing users to the app
 */
class OnboardingFragment : Fragment() {

    /**
     * Title View
     */
    lateinit var tvTitle: TextView

    /**
     * Description View
     */
    lateinit var tvDescription: TextView

    /**
     * Image View
     */
    lateinit var ivImage: ImageView

    /**
     * Button for confirm getting started in the app
     */
    lateinit var bGetStarted: Button

    /**
     * Branch 0 of ClickListener casts its view to OnboardingFragment, so this id must stay paired
     * with this class.
     */
    companion object {
        /** [ClickListener] action that marks onboarding as done and closes the activity. */
        private const val ID = 0
    }

    /**
     * Initializes the layout and maps the views
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //Map the layout file for inflate
        val rootView: View = inflater.inflate(R.layout.fragment_onboarding, container, false)

        //Map views
        tvTitle = rootView.findViewById(R.id.tvTitle)
        // The framework calls onCreateView before onViewCreated, which reads these lateinit
        // fields.
        tvDescription = rootView.findViewById(R.id.tvDescription)
        ivImage = rootView.findViewById(R.id.ivImage)
        bGetStarted = rootView.findViewById(R.id.bGetStarted)

        //Done, return the rootView for drawing
        return rootView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The "screen" argument is required; without it the view throws after inflation.
        val screen = arguments?.getString("screen")

        if (screen != null) {

            Analytics.logScreen(screen)

            // Title, description, image and button are always the step 1 content whatever the
            // screen value; only its name is logged.
            Analytics.logTitle(1)
            tvTitle.text = getString(R.string.step1_title)

            Analytics.logDescription(1)
            tvDescription.text = getString(R.string.step1_subtitle)

            Analytics.logImage(1)
            ivImage.setImageResource(R.drawable.superhero)

            Analytics.logButton(1)
            bGetStarted.visibility = View.VISIBLE
            // Passing this fragment lets branch 0 save the onboarding flag and finish the host
            // activity.
            bGetStarted.setOnClickListener(ClickListener(ID, this))
        }
        else
        {
            throw Exception("Screen must be started with a OnboardingScreenEnum")
        }

    }



}
