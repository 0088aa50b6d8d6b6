/*
 * Defines Compose buttons built on Material components. OutlinedButton, LeafButton and SeaButton
 * stretch the caller's modifier to full width and delegate to PrimaryButton. They differ only in
 * background, content colour, text style and default bottom padding. PrimaryButton shows a spinner
 * in place of icon and label while loading, and drops clicks at that time. TextButton styles a
 * label inside Material's TextButton, and LabeledButton fakes a disabled state on an
 * ExtendedFloatingActionButton, which has no enabled flag here.
 */
package app.rewards.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R

/**
 * The ripple of a disabled LabeledButton: fully transparent, so a tap shows nothing.
 */
val DisabledRippleTheme = RippleConfiguration(rippleAlpha = RippleAlpha(0f, 0f, 0f, 0f))

/**
 * The label of a PrimaryButton takes the width left beside the icon and is centred in it.
 */
private val buttonTextModifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally)

/**
 * Shared by OutlinedButton, LeafButton and SeaButton, which apply fillMaxWidth to the caller's modifier
 * before passing it here.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier,
    backgroundColor: Color,
    contentColor: Color = Color.White,
    enabled: Boolean = true,
    textRes: Int,
    iconRes: Int? = null,
    buttonTextStyle: TextStyle,
    isLoading: Boolean = false,
    onClickAction: () -> Unit
) {
    // The click lambda is remembered and keyed on isLoading as well as onClickAction. If isLoading
    // were not a key, the lambda would keep the value it captured first, and clicks would still go
    // through after loading began.
    Button(
        // Clicks are ignored while loading
        remember(isLoading, onClickAction) {
            {
                if (!isLoading) {
                    onClickAction()
                }
            }
        },
        modifier.defaultMinSize(52.dp, 52.dp),
        enabled,
        shape = RoundedCornerShape(dimensionResource(R.dimen.two_unit)),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = contentColor)
    ) {
        // While loading, neither icon nor text is drawn; only a progress indicator in contentColor
        // at size 24 is shown.
        if (isLoading) {
            // The 52 dp minimum size applied above keeps the button from shrinking to fit this 24
            // dp indicator when the label is swapped out.
            CircularProgressIndicator(Modifier.size(24.dp), contentColor)
        }
        else {
            // When there is no icon, the label gets the whole content width and is centred in it.
            if (iconRes != null) {
                // The icon is decorative, with a null content description, so only the label text
                // describes the button to accessibility services.
                Image(painterResource(iconRes), null, Modifier.align(Alignment.CenterVertically).size(28.dp))
                Spacer(Modifier.width(dimensionResource(R.dimen.two_unit)))
            }
            // Padding, colour and text style are all taken from the caller, so a PrimaryButton can
            // look different depending on the style passed in.
            Text(stringResource(textRes), buttonTextModifier, style = buttonTextStyle)
        }
    }
}

/**
 * Unlike PrimaryButton, this passes the caller's modifier to the inner Text and not to the button.
 * It also has no loading state.
 */
@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.sky),
    enabled: Boolean = true,
    buttonText: String,
    textStyle: TextStyle = buttonTextStyle(),
    textAlign: TextAlign = TextAlign.Center,
    onClickAction: () -> Unit
    )
{
    // Enabled is forwarded to Material's TextButton, so a disabled button takes no clicks and
    // needs no guard in the lambda.
    androidx.compose.material.TextButton(
        onClickAction,
        enabled = enabled
    ) {
        // The label is centred horizontally, with two_unit of padding on the left and right and
        // none on the top or bottom.
        Text(buttonText, modifier.wrapContentWidth(Alignment.CenterHorizontally).padding(dimensionResource(R.dimen.two_unit), 0.dp), color, textAlign = textAlign, style = textStyle)
    }
}

/**
 * The default modifier pads start, top and end by two_unit and the bottom by six_unit. A caller
 * who passes its own modifier replaces that padding but still gets full width.
 */
@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier.padding(dimensionResource(R.dimen.two_unit), dimensionResource(R.dimen.two_unit), dimensionResource(R.dimen.two_unit), dimensionResource(R.dimen.six_unit)),
    enabled: Boolean = true,
    backgroundColor: Color,
    textRes: Int,
    iconRes: Int? = null,
    isLoading: Boolean = false,
    onClickAction: () -> Unit
) {
    // The content is black and the text style is left unmerged, so the label keeps whatever colour
    // buttonTextStyle gives it.
    return PrimaryButton(
        modifier.fillMaxWidth(),
        backgroundColor,
        Color.Black,
        enabled,
        textRes,
        iconRes,
        buttonTextStyle(), isLoading,
        onClickAction
    )
}

/**
 * The text style is the default merged with a TextStyle of White, the same value passed as
 * contentColor.
 */
@Composable
fun LeafButton(
    modifier: Modifier = Modifier.padding(dimensionResource(R.dimen.two_unit), dimensionResource(R.dimen.two_unit), dimensionResource(R.dimen.two_unit), dimensionResource(R.dimen.four_unit)),
    enabled: Boolean = true,
    textRes: Int,
    iconRes: Int? = null,
    isLoading: Boolean = false,
    onClickAction: () -> Unit
) {
    // The bottom padding is four_unit here, while OutlinedButton and SeaButton use six_unit.
    return PrimaryButton(
        modifier.fillMaxWidth(),
        colorResource(R.color.leaf),
        Color.White,
        enabled,
        textRes,
        iconRes,
        buttonTextStyle().merge(TextStyle(color = Color.White)),
        isLoading,
        onClickAction
    )
}

/**
 * This button is never truly disabled. When enabled is false it still responds to touch, but the
 * ripple is hidden, the background fades and the click handler is skipped.
 */
@Composable
public fun LabeledButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = colorResource(R.color.sea),
    contentColor: Color = Color.White,
    icon: ImageVector = Icons.Filled.Add,
    enabled: Boolean = true,
    onClickAction: () -> Unit
) {
    // Disabled buttons get their own ripple theme and a half-transparent background
    CompositionLocalProvider(LocalRippleConfiguration provides if (enabled) LocalRippleConfiguration.current else DisabledRippleTheme) {
        // The arguments are positional: text, onClick, modifier, then icon. Reordering them would
        // change which slot each one fills.
        ExtendedFloatingActionButton(
            {
                Text(text, Modifier, contentColor)
            },
            remember(enabled, onClickAction) {
                {
                    // The click lambda is keyed on enabled. Without that key, a button disabled
                    // after its first composition would keep calling onClickAction.
                    if (enabled) {
                        onClickAction()
                    }
                }
            },
            modifier,
            {
                // The label text also serves as the icon's content description. The 0.5 alpha
                // below replaces the colour's own alpha instead of scaling it, so both an opaque
                // colour and one at 0.8 alpha end up at 0.5.
                Icon(imageVector = icon, contentDescription = text, tint = contentColor)
            },
            backgroundColor = if (!enabled) backgroundColor.copy(alpha = 0.5f) else backgroundColor
        )
    }
}

@Composable
fun SeaButton(
    modifier: Modifier = Modifier.padding(dimensionResource(R.dimen.two_unit), dimensionResource(R.dimen.two_unit), dimensionResource(R.dimen.two_unit), dimensionResource(R.dimen.six_unit)),
    enabled: Boolean = true,
    textRes: Int,
    iconRes: Int? = null,
    isLoading: Boolean = false,
    onClickAction: () -> Unit
) {
    // This matches LeafButton except for the sea background and the six_unit default bottom
    // padding.
    return PrimaryButton(
        modifier.fillMaxWidth(),
        colorResource(R.color.sea),
        Color.White,
        enabled,
        textRes,
        iconRes,
        buttonTextStyle().merge(TextStyle(color = Color.White)),
        isLoading,
        onClickAction
    )
}
