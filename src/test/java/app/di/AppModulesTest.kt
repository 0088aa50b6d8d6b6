package app.di

import analytics.firebase.Tracker
import app.firestore.AuthRepository
import app.firestore.CustomLocalAuthorityRepository
import app.firestore.FirebaseServices
import app.firestore.FirestoreClient2
import app.firestore.FirestoreDataSource
import app.firestore.GroupsRepository
import app.firestore.HorizonContentRepository
import app.firestore.HorizonRepository
import app.firestore.LocalAuthorityRepository
import app.firestore.ObneTixRepository
import app.firestore.ProductUpdater
import app.firestore.RewardsRepository
import app.main.DateFormats
import app.main.GreetingBuilder
import app.main.PackagingFormatter
import app.main.ProfilePictureRepository
import app.main.UserLocationManager
import androidx.test.core.app.ApplicationProvider
import com.allatia.horizon.repository.PushNotificationTokenRepository
import com.squareup.otto.Bus
import java.text.NumberFormat
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppModulesTest {

    /** Everything that the app asks Koin for outside the view models. */
    @Test
    fun servicesAndRepositoriesResolve() {
        val koin = koinApplication {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(AppModules.modules, DataModule.module)
        }.koin

        listOf(
            Tracker::class, Bus::class, NumberFormat::class, DateFormats::class, GreetingBuilder::class,
            PackagingFormatter::class, UserLocationManager::class, ProfilePictureRepository::class,
            AuthRepository::class, HorizonRepository::class, HorizonContentRepository::class,
            GroupsRepository::class, ObneTixRepository::class, ProductUpdater::class, FirebaseServices::class,
            LocalAuthorityRepository::class, CustomLocalAuthorityRepository::class,
            PushNotificationTokenRepository::class, RewardsRepository::class, FirestoreClient2::class,
            FirestoreDataSource::class,
        ).forEach { koin.get<Any>(it) }
    }
}
