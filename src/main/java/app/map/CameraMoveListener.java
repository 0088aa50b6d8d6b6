/*
 * Relays info-window events from the map to a `MapHolder`. Closing and clicking an info window
 * both pass the holder's events and the marker to `h0_2.d`, so the two events reach it in the same
 * form.
 */
package app.map;

import androidx.compose.ui.platform.h0_2;

import maps.MapHandle;

import markers.MapMarker;

public final class CameraMoveListener
  implements MapHandle.InfoWindowCloseCallback, MapHandle.CameraMoveCallback, MapHandle.InfoWindowClickCallback, MapHandle.MarkerDragCallback
{
  public final MapHolder owner;
  
  public CameraMoveListener(MapHolder holder)
  {
    owner = holder;
  }
  
  @Override
  public final void onInfoWindowClose(MapMarker marker)
  {
    MapHolder holder = owner;
    h0_2.d(holder.events, marker);
  }
  
  @Override
  public final void onInfoWindowClick(MapMarker marker)
  {
    MapHolder holder = owner;
    h0_2.d(holder.events, marker);
  }
}
