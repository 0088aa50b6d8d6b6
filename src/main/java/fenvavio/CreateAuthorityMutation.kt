/*
 * Changes the current UiState in place to the DONE step, clears the error and builds the new
 * authority from the entered name and the view model's postcode. When there is no current value,
 * nothing changes.
 */
package fenvavio

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import fenvavio.AuthorityCreateViewModel.Step
import fenvavio.AuthorityCreateViewModel.UiState
import com.allatia.horizon.model.localauthorities.CustomLocalAuthority
import java.util.UUID

/**
 * State mutation for creating an app-created authority with the name set by the user.
 */
internal class CreateAuthorityMutation(
    private val name: String,
    private val viewModel: AuthorityCreateViewModel
) : (MutableLiveData<UiState>) -> Unit {
    override fun invoke(liveData: MutableLiveData<UiState>) {
        liveData.value?.apply {
            showError = false
            state = Step.DONE

            // Reads the device-wide locales, not the app's. A first locale of en_US gives "US",
            // while an empty country or no locale at all fails the two-letter check and falls back
            // to "GB".
            val locale = Resources.getSystem().configuration.locales
            val countryCode = when {
                locale.isEmpty -> null
                else -> locale[0].country
            }.takeIf {
                it != null && it.length == 2
            } ?: "GB"

            created = CustomLocalAuthority(
                id = UUID.randomUUID().toString().uppercase(),
                name = name,
                regionCode = countryCode,
                postcodes = viewModel.postcode?.let { listOf(it) } ?: emptyList()
            )
        }
    }
}
