/*
 * Builds BackendClients from a new Gson and the default Firebase app's Cloud Functions client for
 * the europe-west1 region.
 */
package app.di

import app.main.BackendClients
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import org.koin.core.definition.Definition

internal val FunctionsDefinition: Definition<BackendClients> =
    { BackendClients(gson = Gson(), functions = Firebase.functions("europe-west1")) }
