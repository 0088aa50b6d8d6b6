/*
 * Turns a button click into one of a set of screen actions, chosen by the integer id given at
 * construction. The view argument holds the screen that owns the button, and each branch casts it
 * to the type that branch expects, so the id and the screen must match or the click throws
 * ClassCastException. The branches save the onboarding flag, advance registration, save a local
 * authority scheme, control sheets on the main activity and back out of bottom sheets. Any id
 * without its own branch opens an external link from a dialog.
 */
package app.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import com.allatia.horizon.features.register.RegisterActivity
import com.allatia.horizon.features.register.RegisterViewModel
import com.allatia.horizon.main.MainActivity
import addproduct.AddProductDetailsFragment
import fenvavio.FenvaVioViewModel
import app.selnerex.AuthorityOverviewFragment
import app.selnerex.SchemeEditViewModel
import sheet.BottomSheetFragment
import app.list.ListSheetFragment
import app.belderel.BeldeRelFragment
import app.belderel.BeldeRelViewModel
import livedata.mutation
import app.challenge.listeners.EditProfileFragment
import app.challenge.listeners.EditProfileViewModel
import app.challenge.listeners.SetProfileIconMutation
import postcode.PostcodeFragment
import postcode.PostcodeViewModel
import app.editproduct.ProductEditBottomSheet
import barcode.BarcodeResultFragment
import packaging.selection.SelectContainerFragment
import app.selectmaterial.SelectMaterialFragment
import app.packaging.summary.PackagingSummaryFragment
import app.help.SayHelloDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The view is typed Any so that one listener class can serve every screen, and the caller pairs
 * each id with its screen. For example, OnboardingFragment passes 0 with itself.
 */
class ClickListener(val id: Int, val view: Any) : android.view.View.OnClickListener
{
    override fun onClick(v: android.view.View)
    {
        // Ids 0 through 12 have their own branches, and every other value, including a negative
        // one, takes the else branch.
        when(id)
        {
            0 ->
            {
                val activity = view as OnboardingFragment
                // The flag goes into the private "PREF" file. Because apply updates the in-memory
                // preferences at once and writes to disk later, the flag can already be read when
                // finish closes the activity.
                val sp: SharedPreferences = activity.requireContext().getSharedPreferences("PREF", Context.MODE_PRIVATE)
                val editor: SharedPreferences.Editor = sp.edit()
                editor.putBoolean("onboarding", true)
                editor.apply()
                activity.requireActivity().finish()
            }
            1 ->
            {
                val activity = view as RegisterActivity
                activity.hideKeyboard(activity)
                // The view model's value is cast, so it must already hold a RegisterViewModel when
                // the button is clicked.
                val model = activity.viewModel.value as RegisterViewModel
                model.updateTransition()
            }
            2 ->
            {
                val fragment = view as AuthorityOverviewFragment
                val model = fragment.viewModel

                // The same action is passed to saveLocalAuthority in both branches, and only the
                // logged event differs.
                val action = AuthorityOverviewFragment.OpenCreateSchemeAction(fragment)

                // When the state has no value yet it is null, which is not equal to CREATE, so the
                // else branch logs FINISH_EDITING_SELECTED.
                val state = model.state.value as SchemeEditViewModel.SchemeEditState?
                if (state?.state == SchemeEditViewModel.EditMode.CREATE)
                {
                    model.logEvent(SchemeEditViewModel.SchemeEvent.CONFIRM_SCHEME_SELECTED, null)
                    model.saveLocalAuthority(action)
                } else {
                    model.logEvent(SchemeEditViewModel.SchemeEvent.FINISH_EDITING_SELECTED, null)
                    model.saveLocalAuthority(action)
                }
            }
            3 ->
            {
                // The host activity must be MainActivity, and true is passed to showListSheet.
                val fragment = view as ListSheetFragment
                (fragment.requireActivity() as MainActivity).showListSheet(true)
            }
            4 ->
            {
                // Setting the behavior state to STATE_HIDDEN hides the main activity's bottom
                // sheet without removing its fragment.
                val fragment = view as BottomSheetFragment
                (fragment.requireActivity() as MainActivity).bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
            5 ->
            {
                val fragment = view as BeldeRelFragment
                val model = fragment.viewModel
                // The tooltip tap is logged before the success dialog is shown, using the event
                // enum from FenvaVioViewModel.
                model.logEvent(FenvaVioViewModel.Event.TOOLTIP_TAPPED, null)
                (fragment.requireActivity() as MainActivity).showLookupSuccessDialog()
            }
            6 ->
            {
                val fragment = view as EditProfileFragment
                val model = fragment.viewModel
                // The mutation extension applies SetProfileIconMutation to the profile live data,
                // and the mutation is built with the view model.
                model.profileLiveData.mutation(SetProfileIconMutation(model))
            }
            7 ->
            {
                val fragment = view as PostcodeFragment
                val activity = fragment.requireActivity()
                // The keyboard is hidden before the lookup starts, and the input text is passed as
                // typed, without trimming.
                fragment.hideKeyboard(activity)
                val model = fragment.viewModel
                val editText = fragment.postcodeInput
                model.lookupPostcode(editText.text.toString())
            }
            8 ->
            {
                val bottomSheet = view as ProductEditBottomSheet
                val activity = bottomSheet.activity
                // The activity is null when the sheet is not attached, and then the click does
                // nothing.
                activity?.onBackPressed()
            }
            9 ->
            {
                val fragment = view as BarcodeResultFragment
                val activity = fragment.requireActivity() as MainActivity
                // Missing arguments or a missing key both give null, which reaches the throwing
                // branch.
                val barcode = fragment.arguments?.getString("barcode", null)
                if (barcode != null)
                {
                    val frag = AddProductDetailsFragment()
                    val bundle = Bundle()
                    // A String is Serializable, so the new fragment reads it back from the same
                    // "barcode" key.
                    bundle.putSerializable("barcode", barcode)
                    frag.arguments = bundle
                    activity.showSheetFragment(frag, false, MainActivity.SheetPosition.TOP)
                } else {
                    throw Exception("Fragment must be started with a Barcode String")
                }
            }
            10 ->
            {
                val bottomSheet = view as SelectContainerFragment
                val activity = bottomSheet.activity
                activity?.onBackPressed()
            }
            11 ->
            {
                val bottomSheet = view as SelectMaterialFragment
                val activity = bottomSheet.activity
                activity?.onBackPressed()
            }
            12 ->
            {
                val fragment = view as PackagingSummaryFragment
                val activity: Activity? = fragment.activity
                activity?.onBackPressed()
            }
            else ->
            {
                // Any unmatched id lands here, so for such an id the view must be a
                // SayHelloDialog.
                val fragment = view as SayHelloDialog
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://twitter.com/example_account")
                fragment.startActivity(intent)
            }
        }
    }
}
