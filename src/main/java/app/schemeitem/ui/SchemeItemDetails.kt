/*
 * Shows a scheme item's details in one padded column. A close image sits at the end of the column.
 * When an item is given, the column then shows its icon loaded from a URL, its title with an
 * acceptance tick, its category name, and its description and tips when they exist.
 */
package app.schemeitem.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.rewards.ui.CheckboxTick
import app.rewards.ui.captionStyle
import coil.compose.AsyncImage
import com.allatia.horizon.R
import com.allatia.horizon.model.localauthorities.SchemeItem

/**
 * One scheme item in full: its image, title, whether the scheme takes it, its description and
 * tips. The close button sends [SchemeItemDetailEvent.Close]; a null item shows only that button.
 */
@Composable
fun SchemeItemDetails(
    item: SchemeItem?,
    eventHandler: (SchemeItemDetailEvent) -> Unit
) {
    // Children can call align here because they run in ColumnScope, which places each one across
    // the column's width.
    Column(modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.two_unit))) {
        Image(
            painter = painterResource(R.drawable.close_with_background),
            contentDescription = stringResource(R.string.scheme_item_close),
            modifier = Modifier
                .align(Alignment.End)
                .size(32.dp)
                .clickable { eventHandler(SchemeItemDetailEvent.Close) }
        )
        item?.let {
            // Coil's AsyncImage loads iconImageURL in the background and uses the title as the
            // image's content description.
            AsyncImage(
                model = it.iconImageURL,
                contentDescription = it.title,
                modifier = Modifier.size(96.dp).align(Alignment.CenterHorizontally)
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the title take the width that is left, which keeps the 30 dp
                // tick at the row's end.
                Text(text = it.title, modifier = Modifier.weight(1f))
                CheckboxTick(modifier = Modifier.size(30.dp), checked = it.isAccepted)
            }
            Text(text = it.categoryDisplayName, style = captionStyle())
            // The description and the tips are each drawn only when they are non-null. The tips
            // use the caption style, as the category name does.
            it.description?.let { description -> Text(text = description) }
            it.tips?.let { tips -> Text(text = tips, style = captionStyle()) }
        }
    }
}
