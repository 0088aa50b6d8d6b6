/*
 * Gives Gson the full List<Packaging> type for deserializing JSON.
 */
package app.selectmaterial

import com.google.gson.reflect.TypeToken
import com.allatia.horizon.model.packaging.Packaging

class PackagingListType : TypeToken<List<Packaging>>()
