/*
 * Renders the label picker screen: an adaptive grid of labels with a save button pinned above the
 * keyboard and navigation bar. The four observed values are all mapped out of the view model's
 * single state LiveData and observed as Compose State, so any mutation of that state recomposes
 * the screen. Label taps go through LabelSelectAction, the save button goes through SaveAction,
 * and the exit button sends a Cancel navigation event. An error resource id in the state is shown
 * as a toast.
 */
package gallarix

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.allatia.horizon.R
import app.rewards.ui.AppBarWithExitAction
import app.rewards.ui.LeafButton
import livedata.mutation

@Composable
fun GallaRixScreen(
    viewModel: GallaRixViewModel,
    navigationEvent: (NavigationEvent) -> Unit
) {
    val scaffoldState = rememberScaffoldState()
    val state = viewModel.state

    // Starts as an empty list, so the grid is empty until the state LiveData first emits.
    val labelsState = state.map { it.selectedLabels }.observeAsState(emptyList())
    // The save flag comes from LabelsChangedFlow over each state mapped by LabelsMapper. Its
    // initial value of false keeps the button disabled until that flow emits.
    val saveEnabledState = LabelsChangedFlow(
        state.map(LabelsMapper::apply).asFlow(),
        viewModel
    ).asLiveData().observeAsState(false)
    val savingState = state.map { it.saving }.observeAsState(false)
    // There is no initial value, so this is null before the first emission and the toast block
    // below is skipped.
    val errorResId = state.map { it.errorResId }.observeAsState()

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppBarWithExitAction(
                titleRes = R.string.select_labels_title,
                onExitPressed = remember(navigationEvent) { NavigateBackAction(navigationEvent) }
            )
        },
        snackbarHost = { scaffoldState }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(colorResource(R.color.cloud))
        ) {
            // Fits as many columns as allow at least 120dp each; for example, a 360dp-wide box
            // gives 3 columns.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(120.dp),
                content = LabelGridContent(labelsState, viewModel)
            )

            // This box is declared after the grid in the same Box, so it draws over the grid's
            // bottom edge. The insets padding lifts it above the soft keyboard and the navigation
            // bar.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .imePadding()
                    .navigationBarsPadding()
            ) {
                LeafButton(
                    enabled = saveEnabledState.value,
                    textRes = R.string.common_save_button,
                    isLoading = savingState.value,
                    onClickAction = SaveAction(viewModel, navigationEvent)
                )
            }

            // Shows the error once, then removes it from the state
            errorResId.value?.let {
                Toast.makeText(LocalContext.current, stringResource(id = it), Toast.LENGTH_SHORT).show()
                // This sets errorResId back to null, so the next recomposition skips the toast.
                viewModel.state.mutation(ClearErrorMutation)
            }
        }
    }
}
