/*
 * Holds one accepted flag per packaging material for a recycling scheme, and every flag starts as
 * true. The var properties are the stored data. The derived list and the checks reuse the
 * LegacySchemeable defaults and are re-declared here only to carry Firestore's Exclude annotation,
 * which keeps them out of documents.
 */
package app.recycling

import com.google.firebase.firestore.Exclude
import com.allatia.horizon.model.localauthorities.LegacySchemeable
import com.allatia.horizon.model.localauthorities.MaterialAccepted
import com.allatia.horizon.model.packaging.Material
import com.allatia.horizon.model.packaging.Packaging

/**
 * Until its flags are set, for example while Firestore fills the object through the no-argument
 * constructor, a new instance accepts every material.
 */
class MaterialAcceptance : LegacySchemeable {
    /**
     * Because each flag defaults to true, a document that lacks a field leaves that material
     * accepted.
     */
    override var ppFilmAccepted: Boolean = true
    override var ldpeAccepted: Boolean = true
    override var ppAccepted: Boolean = true
    override var psAccepted: Boolean = true
    override var pvcAccepted: Boolean = true
    override var petAccepted: Boolean = true
    override var hdpeAccepted: Boolean = true
    override var glassAccepted: Boolean = true
    override var steelAccepted: Boolean = true
    override var aluminiumAccepted: Boolean = true
    override var compositeAccepted: Boolean = true
    override var biodegradableAccepted: Boolean = true
    override var cardAccepted: Boolean = true
    override var paperAccepted: Boolean = true
    override var compostableAccepted: Boolean = true
    override var otherPlasticAccepted: Boolean = true
    override var hdpeFilmAccepted: Boolean = true
    override var foilAccepted: Boolean = true
    override var mixedPlasticAccepted: Boolean = true
    override var mixedMetalAccepted: Boolean = true
    override var mixedPlasticFilmAccepted: Boolean = true

    // Derived values are kept out of Firestore documents.
    @get:Exclude
    override val acceptedMaterialsList: List<MaterialAccepted>
        get() = super.acceptedMaterialsList

    /**
     * Each override here only calls the interface default, so its result follows the
     * LegacySchemeable rules applied to these flags.
     */
    @Exclude
    override fun isMaterialAcccepted(material: Material): Boolean = super.isMaterialAcccepted(material)

    @Exclude
    override fun isPlasticFilm(packaging: Packaging): Boolean = super.isPlasticFilm(packaging)

    @Exclude
    override fun isValidCollectionPointScheme(packaging: Packaging): Boolean =
        super.isValidCollectionPointScheme(packaging)

    @Exclude
    override fun isValidSelneRex(packaging: Packaging): Boolean = super.isValidSelneRex(packaging)
}
