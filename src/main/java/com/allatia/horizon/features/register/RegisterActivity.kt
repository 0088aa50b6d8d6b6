/*
 * Runs one form for registering, logging in and resetting a password, driven by
 * RegisterViewModel's UiState. The activity binds its views, sends the field text to onSubmit and
 * mode switches to updateTransition, then redraws on each state emission. Each emission first
 * clears all field errors and sets one message per validation error. It then relabels the buttons
 * for the current mode and plays a MotionLayout transition when an error code is set. On
 * authentication it returns any groupId or challengeId from the launch intent as the result and
 * finishes.
 */
package com.allatia.horizon.features.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.Observer
import app.register.RegisterClickListener
import com.allatia.horizon.R
import com.allatia.horizon.features.register.RegisterViewModel.UiState
import com.allatia.horizon.features.register.RegisterViewModel.ValidationError
import locale.LocaleContextWrapper
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.RegisterState.*

class RegisterActivity : AppCompatActivity() {

    companion object {
        /** This screen's default flag, read by CallbackObserver. */
        const val DEFAULT_VALUE = 0
    }

    // @JvmField exposes the Lazy as a plain public field. The view model itself is only obtained
    // on the first read of value.
    @JvmField
    val viewModel: Lazy<RegisterViewModel> = viewModel()
    lateinit var etEmail: EditText
    lateinit var etPassword: EditText
    lateinit var etConfirmPassword: EditText

    // Both ids are read from the launch intent in onCreate and echoed back in the result once the
    // state reaches AUTHENTICATED.
    private var groupId: String? = null
    private var challengeId: String? = null

    private lateinit var mlContainer: MotionLayout

    private lateinit var bChangeMode: TextView
    private lateinit var bResetPassword: TextView
    private lateinit var tvMessage: TextView
    private lateinit var bSubmit: Button

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_host)
        mlContainer = findViewById(R.id.mlContainer)
        bSubmit = findViewById(R.id.bSubmit)
        bChangeMode = findViewById(R.id.bChangeMode)
        bResetPassword = findViewById(R.id.bResetPassword)
        tvMessage = findViewById(R.id.tvMessage)
        etEmail = findViewById(R.id.etEmail)
        etPassword = findViewById(R.id.etPassword)
        etConfirmPassword = findViewById(R.id.etConfirmPassword)
        groupId = intent?.getStringExtra("groupId")
        challengeId = intent?.getStringExtra("challengeId")

        val bClose: ImageView = findViewById(R.id.bClose)
        bClose.setOnClickListener {
            hideKeyboard(this)
            finish()
        }
        // Errors are cleared on every emission, so a field keeps its message only while the view
        // model still reports that error. For example, fixing the email and resubmitting removes
        // its message.
        val observer = Observer<UiState> {
            etEmail.error = null
            etPassword.error = null
            etConfirmPassword.error = null
            if (it.validationErrors.isNotEmpty()) {
                it.validationErrors.forEach {
                    when (it) {
                        ValidationError.EMAIL_EMPTY -> {
                            etEmail.error = "You must enter an email"
                        }

                        ValidationError.EMAIL_INVALID -> {
                            etEmail.error = "You must enter a valid email"
                        }

                        ValidationError.PASSWORD_MATCH -> {
                            etConfirmPassword.error =
                                "The passwords you have entered do not match"
                        }

                        ValidationError.PASSWORD_EMPTY -> {
                            etPassword.error = "You must enter a password"
                        }

                        ValidationError.PASSWORD_SHORT -> {
                            etPassword.error =
                                "Your password must be longer than five characters"
                        }
                    }
                }
            }
            // In the three form modes, errorCode is used as a MotionLayout transition id. Setting
            // that transition and running it to the end plays the error animation, and with no
            // code the layout is left as it is.
            when (it.state) {
                REGISTERING -> {
                    if (it.errorCode != null) {
                        mlContainer.setTransition(it.errorCode!!)
                        mlContainer.transitionToEnd()
                    }
                    bSubmit.text = getString(R.string.register)
                    bChangeMode.text = getString(R.string.login)
                    tvMessage.text = getString(R.string.register_message)
                }

                LOGGING_IN -> {
                    if (it.errorCode != null) {
                        mlContainer.setTransition(it.errorCode!!)
                        mlContainer.transitionToEnd()
                    }
                    bSubmit.text = getString(R.string.login)
                    bChangeMode.text = getString(R.string.register)
                    tvMessage.text = getString(R.string.register_message)
                }

                RESETTING_PASSWORD -> {
                    if (it.errorCode != null) {
                        mlContainer.setTransition(it.errorCode!!)
                        mlContainer.transitionToEnd()
                    }
                    bSubmit.text = getString(R.string.reset_password)
                    bChangeMode.text = getString(R.string.sign_in_with_email)
                    tvMessage.text = getString(R.string.reset_password_message)
                }

                // Only a toast is shown here; the labels and mode keep whatever the last form
                // state set.
                PASSWORD_RESET -> {
                    Toast.makeText(
                        this,
                        "We have sent you an email to reset your password. Please check your email.",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

                // All three failure states share one toast showing errorMessage and leave the form
                // as it was.
                LOGIN_FAILED,
                RESETTING_PASSWORD_FAILED,
                REGISTER_FAILED,
                ->
                    Toast.makeText(this, it.errorMessage, Toast.LENGTH_SHORT).show()

                // When both extras are present, the second setResult replaces the first, so the
                // result carries only challengeId. With neither present, finish runs without
                // setting any result.
                AUTHENTICATED -> {
                    if (groupId != null) {
                        val navigationIntent = Intent()
                        navigationIntent.putExtra("groupId", groupId)
                        setResult(Activity.RESULT_OK, navigationIntent)
                    }
                    if (challengeId != null) {
                        val navigationIntent = Intent()
                        navigationIntent.putExtra("challengeId", challengeId)
                        setResult(Activity.RESULT_OK, navigationIntent)
                    }
                    finish()
                }
            }
        }
        // With this activity as the lifecycle owner, states are delivered only while it is at
        // least started, and observation ends when it is destroyed.
        viewModel.value.stateView.observe(this, observer)

        // All three fields are sent in every mode, including the confirmation; the view model
        // decides which of them it checks.
        bSubmit.setOnClickListener {
            hideKeyboard(this)
            viewModel.value.onSubmit(
                etEmail.text.toString(),
                etPassword.text.toString(),
                etConfirmPassword.text.toString(),
            )
        }

        bChangeMode.setOnClickListener {
            viewModel.value.updateTransition()
        }

        bResetPassword.setOnClickListener(RegisterClickListener(this, 2))
    }

    // This works on whichever activity is passed in. A freshly created fallback view is not
    // attached to a window, so its window token is null.
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
