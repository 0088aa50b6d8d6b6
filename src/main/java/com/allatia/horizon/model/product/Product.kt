package com.allatia.horizon.model.product

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ServerTimestamp
import com.allatia.horizon.model.content.RelatedContent
import com.allatia.horizon.model.labels.Label
import com.allatia.horizon.model.packaging.Packaging
import java.io.Serializable

@Keep  // This annotation prevents the class or interface from being obfuscated or optimized during the build process.
data class Product(
    val id: String = "",
    val source: String = "",

    // N.B. not all data sources provide such an id...
    val sourceSpecificId: String? = null,

    override val barcode: String = "",
    override var name: String = "",// this is product's name, NOT brands
    var brands: List<Brand>? = null,

    val brandOwner: String? = null,
    val keywords: List<String>? = null,// this is product's keywords grouping.
    val category: String? = null,
    val categoryHierarchy: List<String>? = null,
    val countries:List<String>? = null,
    val storageCategorySuggestion: StorageCategory? = null,
    val storageCategoryComments: String? = null,
    val storageTimeMaxDays: Int? = null,
    val storageTimeMinDays: Int? = null,
    val usageSuggestion: String? = null,
    val healthRiskScore: Int? = null,
    val healthRiskImpact: String? = null,
    val productSpoliedTips: String? = null,

    val ingredients: List<String>? = null,
    val ingredientsAnalysisTags:List<String>? = null,
    val nutrientLevels:List<String>? = null,
    var labels: List<Label>? = null,
    var packaging: List<Packaging>? = null,
    val productQuantity: Int? = null,
    val ecoscore: EcoscoreData? = null,

    override val imageURLThumbnail : String? = null,
    override val imageURL: String? = null,

    // nutrition label pics:
    val nutritionLabelImageURL: String? = null,
    val nutritionLabelText: String? = null,

    // MARK: audit
    //  Automatically set a document field to the server timestamp when the document is created
    @ServerTimestamp
    val createdTimestamp: Timestamp? = null,
    // Set the timestamp on document updates.
    @ServerTimestamp
    val updatedTimestamp: Timestamp? = null,
    @ServerTimestamp
    val suggestionUpdatedTimestamp:Timestamp? = null,

    val languageCode:String? = null,

    val relatedContent: RelatedContent? = null

    ) : Productable, Serializable {

    /**
     * Constructs a [Product] with the given [id].
     *
     * This secondary constructor is used to initialize a [Product] object with a specific ID.
     * It delegates most of the construction logic to the primary constructor, setting
     * specific properties based on the provided [id], product barcode [productBarcode], and [productName].
     *
     * @param id The document id of the scannable.
     * @param productBarcode The barcode of the scanned product.
     * @param productName The name of the scanned product.
     */
    constructor(
        id: String,
        productBarcode: String,
        productName: String
    ) : this (
        id,
        source = ProductInputSource.USER_INPUT.value,
        barcode = productBarcode,
        name = productName
    )
}
