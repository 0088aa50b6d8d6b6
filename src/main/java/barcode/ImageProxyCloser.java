/*
 * Releases a CameraX ImageProxy when a Play services Task completes, so a frame passed to
 * asynchronous processing stays open until that work finishes.
 */
package barcode;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ImageProxyCloser<TResult> implements OnCompleteListener<TResult> {
    public final ImageProxy imageProxy;

    public ImageProxyCloser(ImageProxy imageProxy2) {
        this.imageProxy = imageProxy2;
    }

    /**
     * The proxy is closed once the task completes, whatever its outcome.
     */
    @Override
    public final void onComplete(Task<TResult> task) {
        ImageProxy imageProxy2 = this.imageProxy;
        imageProxy2.close();
    }
}
