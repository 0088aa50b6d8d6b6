/*
 * Closed set of navigation requests handed to an onNavigate callback; variants carry the tapped
 * item, and a when over them can be exhaustive.
 */
package app.groups.summary

import com.allatia.horizon.model.content.Article
import com.allatia.horizon.model.content.Linkable
import com.allatia.horizon.model.groups.Group

/* Navigation */

sealed class NavigationEvent {

    data class DidTapInviteMembers(val group: Group?) : NavigationEvent()

    data class DidTapNeedHelp(val groupName: String?) : NavigationEvent()

    /**
     * A single shared instance, as exit carries no payload.
     */
    object DidTapExit : NavigationEvent()

    data class DidTapFeaturedLink(val link: Linkable) : NavigationEvent()

    data class DidTapArticle(val article: Article) : NavigationEvent()

}
