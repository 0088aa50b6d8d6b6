package app.di

import app.firestore.AuthRepository
import app.firestore.CustomLocalAuthorityRepository
import app.firestore.FirestoreClient2
import app.firestore.FirestoreDataSource
import app.firestore.GroupsRepository
import app.firestore.HorizonContentRepository
import app.firestore.HorizonRepository
import app.firestore.ObneTixRepository
import app.firestore.RewardsRepository
import com.allatia.horizon.repository.PushNotificationTokenRepository
import org.koin.core.module.Module

/**
 * Each entry is a single, created on first request and then shared within the container.
 * Constructor dependencies are resolved by type at that point, so the order of registration does
 * not matter.
 */
internal object DataModuleDefinition : Function1<Module, Unit> {
  override fun invoke(p1: Module): Unit {
      p1.single {
        AuthRepository(get())
      }
      p1.single {
        HorizonRepository(get())
      }
      p1.single {
        FirestoreDataSource(get(), get(), get())
      }
      p1.single {
        HorizonContentRepository(get(), get())
      }
      p1.single {
        GroupsRepository(get())
      }
      p1.single {
        ObneTixRepository(get())
      }
      // These reuse factory objects. The instance they build is still shared as a single.
      p1.single(definition = ScheduleRepositoryFactory)
      p1.single(definition = FirestoreRepositoryFactory)
      p1.single(definition = FirestoreBackedFactory)
      p1.single {
        CustomLocalAuthorityRepository(get(), get())
      }
      p1.single {
        PushNotificationTokenRepository(get())
      }
      p1.single {
        RewardsRepository(get())
      }
      p1.single {
        FirestoreClient2(get())
      }
  }
}
