/*
 * Runs a postcode lookup against a callable backend function and publishes the result as one
 * mutable state object through LiveData. lookupPostcode checks for a signed-in user, marks the
 * state as creating, picks a two-letter region code, and calls getHomeAreaStateV2, whose result
 * HomeAreaStateCallbackParser turns into a HomeAreaStateResponse. The success listener sorts the
 * response into a received local authority, a failure code or a downstream-failure state, while
 * failures go through reportError, which logs analytics and sets error codes.
 */
package postcode

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.firebase.Tracker
import analytics.firebase.TrackableScreen
import com.google.android.gms.tasks.Task
import app.firestore.AuthRepository
import app.firestore.HomeAreaStateCallbackParser
import app.firestore.LocalAuthorityRepository
import com.allatia.horizon.R
import com.allatia.horizon.model.localauthorities.HomeAreaStateResponse
import com.allatia.horizon.model.network.HorizonFunctionsErrorCode
import com.allatia.horizon.model.network.HorizonFunctionsException
import kotlinx.coroutines.launch
import livedata.mutation

/**
 * screenName and tracker implement TrackableScreen, so trackEvent and trackScreen report through
 * the injected analyticsProvider.
 */
class PostcodeViewModel(private val analyticsProvider: Tracker, applicationContext: Context, private val localAuthorityRepository: LocalAuthorityRepository, private val authRepository: AuthRepository) : ViewModel(),
    TrackableScreen {
    override val screenName = "postcode_lookup"
    override val tracker get() = analyticsProvider

    /**
     * The mutation blocks change fields in place on the live data's current instance, so fields a
     * transition leaves alone keep their earlier values; for example, the postcode stored when a
     * lookup starts is still there when STATE_FAILED arrives.
     */
    data class PostcodeViewModelState(
        var state: Int = STATE_CREATED,

        var errorCode: Int = ERROR_CREATE_PENDING,
        @StringRes var messageResId: Int = R.string.postcode_success_description,
        var postcode: String? = null,
        var deviceId: String? = null,
        var localAuthorityId: String? = null,
        var localAuthorityName: String? = null,
        var foodWasteSchemeId: String? = null,
        var selneRexIds: List<String> = listOf()
    ) {
        /**
         * State and error codes reuse the same numbers, so a value only has meaning in its own
         * field: 3 in state means STATE_FAILED, while 3 in errorCode means
         * ERROR_SERVICE_UNAVAILABLE.
         */
        companion object {
            const val STATE_FAILED_DOWNSTREAM = 4
            const val STATE_LOCAL_AUTHORITY_RECEIVED = 5

            const val ERROR_SERVICE_UNAVAILABLE = 3
            const val ERROR_DOWNSTREAM = 5
            const val STATE_FAILED = 3

            const val STATE_CREATING = 2
            const val STATE_CREATED = 1

            const val ERROR_CREATE_FAILED = 2
            const val ERROR_CREATE_PENDING = 1
            const val ERROR_UNSUPPORTED_COUNTRY = 4
        }
    }

    /**
     * Starts with a default instance (STATE_CREATED, ERROR_CREATE_PENDING), so observers get a
     * value at once and the value?. writes have an object to change.
     */
    private val stateLiveData = MutableLiveData<PostcodeViewModelState>(PostcodeViewModelState())
    val state: LiveData<PostcodeViewModelState> = stateLiveData

    /**
     * Names passed to trackEvent for analytics.
     */
    enum class PostcodeViewModelEvent {
        POSTCODE_LOOKUP_SUCCEEDED,
        POSTCODE_LOOKUP_FAILED,
        LOCAL_AUTHORITY_LOOKUP_SUCCEEDED,
        LOCAL_AUTHORITY_LOOKUP_FAILED
    }

    /**
     * Always logs a failed-lookup event and an error string, which ends in an empty string when
     * exception is null.
     */
    fun reportError(exception: Exception?) {
        trackEvent(PostcodeViewModelEvent.LOCAL_AUTHORITY_LOOKUP_FAILED, null)
        tracker.trackError("POSTCODE_LOOKUP_FAILED: ${exception ?: ""}")

        // A null code, from a null exception or one of another type, takes the else branch and
        // sets ERROR_CREATE_FAILED; a HorizonFunctionsErrorCode other than the two listed leaves
        // the state untouched.
        val errorCode = (exception as? HorizonFunctionsException)?.horizonFunctionsErrorCode()
        if (errorCode != null) {
            when (errorCode) {
                HorizonFunctionsErrorCode.LOCAL_AUTHORITY_DOWNSTREAM_ERROR -> stateLiveData.mutation { value?.state = PostcodeViewModelState.STATE_FAILED; value?.errorCode = PostcodeViewModelState.ERROR_DOWNSTREAM }
                HorizonFunctionsErrorCode.LOCAL_AUTHORITY_UNSUPPORTED_COUNTRY -> stateLiveData.mutation { value?.state = PostcodeViewModelState.STATE_FAILED; value?.errorCode = PostcodeViewModelState.ERROR_UNSUPPORTED_COUNTRY }
                else -> {}
            }
        } else {
            stateLiveData.mutation { value?.state = PostcodeViewModelState.STATE_FAILED; value?.errorCode = PostcodeViewModelState.ERROR_CREATE_FAILED }
        }
    }

    /**
     * With no current user, the call ends in reportError with a plain Exception, giving
     * STATE_FAILED with ERROR_CREATE_FAILED; the fragment then shows the home sheet and a generic
     * error toast.
     */
    fun lookupPostcode(postcode: String) {
        val userId = authRepository.getCurrentUserId()
        if (userId == null) {
            reportError(Exception("User is not logged in"))
            return
        }
        // Runs before the network call, so the fragment shows the loader and disables search while
        // the request is in flight; the stored postcode is later used to reopen the postcode sheet
        // on ERROR_UNSUPPORTED_COUNTRY.
        stateLiveData.mutation { value?.errorCode = PostcodeViewModelState.ERROR_CREATE_PENDING;value?.state = PostcodeViewModelState.STATE_CREATING; value?.postcode = postcode }

        // Reads the device-wide locale list rather than any app override; a first locale with no
        // country gives an empty string, which fails the length check and becomes "GB".
        val locales = Resources.getSystem().configuration.locales
        val countryCode = if (locales.isEmpty) null else locales[0].country
        val verifiedRegionCode = if (countryCode != null && countryCode.length == 2) countryCode else "GB"

        val backendClients = localAuthorityRepository.functions

        // continueWith runs the parser on the raw callable result; if the parser throws, the
        // resulting task fails and reaches the failure listener.
        val getHomeAreaStateV2: Task<HomeAreaStateResponse> = backendClients.functions.getHttpsCallable("getHomeAreaStateV2")
            .call(
                hashMapOf(
                    "userId" to userId,
                    "postcode" to postcode,
                    "regionCode" to verifiedRegionCode
                )
            )
            .continueWith(HomeAreaStateCallbackParser(backendClients))

        // Play services task listeners added without an executor run on the main thread, so the
        // LiveData writes below happen there.
        getHomeAreaStateV2
            .addOnFailureListener(::reportError)
            .addOnSuccessListener { homeAreaStateResponse ->
                trackEvent(PostcodeViewModelEvent.POSTCODE_LOOKUP_SUCCEEDED, null)
                trackEvent(PostcodeViewModelEvent.LOCAL_AUTHORITY_LOOKUP_SUCCEEDED, null)

                // If either flag is set, the response goes to the downstream-failure branch at the
                // end, whatever ids it carries.
                if (!homeAreaStateResponse.didSetSelneRex && !homeAreaStateResponse.didSetCustomScheme) {
                    // Path for a standard local authority, where the display name falls back to
                    // the id itself.
                    if (!homeAreaStateResponse.localAuthorityId.isNullOrEmpty()) {
                        if (homeAreaStateResponse.selneRexIds.isNotEmpty()) {
                            stateLiveData.mutation {
                                value?.state =
                                    PostcodeViewModelState.STATE_LOCAL_AUTHORITY_RECEIVED
                                value?.localAuthorityId =
                                    homeAreaStateResponse.localAuthorityId
                                value?.localAuthorityName =
                                    homeAreaStateResponse.localAuthorityDisplayName
                                        ?: homeAreaStateResponse.localAuthorityId
                                value?.foodWasteSchemeId = homeAreaStateResponse.foodWasteSchemeId
                                value?.selneRexIds = homeAreaStateResponse.selneRexIds
                            }
                        } else {
                            // With no selneRexIds the repository update runs in viewModelScope, so
                            // it is cancelled if the view model is cleared; this branch sets no
                            // state.
                            viewModelScope.launch {
                                localAuthorityRepository.updatePending(
                                    homeAreaStateResponse.localAuthorityId
                                )
                            }
                        }
                    } else if (!homeAreaStateResponse.customLocalAuthorityId.isNullOrEmpty()) {
                        // Path for a custom local authority, where the name falls back to a fixed
                        // label instead of the id.
                        if(homeAreaStateResponse.selneRexIds.isNotEmpty()) {
                            stateLiveData.mutation {
                                value?.state =
                                    PostcodeViewModelState.STATE_LOCAL_AUTHORITY_RECEIVED
                                value?.localAuthorityId =
                                    homeAreaStateResponse.customLocalAuthorityId
                                value?.localAuthorityName =
                                    homeAreaStateResponse.localAuthorityDisplayName
                                        ?: "Your home area"
                                value?.foodWasteSchemeId = homeAreaStateResponse.foodWasteSchemeId
                                value?.selneRexIds = homeAreaStateResponse.selneRexIds
                            }
                        } else {
                            // A custom authority with no selneRexIds is reported the same way as
                            // an unsupported country.
                            stateLiveData.mutation {
                                value?.state =
                                    PostcodeViewModelState.STATE_FAILED
                                value?.errorCode =
                                    PostcodeViewModelState.ERROR_UNSUPPORTED_COUNTRY
                            }
                        }
                    } else {
                        // With neither id present, the fragment reopens the postcode sheet with
                        // the stored postcode.
                        stateLiveData.mutation {
                            value?.state = PostcodeViewModelState.STATE_FAILED
                            value?.errorCode = PostcodeViewModelState.ERROR_UNSUPPORTED_COUNTRY
                        }
                    }
                } else {
                    // messageResId and deviceId are set together with the state, because the
                    // fragment passes both to the retry screen.
                    stateLiveData.mutation {
                        value?.state = PostcodeViewModelState.STATE_FAILED_DOWNSTREAM
                        value?.messageResId = R.string.postcode_nothing_more_description
                        value?.deviceId = homeAreaStateResponse.deviceId
                    }
                }
            }
    }
}
