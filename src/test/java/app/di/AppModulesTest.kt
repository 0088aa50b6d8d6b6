package app.di

import addproduct.AddProductViewModel
import app.belderel.BeldeRelViewModel
import app.localauthority.summary.LocalAuthoritySummaryViewModel
import app.selnerex.SchemeEditViewModel
import com.allatia.horizon.model.localauthorities.CustomLocalAuthority
import fenvavio.AuthorityCreateViewModel
import fenvavio.FenvaVioViewModel
import postcode.PostcodeViewModel
import analytics.firebase.Tracker
import app.article.ArticleViewModel
import app.articlecollection.ArticleCollectionViewModel
import app.challenge.ui.ChallengeDetailViewModel
import app.challenge.ui.ChallengeViewModel
import app.community.CommunityViewModel
import app.creategroup.CreateGroupViewModel
import app.dashboard.analytics.GlobalStatsViewModel
import app.groupname.GroupNameViewModel
import app.groups.addmembers.AddGroupMembersViewModel
import app.groups.summary.GroupSummaryViewModel
import app.home.HomeViewModel
import app.joingroup.JoinGroupViewModel
import app.settings.SettingsViewModel
import com.allatia.horizon.features.register.RegisterViewModel
import com.allatia.horizon.features.story.StoryViewModel
import com.allatia.horizon.model.challenges.Challenge
import com.allatia.horizon.model.groups.Group
import com.allatia.horizon.model.groups.GroupMembersSerializable
import feature.scan.ScanViewModel
import groups.creationsuccess.GroupCreationSuccessViewModel
import groups.sendinvites.GroupMembersArgs
import groups.sendinvites.GroupSendInvitesViewModel
import org.koin.core.parameter.parametersOf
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

/** HorizonApplication's modules give what the app asks Koin for. */
@RunWith(RobolectricTestRunner::class)
class AppModulesTest {

    private val koin = koinApplication {
        androidContext(ApplicationProvider.getApplicationContext())
        modules(AppModules.modules, DataModule.module, AppModule.module)
    }.koin

    @Test
    fun servicesAndRepositoriesResolve() {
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

    /** Each view model with the parameters that its callers pass. */
    @Test
    fun viewModelsResolve() {
        mapOf(
            ScanViewModel::class to parametersOf(),
            AddProductViewModel::class to parametersOf(),
            RegisterViewModel::class to parametersOf(),
            ArticleViewModel::class to parametersOf(null),
            StoryViewModel::class to parametersOf(null),
            ArticleCollectionViewModel::class to parametersOf("c1"),
            SettingsViewModel::class to parametersOf(),
            CreateGroupViewModel::class to parametersOf(),
            GroupNameViewModel::class to parametersOf(),
            AddGroupMembersViewModel::class to parametersOf("Team"),
            GroupSendInvitesViewModel::class to parametersOf(GroupMembersArgs.New, GroupMembersSerializable("Team")),
            GroupCreationSuccessViewModel::class to parametersOf("https%3A%2F%2Fexample.page.link%2Fg"),
            JoinGroupViewModel::class to parametersOf("g1"),
            CommunityViewModel::class to parametersOf(),
            ChallengeDetailViewModel::class to parametersOf("c1"),
            ChallengeViewModel::class to parametersOf(Challenge()),
            HomeViewModel::class to parametersOf(),
            GlobalStatsViewModel::class to parametersOf(),
            GroupSummaryViewModel::class to parametersOf(Group()),
            PostcodeViewModel::class to parametersOf(),
            LocalAuthoritySummaryViewModel::class to parametersOf(false),
            FenvaVioViewModel::class to parametersOf(),
            AuthorityCreateViewModel::class to parametersOf("SE1 7PB"),
            BeldeRelViewModel::class to parametersOf("lambeth", "caddy", listOf("kerbside")),
            SchemeEditViewModel::class to parametersOf(SchemeEditViewModel.EditMode.CREATE, CustomLocalAuthority("c1", "Home", "GB")),
        ).forEach { (type, parameters) -> koin.get<Any>(type) { parameters } }
    }
}
