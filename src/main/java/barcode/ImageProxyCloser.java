package barcode;

import androidx.camera.core.l_2;

import kotlin.jvm.internal.Intrinsics;

import da.d_2;
import da.h_2;

import v.s0_2;

public final class ImageProxyCloser implements d_2 {
    public final l_2 imageProxy;

    public ImageProxyCloser(s0_2 imageProxy2) {
        this.imageProxy = imageProxy2;
    }

    /**
     * The proxy is closed once the task completes, whatever its outcome. The task itself is only
     * null-checked.
     */
    @Override
    public final void onComplete(h_2 task) {
        l_2 imageProxy2 = this.imageProxy;
        Intrinsics.checkNotNullParameter(imageProxy2, "$imageProxy");
        Intrinsics.checkNotNullParameter(task, "it");
        imageProxy2.close();
    }
}
