/*
 * Wraps a lambda as a function object that forwards each call.
 */
package app.profile.viewmodel

class InvokeCallback(
	val callback: () -> Unit
) : () -> Unit {

	override operator fun invoke() {
		callback.invoke()
	}
}
