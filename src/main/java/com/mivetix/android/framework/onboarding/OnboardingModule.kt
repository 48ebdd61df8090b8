/*
 * Wires onboarding in Koin. Each data source has a fake binding under fakeEnv and a real one under
 * realEnv, and the repository picks one of each through environmentQualifier. The use cases, which
 * take four dependencies, and the view model resolve theirs by type from the wider graph.
 */
package com.mivetix.android.framework.onboarding

import android.content.Context
import android.content.SharedPreferences
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.onboarding.data.OnboardingRepository
import com.mivetix.android.framework.onboarding.data.datasource.OnboardingDataSource
import com.mivetix.android.framework.onboarding.data.datasource.OnboardingFakeDataSource
import com.mivetix.android.framework.onboarding.data.datasource.OnboardingFakeLocalDataSource
import com.mivetix.android.framework.onboarding.data.datasource.OnboardingLocalDataSource
import com.mivetix.android.framework.onboarding.data.datasource.OnboardingRealDataSource
import com.mivetix.android.framework.onboarding.data.datasource.OnboardingRealLocalDataSource
import com.mivetix.android.framework.onboarding.data.model.OperatingSystemDto
import com.mivetix.android.framework.onboarding.domain.OnboardingRepositoryInterface
import com.mivetix.android.framework.onboarding.domain.OnboardingUseCases
import com.mivetix.android.framework.onboarding.presentation.OnboardingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val onboardingModule = module {
    // Data sources; this app build runs on Android (not Huawei) devices
    factory<OnboardingDataSource>(named("fakeEnv")) { OnboardingFakeDataSource(OperatingSystemDto.ANDROID) }
    // The real remote source takes the Context from the Koin graph. The operating system is fixed
    // to ANDROID in both environments.
    factory<OnboardingDataSource>(named("realEnv")) { OnboardingRealDataSource(OperatingSystemDto.ANDROID, get<Context>()) }
    // A single, so the fake credentials kept in memory survive between injections
    single<OnboardingLocalDataSource>(named("fakeEnv")) { OnboardingFakeLocalDataSource() }
    // Unlike the fake, the real local source is a factory: each injection gets a new instance
    // built on the SharedPreferences from the graph.
    factory<OnboardingLocalDataSource>(named("realEnv")) { OnboardingRealLocalDataSource(get<SharedPreferences>()) }

    // Repository
    factory<OnboardingRepositoryInterface> {
        // environmentQualifier must match one of the two qualifiers above, or Koin finds no
        // definition for these lookups.
        OnboardingRepository(
            get<OnboardingLocalDataSource>(environmentQualifier),
            get<OnboardingDataSource>(environmentQualifier)
        )
    }

    // Use cases
    factory { OnboardingUseCases(get(), get(), get(), get()) }

    // View model
    viewModel { OnboardingViewModel(get(), get()) }
}
