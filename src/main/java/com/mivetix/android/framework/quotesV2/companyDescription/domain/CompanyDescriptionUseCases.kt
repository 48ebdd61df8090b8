/*
 * Both use cases read the same repository flow, so each emitted profile, the cached one and then
 * the fresh one, yields a newly sorted calendar. The sort is stable. For example, timestamps 300,
 * null and 100 come out as 100, 300, null, and entries with equal timestamps keep their stored
 * order.
 */
package com.mivetix.android.framework.quotesV2.companyDescription.domain

import com.mivetix.android.framework.quotesV2.companyDescription.domain.model.CalendarEntryEntity
import com.mivetix.android.framework.quotesV2.companyDescription.domain.model.CompanyDescriptionEntity
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

class CompanyDescriptionUseCases(private val companyDescriptionRepository: CompanyDescriptionRepositoryInterface) {

    fun getCompanyDescription(stockKey: String): Flow<Result<CompanyDescriptionEntity>> =
        companyDescriptionRepository.getCompanyDescription(stockKey)

    /** The corporate events in date order, undated ones last. */
    fun getCorporateCalendar(stockKey: String): Flow<Result<List<CalendarEntryEntity>>> =
        companyDescriptionRepository.getCompanyDescription(stockKey).mapResult { description ->
            description.calendar.sortedWith(compareBy(nullsLast()) { it.timestamp })
        }
}
