package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A [LifecycleOwner] that is in the [Lifecycle.State.CREATED] state.
 */
class CreatedLifecycleOwner : LifecycleOwner {
    /**
     * Observers added later are brought up to CREATED; nothing here moves it beyond that state.
     */
    override val lifecycle = LifecycleRegistry(this).apply {
        currentState = Lifecycle.State.INITIALIZED
        currentState = Lifecycle.State.CREATED
    }
}
