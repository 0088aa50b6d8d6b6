package app.challenge.ui

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.firestore.AuthRepository
import app.firestore.FirebaseServices
import app.firestore.RewardsRepository
import app.main.DateFormats
import com.allatia.horizon.model.challenges.Challenge
import com.allatia.horizon.model.rewards.Reward
import java.text.NumberFormat

/**
 * Exposes one challenge's state as LiveData. The derived values below recompute whenever
 * mutableState emits.
 */
class ChallengeDetailViewModel(
    analyticsProvider: Tracker,
    val authRepository: AuthRepository,
    val challengesRepository: FirebaseServices,
    val rewardsRepository: RewardsRepository,
    val dateFormatUtil: DateFormats,
    val challengeId: String
) : ViewModel(),
    TrackableScreen {

    override val screenName = "challenge_detail"

    override val tracker = analyticsProvider

    val stateLiveData = MutableLiveData(
        ChallengeDetailState()
    )

    /**
     * Limits output to one fraction digit in the default locale; for example, 12.34 becomes "12.3"
     * in English.
     */
    private val progressFormat: NumberFormat by lazy {
        java.text.NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 1
        }
    }

    /**
     * The same object as stateLiveData, not a copy.
     */
    val mutableState: MutableLiveData<ChallengeDetailState> = stateLiveData

    /**
     * Fraction of the goal, capped at 1. For example, 3 of 5 gives 0.6 and 7 of 5 gives 1. It is
     * null for planned challenges, missing progress or per-type data, and unknown types. A zero
     * goal yields 1 for a positive total and NaN for zero.
     */
    val progress: LiveData<Float> = Transformations.map(
        mutableState
    ) { state ->
        state.challenge?.let { challenge ->
            if (!challenge.isPlanned) {
                challenge.progress?.let { progress ->
                    when (progress.type) {
                        ChallengeTypes.DISTANCE ->
                            progress.distance?.let { distance ->
                                ((distance.total_distance ?: 0f) / (challenge.goal.toFloat())).coerceAtMost(
                                    maximumValue = 1f
                                )
                            }
                        ChallengeTypes.CLEANUP -> challenge.goal.toFloat()/100f
                        ChallengeTypes.REDCIRCLE ->
                            progress.redcircle?.let { redcircle ->
                                ((redcircle.total_redcircle_entries ?: 0f) / (challenge.goal.toFloat())).coerceAtMost(
                                    maximumValue = 1f
                                )
                            }
                        ChallengeTypes.REFERRAL ->
                            progress.referral?.let { referral ->
                                ((referral.total_referrals ?: 0f) / (challenge.goal.toFloat())).coerceAtMost(
                                    maximumValue = 1f
                                )
                            }
                        else -> null
                    }
                }
            }
        }
    }

    val progressText: LiveData<String> = Transformations.map(
        mutableState
    ) { state ->

        val challenge = state.challenge

        // The first matching branch wins. Planned shows the start date, complete shows the
        // completion time, and not started shows pickUpText. A null challenge gives an empty
        // string.
        when {

            challenge == null -> ""
            challenge.isPlanned -> dateFormatUtil.toDate(
                challenge.startDate
            )
            challenge.isComplete -> dateFormatUtil.toTime(
                challenge.completionTimestamp
            )
            !challenge.isComplete && !challenge.isStarted -> challenge.pickUpText
            challenge.progress != null -> {

                val progress = challenge.progress

                when (progress.type) {
                    // Only distance goes through progressFormat; the other types use plain
                    // toString.
                    ChallengeTypes.DISTANCE ->
                        progress.distance?.let { distance ->
                            progressFormat.format(
                                distance.total_distance ?: 0f
                            )
                        }

                    ChallengeTypes.CLEANUP ->
                        challenge.goal.toString()

                    ChallengeTypes.REFERRAL ->
                        progress.referral?.let { referral ->
                            referral.total_referrals.toString()
                        }

                    ChallengeTypes.REDCIRCLE ->
                        progress.redcircle?.let { redcircle ->
                            redcircle.total_redcircle_entries.toString()
                        }

                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Null when there is no challenge or it has no rewardId.
     */
    val rewardId = Transformations.map(
        mutableState
    ) { state ->

        state.challenge?.rewardId
    }

    val isSubmitting = Transformations.map(
        mutableState
    ) { state -> state.isSubmitting }

    /**
     * Accepts any enum type, not only ChallengeEvent.
     */
    fun <E : Enum<E>> trackChallengeEvent(
        event: E,
        props: Map<String, String>?
    ) {

        trackEnumWithParams(
            event = event,
            props = props
        )
    }

    fun trackChallengeScreen(
        params: Map<String, String>?
    ) {

        trackScreen(params)
    }

    /**
     * Fields are changed in place inside the LiveData value rather than replaced.
     */
    class ChallengeDetailState {
        var challenge: Challenge? = null
        var reward: Reward? = null
        var isSubmitting = false
    }
}
