/*
 * Serves as the terms button's click callback. It records TERMS_LINK_SELECTED first, then emits a
 * DidTapViewTerms event with the URL captured at construction.
 */
package app.challenge.ui2

import app.challenge.ui.ChallengeDetailViewModel
import app.challenge.ui.ChallengeEvent

internal class TermsLinkClickHandler(
    private val tracker: ChallengeDetailViewModel,
    private val onNavigationEvent: (NavigationEvent) -> Unit,
    private val termsUrl: String,
): () -> Unit {

    override fun invoke() {
        tracker.trackEvent(ChallengeEvent.TERMS_LINK_SELECTED)
        onNavigationEvent(NavigationEvent.DidTapViewTerms(termsUrl))
    }
}
