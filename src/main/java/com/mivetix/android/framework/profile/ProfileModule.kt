package com.mivetix.android.framework.profile

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.profile.data.ProfileRepository
import com.mivetix.android.framework.profile.data.dataSource.ProfileDataSource
import com.mivetix.android.framework.profile.data.dataSource.ProfileFakeDataSource
import com.mivetix.android.framework.profile.data.dataSource.ProfileRealDataSource
import com.mivetix.android.framework.profile.domain.ProfileRepositoryInterface
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.profile.ui.ProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val profileModule = module {
    // Single, so the fake login state is shared by everything that reads or writes it.
    single<ProfileDataSource>(named("fakeEnv")) { ProfileFakeDataSource() }
    factory<ProfileDataSource>(named("realEnv")) { ProfileRealDataSource(preferences = get()) }

    factory<ProfileRepositoryInterface> { ProfileRepository(profileDataSource = get(environmentQualifier)) }

    factory {
        ProfileUseCases(
            profileRepository = get(),
            deviceUseCases = get(),
            whiteLabelUseCases = get(),
            sessionUseCases = get(),
        )
    }

    viewModel { ProfileViewModel(profileUseCases = get()) }
}
