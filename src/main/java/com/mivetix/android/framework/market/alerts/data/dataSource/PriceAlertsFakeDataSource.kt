/*
 * Serves price alerts from a bundled JSON file instead of the network, applying creations,
 * updates, status changes and deletions to a list held in the companion object. Every change goes
 * through update, which under a shared mutex parses the file on first use and then stores the
 * changed list. Created or edited alerts get their trigger text and status time built here, and
 * each flow works only when collected and emits one value.
 */
package com.mivetix.android.framework.market.alerts.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.data.model.StockKeyDto
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.market.alerts.data.model.CreatePriceAlertParametersDto
import com.mivetix.android.framework.market.alerts.data.model.PriceAlertDto
import com.mivetix.android.framework.market.alerts.data.model.PriceAlertTypeDto
import com.mivetix.android.framework.market.alerts.data.model.UpdatePriceAlertParametersDto
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.dataSource.loadEveryQuote
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Starts from the alerts shipped under alerts/ and keeps changes in memory, shared by all
 * instances for the life of the process. A new alert on an unknown quote is named after its ISIN.
 */
internal class PriceAlertsFakeDataSource : PriceAlertsDataSource, FakeDataSource {

    override fun getPriceAlerts(): Flow<List<PriceAlertDto>> = flow { emit(update { it }) }

    /**
     * The quote lookup runs before the lock is taken. A failed or empty quote load leaves quote
     * null, so the fallbacks below apply.
     */
    override fun createPriceAlert(parameters: CreatePriceAlertParametersDto): Flow<Unit> = flow {
        // Named by its quote among every quote (derivatives included), as the stand-in names it.
        val quote = loadEveryQuote().first().getOrNull()?.firstOrNull { it.key == parameters.stockKey }
        // Without a quote, the market comes from the parsed stock key's exchangeId, or is empty.
        // Name and symbol come from its ISIN, or from the raw stock key when it does not parse.
        update { alerts ->
            val stockKey = StockKeyDto.fromStockKey(parameters.stockKey)
            // A new alert always starts ACTIVATED with an id one above the largest, e.g. ids 3 and
            // 7 give 8, or 1 for an empty list. The trigger text shows only the bounds given, e.g.
            // "LAST > 110" when there is no minimum.
            alerts + PriceAlertDto(
                alertId = (alerts.maxOfOrNull { it.alertId } ?: 0L) + 1,
                email = null,
                market = quote?.exchange ?: stockKey?.exchangeId.orEmpty(),
                max = parameters.maximum,
                min = parameters.minimum,
                name = quote?.name ?: stockKey?.isin ?: parameters.stockKey,
                status = PriceAlertDto.Status.ACTIVATED,
                statusTime = now(),
                stockKey = parameters.stockKey,
                symbol = quote?.symbol ?: stockKey?.isin ?: parameters.stockKey,
                trigger = trigger(parameters.type, parameters.minimum, parameters.maximum),
                type = parameters.type
            )
        }
        emit(Unit)
    }

    override fun updatePriceAlert(parameters: UpdatePriceAlertParametersDto): Flow<Unit> = flow {
        update { alerts ->
            alerts.map {
                // Only the alert with the matching id changes, keeping its market, name, symbol
                // and stock key; an update also reactivates it. An unknown id changes nothing, yet
                // Unit is still emitted.
                if (it.alertId != parameters.id) it else it.copy(
                    max = parameters.maximum,
                    min = parameters.minimum,
                    status = PriceAlertDto.Status.ACTIVATED,
                    statusTime = now(),
                    trigger = trigger(parameters.type, parameters.minimum, parameters.maximum),
                    type = parameters.type
                )
            }
        }
        emit(Unit)
    }

    override fun updatePriceAlertStatus(alert: PriceAlertDto, status: PriceAlertDto.Status): Flow<Unit> = flow {
        // Only status and statusTime are replaced; an unknown id leaves the list as it was.
        update { alerts -> alerts.map { if (it.alertId == alert.alertId) it.copy(status = status, statusTime = now()) else it } }
        emit(Unit)
    }

    override fun deletePriceAlert(alert: PriceAlertDto): Flow<Unit> = flow {
        // Deleting an id that is not in the list leaves it unchanged.
        update { alerts -> alerts.filterNot { it.alertId == alert.alertId } }
        emit(Unit)
    }

    /**
     * Holding the mutex through read, change and store keeps concurrent changes from overwriting
     * each other. change must not call update, since a kotlinx Mutex is not reentrant.
     */
    private suspend fun update(change: (List<PriceAlertDto>) -> List<PriceAlertDto>): List<PriceAlertDto> =
        mutex.withLock {
            // The file is parsed only while nothing has been stored yet; afterwards the stored
            // list is used, even when it is empty.
            val current = alerts ?: Services.gson.fromJson<List<PriceAlertDto>>(
                loadFileAsJsonString(ALERTS_FILE),
                object : TypeToken<List<PriceAlertDto>>() {}.type
            )
            change(current).also { alerts = it }
        }

    /** e.g. "LAST < 90.00 or > 110.00" */
    private fun trigger(type: PriceAlertTypeDto, minimum: BigDecimal?, maximum: BigDecimal?): String =
        listOfNotNull(minimum?.let { "< ${it.toPlainString()}" }, maximum?.let { "> ${it.toPlainString()}" })
            .joinToString(separator = " or ", prefix = "${type.name} ")

    /**
     * Locale.ROOT keeps the output from following the device language; the time is taken in the
     * default time zone.
     */
    private fun now(): String = SimpleDateFormat(STATUS_TIME_PATTERN, Locale.ROOT).format(Date())

    private companion object {
        const val ALERTS_FILE = "alerts/price_alerts.json"
        const val STATUS_TIME_PATTERN = "dd.MM.yyyy HH:mm"
        // Kept in the companion so that every instance shares one list and one lock.
        val mutex = Mutex()
        var alerts: List<PriceAlertDto>? = null
    }
}
