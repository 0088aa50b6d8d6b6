/*
 * Builds SelectMaterialViewModel from one resolved service and three positional parameters: a
 * non-null UserProduct, a list, then a non-null Container.
 */
package app.di

import com.allatia.horizon.model.packaging.Container
import com.allatia.horizon.model.product.UserProduct
import org.koin.core.definition.Definition
import app.selectmaterial.SelectMaterialViewModel

internal val UserProductDetailsDefinition: Definition<SelectMaterialViewModel> =
    { (product: UserProduct, list: List<Nothing>, container: Container) ->
        SelectMaterialViewModel(get(), product, list, container)
    }
