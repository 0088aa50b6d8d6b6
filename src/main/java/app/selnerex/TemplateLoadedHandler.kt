/*
 * Receives the parsed default template and builds from its items a new scheme for the view model's
 * custom local authority. It then stores that scheme in the edit state through
 * SchemeAssignMutation.
 */
package app.selnerex

import com.google.firebase.Timestamp
import com.allatia.horizon.model.localauthorities.CustomSelneRex
import com.allatia.horizon.model.localauthorities.SchemeItemTemplateResponse

import java.util.Locale
import java.util.UUID

import livedata.mutation

class TemplateLoadedHandler(
        private val viewModel: SchemeEditViewModel
) : (SchemeItemTemplateResponse) -> Unit {
    override fun invoke(response: SchemeItemTemplateResponse) {
        val customLocalAuthority = viewModel.customLocalAuthority
        // Each call gets a fresh random UUID in upper case as its id, so every loaded template
        // gives a distinct scheme id, stamped with the current time.
        val newScheme = CustomSelneRex(
                UUID.randomUUID().toString().uppercase(Locale.ROOT),
                response.schemeItems,
                "Home recycling",
                null,
                customLocalAuthority.id,
                customLocalAuthority.name,
                false,
                Timestamp.now()
        )
        viewModel.mutableState.mutation(SchemeAssignMutation(newScheme))
    }
}
