/*
 * Character span that fills text with a gradient shader built from gradientHolder's bounds, and
 * applies textSize through StringResources.sp.
 */
package textstyle

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import geometry.GradientBounds
import graphics.GradientShaderFactory
import util.StringResources

class GradientSpan(private val gradient: GradientShaderFactory, private val textSize: Float) : CharacterStyle(), UpdateAppearance {

	var gradientHolder: GradientBounds? = null

	override fun updateDrawState(paint: TextPaint?) {

		paint?.let {
			// Until gradientHolder is set the paint's shader is left as it is.
			gradientHolder?.let { gholder ->
				it.shader = gradient.createShader(gholder.value)
			}
			StringResources.sp(it, textSize)
		}
	}
}
