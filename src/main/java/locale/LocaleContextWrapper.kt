package locale

import android.content.Context
import android.content.ContextWrapper
import io.github.inflationx.viewpump.ViewPumpContextWrapper

/**
 * The base context of every activity: the device's locale and configuration, with ViewPump in
 * front of the layout inflater so that the Calligraphy fonts set up in HorizonApplication apply.
 */
object LocaleContextWrapper {
    fun wrap(context: Context): ContextWrapper = ViewPumpContextWrapper.wrap(context)
}
