/*
 * Builds PackagingViewModel from one resolved service, a non-null UserProduct as the first
 * parameter and a list as the second.
 */
package app.di

import com.allatia.horizon.model.product.UserProduct
import org.koin.core.definition.Definition
import app.packaging.summary.PackagingViewModel

internal val UserProductListDefinition: Definition<PackagingViewModel> =
    { (product: UserProduct, list: List<Nothing>) ->
        PackagingViewModel(get(), product, list)
    }
