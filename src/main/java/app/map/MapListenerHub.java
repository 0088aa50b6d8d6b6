/*
 * Groups five map callback interfaces in one object tied to a `MapController`, which it keeps as
 * `owner`.
 */
package app.map;

import maps.MapHandle;

public final class MapListenerHub
  implements MapHandle.MapClickCallback, MapHandle.MapLongClickCallback, MapHandle.MapLoadedCallback, MapHandle.PoiClickCallback, MapHandle.MyLocationClickCallback
{
  public final MapController owner;
  
  public MapListenerHub(MapController controller)
  {
    owner = controller;
  }
}
