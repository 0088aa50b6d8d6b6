/*
 * Holds one row of the returns list: a product, its packaging, and two mutable flags. Equality,
 * hash and text form are built from all four values.
 */
package returns

import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.UserProduct

class ReturnListItemModel(
    val product: UserProduct,
    val packaging: Packaging,
    var isToggled: Boolean,
    var itemState: ItemState
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReturnListItemModel) return false

        if (product != other.product) return false
        if (packaging != other.packaging) return false
        if (isToggled != other.isToggled) return false
        return itemState == other.itemState
    }

    /**
     * isToggled and itemState are var and both feed this hash, so changing them while the model is
     * a hash set member or map key makes it unfindable there.
     */
    override fun hashCode(): Int {
        var result = product.hashCode()
        result = 31 * result + packaging.hashCode()
        result = 31 * result + (if (isToggled) 1 else 0)
        result = 31 * result + itemState.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReturnListItemModel(product=$product, packaging=$packaging, isToggled=$isToggled, itemState=$itemState)"
    }
}
