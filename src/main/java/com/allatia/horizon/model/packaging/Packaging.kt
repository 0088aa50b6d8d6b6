/*
 * Models one packaging item as stored in Firestore, holding material and container as plain
 * strings and resolving them to enum constants on demand. The derived getters are marked Exclude
 * so Firestore doesn't write them back, and each one recomputes from the stored strings on every
 * read. getAllowedActions asks a Scheme which recycling actions apply and returns a new list.
 * allowedActions is a separate mutable field read by preferredActionSummaryResId, so a caller must
 * assign it for the summary to reflect the scheme.
 */
package com.allatia.horizon.model.packaging

import androidx.annotation.Keep
import com.google.firebase.firestore.Exclude
import com.allatia.horizon.model.localauthorities.Measurement
import com.allatia.horizon.model.localauthorities.Scheme
import com.allatia.horizon.model.product.Brand
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which
 * Firestore needs to build instances from documents.
 */
@Keep
data class Packaging(val id: String = "",          // unique identifier of packaging.
                     val language: String? = "",
                     val material: String? = null,
                     val container: String? = null,
                     val displayName: String? = null,
                     val description: String? = null,
                     val measurement: Measurement? = null): Serializable {

    /**
     * The id joins the material and container names with a hyphen, so Material.glass with any
     * container gives an id starting "glass-". displayName, description and measurement stay null.
     */
    constructor(fromMaterial: Material, andContainer: Container) : this("${Material.resolveName(fromMaterial)}-${Container.resolveName(andContainer)}",
                                                                        "en",
                                                                        Material.resolveName(fromMaterial),
                                                                        Container.resolveName(andContainer))

    companion object {
        const val fallbackPackagingName = "Unknown packaging"
    }

    @get:Exclude val resolvedMaterial get() = Material.resolve(material)

    @get:Exclude val resolvedContainer get() = Container.resolve(container)

    /**
     * An unknown container gives, for example, "Glass packaging"; any other container puts its
     * displayName after the material's.
     */
    @get:Exclude val resolvedPackagingDisplayName get() = when (resolvedContainer == Container.unknown) {
            true -> "${resolvedMaterial.displayName} packaging"
            false -> "${resolvedMaterial.displayName} ${resolvedContainer.displayName}"
    }

    @get:Exclude val materialContainer: MaterialContainer? get() = when {
            resolvedMaterial == Material.glass &&
                    listOf(Container.bottle, Container.jar).contains(resolvedContainer) -> MaterialContainer.glassBottlesAndJars

            resolvedMaterial == Material.aluminium &&
                    resolvedContainer == Container.can -> MaterialContainer.aluminiumDrinksCans

            // Nothing to return for other types.
            else -> null
        }


    /**
     * Actions are added in a fixed order: recycle, then collection point, then waste. Waste is
     * always added, so the result is never empty. A null brands list passes null aliases to the
     * scheme rather than an empty list.
     */
    fun getAllowedActions(scheme: Scheme, brands: List<Brand>?): List<PackagingAction> = arrayListOf<PackagingAction>().also { actions ->

        // Collect the aliases of all given brands.
        val brandAliases = brands?.let { brands ->
            arrayListOf<String>().also { aliases ->
                brands.forEach { aliases.addAll(it.aliases) }
            }
        }

        if (scheme.isValidSelneRex(this@Packaging, brandAliases)) {
            actions.add(PackagingAction.recycle)
        }

        if (scheme.isValidCollectionPointScheme(this@Packaging)) {
            actions.add(PackagingAction.recycleAtCollectionPoint)
        }

        // A user can still choose to dispose of something no matter what...
        actions.add(PackagingAction.waste)
    }

    /**
     * Declared in the class body, so neither this nor allowedToRecycle takes part in equals,
     * hashCode or copy.
     */
    @get:Exclude var allowedActions: List<PackagingAction> = emptyList()

    @get:Exclude var allowedToRecycle: Boolean = false

    /**
     * Picks the action with the lowest hierarchy value. With the default empty list, this falls
     * back to PackagingAction.unknown.
     */
    @get:Exclude val preferredActionSummaryResId get() = (allowedActions.sortedBy { it.hierarchy }.firstOrNull() ?: PackagingAction.unknown).actionSummaryTextResId

}
