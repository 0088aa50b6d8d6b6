package app.di

import analytics.firebase.Tracker
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The Koin modules that HorizonApplication loads besides DataModule: the Firebase clients and the
 * app's services, and the view models.
 */
object AppModules {

    /**
     * Singles, except NumberFormat, which follows the locale in effect when it is asked for.
     */
    private val services = module {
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

    /**
     * One line a view model, from the definition in this package that matches its constructor,
     * e.g. `viewModel(definition = HomeViewModelDefinition)`; a view model without one gets
     * `viewModel { SettingsViewModel(get(), get()) }`, one get() a constructor parameter. A view
     * model comes in here together with its file and its definition's file.
     */
    private val viewModels = module {
        viewModel(definition = ScanViewModelDefinition)
        viewModel(definition = AddProductViewModelFactory)
        viewModel(definition = HomeViewModelDefinition)
        viewModel(definition = ArticleViewModelDefinition)
        viewModel(definition = ArticleCollectionViewModelDefinition)
        viewModel(definition = StoryViewModelDefinition)
        viewModel(definition = GlobalStatsViewModelDefinition)
    }

    val modules: Module = module { includes(services, viewModels) }
}
