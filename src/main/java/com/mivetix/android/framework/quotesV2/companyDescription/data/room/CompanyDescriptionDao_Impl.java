/*
 * Implements the company description DAO on a Room database, keeping description rows plus their
 * calendar events and contacts in three tables linked by stockKey. Writes go through upsertion
 * adapters that try an INSERT and fall back to an UPDATE matched on each table's key columns, and
 * through shared DELETE statements scoped to one stockKey; each write opens its own transaction on
 * the shared database handle. Reads return a Flow that re-queries whenever any of the three tables
 * changes. Each query loads the description row first and then fills its events and contacts with
 * batched IN queries keyed by stockKey. saveDescription runs the base class's logic inside one
 * transaction.
 */
package com.mivetix.android.framework.quotesV2.companyDescription.data.room;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CalendarEntryDto;
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CompanyDescriptionDetailedDto;
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.CompanyDescriptionDto;
import com.mivetix.android.framework.quotesV2.companyDescription.data.room.model.ContactDetailDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * All members share the one database handle below. The adapters and shared statements are built
 * once in the constructor and reused for every call.
 */
public final class CompanyDescriptionDao_Impl extends CompanyDescriptionDao {
    /**
     * Database handle used to open transactions, run queries and register the Flow's table
     * observers; every method goes through it.
     */
    private final RoomDatabase __db;
    /**
     * Insert-or-update for event rows; the update half matches rows on name, timestamp, date and
     * stockKey together.
     */
    private final EntityUpsertionAdapter<CalendarEntryDto> __upsertionAdapterOfCalendarEntryDto;
    /**
     * Insert-or-update for description rows; the update half matches on stockKey alone, so the row
     * for that stock key is rewritten in place.
     */
    private final EntityUpsertionAdapter<CompanyDescriptionDto> __upsertionAdapterOfCompanyDescriptionDto;
    /**
     * Insert-or-update for contact rows, matched on name, title and stockKey.
     */
    private final EntityUpsertionAdapter<ContactDetailDto> __upsertionAdapterOfContactDetailDto;
    /**
     * Reusable DELETE statement for events; each use must be bracketed by acquire and release so
     * the compiled statement can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteCalendarEntries;
    private final SharedSQLiteStatement __preparedStmtOfDeleteContactDetails;

    /**
     * Only builds statement objects; nothing touches the database until a method runs. The bind
     * positions in each adapter must stay in step with the placeholders of its createQuery string.
     */
    public CompanyDescriptionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfDeleteCalendarEntries = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A null stockKey binds NULL here, and in SQL `stockKey = NULL` is never true, so
                // such a delete removes no rows.
                return "DELETE FROM company_events WHERE stockKey = ?";
            }
        };
        this.__preparedStmtOfDeleteContactDetails = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM company_contacts WHERE stockKey = ?";
            }
        };
        // The upsertion adapter runs the INSERT first and, when that fails on a unique constraint,
        // runs the UPDATE with the same entity instead.
        this.__upsertionAdapterOfCalendarEntryDto = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<CalendarEntryDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, CalendarEntryDto entity) {
                // Positions 1 to 6 follow the column list of the INSERT below; each null string is
                // bound as SQL NULL.
                if (entity.getDate() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getDate());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getStockKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getStockKey());
                }
                // timestamp is a primitive long, so it needs no null branch.
                statement.bindLong(4, entity.getTimestamp());
                if (entity.getType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getType());
                }
                if (entity.getTypeDesc() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTypeDesc());
                }
            }

            @Override
            public String createQuery() {
                // There is no conflict clause, so an existing row with the same key makes this
                // insert fail, and that failure routes the entity to the update adapter.
                return "INSERT INTO `company_events` (`date`,`name`,`stockKey`,`timestamp`,`type`,`typeDesc`) VALUES (?,?,?,?,?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<CalendarEntryDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, CalendarEntryDto entity) {
                // Positions 1 to 6 feed the SET clause and 7 to 10 the WHERE clause, in the
                // WHERE's order name, timestamp, date, stockKey rather than column order.
                if (entity.getDate() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getDate());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getStockKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getStockKey());
                }
                statement.bindLong(4, entity.getTimestamp());
                if (entity.getType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getType());
                }
                if (entity.getTypeDesc() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTypeDesc());
                }
                // The WHERE values come from the same entity as the SET values. An entry with name
                // X, timestamp 5, date d and stockKey K therefore updates only the row holding
                // those four values, and in effect only type and typeDesc change.
                if (entity.getName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getName());
                }
                statement.bindLong(8, entity.getTimestamp());
                if (entity.getDate() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getDate());
                }
                if (entity.getStockKey() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getStockKey());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE `company_events` SET `date` = ?,`name` = ?,`stockKey` = ?,`timestamp` = ?,`type` = ?,`typeDesc` = ? WHERE `name` = ? AND `timestamp` = ? AND `date` = ? AND `stockKey` = ?";
            }
        });
        this.__upsertionAdapterOfContactDetailDto = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<ContactDetailDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContactDetailDto entity) {
                // Positions follow the INSERT column order name, stockKey, title.
                if (entity.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getName());
                }
                if (entity.getStockKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getStockKey());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT INTO `company_contacts` (`name`,`stockKey`,`title`) VALUES (?,?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<ContactDetailDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ContactDetailDto entity) {
                if (entity.getName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getName());
                }
                if (entity.getStockKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getStockKey());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                // WHERE positions 4 to 6 use the order name, title, stockKey, which differs from
                // the SET order; binding them in SET order would match a different row.
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTitle());
                }
                if (entity.getStockKey() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getStockKey());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE `company_contacts` SET `name` = ?,`stockKey` = ?,`title` = ? WHERE `name` = ? AND `title` = ? AND `stockKey` = ?";
            }
        });
        this.__upsertionAdapterOfCompanyDescriptionDto = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<CompanyDescriptionDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, CompanyDescriptionDto entity) {
                // Twelve nullable strings are bound in the INSERT's column order, with stockKey at
                // position 9.
                if (entity.getCity() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCity());
                }
                if (entity.getCountry() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCountry());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                if (entity.getFaxNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getFaxNumber());
                }
                if (entity.getIssuerName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getIssuerName());
                }
                if (entity.getPhoneNumber() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPhoneNumber());
                }
                if (entity.getPostalCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getPostalCode());
                }
                if (entity.getState() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getState());
                }
                if (entity.getStockKey() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getStockKey());
                }
                if (entity.getStreetAddress() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getStreetAddress());
                }
                if (entity.getType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getType());
                }
                if (entity.getWebsite() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getWebsite());
                }
            }

            @Override
            public String createQuery() {
                // As with the other tables, a failure of this plain insert is what sends the
                // entity to the update below.
                return "INSERT INTO `company_descriptions` (`city`,`country`,`description`,`faxNumber`,`issuerName`,`phoneNumber`,`postalCode`,`state`,`stockKey`,`streetAddress`,`type`,`website`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<CompanyDescriptionDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, CompanyDescriptionDto entity) {
                if (entity.getCity() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCity());
                }
                if (entity.getCountry() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getCountry());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDescription());
                }
                if (entity.getFaxNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getFaxNumber());
                }
                if (entity.getIssuerName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getIssuerName());
                }
                if (entity.getPhoneNumber() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPhoneNumber());
                }
                if (entity.getPostalCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getPostalCode());
                }
                if (entity.getState() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getState());
                }
                if (entity.getStockKey() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getStockKey());
                }
                if (entity.getStreetAddress() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getStreetAddress());
                }
                if (entity.getType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getType());
                }
                if (entity.getWebsite() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getWebsite());
                }
                // Position 13 repeats stockKey for the WHERE clause, so an update can only rewrite
                // the row that already holds this entity's stockKey.
                if (entity.getStockKey() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getStockKey());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE `company_descriptions` SET `city` = ?,`country` = ?,`description` = ?,`faxNumber` = ?,`issuerName` = ?,`phoneNumber` = ?,`postalCode` = ?,`state` = ?,`stockKey` = ?,`streetAddress` = ?,`type` = ?,`website` = ? WHERE `stockKey` = ?";
            }
        });
    }

    /**
     * Runs the base class's saving logic inside one transaction. If that logic throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back everything it wrote.
     * Writes it makes through this DAO's own methods open nested transactions that join this outer
     * one.
     */
    @Override
    public void saveDescription(final CompanyDescriptionDetailedDto companyDescription) {
        this.__db.beginTransaction();
        try {
            super.saveDescription(companyDescription);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Removes every event row for one stock key using the shared prepared statement, inside its
     * own transaction.
     */
    @Override
    public void deleteCalendarEntries(final String stockKey) {
        // Room's guard against running this blocking call inside one of its suspending
        // transactions.
        this.__db.assertNotSuspendingTransaction();
        // The acquired statement must go back to the shared slot; the finally block releases it
        // even if the delete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteCalendarEntries.acquire();
        if (stockKey == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, stockKey);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The release comes after endTransaction, once the statement has finished executing.
            this.__preparedStmtOfDeleteCalendarEntries.release(_stmt);
        }
    }

    /**
     * Same pattern as deleteCalendarEntries, against company_contacts.
     */
    @Override
    public void deleteContactDetails(final String stockKey) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteContactDetails.acquire();
        if (stockKey == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, stockKey);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteContactDetails.release(_stmt);
        }
    }

    /**
     * Upserts the whole list in one transaction, so a failure on any entry also rolls back the
     * entries already written in this call. An empty list writes nothing.
     */
    @Override
    public void upsertCalendarEntries(final List<CalendarEntryDto> calendarEntries) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__upsertionAdapterOfCalendarEntryDto.upsert(calendarEntries);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same all-or-nothing list upsert as for calendar entries, for contact rows.
     */
    @Override
    public void upsertContactDetails(final List<ContactDetailDto> contactDetails) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__upsertionAdapterOfContactDetailDto.upsert(contactDetails);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Writes one description row. When the insert hits a constraint conflict, the row whose
     * stockKey matches is updated in every column instead.
     */
    @Override
    public void upsertDescription(final CompanyDescriptionDto description) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__upsertionAdapterOfCompanyDescriptionDto.upsert(description);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns a Flow that emits the description for one stock key together with its events and
     * contacts, or null when no description row exists.
     */
    @Override
    public Flow<CompanyDescriptionDetailedDto> getDescription(final String stockKey) {
        // The query is bound once here and reused for every re-run of the Flow. It is released
        // only when the Callable below is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM company_descriptions WHERE stockKey = ?", 1);
        if (stockKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, stockKey);
        }
        // The true flag makes Room run each query inside a transaction. The table names are the
        // set it watches, so a write to events or contacts alone still causes a fresh emission.
        return CoroutinesRoom.createFlow(this.__db, true, new String[]{"company_events", "company_contacts", "company_descriptions"}, new Callable<CompanyDescriptionDetailedDto>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public CompanyDescriptionDetailedDto call() throws Exception {
                // The transaction keeps the description row and the two relation queries reading
                // the same database state.
                __db.beginTransaction();
                CompanyDescriptionDetailedDto _result;
                try {
                    Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                        int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                        int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        int _cursorIndexOfFaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "faxNumber");
                        int _cursorIndexOfIssuerName = CursorUtil.getColumnIndexOrThrow(_cursor, "issuerName");
                        int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
                        int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
                        int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                        int _cursorIndexOfStockKey = CursorUtil.getColumnIndexOrThrow(_cursor, "stockKey");
                        int _cursorIndexOfStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "streetAddress");
                        int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
                        // Both maps are keyed by stockKey. Each list is filled in place by the
                        // fetch helpers and then handed to the result object.
                        ArrayMap<String, ArrayList<CalendarEntryDto>> _collectionCompanyEvents = new ArrayMap<>();
                        ArrayMap<String, ArrayList<ContactDetailDto>> _collectionCompanyContacts = new ArrayMap<>();
                        // First pass: collect the keys of all related rows
                        while (_cursor.moveToNext()) {
                            // Both maps take the same column as key, since events and contacts
                            // both link to the description through stockKey. A null stockKey
                            // becomes a null map key, which ArrayMap allows.
                            String _tmpEventsKey = _cursor.getString(_cursorIndexOfStockKey);
                            if (_collectionCompanyEvents.get(_tmpEventsKey) == null) {
                                _collectionCompanyEvents.put(_tmpEventsKey, new ArrayList<>());
                            }
                            String _tmpContactsKey = _cursor.getString(_cursorIndexOfStockKey);
                            if (_collectionCompanyContacts.get(_tmpContactsKey) == null) {
                                _collectionCompanyContacts.put(_tmpContactsKey, new ArrayList<>());
                            }
                        }
                        // Rewinds the cursor to before the first row, because the first pass left
                        // it past the last row.
                        _cursor.moveToPosition(-1);
                        // Both fetches run before the row is built, so the lists in the maps are
                        // already complete when the result takes them.
                        __fetchRelationshipcompanyEventsAscomMivetixAndroidFrameworkQuotesV2CompanyDescriptionDataRoomModelCalendarEntryDto(_collectionCompanyEvents);
                        __fetchRelationshipcompanyContactsAscomMivetixAndroidFrameworkQuotesV2CompanyDescriptionDataRoomModelContactDetailDto(_collectionCompanyContacts);
                        // Only the first description row is used; with no row for the key the Flow
                        // emits null.
                        if (_cursor.moveToFirst()) {
                            // Each column is null-checked before getString so a NULL column
                            // becomes a null field.
                            String _tmpCity = _cursor.isNull(_cursorIndexOfCity) ? null : _cursor.getString(_cursorIndexOfCity);
                            String _tmpCountry = _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry);
                            String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                            String _tmpFaxNumber = _cursor.isNull(_cursorIndexOfFaxNumber) ? null : _cursor.getString(_cursorIndexOfFaxNumber);
                            String _tmpIssuerName = _cursor.isNull(_cursorIndexOfIssuerName) ? null : _cursor.getString(_cursorIndexOfIssuerName);
                            String _tmpPhoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
                            String _tmpPostalCode = _cursor.isNull(_cursorIndexOfPostalCode) ? null : _cursor.getString(_cursorIndexOfPostalCode);
                            String _tmpState = _cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState);
                            String _tmpStockKey = _cursor.isNull(_cursorIndexOfStockKey) ? null : _cursor.getString(_cursorIndexOfStockKey);
                            String _tmpStreetAddress = _cursor.isNull(_cursorIndexOfStreetAddress) ? null : _cursor.getString(_cursorIndexOfStreetAddress);
                            String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                            String _tmpWebsite = _cursor.isNull(_cursorIndexOfWebsite) ? null : _cursor.getString(_cursorIndexOfWebsite);
                            // The argument order must match CompanyDescriptionDto's parameters.
                            // All twelve are strings, so a swap would still compile.
                            CompanyDescriptionDto _tmpDescriptionDto = new CompanyDescriptionDto(_tmpCity, _tmpCountry, _tmpDescription, _tmpFaxNumber, _tmpIssuerName, _tmpPhoneNumber, _tmpPostalCode, _tmpState, _tmpStockKey, _tmpStreetAddress, _tmpType, _tmpWebsite);
                            // The list is looked up again by stockKey. The fallback to a new empty
                            // list covers a missing map entry, although the first pass added one
                            // for every row's key.
                            ArrayList<CalendarEntryDto> _tmpCompanyEventsCollection = _collectionCompanyEvents.get(_cursor.getString(_cursorIndexOfStockKey));
                            ArrayList<CalendarEntryDto> _tmpCompanyEvents = _tmpCompanyEventsCollection == null ? new ArrayList<>() : _tmpCompanyEventsCollection;
                            ArrayList<ContactDetailDto> _tmpCompanyContactsCollection = _collectionCompanyContacts.get(_cursor.getString(_cursorIndexOfStockKey));
                            ArrayList<ContactDetailDto> _tmpCompanyContacts = _tmpCompanyContactsCollection == null ? new ArrayList<>() : _tmpCompanyContactsCollection;
                            _result = new CompanyDescriptionDetailedDto(_tmpDescriptionDto, _tmpCompanyEvents, _tmpCompanyContacts);
                        } else {
                            _result = null;
                        }
                        // Marked successful only after the result is built. A failure while
                        // reading skips this, and endTransaction then just ends the read
                        // transaction.
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }
        });
    }

    /**
     * No type converters are needed, since every column maps to a String or a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Fills each list in map with the event rows whose stockKey equals that list's key, appending
     * to the existing lists rather than replacing them.
     */
    private void __fetchRelationshipcompanyEventsAscomMivetixAndroidFrameworkQuotesV2CompanyDescriptionDataRoomModelCalendarEntryDto(final ArrayMap<String, ArrayList<CalendarEntryDto>> map) {
        Set<String> __mapKeySet = map.keySet();
        // With no keys, no query is run and the lists stay empty.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<CalendarEntryDto>> __tmpInnerMap = new ArrayMap<>(999);
            int __tmpIndex = 0;
            int __mapIndex = 0;
            int __limit = map.size();
            while (__mapIndex < __limit) {
                // The chunk maps hold the same list objects as map, so rows appended during each
                // recursive call land in the caller's lists. For example, 2500 keys give calls
                // with 999, 999 and then 502 keys.
                __tmpInnerMap.put(map.keyAt(__mapIndex), map.valueAt(__mapIndex));
                __mapIndex++;
                __tmpIndex++;
                if (__tmpIndex == 999) {
                    __fetchRelationshipcompanyEventsAscomMivetixAndroidFrameworkQuotesV2CompanyDescriptionDataRoomModelCalendarEntryDto(__tmpInnerMap);
                    __tmpInnerMap = new ArrayMap<>(999);
                    __tmpIndex = 0;
                }
            }
            // Sends the last partial chunk. When the size is an exact multiple of 999, __tmpIndex
            // is 0 here and nothing is left over.
            if (__tmpIndex > 0) {
                __fetchRelationshipcompanyEventsAscomMivetixAndroidFrameworkQuotesV2CompanyDescriptionDataRoomModelCalendarEntryDto(__tmpInnerMap);
                return;
            }
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // One placeholder is added per key, so 3 keys yield IN (?,?,?).
        _stringBuilder.append("SELECT `date`,`name`,`stockKey`,`timestamp`,`type`,`typeDesc` FROM `company_events` WHERE `stockKey` IN (");
        int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        int _argCount = 0 + _inputSize;
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds in key-set iteration order, matching the placeholders one for one. A null key
        // binds NULL, which IN never matches, so a description with a null stockKey gets no
        // events.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Cursor columns 0 to 5 follow the SELECT list, and the reads below rely on those
        // positions.
        Cursor _cursor = DBUtil.query(this.__db, _stmt, false, null);
        try {
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stockKey");
            // Without a stockKey column no row could be matched to a list, so the lists are left
            // as they are; the finally block still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                String _tmpKey = _cursor.getString(_itemKeyIndex);
                // Rows whose key has no list in this map are skipped.
                ArrayList<CalendarEntryDto> _tmpRelation = map.get(_tmpKey);
                if (_tmpRelation != null) {
                    String _tmpDate = null;
                    if (!_cursor.isNull(0)) {
                        _tmpDate = _cursor.getString(0);
                    }
                    String _tmpName = null;
                    if (!_cursor.isNull(1)) {
                        _tmpName = _cursor.getString(1);
                    }
                    String _tmpStockKey = null;
                    if (!_cursor.isNull(2)) {
                        _tmpStockKey = _cursor.getString(2);
                    }
                    // timestamp is read as a long directly, with no null check.
                    long _tmpTimestamp = _cursor.getLong(3);
                    String _tmpType = null;
                    if (!_cursor.isNull(4)) {
                        _tmpType = _cursor.getString(4);
                    }
                    String _tmpTypeDesc = null;
                    if (!_cursor.isNull(5)) {
                        _tmpTypeDesc = _cursor.getString(5);
                    }
                    CalendarEntryDto _item_1 = new CalendarEntryDto(_tmpDate, _tmpName, _tmpStockKey, _tmpTimestamp, _tmpType, _tmpTypeDesc);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Uses the same batching and fill-in-place scheme as the events helper, for contact rows with
     * columns name, stockKey and title.
     */
    private void __fetchRelationshipcompanyContactsAscomMivetixAndroidFrameworkQuotesV2CompanyDescriptionDataRoomModelContactDetailDto(final ArrayMap<String, ArrayList<ContactDetailDto>> map) {
        Set<String> __mapKeySet = map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<ContactDetailDto>> __tmpInnerMap = new ArrayMap<>(999);
            int __tmpIndex = 0;
            int __mapIndex = 0;
            int __limit = map.size();
            while (__mapIndex < __limit) {
                // As in the events helper, each chunk shares list objects with map so results
                // reach the caller's lists.
                __tmpInnerMap.put(map.keyAt(__mapIndex), map.valueAt(__mapIndex));
                __mapIndex++;
                __tmpIndex++;
                if (__tmpIndex == 999) {
                    __fetchRelationshipcompanyContactsAscomMivetixAndroidFrameworkQuotesV2CompanyDescriptionDataRoomModelContactDetailDto(__tmpInnerMap);
                    __tmpInnerMap = new ArrayMap<>(999);
                    __tmpIndex = 0;
                }
            }
            // Sends the remaining keys when the total is not a multiple of 999.
            if (__tmpIndex > 0) {
                __fetchRelationshipcompanyContactsAscomMivetixAndroidFrameworkQuotesV2CompanyDescriptionDataRoomModelContactDetailDto(__tmpInnerMap);
                return;
            }
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `name`,`stockKey`,`title` FROM `company_contacts` WHERE `stockKey` IN (");
        int _inputSize = __mapKeySet.size();
        // The placeholder count equals the number of keys in this chunk, which is at most 999.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        int _argCount = 0 + _inputSize;
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Cursor columns 0 to 2 follow the SELECT list order name, stockKey, title.
        Cursor _cursor = DBUtil.query(this.__db, _stmt, false, null);
        try {
            int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "stockKey");
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                String _tmpKey = _cursor.getString(_itemKeyIndex);
                // Contacts whose stockKey has no list in this map are skipped.
                ArrayList<ContactDetailDto> _tmpRelation = map.get(_tmpKey);
                if (_tmpRelation != null) {
                    String _tmpName = null;
                    if (!_cursor.isNull(0)) {
                        _tmpName = _cursor.getString(0);
                    }
                    String _tmpStockKey = null;
                    if (!_cursor.isNull(1)) {
                        _tmpStockKey = _cursor.getString(1);
                    }
                    String _tmpTitle = null;
                    if (!_cursor.isNull(2)) {
                        _tmpTitle = _cursor.getString(2);
                    }
                    ContactDetailDto _item_1 = new ContactDetailDto(_tmpName, _tmpStockKey, _tmpTitle);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closing in finally frees the cursor even if building a contact throws.
            _cursor.close();
        }
    }
}
