/*
 * Drives RegisterActivity in its register, login and reset modes against Firebase Auth and
 * Firestore. open signs out and in anonymously, so each test starts from a fresh anonymous user,
 * and it passes the id extra that the activity must hand back on success. submit fills the three
 * fields, taps submit and idles the main looper so that auth and Firestore callbacks run before
 * the asserts. The first test walks the form's checks one refusal at a time and then registers;
 * the second logs in, fails, resets a password and logs in again.
 */
package com.allatia.horizon.features.register

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.allatia.horizon.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Register, log in and reset password on the auth and Firestore stand-ins, with the form's refusals. */
@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {

    private val auth = FirebaseAuth.getInstance()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(extra: String, id: String): RegisterActivity {
        auth.signOut()
        auth.signInAnonymously()
        // Idling lets the anonymous sign-in finish, so currentUser is already set when the
        // activity starts.
        idle()
        val intent = Intent(ApplicationProvider.getApplicationContext(), RegisterActivity::class.java)
        return Robolectric.buildActivity(RegisterActivity::class.java, intent.putExtra(extra, id)).setup().get()
    }

    /**
     * confirm defaults to password, so only the mismatch case passes a different value.
     */
    private fun RegisterActivity.submit(email: String, password: String, confirm: String = password) {
        etEmail.setText(email)
        etPassword.setText(password)
        etConfirmPassword.setText(confirm)
        findViewById<Button>(R.id.bSubmit).performClick()
        idle()
    }

    @Test
    fun registerRefusesBadFieldsThenLinksTheAnonymousUserAndReturnsTheChallenge() {
        val activity = open("challengeId", "c1")
        val uid = auth.currentUser!!.uid

        activity.submit("", "secret1")
        assertEquals("You must enter an email", activity.etEmail.error)
        activity.submit("not-an-email", "secret1")
        assertEquals("You must enter a valid email", activity.etEmail.error)
        activity.submit("reg@example.com", "")
        // Once the address is valid, the email error is cleared and the password error is shown
        // instead.
        assertNull(activity.etEmail.error)
        assertEquals("You must enter a password", activity.etPassword.error)
        activity.submit("reg@example.com", "short")
        // "short" has exactly five characters and is refused, which matches the message; "secret1"
        // has seven and passes.
        assertEquals("Your password must be longer than five characters", activity.etPassword.error)
        activity.submit("reg@example.com", "secret1", "secret2")
        assertEquals("The passwords you have entered do not match", activity.etConfirmPassword.error)

        activity.submit("reg@example.com", "secret1")
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("c1", shadowOf(activity).resultIntent.getStringExtra("challengeId"))
        // The uid is unchanged, so registering attached the email to the existing anonymous user
        // instead of creating a new one.
        assertEquals(uid, auth.currentUser!!.uid)
        // The user document is read under that same uid to check that the email was stored there.
        val user = FirebaseFirestore.getInstance().collection("users").document(uid).get()
        idle()
        assertEquals("reg@example.com", user.result.getString("emailAddress"))
    }

    @Test
    fun logInAfterAFailureAndResetPassword() {
        // The account exists before the activity opens; the sign-out in open leaves it only as a
        // stored account to log into.
        auth.createUserWithEmailAndPassword("login@example.com", "secret1")
        val activity = open("groupId", "g1")
        val submit = activity.findViewById<Button>(R.id.bSubmit)

        activity.findViewById<TextView>(R.id.bChangeMode).performClick()
        idle()
        assertEquals(activity.getString(R.string.login), submit.text)
        activity.submit("login@example.com", "wrong-password")
        // A wrong password shows a toast, whatever its text, and the form stays in login mode.
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        assertEquals(activity.getString(R.string.login), submit.text)

        activity.findViewById<TextView>(R.id.bResetPassword).performClick()
        idle()
        assertEquals(activity.getString(R.string.reset_password), submit.text)
        // Reset mode sends an empty password. An unknown address gets the toast below, while a
        // known one returns the form to login mode.
        activity.submit("nobody@example.com", "")
        assertEquals("There is no user with this email address.", ShadowToast.getTextOfLatestToast())
        activity.submit("login@example.com", "")
        assertEquals(activity.getString(R.string.login), submit.text)

        activity.submit("login@example.com", "secret1")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("g1", shadowOf(activity).resultIntent.getStringExtra("groupId"))
    }
}
