/*
 * Turns each HomeAction from the main screen into a call on the host MainActivity. Depending on
 * the action, it opens an article or story by id, starts RegisterActivity, opens the drawer from
 * the start edge, selects the map tab, shows GlobalStatsFragment in a sheet, or shows the say
 * hello dialog. Two actions do nothing here.
 */
package app.main2

import android.content.Intent
import androidx.core.view.GravityCompat
import app.dashboard.analytics.GlobalStatsFragment
import app.help.SayHelloDialog
import app.home.HomeAction
import app.main3.Tab
import com.allatia.horizon.features.register.RegisterActivity
import com.allatia.horizon.main.MainActivity

class MainEventHandler(private val navHost: HomeNavGraph):  (HomeAction) -> Unit {
        override fun invoke(data: HomeAction) {
            // Every handled branch casts navHost.context to MainActivity. Any such tap therefore
            // throws if the graph holds a null context or one that is not a MainActivity.
            when(data) {
                is HomeAction.DidTapArticle -> (navHost.context as MainActivity).showArticleById(data.articleId)
                is HomeAction.DidTapRegister -> {
                    (navHost.context as MainActivity).startActivity(
                        Intent(
                            navHost.context,
                            RegisterActivity::class.java
                        )
                    )
                }
                is HomeAction.DidTapProfile -> {
                    (navHost.context as MainActivity).dlDrawer.openDrawer(GravityCompat.START)
                }
                is HomeAction.DidTapPendingReturns -> (navHost.context as MainActivity).selectTab(
                    Tab.MAP,
                    true
                )
                is HomeAction.DidTapAlteTor ->  (navHost.context as MainActivity).showSheetFragment(
                    GlobalStatsFragment()
                )
                is HomeAction.DidTapStory ->  (navHost.context as MainActivity).openStory(data.storyId)
                is HomeAction.DidTapContactUs -> SayHelloDialog.Factory.create().also {
                    // The dialog's own tag serves as its fragment manager tag.
                    it.show(
                        (navHost.context as MainActivity).supportFragmentManager,
                        it.tag
                    )
                }
                // The short message is handled on the screen, and the articles tap has no
                // destination here.
                is HomeAction.DidTapShortMessage, is HomeAction.DidTapArticles -> Unit
            }

        }
    }
