/*
 * Keeps the generic type List<Packaging> available to Gson despite type erasure.
 */
package app.packaging.summary

import com.google.gson.reflect.TypeToken

import com.allatia.horizon.model.packaging.Packaging

class PackagingListToken : TypeToken<List<Packaging>>()
