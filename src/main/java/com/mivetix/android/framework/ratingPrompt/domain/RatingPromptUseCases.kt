package com.mivetix.android.framework.ratingPrompt.domain

import com.mivetix.android.framework.consentManagement.domain.ConsentManagementUseCases
import com.mivetix.android.framework.ratingPrompt.domain.model.RatingPromptEventEntity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The app asks for a rating once the user has used it enough over the last 30 days (5 launches,
 * 3 logins or 2 trades), at most once every 90 days, and never while the tracking consent is
 * still to be asked for.
 */
class RatingPromptUseCases(
    private val ratingPromptRepository: RatingPromptRepositoryInterface,
    private val consentManagementUseCases: ConsentManagementUseCases,
) {
    suspend fun recordEvent(event: RatingPromptEventEntity, time: Long = System.currentTimeMillis()) =
        ratingPromptRepository.recordEvent(event, time)

    fun shouldDisplayRatingPrompt(now: Long = System.currentTimeMillis()): Flow<Boolean> {
        val since = now - USAGE_PERIOD_MS
        return combine(
            ratingPromptRepository.getPastEventsCount(RatingPromptEventEntity.APP_LAUNCH, since),
            ratingPromptRepository.getPastEventsCount(RatingPromptEventEntity.LOGIN, since),
            ratingPromptRepository.getPastEventsCount(RatingPromptEventEntity.TRADE, since),
            ratingPromptRepository.getLastRequestTimestamp(),
            consentManagementUseCases.needsTrackingConsent(now),
        ) { appLaunches, logins, trades, lastRequest, needsTrackingConsent ->
            val isUsedEnough = appLaunches >= MIN_APP_LAUNCHES || logins >= MIN_LOGINS || trades >= MIN_TRADES
            isUsedEnough && now - lastRequest >= MIN_REQUEST_INTERVAL_MS && !needsTrackingConsent
        }
    }

    /** Remembers that the rating was asked for now. */
    fun setRatingPromptRequested(now: Long = System.currentTimeMillis()) =
        ratingPromptRepository.setLastRequestTimestamp(now)

    private companion object {
        val USAGE_PERIOD_MS = TimeUnit.DAYS.toMillis(30)
        val MIN_REQUEST_INTERVAL_MS = TimeUnit.DAYS.toMillis(90)
        const val MIN_APP_LAUNCHES = 5
        const val MIN_LOGINS = 3
        const val MIN_TRADES = 2
    }
}
