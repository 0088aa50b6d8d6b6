package app.font

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * The app's Poppins family for Compose text, read from the same asset fonts that the views use
 * (Calligraphy's default, the bottom bar and the article sheet).
 */
@Composable
fun appFontFamily(): FontFamily {
    val assets = LocalContext.current.assets
    return remember(assets) {
        FontFamily(
            Font("fonts/poppins_light.ttf", assets, FontWeight.Light),
            Font("fonts/poppins_regular.ttf", assets, FontWeight.Normal),
            Font("fonts/poppins_bold.ttf", assets, FontWeight.Bold)
        )
    }
}
