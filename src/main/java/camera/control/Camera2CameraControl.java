/*
 * Tracks capture options and the pending completion for a camera control core. `buildOptions`
 * snapshots the builder under `lock`, tagging it with the current completer's hash code.
 * `applyOptions` installs a new completer and queues a `ControlRunnable` on the core's executor
 * when the control is active. It then fails the completer it replaced with
 * `OperationCanceledException`.
 */
package camera.control;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.n_2;

import camera2.CameraControlCore;
import camera2.ControlRunnable;
import camera2.ResultListener;

import capture.CaptureConfig;

import executors.SerialExecutor;

import futures.FutureAdapter;

import java.util.concurrent.Executor;

public final class Camera2CameraControl {
    public FutureAdapter.Completion<Void> completer;
    public boolean isActive = false;
    /**
     * Stays true when `applyOptions` runs while inactive, since the runnable was not queued.
     */
    public boolean pendingUpdate = false;
    public final Object lock = new Object();
    public CaptureConfig.Builder optionsBuilder = new CaptureConfig.Builder();
    public final ResultListener captureCallback = new ResultListener(1, this);
    public final CameraControlCore cameraControl;
    public final Executor executor;

    public Camera2CameraControl(CameraControlCore cameraControl, SerialExecutor executor) {
        this.cameraControl = cameraControl;
        this.executor = executor;
    }

    public final CaptureConfig buildOptions() {
        synchronized (this.lock) {
            FutureAdapter.Completion<Void> completer = this.completer;
            if (completer != null) {
                // The tag is written only when a completer is set.
                this.optionsBuilder.options.H(CaptureConfig.COMPLETER_TAG, completer.hashCode());
            }
            CaptureConfig.Builder optionsBuilder = this.optionsBuilder;
            // The returned `CaptureConfig` wraps `n_2.D` of the options at this moment.
            return new CaptureConfig(n_2.D(optionsBuilder.options));
        }
    }

    public final void applyOptions(FutureAdapter.Completion<Void> completer) {
        this.pendingUpdate = true;
        FutureAdapter.Completion<Void> previous = this.completer;
        if (previous == null) {
            previous = null;
        }
        this.completer = completer;
        if (this.isActive) {
            CameraControlCore cameraControl = this.cameraControl;
            ControlRunnable runnable = new ControlRunnable(cameraControl, 0);
            cameraControl.executor.execute(runnable);
            // Cleared only after the runnable has been handed to the executor.
            this.pendingUpdate = false;
        }
        if (previous != null) {
            // The old completer is failed after the new one is installed, so each replacement
            // cancels the caller of the previous update.
            previous.fail(new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options."));
        }
    }
}
