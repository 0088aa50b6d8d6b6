package app.di

import com.allatia.horizon.features.drawer.DrawerViewModel
import com.allatia.horizon.features.register.RegisterViewModel
import com.allatia.horizon.features.story.StoryViewModel
import com.allatia.horizon.main.MainViewModel
import app.groups.addmembers.AddGroupMembersViewModel
import app.article.ArticleViewModel
import app.articlecollection.ArticleCollectionViewModel
import fenvavio.AuthorityCreateViewModel
import fenvavio.FenvaVioViewModel
import app.challenge.ui.ChallengeDetailViewModel
import app.challenge.ui.ChallengeViewModel
import app.belderel.BeldeRelViewModel
import app.collectionpoint.CollectionPointDetailViewModel
import community.CommunityViewModel
import confirmreturn.ConfirmReturnViewModel
import app.creategroup.CreateGroupViewModel
import app.challenge.listeners.EditProfileViewModel
import app.editproduct.EditProductViewModel
import app.groupname.GroupNameViewModel
import app.groups.summary.GroupSummaryViewModel
import app.home.HomeViewModel
import gallarix.GallaRixViewModel
import app.localauthority.summary.LocalAuthoritySummaryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.packaging.summary.PackagingViewModel
import packaging.selection.ContainerViewModel
import page.PageViewModel
import postcode.PostcodeViewModel
import app.product.sections.DisposedProductViewModel
import productdetail.ProductDetailViewModel
import app.profile.viewmodel.ProfileViewModel
import app.selnerex.SchemeEditViewModel
import returns.ReturnsListViewModel
import feature.scan.ScanViewModel
import app.selectmaterial.SelectMaterialViewModel
import groups.sendinvites.GroupSendInvitesViewModel
import app.settings.SettingsViewModel
import app.dashboard.analytics.GlobalStatsViewModel

/**
 * Koin module declaring the app's view models
 */

object AppModule {

    /**
     * Definitions are resolved only when a view model is first requested, so a missing dependency
     * fails at that point, not at startup.
     */
    val module = module {

        // Each get() is resolved from the constructor parameter's type. Adding or removing a
        // constructor parameter means changing the number of get() calls here.
        viewModel { MainViewModel(get(), get()) }
        // The factory object is passed by reference. Koin calls its invoke with the current Scope
        // and any injection parameters.
        viewModel(definition = AddProductViewModelFactory)
        viewModel { ScanViewModel(get(), get(), get()) }
        viewModel { SchemeEditViewModel(get()) }
        viewModel { BeldeRelViewModel(get(), get()) }
        viewModel { PostcodeViewModel(get(),get()) }
        viewModel { EditProductViewModel(get(),get()) }
        viewModel { ContainerViewModel(get(),get(),get()) }
        viewModel { FenvaVioViewModel(get(),get()) }
        viewModel { AuthorityCreateViewModel(get()) }
        viewModel { SelectMaterialViewModel(get(),get()) }
        viewModel { PackagingViewModel(get(),get()) }
        viewModel { ProductDetailViewModel(get(),get()) }
        viewModel { PageViewModel(get(),get()) }
        viewModel { RegisterViewModel(get(),get()) }
        viewModel(definition = ArticleViewModelDefinition)
        viewModel(definition = StoryViewModelDefinition)
        viewModel(definition = ArticleCollectionViewModelDefinition)
        viewModel { DrawerViewModel(get(),get()) }
        viewModel { EditProfileViewModel(get(), get()) }

        viewModel { SettingsViewModel(get(),get()) }
        viewModel { CreateGroupViewModel(get(),get()) }
        viewModel { GroupNameViewModel(get(),get()) }
        viewModel { AddGroupMembersViewModel(get(),get(),get(),get()) }
        viewModel { GroupSendInvitesViewModel(get(),get(),get(),get()) }
        // This factory reads a group id from the injection parameters. Callers must pass it
        // through parametersOf, or creation throws.
        viewModel(definition = StringArgViewModelFactory)
        viewModel(definition = DashboardViewModelFactory)
        // Like the previous factory, this one needs a group id supplied through parametersOf when
        // the view model is injected.
        viewModel(definition = ScopedViewModelFactory)
        viewModel(definition = CollectionPointMapViewModelFactory)
        viewModel { CollectionPointDetailViewModel(get(), get(), get(), get(), get()) }
        viewModel { ReturnsListViewModel(get(), get(), get(), get(), get()) }
        viewModel { ConfirmReturnViewModel(get(), get(), get(), get(), get()) }
        viewModel { ProfileViewModel(get(), get()) }
        viewModel { DisposedProductViewModel(get(), get()) }
        viewModel { CommunityViewModel(get(), get(), get()) }
        viewModel { ChallengeDetailViewModel(get(), get(), get(), get()) }
        viewModel { ChallengeViewModel(get(), get(), get(), get(), get()) }
        viewModel(definition = HomeViewModelDefinition)
        viewModel { LocalAuthoritySummaryViewModel(get(), get(), get(), get(), get(), get()) }
        viewModel(definition = GlobalStatsViewModelDefinition)
        viewModel { GroupSummaryViewModel(get(), get(), get(), get(), get()) }
        viewModel { GallaRixViewModel(get(), get(), get()) }
    }
}
