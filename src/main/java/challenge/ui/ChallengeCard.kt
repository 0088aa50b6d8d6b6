/*
 * Renders a tappable challenge summary card in Jetpack Compose. ChallengeCard wraps
 * ChallengeDetails and adds a status button beneath it. ChallengeDetails draws the header image,
 * an optional end-date line, the title, subtitle, optional progress and member icons. The card tap
 * and the button tap both call the same didTapCard callback with the card's challenge; the button
 * reaches it through DidTapCardAction. The button's label, icon, colours and enabled state all
 * come from isJoined and challenge.isFinalised.
 */
package challenge.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.main.DateFormats
import app.rewards.ui.LabeledButton
import app.rewards.ui.ProfileIconRow
import app.rewards.ui.ProfileIconView
import app.rewards.ui.bodyLargeStyle
import app.rewards.ui.captionStyle
import app.rewards.ui.subtitleStyle
import app.rewards.ui.ClickableCard
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.allatia.horizon.R
import com.allatia.horizon.model.challenges.Challenge

/**
 * The caller supplies the joined state, and the date formatter turns the challenge's end date into
 * display text.
 */
@Composable
fun ChallengeCard(
    modifier: Modifier = Modifier,
    isJoined: Boolean,
    challenge: Challenge,
    dateFormatUtil: DateFormats,
    didTapCard: (Challenge) -> Unit
) {
    ClickableCard(modifier = modifier.fillMaxWidth(), onClick = { didTapCard(challenge) }) {
        // The end date is formatted only when present; a null endDate leaves endDate null, so no
        // end-date line is drawn.
        val endDate = challenge.endDate?.let {
            dateFormatUtil.dateFormat.format(it.toDate())
        }
        // Details are always drawn with isJoined false and null progress, so the progress block
        // never renders from this card; finalised challenges also drop the end-date line.
        ChallengeDetails(
            challenge = challenge,
            isJoined = false,
            showDivider = true,
            progressLabel = null,
            endDateText = if (challenge.isFinalised) null else endDate,
            progress = null,
            didTapCard = didTapCard
        )
        // Finalised takes priority over joined, so a finalised challenge shows the completed label
        // even when isJoined is true; only an open challenge the user has not joined shows the
        // join label.
        val buttonText =
            stringResource(
                id =
                if (challenge.isFinalised) R.string.challenge_card_completed_button
                else if (isJoined) R.string.challenge_card_joined_button
                else R.string.challenge_card_join_button
            )
        // Check marks both the joined and the finalised states; AddCircle appears only for an open
        // challenge the user has not joined.
        val icon =
            if (isJoined || challenge.isFinalised) Icons.Filled.Check else Icons.Filled.AddCircle
        // True only for a joined challenge that is still open, which selects the white/night
        // colour pair; every other state uses sea with dark grey content.
        val joinedButton = isJoined && !challenge.isFinalised
        Box(
            modifier = Modifier
                .background(Color.White)
                .padding(dimensionResource(id = R.dimen.two_unit)),
            contentAlignment = Alignment.TopEnd
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // The weighted spacer takes all free width and pushes the button to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                // The button is disabled only when the challenge is joined and still open; its
                // click invokes the same didTapCard as the card tap.
                LabeledButton(
                    modifier = Modifier
                        .height(38.dp)
                        .wrapContentWidth(),
                    text = buttonText,
                    backgroundColor = if (joinedButton) colorResource(id = R.color.white) else colorResource(id = R.color.sea),
                    contentColor = if (joinedButton) colorResource(id = R.color.night) else Color.DarkGray,
                    icon = icon,
                    enabled = !isJoined || challenge.isFinalised,
                    onClickAction = DidTapCardAction(didTapCard, challenge)
                )
            }
        }
    }
}

/**
 * The challenge may be null, in which case the fallback header and an empty title and subtitle are
 * shown, and no member row or icon is drawn; headerHeight, in dp, sizes the header and positions
 * the icon.
 */
@Composable
fun ChallengeDetails(
    challenge: Challenge?,
    isJoined: Boolean = false,
    showDivider: Boolean = false,
    progressLabel: String? = null,
    endDateText: String? = null,
    progress: Float? = null,
    headerHeight: Float = 140f,
    didTapCard: (Challenge) -> Unit
) {
    Box {
        Column {
            // A null challenge or a null or empty headerImageURL selects the bundled pattern;
            // otherwise the URL loads asynchronously, so the !! below cannot fail.
            if (challenge?.headerImageURL.isNullOrEmpty()) {
                Image(
                    painter = painterResource(id = R.drawable.packaging_pattern_background),
                    contentDescription = "Challenge header image",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = headerHeight.dp),
                    contentScale = ContentScale.Crop
                )
            } else {
                // The pattern drawable doubles as the placeholder while the remote image loads,
                // and the image crossfades in once it arrives.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(challenge!!.headerImageURL)
                        .crossfade(true)
                        .build(),
                    contentDescription = "Challenge header image",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = headerHeight.dp),
                    placeholder = painterResource(id = R.drawable.packaging_pattern_background),
                    contentScale = ContentScale.Crop
                )
            }
            Column(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.two_unit))) {
                if (endDateText != null) {
                    Text(
                        stringResource(R.string.challenge_in_progress_detail_text, endDateText),
                        style = subtitleStyle(colorResource(id = R.color.rain)),
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = dimensionResource(id = R.dimen.one_unit),
                            end = 0.dp,
                            bottom = dimensionResource(id = R.dimen.half_unit)
                        ),
                        textAlign = TextAlign.Left,
                    )
                }
                Text(
                    text = challenge?.title ?: "",
                    modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.half_unit)),
                    style = bodyLargeStyle(),
                    textAlign = TextAlign.Left,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                // The subtitle gets 2 lines when the end-date line is shown and 4 lines otherwise.
                Text(
                    text = challenge?.subtitle ?: "",
                    modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.half_unit)),
                    style = captionStyle(),
                    textAlign = TextAlign.Left,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (endDateText != null) 2 else 4
                )
                // Progress is shown only when isJoined is true and both progressLabel and progress
                // are non-null.
                if (isJoined && progressLabel != null && progress != null) {
                    ChallengeProgress(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = dimensionResource(id = R.dimen.two_unit)),
                        label = progressLabel,
                        progress = progress
                    )
                }
                // The weighted spacer absorbs leftover column height, which pushes the member row
                // to the bottom.
                if (showDivider) {
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )
                }
                Row(
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.half_unit)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    // numberOfMembers serves as both the plural quantity and the format argument,
                    // so a count of 1 picks the singular form and 5 picks the plural.
                    challenge?.let {
                        ProfileIconRow(
                            it.mostRecentUserIconStrings, pluralStringResource(
                                R.plurals.number_of_members, it.numberOfMembers, it.numberOfMembers
                            )
                        )
                    }
                }
            }
        }
        // The icon is drawn after the Column inside the Box, so it is layered on top; with the
        // default header height of 140 it starts at 140 * 0.6 = 84dp and, at 60dp tall, reaches
        // down to 144dp.
        val icon = challenge?.iconImageURL
        if (icon != null) {
            // Icon overlaps the lower part of the header image
            ProfileIconView.renderIcon(
                Modifier
                    .size(60.dp)
                    .offset(x = dimensionResource(id = R.dimen.two_unit), y = (headerHeight * 0.6).dp),
                icon
            )
        }
    }
}
