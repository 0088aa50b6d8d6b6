/*
 * Captures HorizonFunctionsException as a Gson TypeToken for deserialising typed error payloads.
 */
package app.firestore

import com.google.gson.reflect.TypeToken
import com.allatia.horizon.model.network.HorizonFunctionsException

class HorizonFunctionsErrorType: TypeToken<HorizonFunctionsException>()
