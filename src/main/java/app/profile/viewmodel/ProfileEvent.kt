/*
 * Profile events; the only case, a tapped user product, carries its id.
 */
package app.profile.viewmodel

sealed class ProfileEvent {

	data class DidTapUserProduct(val userProductId: String) : ProfileEvent()
}
