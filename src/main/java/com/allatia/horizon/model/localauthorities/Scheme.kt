/*
 * Models a local authority's recycling scheme as a Parcelable interface whose items decide whether
 * a packaging is accepted. The categories getter groups schemeItems by their category key into
 * SchemeCategory values. isValidSelneRex checks accepted PackagingItem entries in two stages
 * through SchemeItemValidations: first an id match on material and container, then any measurement
 * and brand validations. The collection-point check uses fixed material and container tests
 * instead of scheme items. The Firestore Exclude annotation keeps these methods out of Firestore's
 * object mapping.
 */
package com.allatia.horizon.model.localauthorities

import android.os.Parcelable

import com.google.firebase.firestore.Exclude
import com.allatia.horizon.model.packaging.Material
import com.allatia.horizon.model.packaging.MaterialContainer
import com.allatia.horizon.model.packaging.Packaging

interface Scheme : Parcelable {
    val id: String
    val localAuthorityId: String?
    val localAuthorityName: String?
    val schemeName: String
    val schemeItems: List<SchemeItem>
    /**
     * Rebuilt on each access. The LinkedHashMap keeps categories in the order their first item
     * appears: items in plastic, glass, plastic give [plastic with 2 items, glass with 1]. An
     * empty schemeItems gives an empty list.
     */
    val categories: List<SchemeCategory>
        get() {
            val categoriesByTypeMap = LinkedHashMap<String, ArrayList<SchemeItem>>()
            val categoriesByTypeList = ArrayList<SchemeCategory>()
            for (schemeItem in schemeItems) {
                val category = schemeItem.category
                var categoryGroup: ArrayList<SchemeItem>? = categoriesByTypeMap[category]
                if (categoryGroup == null) {
                    categoryGroup = ArrayList()
                    categoriesByTypeMap[category] = categoryGroup
                }
                categoryGroup.add(schemeItem)
            }
            for (categoryByTypeMapEntry in categoriesByTypeMap.entries) {
                categoriesByTypeList.add(SchemeCategory(categoryByTypeMapEntry.key, categoryByTypeMapEntry.value))
            }
            return categoriesByTypeList
        }

    @Exclude
    fun isValidSelneRex(
        packaging: Packaging,
        brands: List<String>?
    ): Boolean {
        // Only accepted items that are PackagingItem take part. The result is true if at least one
        // of them passes, and false when none do, including when there are no such items.
        val validRecyclablePackagingList = schemeItems
            .filter { it.isAccepted }
            .mapNotNull { it as? PackagingItem }
            .map { recyclablePackagingItem ->
                var isValidRecyclablePackaging =
                    SchemeItemValidations.hasMatchingCompositePackagingOrAll(packaging, recyclablePackagingItem)

                // Validations run only after the id match succeeds; null validations let the id
                // match decide alone.
                if (isValidRecyclablePackaging && recyclablePackagingItem.validations != null) {
                    isValidRecyclablePackaging =
                        SchemeItemValidations.doesMatchAllSchemeValidations(
                            packaging.measurement,
                            brands,
                            recyclablePackagingItem.validations!!
                        )
                }
                isValidRecyclablePackaging
            }
        return validRecyclablePackagingList.contains(true)
    }

    @Exclude
    fun isValidCollectionPointScheme(
        packaging: Packaging
    ): Boolean {
        // Does not consult schemeItems, so it gives the same answer for every scheme.
        return (isPlasticFilm(packaging) || packaging.materialContainer == MaterialContainer.aluminiumDrinksCans || packaging.materialContainer == MaterialContainer.glassBottlesAndJars)
    }

    @Exclude
    fun isPlasticFilm(packaging: Packaging): Boolean {
        val plasticFilm = arrayOf(
            Material.hdpeFilm,
            Material.ldpe,
            Material.mixedPlastic,
            Material.mixedPlasticFilm,
            Material.ppFilm
        )

        // Compares resolvedMaterial, not material, so it can disagree with the id strings built in
        // SchemeItemValidations.
        return plasticFilm.contains(packaging.resolvedMaterial)
    }

    val binTypes: List<BinType>?
}
