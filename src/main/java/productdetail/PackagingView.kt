/*
 * Renders one packaging item as a white card: a 64 dp container icon, the packaging display name,
 * a status line, and then one button for each action the scheme allows. The chosen action lives in
 * remembered local state. Tapping a button first calls buttonClicked, then stores the action,
 * which hides the buttons and shows that action's past-tense text. A non-null defaultAction starts
 * the card in that finished state with no buttons. With no scheme, no buttons are shown at all.
 */
package productdetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.rewards.ui.PrimaryButton
import app.rewards.ui.bodyStyle
import app.rewards.ui.labelStyle
import app.rewards.ui.buttonTextStyle
import app.rewards.ui.smallLabelStyle
import com.allatia.horizon.R
import com.allatia.horizon.model.localauthorities.Scheme
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.packaging.PackagingAction
import com.allatia.horizon.model.product.Brand

@Composable
fun PackagingView(
    packaging: Packaging,
    scheme: Scheme?,
    brands: List<Brand>?,
    defaultAction: PackagingAction?,
    buttonClicked: (action: PackagingAction) -> Unit
) {
    // Because remember has no keys, a choice made here stays even if packaging or defaultAction
    // change while the view remains in composition.
    val selectedAction = remember {
        mutableStateOf<PackagingAction?>(null)
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
    ) {
        // A tapped action takes priority over defaultAction. For example, with defaultAction A and
        // a tap on B, the text for B is shown.
        val actionPerformed = selectedAction.value ?: defaultAction
        val showActionPerformedText = actionPerformed != null

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.two_unit),
                    vertical = dimensionResource(R.dimen.three_unit)
                )
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.one_unit)))
                    .background(colorResource(R.color.grey))
                    .size(64.dp)
                    .padding(dimensionResource(R.dimen.one_unit))
            ) {
                Image(
                    painter = painterResource(packaging.resolvedContainer.icon),
                    contentDescription = "Packaging container",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }

            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = dimensionResource(R.dimen.two_unit))
            ) {
                Text(
                    text = packaging.resolvedPackagingDisplayName,
                    modifier = Modifier.padding(
                        top = dimensionResource(R.dimen.one_unit),
                        bottom = dimensionResource(R.dimen.half_unit)
                    ),
                    textAlign = TextAlign.Left,
                    style = bodyStyle()
                )

                // The !! depends on this content being composed only while actionPerformed is
                // non-null, and once set it is never cleared.
                AnimatedVisibility(actionPerformed != null) {
                    ActionText(actionPerformed!!)
                }

                // The preferred-action summary shows only while nothing has been tapped and no
                // defaultAction is given.
                if (!showActionPerformedText) {
                    AnimatedVisibility(visible = selectedAction.value == null) {
                        Text(
                            text = stringResource(packaging.preferredActionSummaryResId),
                            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.one_unit)),
                            textAlign = TextAlign.Left,
                            style = smallLabelStyle()
                        )
                    }
                }
            }
        }

        // Allowed actions need a scheme, and brands may be null. If an action is already performed
        // or the scheme is null, no buttons are built.
        if (!showActionPerformedText && scheme != null) {
            packaging.getAllowedActions(scheme, brands).forEach { action ->
                AnimatedVisibility(visible = selectedAction.value == null) {
                    // The caller is told about the action before it is stored. Storing it triggers
                    // recomposition, which removes the buttons.
                    val onActionClick: (PackagingAction) -> Unit = {
                        buttonClicked(it)
                        selectedAction.value = it
                    }

                    ActionButton(
                        action = action,
                        onAction = onActionClick
                    )
                }
            }
        }
    }
}

@Composable
internal fun ActionButton(action: PackagingAction, actioned: Boolean = false, onAction: (PackagingAction) -> Unit) {
    PrimaryButton(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 12.dp),
        backgroundColor = colorResource(action.colorResId),
        contentColor = Color.Unspecified,
        enabled = !actioned,
        textRes = if (actioned) action.actionedTextResId else action.actionTextResId,
        iconRes = action.actionIcon,
        buttonTextStyle = buttonTextStyle().merge(TextStyle(color = Color.Unspecified)),
        onClickAction = { onAction(action) }
    )
}

@Composable
internal fun ActionText(action: PackagingAction) {
    Text(
        text = stringResource(id = action.actionedTextResId),
        modifier = Modifier.padding(bottom = 10.dp),
        color = colorResource(action.colorResId),
        textAlign = TextAlign.Left,
        style = labelStyle()
    )
}
