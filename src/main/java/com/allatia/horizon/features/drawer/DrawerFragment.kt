/*
 * Builds the side drawer: it inflates the layout, caches its views in lateinit fields, wires click
 * listeners and the notification-permission handler, and then redraws from the view model's state.
 * onCreateView must run before onViewCreated, because the state observer writes to fields that
 * only onCreateView assigns. Every ACTIVE state redraws four sections in turn: profile and coins,
 * the name or login area, the push notification prompt and the home area. Some listeners are fixed
 * when the view is made, while others are attached again on each state update.
 */
package com.allatia.horizon.features.drawer

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import callback.CallbackDispatcher
import com.allatia.horizon.R
import com.allatia.horizon.customviews.CoinsView
import com.allatia.horizon.main.MainActivity
import app.main.NotificationPermission
import kotlinx.coroutines.launch
import drawer.ActionClickListener
import drawer.CallbackObserver
import drawer.DrawerClickListener
import drawer.DrawerMenuClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.challenge.listeners.EditProfileFragment

class DrawerFragment : Fragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Resolved lazily through Koin and scoped to this fragment, so the same view model, its state
     * and its coroutine scope outlive view recreation.
     */
    val viewModel by viewModel<DrawerViewModel>()

    /**
     * All view fields are assigned in onCreateView; reading one before that, or from a state
     * update that arrives earlier, throws UninitializedPropertyAccessException.
     */
    private lateinit var ivEdit: ImageView
    private lateinit var ivProfile: ImageView
    private lateinit var cvCoins: CoinsView
    private lateinit var bLogin: Button

    private lateinit var tvUsername: TextView
    private lateinit var tvAuthorityName: TextView
    private lateinit var tvAuthorityDesc: TextView
    private lateinit var bChangeAuthority: Button
    private lateinit var bSetName: Button

    private lateinit var tvPushNotifications: TextView
    private lateinit var bEnablePushNotifs: Button

    /**
     * Replaced with a fresh instance each time the view is created, so its launcher and callback
     * always belong to the current view.
     */
    lateinit var pushNotificationPermissionHandler: NotificationPermission

    private lateinit var ivSettings: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_drawer, container, false)

        ivEdit = view.findViewById(R.id.ivEdit)

        ivProfile = view.findViewById(R.id.ivProfile)
        cvCoins = view.findViewById(R.id.cvCoins)
        bLogin = view.findViewById(R.id.bLogin)

        tvAuthorityName = view.findViewById(R.id.tvAuthorityName)
        tvAuthorityDesc = view.findViewById(R.id.tvAuthorityDesc)
        tvUsername = view.findViewById(R.id.tvUsername)
        bChangeAuthority = view.findViewById(R.id.bChangeAuthority)
        bSetName = view.findViewById(R.id.bSetName)
        ivSettings = view.findViewById(R.id.ivSettings)

        // Notif
        tvPushNotifications = view.findViewById(R.id.pushNotifsSwitchText)
        bEnablePushNotifs = view.findViewById(R.id.bTogglePushNotifs)

        pushNotificationPermissionHandler = NotificationPermission()

        // The edit icon and coins view share DrawerClickListener with codes 0 and 1, and settings
        // and the push toggle share DrawerMenuClickListener with codes 0 and 1; codes 2 and 3 are
        // attached later by the state observer.
        ivEdit.setOnClickListener(DrawerClickListener(this, 0))
        ivSettings.setOnClickListener(DrawerMenuClickListener(this, 0))
        cvCoins.setOnClickListener(DrawerClickListener(this, 1))
        bEnablePushNotifs.setOnClickListener(
            DrawerMenuClickListener(
                this,
                1
            )
        )

        // registerForActivityResult has to be called before the fragment is started, which
        // onCreateView satisfies; the permission result is routed to a CallbackDispatcher rather
        // than handled inline.
        pushNotificationPermissionHandler.permissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                CallbackDispatcher(24, this)::onActivityResult)

        // When invoked, this fetches the notification token and sets it on the user inside
        // viewModelScope, so the work is not cancelled with the view; requireContext is read at
        // call time and throws if the fragment is no longer attached.
        pushNotificationPermissionHandler.onPermissionResult = {
            val context = requireContext()
            viewModel.pushNotificationTokenRepository.getNotificationTokenAndSetOnUser(viewModel.viewModelScope, context)
        }

        return view
    }

    /**
     * The user is observed again on every resume, so the drawer refreshes whenever it returns. A
     * null user leaves the previous state as it was, which is LOADING on first show.
     */
    override fun onResume() {
        super.onResume()
        // The coroutine belongs to the view model's scope, so it is cancelled only when the view
        // model is cleared, not when the fragment pauses.
        viewModel.viewModelScope.launch {
            UserChangeObserver(viewModel).observe()
        }
    }

    /**
     * Closes the drawer first and then opens EditProfileFragment, with an empty arguments bundle,
     * as a bottom sheet; requireActivity is cast to MainActivity, so any other host activity
     * throws ClassCastException.
     */
    fun showMainFragment() {
        MainActivity.closeDrawer(requireActivity() as MainActivity)
        (requireActivity() as MainActivity).showSheetFragment(
            EditProfileFragment().apply { arguments = Bundle() },
            false,
            MainActivity.SheetPosition.BOTTOM
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. LiveData
        // delivers its current value on start, so the initial LOADING state arrives first and is
        // ignored.
        viewModel.state.observe(viewLifecycleOwner, CallbackObserver(0, { state: DrawerViewModel.DrawerState ->
            when (state.state) {

                // Only ACTIVE redraws anything; LOADING falls through to the empty branch and
                // leaves the views as inflated.
                DrawerViewModel.DrawerState.Status.ACTIVE -> {
                    // Update Main UI
                    ivProfile.setImageResource(state.profileImage.drawableRes)
                    cvCoins.setCoinCount(state.coinCount)

                    // Update User Name
                    when {
                        // User not logged in
                        !state.loggedIn -> {
                            tvUsername.visibility = View.GONE
                            bSetName.visibility = View.GONE
                            bLogin.visibility = View.VISIBLE

                            // Listeners here are attached again on every ACTIVE update, each one
                            // replacing the previous listener on that button.
                            bLogin.setOnClickListener(
                                DrawerMenuClickListener(this, 2)
                            )
                        }
                        // Set username
                        state.username.isNullOrEmpty() -> {
                            bLogin.visibility = View.GONE
                            bSetName.visibility = View.VISIBLE
                            tvUsername.visibility = View.GONE

                            bSetName.setOnClickListener(
                                DrawerClickListener(this, 2)
                            )
                        }
                        // Show Username
                        else -> {
                            bLogin.visibility = View.GONE
                            bSetName.visibility = View.GONE
                            tvUsername.visibility = View.VISIBLE
                            tvUsername.text = state.username
                        }
                    }

                    // Hide push notification UI if already enabled
                    val activity = requireActivity()
                    // Counts as granted when the platform does not use POST_NOTIFICATIONS or when
                    // the permission is already held.
                    val isNotificationsGranted =
                        if (!NotificationPermission.isPostNotificationsSupported ||
                            ContextCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.POST_NOTIFICATIONS
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            true
                        } else {
                            activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                            false
                        }
                    // These views are only ever hidden here and never shown again, so once
                    // permission is seen they stay gone for the rest of this view's life.
                    if (isNotificationsGranted) {
                        bEnablePushNotifs.visibility = View.GONE
                        tvPushNotifications.visibility = View.GONE
                    }

                    // Update Authority
                    when {
                        // The no-home-area branch applies only when both name and id are null; an
                        // id with a null name takes the else branch instead.
                        state.authorityName == null && state.authorityId == null -> {
                            tvAuthorityName.visibility = View.GONE
                            tvAuthorityDesc.visibility = View.VISIBLE
                            tvAuthorityDesc.text = getString(R.string.no_home_area_set)
                            bChangeAuthority.setText(R.string.set_home_area)
                            bChangeAuthority.setOnClickListener(
                                DrawerMenuClickListener(
                                    this,
                                    3
                                )
                            )
                        }
                        else -> {
                            // With an id but no name, the name line is hidden while the
                            // description and the view button still show.
                            tvAuthorityName.visibility =
                                if (state.authorityName != null) View.VISIBLE else View.GONE
                            tvAuthorityDesc.visibility = View.VISIBLE
                            tvAuthorityName.text = state.authorityName
                            tvAuthorityDesc.text = getString(R.string.your_home_area)
                            bChangeAuthority.setText(R.string.view_home_area)
                            // The listener is given the state object from this update, so it acts
                            // on the values present when the listener was attached.
                            bChangeAuthority.setOnClickListener(
                                ActionClickListener(
                                    0,
                                    this,
                                    state
                                )
                            )
                        }
                    }
                }

                else -> {}
            }
        }))
    }
}
