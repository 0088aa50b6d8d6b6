package productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.allatia.horizon.R
import app.rewards.ui.settingsRow

/**
 * Fixed headers and spacers for the product detail list. They are created once in this object and
 * shared by every composition.
 */
object ProductSectionComposables {

    val packagingSectionHeader: j1.a_2 = l9.b0_2.A(
        196208443,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                // The mask test finds no input change and the composer allows skipping, so the
                // header's earlier output is reused.
                composer.skipToGroupEnd()
            } else {
                // The three section headers share this call shape and differ only in the title
                // string resource. All use white as the colour.
                settingsRow(null, R.string.product_packaging_section, null, 0, R.color.white, null, composer, 0, 45)
            }
        },
        false,
    )

    val firstSpacer: j1.a_2 = l9.b0_2.A(
        1265689671,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The four spacers are identical, all passing 18f, so changing the gap between
                // sections means editing every one of them.
                gb.s_2.e(m9.ob_2.H(o1.h_2.a_2.a, 0.0f, 18f, 1), composer, 0x6)
            }
        },
        false,
    )

    val secondSpacer: j1.a_2 = l9.b0_2.A(
        1367776901,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                gb.s_2.e(m9.ob_2.H(o1.h_2.a_2.a, 0.0f, 18f, 1), composer, 0x6)
            }
        },
        false,
    )

    val ecoscoreSectionHeader: j1.a_2 = l9.b0_2.A(
        1818761155,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                settingsRow(null, R.string.product_ecoscore_section, null, 0, R.color.white, null, composer, 0, 45)
            }
        },
        false,
    )

    val thirdSpacer: j1.a_2 = l9.b0_2.A(
        1469864131,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                gb.s_2.e(m9.ob_2.H(o1.h_2.a_2.a, 0.0f, 18f, 1), composer, 0x6)
            }
        },
        false,
    )

    val relatedArticlesHeader: j1.a_2 = l9.b0_2.A(
        1869804770,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val title = R.string.product_related_articles_section
                lj.d0_2.s(16)
                lj.d0_2.s(14)
                h2.f_2.a
                // Same row as the other headers, with the related-articles title.
                settingsRow(null, title, null, 0, R.color.white, null, composer, 0, 45)
            }
        },
        false,
    )

    val fourthSpacer: j1.a_2 = l9.b0_2.A(
        1571951361,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                gb.s_2.e(m9.ob_2.H(o1.h_2.a_2.a, 0.0f, 18f, 1), composer, 0x6)
            }
        },
        false,
    )

    val relatedStoriesHeader: j1.a_2 = l9.b0_2.A(
        1920848385,
        { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val title = R.string.product_related_stories_section
                lj.d0_2.s(14)
                lj.d0_2.s(14)
                h2.f_2.a
                // Same row as the other headers, with the related-stories title.
                settingsRow(null, title, null, 0, R.color.white, null, composer, 0, 45)
            }
        },
        false,
    )

}
