/*
 * When camera movement starts, turns the integer code into a `CameraReason` and publishes it. It
 * then marks the camera as moving, so that flag is set only after the reason is known.
 */
package app.map;

import maps.MapHandle;

public final class CameraStateListener
  implements MapHandle.CameraMoveStartedCallback, MapHandle.CircleClickCallback, MapHandle.PolygonClickCallback, MapHandle.PolylineClickCallback
{
  public final MapController owner;
  
  public CameraStateListener(MapController controller)
  {
    owner = controller;
  }
  
  @Override
  public final void onStateCode(int code)
  {
    MapController controller = owner;
    CameraViewModel cameraViewModel = controller.cameraViewModel;
    CameraReason[] reasons = CameraReason.values();
    int length = reasons.length;
    int index = 0;
    CameraReason match;
    for (;;)
    {
      if (index >= length)
      {
        match = null;
        break;
      }
      match = reasons[index];
      if (match.code == code) {
        break;
      }
      index++;
    }
    // The scan returns the first constant whose code matches. A code that no constant carries
    // gives null here and becomes `UNKNOWN`.
    CameraReason reason = match == null ? CameraReason.UNKNOWN : match;
    cameraViewModel.reason.setValue(reason);
    controller.cameraViewModel.moving.setValue(Boolean.TRUE);
  }
}
