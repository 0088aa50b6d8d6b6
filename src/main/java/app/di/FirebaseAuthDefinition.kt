/*
 * Supplies the FirebaseAuth instance of the default Firebase app.
 */
package app.di

import com.google.firebase.auth.FirebaseAuth
import org.koin.core.definition.Definition

internal val FirebaseAuthDefinition: Definition<FirebaseAuth> =
    {
        FirebaseAuth.getInstance()
    }
