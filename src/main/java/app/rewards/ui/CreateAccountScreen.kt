/*
 * Draws a card that invites the user to register: a coin counter at the top right, then a gift
 * image, a title, a subtitle and a register button, all stacked in a column centred inside a
 * shadowed, rounded box. No screen state is held here. The one signal that leaves the card is the
 * didTapRegister callback, which the button invokes. Taps on the coin view stay local and only
 * show a toast.
 */
package app.rewards.ui

import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.allatia.horizon.R
import com.allatia.horizon.customviews.CoinsView

@Composable
fun CreateAccountScreen(
    modifier: Modifier = Modifier,
    didTapRegister: () -> Unit
) {
    // The shadow has a 2 dp elevation and a two_unit corner radius. Because the elevation is above
    // zero, shadow also clips the card's content to that rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.two_unit))
            )
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .background(Color.Transparent)
        ) {
            // Aligning this Row to End inside the column puts the coin counter at the trailing
            // edge of the column's width, above the centred content below it.
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .background(Color.Transparent)
            ) {
                // The factory runs once to build the view-based CoinsView and attach its click
                // listener, which shows the coins_count string as a long toast. The trailing
                // update block runs after creation and again on recomposition. It always writes
                // 10, so the counter shows that fixed value whatever the caller's state.
                AndroidView(
                    factory = {
                        val mView = CoinsView(it)
                        mView.setOnClickListener { view ->
                            Toast.makeText(view.context, R.string.coins_count, Toast.LENGTH_LONG).show()
                        }
                        mView
                    },
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.two_unit))
                ) { view ->
                    view.setCoinCount(10)
                }
            }
            Column(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.three_unit))
            ) {
                Image(
                    painter = painterResource(id = R.drawable.gift),
                    contentDescription = "Gift icon",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(80.dp)
                )
                Text(
                    text = stringResource(id = R.string.create_account_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(top = dimensionResource(id = R.dimen.two_unit)),
                    textAlign = TextAlign.Center,
                    style = titleStyle()
                )
                Text(
                    text = stringResource(id = R.string.create_account_subtitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(top = dimensionResource(id = R.dimen.two_unit)),
                    textAlign = TextAlign.Center,
                    style = subtitleStyle()
                )
                // The lambda only forwards to didTapRegister, so what registration does is decided
                // entirely by the caller.
                LeafButton(textRes = R.string.register) {
                    didTapRegister()
                }
            }
        }
    }
}
