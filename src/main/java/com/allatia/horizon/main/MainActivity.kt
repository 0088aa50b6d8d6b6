/*
 * Hosts the app's main screen: a ViewPager2 of tabs tied to an animated bottom bar, a navigation
 * drawer, and three sheet containers (top, bottom, info), each driven by a BottomSheetBehavior.
 * onCreate must run first because it binds every lateinit view and behavior, registers the
 * activity-result launchers, and wires the drawer, sheet, page and coin observers. The public show
 * methods build a fragment with an argument bundle and pass it to showSheetFragment, which
 * replaces the matching container and expands its sheet. Back presses unwind in a fixed order:
 * info sheet, then top sheet, then bottom sheet, then the previous tab. Update checks run at
 * creation and on each resume, and onDestroy releases the install-state listener registered at
 * creation.
 */
package com.allatia.horizon.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import addproduct.ClickHandler
import app.article.ArticleFragment
import app.callbacks.ActivityResultAction
import app.challenge.flow.DismissListener
import app.challenge.ui.SuccessCallback
import app.belderel.BeldeRelFragment
import app.groups.GroupFragment
import app.help.SayHelloDialog
import app.list.ListSheetFragment
import app.localauthority.LocalAuthorityFragment
import app.main.EncouragementList
import app.main.NotificationPermission
import app.main3.ActivityResultHandler
import app.main3.FailureCallbackAdapter
import app.main3.GroupEventHandler
import app.main3.InstallStateHandler
import app.main3.MainActivityDialogListener
import app.main3.SheetStateCallback
import app.main3.ShowGroupSummaryHandler
import app.main3.SuccessCallbackAdapter
import app.main3.Tab
import app.main3.TabPageChangeCallback
import app.main3.TabPagerAdapter
import app.main3.userChangesCoroutine
import packaging.selection.SelectContainerFragment
import authorityprompt.CreateAuthorityPromptFragment
import product.navigation.ProductDetailFragment
import app.success.SuccessScreenFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.squareup.otto.Bus
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.allatia.horizon.R
import com.allatia.horizon.customviews.CoinsView
import com.allatia.horizon.features.onboarding.OnboardingActivity
import com.allatia.horizon.features.story.StoryActivity
import com.allatia.horizon.model.content.Article
import com.allatia.horizon.model.groups.Group
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import drawer.CallbackObserver
import kotlinx.coroutines.launch
import locale.LocaleContextWrapper
import nl.joery.animatedbottombar.AnimatedBottomBar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {

    /**
     * Selects which container showSheetFragment replaces and which behavior it expands.
     */
    enum class SheetPosition {
        TOP, BOTTOM, INFO
    }

    /**
     * Resolved through Koin. Its scope runs the user-changes coroutine and push-token work started
     * in onCreate, and it supplies analytics and the coin state.
     */
    val viewModel: MainViewModel by viewModel()

    /**
     * Created once on first use.
     */
    val eventBus: Lazy<Bus> = inject()

    /**
     * All of these are assigned in onCreate, and reading one before that throws
     * UninitializedPropertyAccessException. Each sheet container is the view its matching
     * BottomSheetBehavior is built from.
     */
    lateinit var viewPager: ViewPager2
    lateinit var bottomBar: AnimatedBottomBar
    lateinit var dlDrawer: DrawerLayout
    lateinit var bottomSheet: ConstraintLayout
    lateinit var topSheet: ConstraintLayout
    lateinit var infoSheet: ConstraintLayout
    lateinit var clContent: ConstraintLayout
    lateinit var overlay: View
    lateinit var sheetOverlay: View
    lateinit var cvCoins: CoinsView

    /**
     * Used in onResume to re-check for updates. It is a separate instance from
     * installUpdateManager, which owns the install-state listener.
     */
    lateinit var appUpdateManager: AppUpdateManager

    /**
     * showSheetFragment, hideTopSheet and onBackPressed read and set the state of these behaviors
     * to open and close the sheets.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    lateinit var topSheetBehavior: BottomSheetBehavior<*>
    lateinit var infoSheetBehavior: BottomSheetBehavior<*>

    /**
     * These must be registered in onCreate; registering after the activity has started throws
     * IllegalStateException.
     */
    lateinit var onboardingActivityCallback: ActivityResultLauncher<Intent>
    lateinit var groupInviteRegisterActivityCallback: ActivityResultLauncher<Intent>
    lateinit var challengeInviteRegisterActivityCallback: ActivityResultLauncher<Intent>

    lateinit var navigationEventListener: ShowGroupSummaryHandler

    /**
     * Nullable so that onDestroy unregisters only when checkForAppUpdate has stored both values.
     */
    private var installUpdateManager: AppUpdateManager? = null
    private var installStateHandler: InstallStateHandler? = null

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Closes the start-edge drawer with animation. It needs onCreate to have bound dlDrawer
         * first.
         */
        @JvmStatic
        fun closeDrawer(activity: MainActivity) {
            activity.dlDrawer.closeDrawer(GravityCompat.START, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // Runs in the view model's scope, so it survives configuration changes and is cancelled
        // when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.userChangesCoroutine() }

        // Push token registration only runs once notifications may be posted
        val canPostNotifications: Boolean
        // When isPostNotificationsSupported is false, the permission check is skipped and posting
        // counts as allowed; otherwise the result of checkSelfPermission decides.
        if (!NotificationPermission.isPostNotificationsSupported ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == 0
        ) {
            canPostNotifications = true
        } else {
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            canPostNotifications = false
        }
        if (canPostNotifications) {
            viewModel.pushTokenManager.getNotificationTokenAndSetOnUser(viewModel.viewModelScope, this@MainActivity)
        }

        appUpdateManager = AppUpdateManagerFactory.create(this)

        viewPager = findViewById(R.id.pager)
        bottomBar = findViewById(R.id.bottomBar)
        bottomSheet = findViewById(R.id.clBottomSheet)
        topSheet = findViewById(R.id.clTopSheet)
        infoSheet = findViewById(R.id.clInfoSheet)
        clContent = findViewById(R.id.clContent)
        overlay = findViewById(R.id.vOverlay)
        sheetOverlay = findViewById(R.id.vSheetOverlay)
        cvCoins = findViewById(R.id.cvCoins)
        dlDrawer = findViewById(R.id.dlDrawer)
        val drawerListener = object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // slideOffset goes from 0 when closed to 1 when open. At 1 the content scales to
                // 0.97 (1 - 0.03) and the overlay reaches alpha 0.5; at 0.4 the scale is 0.988 and
                // the alpha is 0.2.
                if (slideOffset >= 0f) {
                    val scaleFactor = 1 - (0.03f * slideOffset)
                    clContent.scaleX = scaleFactor
                    clContent.scaleY = scaleFactor

                    overlay.alpha = slideOffset * 0.5f
                }
            }

            // Opening is logged as a screen view and closing as an event on the same "drawer"
            // screen.
            override fun onDrawerOpened(drawerView: View) {
                viewModel.analyticsProvider.trackScreenView("drawer", null)
            }

            override fun onDrawerClosed(drawerView: View) {
                viewModel.analyticsProvider.trackScreenEvent("drawer", "closed", null)
            }

        }
        dlDrawer.addDrawerListener(drawerListener)

        // checkIfOnboarded launches OnboardingActivity through this launcher, so the onboarding
        // result reaches the handler built here.
        onboardingActivityCallback =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityResultHandler(this, 0)
            )
        groupInviteRegisterActivityCallback =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultAction(26, this))
        challengeInviteRegisterActivityCallback =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityResultHandler(this, 1)
            )

        // Every sheet starts hidden and hideable with a 1-pixel peek height, so only
        // showSheetFragment brings one into view. Dragging is off, so this sheet opens and closes
        // only from code.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
            this.isHideable = true
            this.isDraggable = false
            this.peekHeight = 1
            this.state = BottomSheetBehavior.STATE_HIDDEN

            this.addBottomSheetCallback(ContentScaleSheetCallback(this@MainActivity))
        }

        topSheetBehavior = BottomSheetBehavior.from(topSheet).apply {
            this.isHideable = true
            this.isDraggable = false
            this.peekHeight = 1
            this.state = BottomSheetBehavior.STATE_HIDDEN

            this.addBottomSheetCallback(TopSheetCallback(this@MainActivity))
        }

        // Unlike the other two, the info sheet keeps the default isDraggable of true, so the user
        // can drag it.
        infoSheetBehavior = BottomSheetBehavior.from(infoSheet).apply {
            this.isHideable = true
            this.peekHeight = 1
            this.state = BottomSheetBehavior.STATE_HIDDEN

            this.addBottomSheetCallback(SheetStateCallback(this@MainActivity))
        }

        val adapter = TabPagerAdapter(this)
        viewPager.adapter = adapter

        // With swiping disabled, pages change only through the bottom bar, selectTab or
        // onBackPressed.
        viewPager.isUserInputEnabled = false
        // A limit equal to the tab count keeps every tab page alive offscreen instead of
        // rebuilding it on each switch.
        viewPager.offscreenPageLimit = Tab.values().size
        viewPager.registerOnPageChangeCallback(TabPageChangeCallback(this))

        // Tabs are added in enum order, so each bar index equals the tab's ordinal, which
        // selectTab relies on. A missing icon drawable aborts onCreate with
        // IllegalArgumentException.
        Tab.values().forEach {
            val title = it.title
            val icon = ContextCompat.getDrawable(bottomBar.context, it.iconRes)
                ?: throw IllegalArgumentException("Icon drawable cannot be null.")
            bottomBar.addTab(bottomBar.createTab(icon, title, -1))
        }

        bottomBar.setupWithViewPager2(viewPager)

        // createFromAsset throws if the font file is missing from assets.
        bottomBar.typeface = Typeface.createFromAsset(assets, "fonts/poppins_bold.ttf")

        navigationEventListener = ShowGroupSummaryHandler(this)

        // The count is always updated, but the view is shown and animated only when coins rise
        // from a known value. For example, 5 to 8 animates, while -1 to 8 or 8 to 5 does not. The
        // animation is posted to the view's queue so it runs after the visibility change.
        viewModel.stateLiveData.observe(this, CallbackObserver(9) { state: MainViewModel.CoinState ->
            cvCoins.setCoinCount(state.coins)

            if (state.previousCoins != -1 && state.previousCoins < state.coins) {
                cvCoins.visibility = View.VISIBLE
                cvCoins.post { CoinsView.slideOut(cvCoins) }
            }
        })

        cvCoins.setOnClickListener(ClickHandler(9, this))

        checkForAppUpdate()

        // The dynamic-link lookup for the launching intent gets the same onboarding check on its
        // success, failure and cancel paths. The success listener is tied to this activity, so the
        // Tasks API removes it when the activity stops; the other two are not tied to the
        // activity.
        val onboardingCheck = ::checkIfOnboarded
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this, SuccessCallback(9, DynamicLinkListener(this, onboardingCheck)))
            .addOnFailureListener(FailureCallbackAdapter(onboardingCheck))
            .addOnCanceledListener(SuccessCallbackAdapter(onboardingCheck))
    }

    /**
     * Builds its own manager, registers the install-state handler on it, and stores both so that
     * onDestroy can unregister the handler. The fetched update info then goes to the success
     * listener.
     */
    private fun checkForAppUpdate() {
        val updateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = updateManager.appUpdateInfo

        val handler = InstallStateHandler(updateManager)
        updateManager.registerListener(handler)
        installUpdateManager = updateManager
        installStateHandler = handler

        // The listener runs on the main thread, at once if the task is already complete
        appUpdateInfoTask.addOnSuccessListener(FailureCallbackAdapter(GroupEventHandler(updateManager, this)))
    }

    /**
     * Onboarding launches only when the passed flag is false and the stored "onboarding"
     * preference is also false, with a missing preference read as false. For example, a false flag
     * and no stored value launch OnboardingActivity, while either one being true does nothing.
     */
    private fun checkIfOnboarded(isOnboarded: Boolean) {
        if (!isOnboarded) {
            val sharedPref = getSharedPreferences("PREF", Context.MODE_PRIVATE)
            if (!sharedPref.getBoolean("onboarding", false)) {

                val i = Intent(this, OnboardingActivity::class.java)
                onboardingActivityCallback.launch(i)
            }
        }

    }

    /**
     * Removes only the listener registered in checkForAppUpdate, then clears both references so
     * they are not held past destruction.
     */
    override fun onDestroy() {
        installStateHandler?.let { installUpdateManager?.unregisterListener(it) }
        installStateHandler = null
        installUpdateManager = null
        super.onDestroy()
    }

    /**
     * Wrapping happens before any resource lookup, so the activity resolves resources through
     * LocaleContextWrapper's context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    /**
     * Each press closes at most one expanded sheet, checked in the order info, top, bottom. With
     * no sheet expanded, it moves one tab left, or uses the default back behavior on the first
     * tab. For example, on tab 2 with no sheet open, back selects tab 1.
     */
    override fun onBackPressed() {
        if (infoSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            // Turns top-sheet clicks back on, since showing the info sheet turned them off.
            topSheet.isClickable = true
            infoSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            return
        }

        if (topSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            // hideTopSheet also turns bottom-sheet clicks back on, since showing the top sheet
            // turned them off.
            hideTopSheet()
            return
        }

        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            return
        }

        when {
            viewPager.currentItem == 0 -> {
                super.onBackPressed()
            }
            else -> {
                // Bar and pager are both set so they stay on the same index.
                val tabIndex = viewPager.currentItem - 1
                bottomBar.selectTabAt(tabIndex, true)
                viewPager.currentItem = tabIndex
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // A new listener is added on every resume. It runs at once if the task has already
        // completed, otherwise when it finishes.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(SuccessCallbackAdapter { info: AppUpdateInfo ->
            if (info.updateAvailability() == 3) {
                appUpdateManager.startUpdateFlow(info, this, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
            }
        })
    }

    /**
     * Opens a new list sheet on the bottom container with empty arguments. It matches
     * showHomeSheet except that the caller chooses whether to animate.
     */
    fun showListSheet(animate: Boolean) {
        val fragment = ListSheetFragment(true)
        fragment.arguments = bundleOf()
        showSheetFragment(fragment, animate = animate, position = SheetPosition.BOTTOM)
    }

    /**
     * Relies on tabs being added in enum order, so the ordinal serves as both the page index and
     * the bar index.
     */
    fun selectTab(tab: Tab, animate: Boolean) {
        viewPager.setCurrentItem(tab.ordinal, animate)
        bottomBar.selectTabAt(tab.ordinal, animate)
    }

    /**
     * Articles open as a dialog fragment rather than in a sheet container. bundleOf accepts the
     * article only if its type is Serializable or Parcelable, and otherwise throws
     * IllegalArgumentException.
     */
    fun showArticle(article: Article) {
        val fragment = ArticleFragment()
        fragment.arguments = bundleOf("article" to article)
        fragment.show(supportFragmentManager, fragment.tag)
    }

    /**
     * The same fragment is used, but it receives only the id under "articleId" instead of the
     * article under "article".
     */
    fun showArticleById(articleId: String) {
        val fragment = ArticleFragment()
        fragment.arguments = bundleOf("articleId" to articleId)
        fragment.show(supportFragmentManager, fragment.tag)
    }

    /**
     * Uses productId when given, or else a random entry from EncouragementList, and random()
     * throws NoSuchElementException on an empty list. The close callback first calls
     * onBackPressed, which hides the expanded bottom sheet, then logs analyticsId if one was
     * passed.
     */
    fun showRetryScreen(productId: Int?, analyticsId: String? = null) {
        val encouragementId = productId
            ?: EncouragementList.encouragementIds.random()

        val fragment = SuccessScreenFragment(encouragementId) {
            onBackPressed()
            analyticsId?.also { viewModel.analyticsProvider.trackEvent(it) }
        }
        fragment.arguments = bundleOf()
        showSheetFragment(
            fragment,
            animate = false,
            position = SheetPosition.BOTTOM
        )

    }

    /**
     * The "product" key is set only for a non-null product, so the fragment must handle it being
     * absent, while "userProduct" is always set.
     */
    fun showProductDetails(product: Product?, userProduct: UserProduct) {
        val fragment = ProductDetailFragment()
        val bundle = Bundle()
        if (product != null) {
            bundle.putSerializable("product", product)
        }
        bundle.putSerializable("userProduct", userProduct)
        fragment.arguments = bundle
        showSheetFragment(fragment, animate = false, position = SheetPosition.BOTTOM)
    }

    fun showGroupDetails(group: Group) {
        val fragment = GroupFragment()
        fragment.arguments = bundleOf("group" to group)
        showSheetFragment(fragment, animate = false, position = SheetPosition.BOTTOM)
    }

    fun showHomeSheet() {
        val fragment = ListSheetFragment(true)
        fragment.arguments = Bundle()
        showSheetFragment(fragment, animate = true, position = SheetPosition.BOTTOM)
    }

    /**
     * A null postcode is still stored under "postcode", as a null value.
     */
    fun showPostcodeSheet(postcode: String?) {
        val fragment = CreateAuthorityPromptFragment()
        val bundle = Bundle()
        bundle.putSerializable("postcode", postcode)
        fragment.arguments = bundle
        showSheetFragment(fragment, animate = true, position = SheetPosition.BOTTOM)
    }

    /**
     * Name, id and scheme names are always stored, and the scheme id and postcode keys are added
     * only when non-null. The list is copied because putStringArrayList takes an ArrayList.
     */
    fun showLocalAuthority(
        localAuthorityName: String,
        localAuthorityId: String,
        foodWasteSchemeId: String?,
        postcode: String?,
        schemeNames: List<String>
    ) {
        val fragment = BeldeRelFragment()
        val bundle = Bundle()
        bundle.putSerializable("localAuthorityId", localAuthorityId)
        bundle.putSerializable("localAuthorityName", localAuthorityName)
        bundle.putStringArrayList("schemeNames", ArrayList(schemeNames))
        if (foodWasteSchemeId != null) {
            bundle.putSerializable("foodWasteSchemeId", foodWasteSchemeId)
        }
        if (postcode != null) {
            bundle.putSerializable("postcode", postcode)
        }
        fragment.arguments = bundle
        showSheetFragment(
            fragment, animate = true,
            position = SheetPosition.BOTTOM
        )
    }

    /**
     * The packaging list travels as a Gson JSON string, so the receiving fragment must decode it
     * with a matching element type. This is the only shown caller that targets the top sheet.
     */
    fun showPackagingSheet(userProduct: UserProduct, packaging: List<Packaging>) {
        val fragment = SelectContainerFragment()
        val bundle = Bundle()
        bundle.putSerializable("userProduct", userProduct)
        bundle.putString("packaging", Gson().toJson(packaging))
        fragment.arguments = bundle
        showSheetFragment(fragment, true, SheetPosition.TOP)
    }

    fun showCustomLocalAuthority(isDisplayingCustomLocalAuthority: Boolean) {
        val fragment = LocalAuthorityFragment()
        val bundle = Bundle()
        bundle.putBoolean("isDisplayingCustomLocalAuthority", isDisplayingCustomLocalAuthority)
        fragment.arguments = bundle
        showSheetFragment(
            fragment,
            animate = false,
            position = SheetPosition.BOTTOM
        )
    }

    /**
     * Shows the hello dialog through the fragment manager rather than a sheet container.
     */
    fun showDialogFragment(postcode: String?) {
        val dialog = SayHelloDialog.create(postcode, true)
        dialog.show(supportFragmentManager, dialog.tag)
    }

    /**
     * The replace is committed asynchronously, but the sheet state changes immediately, and commit
     * throws IllegalStateException once the activity state is saved. Clickability is set so
     * touches reach the front sheet: top disables bottom clicks, bottom enables itself and
     * disables top, and info disables both.
     */
    fun showSheetFragment(
        fragment: Fragment,
        animate: Boolean = false,
        position: SheetPosition = SheetPosition.BOTTOM
    ) {
        val fragManager = supportFragmentManager

        fragManager.beginTransaction().apply {
            if (animate) {
                // enter / exit animations, no pop animations
                setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, 0, 0)
            }

            when (position) {
                SheetPosition.TOP -> replace(R.id.clTopSheet, fragment)
                SheetPosition.BOTTOM -> replace(R.id.clBottomSheet, fragment)
                SheetPosition.INFO -> replace(R.id.clInfoSheet, fragment)
            }
            commit()
        }

        when (position) {
            SheetPosition.TOP -> {
                topSheet.visibility = View.VISIBLE
                topSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheet.isClickable = false
            }
            SheetPosition.BOTTOM -> {
                bottomSheet.isClickable = true
                topSheet.isClickable = false
                bottomSheet.visibility = View.VISIBLE
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            SheetPosition.INFO -> {
                bottomSheet.isClickable = false
                topSheet.isClickable = false
                infoSheet.visibility = View.VISIBLE
                infoSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Starts StoryActivity without expecting a result, passing the id in the "storyId" extra.
     */
    fun openStory(storyId: String) {
        startActivity(
            Intent(this, StoryActivity::class.java).apply {
                putExtra("storyId", storyId)
            }
        )
    }

    /**
     * Only the two buttons can close this dialog, and a tap on either dismisses it after its
     * listener runs.
     */
    fun showLookupSuccessDialog() {
        AlertDialog.Builder(this, R.style.HorizonAlertDialog).apply {
            // not cancelable
            this.setCancelable(false)
            this.setTitle(R.string.lookup_success_dialog_title)
            this.setMessage(R.string.lookup_success_dialog_body)
            this.setPositiveButton(R.string.lookup_success_dialog_primary_button, MainActivityDialogListener(this@MainActivity, 1))
            this.setNegativeButton(R.string.common_cancel_button, DismissListener(3))
        }.create().show()
    }

    /**
     * Turns bottom-sheet clicks back on, then hides the top sheet through its behavior; the
     * container's visibility stays VISIBLE.
     */
    fun hideTopSheet() {
        bottomSheet.isClickable = true
        topSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
