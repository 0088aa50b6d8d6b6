/*
 * Turns a user-product tap into navigation by appending the product id as a path segment; for
 * example, id 42 gives the route DisposedProductScreen/42.
 */
package app.groups

import app.profile.viewmodel.ProfileEvent

class DisposedProductEventHandler(private val navHost: ProfileNavGraph) :
    (ProfileEvent) -> Unit {

    override fun invoke(event: ProfileEvent) {
        when (event) {
            is ProfileEvent.DidTapUserProduct -> {
                navHost.navigationController.navigate("DisposedProductScreen/${event.userProductId}", null, null)
            }
        }
    }
}
