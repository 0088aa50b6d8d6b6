/* Stand-in for ML Kit's MlKit entry point: the zxing-backed barcode stand-in needs no set-up. */
package com.google.mlkit.common

import android.content.Context

object MlKit {
    @JvmStatic
    fun initialize(@Suppress("UNUSED_PARAMETER") context: Context) {}
}
