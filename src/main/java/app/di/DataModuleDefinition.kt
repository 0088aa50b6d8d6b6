/*
 * Registers the data-layer singletons on the given Koin module: nine through factory objects and
 * four through inline lambdas. Koin creates each single once, when it is first requested, and
 * reuses it after that.
 */
package app.di

import app.firestore.CustomLocalAuthorityRepository
import app.firestore.FirestoreClient2
import app.firestore.RewardsRepository
import com.allatia.horizon.repository.PushNotificationTokenRepository
import org.koin.core.module.Module

internal object DataModuleDefinition : Function1<Module, Unit> {
  override fun invoke(p1: Module): Unit {
      p1.single(definition = AuthRepositoryFactory)
      p1.single(definition = HorizonRepositoryFactory)
      p1.single(definition = FirestoreDataSourceFactory)
      p1.single(definition = GsonRepositoryFactory)
      p1.single(definition = UserRepositoryFactory)
      p1.single(definition = FirestoreClientFactory)
      p1.single(definition = ScheduleRepositoryFactory)
      p1.single(definition = FirestoreRepositoryFactory)
      p1.single(definition = FirestoreBackedFactory)
      // Each get() resolves a constructor argument by type, so every needed type must be declared
      // in a loaded module.
      p1.single {
        CustomLocalAuthorityRepository(get(), get())
      }
      p1.single {
        PushNotificationTokenRepository(get(), get())
      }
      p1.single {
        RewardsRepository(get())
      }
      p1.single {
        FirestoreClient2(get())
      }
  }
}
