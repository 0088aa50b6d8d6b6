/*
 * Defines the fixed set of packaging materials a user can pick and groups them into coloured
 * categories. Each material has a label, a drawable, example text and a keyword. Each constant
 * sits in exactly one of the six group functions in the companion object, and Category builds its
 * material lists from those functions, so a new constant appears in a category only once it is
 * added to a group. orderedCategories chooses which categories to offer for a given Container, and
 * in what order. resolve maps stored strings back to constants, falling back to unknown.
 */
package com.allatia.horizon.model.packaging

import androidx.annotation.ColorRes
import com.allatia.horizon.R
import firestore.flow.decapitalizeWords

/**
 * displayName is the user-facing label. keywordName is a lower-case, space-separated form that can
 * differ from the constant name: hdpeFilm has "hdpe film" and otherPlastic has "other".
 */
enum class Material(
    val displayName: String,
    val icon: Int,
    val examples: String,
    val keywordName: String
) {

    // Card
    card(
        "Card",
        R.drawable.card,
        "Cereal boxes, loo roll tubes, delivery boxes.",
        "card"
    ),

    // Glass
    glass(
        "Glass",
        R.drawable.dispose_glass,
        "Beer and wine bottles, jars, oil bottles.",
        "glass"
    ),

    // Metals
    aluminium(
        "Aluminium",
        R.drawable.recyclable_aluminium,
        "Fizzy drinks cans, tin foil.",
        "aluminium"
    ),

    steel(
        "Steel",
        R.drawable.recyclable_steel,
        "Tinned fish and soups, twist off lids for bottles/jars.",
        "steel"
    ),

    foil(
        "Foil",
        R.drawable.foil,
        "Kitchen foil, foil trays and bottle toppers",
        "foil"
    ),

    // Organic
    paper(
        "Paper",
        R.drawable.paper,
        "Letters, envelopes, documents, pulped paper egg cartons.",
        "paper"
    ),

    // Plastics

    pet(
        "PET",
        R.drawable.pet,
        "Fizzy drink and water bottles. Salad trays.",
        "pet"
    ),
    hdpe(
        "HDPE",
        R.drawable.hdpe,
        "Milk bottles, bleach, cleaners, shampoo bottles.",
        "hdpe"
    ),
    /**
     * Reuses the hdpe drawable, as ppFilm reuses pp's, so the icon alone doesn't tell the rigid
     * and soft forms apart; only displayName and keywordName do.
     */
    hdpeFilm(
        "Soft HDPE",
        R.drawable.hdpe,
        "Cereal bags. Reusable carrier bags.",
        "hdpe film"
    ),
    ldpe(
        "LDPE",
        R.drawable.ldpe,
        "Carrier bags, salad bags and packaging films.",
        "ldpe"
    ),
    pp(
        "PP",
        R.drawable.pp,
        "Pasta packaging, margarine tubs, microwaveable meal trays.",
        "pp"
    ),
    ppFilm(
        "Soft PP",
        R.drawable.pp,
        "Bags for salad and fruit.  Plastic film lids on ready meals and fruit trays. Film lids on pots",
        "pp film"
    ),
    /**
     * Uses the other_plastics drawable, which otherPlastic, mixedPlastic and mixedPlasticFilm
     * share.
     */
    ps("PS", R.drawable.other_plastics, "Foam packaging, meat trays, takeaway food containers.", "ps"),
    pvc("PVC", R.drawable.pvc, "Pipes, fittings, window and door frames.", "pvc"),

    otherPlastic(
        "Other Plastic",
        R.drawable.other_plastics,
        "Kitchen utilities or cases.",
        "other"
    ),


    // Mixed
    composite(
        "Composite",
        R.drawable.tetra_pak,
        "Juice and milk cartons.",
        "composite"
    ),

    compostable(
        "Compostable",
        R.drawable.compostable,
        "Plant based compostable packaging.",
        "compostable"
    ),

    biodegradable(
        "Biodegradable",
        R.drawable.biodegradable,
        "Material that will break down naturally.",
        "biodegradable"
    ),

    mixedPlastic("Mixed Plastic", R.drawable.other_plastics, "Pouches for baby food, pet food, detergent or cleaning.", "mixed plastic"),

    mixedPlasticFilm("Soft Mixed Plastic", R.drawable.other_plastics, "Crisp and sweet packets, cheese wrappers.", "mixed plastic film"),

    // Unknown
    unknown("Unknown", R.drawable.unknown, "Select this if you don't know.", "unknown");


    /**
     * materials and backgroundColor are var, so a caller can change them on an instance. The
     * companion getters build a new Category on every access, so such a change never carries into
     * the next orderedCategories call. rigidPlastic and plasticFilm share the collectionId
     * "plastics".
     */
    data class Category(val name: String, var materials: List<Material>, @ColorRes var backgroundColor: Int, val collectionId: String) {

        companion object {

            private val organic: Category get() = Category("Organic", organic(), R.color.organic, "organic")
            private val glass: Category get() = Category("Glass", glassMaterials(), R.color.sun, "glass")
            private val metals: Category get() = Category("Metal", metals(), R.color.rain, "metals")
            private val rigidPlastic: Category get() = Category("Rigid Plastics", rigidPlastic(), R.color.sky, "plastics")
            private val plasticFilm: Category get() = Category("Plastic Film", plasticFilm(), R.color.sea, "plastics")
            private val other: Category get() = Category("Other", other(), R.color.dusk, "other")


            /**
             * This is an exhaustive when expression over Container, so adding a Container constant
             * won't compile until it gets a branch here. List order is the order in which
             * categories are returned. For example, tin and can get only metals, so unknown, which
             * lives in other, isn't offered for them; unknown, label, book and envelope get all
             * six categories.
             */
            fun orderedCategories(container: Container): List<Category> =
                when (container) {
                    Container.wrapper -> listOf(plasticFilm, organic, metals, other)
                    Container.bag -> listOf(plasticFilm, organic, other)
                    Container.carton -> listOf(other, organic)
                    Container.tin -> listOf(metals)
                    Container.net -> listOf(plasticFilm, organic)
                    Container.pod -> listOf(metals, organic)
                    Container.tube -> listOf(rigidPlastic, organic, metals, other)
                    Container.jar -> listOf(glass, metals, other)
                    Container.cap -> listOf(rigidPlastic, metals, organic, other)
                    Container.lid -> listOf(rigidPlastic, plasticFilm, organic, metals, other, glass)
                    Container.can -> listOf(metals)
                    Container.packet -> listOf(plasticFilm, rigidPlastic, organic, metals, other)
                    Container.tub -> listOf(rigidPlastic, organic, metals, glass, other)
                    Container.bottle -> listOf(rigidPlastic, plasticFilm, glass, metals, other, organic)
                    Container.tray -> listOf(rigidPlastic, organic, metals, glass, other)
                    Container.pot -> listOf(rigidPlastic, organic, metals, other, glass)
                    Container.pouch -> listOf(plasticFilm, metals, organic)
                    Container.box -> listOf(organic, rigidPlastic, metals, other, glass)
                    Container.sleeve -> listOf(plasticFilm, rigidPlastic, organic, other)
                    Container.film -> listOf(plasticFilm, rigidPlastic, other, organic)
                    Container.pump -> listOf(rigidPlastic, metals, other)
                    Container.unknown, Container.label, Container.book, Container.envelope -> listOf(rigidPlastic, plasticFilm, organic, metals, glass, other)
                }

        }
    }

    companion object {

        /**
         * Null gives unknown without a lookup. Otherwise the string goes through decapitalizeWords
         * and must then equal a constant name exactly. valueOf throws IllegalArgumentException
         * when nothing matches, and the catch turns that, or any other exception, into unknown, so
         * this never throws.
         */
        fun resolve(value: String?): Material {
            if (value == null) return Material.unknown
            return try {
                Material.valueOf(value.decapitalizeWords())
            } catch (e: Exception) {
                Material.unknown
            }
        }

        /**
         * Returns the Kotlin constant name, not keywordName or displayName: hdpeFilm gives
         * "hdpeFilm".
         */
        fun resolveName(material: Material) = material.name

        /**
         * Each group function builds a new list on every call. Together the six cover all 21
         * constants with none repeated, so each material falls under exactly one category.
         */
        fun rigidPlastic() = listOf(pet, hdpe, pp, pvc, ps, mixedPlastic, otherPlastic)
        fun plasticFilm() = listOf(ldpe, ppFilm, hdpeFilm, mixedPlasticFilm)
        fun glassMaterials() = listOf(glass)
        fun metals() = listOf(Material.aluminium, steel, foil)
        fun organic() = listOf(Material.paper, Material.card, compostable, biodegradable)
        /**
         * unknown is grouped with composite, so it is offered only for containers whose category
         * list includes other.
         */
        fun other() = listOf(composite, unknown)
    }

}
