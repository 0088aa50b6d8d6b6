/*
 * Sets up process-wide services in onCreate, which runs before any activity is created. The steps
 * run in the order written: Koin dependency injection, Firebase with App Check, ML Kit, an
 * app-wide default font through ViewPump and Calligraphy, and EmojiCompat when the device gives a
 * config.
 */
package com.allatia.horizon

import android.app.Application
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.mlkit.common.MlKit
import app.di.AppModule
import app.di.AppModules
import app.di.DataModule
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

open class HorizonApplication : Application() {
    override fun onCreate() {
        super.onCreate().apply {
            // startKoin can run only once per process, so a subclass of this open class must not
            // start Koin again.
            startKoin {
                androidContext(applicationContext)
                modules(
                    AppModules.modules,
                    DataModule.module,
                    AppModule.module
                )
            }
        }

        FirebaseApp.initializeApp(this)
        // ML Kit's own init provider comes through manifest merging, which this build doesn't do.
        MlKit.initialize(this)
        // App Check is installed after FirebaseApp.initializeApp because getInstance reads the
        // default Firebase app.
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())

        // Sets the app-wide ViewPump. Calligraphy applies the asset font fonts/poppins_regular.ttf
        // to text views that set no fontPath attribute.
        ViewPump.builder()
            .addInterceptor(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/poppins_regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
                )
            ).also { ViewPump.init(it.build()) }

        // The emoji font comes from the device's font provider; without one EmojiCompat stays
        // unset. init creates the shared instance only once.
        val config = DefaultEmojiCompatConfig.create(this)
        if (config != null) {
            EmojiCompat.init(config)
        }
    }
}
