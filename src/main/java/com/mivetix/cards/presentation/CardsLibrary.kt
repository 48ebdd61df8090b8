/*
 * Wires the cards feature into a host app through Koin. initialize sets up the date-time library
 * and loads the host's login interceptor, a login-error bridge and the presentation, domain and
 * data modules. load then stores the host's error handler and passes the environment and action
 * callback to injected objects. load and the environment accessors therefore need initialize to
 * have run first. Login errors raised in the data layer reach the bridge, are converted to
 * presentation errors and are passed to the stored handler on the main thread.
 */
package com.mivetix.cards.presentation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.jakewharton.threetenabp.AndroidThreeTen
import com.mivetix.cards.data.di.dataModule
import com.mivetix.cards.data.net.exception.CardLoginException
import com.mivetix.cards.data.net.exception.CardsLoginHandlerException
import com.mivetix.cards.domain.di.domainModule
import com.mivetix.cards.domain.usecase.ConfigurationUseCase
import com.mivetix.cards.presentation.di.presentationModule
import com.mivetix.cards.presentation.exception.CardsLoginErrorHandler
import com.mivetix.cards.presentation.model.environment.CardsEnvironment
import com.mivetix.cards.presentation.model.environment.toDomain
import com.mivetix.cards.presentation.model.environment.toUi
import com.mivetix.cards.presentation.ui.screen.main.CardMainScreen
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.module.Module
import org.koin.dsl.module
import com.mivetix.cards.data.net.CardLoginHandler as NetCardLoginHandler

object CardsLibrary : KoinComponent {

    /**
     * Set only by load. While it is still null, mapped login errors are dropped by the safe call
     * in onError.
     */
    private var cardsLoginErrorHandler: CardsLoginErrorHandler? = null

    // Maps data-layer login errors to presentation errors and forwards them on the main thread
    private val loginHandlerException =
        object : CardsLoginHandlerException() {
            override suspend fun onError(error: CardLoginException) {
                // Each data-layer case maps to the presentation case of the same name, and message
                // and m2Hash payloads are carried across unchanged. The when is used as an
                // expression without else, so it must cover every data case.
                val exception = when (error) {
                    is CardLoginException.UnauthorizedException -> {
                        com.mivetix.cards.presentation.exception.CardLoginException.UnauthorizedException
                    }

                    is CardLoginException.ForbiddenException -> {
                        com.mivetix.cards.presentation.exception.CardLoginException.ForbiddenException(
                            error.message
                        )
                    }

                    is CardLoginException.LogoutException -> {
                        com.mivetix.cards.presentation.exception.CardLoginException.LogoutException(
                            error.message
                        )
                    }

                    is CardLoginException.RegenerateM2Exception -> {
                        com.mivetix.cards.presentation.exception.CardLoginException.RegenerateM2Exception(
                            error.m2Hash
                        )
                    }

                    is CardLoginException.ChangePasswordException -> {
                        com.mivetix.cards.presentation.exception.CardLoginException.ChangePasswordException
                    }

                    is CardLoginException.ServiceUnavailableException -> {
                        com.mivetix.cards.presentation.exception.CardLoginException.ServiceUnavailableException
                    }
                }
                // The handler is invoked on the main dispatcher whatever context the error was
                // raised on.
                withContext(Dispatchers.Main) {
                    cardsLoginErrorHandler?.onError(exception)
                }
            }
        }

    suspend fun load(
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
        environment: CardsEnvironment = CardsEnvironment.PROD,
        onActionEvent: CardsActionEvent,
        onLoginException: CardsLoginErrorHandler
    ) {
        this.cardsLoginErrorHandler = onLoginException
        // Both lookups resolve from Koin, so the modules from initialize must already be loaded.
        // The lookups run on the given dispatcher, which is Default unless overridden.
        withContext(dispatcher) {
            get<ConfigurationUseCase>().setEnvironment(environment.toDomain())
            get<CardsActionManager>().setClientActionEvent(onActionEvent)
        }
    }

    fun initialize(context: Context, loginHandler: CardLoginHandler) {
        // Time-zone data is initialized before the modules are loaded, ahead of any date handling
        // in the feature.
        AndroidThreeTen.init(context)
        initKoinModules(loginHandler)
    }

    @Composable
    fun StartMainScreen(navController: NavController) {
        CardMainScreen(navController = navController)
    }

    fun setEnvironment(environment: CardsEnvironment = CardsEnvironment.PROD) {
        get<ConfigurationUseCase>().setEnvironment(environment.toDomain())
    }

    fun getEnvironment(): CardsEnvironment =
        get<ConfigurationUseCase>().getEnvironment().toUi()

    /**
     * Concatenates the three layer module lists. initKoinModules appends this after its two
     * host-specific modules.
     */
    fun getKoinModules(): List<Module> =
        presentationModule +
                domainModule +
                dataModule

    private fun initKoinModules(loginHandler: CardLoginHandler) {
        // loadModules adds modules to a Koin instance that must already be started. The login
        // handler and error bridge are registered as singletons so data-layer code can inject
        // them.
        getKoin().loadModules(
            listOf(
                module {
                    single<NetCardLoginHandler> { getDataLoginHandler(loginHandler) }
                },
                module {
                    single { loginHandlerException }
                },
            ) + getKoinModules()
        )
    }

    private fun getDataLoginHandler(loginHandler: CardLoginHandler): NetCardLoginHandler =
        object : NetCardLoginHandler {
            // The host's interceptor is fetched once, when this singleton is created, and reused
            // afterwards.
            override val interceptor: Interceptor = loginHandler.getInterceptor()
        }
}
