/*
 * Koin module that wires the tracking feature as a chain in which each binding resolves the one
 * above it with get(): data source, then repository, then use cases, then view model. Every
 * binding except the view model is a factory, so each injection builds a new instance. As a
 * result, the consent check and tracker creation for the data source run again each time it is
 * resolved.
 */
package com.mivetix.android.framework.tracker

import android.content.Context
import com.mivetix.android.framework.consentManagement.domain.ConsentManagementRepositoryInterface
import com.mivetix.android.framework.consentManagement.domain.model.TrackingTypeEntity
import com.mivetix.android.framework.tracker.data.TrackerRepository
import com.mivetix.android.framework.tracker.data.dataSource.NoOpTrackerDataSource
import com.mivetix.android.framework.tracker.data.dataSource.PiwikTrackerDataSource
import com.mivetix.android.framework.tracker.data.dataSource.TrackerDataSource
import com.mivetix.android.framework.tracker.domain.TrackerRepositoryInterface
import com.mivetix.android.framework.tracker.domain.TrackerUseCases
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pro.piwik.sdk.Piwik
import pro.piwik.sdk.Tracker
import pro.piwik.sdk.TrackerConfig

/**
 * Contains all the dependencies for the Tracker feature.
 */
public val trackerModule: Module = module {
    // runBlocking blocks the resolving thread until the consent flow emits its first value. That
    // wait happens on every resolution of this factory.
    factory<TrackerDataSource> {
        // This binding is optional: when no TrackerConfig is registered, or the user chose
        // essential tracking only, tracking falls back to the no-op source.
        val consent = runBlocking { get<ConsentManagementRepositoryInterface>().getTrackingConsent().first() }
        // A registered config is discarded when consent is NECESSARY_TRACKING. For example, config
        // present with NECESSARY_TRACKING gives null, which leads to the no-op source.
        val trackerConfig = getOrNull<TrackerConfig>()?.takeIf { consent.trackingType != TrackingTypeEntity.NECESSARY_TRACKING }
        // A new Piwik tracker is created from the config on each resolution, using the shared
        // Piwik instance for the app Context.
        val tracker: Tracker? = trackerConfig?.let { config ->
            Piwik.getInstance(get<Context>())
                .newTracker(config)
                .apply {
                    setPrefixing(false)
                }
        }
        // A null tracker means either no config or essential-only consent; both cases yield a
        // source that records nothing.
        if (tracker != null) {
            PiwikTrackerDataSource(tracker)
        } else {
            NoOpTrackerDataSource()
        }
    }

    factory<TrackerRepositoryInterface> {
        // get() resolves the TrackerDataSource factory above, so each repository receives a source
        // chosen from the consent current at that moment.
        TrackerRepository(get())
    }

    factory {
        TrackerUseCases(get())
    }

    viewModel {
        TrackerViewModel(get())
    }
}
