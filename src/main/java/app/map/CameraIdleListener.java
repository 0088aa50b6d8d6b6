/*
 * When the map camera stops moving, clears the controller's moving flag and then publishes the
 * map's current camera position to the same camera view model.
 */
package app.map;

import com.google.android.gms.maps.model.CameraPosition;

import maps.MapHandle;

public final class CameraIdleListener
  implements MapHandle.CameraIdleCallback
{
  public final MapController owner;
  
  public CameraIdleListener(MapController controller)
  {
    owner = controller;
  }
  
  @Override
  public final void onCameraIdle()
  {
    MapController controller = owner;
    controller.cameraViewModel.moving.setValue(Boolean.FALSE);
    CameraViewModel cameraViewModel = controller.cameraViewModel;
    CameraPosition position = controller.map.getCameraPosition();
    cameraViewModel.position.setValue(position);
  }
}
