/*
 * Captures the HorizonFunctionsException type so Gson can parse error details.
 */
package app.firestore

import com.google.gson.reflect.TypeToken
import com.allatia.horizon.model.network.HorizonFunctionsException

class HorizonErrorTypeToken : TypeToken<HorizonFunctionsException>()
