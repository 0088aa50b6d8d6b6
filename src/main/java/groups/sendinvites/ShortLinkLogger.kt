/*
 * Writes the created short dynamic link to the crash logger, serving as the success listener of
 * the shortening task.
 */
package groups.sendinvites

import logging.CrashLogger
import com.google.firebase.dynamiclinks.ShortDynamicLink

internal object ShortLinkLogger : Function1<ShortDynamicLink, Unit> {

    override fun invoke(link: ShortDynamicLink) {
        CrashLogger.log("Short link created: ${link.shortLink}")
    }
}
