/*
 * Handles marker clicks by passing the holder's events and the clicked marker to `h0_2.d`, then
 * returns false for every marker.
 */
package app.map;

import androidx.compose.ui.platform.h0_2;

import maps.MapHandle;

import markers.MapMarker;

public final class MarkerClickListener
  implements MapHandle.MarkerClickCallback, MapHandle.GroundOverlayClickCallback, MapHandle.MyLocationButtonCallback, MapHandle.InfoWindowLongClickCallback
{
  public final MapHolder owner;
  
  public MarkerClickListener(MapHolder holder)
  {
    owner = holder;
  }
  
  @Override
  public final boolean onMarkerClick(MapMarker marker)
  {
    MapHolder holder = owner;
    h0_2.d(holder.events, marker);
    return false;
  }
}
