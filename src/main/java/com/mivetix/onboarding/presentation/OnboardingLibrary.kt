package com.mivetix.onboarding.presentation

import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen
import com.mivetix.onboarding.data.di.dataModule
import com.mivetix.onboarding.data.utils.PiwikInterface
import com.mivetix.onboarding.domain.common.di.onboardingCommonModule
import com.mivetix.onboarding.domain.dao.clarification.di.clarificationModule
import com.mivetix.onboarding.domain.dao.contract.di.contractModule
import com.mivetix.onboarding.domain.dao.di.daoCommonModule
import com.mivetix.onboarding.domain.dao.firstDeposit.di.firstDepositModule
import com.mivetix.onboarding.domain.dao.identification.di.identificationModule
import com.mivetix.onboarding.domain.dao.model.CredentialsEntity
import com.mivetix.onboarding.domain.di.domainModule
import com.mivetix.onboarding.domain.model.DeviceTypeEntity
import com.mivetix.onboarding.domain.model.EnvironmentEntity
import com.mivetix.onboarding.domain.model.SessionEntity
import com.mivetix.onboarding.domain.usecase.onboarding.HeaderDeviceDataUseCases
import com.mivetix.onboarding.domain.usecase.session.SetSessionUseCase
import com.mivetix.onboarding.misnap.di.misnapModule
import com.mivetix.onboarding.presentation.di.presentationModule
import com.mivetix.onboarding.presentation.model.AccountCharacteristicsItem
import com.mivetix.onboarding.presentation.model.PiwikCharacteristicsItem
import com.mivetix.onboarding.presentation.model.TargetItem
import com.mivetix.onboarding.presentation.ui.screen.signup.SignUpActivity
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.module.Module

/**
 * get() resolves from the global Koin context, so the modules from getKoinModules must be loaded
 * before initialize is called.
 */
object OnboardingLibrary: KoinComponent {

    /**
     * Guards only the AndroidThreeTen setup; the rest of initialize runs again on every call.
     */
    private var initialized = AtomicBoolean(false)

    /**
     * The host app has to include this list when starting Koin; otherwise the get() calls in
     * initialize fail to resolve.
     */
    fun getKoinModules(): List<Module> {
        return listOf(
            presentationModule,
            domainModule,
            dataModule,
            misnapModule,
            onboardingCommonModule,
            daoCommonModule,
            clarificationModule,
            contractModule,
            identificationModule,
            firstDepositModule
        )
    }

    /**
     * Entry point for onboarding, it should be used on application onCreate() method for example
     * like that no other calls can be performed before initialization
     *
     * @param context from where the signup starts
     * @param environment where the user should be log into
     * @param target to allow signup for new or existing account, no signup is launched when null
     * @param actionEvent interface to set before signup is launched
     * @param accountCharacteristics object representing user characteristics
     * @param mid device identifier sent in the header data
     */

    suspend fun initialize(
        context: Context,
        environment: OnboardingEnvironment,
        target: TargetItem?,
        actionEvent: OnboardingActionEvent,
        accountCharacteristics: AccountCharacteristicsItem,
        mid: String
    ) {
        // getAndSet lets exactly one caller run the ThreeTen init, even under concurrent calls.
        // Later calls still reset header data, session, listener and tracking callbacks. Targets
        // other than AccountCreation store empty username and password.
        if (!initialized.getAndSet(true)) {
            AndroidThreeTen.init(context)
        }

        //Set mid header device data
        get<HeaderDeviceDataUseCases>().setHeaderDeviceData(mid, DeviceTypeEntity.ANDROID)

        //Set Session
        get<SetSessionUseCase>().invoke(
            SessionEntity(
                environment = when (environment) {
                    OnboardingEnvironment.FAKE -> EnvironmentEntity.Fake
                    OnboardingEnvironment.PREPROD -> EnvironmentEntity.Preprod
                    OnboardingEnvironment.STAGING -> EnvironmentEntity.Staging
                    OnboardingEnvironment.PROD -> EnvironmentEntity.Prod
                },
                credentials = CredentialsEntity(
                    username = (target as? TargetItem.AccountCreation)?.username ?: "",
                    password = (target as? TargetItem.AccountCreation)?.password ?: ""
                    ),
                accountCharacteristicsEntity = accountCharacteristics.toEntity()
            )
        )

        //Set the actionEvent
        get<OnboardingActionManager>().setClientActionEvent(actionEvent)

        //Set Onboarding specific callbacks
        get<PiwikInterface>().setTrackEventCallback {
            // Captures actionEvent directly, not through OnboardingActionManager, so a later
            // setClientActionEvent does not redirect tracking until initialize runs again.
            val category = it.category
            val name = it.name
            val action = it.action
            actionEvent.trackEvent(category, action, name)
        }
        // Same capture as the event callback: dimensions keep going to this actionEvent until
        // initialize is called again.
        get<PiwikInterface>().setTrackingDimensionsCallback { dimensions ->
            actionEvent.setOnboardingTrackingDimensions(PiwikCharacteristicsItem.fromEntity(dimensions))
        }

        // A null target only configures the library. AccountCreation passes true to newIntent and
        // any other target passes false.
        if (target != null) {
            val start = SignUpActivity.newIntent(context, target is TargetItem.AccountCreation)
            context.startActivity(start)
        }
    }
 }
