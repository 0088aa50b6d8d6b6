/*
 * Shows a profile edit screen whose name field and profile icon are filled from
 * EditProfileViewModel's live state. When that state reports that editing has finished, the screen
 * hides the host activity's bottom sheet. onCreateView inflates the layout, keeps the two lateinit
 * views and wires the save, close and icon taps to handlers built with this fragment.
 * onViewCreated then starts observing, so both views are set before any update arrives.
 */
package app.challenge.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import app.onboarding.ClickListener
import drawer.CallbackObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditProfileFragment : Fragment() {

    /**
     * Koin supplies this on first access, scoped to the fragment, so the same instance outlives
     * configuration changes.
     */
    val viewModel: EditProfileViewModel by viewModel()
    lateinit var nameField: EditText
    private lateinit var profileImage: ImageView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_edit_profile, container, false)


        nameField = view.findViewById(R.id.etName)
        view.findViewById<Button>(R.id.bSave).setOnClickListener(ClickHandler(this, 0))
        profileImage = view.findViewById(R.id.ivProfileIcon)
        profileImage.setOnClickListener(ClickListener(6, this))

        view.findViewById<ImageView>(R.id.bClose).setOnClickListener(ClickHandler(this, 1))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val state  = viewModel.profileLiveData
        // Observation follows this fragment's view lifecycle.
        state.observe(viewLifecycleOwner, CallbackObserver(5) { it: EditProfileViewModel.UiState ->
            // 2: profile loaded, 3: editing finished
            when(it.state){
                2 -> {
                    // A null name shows as an empty field.
                    nameField.setText(it.name ?: "")
                    profileImage.setImageResource(it.profileImage.drawableRes)
                }
                // This assumes the host is MainActivity; any other host makes the cast throw.
                3 -> (requireActivity() as MainActivity).bottomSheetBehavior.state =
                    BottomSheetBehavior.STATE_HIDDEN
                else ->{}
            }
        })
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
