package app.di

import analytics.firebase.Tracker
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Koin module of the Firebase clients and the app's services, which HorizonApplication loads
 * with DataModule's repositories and AppModule's view models.
 */
object AppModules {

    /**
     * Singles, except NumberFormat, which follows the locale in effect when it is asked for.
     */
    val modules: Module = module {
        single(definition = FirestoreDefinition)
        single(definition = FirebaseAuthDefinition)
        single(definition = FunctionsDefinition)
        single(definition = GsonDefinition)
        single<Tracker>(definition = ApplicationStoreDefinition)
        factory(definition = NumberFormatFactory)
        single(definition = SimpleDependencyFactory)
        single(definition = CalendarDefinition)
        single(definition = CalendarFactory)
        single(definition = EmptyDependencyFactory)
        single(definition = ApplicationDependencyFactory)
        single(definition = ProfilePictureRepositoryDefinition)
        single(definition = EventBusDefinition)
    }
}
