/*
 * Builds the detail strings from an optional Product, using an empty string for anything missing.
 */
package productdetail

import com.allatia.horizon.model.product.Product

data class ProductDetailViewConfiguration(
    private val product: Product?,
    override val productName: String = product?.let { product.name } ?: run { "" },
    override val brandsName: String = product?.brands?.firstOrNull()?.title ?: "",
    override val productImageURLString: String = product?.let { it.imageURL ?: it.imageURLThumbnail } ?: run { "" }
) : ProductDetailConfiguration
