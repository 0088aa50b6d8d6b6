package util

import android.os.Bundle

object StringResources {
    /**
     * A fresh, empty arguments bundle for a fragment.
     */
    fun newArguments(): Bundle = Bundle()
}
