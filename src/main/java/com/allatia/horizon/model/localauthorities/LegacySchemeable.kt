/*
 * Lets a type expose one stored acceptance flag per material and answers packaging questions from
 * those flags. acceptedMaterialsList turns the flags into material/flag pairs, which
 * isMaterialAcccepted searches, while isValidSelneRex reads the flags directly by the packaging's
 * resolved material. isPlasticFilm and isValidCollectionPointScheme ignore the flags and classify
 * by resolved material and container instead. Every derived member is marked Exclude so that
 * Firestore does not map it as a document field, and no state is kept beyond the flags an
 * implementer stores.
 */
package com.allatia.horizon.model.localauthorities

import com.google.firebase.firestore.Exclude
import com.allatia.horizon.model.packaging.Material
import com.allatia.horizon.model.packaging.MaterialContainer
import com.allatia.horizon.model.packaging.Packaging

/**
 * Implemented by types holding one acceptance flag per material. Each material must appear in
 * acceptedMaterialsList and in isValidSelneRex, or the two can disagree.
 */
interface LegacySchemeable {

    /**
     * Stored by each implementer; acceptedMaterialsList and isValidSelneRex both read these flags,
     * so renaming one means changing it in all three places.
     */
    var cardAccepted: Boolean
    var aluminiumAccepted: Boolean
    var foilAccepted: Boolean
    var steelAccepted: Boolean
    var mixedMetalAccepted: Boolean
    var glassAccepted: Boolean
    var biodegradableAccepted: Boolean
    var compostableAccepted: Boolean
    var compositeAccepted: Boolean
    var paperAccepted: Boolean
    var pvcAccepted: Boolean
    var petAccepted: Boolean
    var ppAccepted: Boolean
    var ppFilmAccepted: Boolean
    var hdpeAccepted: Boolean
    var hdpeFilmAccepted: Boolean
    var ldpeAccepted: Boolean
    var psAccepted: Boolean
    var otherPlasticAccepted: Boolean
    var mixedPlasticAccepted: Boolean
    var mixedPlasticFilmAccepted: Boolean

    /**
     * Rebuilt on every read with one pair per material except unknown; setting accepted on a
     * returned pair does not write back to the flag.
     */
    @get:Exclude
    val acceptedMaterialsList: List<MaterialAccepted>
        get() {
            return listOf(
                MaterialAccepted(Material.card, cardAccepted),
                MaterialAccepted(Material.glass, glassAccepted),
                MaterialAccepted(Material.aluminium, aluminiumAccepted),
                MaterialAccepted(Material.steel, steelAccepted),
                MaterialAccepted(Material.foil, foilAccepted),
                MaterialAccepted(Material.paper, paperAccepted),
                MaterialAccepted(Material.pet, petAccepted),
                MaterialAccepted(Material.hdpe, hdpeAccepted),
                MaterialAccepted(Material.hdpeFilm, hdpeFilmAccepted),
                MaterialAccepted(Material.ldpe, ldpeAccepted),
                MaterialAccepted(Material.pp, ppAccepted),
                MaterialAccepted(Material.ppFilm, ppFilmAccepted),
                MaterialAccepted(Material.ps, psAccepted),
                MaterialAccepted(Material.pvc, pvcAccepted),
                MaterialAccepted(Material.otherPlastic, otherPlasticAccepted),
                MaterialAccepted(Material.composite, compositeAccepted),
                MaterialAccepted(Material.compostable, compostableAccepted),
                MaterialAccepted(Material.biodegradable, biodegradableAccepted),
                MaterialAccepted(Material.mixedPlastic, mixedPlasticAccepted),
                MaterialAccepted(Material.mixedPlasticFilm, mixedPlasticFilmAccepted)
            )
        }

    /**
     * Matches by data-class equality on both fields, so it is true only when the material's pair
     * carries true; unknown has no pair and gives false.
     */
    @Exclude
    fun isMaterialAcccepted(material: Material): Boolean {
        return acceptedMaterialsList.contains(MaterialAccepted(material, true))
    }

    /**
     * Checks resolvedMaterial against five materials, ldpe and mixedPlastic among them; the
     * acceptance flags play no part.
     */
    @Exclude
    fun isPlasticFilm(packaging: Packaging): Boolean {
        return listOf(
            Material.hdpeFilm,
            Material.ldpe,
            Material.mixedPlastic,
            Material.mixedPlasticFilm,
            Material.ppFilm
        ).contains(packaging.resolvedMaterial)
    }

    /**
     * Ignores the flags: true for any of those film materials, or when the container is aluminium
     * drinks cans or glass bottles and jars.
     */
    @Exclude
    fun isValidCollectionPointScheme(packaging: Packaging): Boolean {
        return isPlasticFilm(packaging) ||
                packaging.materialContainer == MaterialContainer.aluminiumDrinksCans ||
                packaging.materialContainer == MaterialContainer.glassBottlesAndJars
    }

    /**
     * The when has no else branch, so adding a Material value stops compilation here until it is
     * mapped; a packaging resolving to pet, for example, returns petAccepted.
     */
    @Exclude
    fun isValidSelneRex(packaging: Packaging): Boolean {
        return when (packaging.resolvedMaterial) {
            Material.card -> cardAccepted
            Material.glass -> glassAccepted
            Material.aluminium -> aluminiumAccepted
            Material.steel -> steelAccepted
            Material.foil -> foilAccepted
            Material.paper -> paperAccepted
            Material.pet -> petAccepted
            Material.hdpe -> hdpeAccepted
            Material.hdpeFilm -> hdpeFilmAccepted
            Material.ldpe -> ldpeAccepted
            Material.pp -> ppAccepted
            Material.ppFilm -> ppFilmAccepted
            Material.ps -> psAccepted
            Material.pvc -> pvcAccepted
            Material.otherPlastic -> otherPlasticAccepted
            Material.composite -> compositeAccepted
            Material.compostable -> compostableAccepted
            Material.biodegradable -> biodegradableAccepted
            Material.mixedPlastic -> mixedPlasticAccepted
            Material.mixedPlasticFilm -> mixedPlasticFilmAccepted
            // unknown is never accepted, whatever the flags hold.
            Material.unknown -> false
        }
    }
}
