/*
 * Serves news alerts from bundled JSON files instead of the network, applying creations and
 * deletions to a list held in the companion object. Every alert operation goes through update,
 * which under a shared mutex parses the alerts file on first use and then replaces the stored list
 * with the changed one. Filters are parsed afresh from their own file on each call. Each flow does
 * its work only when collected and then emits one value.
 */
package com.mivetix.android.framework.market.alerts.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.market.alerts.data.model.CreateNewsAlertParametersDto
import com.mivetix.android.framework.market.alerts.data.model.NewsAlertDto
import com.mivetix.android.framework.market.alerts.data.model.NewsAlertsFiltersDto
import com.mivetix.android.framework.network.Services
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Starts from the alerts shipped under alerts/ and keeps created and deleted alerts in memory,
 * shared by all instances for the life of the process.
 */
internal class NewsAlertsFakeDataSource : NewsAlertsDataSource, FakeDataSource {

    /**
     * Deleting an id that is not in the list leaves the list unchanged and still emits Unit.
     */
    override fun deleteNewsAlert(alert: NewsAlertDto): Flow<Unit> = flow {
        update { alerts -> alerts.filterNot { it.alertId == alert.alertId } }
        emit(Unit)
    }

    override fun getNewsAlertsFilters(): Flow<NewsAlertsFiltersDto> = flow {
        emit(Services.gson.fromJson(loadFileAsJsonString(FILTERS_FILE), NewsAlertsFiltersDto::class.java))
    }

    override fun getNewsAlerts(): Flow<List<NewsAlertDto>> = flow {
        // The identity change makes update only load and return the current list.
        emit(update { it })
    }

    /** The alert's language is the option chosen in the filter whose parameter ends in "lang". */
    override fun createNewsAlert(parameters: CreateNewsAlertParametersDto): Flow<Unit> = flow {
        // The key match ignores case, so a filter keyed e.g. companyLang or LANG supplies the
        // language. Only the first match counts, and DEFAULT_LANGUAGE is used when none matches.
        update { alerts ->
            val language = parameters.filters.entries.firstOrNull { it.key.endsWith(LANGUAGE_PARAMETER, true) }?.value
            // The new id is one above the largest existing id, or 1 for an empty list. For
            // example, ids 2 and 5 give 6.
            alerts + NewsAlertDto(
                alertId = (alerts.maxOfOrNull { it.alertId } ?: 0L) + 1,
                email = null,
                isin = parameters.isin,
                lang = language ?: DEFAULT_LANGUAGE,
                title = parameters.title
            )
        }
        emit(Unit)
    }

    /**
     * Holding the mutex through read, change and store keeps concurrent calls from losing each
     * other's edits. change must not call update, since a kotlinx Mutex is not reentrant.
     */
    private suspend fun update(change: (List<NewsAlertDto>) -> List<NewsAlertDto>): List<NewsAlertDto> =
        mutex.withLock {
            // The file is parsed only while nothing has been stored yet. After the first update
            // the stored list is used, even when it is empty.
            val current = alerts ?: Services.gson.fromJson<List<NewsAlertDto>>(
                loadFileAsJsonString(ALERTS_FILE),
                object : TypeToken<List<NewsAlertDto>>() {}.type
            )
            change(current).also { alerts = it }
        }

    private companion object {
        const val ALERTS_FILE = "alerts/news_alerts.json"
        const val FILTERS_FILE = "alerts/news_alerts_filters.json"
        const val LANGUAGE_PARAMETER = "lang"
        const val DEFAULT_LANGUAGE = "en"
        /**
         * Kept in the companion so that every instance shares one list and one lock.
         */
        val mutex = Mutex()
        var alerts: List<NewsAlertDto>? = null
    }
}
