/*
 * Records which materials a scheme accepts as mutable flags, together with container details and
 * descriptive fields, in one serializable object. Callers construct it with every flag false, then
 * update flags through updateAccepted, either one material at a time or as a list applied in
 * order. Each call writes straight into the matching property, and no input is validated.
 */
package com.allatia.horizon.model.localauthorities

import androidx.annotation.Keep
import com.allatia.horizon.model.packaging.Material
import java.io.Serializable

@Keep
data class LegacySelneRex constructor(
    override var aluminiumAccepted: Boolean = false,
    override var biodegradableAccepted: Boolean = false,
    override var cardAccepted: Boolean = false,
    override var compositeAccepted: Boolean = false,
    override var compostableAccepted: Boolean = false,
    override var foilAccepted: Boolean = false,
    override var glassAccepted: Boolean = false,
    override var hdpeAccepted: Boolean = false,
    override var hdpeFilmAccepted: Boolean = false,
    override var ldpeAccepted: Boolean = false,
    override var mixedMetalAccepted: Boolean = false,
    override var mixedPlasticAccepted: Boolean = false,
    override var mixedPlasticFilmAccepted: Boolean = false,
    override var paperAccepted: Boolean = false,
    override var petAccepted: Boolean = false,
    override var ppAccepted: Boolean = false,
    override var ppFilmAccepted: Boolean = false,
    override var psAccepted: Boolean = false,
    override var pvcAccepted: Boolean = false,
    override var steelAccepted: Boolean = false,
    override var otherPlasticAccepted: Boolean = false,
    override var container: String? = null,
    override var containerImageURL: String? = null,
    var localAuthority: String = "",
    var name: String = "",
    var numberOfHouseholds: Int = 0,
    var type: String = "") : Serializable, LegacySchemeable, ContainerSchemable {

    /**
     * Updates the status of the given materials in this legacy object
     * @param [list] a list of materials and whether each is accepted
     */
    fun updateAccepted(list: List<MaterialAccepted>) {
        // Entries apply in list order, so when a material appears twice the later entry wins:
        // [card true, card false] leaves cardAccepted false. An empty list changes nothing.
        list.forEach {
            updateAccepted(it)
        }
    }

    /**
     * Sets only the one flag that matches the entry's material to the entry's accepted value,
     * leaving all other flags unchanged.
     */
    fun updateAccepted(materialAccepted: MaterialAccepted)
    {
        // Materials without a branch reach the empty else and change nothing. No branch sets
        // mixedMetalAccepted, so it changes only through the constructor or its property.
        when(materialAccepted.material) {
            Material.card -> this.cardAccepted = materialAccepted.accepted
            Material.glass -> this.glassAccepted = materialAccepted.accepted
            Material.aluminium -> this.aluminiumAccepted = materialAccepted.accepted
            Material.steel -> this.steelAccepted = materialAccepted.accepted
            Material.foil -> this.foilAccepted = materialAccepted.accepted
            Material.paper -> this.paperAccepted = materialAccepted.accepted
            Material.pet -> this.petAccepted = materialAccepted.accepted
            Material.hdpe -> this.hdpeAccepted = materialAccepted.accepted
            Material.hdpeFilm -> this.hdpeFilmAccepted = materialAccepted.accepted
            Material.ldpe -> this.ldpeAccepted = materialAccepted.accepted
            Material.pp -> this.ppAccepted = materialAccepted.accepted
            Material.ppFilm -> this.ppFilmAccepted = materialAccepted.accepted
            Material.ps -> this.psAccepted = materialAccepted.accepted
            Material.pvc -> this.pvcAccepted = materialAccepted.accepted
            Material.otherPlastic -> this.otherPlasticAccepted = materialAccepted.accepted
            Material.composite -> this.compositeAccepted = materialAccepted.accepted
            Material.compostable -> this.compostableAccepted = materialAccepted.accepted
            Material.biodegradable -> this.biodegradableAccepted = materialAccepted.accepted
            Material.mixedPlastic -> this.mixedPlasticAccepted = materialAccepted.accepted
            Material.mixedPlasticFilm -> this.mixedPlasticFilmAccepted = materialAccepted.accepted
            else -> {}
        }
    }

}
