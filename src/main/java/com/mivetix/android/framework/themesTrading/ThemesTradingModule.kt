/*
 * Declares a Koin module that wires three theme trading features: a single theme's detail, the
 * filters screen and the themes list. Each feature follows the same chain. A data source is
 * registered twice, under the fakeEnv and realEnv names, and a Room-backed local data source is
 * registered alongside it. A repository resolves one of the named sources through
 * environmentQualifier, a use-case class wraps the repository, and a view model sits on top. Every
 * binding except the DAO is a factory or viewModel, so each injection builds a fresh chain.
 */
package com.mivetix.android.framework.themesTrading

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.room.data.dataSource.MivetixDatabase
import com.mivetix.android.framework.themesTrading.detail.data.ThemeTradingRepository
import com.mivetix.android.framework.themesTrading.detail.data.dataSource.ThemeTradingDataSource
import com.mivetix.android.framework.themesTrading.detail.data.dataSource.ThemeTradingFakeDataSource
import com.mivetix.android.framework.themesTrading.detail.data.dataSource.ThemeTradingLocalDataSource
import com.mivetix.android.framework.themesTrading.detail.data.dataSource.ThemeTradingRemoteDataSource
import com.mivetix.android.framework.themesTrading.detail.data.dataSource.ThemeTradingRoomLocalDataSource
import com.mivetix.android.framework.themesTrading.detail.domain.ThemeTradingRepositoryInterface
import com.mivetix.android.framework.themesTrading.detail.domain.ThemeTradingUseCases
import com.mivetix.android.framework.themesTrading.detail.presentation.ThemeTradingViewModel
import com.mivetix.android.framework.themesTrading.filters.data.ThemesTradingFiltersRepository
import com.mivetix.android.framework.themesTrading.filters.data.dataSource.ThemesTradingFiltersDataSource
import com.mivetix.android.framework.themesTrading.filters.data.dataSource.ThemesTradingFiltersFakeDataSource
import com.mivetix.android.framework.themesTrading.filters.data.dataSource.ThemesTradingFiltersLocalDataSource
import com.mivetix.android.framework.themesTrading.filters.data.dataSource.ThemesTradingFiltersRemoteDataSource
import com.mivetix.android.framework.themesTrading.filters.data.dataSource.ThemesTradingFiltersRoomLocalDataSource
import com.mivetix.android.framework.themesTrading.filters.domain.ThemesTradingFiltersRepositoryInterface
import com.mivetix.android.framework.themesTrading.filters.domain.ThemesTradingFiltersUseCases
import com.mivetix.android.framework.themesTrading.filters.presentation.ThemesTradingFiltersViewModel
import com.mivetix.android.framework.themesTrading.list.data.ThemesTradingRepository
import com.mivetix.android.framework.themesTrading.list.data.dataSource.ThemesTradingDataSource
import com.mivetix.android.framework.themesTrading.list.data.dataSource.ThemesTradingFakeDataSource
import com.mivetix.android.framework.themesTrading.list.data.dataSource.ThemesTradingLocalDataSource
import com.mivetix.android.framework.themesTrading.list.data.dataSource.ThemesTradingRemoteDataSource
import com.mivetix.android.framework.themesTrading.list.data.dataSource.ThemesTradingRoomLocalDataSource
import com.mivetix.android.framework.themesTrading.list.data.dataSource.ThemesTradingSortingDataSource
import com.mivetix.android.framework.themesTrading.list.data.dataSource.ThemesTradingSortingFakeDataSource
import com.mivetix.android.framework.themesTrading.list.data.dataSource.ThemesTradingSortingRealDataSource
import com.mivetix.android.framework.themesTrading.list.domain.ThemesTradingRepositoryInterface
import com.mivetix.android.framework.themesTrading.list.domain.ThemesTradingUseCases
import com.mivetix.android.framework.themesTrading.list.presentation.ThemesTradingViewModel
import com.mivetix.android.framework.themesTrading.root.data.api.ThemesTradingServices
import com.mivetix.android.framework.themesTrading.root.data.room.ThemesTradingDao
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val themesTradingModule = module {
  // Because this is a factory, Services.info is called again on every injection; this module does
  // not cache the result.
  factory<ThemesTradingServices> {
    Services.info(ThemesTradingServices::class.java)
  }

  // This is a single, so every local data source shares one DAO. MivetixDatabase is resolved on
  // first request and must be declared in another loaded module.
  single<ThemesTradingDao> {
    get<MivetixDatabase>().themesTradingDao()
  }

  // region Theme trading

  factory<ThemeTradingDataSource>(named("fakeEnv")) { ThemeTradingFakeDataSource() }
  // The unqualified get() is resolved by the constructor's parameter type. The real and fake
  // variants share one interface and differ only by name, so an unqualified request for
  // ThemeTradingDataSource has no match.
  factory<ThemeTradingDataSource>(named("realEnv")) { ThemeTradingRemoteDataSource(get()) }

  // Unqualified: the local source is the same whichever environment is active.
  factory<ThemeTradingLocalDataSource> {
    ThemeTradingRoomLocalDataSource(
      get(),
      get()
    )
  }

  // The first argument comes from whichever named binding environmentQualifier selects, here
  // fakeEnv or realEnv. The second is resolved by type alone.
  factory<ThemeTradingRepositoryInterface> {
    ThemeTradingRepository(
      get(environmentQualifier),
      get()
    )
  }

  factory { ThemeTradingUseCases(get()) }

  // The theme id is destructured from the parameters the caller passes when requesting this view
  // model. If none is supplied, resolution fails.
  viewModel { (themeId: String) ->
    ThemeTradingViewModel(
      themeId,
      get(),
      get(),
      get()
    )
  }

  // endregion

  // region Themes Trading Filter

  factory<ThemesTradingFiltersDataSource>(named("fakeEnv")) { ThemesTradingFiltersFakeDataSource() }
  // This is the same named pair as the detail data source. environmentQualifier picks between them
  // when the filters repository is built.
  factory<ThemesTradingFiltersDataSource>(named("realEnv")) {
    ThemesTradingFiltersRemoteDataSource(
      get()
    )
  }

  factory<ThemesTradingFiltersLocalDataSource> {
    ThemesTradingFiltersRoomLocalDataSource(
      get(),
      get()
    )
  }

  // The repository takes the environment-selected filters source plus one type-resolved
  // dependency.
  factory<ThemesTradingFiltersRepositoryInterface> {
    ThemesTradingFiltersRepository(
      get(environmentQualifier),
      get()
    )
  }

  factory { ThemesTradingFiltersUseCases(get()) }

  // Unlike the detail view model, this one takes no runtime parameter, so callers request it
  // without one.
  viewModel { ThemesTradingFiltersViewModel(get(), get()) }

  // endregion

  // region Themes Trading

  factory<ThemesTradingDataSource>(named("fakeEnv")) { ThemesTradingFakeDataSource() }
  factory<ThemesTradingDataSource>(named("realEnv")) { ThemesTradingRemoteDataSource(get()) }

  // Sorting has its own fake and real pair, chosen independently of the list data source but by
  // the same qualifier.
  factory<ThemesTradingSortingDataSource>(named("fakeEnv")) { ThemesTradingSortingFakeDataSource() }
  factory<ThemesTradingSortingDataSource>(named("realEnv")) {
    ThemesTradingSortingRealDataSource(
      get()
    )
  }

  factory<ThemesTradingLocalDataSource> {
    ThemesTradingRoomLocalDataSource(
      get(),
      get()
    )
  }

  // Both qualified arguments use the same environmentQualifier, so the list source and the sorting
  // source always come from the same environment. The middle argument is resolved by type.
  factory<ThemesTradingRepositoryInterface> {
    ThemesTradingRepository(
      get(environmentQualifier),
      get(),
      get(environmentQualifier)
    )
  }

  // The use cases receive a fresh repository each time, because the repository is a factory.
  factory { ThemesTradingUseCases(get()) }

  // Both arguments are resolved by type at creation; no parameters are expected from the caller.
  viewModel {
    ThemesTradingViewModel(
      get(),
      get()
    )
  }

  // endregion
}
