/*
 * Compose helpers that draw full-width text blocks: a title with an optional subtitle, a body
 * paragraph, and a settings row with a caption, an optional trailing button and a divider. All
 * three inset their text by two_unit at the start, so blocks stacked in one column line up. None
 * hold state, and each draws only from its arguments and resources.
 */
package app.rewards.ui

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.allatia.horizon.R

/* ───── Text Helpers ───── */
@Composable
fun titleWithSubtitle(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null
) {
    // The caller's modifier is extended rather than replaced, so its size or padding still applies
    // under the cloud background.
    Column(
        modifier = modifier.fillMaxWidth().background(colorResource(R.color.cloud)),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = brushStyle(titleBrush(), 24.sp),
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.two_unit),
                start = dimensionResource(R.dimen.two_unit),
                end = dimensionResource(R.dimen.two_unit)
            ),
            textAlign = TextAlign.Left
        )
        // With no subtitle only the title is drawn, and it gets no bottom padding. The title and
        // subtitle also have no gap between them, since neither pads that side.
        subtitle?.let {
            Text(
                text = it,
                style = subtitleStyle(),
                modifier = Modifier.padding(
                    bottom = dimensionResource(R.dimen.one_unit),
                    start = dimensionResource(R.dimen.two_unit),
                    end = dimensionResource(R.dimen.two_unit)
                ),
                textAlign = TextAlign.Left
            )
        }
    }
}

@Composable
fun bodyText(text: String, @ColorRes color: Int) {
    // Only horizontal padding is applied, so the spacing above and below the text comes from the
    // surrounding layout.
    Column(
        modifier = Modifier.fillMaxWidth().background(colorResource(color)),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            style = bodyStyle(),
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.two_unit)),
            textAlign = TextAlign.Left
        )
    }
}

/* ───── Label + Button Row ───── */
@Composable
fun settingsRow(
    text: String? = null,
    @StringRes textRes: Int? = null,
    label: String? = null,
    size: Int = 50,
    @ColorRes colorRes: Int? = null,
    onClick: (() -> Unit)? = null
) {
    // textRes wins over text. If both are given, the resource string is shown, and if neither is,
    // the caption is empty.
    val displayText = when {
        textRes != null -> stringResource(textRes)
        text != null -> text
        else -> ""
    }

    // The row height is fixed at size in dp (50 by default, giving 50.dp). A null colorRes leaves
    // the background transparent.
    Column(
        modifier = Modifier
            .height(size.dp)
            .fillMaxWidth()
            .background(if (colorRes != null) colorResource(colorRes) else Color.Transparent)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = displayText,
                style = captionStyle(),
                modifier = Modifier.padding(
                    vertical = dimensionResource(R.dimen.one_unit),
                    horizontal = dimensionResource(R.dimen.two_unit)
                ),
                textAlign = TextAlign.Left
            )

            // Pushes the optional button to the end of the row
            Spacer(Modifier.weight(1f))

            // The button is drawn only when label is non-null. With a label but a null onClick,
            // tapping it does nothing.
            label?.let {
                TextButton(
                    modifier = Modifier,
                    color = colorResource(R.color.leaf),
                    buttonText = it,
                    textStyle = buttonTextStyle(),
                    onClickAction = { onClick?.invoke() }
                )
            }
        }

        // The divider starts at the same two_unit inset as the caption text.
        Divider(Modifier.padding(start = dimensionResource(R.dimen.two_unit)))
    }
}
