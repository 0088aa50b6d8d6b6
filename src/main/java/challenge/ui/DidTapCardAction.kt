/*
 * Wraps a challenge and its callback into a no-argument action that calls didTapCard(challenge).
 */
package challenge.ui

import com.allatia.horizon.model.challenges.Challenge

class DidTapCardAction(val didTapCard: (Challenge) -> Unit, val challenge: Challenge):() -> Unit {
    override fun invoke() {
        didTapCard(challenge)
    }
}
