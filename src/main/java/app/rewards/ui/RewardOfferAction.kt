/*
 * Binds a reward's offer and an optional code into a no-argument callback that passes both to
 * onOffer when invoked.
 */
package app.rewards.ui

import com.allatia.horizon.model.rewards.Reward

class RewardOfferAction(
    private val onOffer: (offer: String, rewardCode: String?) -> Unit,
    private val reward: Reward,
    private val code: String?
): () -> Unit {
    override fun invoke() {
        onOffer(reward.offer, code)
    }
}
