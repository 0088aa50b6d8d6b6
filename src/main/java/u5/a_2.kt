package u5

import android.net.Uri
import coil.request.Options
import okhttp3.HttpUrl
import java.nio.ByteBuffer

/**
 * Maps byte arrays to buffers (0), [HttpUrl] values to their string form (1) and
 * `android.resource` URIs that name a resource to URIs with its numeric id (any other value).
 */
class a_2(@JvmField val a: Int) : c_2<Any, Comparable<*>> {
    /**
     * Each branch casts data to the type chosen by a, so a mismatch throws ClassCastException.
     */
    override fun a(data: Any, options: Options): Comparable<*>? {
        return when (a) {
            0 -> ByteBuffer.wrap(data as ByteArray)
            1 -> (data as HttpUrl).toString()
            else -> {
                val uri = data as Uri
                val isApplicable = uri.scheme == "android.resource" &&
                    !uri.authority.isNullOrBlank() &&
                    uri.pathSegments.size == 2
                if (!isApplicable) {
                    null
                } else {
                    val authority = uri.authority ?: ""
                    val resources = options.context.packageManager.getResourcesForApplication(authority)
                    val pathSegments = uri.pathSegments
                    val resourceType = pathSegments[0]
                    val id = resources.getIdentifier(pathSegments[1], resourceType, authority)
                    // getIdentifier returns 0 when no resource matches, so an unknown name throws
                    // instead of yielding an id-0 URI.
                    check(id != 0) { "Invalid android.resource URI: $uri" }
                    Uri.parse("android.resource://$authority/$id")
                }
            }
        }
    }
}
