/*
 * Gathers the shared text styles, a centering modifier and two gradient brushes for the rewards
 * screens. Each style uses appFontFamily and, unless a color or brush is given, the night color.
 * The styles differ only in size, weight, color and, in one case, line height, and several share
 * the same values. All but defaultModifier and imageOverlay are composable and must be called
 * inside composition.
 */
package app.rewards.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.font.appFontFamily
import com.allatia.horizon.R

/**
 * fillMaxWidth followed by wrapContentWidth lets the element take the full row while being
 * measured at its own width and placed in the horizontal center.
 */
val defaultModifier = Modifier.fillMaxWidth().wrapContentWidth(Alignment.CenterHorizontally)

@Composable
fun largeTitleStyle() = TextStyle(
    color = colorResource(id = R.color.night),
    fontSize = 20.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = appFontFamily()
)

/**
 * The default color is read from resources on each call, inside composition. captionStyle gives
 * the same values as subtitleStyle.
 */
@Composable
fun captionStyle(color: Color = colorResource(id = R.color.night)) = TextStyle(
    color = color,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = appFontFamily()
)

/**
 * Like captionStyle, but 24 sp lines around 14 sp text leave extra space between wrapped lines.
 */
@Composable
fun spacedCaptionStyle(color: Color = colorResource(id = R.color.night)) = TextStyle(
    color = color,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = appFontFamily(),
    lineHeight = 24.sp
)

@Composable
fun smallStyle(color: Color = colorResource(id = R.color.night)) = TextStyle(
    color = color,
    fontSize = 14.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = appFontFamily()
)

/**
 * No color is set, so with the default null brush the text color is left to the Text call or its
 * defaults.
 */
@Composable
fun brushStyle(brush: Brush? = null, fontSize: TextUnit = 42.sp) = TextStyle(
    brush = brush,
    fontSize = fontSize,
    fontWeight = FontWeight.SemiBold,
    fontFamily = appFontFamily()
)

@Composable
fun subtitleStyle(color: Color = colorResource(id = R.color.night)) = TextStyle(
    color = color,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = appFontFamily()
)

/**
 * 16 sp SemiBold, the same values as buttonTextStyle.
 */
@Composable
fun bodyStyle() = TextStyle(
    color = colorResource(id = R.color.night),
    fontSize = 16.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = appFontFamily()
)

/**
 * The only fixed style colored sky instead of night.
 */
@Composable
fun accentCaptionStyle() = TextStyle(
    color = colorResource(id = R.color.sky),
    fontSize = 14.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = appFontFamily()
)

@Composable
fun labelStyle() = TextStyle(
    color = colorResource(id = R.color.night),
    fontSize = 18.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = appFontFamily()
)

/**
 * Despite the name, the weight is Normal; labelStyle is the SemiBold variant at the same 18 sp.
 */
@Composable
fun boldLabelStyle() = TextStyle(
    color = colorResource(id = R.color.night),
    fontSize = 18.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = appFontFamily()
)

/**
 * Same values as smallStyle.
 */
@Composable
fun smallLabelStyle(color: Color = colorResource(id = R.color.night)) = TextStyle(
    color = color,
    fontSize = 14.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = appFontFamily()
)

@Composable
fun titleStyle() = TextStyle(
    color = colorResource(id = R.color.night),
    fontSize = 20.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = appFontFamily()
)

@Composable
fun bodyLargeStyle(color: Color = colorResource(id = R.color.night)) = TextStyle(
    color = color,
    fontSize = 20.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = appFontFamily()
)

/**
 * 24 sp SemiBold, the largest fixed size here; counterTextStyle builds on it.
 */
@Composable
fun footnoteStyle(color: Color = colorResource(id = R.color.night)) = TextStyle(
    color = color,
    fontSize = 24.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = appFontFamily()
)

/**
 * Label of the filled and text buttons; the filled buttons merge their content color over it.
 */
@Composable
fun buttonTextStyle() = TextStyle(
    color = colorResource(id = R.color.night),
    fontSize = 16.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = appFontFamily()
)

/**
 * The large number of a stat card, white on a dark system theme.
 */
@Composable
fun counterTextStyle(dark: Boolean) = footnoteStyle(
    if (dark) colorResource(id = R.color.white) else colorResource(id = R.color.night)
)

/**
 * Leaf to sky gradient of the large titles, for brushStyle.
 */
@Composable
fun titleBrush() = Brush.linearGradient(
    listOf(colorResource(id = R.color.leaf), colorResource(id = R.color.sky))
)

/**
 * Darkens an image from the top down so that white text over it stays readable.
 */
fun imageOverlay() = Brush.verticalGradient(
    listOf(Color.Black.copy(alpha = 0.5f), Color.Black.copy(alpha = 0.1f), Color.Black.copy(alpha = 0.5f))
)
