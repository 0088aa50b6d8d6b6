/*
 * Builds flat Material top app bars for screens. Each bar is a Column holding a Spacer, which can
 * take the status-bar height, above a TopAppBar; both share one container colour.
 * AppBarWithNavIcon and AppBarWithExitAction turn optional callbacks into navigation and action
 * buttons, then delegate to AppBarWithTitle for the layout. AppBarWithDrawer repeats that layout
 * with a fixed menu button, and a null title resource gives empty title text.
 */
package app.rewards.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R

@Composable
fun AppBarWithNavIcon(
    @StringRes titleRes: Int? = null,
    applyInsets: Boolean = true,
    onEditClick: (() -> Unit)? = null,
    onHelpClick: (() -> Unit)? = null,
    onNavigateBack: (() -> Unit)? = null,
) {
    // Stays null without a back callback, so TopAppBar leaves out the navigation slot instead of
    // showing an idle button.
    val navigationIcon: (@Composable () -> Unit)?
    if (onNavigateBack != null) {
        navigationIcon = {
            IconButton(onClick = onNavigateBack) {
                arrowBackIcon()
            }
        }
    } else {
        navigationIcon = null
    }

    AppBarWithTitle(
        titleRes = titleRes,
        navigationIcon = navigationIcon,
        actions = {
            if(null != onEditClick) {
                IconButton(onClick = onEditClick) {
                    editIcon()
                }
            }
            if(null != onHelpClick) {
                IconButton(onClick = onHelpClick) {
                    helpButton()
                }
            }
        },
        applyInsets = applyInsets
    )
}

@Composable
fun AppBarWithExitAction(
    @StringRes titleRes: Int? = null,
    applyInsets: Boolean = true,
    useResourceIcon: Boolean = false,
    onEditClick: (() -> Unit)? = null,
    onHelpClick: (() -> Unit)? = null,
    onExitPressed: () -> Unit
) {
    // useResourceIcon switches the icons and the background together: true gives a white bar with
    // drawable icons, false keeps the cloud colour and the shared icon composables.
    val containerColor = if (useResourceIcon) Color.White else colorResource(R.color.cloud)
    AppBarWithTitle(
        titleRes = titleRes,
        navigationIcon = {
            IconButton(onClick = onExitPressed) {
                if(useResourceIcon) {
                    Icon(
                        painter = painterResource(R.drawable.ic_back_arrow_themed_daylight),
                        contentDescription = "Arrow icon"
                    )
                } else {
                    ExitButtonContent(false)
                }
            }
        },
        actions = {
            if(null != onEditClick) {
                IconButton(onClick = onEditClick) {
                    if(useResourceIcon) {
                        Icon(
                            painter = painterResource(R.drawable.calc_icon),
                            contentDescription = "Edit icon"
                        )
                    } else {
                        editIcon()
                    }
                }
            }
            if(null != onHelpClick) {
                // Unlike the edit action, the help button ignores useResourceIcon and uses
                // helpIconButton, where AppBarWithNavIcon uses helpButton.
                IconButton(onClick = onHelpClick) {
                    helpIconButton()
                }
            }
        },
        containerColor = containerColor,
        applyInsets = applyInsets
    )
}

/**
 * Shared layout behind both wrappers above. Callers that leave out actions get
 * placeholderContent() in the action row, and the default container colour is read from resources
 * during composition.
 */
@Composable
fun AppBarWithTitle(
    @StringRes titleRes: Int?,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions : @Composable RowScope.() -> Unit = { placeholderContent() },
    containerColor: Color = colorResource(R.color.cloud),

    applyInsets: Boolean = true
) {
    Column {
        // The string is resolved during composition; a null titleRes falls back to "", so the Text
        // still fills the title slot with no visible words.
        val title: String = titleRes?.let { stringResource(it) } ?: ""
        // The Spacer has no size of its own, so windowInsetsPadding sets its height to the status
        // bar and the container colour shows behind it. With applyInsets false the zero insets
        // give it zero height.
        Spacer(
            modifier = Modifier
                .background(containerColor)
                .windowInsetsPadding(if (applyInsets) WindowInsets.statusBars else {
                    WindowInsets(0, 0, 0, 0)
                })
                .fillMaxWidth()
        )
        // Zero elevation drops the shadow, so the bar and the coloured Spacer above it read as one
        // surface.
        TopAppBar(
            title = {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxHeight()
                        .wrapContentHeight(Alignment.CenterVertically)
                        .wrapContentWidth(Alignment.Start),
                    style = titleStyle()
                )
            },
            navigationIcon = navigationIcon,
            actions = actions,
            backgroundColor = containerColor,
            elevation = 0.dp
        )
    }
}

/**
 * applyInsets defaults to false here but to true in the other three bars, so this bar adds no
 * status-bar band unless asked.
 */
@Composable
fun AppBarWithDrawer(
    @StringRes titleRes: Int? = null,
    containerColor: Color = colorResource(R.color.cloud),
    applyInsets: Boolean = false,
    drawerAction: () -> Unit
) {
    Column {
        val title: String = titleRes?.let { stringResource(it) } ?: ""
        Spacer(
            modifier = Modifier
                .background(containerColor)
                .windowInsetsPadding(if (applyInsets) WindowInsets.statusBars else {
                    WindowInsets(0, 0, 0, 0)
                })
                .fillMaxWidth()
        )
        TopAppBar(
            title = {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxHeight()
                        .wrapContentHeight(Alignment.CenterVertically)
                        .wrapContentWidth(Alignment.Start),
                    style = titleStyle()
                )
            },
            navigationIcon = {
                IconButton(onClick = drawerAction) {
                    menuToolbarIcon()
                }
            },
            backgroundColor = containerColor,
            elevation = 0.dp
        )
    }
}
