/*
 * Builds ProductDetailViewModel from five type-resolved services and two positional parameters: a
 * non-null UserProduct first, then a Product that may be null.
 */
package app.di

import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import org.koin.core.definition.Definition
import productdetail.ProductDetailViewModel

internal val ProductAndItemDefinition: Definition<ProductDetailViewModel> =
    { (userProduct: UserProduct, product: Product?) ->
        ProductDetailViewModel(
            get(), get(), get(), get(), get(), userProduct, product
        )
    }
