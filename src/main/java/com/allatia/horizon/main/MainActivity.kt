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
import androidx.lifecycle.ViewModelLazy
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
import app.home.HomeSheetFragment
import app.list.ListSheetFragment
import app.locale.LocaleConfig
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
import app.main3.UserChangesCoroutine
import packaging.selection.SelectContainerFragment
import app.postcode.PostcodeSheetFragment
import app.product.ProductDetailsFragment
import app.success.SuccessScreenFragment
import com.google.android.gms.internal.firebase_auth_api.e9_2
import com.google.android.gms.internal.firebase_auth_api.i3_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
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
import java.util.ArrayDeque
import kotlinx.coroutines.launch
import n9.h8_2
import nl.joery.animatedbottombar.AnimatedBottomBar

class MainActivity : AppCompatActivity() {

    enum class SheetPosition {
        TOP, BOTTOM, INFO
    }

    val viewModel: MainViewModel by run {
        val koinScope = h8_2.F(this)
        ViewModelLazy(
            MainViewModel::class,
            { viewModelStore },
            { mb.g_2.m(this, MainViewModel::class, null, null, null, koinScope) }
        )
    }

    /**
     * Created once on first use; the 1 is passed as given.
     */
    val initLazy = i3_2.H(1, al.a_2(null, null))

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

    lateinit var appUpdateManager: gb.b_2

    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    lateinit var topSheetBehavior: BottomSheetBehavior<*>
    lateinit var infoSheetBehavior: BottomSheetBehavior<*>

    lateinit var onboardingActivityCallback: androidx.activity.result.c_2<Intent>
    lateinit var profileLauncher: androidx.activity.result.c_2<Intent>
    lateinit var loginLauncher: androidx.activity.result.c_2<Intent>

    lateinit var navigationHelper: ShowGroupSummaryHandler

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Throws if the drawer layout holds no drawer at the START edge, so call it only after
         * onCreate has set dlDrawer.
         */
        @JvmStatic
        fun closeDrawer(activity: MainActivity) {
            val drawer = activity.dlDrawer
            val drawerView = drawer.d(GravityCompat.START)
                ?: throw IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.i(GravityCompat.START))
            drawer.b(drawerView, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        viewModel.viewModelScope.launch(block = UserChangesCoroutine(viewModel, null))

        // Push token registration only runs once notifications may be posted
        val canPostNotifications: Boolean
        if (!NotificationPermission.isPostNotificationsSupported ||
            r3.a_2.a(this, Manifest.permission.POST_NOTIFICATIONS) == 0
        ) {
            canPostNotifications = true
        } else {
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            canPostNotifications = false
        }
        if (canPostNotifications) {
            viewModel.pushTokenManager.register(viewModel.viewModelScope, this@MainActivity)
        }

        appUpdateManager = e9_2.g(this)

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
        val drawerListener = object : DrawerLayout.d_2 {
            override fun a() {
            }
            override fun d(drawerView: View, slideOffset: Float) {
                if (slideOffset > 0f) {
                    // Shrinks the content by up to 3% as the drawer opens. At offset 0.5 the scale
                    // is 0.985; fully open it is 0.97, with the overlay alpha at 0.5.
                    val scaleFactor = 1 - (0.03f * slideOffset)
                    clContent.scaleX = scaleFactor
                    clContent.scaleY = scaleFactor

                    overlay.alpha = slideOffset * 0.5f
                }
            }

            override fun b(drawerView: View) {
                viewModel.analyticsProvider.trackScreenView("drawer", null)
            }

            override fun c(drawerView: View) {
                viewModel.analyticsProvider.trackScreenEvent("drawer", "closed", null)
            }

        }
        // The listener list is created on first use so the add below never hits null.
        if (dlDrawer.Q == null) {
            dlDrawer.Q = ArrayList()
        }
        dlDrawer.Q.add(drawerListener)

        onboardingActivityCallback =
            registerForActivityResult(
                d.d_2(),
                ActivityResultHandler(this, 0)
            )
        profileLauncher =
            registerForActivityResult(d.d_2(), ActivityResultAction(26, this))
        loginLauncher =
            registerForActivityResult(
                d.d_2(),
                ActivityResultHandler(this, 1)
            )

        bottomSheetBehavior = BottomSheetBehavior.x(bottomSheet).apply {
            this.B(true)
            this.I = false
            this.D(1)
            this.E(BottomSheetBehavior.STATE_HIDDEN)

            this.s(ContentScaleSheetCallback(this@MainActivity))
        }

        topSheetBehavior = BottomSheetBehavior.x(topSheet).apply {
            this.B(true)
            this.I = false
            this.D(1)
            this.E(BottomSheetBehavior.STATE_HIDDEN)

            this.s(TopSheetCallback(this@MainActivity))
        }

        infoSheetBehavior = BottomSheetBehavior.x(infoSheet).apply {
            this.B(true)
            this.D(1)
            this.E(BottomSheetBehavior.STATE_HIDDEN)

            this.s(SheetStateCallback(this@MainActivity))
        }

        val adapter = TabPagerAdapter(this)
        viewPager.adapter = adapter

        // Swiping is off, so tabs change only through the bottom bar or selectTab.
        viewPager.isUserInputEnabled = false
        // Keeps every tab page alive, so switching tabs does not recreate its fragment.
        viewPager.offscreenPageLimit = Tab.values().size
        viewPager.c.a.add(TabPageChangeCallback(this))

        // Tabs are added in enum order, so a Tab's ordinal is both its pager index and its bar
        // index. A missing icon throws and aborts onCreate.
        Tab.values().forEach {
            val title = it.title
            val icon = r3.a_2.b_2.b(bottomBar.context, it.icon)
                ?: throw IllegalArgumentException("Icon drawable cannot be null.")
            bottomBar.a(AnimatedBottomBar.h_2(icon, title, -1))
        }

        bottomBar.setupWithViewPager2(viewPager)

        bottomBar.setTypeface(Typeface.createFromAsset(assets, "fonts/poppins_bold.ttf"))

        navigationHelper = ShowGroupSummaryHandler(this)

        viewModel.stateLiveData.observeForever(CallbackObserver(9) { state: MainViewModel.CoinsState ->
            cvCoins.setCoinCount(state.coins)

            // -1 in previousCoins means there was no earlier count. The badge then shows only on a
            // real increase, not on first load or a decrease.
            if (state.previousCoins != -1 && state.previousCoins < state.coins) {
                cvCoins.visibility = View.VISIBLE
                cvCoins.post(androidx.activity.b_2(20, cvCoins))
            }
        })

        cvCoins.setOnClickListener(ClickHandler(9, this))

        checkForAppUpdate()

        // Success, failure and cancel all end in checkIfOnboarded, so the onboarding check runs
        // however the link lookup ends.
        val onboardingCheck = ::checkIfOnboarded
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this, SuccessCallback(9, DynamicLinkListener(this, onboardingCheck)))
            .addOnFailureListener(FailureCallbackAdapter(onboardingCheck))
            .addOnCanceledListener(SuccessCallbackAdapter(onboardingCheck))
    }

    private fun checkForAppUpdate() {
        val updateManager = e9_2.g(this)
        val appUpdateInfoTask = updateManager.b()

        updateManager.c(InstallStateHandler(updateManager))

        // Queue the listener on the main-thread executor and flush it if the task is already complete
        val listener = rb.e(rb.c_2.a, FailureCallbackAdapter(GroupEventHandler(updateManager, this)))
        val listenerQueue = appUpdateInfoTask.b
        synchronized(listenerQueue.a) {
            if (listenerQueue.b == null) {
                listenerQueue.b = ArrayDeque()
            }
            listenerQueue.b.add(listener)
        }
        val complete = synchronized(appUpdateInfoTask.a) { appUpdateInfoTask.c }
        if (complete) {
            appUpdateInfoTask.b.a(appUpdateInfoTask)
        }
    }

    private fun checkIfOnboarded(isOnboarded: Boolean) {
        // Onboarding opens only if the flag is false and the "onboarding" preference is unset or
        // false. On a fresh install the default of false applies.
        if (!isOnboarded) {
            val sharedPref = getSharedPreferences("PREF", Context.MODE_PRIVATE)
            if (!sharedPref.getBoolean("onboarding", false)) {

                val i = Intent(this, OnboardingActivity::class.java)
                onboardingActivityCallback.a(i)
            }
        }

    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping happens before super so the activity's resources resolve through the wrapped
        // context.
        super.attachBaseContext(LocaleConfig.wrap(newBase))
    }

    override fun onBackPressed() {
        // Sheets are closed from the topmost layer down, one per back press: info, then top, then
        // bottom. Closing the info sheet makes the top sheet clickable again.
        if (infoSheetBehavior.J == BottomSheetBehavior.STATE_EXPANDED) {
            topSheet.isClickable = true
            infoSheetBehavior.E(BottomSheetBehavior.STATE_HIDDEN)
            return
        }

        if (topSheetBehavior.J == BottomSheetBehavior.STATE_EXPANDED) {
            hideTopSheet()
            return
        }

        if (bottomSheetBehavior.J == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.E(BottomSheetBehavior.STATE_HIDDEN)
            return
        }

        when {
            // Only the first tab leaves the activity. Any other tab steps back one; from tab 2
            // back goes to tab 1, with the bar moved first so it matches the pager.
            viewPager.currentItem == 0 -> {
                super.onBackPressed()
            }
            else -> {
                val tabIndex = viewPager.currentItem - 1
                bottomBar.e(tabIndex, true)
                viewPager.currentItem = tabIndex
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // A new listener is queued on every resume. It runs at once if the task has already
        // completed, otherwise when it finishes.
        val appUpdateInfoTask = appUpdateManager.b()
        val listener = rb.e(rb.c_2.a, SuccessCallbackAdapter { info: gb.a_2 ->
            if (info.n() == 3) {
                appUpdateManager.d(info, this)
            }
        })
        val listenerQueue = appUpdateInfoTask.b
        synchronized(listenerQueue.a) {
            if (listenerQueue.b == null) {
                listenerQueue.b = ArrayDeque()
            }
            listenerQueue.b.add(listener)
        }
        val complete = synchronized(appUpdateInfoTask.a) { appUpdateInfoTask.c }
        if (!complete) {
            return
        }
        appUpdateInfoTask.b.a(appUpdateInfoTask)
    }

    fun showListSheet(animate: Boolean) {
        val fragment = ListSheetFragment(true)
        fragment.arguments = bundleOf()
        showSheetFragment(fragment, animate = animate, position = SheetPosition.BOTTOM)
    }

    fun selectTab(tab: Tab, animate: Boolean) {
        viewPager.b(tab.ordinal, animate)
        bottomBar.e(tab.ordinal, animate)
    }

    fun showArticle(article: Article) {
        val fragment = ArticleFragment()
        fragment.arguments = bundleOf("article" to article)
        fragment.i(supportFragmentManager, fragment.tag)
    }

    fun showArticleById(articleId: String) {
        val fragment = ArticleFragment()
        fragment.arguments = bundleOf("articleId" to articleId)
        fragment.i(supportFragmentManager, fragment.tag)
    }

    fun showRetryScreen(productId: Int?, analyticsId: String?) {
        // A null productId picks a random encouragement id. random() throws NoSuchElementException
        // if the list is empty.
        val encouragementId = productId
            ?: EncouragementList.encouragementIds.random()

        // On close, the sheet is first dismissed through onBackPressed, and only then is
        // analyticsId tracked, when it is not null.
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

    fun showProductDetails(product: Product?, userProduct: UserProduct) {
        val fragment = ProductDetailsFragment()
        val bundle = Bundle()
        // When product is null the "product" key is left out, so the fragment must treat a missing
        // key as no product.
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
        val fragment = HomeSheetFragment()
        fragment.arguments = Bundle()
        showSheetFragment(fragment, animate = true, position = SheetPosition.BOTTOM)
    }

    fun showPostcodeSheet(postcode: String?) {
        val fragment = PostcodeSheetFragment()
        val bundle = Bundle()
        // Unlike the other optional values, a null postcode is still stored under its key.
        bundle.putSerializable("postcode", postcode)
        fragment.arguments = bundle
        showSheetFragment(fragment, animate = true, position = SheetPosition.BOTTOM)
    }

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
        // Copied into an ArrayList because the Bundle needs one for a string list.
        bundle.putStringArrayList("schemeNames", ArrayList(schemeNames))
        // Optional values are left out when null rather than stored as null.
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

    fun showPackagingSheet(userProduct: UserProduct, packaging: List<Packaging>) {
        val fragment = SelectContainerFragment()
        val bundle = Bundle()
        bundle.putSerializable("userProduct", userProduct)
        // The packaging list goes in as a String built by Gson, so the fragment must read it back
        // with Gson using the same element type.
        bundle.putString("packaging", Gson().f(packaging))
        fragment.arguments = bundle
        // This is the only caller that uses the top sheet.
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

    fun showDialogFragment(postcode: String?) {
        val dialog = SayHelloDialog.newInstance(postcode, true)
        dialog.i(supportFragmentManager, dialog.tag)
    }

    /**
     * Replaces whatever fragment is in the chosen sheet container, then expands that sheet.
     */
    private fun showSheetFragment(
        fragment: Fragment,
        animate: Boolean,
        position: SheetPosition
    ) {
        val fragManager = supportFragmentManager

        androidx.fragment.app.a_2(fragManager).apply {
            if (animate) {
                // enter / exit animations, no pop animations
                this.b = R.animator.slide_in_left
                this.c = R.animator.slide_out_right
                this.d = 0
                this.e = 0
            }

            // Each position has its own container, and this must match the sheet expanded below.
            when (position) {
                SheetPosition.TOP -> this.d(fragment, R.id.clTopSheet)
                SheetPosition.BOTTOM -> this.d(fragment, R.id.clBottomSheet)
                SheetPosition.INFO -> this.d(fragment, R.id.clInfoSheet)
            }
            this.f(false)
        }

        when (position) {
            // While the top sheet is up, the bottom sheet is made non-clickable. hideTopSheet and
            // the back handling restore it.
            SheetPosition.TOP -> {
                topSheet.visibility = View.VISIBLE
                topSheetBehavior.E(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheet.isClickable = false
            }
            // Showing the bottom sheet re-enables its clicks and turns off the top sheet's clicks.
            SheetPosition.BOTTOM -> {
                bottomSheet.isClickable = true
                topSheet.isClickable = false
                bottomSheet.visibility = View.VISIBLE
                bottomSheetBehavior.E(BottomSheetBehavior.STATE_EXPANDED)
            }
            // The info sheet sits above both others, so both are made non-clickable while it is
            // shown.
            SheetPosition.INFO -> {
                bottomSheet.isClickable = false
                topSheet.isClickable = false
                infoSheet.visibility = View.VISIBLE
                infoSheetBehavior.E(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    fun openStory(storyId: String) {
        startActivity(
            Intent(this, StoryActivity::class.java).apply {
                putExtra("storyId", storyId)
            }
        )
    }

    fun showLookupSuccessDialog() {
        androidx.appcompat.app.d_2.a_2(this, R.style.HorizonAlertDialog).apply {
            // not cancelable
            this.a.k = false
            this.e(R.string.lookup_success_dialog_title)
            this.b(R.string.lookup_success_dialog_body)
            this.d(R.string.lookup_success_dialog_primary_button, MainActivityDialogListener(this@MainActivity, 1))
            this.c(R.string.common_cancel_button, DismissListener(3))
        }.a().show()
    }

    fun hideTopSheet() {
        // Clickability is restored before hiding so the bottom sheet takes touches again once the
        // top sheet is gone.
        bottomSheet.isClickable = true
        topSheetBehavior.E(BottomSheetBehavior.STATE_HIDDEN)
    }
}
