/*
 * Returns null for every product; ProfileLazyListBuilder uses it through ProductKeyMapper as each
 * row's content type.
 */
package app.profile.viewmodel

import com.allatia.horizon.model.product.UserProduct

object NullKeyFunction : Function1<UserProduct, Any?> {
    override fun invoke(p1: UserProduct): Any? {
        return null
    }

}
