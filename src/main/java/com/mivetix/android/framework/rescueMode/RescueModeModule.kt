/*
 * Builds a Koin module that wires the rescue mode feature from the network service through data
 * sources, repository and use cases up to the view model. Each constructor argument is resolved by
 * type from the graph, so requesting the view model pulls in every layer below it.
 */
package com.mivetix.android.framework.rescueMode

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.rescueMode.data.RescueModeRepository
import com.mivetix.android.framework.rescueMode.data.api.RescueModeServices
import com.mivetix.android.framework.rescueMode.data.dataSource.RescueModeDataSource
import com.mivetix.android.framework.rescueMode.data.dataSource.RescueModeFakeDataSource
import com.mivetix.android.framework.rescueMode.data.dataSource.RescueModeLocalDataSource
import com.mivetix.android.framework.rescueMode.data.dataSource.RescueModeLocalFakeDataSource
import com.mivetix.android.framework.rescueMode.data.dataSource.RescueModeLocaleRealDataSource
import com.mivetix.android.framework.rescueMode.data.dataSource.RescueModeRemoteDataSource
import com.mivetix.android.framework.rescueMode.domain.RescueModeRepositoryInterface
import com.mivetix.android.framework.rescueMode.domain.RescueModeUseCases
import com.mivetix.android.framework.rescueMode.presentation.RescueModeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val rescueModeModule = module {
	// As a factory, this calls Services.rescue again on each resolution instead of sharing one
	// instance.
	factory { Services.rescue<RescueModeServices>(RescueModeServices::class.java) }

	// Data sources are registered per environment; the repository picks one via environmentQualifier
	factory<RescueModeDataSource>(StringQualifier("fakeEnv")) { RescueModeFakeDataSource() }
	// Only the real remote source uses the service registered above, while the fake one takes no
	// dependencies.
	factory<RescueModeDataSource>(StringQualifier("realEnv")) { RescueModeRemoteDataSource(get()) }
	factory<RescueModeLocalDataSource>(StringQualifier("fakeEnv")) { RescueModeLocalFakeDataSource() }
	factory<RescueModeLocalDataSource>(StringQualifier("realEnv")) { RescueModeLocaleRealDataSource(get()) }

	factory<RescueModeRepositoryInterface> {
		// Both arguments use the same qualifier, so the remote and local sources always come from
		// one environment, and Koin tells them apart by type.
		RescueModeRepository(
			get(environmentQualifier),
			get(environmentQualifier)
		)
	}

	factory {
		RescueModeUseCases(get())
	}

	// The view model is kept for its Android lifecycle, holding the one use-cases object created
	// when it is built.
	viewModel { RescueModeViewModel(get()) }
}
