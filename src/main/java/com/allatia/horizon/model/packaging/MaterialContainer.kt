package com.allatia.horizon.model.packaging

/**
 * Special combinations of a material in a container.
 */
enum class MaterialContainer {
    /**
     * Produced by Packaging.materialContainer for glass bottles and jars.
     */
    glassBottlesAndJars,
    aluminiumDrinksCans
}
