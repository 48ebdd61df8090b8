package com.mivetix.android.framework.quotesV2

import com.mivetix.android.framework.common.extensions.fakeFactory
import com.mivetix.android.framework.common.extensions.realFactory
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each entry calls an object's invoke with the Koin scope (this) and the definition parameters
 * (it). Plain factory builds a new instance on every get. viewModel ties QuotesListViewModel to
 * its owner's lifecycle.
 */
val quotesModules: Module = module {
    factory { QuotesServicesProvider(this, it) }
    factory { QuotesCryptoServicesProvider(this, it) }
    factory { QuotesListLocalDataSourceFactory(this, it) }
    fakeFactory { PersonalListFakeDataSourceFactory(this, it) }
    realFactory { PersonalListRemoteDataSourceFactory(this, it) }
    fakeFactory { PersonalPageFakeDataSourceFactory(this, it) }
    realFactory { PersonalPageRemoteDataSourceFactory(this, it) }
    fakeFactory { QuotesListSettingsFakeDataSourceFactory(this, it) }
    realFactory { QuotesListSettingsRealDataSourceFactory(this, it) }
    factory { QuotesListRepositoryFactory(this, it) }
    factory { QuotesListUseCasesFactory(this, it) }
    viewModel { QuotesListViewModelFactory(this, it) }
    factory { CreateListRepositoryFactory(this, it) }
}
