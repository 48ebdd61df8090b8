/*
 * Registers the Koin wiring for the Twint feature, from services up to the view model. The
 * services object is a single shared instance, while each later layer is a new factory instance
 * that pulls the layer below it from the container. The repository chooses the fake or remote data
 * source through environmentQualifier.
 */
package com.mivetix.android.framework.twint

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.twint.data.TwintRepository
import com.mivetix.android.framework.twint.data.api.TwintServices
import com.mivetix.android.framework.twint.data.datasource.TwintDataSource
import com.mivetix.android.framework.twint.data.datasource.TwintFakeDataSource
import com.mivetix.android.framework.twint.data.datasource.TwintRemoteDataSource
import com.mivetix.android.framework.twint.domain.TwintUseCases
import com.mivetix.android.framework.twint.domain.repository.TwintRepositoryInterface
import com.mivetix.android.framework.twint.presentation.TwintViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val twintModule = module {
  single {
    Services.account(TwintServices::class.java)
  }
  factory<TwintDataSource>(named("fakeEnv")) { TwintFakeDataSource() }
  // Only this remote source uses the shared services instance, which it gets through get().
  factory<TwintDataSource>(named("realEnv")) { TwintRemoteDataSource(get()) }
  factory<TwintRepositoryInterface> {
    // environmentQualifier must name a registered TwintDataSource definition, such as fakeEnv or
    // realEnv, or resolution fails when the repository is created.
    val twintDataSource = get<TwintDataSource>(environmentQualifier)
    TwintRepository(dataSource = twintDataSource)
  }
  factory {
    TwintUseCases(repository = get<TwintRepositoryInterface>())
  }
  factory {
    TwintViewModel(useCases = get<TwintUseCases>())
  }
}
