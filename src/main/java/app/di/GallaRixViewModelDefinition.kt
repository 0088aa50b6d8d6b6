/*
 * Builds GallaRixViewModel from four type-resolved services and three caller parameters read by
 * position.
 */
package app.di

import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import gallarix.GallaRixViewModel
import org.koin.core.definition.Definition

/**
 * The parameters must come in this order: list, then a product that may be null, then a
 * userProduct that may be null.
 */
internal val GallaRixViewModelDefinition: Definition<GallaRixViewModel> =
    { (list: List<Nothing>, product: Product?, userProduct: UserProduct?) ->
        GallaRixViewModel(
            get(),
            get(),
            get(),
            get(),
            list,
            product,
            userProduct
        )
    }
