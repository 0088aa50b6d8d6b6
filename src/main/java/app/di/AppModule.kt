/*
 * Gathers the app's view model registrations into one Koin module, exposed as AppModule.module,
 * which Koin must have loaded before any screen asks for one of these view models. Entries take
 * two forms: a definition object whose invoke(scope, parameters) builds the instance, or an inline
 * lambda that calls the constructor itself. Constructor dependencies come from get() lookups by
 * type. Values that only the caller knows arrive as injection parameters and are unpacked by
 * position.
 */
package app.di

import app.belderel.BeldeRelViewModel
import app.selnerex.SchemeEditViewModel
import com.allatia.horizon.model.localauthorities.CustomLocalAuthority
import fenvavio.AuthorityCreateViewModel
import postcode.PostcodeViewModel
import com.allatia.horizon.features.register.RegisterViewModel
import com.allatia.horizon.features.story.StoryViewModel
import app.groups.addmembers.AddGroupMembersViewModel
import app.article.ArticleViewModel
import app.articlecollection.ArticleCollectionViewModel
import app.challenge.ui.ChallengeDetailViewModel
import app.challenge.ui.ChallengeViewModel
import app.community.CommunityViewModel
import app.creategroup.CreateGroupViewModel
import app.groupname.GroupNameViewModel
import app.groups.summary.GroupSummaryViewModel
import app.home.HomeViewModel
import app.editproduct.EditProductViewModel
import app.challenge.listeners.EditProfileViewModel
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.UserProduct
import packaging.selection.ContainerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import groups.sendinvites.GroupMembersArgs
import groups.sendinvites.GroupSendInvitesViewModel
import com.allatia.horizon.model.groups.GroupMembersSerializable
import app.settings.SettingsViewModel
import app.dashboard.analytics.GlobalStatsViewModel

/**
 * Koin module declaring the app's view models
 */

object AppModule {

    /**
     * module { } builds the Koin Module once, when AppModule is first touched. Each viewModel
     * entry is a factory-style definition, so a fresh instance is built for each new view model
     * owner rather than shared app-wide.
     */
    val module = module {

        // Each get() is resolved from the constructor parameter's type. Adding or removing a
        // constructor parameter means changing the number of get() calls here.
        //
        // A view model comes in here together with its file: one line from the definition in this
        // package that matches its constructor, or `viewModel { X(get(), ...) }` with one get() a
        // constructor parameter. Still to come, with their definitions: FenvaVioViewModel
        // (FenvaVioViewModelFactory),
        // SelectMaterialViewModel (UserProductDetailsDefinition), PackagingViewModel
        // (UserProductListDefinition), ProductDetailViewModel (ProductAndItemDefinition),
        // DashboardViewModel (DashboardViewModelFactory), ProfileViewModel (SettingsViewModelFactory),
        // DisposedProductViewModel (DisposedProductViewModelFactory), LocalAuthoritySummaryViewModel
        // (BooleanViewModelDefinition), GallaRixViewModel (GallaRixViewModelDefinition); and, by
        // their constructors, SchemeEditViewModel, BeldeRelViewModel, PostcodeViewModel,
        // EditProductViewModel, ContainerViewModel, AuthorityCreateViewModel, EditProfileViewModel.
        viewModel(definition = MainViewModelDefinition)
        // Definition objects can be passed as the definition argument because a (Scope,
        // ParametersHolder) -> T function type is accepted where Koin expects its Scope-receiver
        // lambda. The registered view model type is inferred from T.
        viewModel(definition = DrawerViewModelDefinition)
        viewModel(definition = ScanViewModelDefinition)
        viewModel(definition = AddProductViewModelFactory)
        viewModel(definition = RegisterViewModelDefinition)
        viewModel(definition = ArticleViewModelDefinition)
        viewModel(definition = StoryViewModelDefinition)
        viewModel(definition = ArticleCollectionViewModelDefinition)
        viewModel(definition = CollectionPointMapViewModelFactory)

        // In inline entries the lambda's receiver is the Scope, so a bare get() works the same way
        // as scope.get() in the factory objects.
        viewModel { SettingsViewModel(get(),get()) }
        viewModel { CreateGroupViewModel(get()) }
        viewModel { GroupNameViewModel(get()) }
        // The destructured value is the first argument the caller passed to parametersOf. Its
        // String? type lets the caller pass null.
        viewModel { (groupName: String?) -> AddGroupMembersViewModel(get(), groupName) }
        // Parameters are matched by position, so callers pass the GroupMembersArgs first and the
        // optional GroupMembersSerializable second. Swapping them fails the cast when the view
        // model is created.
        viewModel { (args: GroupMembersArgs, groupMembers: GroupMembersSerializable?) ->
            GroupSendInvitesViewModel(get(), get(), get(), args, groupMembers)
        }
        viewModel(definition = StringArgViewModelFactory)
        viewModel(definition = ScopedViewModelFactory)
        viewModel(definition = PriceFormatViewModelDefinition)
        viewModel(definition = StringViewModelDefinition)
        viewModel(definition = ChallengeDetailsDefinition)
        viewModel(definition = HomeViewModelDefinition)
        viewModel(definition = GlobalStatsViewModelDefinition)
        viewModel(definition = GroupViewModelDefinition)
        viewModel(definition = GallaRixViewModelDefinition)
        viewModel(definition = FenvaVioViewModelFactory)
        viewModel(definition = BooleanViewModelDefinition)
        viewModel { PostcodeViewModel(get(), get(), get(), get()) }
        // Built only from the caller's postcode; no dependency is looked up from the scope.
        viewModel { (postcode: String?) -> AuthorityCreateViewModel(postcode) }
        // The three caller values follow the three resolved dependencies in the constructor. For
        // example, parametersOf(name, null, names) gives a name, no food waste scheme id and the
        // list of scheme names.
        viewModel { (localAuthorityName: String, foodWasteSchemeId: String?, schemeNames: List<String>) ->
            BeldeRelViewModel(get(), get(), get(), localAuthorityName, foodWasteSchemeId, schemeNames)
        }
        // Both parameters are non-null here, so the caller has to supply an EditMode and then a
        // CustomLocalAuthority, in that order.
        viewModel { (initialState: SchemeEditViewModel.EditMode, customLocalAuthority: CustomLocalAuthority) ->
            SchemeEditViewModel(get(), get(), get(), get(), initialState, customLocalAuthority)
        }
        viewModel(definition = ProductAndItemDefinition)
        viewModel(definition = DisposedProductViewModelFactory)
        viewModel(definition = SettingsViewModelFactory)
        viewModel { EditProfileViewModel(get(), get(), get(), get()) }
        viewModel(definition = UserProductDetailsDefinition)
        viewModel(definition = UserProductListDefinition)
        // The UserProduct is the only caller value; the other two constructor arguments come from
        // the scope.
        viewModel { (userProduct: UserProduct) -> EditProductViewModel(get(), get(), userProduct) }
        // Takes the same kind of UserProduct, plus the packaging list, which must be passed
        // second.
        viewModel { (userProduct: UserProduct, packagingList: List<Packaging>) ->
            ContainerViewModel(get(), userProduct, packagingList)
        }
        viewModel(definition = FeedViewModelFactory)
        viewModel(definition = ProfileViewModelFactory)
        viewModel(definition = ListViewModelFactory)
    }
}
