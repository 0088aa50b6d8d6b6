/*
 * Gives Gson the generic List<Packaging> type for decoding JSON arrays.
 */
package packaging.selection

import com.google.gson.reflect.TypeToken
import com.allatia.horizon.model.packaging.Packaging

class PackagingListType : TypeToken<List<Packaging>>()
