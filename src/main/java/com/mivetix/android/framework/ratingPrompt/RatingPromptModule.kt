package com.mivetix.android.framework.ratingPrompt

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.ratingPrompt.data.RatingPromptRepository
import com.mivetix.android.framework.ratingPrompt.data.dataSource.RatingPromptDataSource
import com.mivetix.android.framework.ratingPrompt.data.dataSource.RatingPromptFakeDataSource
import com.mivetix.android.framework.ratingPrompt.data.dataSource.RatingPromptRealDataSource
import com.mivetix.android.framework.ratingPrompt.data.dataSource.RatingPromptSettingsDataSource
import com.mivetix.android.framework.ratingPrompt.data.dataSource.RatingPromptSettingsRealDataSource
import com.mivetix.android.framework.ratingPrompt.data.room.RatingPromptDao
import com.mivetix.android.framework.ratingPrompt.domain.RatingPromptRepositoryInterface
import com.mivetix.android.framework.ratingPrompt.domain.RatingPromptUseCases
import com.mivetix.android.framework.ratingPrompt.presentation.RatingPromptManager
import com.mivetix.android.framework.ratingPrompt.presentation.RatingPromptManagerInterface
import com.mivetix.android.framework.ratingPrompt.presentation.RatingPromptViewModel
import com.mivetix.android.framework.room.data.dataSource.MivetixDatabase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val ratingPromptModule = module {

    // Kept as a single so every consumer shares one DAO from the one database instance.
    single<RatingPromptDao> {
        val appDatabase = get<MivetixDatabase>()
        appDatabase.ratingPromptDao()
    }

    // Both data sources bind the same type, so they must differ by qualifier. These names must
    // match what the environment qualifier resolves to, or lookup fails at runtime.
    // The fake one is a single, so the events it keeps in memory are seen by every later resolution.
    single<RatingPromptDataSource>(named("fakeEnv")) { RatingPromptFakeDataSource() }
    factory<RatingPromptDataSource>(named("realEnv")) { RatingPromptRealDataSource(get()) }
    factory<RatingPromptSettingsDataSource> { RatingPromptSettingsRealDataSource(get()) }

    // Defined as a factory, so each injection builds a new repository.
    factory<RatingPromptRepositoryInterface> {
        // The environment qualifier picks the fake or the real data source
        val dataSource = get<RatingPromptDataSource>(environmentQualifier)
        val settingsDataSource = get<RatingPromptSettingsDataSource>()
        RatingPromptRepository(dataSource, settingsDataSource)
    }

    factory {
        RatingPromptUseCases(get(), get())
    }

    factory<RatingPromptManagerInterface> {
        RatingPromptManager(bugReportViewModel = get())
    }

    // The Koin viewModel scope ties this instance to its owner's lifecycle.
    viewModel {
        RatingPromptViewModel(ratingPromptUseCases = get())
    }
}
