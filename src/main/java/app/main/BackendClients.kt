package app.main

import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson

/**
 * Holds the Gson instance and the Firebase Functions client.
 */
class BackendClients(val gson: Gson, val functions: FirebaseFunctions)
