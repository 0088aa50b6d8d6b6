/*
 * Declares two interfaces without members that extend KMappedMarker, one nested in the other.
 */
package cj

import kotlin.jvm.internal.markers.KMappedMarker as BaseMarker

interface CompositeMarker : BaseMarker {
    interface Marker: BaseMarker
}
