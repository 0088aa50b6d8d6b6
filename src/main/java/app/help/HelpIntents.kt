package app.help

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.allatia.horizon.R

/**
 * Opens the mail app on a message to the app's address, with text as its body.
 */
fun sendEmailIntent(activity: Activity, text: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.say_hello_email_address)))
    intent.putExtra(Intent.EXTRA_TEXT, text)
    activity.startActivity(intent)
}

/**
 * Opens url in the browser.
 */
fun openLink(activity: Activity, url: String) {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
