/*
 * Shows onboarding as swipeable pages in a ViewPager2, with one fragment for each OnboardingScreen
 * value, and hides the page indicator when there is only one screen. onCreate must run before any
 * back press, because onBackPressed reads the pager. Back steps one page at a time until the first
 * page, where the activity's normal back handling applies. The base context is passed through
 * LocaleContextWrapper before it is attached.
 */
package com.allatia.horizon.features.onboarding

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.onboarding.OnboardingFragment
import app.onboarding.OnboardingScreen
import com.rd.PageIndicatorView2
import com.allatia.horizon.R
import locale.LocaleContextWrapper

class OnboardingActivity : AppCompatActivity() {

    private lateinit var viewPager: ViewPager2
    private lateinit var pageIndicatorView: PageIndicatorView2

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    override fun onBackPressed() {
        if (viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            viewPager.currentItem -= 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        viewPager = findViewById(R.id.pager)
        pageIndicatorView = findViewById(R.id.pageIndicatorView)
        val pagerAdapter = ScreenPagerAdapter(this)
        viewPager.adapter = pagerAdapter
        if (OnboardingScreen.values().size == 1) {
            pageIndicatorView.visibility = View.GONE
        }
    }

    private inner class ScreenPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = OnboardingScreen.values().size

        /**
         * Each fragment gets its screen as the enum name under the "screen" key. The position
         * indexes values() in declaration order, so position 0 is the first declared constant.
         */
        override fun createFragment(position: Int): Fragment {
            val screen = OnboardingScreen.values()[position]
            val fragment = OnboardingFragment()
            val bundle = Bundle()
            bundle.putString("screen", screen.name)
            fragment.arguments = bundle
            return fragment
        }
    }
}
