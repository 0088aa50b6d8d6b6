/*
 * Callbacks for map readiness, camera settling and taps.
 */
package app.map

interface MapListener {
    fun onMapReady()
    fun onCameraIdle()
    fun onMapClick()
}
