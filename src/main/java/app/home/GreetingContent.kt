package app.home

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.rewards.ui.MessageCard
import com.allatia.horizon.R

/**
 * A new click action is created on every composition of this card, not remembered here.
 */
@Composable
fun GreetingContent(message: String, viewModel: HomeViewModel) = MessageCard(
    Modifier.padding(
        start = dimensionResource(R.dimen.two_unit),
        top = dimensionResource(R.dimen.six_unit),
        end = dimensionResource(R.dimen.two_unit),
        bottom = dimensionResource(R.dimen.four_unit)
    ),
    message,
    cardTapped = ShortMessageClickAction(viewModel)
)
