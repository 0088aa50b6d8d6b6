/*
 * Requests several runtime permissions at once. createIntent packs the permission names into a
 * request intent. createSynchronousResult lets the caller skip that request when nothing is asked
 * for or every permission is already granted. parseResult reads the names and grant codes back
 * from the returned intent and pairs them into a map. A cancelled or incomplete result yields an
 * empty map rather than an error.
 */
package resultcontract

import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.common.internal.w_2

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean?>>() {

    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    /**
     * Returns a result without launching the request when no permissions are asked for
     * or when all of them are already granted.
     *
     * @param context - ComponentActivity
     * @param input - Permissions String[]
     *
     */
    override fun createSynchronousResult(context: ComponentActivity, input: Array<String>): ResultValue<Map<String, Boolean?>>? {

        // With nothing requested, the answer is an immediate empty map and no dialog is shown.
        if (input.isEmpty()) {
            return ResultValue(emptyMap<String, Boolean?>())
        }

        // all stops at the first permission that is not granted. Any denial returns null, telling
        // the caller to launch the intent.
        val allGranted = input.all {
            val hasPermission = ContextCompat.checkSelfPermission(context, it)

            hasPermission == PackageManager.PERMISSION_GRANTED
        }

        return if (allGranted) {

            // Map capacity for the number of permissions, at least 16
            val capacity = w_2.j0(input.size).coerceAtLeast(16)
            // The map keeps insertion order, so results follow request order, and a repeated name
            // collapses into one entry.
            val destination = LinkedHashMap<String, Boolean>(capacity)

            for (element in input) {
                destination[element] = true
            }
            ResultValue(destination)
        } else null
    }

    /**
     * Pairs each requested permission with whether it was granted.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean?> {

        // A cancelled request gives an empty map, not a map of false values.
        if (resultCode != ComponentActivity.RESULT_OK || intent == null) {
            return emptyMap()
        }

        val permissions: Array<String>? = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults: IntArray? = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        if (grantResults == null || permissions == null) {
            return emptyMap()
        }

        // Only PERMISSION_GRANTED becomes true; every other code becomes false.
        val results = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        val permissionsList = permissions.toList()

        val iterator = permissionsList.iterator()
        val iterator2 = results.iterator()

        // Zip permissions with their grant results
        val arrayList = ArrayList<Pair<String, Boolean>>(
            permissionsList.size.coerceAtMost(results.size)
        )
        // Pairing stops at the shorter array, so extras are dropped; for example, 3 names and 2
        // codes yield 2 pairs.
        while (iterator.hasNext() && iterator2.hasNext()) {
            val value = iterator.next()
            val value2 = iterator2.next()
            arrayList.add(
                Pair(
                    value, value2
                )
            )
        }

        // For a repeated name, toMap keeps the value of its last occurrence.
        return arrayList.toMap()
    }
}
