/*
 * Builds an OkHttpClient that logs headers and bodies; UserAgentInterceptor is added before the
 * logger, so logged requests show what it changed.
 */
package app.di

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.definition.Definition

internal val OkHttpClientDefinition: Definition<OkHttpClient> = {
    val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
    OkHttpClient().newBuilder()
        .addInterceptor(UserAgentInterceptor())
        .addInterceptor(logging)
        .build()
}
