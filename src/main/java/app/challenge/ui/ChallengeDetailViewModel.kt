package app.challenge.ui

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.firestore.AuthRepository
import app.firestore.FirebaseServices
import app.firestore.RewardsRepository
import app.main.DateFormats
import com.allatia.horizon.model.challenges.Challenge
import com.allatia.horizon.model.rewards.Reward
import java.text.NumberFormat
import livedata.mutation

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
    val challengeId: String?
) : ViewModel(),
    TrackableScreen {

    override val screenName = "challenge_detail"

    override val tracker = analyticsProvider

    @JvmField
    val stateLiveData = MutableLiveData(
        ChallengeDetailState()
    )

    /**
     * Limits output to one fraction digit in the default locale; for example, 12.34 becomes "12.3"
     * in English.
     */
    val percentFormat: Lazy<NumberFormat> = lazy {
        java.text.NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 1
        }
    }

    /**
     * The same object as stateLiveData, not a copy.
     */
    val mutableState: MutableLiveData<ChallengeDetailState> = stateLiveData

    /**
     * Fraction of the goal, from the challenge's progress percentage, capped at 1. For example, 60
     * gives 0.6 and 120 gives 1. It is null while there is no challenge or no progress.
     */
    val progress: LiveData<Float?> = mutableState.map { state ->
        state.challenge?.progressPercentage?.let { (it / 100).toFloat().coerceAtMost(1f) }
    }

    /**
     * The goal with its unit, and the percentage done while the challenge is not achieved.
     */
    val progressText: LiveData<String?> = mutableState.map { state ->
        ChallengeProgressMapper(this, 0).apply(state) as String?
    }

    /**
     * The challenge's end date, or null while there is no challenge or end date.
     */
    val subtitleLiveData: LiveData<String?> = mutableState.map { state ->
        state.challenge?.endDate?.let { dateFormatUtil.dateFormat.format(it.toDate()) }
    }

    /**
     * Whether the signed-in user is a member of the challenge.
     */
    val submittingLiveData: LiveData<Boolean> = mutableState.map { state ->
        ChallengeProgressMapper(this, 1).apply(state) as Boolean
    }

    /**
     * Null when there is no challenge or it has no rewardId.
     */
    val rewardId = mutableState.map { state ->

        state.challenge?.rewardId
    }

    val isSubmitting = mutableState.map { state -> state.isSubmitting }

    /**
     * Accepts any enum type, not only ChallengeEvent.
     */
    fun <E : Enum<E>> trackChallengeEvent(
        event: E,
        props: Map<String, String>?
    ) {

        trackEnumWithParams(
            event = event,
            params = props
        )
    }

    /**
     * Sets the message shown for a failed load or join; null clears it.
     */
    fun setErrorMessage(message: Int?) {
        stateLiveData.mutation { value?.errorMessage = message }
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
        @JvmField
        var challenge: Challenge? = null
        var reward: Reward? = null
        var isSubmitting = false
        var errorMessage: Int? = null
    }
}
