package resultcontract

import android.content.Intent
import androidx.activity.ComponentActivity

/**
 * Contract that turns an input of type [I] into an [Intent] and parses the activity result into an output of type [O].
 */
abstract class ActivityResultContract<I, O> {


    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    /**
     * An optimization for ActivityResultContracts to not have to go through an Activity
     * application roundtrip when there is a synchronous way to fulfill the result contract.
     *
     * For example, the default implementation of [RequestMultiplePermissions] can check if the
     * permissions being requested have already been granted. If all of them have, it can synchronously
     * return a result rather than launching the intent that triggers the permission request dialog.
     */
    open fun createSynchronousResult(context: ComponentActivity, input: I): ResultValue<O>? {
        // Null means there is no shortcut: the caller must launch the intent from createIntent and
        // wait for parseResult.
        return null
    }

    /**
     * resultCode and intent come back from the activity launched with the intent from
     * createIntent.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O?

    /**
     * Basically this is a container that can represent both a "null" and an absent value.
     */
    class ResultValue<T>(val value: T)
}
