/*
 * Stand-in for ML Kit's InputImage (the barcode model is native and can't run on the JVM): a
 * camera frame or a bitmap with its rotation, whose pixels the barcode stand-in hands to zxing.
 */
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.media.Image

class InputImage private constructor(
    internal val bitmap: Bitmap?,
    internal val mediaImage: Image?,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int,
) {

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) =
            InputImage(bitmap, null, bitmap.width, bitmap.height, rotationDegrees)

        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int) =
            InputImage(null, image, image.width, image.height, rotationDegrees)
    }
}
