/*
 * A ViewWrapper that also exposes its view as the given View subclass.
 */
package viewwrapper

import android.view.View

interface ViewProvider<T : View> : ViewWrapper {
	fun getView(): T
}
