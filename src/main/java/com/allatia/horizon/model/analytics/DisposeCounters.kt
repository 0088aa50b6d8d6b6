/*
 * Holds per-material tallies of disposal actions and sums them into recycling and waste totals.
 * Each material field maps the action names "recycle", "recycleAtCollectionPoint" and "waste" to
 * counts. The grouping getters hand those maps back in lists by material family. The two total
 * getters fold every field through the extension functions at the bottom of the file.
 */
package com.allatia.horizon.model.analytics

import androidx.annotation.Keep

@Keep
data class DisposeCounters(
    val aluminium: Map<String, Int> = initialPackagingActionCounter(),
    val steel: Map<String, Int> = initialPackagingActionCounter(),
    val biodegradable: Map<String, Int> = initialPackagingActionCounter(),
    val card: Map<String, Int> = initialPackagingActionCounter(),
    val composite: Map<String, Int> = initialPackagingActionCounter(),
    val compostable: Map<String, Int> = initialPackagingActionCounter(),
    val foil: Map<String, Int> = initialPackagingActionCounter(),
    val glass: Map<String, Int> = initialPackagingActionCounter(),
    val hdpe: Map<String, Int> = initialPackagingActionCounter(),
    val hdpeFilm: Map<String, Int> = initialPackagingActionCounter(),
    val ldpe: Map<String, Int> = initialPackagingActionCounter(),
    val mixedMetal: Map<String, Int> = initialPackagingActionCounter(),
    val mixedPlastic: Map<String, Int> = initialPackagingActionCounter(),
    val mixedPlasticFilm: Map<String, Int> = initialPackagingActionCounter(),
    val otherPlastic: Map<String, Int> = initialPackagingActionCounter(),
    val paper: Map<String, Int> = initialPackagingActionCounter(),
    val pet: Map<String, Int> = initialPackagingActionCounter(),
    val pp: Map<String, Int> = initialPackagingActionCounter(),
    val ppFilm: Map<String, Int> = initialPackagingActionCounter(),
    val ps: Map<String, Int> = initialPackagingActionCounter(),
    val pvc: Map<String, Int> = initialPackagingActionCounter(),
    val unknown: Map<String, Int> = initialPackagingActionCounter(),
) {
    // Each access builds a new list of the eleven plastic maps, so changes to fields show up at
    // once in a copied instance.
    val plastics: List<Map<String, Int>> get() {
        return listOf(
            hdpe,
            hdpeFilm,
            ldpe,
            mixedPlastic,
            mixedPlasticFilm,
            otherPlastic,
            pet,
            pp,
            ppFilm,
            ps,
            pvc,
        )
    }

    // Groups the four metal maps. Aluminium comes last here, unlike in the field order.
    val metals: List<Map<String, Int>> get() {
        return listOf(
            steel,
            mixedMetal,
            aluminium,
            foil,
        )
    }

    // Pairs the two organic maps for callers that walk a family as a list.
    val organics: List<Map<String, Int>> get() {
        return listOf(
            biodegradable,
            compostable,
        )
    }

    // Card, glass and paper appear in no family list and count only in the two totals.
    val other: List<Map<String, Int>> get() {
        return listOf(
            composite,
            unknown,
        )
    }

    // Sums recycle plus recycleAtCollectionPoint over all 22 fields. For example, aluminium
    // {recycle 3, recycleAtCollectionPoint 2} and the rest at zero gives 5.
    val allRecycleActivity: Int get() {
        return aluminium.getRecycledCount() +
            steel.getRecycledCount() +
            biodegradable.getRecycledCount() +
            card.getRecycledCount() +
            composite.getRecycledCount() +
            compostable.getRecycledCount() +
            foil.getRecycledCount() +
            glass.getRecycledCount() +
            hdpe.getRecycledCount() +
            hdpeFilm.getRecycledCount() +
            ldpe.getRecycledCount() +
            mixedMetal.getRecycledCount() +
            mixedPlastic.getRecycledCount() +
            mixedPlasticFilm.getRecycledCount() +
            otherPlastic.getRecycledCount() +
            paper.getRecycledCount() +
            pet.getRecycledCount() +
            pp.getRecycledCount() +
            ps.getRecycledCount() +
            pvc.getRecycledCount() +
            ppFilm.getRecycledCount() +
            unknown.getRecycledCount()
    }

    // Sums only the "waste" key over the same 22 fields. Recycle counts never add to this total.
    val allWasteActivity: Int get() {
        return aluminium.getWasteCount() +
            steel.getWasteCount() +
            biodegradable.getWasteCount() +
            card.getWasteCount() +
            composite.getWasteCount() +
            compostable.getWasteCount() +
            foil.getWasteCount() +
            glass.getWasteCount() +
            hdpe.getWasteCount() +
            hdpeFilm.getWasteCount() +
            ldpe.getWasteCount() +
            mixedMetal.getWasteCount() +
            mixedPlastic.getWasteCount() +
            mixedPlasticFilm.getWasteCount() +
            otherPlastic.getWasteCount() +
            paper.getWasteCount() +
            pet.getWasteCount() +
            pp.getWasteCount() +
            ps.getWasteCount() +
            pvc.getWasteCount() +
            ppFilm.getWasteCount() +
            unknown.getWasteCount()
    }
}

/**
 * A missing key counts as 0, so a map that lacks any key still works here. For example, {"recycle"
 * to 3} gives 3.
 */
fun Map<String, Int>.getRecycledCount(): Int {
    return (get("recycle") ?: 0) + (get("recycleAtCollectionPoint") ?: 0)
}

/**
 * Returns 0 when "waste" is absent. Any other keys in the map are ignored.
 */
fun Map<String, Int>.getWasteCount(): Int {
    return get("waste") ?: 0
}

/**
 * Seeds all three action keys that the two count functions read.
 */
fun initialPackagingActionCounter(): Map<String, Int> {
    return mapOf(
        "recycle" to 0,
        "recycleAtCollectionPoint" to 0,
        "waste" to 0,
    )
}
