/*
 * Room access to cached company profiles spread over three tables, all tied by stockKey:
 * descriptions, events and contacts. saveDescription replaces a whole profile inside one
 * transaction, so an exception in any step rolls back every step. getDescription reads the
 * description together with its related rows as one observable value.
 */
package com.mivetix.android.framework.quotesV2.companyDescription.data.room

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CalendarEntryDto
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CompanyDescriptionDetailedDto
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CompanyDescriptionDto
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.ContactDetailDto
import kotlinx.coroutines.flow.Flow

/**
 * Company descriptions with their calendar events and contacts (implemented by
 * CompanyDescriptionDao_Impl).
 */
@Dao
abstract class CompanyDescriptionDao {

    /** Writes the description, its events and its contacts together, in place of the stored ones. */
    @Transaction
    open fun saveDescription(companyDescription: CompanyDescriptionDetailedDto) {
        // Old events and contacts of the key are deleted first. Upserting alone would keep rows
        // the new profile no longer lists, because their primary keys also include name and date,
        // or name and title.
        deleteCalendarEntries(companyDescription.description.stockKey)
        deleteContactDetails(companyDescription.description.stockKey)
        // The description row replaces any stored row with the same stockKey. An empty events or
        // contacts list then leaves that key with no child rows at all.
        upsertDescription(companyDescription.description)
        upsertCalendarEntries(companyDescription.companyEvents)
        upsertContactDetails(companyDescription.companyContacts)
    }

    @Query("DELETE FROM company_events WHERE stockKey = :stockKey")
    abstract fun deleteCalendarEntries(stockKey: String)

    @Query("DELETE FROM company_contacts WHERE stockKey = :stockKey")
    abstract fun deleteContactDetails(stockKey: String)

    @Upsert
    abstract fun upsertCalendarEntries(calendarEntries: List<CalendarEntryDto>)

    @Upsert
    abstract fun upsertContactDetails(contactDetails: List<ContactDetailDto>)

    @Upsert
    abstract fun upsertDescription(description: CompanyDescriptionDto)

    /** Emits null while no description of [stockKey] is cached. */
    @Transaction
    @Query("SELECT * FROM company_descriptions WHERE stockKey = :stockKey")
    abstract fun getDescription(stockKey: String): Flow<CompanyDescriptionDetailedDto?>
}
