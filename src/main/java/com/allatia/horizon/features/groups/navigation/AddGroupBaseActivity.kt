/*
 * Hosts the group screens in Compose, drawn edge to edge. It shows a join-group graph when the
 * launching intent carries a non-empty groupId extra, and the general groups graph otherwise.
 */
package com.allatia.horizon.features.groups.navigation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import app.groups.GroupsNavHost
import app.groups.JoinGroupNavGraph

class AddGroupBaseActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }



    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            val navController = rememberNavController()
            val activity = this

            // An empty groupId string counts the same as a missing extra, so it falls through to
            // GroupsNavHost.
            val groupIdString = intent.extras?.getString("groupId")?.takeIf { string ->
                string.isNotEmpty()
            }

            if (groupIdString != null) {
                JoinGroupNavGraph(navController, activity, groupIdString).composeNavHost()
            } else {
                GroupsNavHost(navController, activity).NavGraph()
            }
        }

    }
}
