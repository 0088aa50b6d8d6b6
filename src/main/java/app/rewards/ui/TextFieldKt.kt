/*
 * Two stateless composables that wrap the Material TextField with a placeholder drawn in the rain
 * color, 20sp and the app font family. The caller owns the text: each edit arrives through
 * onValueChange and shows only once the caller passes the new TextFieldValue back in. The first
 * draws a rounded white card with no underline. The second draws no card and shows a rain-colored
 * underline, an optional trailing icon and a single line of input.
 */
package app.rewards.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.font.appFontFamily
import com.allatia.horizon.R

/**
 * Keyboard options and actions have no defaults, so every caller must supply both. The visual
 * transformation only changes how the text is displayed, not the value handed to onValueChange.
 */
@Composable
fun PlaceholderTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    placeholder: String,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // The caller's modifier comes first, so its size or padding applies outside the card. The clip
    // comes before the background so that the white fill takes the rounded corners, whose radius
    // is one_unit; in the other order the corners would paint square.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.one_unit)))
            .background(color = Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // The padding is inside the clipped white box, so the card shows a 12dp side margin around
        // the field. The field's own background is also white, and both indicator colors are
        // transparent, so no underline appears in either focus state.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = dimensionResource(id = R.dimen.one_unit)),
            textStyle = titleStyle(),
            visualTransformation = visualTransformation,
            placeholder = {
                Text(
                    placeholder,
                    color = colorResource(id = R.color.rain),
                    style = TextStyle(
                        color = colorResource(id = R.color.rain),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily()
                    )
                )
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.White,
                cursorColor = colorResource(id = R.color.rain),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
    }
}

/**
 * Passing null for trailingIcon leaves the icon slot empty. Unlike the first function, the
 * placeholder here is SemiBold rather than Normal.
 */
@Composable
fun PlaceholderTextFieldWithContent(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    placeholder: String,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // Apart from the caller's modifier, this Box adds no clip, background or alignment.
    Box(
        modifier = modifier
    ) {
        // The padding is applied before fillMaxWidth, so the field spans the available width minus
        // 12dp on each side. Its background is transparent, so whatever lies behind shows through.
        // The underline keeps the same rain color whether the field is focused or not.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = dimensionResource(id = R.dimen.one_unit))
                .fillMaxWidth(),
            textStyle = titleStyle(),
            visualTransformation = visualTransformation,
            placeholder = {
                Text(
                    placeholder,
                    color = colorResource(id = R.color.rain),
                    style = TextStyle(
                        color = colorResource(id = R.color.rain),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = appFontFamily()
                    )
                )
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            trailingIcon = trailingIcon,
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = colorResource(id = R.color.rain),
                focusedIndicatorColor = colorResource(id = R.color.rain),
                unfocusedIndicatorColor = colorResource(id = R.color.rain)
            )
        )
    }
}
