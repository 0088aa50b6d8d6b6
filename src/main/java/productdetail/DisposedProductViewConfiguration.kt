/*
 * Adapts a UserProduct to ProductDetailConfiguration: the public constructor takes its name,
 * leaves the brand empty and turns a null image URL into an empty string.
 */
package productdetail

import com.allatia.horizon.model.product.UserProduct

data class DisposedProductViewConfiguration private constructor(
    val userProduct: UserProduct,
    override val productName: String,
    override val brandsName: String,
    override val productImageURLString: String
) : ProductDetailConfiguration {

    constructor(userProduct: UserProduct) : this(
        userProduct,
        userProduct.name,
        "",
        userProduct.imageURL.orEmpty()
    )
}
