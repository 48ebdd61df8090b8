/*
 * Wires the regulatory authority feature into Koin: the view model receives use cases, which wrap
 * a repository, which reads from one of two data sources picked by the environment qualifier. The
 * fake source is a single so its in-memory state is shared, while the other bindings are factories
 * that build a new instance per injection.
 */
package com.mivetix.android.framework.regulatoryAuthority

import android.content.SharedPreferences
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.regulatoryAuthority.data.RegulatoryAuthorityRepository
import com.mivetix.android.framework.regulatoryAuthority.data.dataSource.RegulatoryAuthorityDataSource
import com.mivetix.android.framework.regulatoryAuthority.data.dataSource.RegulatoryAuthorityFakeDataSource
import com.mivetix.android.framework.regulatoryAuthority.data.dataSource.RegulatoryAuthorityRealDataSource
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityRepositoryInterface
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.regulatoryAuthority.presentation.RegulatoryAuthorityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin Module
 */
val regulatoryAuthorityModule = module {
    // Single, so the entity chosen in memory is seen by every consumer (as the real source's preferences are).
    single<RegulatoryAuthorityDataSource>(named("fakeEnv")) { RegulatoryAuthorityFakeDataSource() }
    // Needs a SharedPreferences binding elsewhere in the Koin graph; otherwise resolution fails.
    factory<RegulatoryAuthorityDataSource>(named("realEnv")) { RegulatoryAuthorityRealDataSource(get<SharedPreferences>()) }

    // get only finds a data source if environmentQualifier matches "fakeEnv" or "realEnv".
    factory<RegulatoryAuthorityRepositoryInterface> { RegulatoryAuthorityRepository(get(environmentQualifier)) }

    // Resolves the repository interface above, creating a fresh repository each time.
    factory { RegulatoryAuthorityUseCases(get()) }

    viewModel { RegulatoryAuthorityViewModel(get()) }
}
