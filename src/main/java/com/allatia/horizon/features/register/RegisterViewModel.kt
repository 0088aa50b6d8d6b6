/*
 * Drives a sign-in screen that switches among registering, logging in and resetting a password,
 * keeping that mode and any errors in one mutable UiState inside a LiveData. onSubmit reads the
 * current mode, validates the input, then calls login, register or sendPasswordReset in
 * viewModelScope. Each of these writes its outcome back into the same UiState and reports
 * analytics through emit. updateTransition changes the mode and stores the id of the motion
 * transition to play in errorCode. Validation writes its error list before any network call, so
 * the view reads errors and mode from one object.
 */
package com.allatia.horizon.features.register

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import app.firestore.AuthRepository
import app.firestore.HorizonRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.FirebaseException
import com.allatia.horizon.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import livedata.mutation
import unnamed.RegisterState
import unnamed.RegisterState.*
import validation.isEmailValid

class RegisterViewModel(private val analyticsProvider: Tracker, private val horizonRepository: HorizonRepository,
                        private val authRepository: AuthRepository
) : ViewModel(), TrackableScreen{


     /**
      * The view observes stateView, a read-only view of this same LiveData, and the methods here
      * change fields of the one UiState it holds in place.
      */
     val state = MutableLiveData(UiState())
     val stateView: LiveData<UiState> = state
     override val screenName: String = "login_screen"
     override val tracker get() = this.analyticsProvider

    /**
     * Forwards to trackEnumWithParams, and every call in this class passes null params.
     */
    fun <E : Enum<E>> emit(event: E, params: Map<String, String>?) {
        trackEnumWithParams(event, params)
    }

     /**
      * errorCode is also reused by updateTransition to carry the R.id of the transition to play,
      * not only a failure code.
      */
     class UiState (
        var state: RegisterState = REGISTERING,
        var errorCode: Int? = null,
        var validationErrors: List<ValidationError> = listOf(),
        var errorMessage: String? = null
    )

    enum class ValidationError {
        EMAIL_EMPTY, EMAIL_INVALID, PASSWORD_MATCH, PASSWORD_EMPTY, PASSWORD_SHORT
    }

    enum class RegisterEvent {
        SHOW_HIDE_PASSWORD_SELECTED, REGISTER_SELECTED, LOGIN_SELECTED, REGISTER_SUCCEEDED,
        REGISTER_FAILED, LOGIN_SUCCEEDED, LOGIN_FAILED, RESET_PASSWORD_SELECTED
    }

    /**
     * With a null state, PASSWORD_RESET or AUTHENTICATED, a submit does nothing. Email is checked
     * first and && short-circuits, so password errors appear only once the email passes, and each
     * check overwrites validationErrors.
     */
    fun onSubmit(emailText: String, password: String, passwordRepeat: String?) {
        viewModelScope.launch {
            when (stateView.value?.state) {
                LOGGING_IN, LOGIN_FAILED -> {
                    // Passing null as the repeat skips the match check, so login needs only a
                    // non-empty password longer than five characters.
                    if (validateEmail(emailText) && validatePassword(password, null)) {
                        login(emailText, password)
                    }
                }
                REGISTERING, REGISTER_FAILED -> {
                    if (validateEmail(emailText) && validatePassword(password, passwordRepeat)) {
                        register(emailText, password)
                    }
                }
                RESETTING_PASSWORD_FAILED, RESETTING_PASSWORD -> {
                    if(validateEmail(emailText)) {
                        sendPasswordReset(emailText)
                    }
                }
                else -> {}
            }
        }
    }

    // Picks the motion transition for the current state and switches to the next screen state
    fun updateTransition() {
        // Both lookups read the state as it is before the change, so the transition is the one
        // leaving the old screen. Any other state (AUTHENTICATED) makes this throw.
        val transition = when (this.stateView.value?.state) {
            REGISTERING, REGISTER_FAILED -> R.id.transition_register_to_login
            RESETTING_PASSWORD, RESETTING_PASSWORD_FAILED, PASSWORD_RESET -> R.id.transition_reset_to_login
            LOGGING_IN, LOGIN_FAILED -> R.id.transition_login_to_register
            else -> throw Exception("Invalid Transition State, RegisterViewModel")
        }
        // Failed register, failed reset and PASSWORD_RESET all fall to else and return to
        // LOGGING_IN. For example, LOGIN_FAILED yields transition_login_to_register and
        // REGISTERING.
        val newState = when (this.stateView.value?.state) {
            REGISTERING -> LOGGING_IN
            RESETTING_PASSWORD -> LOGGING_IN
            LOGGING_IN, LOGIN_FAILED -> REGISTERING
            else -> LOGGING_IN
        }

        // Read before the mutation below so the PASSWORD_RESET check sees the old state, which
        // means that after sendPasswordReset the move to LOGGING_IN sends no LOGIN_SELECTED event.
        val previousState = this.stateView.value?.state
        this.state.mutation {
            value?.state = newState
            value?.errorCode = transition
            when (newState) {
                REGISTERING, REGISTER_FAILED -> emit(RegisterEvent.REGISTER_SELECTED, null)
                LOGGING_IN, LOGIN_FAILED -> if (previousState != PASSWORD_RESET) emit(RegisterEvent.LOGIN_SELECTED, null)
                else -> {}
            }
        }
    }

    ///Login to EmailAccount

       private suspend fun login(email: String, password: String) {
        // A normal return from loginEmailAccount counts as success, and only a FirebaseException
        // becomes LOGIN_FAILED with its message.
        try {
            authRepository.loginEmailAccount(email = email, password = password)
            state.mutation { value?.state = AUTHENTICATED }
            emit(RegisterEvent.LOGIN_SUCCEEDED, null)
        } catch (e: FirebaseException) {
            state.mutation {
                value?.state = LOGIN_FAILED
                value?.errorMessage = e.message
            }
            emit(RegisterEvent.LOGIN_FAILED, null)
        }
    }

    private suspend fun register(email: String, password: String) {
        try {
            // The new uid keys the stored email. If updateUserEmail throws a FirebaseException,
            // the state turns REGISTER_FAILED even though registerEmailAccount already returned.
            val user = authRepository.registerEmailAccount(email = email, password = password)
            horizonRepository.updateUserEmail(user.uid, email)
            state.mutation { value?.state = AUTHENTICATED }
            emit(RegisterEvent.REGISTER_SUCCEEDED, null)
        } catch (e: FirebaseException) {
            state.mutation {
                value?.state = REGISTER_FAILED
                value?.errorMessage = e.message
            }
            emit(RegisterEvent.REGISTER_FAILED, null)
        }
    }

    private suspend fun sendPasswordReset(email: String) {
        try {
            // await suspends on the Firebase Task and rethrows its failure, which is how the catch
            // below receives it.
            authRepository.auth.sendPasswordResetEmail(email).await()
            // PASSWORD_RESET must be set first, because updateTransition reads it to pick
            // transition_reset_to_login and to skip the LOGIN_SELECTED event.
            state.mutation { value?.state = PASSWORD_RESET }
            updateTransition()
        } catch (e: FirebaseException) {
            // A failed reset stays in reset mode with the message, and no analytics event is
            // emitted.
            state.mutation {
                value?.state = RESETTING_PASSWORD_FAILED
                value?.errorMessage = e.message
            }
        }
    }

    private fun validateEmail(email: String): Boolean {
        val validationErrors = mutableListOf<ValidationError>()
        // Only one email error is reported per submit, and an empty email takes precedence over an
        // invalid one.
        if (email.isEmpty()) {
            validationErrors.add(ValidationError.EMAIL_EMPTY)
        } else if (!email.isEmailValid()) {
            validationErrors.add(ValidationError.EMAIL_INVALID)
        }
        // On success the errors of an earlier submit are dropped without telling observers, so the
        // next state they see no longer shows them.
        return if (validationErrors.isNotEmpty()) {
            state.mutation { value?.validationErrors = validationErrors }
            false
        } else {
            SetStoryListMutation(validationErrors)(state)
            true
        }
    }

    private fun validatePassword(password: String, confirmPassword: String?): Boolean {
        val validationErrors = mutableListOf<ValidationError>()
        if (password.isEmpty()) {
            validationErrors.add(ValidationError.PASSWORD_EMPTY)
        } else if (password.length <= 5) {
            validationErrors.add(ValidationError.PASSWORD_SHORT)
        } else if (confirmPassword != null && password != confirmPassword) {
            validationErrors.add(ValidationError.PASSWORD_MATCH)
        }

        return if (validationErrors.isNotEmpty()) {
            state.mutation { value?.validationErrors = validationErrors }
            false
        } else {
            SetStoryListMutation(validationErrors)(state)
            true
        }
    }

}
