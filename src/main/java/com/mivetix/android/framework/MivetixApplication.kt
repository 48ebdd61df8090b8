/*
 * Sets up the process-wide application: on creation it starts Koin with every feature module plus
 * the onboarding library's modules, records an app launch through the rating prompt view model,
 * and initializes the authentication library. The authentication library gets four callbacks that
 * bridge to ExtraAuthenticationViewModel, each turning that view model's flow of UI states into a
 * Kotlin Result. Koin has to be started before the other steps, because both resolve their view
 * models from it. The authentication library is initialized asynchronously, and this code declares
 * it in Koin only after that init reports success.
 */
package com.mivetix.android.framework

import android.app.Application
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.mivetix.android.framework.aboutMivetix.aboutMivetixModule
import com.mivetix.android.framework.accountV2.accountModule
import com.mivetix.android.framework.accountV2.accountHistory.accountHistoryModule
import com.mivetix.android.framework.accountV2.assets.accountAssetsModule
import com.mivetix.android.framework.accountV2.buyingPower.accountBuyingPowerModule
import com.mivetix.android.framework.accountV2.cash.accountCashModule
import com.mivetix.android.framework.accountV2.cryptocurrencies.accountCryptocurrenciesModule
import com.mivetix.android.framework.accountV2.currencyExchange.accountCurrencyExchangeModule
import com.mivetix.android.framework.accountV2.documents.accountDocumentsModule
import com.mivetix.android.framework.accountV2.globalCommunications.accountGlobalCommunicationsModule
import com.mivetix.android.framework.accountV2.lending.accountLendingModule
import com.mivetix.android.framework.accountV2.orders.accountOrdersModule
import com.mivetix.android.framework.accountV2.overview.accountOverviewModule
import com.mivetix.android.framework.accountV2.recommendationNumber.accountRecommendationNumberModule
import com.mivetix.android.framework.accountV2.transactions.accountTransactionsModule
import com.mivetix.android.framework.advisory.advisoryModule
import com.mivetix.android.framework.appId.appIdModule
import com.mivetix.android.framework.appLink.appLinkModule
import com.mivetix.android.framework.authentication.di.authenticationModule
import com.mivetix.android.framework.authentication.extraAuth.di.extraAuthenticationModule
import com.mivetix.android.framework.authentication.extraAuth.mapper.toDetails
import com.mivetix.android.framework.authentication.extraAuth.mapper.toPayload
import com.mivetix.android.framework.authentication.extraAuth.presentation.ExtraAuthenticationActivity
import com.mivetix.android.framework.authentication.extraAuth.presentation.ExtraAuthenticationViewModel
import com.mivetix.android.framework.bugReport.bugReportModule
import com.mivetix.android.framework.changePassword.di.changePasswordModule
import com.mivetix.android.framework.chartsV2.chartsModule
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.commonModule
import com.mivetix.android.framework.common.preferences.preferencesModule
import com.mivetix.android.framework.common.session.sessionModule
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.connection.connectionStateModule
import com.mivetix.android.framework.consentManagement.consentManagementModule
import com.mivetix.android.framework.contact.contactModule
import com.mivetix.android.framework.currencyConverter.currencyConverterModule
import com.mivetix.android.framework.device.deviceModule
import com.mivetix.android.framework.deviceRegistration.di.deviceRegistrationModule
import com.mivetix.android.framework.disclaimer.disclaimerModule
import com.mivetix.android.framework.featureFlags.featureFlagsModule
import com.mivetix.android.framework.inspiration.inspirationModule
import com.mivetix.android.framework.inspiration.pfPromotions.pfPromotionsModule
import com.mivetix.android.framework.kycL2.kycL2Module
import com.mivetix.android.framework.login.loginModule
import com.mivetix.android.framework.market.marketModule
import com.mivetix.android.framework.mobileLevel3.ml3Module
import com.mivetix.android.framework.network.networkModule
import com.mivetix.android.framework.news.newsModule
import com.mivetix.android.framework.newsroom.newsroomModule
import com.mivetix.android.framework.notifications.notificationsModule
import com.mivetix.android.framework.onboarding.onboardingModule
import com.mivetix.android.framework.productVariation.productVariationModule
import com.mivetix.android.framework.profile.profileModule
import com.mivetix.android.framework.pushNotifications.pushNotificationsModule
import com.mivetix.android.framework.quotesV2.quotesModules
import com.mivetix.android.framework.ratingPrompt.ratingPromptModule
import com.mivetix.android.framework.ratingPrompt.presentation.RatingPromptViewModel
import com.mivetix.android.framework.regulatoryAuthority.regulatoryAuthorityModule
import com.mivetix.android.framework.rescueMode.rescueModeModule
import com.mivetix.android.framework.room.roomModule
import com.mivetix.android.framework.search.searchModule
import com.mivetix.android.framework.sharing.sharingModule
import com.mivetix.android.framework.switchAccount.switchAccountModule
import com.mivetix.android.framework.switchTheme.switchThemeModule
import com.mivetix.android.framework.termsAndConditions.termsAndConditionsModule
import com.mivetix.android.framework.themesTrading.themesTradingModule
import com.mivetix.android.framework.tracker.trackerModule
import com.mivetix.android.framework.trading.tradingModule
import com.mivetix.android.framework.tradingV2.root.tradingV2Module
import com.mivetix.android.framework.trendRadar.trendRadarModule
import com.mivetix.android.framework.twint.twintModule
import com.mivetix.android.framework.whatsNew.whatsNewModule
import com.mivetix.android.framework.whiteLabel.whiteLabelModule
import com.mivetix.onboarding.presentation.OnboardingLibrary
import com.mivetix.sqm_android_auth.main.AuthenticationLibrary
import com.mivetix.sqm_android_auth.main.AuthenticationLibraryImpl

import extraAuth.model.ExtraAuthChallengeDetails
import extraAuth.model.ExtraAuthValidation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * Application class of the framework.
 * In this class, we will initialize koin modules
 */
open class MivetixApplication : Application() {

    /**
     * The order matters: Koin must be running before recordAppLaunchEvent and setupAuthLibrary,
     * since both resolve objects from Koin's global context.
     */
    override fun onCreate() {
        super.onCreate()
        setupStetho()
        // This must come before the next two calls, or their Koin lookups have no started
        // container to resolve from.
        setupKoin()
        recordAppLaunchEvent()
        setupAuthLibrary()
    }

    /**
     * Builds the authentication library and hands it callbacks that launch the extra-auth screen,
     * fetch challenge details, validate the user's answer and poll the ML3 status. It then
     * initializes the library off the main thread and registers it for injection once init
     * succeeds.
     */
    private fun setupAuthLibrary() {
        // auth library handling
        // creation of the Auth lib instance for DI and init
        val authenticationLibrary = AuthenticationLibraryImpl()
        // retrieval of the viewModel for the Extra Auth screen
        val koin = GlobalContext.get()
        // This one resolved instance is captured by all three suspend callbacks below, so they all
        // share whatever state it holds.
        val extraAuthenticationViewModel = koin.get<ExtraAuthenticationViewModel>()

        // This single exception instance is built once and reused as the failure for every
        // callback whose flow ends without a usable value, including the ML3 poll.
        val noDataLoaded = IllegalStateException("Value should never be null.")

        // lambda onLaunchExtraAuthentication, opens the activity
        val onLaunchExtraAuthentication: () -> Unit = {
            val intent = Intent(this@MivetixApplication, ExtraAuthenticationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        // onGetActionDetails, lambda returns details of the challenge
        val onGetActionDetails: suspend (String) -> Result<ExtraAuthChallengeDetails> = {
            val uiStateFlow = extraAuthenticationViewModel.getAuthenticationInfo(it)

            when (val uiState = uiStateFlow.firstOrNull { it !is UiState.Loading }) {
                // Null means the flow completed without emitting anything other than Loading, for
                // example when it emitted only Loading or nothing at all.
                null -> Result.failure(noDataLoaded)
                is UiState.Error -> Result.failure(uiState.exception)
                // This branch is not reached in practice, because firstOrNull above skips every
                // Loading state. It keeps the when expression covering every case; if it did run,
                // error() would throw IllegalStateException inside the library's call.
                UiState.Loading -> error("Shouldn't emit Loading.")
                is UiState.Success -> Result.success(uiState.data.toDetails())
            }
        }

        // onValidateResponse, lambda dispatches the user response
        val onValidateResponse: suspend (ExtraAuthValidation) -> Result<Unit> = { validation ->
            val uiStateFlow = extraAuthenticationViewModel.validateChallenge(validation.toPayload())

            when (val uiState = uiStateFlow.firstOrNull { it !is UiState.Loading }) {
                // Same rule as in onGetActionDetails: a flow that ends without a non-Loading state
                // becomes a failure that carries the shared exception.
                null -> Result.failure(noDataLoaded)
                is UiState.Error -> Result.failure(uiState.exception)
                // This branch cannot be reached through firstOrNull's filter; it exists only so
                // the when expression covers every case.
                UiState.Loading -> error("Shouldn't emit Loading.")
                is UiState.Success -> Result.success(Unit)
            }
        }

        // pollMl3Status, lambda returns the first Ml3 status result
        val pollMl3Status: suspend (String, String) -> Result<Unit> = { authRequestId, clientMessage ->
            val connectionState = extraAuthenticationViewModel.pollMl3Status(authRequestId, clientMessage)
            connectionState.firstOrNull() ?: Result.failure(noDataLoaded)
        }

        // The fresh scope is not tied to any lifecycle and is never cancelled, so onCreate returns
        // before init finishes. Anything that needs AuthenticationLibrary early may run before it
        // is declared.
        CoroutineScope(Dispatchers.Default).launch {
            // isSuccessful is the library's own report of whether setup with these callbacks
            // succeeded; the callbacks are only stored and invoked later by the library.
            val isSuccessful = authenticationLibrary.init(
                onLaunchExtraAuthentication = onLaunchExtraAuthentication,
                onGetActionDetails = onGetActionDetails,
                onValidateResponse = onValidateResponse,
                onPollMl3Status = pollMl3Status
            )

            // registers the initialized library in the root scope
            if (isSuccessful) {
                // The library is declared at runtime in Koin's root scope so other components can
                // inject it. If init fails, it is never declared and lookups of
                // AuthenticationLibrary have nothing to resolve from this code.
                koin.declare<AuthenticationLibrary>(authenticationLibrary)
            }
        }
    }

    /**
     * startKoin registers a global container and may be called only once per process; a second
     * start throws, so this runs only from onCreate.
     */
    private fun setupKoin() {
        startKoin {
            // Binding the Application as the Android context lets module definitions resolve
            // Context without holding an Activity.
            androidContext(this@MivetixApplication)
            androidLogger()
            // All modules are loaded eagerly at startup from the list assembled below.
            modules(getKoinModules())
        }
    }

    /**
     * Returns the app's feature modules followed by the onboarding library's own modules, joined
     * into one list with the plus operator.
     */
    private fun getKoinModules(): List<Module> {
        return listOf(
            aboutMivetixModule,
            accountModule,
            accountAssetsModule,
            accountBuyingPowerModule,
            accountCashModule,
            accountCryptocurrenciesModule,
            accountCurrencyExchangeModule,
            accountDocumentsModule,
            accountGlobalCommunicationsModule,
            accountHistoryModule,
            accountLendingModule,
            accountOrdersModule,
            accountOverviewModule,
            accountRecommendationNumberModule,
            accountTransactionsModule,
            advisoryModule,
            appIdModule,
            appLinkModule,
            authenticationModule,
            bugReportModule,
            connectionStateModule,
            changePasswordModule,
            chartsModule,
            commonModule,
            consentManagementModule,
            contactModule,
            currencyConverterModule,
            deviceModule,
            deviceRegistrationModule,
            disclaimerModule,
            extraAuthenticationModule,
            featureFlagsModule,
            inspirationModule,
            kycL2Module,
            loginModule,
            marketModule,
            ml3Module,
            networkModule,
            newsModule,
            newsroomModule,
            notificationsModule,
            onboardingModule,
            pfPromotionsModule,
            preferencesModule,
            productVariationModule,
            profileModule,
            pushNotificationsModule,
            quotesModules,
            ratingPromptModule,
            regulatoryAuthorityModule,
            rescueModeModule,
            roomModule,
            searchModule,
            sessionModule,
            switchAccountModule,
            switchThemeModule,
            sharingModule,
            termsAndConditionsModule,
            themesTradingModule,
            trackerModule,
            tradingModule,
            tradingV2Module,
            trendRadarModule,
            twintModule,
            whatsNewModule,
            whiteLabelModule
        ) + OnboardingLibrary.getKoinModules()
    }

    /**
     * Asks the rating prompt view model to record a launch and keeps observing the returned
     * LiveData until it reports success.
     */
    private fun recordAppLaunchEvent() {
        val resource: LiveData<Resource<Unit>> = getKoinScope()
            .get<RatingPromptViewModel>()
            .recordAppLaunchEvent()

        // observeForever is used because an Application has no LifecycleOwner. The observer
        // therefore stays attached until it removes itself.
        resource.observeForever(
            object : Observer<Resource<Unit>> {
                // Loading and error values leave the observer registered. If the event never
                // succeeds, it stays attached for the life of the process.
                override fun onChanged(value: Resource<Unit>) {
                    if (value is Resource.Success) {
                        // An object expression is used instead of a lambda so that this refers to
                        // the observer itself, which can then unregister on the first Success.
                        resource.removeObserver(this)
                    }
                }
            }
        )
    }

    private fun setupStetho() {}
}
