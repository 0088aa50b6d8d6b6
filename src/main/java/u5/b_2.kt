/*
 * Turns image request data into a canonical value, and the conversion is chosen by the int a fixed
 * at construction. A null result tells the caller that this mapper cannot handle the input.
 */
package u5

import android.content.res.Resources
import android.net.Uri
import coil.request.Options
import java.io.File

/**
 * Maps local file URIs to files (0), resource ids to `android.resource` URIs (1)
 * and strings to parsed URIs (any other value).
 */
class b_2(@JvmField val a: Int) : c_2<Any, Comparable<*>> {
    /**
     * The data is cast for the chosen mode, so a value of the wrong type throws
     * ClassCastException.
     */
    override fun a(data: Any, options: Options): Comparable<*>? {
        val context = options.context
        return when (a) {
            0 -> {
                val uri = data as Uri
                val isAssetUri = uri.scheme == "file" &&
                    uri.pathSegments.firstOrNull() == "android_asset"
                val scheme = uri.scheme
                // A path without a scheme such as /sdcard/a.jpg is accepted. A relative path is
                // refused, and so is a bare "/", because it has no first segment.
                val isApplicable = !isAssetUri &&
                    (scheme == null || scheme == "file") &&
                    uri.path.orEmpty().startsWith('/') &&
                    uri.pathSegments.firstOrNull() != null
                if (isApplicable) File(uri.path!!) else null
            }
            1 -> {
                val resId = (data as Number).toInt()
                // getResourceEntryName throws for unknown ids, and the exception is caught here so
                // the mapper returns null.
                val exists = try {
                    context.resources.getResourceEntryName(resId) != null
                } catch (e: Resources.NotFoundException) {
                    false
                }
                if (exists) Uri.parse("android.resource://${context.packageName}/$resId") else null
            }
            else -> Uri.parse(data as String)
        }
    }
}
