/*
 * Captures ChallengeAPIResponse as a Gson TypeToken so fromJson gets its runtime type.
 */
package app.firestore

import com.google.gson.reflect.TypeToken
import com.allatia.horizon.model.challenges.ChallengeAPIResponse

class ChallengeResponseType: TypeToken<ChallengeAPIResponse>()
