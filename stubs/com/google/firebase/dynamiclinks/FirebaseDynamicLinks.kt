/*
 * Stand-in for Firebase Dynamic Links (firebase-dynamic-links is not served by any registry
 * here). Builds long links in the service's format, shortens them to links that this stand-in
 * resolves again, and reads the deep link from an intent's data URI (its `link` parameter, else
 * the URI itself).
 */
package com.google.firebase.dynamiclinks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FirebaseDynamicLinks private constructor() {

    /** Short link -> the long link it stands for. */
    private val shortLinks = HashMap<String, Uri>()

    fun createDynamicLink(): DynamicLink.Builder = DynamicLink.Builder(this)

    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData> = complete {
        intent?.data?.let { data ->
            val long = synchronized(shortLinks) { shortLinks[data.toString()] } ?: data
            PendingDynamicLinkData(
                long.getQueryParameter("link")?.let(Uri::parse) ?: long,
                long.getQueryParameter("amv")?.toIntOrNull() ?: 0,
            )
        }
    }

    internal fun shorten(longLink: Uri): Task<ShortDynamicLink> = complete {
        val short = Uri.parse("${longLink.scheme}://${longLink.authority}/${Integer.toHexString(longLink.toString().hashCode())}")
        synchronized(shortLinks) { shortLinks[short.toString()] = longLink }
        ShortDynamicLink(short)
    }

    companion object {
        private val shared by lazy { FirebaseDynamicLinks() }
        private val main get() = Handler(Looper.getMainLooper())

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = shared

        private fun <T> complete(work: () -> T?): Task<T> {
            val source = TaskCompletionSource<T>()
            main.post { source.setResult(work()) }
            return source.task
        }
    }
}

/** Stand-in for PendingDynamicLinkData: the deep link that opened the app. */
class PendingDynamicLinkData internal constructor(val link: Uri?, private val minimumAppVersion: Int) {

    /** An intent to the store when this app is older than the link asks for, else null. */
    fun getUpdateAppIntent(context: Context): Intent? {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        val version = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        if (version >= minimumAppVersion) return null
        return Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
    }
}

/** Stand-in for ShortDynamicLink: the short form of a long link. */
class ShortDynamicLink internal constructor(val shortLink: Uri?)
