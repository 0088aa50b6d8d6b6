package app.challenge.ui

import com.allatia.horizon.model.network.HorizonFunctionsErrorCode
import com.allatia.horizon.model.network.HorizonFunctionsException
import com.google.android.gms.tasks.OnFailureListener
import livedata.mutation

/**
 * Runs when joining fails. The loading flag is always reset first; then the three known join
 * errors map to their own mutations, any other error code to SilentMutation, and an error without
 * a code to DoneStateMutation.
 */
internal class JoinChallengeFailureListener(
    private val viewModel: ChallengeDetailViewModel
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        val stateLiveData = viewModel.stateLiveData
        stateLiveData.mutation(ResetLoadingFlag)
        stateLiveData.mutation(
            when ((e as? HorizonFunctionsException)?.horizonFunctionsErrorCode()) {
                null -> DoneStateMutation
                HorizonFunctionsErrorCode.JOIN_CHALLENGE_DOES_NOT_EXIST -> IdleMutation
                HorizonFunctionsErrorCode.JOIN_CHALLENGE_NOT_OPEN -> PassiveMutation
                HorizonFunctionsErrorCode.JOIN_CHALLENGE_IS_PRIVATE -> QuietMutation
                else -> SilentMutation
            }
        )
    }
}
