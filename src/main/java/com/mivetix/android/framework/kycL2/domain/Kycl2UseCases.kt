/*
 * Turns repository KYC level 2 data into a flow of screen actions. checkKycl2 first gates each
 * emission on a non-empty deadline and whether is24HPassed reports that the stored last check is
 * at least a day old. getKycL2Action then parses the deadline and buckets the remaining day count
 * into overdue, due, warning or notice cases.
 */
package com.mivetix.android.framework.kycL2.domain

import com.mivetix.android.framework.common.extensions.is24HPassed
import com.mivetix.android.framework.common.extensions.isToday
import com.mivetix.android.framework.common.extensions.remainingDays
import com.mivetix.android.framework.kycL2.domain.model.KycL2ActionEntity
import com.mivetix.android.framework.kycL2.domain.model.KycL2Entity
import com.mivetix.android.framework.quotes.extension.toDate

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class Kycl2UseCases(
    private val kycL2Repository: Kycl2RepositoryInterface
) {

    /**
     * Each upstream emission maps to exactly one action; nothing is dropped.
     */
    fun getKycL2Action(): Flow<KycL2ActionEntity> {
        return checkKycl2().map { kycL2Entity ->
            if (kycL2Entity.showScreen) {
                val deadline: Date? = kycL2Entity.deadline?.toDate()
                val remainingTime: Long? = Date().remainingDays(deadline)

                // If the deadline does not parse to a Date or the day count is null, the result is
                // NoMessage.
                if (deadline != null && remainingTime != null) {
                    when {
                        remainingTime < 0 -> KycL2ActionEntity.Overdue
                        // Zero remaining days splits on the calendar: DueToday if the deadline
                        // falls today, otherwise LastDay.
                        remainingTime == 0L -> {
                            if (deadline.isToday()) {
                                KycL2ActionEntity.DueToday
                            } else {
                                KycL2ActionEntity.LastDay
                            }
                        }

                        // Exactly one day left gives WarningPeriod; any larger count, for example
                        // 5, gives NoticePeriod(remainingDays = 5).
                        remainingTime == WARNING_DAYS -> KycL2ActionEntity.WarningPeriod
                        else -> KycL2ActionEntity.NoticePeriod(remainingDays = remainingTime)
                    }
                } else {
                    KycL2ActionEntity.NoMessage
                }
            } else {
                KycL2ActionEntity.NoKycL2
            }
        }
    }


    private fun checkKycl2(): Flow<KycL2Entity> {
        return kycL2Repository.checkKycl2().map { kycL2Entity ->
            val deadline = kycL2Entity.deadline
            // Compares the stored last-check time, wrapped in a Date, against the current moment.
            val last24HourCheckPassedAgo = Date(kycL2Entity.lastKycl2CheckDate).is24HPassed(today = Date())

            // An empty deadline or a recent check both fall back to a default entity, discarding
            // the deadline.
            if (deadline.isNullOrEmpty() || !last24HourCheckPassedAgo) {
                KycL2Entity()
            } else {
                // Reached only with a non-empty deadline and a passed 24-hour check, so showScreen
                // is true here.
                KycL2Entity(
                    showScreen = !deadline.isNullOrEmpty() && last24HourCheckPassedAgo,
                    deadline = deadline
                )
            }
        }
    }

    companion object {
        private const val WARNING_DAYS = 1L
        private const val RESTRICTION_DAYS = 0L
    }
}
