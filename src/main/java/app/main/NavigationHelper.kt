package app.main

import android.net.Uri
import android.os.Bundle

import x4.r_2
import x4.t_2
import x4.y_2

object NavigationHelper {
    /**
     * Navigates to the destination the deep link resolves to, passing a copy of data; links that
     * resolve to nothing are handed to j unchanged.
     */
    fun y_2.navigateToDeepLink(deepLink: String, data: Bundle) {
        val uri = Uri.parse(t_2.a_2.a(deepLink))
        val request = r_2(uri, null, null)
        val dest = g().i(request)

        if (dest != null) {

            val destinationId = dest.a.D
            // Uses c_4 when g is empty, otherwise b of g's last element.
            val currentNode =
                if (g.isEmpty()) {
                    c_4
                } else {
                    g.last().b
                }
            if (currentNode == null) {
                throw IllegalStateException("no current navigation node")
            }

            val action = currentNode.d(destinationId)
            val matchingDestinationId = if (action != null) 0 else destinationId

            // A fresh Bundle is filled so the caller's bundle itself is not passed on.
            val finalData = Bundle()
            finalData.putAll(data)

            require(matchingDestinationId != 0) {
                "Destination id == 0 can only be used in conjunction with a valid navOptions.popUpTo"
            }
            val node = c(matchingDestinationId)
            // When no node matches this always throws IllegalArgumentException; the message names
            // the action when one was found.
            if (node == null) {
                val destinationName = t_2.a_2.b(a, matchingDestinationId)
                require(action == null) {
                    "Navigation destination $destinationName referenced from action " +
                        "${t_2.a_2.b(a, destinationId)} cannot be found from the current destination $currentNode"
                }
                throw IllegalArgumentException(
                    "Navigation action/destination $destinationName cannot be found from the current destination $currentNode"
                )
            }

            k(node, finalData, null, null)
        } else {
            j(deepLink, null, null)
        }
    }

}
