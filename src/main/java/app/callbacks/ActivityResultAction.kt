package app.callbacks

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.allatia.horizon.features.groups.navigation.AddGroupBaseActivity
import com.allatia.horizon.main.MainActivity
import logging.CrashLogger

/**
 * The answer of registration started from a group invite: the group id handed back opens the
 * group, as the challenge invite's answer opens the challenge.
 */
class ActivityResultAction(
    private val index: Int,
    private val activity: MainActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        result.data?.getStringExtra("groupId")?.let { groupId ->
            val intent = Intent(activity, AddGroupBaseActivity::class.java)
            intent.putExtra("groupId", groupId)
            activity.startActivity(intent)
        }
        CrashLogger.log("Dynamic link invite callback finished with result" + result.resultCode)
    }
}
