package com.allatia.horizon.model.localauthorities

//// Adopt this interface for any class that you want to add a Container to
interface ContainerSchemable {
    /**
     * Both properties are nullable, so implementers may leave the container unset.
     */
    var container: String?
    var containerImageURL: String?
}
