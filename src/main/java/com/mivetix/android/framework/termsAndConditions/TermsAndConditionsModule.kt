/*
 * Registers the terms-and-conditions graph with Koin so each layer is built from the one below it.
 * The view model gets the use cases plus device and regulatory-authority use cases, the use cases
 * get the repository, and the repository gets a data source and a local data source. The local
 * source is chosen by environmentQualifier, which must match "fakeEnv" or "realEnv" declared here,
 * or Koin fails when resolving it. Most bindings are factories, which give a new instance on each
 * resolution.
 */
package com.mivetix.android.framework.termsAndConditions

import com.mivetix.android.framework.common.ClassLoaderHelper
import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.termsAndConditions.data.TermsAndConditionsRepository
import com.mivetix.android.framework.termsAndConditions.data.dataSource.TermsAndConditionsDataSource
import com.mivetix.android.framework.termsAndConditions.data.dataSource.TermsAndConditionsLocalDataSource
import com.mivetix.android.framework.termsAndConditions.data.dataSource.TermsAndConditionsLocalFakeDataSource
import com.mivetix.android.framework.termsAndConditions.data.dataSource.TermsAndConditionsLocalRealDataSource
import com.mivetix.android.framework.termsAndConditions.data.dataSource.TermsAndConditionsRealDataSource
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.termsAndConditions.domain.TermsAndConditionsRepositoryInterface
import com.mivetix.android.framework.termsAndConditions.domain.TermsAndConditionsUseCases
import com.mivetix.android.framework.termsAndConditions.presentation.TermsAndConditionsViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * module for the TermsAndConditions framework
 */
val termsAndConditionsModule = module {

    // Data source of terms and conditions
    factory<TermsAndConditionsDataSource> { TermsAndConditionsRealDataSource(get<ClassLoaderHelper>(), get<CoroutineDispatchersProvider>()) }

    // Local data source of terms and conditions
    single<TermsAndConditionsLocalDataSource>(named("fakeEnv")) { TermsAndConditionsLocalFakeDataSource() }
    // The fake binding above is one shared instance that keeps its state across resolutions. This
    // real local source is rebuilt on each resolution, with its one constructor dependency
    // resolved by type.
    factory<TermsAndConditionsLocalDataSource>(named("realEnv")) { TermsAndConditionsLocalRealDataSource(get()) }

    // Terms and conditions repository
    factory<TermsAndConditionsRepositoryInterface> { TermsAndConditionsRepository(get(), get(environmentQualifier)) }

    // Terms and conditions use cases
    factory { TermsAndConditionsUseCases(get()) }

    // Terms and conditions view model
    factory { TermsAndConditionsViewModel(get(), get<DeviceUseCases>(), get<RegulatoryAuthorityUseCases>()) }
}
