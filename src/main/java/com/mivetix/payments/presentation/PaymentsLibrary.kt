package com.mivetix.payments.presentation

import android.content.Context
import androidx.fragment.app.Fragment
import com.mivetix.payments.data.di.dataModule
import com.mivetix.payments.data.net.PaymentsLoginHandlerException
import com.mivetix.payments.domain.di.domainModule
import com.mivetix.payments.domain.environment.model.data.EnvironmentData
import com.mivetix.payments.domain.repository.PaymentsRepository
import com.mivetix.payments.presentation.di.presentationModule
import com.mivetix.payments.presentation.ui.screen.main.MainFragment
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Entry point of the payments library for the host app.
 */
object PaymentsLibrary {

    /**
     * Set by loadModule; receives the login errors of every payments request.
     */
    @Volatile
    private var loginErrorHandler: PaymentsLoginErrorHandler? = null

    /**
     * Registers the library's Koin modules, in the host's running Koin when there is one. The
     * handler's interceptor is added to every payments request.
     */
    fun initialize(context: Context, loginHandler: PaymentsLoginHandler) {
        val libraryModule = module {
            single<PaymentsLoginHandler> { loginHandler }
            single<PaymentsLoginHandlerException> {
                PaymentsLoginHandlerException { exception -> loginErrorHandler?.onLoginError(exception) }
            }
        }
        val modules = listOf(libraryModule, dataModule, domainModule, presentationModule)
        val koin = GlobalContext.getOrNull()
        if (koin != null) {
            koin.loadModules(modules)
        } else {
            startKoin {
                androidContext(context.applicationContext)
                modules(modules)
            }
        }
    }

    /**
     * Selects the backend, keeps the host's callbacks for the screens and requests, then hands
     * the payments main screen (payment list and new payment) to onPaymentsMainLoaded.
     * initialize must have run before.
     */
    suspend fun loadModule(
        environment: PaymentsEnvironment,
        onActionEvent: PaymentsActionEvent,
        onLoginException: PaymentsLoginErrorHandler,
        onPaymentsMainLoaded: (Fragment) -> Unit,
    ) {
        val koin = GlobalContext.get()
        loginErrorHandler = onLoginException
        koin.get<PaymentsActionManager>().actionEvent = onActionEvent
        koin.get<PaymentsRepository>().setEnvironment(environment.toData())
        onPaymentsMainLoaded(MainFragment())
    }

    private fun PaymentsEnvironment.toData(): EnvironmentData = when (this) {
        PaymentsEnvironment.FAKE -> EnvironmentData.Fake
        PaymentsEnvironment.PREPROD -> EnvironmentData.PreProduction
        PaymentsEnvironment.STAGING -> EnvironmentData.Staging
        PaymentsEnvironment.PROD -> EnvironmentData.Production
    }
}
