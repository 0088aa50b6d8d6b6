package app.main

import android.os.Bundle
import androidx.navigation.NavController

object NavigationHelper {
    /**
     * Navigates to the destination of the route, passing a copy of data as its arguments; a route
     * that the graph doesn't hold is handed to navigate unchanged.
     */
    fun navigateToDeepLink(navController: NavController, deepLink: String, data: Bundle) {
        val dest = navController.graph.findNode(deepLink)

        if (dest != null) {
            // A fresh Bundle is filled so the caller's bundle itself is not passed on.
            val finalData = Bundle()
            finalData.putAll(data)
            navController.navigate(dest.id, finalData)
        } else {
            navController.navigate(deepLink)
        }
    }

}
