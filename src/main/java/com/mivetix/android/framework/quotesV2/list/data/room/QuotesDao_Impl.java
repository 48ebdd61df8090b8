/*
 * Stores and reads rows of the `quote` table through Room, carrying every one of its 47 columns as
 * a nullable string in both directions. Writes go through saveQuotes, which runs an upsert of the
 * whole list inside one transaction: each entity is first tried with a plain INSERT, and when that
 * hits a unique-constraint conflict it is written with an UPDATE matched on `key`. Reads come back
 * as kotlinx Flows. getQuote yields the first row whose key matches, or null, and getQuotes yields
 * every row whose key is in a list. Both flows watch the `quote` table and re-run their query
 * after it changes, so rows saved by saveQuotes reach any active collector. The column order in
 * the two write statements, their bind indices, the cursor lookups and the QuoteDto constructor
 * arguments must all stay in step.
 */
package com.mivetix.android.framework.quotesV2.list.data.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivetix.android.framework.quotesV2.root.data.room.model.QuoteDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements QuotesDao against one RoomDatabase. The only state is the database and the upsert
 * adapter built in the constructor. Every query statement is created per call and kept by the flow
 * that uses it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuotesDao_Impl implements QuotesDao {
    // The database that every statement runs against. It is handed to both write adapters, used
    // directly for the transaction in saveQuotes, and passed to the flows so Room can run their
    // queries and watch the `quote` table for changes.
    private final RoomDatabase __db;

    // The only write path in this class. It pairs the insert statement with the update statement
    // and picks between them per entity when saveQuotes calls upsert.
    private final EntityUpsertionAdapter<QuoteDto> __upsertionAdapterOfQuoteDto;

    // Only wires the two write statements to the database. Nothing is read or written until
    // saveQuotes runs.
    public QuotesDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // The insert half of the upsert. Its statement has no OR REPLACE or OR IGNORE clause, so a
        // row that clashes with a unique constraint makes the insert fail instead of being
        // silently resolved, and that failure is the signal the upsert uses to fall back to the
        // update statement below.
        this.__upsertionAdapterOfQuoteDto = new EntityUpsertionAdapter<QuoteDto>(new EntityInsertionAdapter<QuoteDto>(__db) {
            @Override
            public String createQuery() {
                // Lists 47 columns and 47 placeholders. Position n in the column list is filled by
                // bind index n below. For example, `key` is the 19th name, so its value goes to
                // index 19. Adding, removing or reordering a column means changing this list, the
                // placeholder count and the bind calls together.
                return "INSERT INTO `quote` (`analyseIt`,`ask`,`askSize`,`bid`,`bidSize`,`close`,`currency`,`description`,`delayed`,`estimatedPrice`,`estimates`,`exchange`,`exchangeId`,`high`,`high52`,`icon`,`industryName`,`isin`,`key`,`last`,`lastChange`,`lastChangePercent`,`lastDate`,`lastTime`,`low`,`low52`,`name`,`news`,`newsAlertable`,`open`,`orderbook`,`paidPrices`,`priceAlertable`,`readableLastChangePercent`,`readableLastTimeOrDate`,`sectorName`,`sharable`,`stopTrading`,`symbol`,`tradable`,`typeId`,`variationColor`,`volume`,`partOfSqx`,`minQuoteIncrement`,`minBaseIncrement`,`isFullquoteAvailable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds each getter's value to its position, from 1 to 47, in the same order as the
            // column list. A null field is bound with bindNull, so the column holds SQL NULL
            // rather than the text "null". A non-null field is bound as text. Worked example: an
            // entity whose only non-null fields are key "K" and name "N" binds "K" at 19 and "N"
            // at 27, and NULL at the other 45 indices. The entity itself must be non-null, or the
            // first getter call throws NullPointerException.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, final QuoteDto entity) {
                // Index 1, the first column in the list. Each block that follows has the same
                // null-or-string shape and moves one index forward.
                if (entity.getAnalyseIt() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAnalyseIt());
                }
                // Values such as ask are bound as text, not numbers. A getter result of "12.5" is
                // stored as the string "12.5", and reading it back yields that same string.
                if (entity.getAsk() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAsk());
                }
                if (entity.getAskSize() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getAskSize());
                }
                if (entity.getBid() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getBid());
                }
                if (entity.getBidSize() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBidSize());
                }
                if (entity.getClose() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getClose());
                }
                if (entity.getCurrency() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCurrency());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDescription());
                }
                if (entity.getDelayed() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getDelayed());
                }
                if (entity.getEstimatedPrice() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getEstimatedPrice());
                }
                if (entity.getEstimates() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getEstimates());
                }
                if (entity.getExchange() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getExchange());
                }
                if (entity.getExchangeId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getExchangeId());
                }
                if (entity.getHigh() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getHigh());
                }
                if (entity.getHigh52() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getHigh52());
                }
                if (entity.getIcon() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getIcon());
                }
                if (entity.getIndustryName() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getIndustryName());
                }
                if (entity.getIsin() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getIsin());
                }
                // `key` is index 19. It is the value that the update statement's WHERE clause,
                // getQuote and getQuotes all match on. A null key is stored as NULL, and no query
                // in this class can ever find that row again, because `key` = NULL is never true
                // in SQL.
                if (entity.getKey() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getKey());
                }
                if (entity.getLast() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getLast());
                }
                if (entity.getLastChange() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getLastChange());
                }
                if (entity.getLastChangePercent() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getLastChangePercent());
                }
                if (entity.getLastDate() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getLastDate());
                }
                if (entity.getLastTime() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getLastTime());
                }
                if (entity.getLow() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getLow());
                }
                if (entity.getLow52() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getLow52());
                }
                if (entity.getName() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getName());
                }
                if (entity.getNews() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getNews());
                }
                // Fields with flag-like names, such as newsAlertable, are bound as text too.
                // Whatever string the entity holds is stored unchanged.
                if (entity.getNewsAlertable() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getNewsAlertable());
                }
                if (entity.getOpen() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getOpen());
                }
                if (entity.getOrderbook() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getOrderbook());
                }
                if (entity.getPaidPrices() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.getPaidPrices());
                }
                if (entity.getPriceAlertable() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.getPriceAlertable());
                }
                if (entity.getReadableLastChangePercent() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.getReadableLastChangePercent());
                }
                if (entity.getReadableLastTimeOrDate() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getReadableLastTimeOrDate());
                }
                if (entity.getSectorName() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getSectorName());
                }
                if (entity.getSharable() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, entity.getSharable());
                }
                if (entity.getStopTrading() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, entity.getStopTrading());
                }
                if (entity.getSymbol() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, entity.getSymbol());
                }
                if (entity.getTradable() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, entity.getTradable());
                }
                if (entity.getTypeId() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, entity.getTypeId());
                }
                if (entity.getVariationColor() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, entity.getVariationColor());
                }
                if (entity.getVolume() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, entity.getVolume());
                }
                // Index 44. The last four columns come after volume in both the column list and
                // the bind order, so they must stay at the end of both.
                if (entity.getPartOfSqx() == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, entity.getPartOfSqx());
                }
                if (entity.getMinQuoteIncrement() == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindString(45, entity.getMinQuoteIncrement());
                }
                if (entity.getMinBaseIncrement() == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, entity.getMinBaseIncrement());
                }
                // Index 47, the final placeholder. Binding past 47, or stopping short of it, would
                // no longer match the statement's parameters.
                if (entity.isFullquoteAvailable() == null) {
                    statement.bindNull(47);
                } else {
                    // The getter named isFullquoteAvailable returns a string, which is bound like
                    // every other column.
                    statement.bindString(47, entity.isFullquoteAvailable());
                }
            }
        }, new EntityDeletionOrUpdateAdapter<QuoteDto>(__db) {
            // The update half of the upsert. It runs only for an entity whose insert hit a
            // unique-constraint conflict. It rewrites all 47 columns of the row or rows whose
            // `key` equals the entity's key.
            @Override
            public String createQuery() {
                // Has 47 SET placeholders plus one in the WHERE clause, 48 parameters in all.
                // Worked example: an entity with key "A" sets `key` = 'A' along with every other
                // column, then limits the change to WHERE `key` = 'A'. The key column is rewritten
                // with the value it already has.
                return "UPDATE `quote` SET `analyseIt` = ?,`ask` = ?,`askSize` = ?,`bid` = ?,`bidSize` = ?,`close` = ?,`currency` = ?,`description` = ?,`delayed` = ?,`estimatedPrice` = ?,`estimates` = ?,`exchange` = ?,`exchangeId` = ?,`high` = ?,`high52` = ?,`icon` = ?,`industryName` = ?,`isin` = ?,`key` = ?,`last` = ?,`lastChange` = ?,`lastChangePercent` = ?,`lastDate` = ?,`lastTime` = ?,`low` = ?,`low52` = ?,`name` = ?,`news` = ?,`newsAlertable` = ?,`open` = ?,`orderbook` = ?,`paidPrices` = ?,`priceAlertable` = ?,`readableLastChangePercent` = ?,`readableLastTimeOrDate` = ?,`sectorName` = ?,`sharable` = ?,`stopTrading` = ?,`symbol` = ?,`tradable` = ?,`typeId` = ?,`variationColor` = ?,`volume` = ?,`partOfSqx` = ?,`minQuoteIncrement` = ?,`minBaseIncrement` = ?,`isFullquoteAvailable` = ? WHERE `key` = ?";
            }

            // Indices 1 to 47 follow the same order and the same null rule as the insert binder,
            // so one entity produces the same column values on either path. Index 48 then carries
            // the key again for the WHERE clause.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, final QuoteDto entity) {
                // Index 1 here matches index 1 of the insert statement. Keeping both binders
                // aligned means a column change has to be made in both places.
                if (entity.getAnalyseIt() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAnalyseIt());
                }
                if (entity.getAsk() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAsk());
                }
                if (entity.getAskSize() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getAskSize());
                }
                if (entity.getBid() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getBid());
                }
                if (entity.getBidSize() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBidSize());
                }
                if (entity.getClose() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getClose());
                }
                if (entity.getCurrency() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCurrency());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDescription());
                }
                if (entity.getDelayed() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getDelayed());
                }
                if (entity.getEstimatedPrice() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getEstimatedPrice());
                }
                if (entity.getEstimates() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getEstimates());
                }
                if (entity.getExchange() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getExchange());
                }
                if (entity.getExchangeId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getExchangeId());
                }
                if (entity.getHigh() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getHigh());
                }
                if (entity.getHigh52() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getHigh52());
                }
                if (entity.getIcon() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getIcon());
                }
                if (entity.getIndustryName() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getIndustryName());
                }
                if (entity.getIsin() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getIsin());
                }
                // Index 19 sets `key`. Both this binding and index 48 read getKey, so an update
                // never moves a row to a different key.
                if (entity.getKey() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getKey());
                }
                if (entity.getLast() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getLast());
                }
                if (entity.getLastChange() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getLastChange());
                }
                if (entity.getLastChangePercent() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getLastChangePercent());
                }
                if (entity.getLastDate() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getLastDate());
                }
                if (entity.getLastTime() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getLastTime());
                }
                if (entity.getLow() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getLow());
                }
                if (entity.getLow52() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getLow52());
                }
                if (entity.getName() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getName());
                }
                if (entity.getNews() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getNews());
                }
                if (entity.getNewsAlertable() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getNewsAlertable());
                }
                if (entity.getOpen() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getOpen());
                }
                if (entity.getOrderbook() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getOrderbook());
                }
                if (entity.getPaidPrices() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.getPaidPrices());
                }
                if (entity.getPriceAlertable() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.getPriceAlertable());
                }
                // Index 34. Display strings such as readableLastChangePercent are replaced
                // wholesale on update, like every other column. No field keeps its previous value,
                // and a null field overwrites stored text with NULL.
                if (entity.getReadableLastChangePercent() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.getReadableLastChangePercent());
                }
                if (entity.getReadableLastTimeOrDate() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getReadableLastTimeOrDate());
                }
                if (entity.getSectorName() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getSectorName());
                }
                if (entity.getSharable() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, entity.getSharable());
                }
                if (entity.getStopTrading() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, entity.getStopTrading());
                }
                if (entity.getSymbol() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, entity.getSymbol());
                }
                if (entity.getTradable() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, entity.getTradable());
                }
                if (entity.getTypeId() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, entity.getTypeId());
                }
                if (entity.getVariationColor() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, entity.getVariationColor());
                }
                if (entity.getVolume() == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, entity.getVolume());
                }
                if (entity.getPartOfSqx() == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, entity.getPartOfSqx());
                }
                if (entity.getMinQuoteIncrement() == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindString(45, entity.getMinQuoteIncrement());
                }
                if (entity.getMinBaseIncrement() == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, entity.getMinBaseIncrement());
                }
                // Index 47 is the last SET placeholder. The next binding belongs to the WHERE
                // clause.
                if (entity.isFullquoteAvailable() == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, entity.isFullquoteAvailable());
                }
                // Index 48 fills WHERE `key` = ?. If the key is null, that condition matches no
                // row and the update changes nothing.
                if (entity.getKey() == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindString(48, entity.getKey());
                }
            }
        });
    }

    // Writes the whole list in one transaction, inserting new rows and updating existing ones. It
    // blocks the calling thread until the transaction ends, and it propagates any SQL exception
    // after the transaction has rolled back.
    @Override
    public void saveQuotes(final List<QuoteDto> dtos) {
        // Room's check, made before the transaction opens, that this blocking write isn't being
        // called from inside a suspending transaction. If it is, Room throws IllegalStateException
        // instead of starting a second transaction.
        __db.assertNotSuspendingTransaction();
        // One transaction wraps every entity, so either all rows are written or none are. Room
        // tells observers of the `quote` table about the change when the transaction ends, so each
        // open flow re-runs once per save instead of once per row.
        __db.beginTransaction();
        try {
            // For each entity in list order, tries the insert and falls back to the update when
            // the insert fails on a unique constraint. An empty list writes nothing, and the
            // transaction still commits. If `key` carries the unique constraint, two entries with
            // key "A" in one list leave one row holding the later entry's values: the first is
            // inserted, and the second conflicts and becomes an update.
            __upsertionAdapterOfQuoteDto.upsert(dtos);
            // Reached only if every upsert succeeded. If any entity throws, this line is skipped,
            // and the end of the transaction rolls back the rows already written.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike, so the transaction is always closed. It
            // commits when it was marked successful and rolls back otherwise.
            __db.endTransaction();
        }
    }

    // Returns a cold flow. Nothing runs until a collector arrives. Then it emits the matching row,
    // or null, and emits again after each change to the `quote` table.
    @Override
    @NonNull
    public Flow<QuoteDto> getQuote(@NonNull final String stockKey) {
        // Selects every column with `*`, so the row layout follows the table's own column order.
        // The cursor code below therefore looks columns up by name instead of assuming positions.
        final String _sql = "SELECT * FROM quote WHERE `key` = ?";
        // Takes a statement with room for one argument from Room's shared pool. It is not released
        // after the query, because the flow re-runs this same bound statement on every table
        // change. It goes back to the pool only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite parameter indices start at 1.
        int _argIndex = 1;
        // The parameter is marked non-null, but a null is still handled. It is bound as NULL, and
        // because `key` = NULL is never true in SQL, the flow would emit null.
        if (stockKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stockKey);
        }
        // The table list names only `quote`, so only writes to that table trigger a re-run.
        // Passing false means the callable is not wrapped in a transaction. Each time the query
        // runs, its result is emitted, including the first run when collection starts, and Room
        // does not skip a result that equals the previous one.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"quote"}, new Callable<QuoteDto>() {
            // Runs once per emission, each time against the statement bound above. So every run
            // looks up the same stockKey.
            @Override
            @Nullable
            public QuoteDto call() throws Exception {
                // Runs the query and returns the cursor directly. The false argument asks Room not
                // to copy it into memory first, and the null cancellation signal means the query
                // can't be cancelled once started.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Resolves every column position by name, once per run and before any row is
                    // read. getColumnIndexOrThrow throws IllegalArgumentException if a name is
                    // missing from the result, for example if the table lacks a column this class
                    // expects.
                    final int _cursorIndexOfAnalyseIt = CursorUtil.getColumnIndexOrThrow(_cursor, "analyseIt");
                    final int _cursorIndexOfAsk = CursorUtil.getColumnIndexOrThrow(_cursor, "ask");
                    final int _cursorIndexOfAskSize = CursorUtil.getColumnIndexOrThrow(_cursor, "askSize");
                    final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
                    final int _cursorIndexOfBidSize = CursorUtil.getColumnIndexOrThrow(_cursor, "bidSize");
                    final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDelayed = CursorUtil.getColumnIndexOrThrow(_cursor, "delayed");
                    final int _cursorIndexOfEstimatedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPrice");
                    final int _cursorIndexOfEstimates = CursorUtil.getColumnIndexOrThrow(_cursor, "estimates");
                    final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
                    final int _cursorIndexOfExchangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeId");
                    final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
                    final int _cursorIndexOfHigh52 = CursorUtil.getColumnIndexOrThrow(_cursor, "high52");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfIndustryName = CursorUtil.getColumnIndexOrThrow(_cursor, "industryName");
                    final int _cursorIndexOfIsin = CursorUtil.getColumnIndexOrThrow(_cursor, "isin");
                    // The key column is located like the rest. The WHERE clause already matched
                    // it, but the value is still read back into the entity.
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
                    final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
                    final int _cursorIndexOfLastChangePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangePercent");
                    final int _cursorIndexOfLastDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDate");
                    final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
                    final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
                    final int _cursorIndexOfLow52 = CursorUtil.getColumnIndexOrThrow(_cursor, "low52");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNews = CursorUtil.getColumnIndexOrThrow(_cursor, "news");
                    final int _cursorIndexOfNewsAlertable = CursorUtil.getColumnIndexOrThrow(_cursor, "newsAlertable");
                    final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
                    final int _cursorIndexOfOrderbook = CursorUtil.getColumnIndexOrThrow(_cursor, "orderbook");
                    final int _cursorIndexOfPaidPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "paidPrices");
                    final int _cursorIndexOfPriceAlertable = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAlertable");
                    final int _cursorIndexOfReadableLastChangePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "readableLastChangePercent");
                    final int _cursorIndexOfReadableLastTimeOrDate = CursorUtil.getColumnIndexOrThrow(_cursor, "readableLastTimeOrDate");
                    final int _cursorIndexOfSectorName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectorName");
                    final int _cursorIndexOfSharable = CursorUtil.getColumnIndexOrThrow(_cursor, "sharable");
                    final int _cursorIndexOfStopTrading = CursorUtil.getColumnIndexOrThrow(_cursor, "stopTrading");
                    final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
                    final int _cursorIndexOfTradable = CursorUtil.getColumnIndexOrThrow(_cursor, "tradable");
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
                    final int _cursorIndexOfVariationColor = CursorUtil.getColumnIndexOrThrow(_cursor, "variationColor");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _cursorIndexOfPartOfSqx = CursorUtil.getColumnIndexOrThrow(_cursor, "partOfSqx");
                    final int _cursorIndexOfMinQuoteIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuoteIncrement");
                    final int _cursorIndexOfMinBaseIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "minBaseIncrement");
                    // The last of 47 lookups, one for each column in the write statements and each
                    // QuoteDto constructor argument.
                    final int _cursorIndexOfIsFullquoteAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullquoteAvailable");
                    // Assigned exactly once on each branch below: a built entity when a row
                    // exists, null otherwise.
                    final QuoteDto _result;
                    // Only the first row the cursor returns is used. If several rows shared the
                    // key, the others would be ignored, and with no ORDER BY, which one comes
                    // first is up to SQLite.
                    if (_cursor.moveToFirst()) {
                        final String _tmpAnalyseIt;
                        // Checks for NULL before reading, so a SQL NULL becomes a Java null. Every
                        // column below follows this same two-way rule.
                        if (_cursor.isNull(_cursorIndexOfAnalyseIt)) {
                            _tmpAnalyseIt = null;
                        } else {
                            _tmpAnalyseIt = _cursor.getString(_cursorIndexOfAnalyseIt);
                        }
                        final String _tmpAsk;
                        if (_cursor.isNull(_cursorIndexOfAsk)) {
                            _tmpAsk = null;
                        } else {
                            _tmpAsk = _cursor.getString(_cursorIndexOfAsk);
                        }
                        final String _tmpAskSize;
                        if (_cursor.isNull(_cursorIndexOfAskSize)) {
                            _tmpAskSize = null;
                        } else {
                            _tmpAskSize = _cursor.getString(_cursorIndexOfAskSize);
                        }
                        final String _tmpBid;
                        if (_cursor.isNull(_cursorIndexOfBid)) {
                            _tmpBid = null;
                        } else {
                            _tmpBid = _cursor.getString(_cursorIndexOfBid);
                        }
                        final String _tmpBidSize;
                        if (_cursor.isNull(_cursorIndexOfBidSize)) {
                            _tmpBidSize = null;
                        } else {
                            _tmpBidSize = _cursor.getString(_cursorIndexOfBidSize);
                        }
                        final String _tmpClose;
                        if (_cursor.isNull(_cursorIndexOfClose)) {
                            _tmpClose = null;
                        } else {
                            _tmpClose = _cursor.getString(_cursorIndexOfClose);
                        }
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDelayed;
                        if (_cursor.isNull(_cursorIndexOfDelayed)) {
                            _tmpDelayed = null;
                        } else {
                            _tmpDelayed = _cursor.getString(_cursorIndexOfDelayed);
                        }
                        final String _tmpEstimatedPrice;
                        if (_cursor.isNull(_cursorIndexOfEstimatedPrice)) {
                            _tmpEstimatedPrice = null;
                        } else {
                            _tmpEstimatedPrice = _cursor.getString(_cursorIndexOfEstimatedPrice);
                        }
                        final String _tmpEstimates;
                        if (_cursor.isNull(_cursorIndexOfEstimates)) {
                            _tmpEstimates = null;
                        } else {
                            _tmpEstimates = _cursor.getString(_cursorIndexOfEstimates);
                        }
                        final String _tmpExchange;
                        if (_cursor.isNull(_cursorIndexOfExchange)) {
                            _tmpExchange = null;
                        } else {
                            _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
                        }
                        final String _tmpExchangeId;
                        if (_cursor.isNull(_cursorIndexOfExchangeId)) {
                            _tmpExchangeId = null;
                        } else {
                            _tmpExchangeId = _cursor.getString(_cursorIndexOfExchangeId);
                        }
                        final String _tmpHigh;
                        if (_cursor.isNull(_cursorIndexOfHigh)) {
                            _tmpHigh = null;
                        } else {
                            _tmpHigh = _cursor.getString(_cursorIndexOfHigh);
                        }
                        final String _tmpHigh52;
                        if (_cursor.isNull(_cursorIndexOfHigh52)) {
                            _tmpHigh52 = null;
                        } else {
                            _tmpHigh52 = _cursor.getString(_cursorIndexOfHigh52);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final String _tmpIndustryName;
                        if (_cursor.isNull(_cursorIndexOfIndustryName)) {
                            _tmpIndustryName = null;
                        } else {
                            _tmpIndustryName = _cursor.getString(_cursorIndexOfIndustryName);
                        }
                        final String _tmpIsin;
                        if (_cursor.isNull(_cursorIndexOfIsin)) {
                            _tmpIsin = null;
                        } else {
                            _tmpIsin = _cursor.getString(_cursorIndexOfIsin);
                        }
                        // Reads the key back from the row. When a row exists it equals the bound
                        // stockKey, because the WHERE clause matched on it.
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        final String _tmpLast;
                        if (_cursor.isNull(_cursorIndexOfLast)) {
                            _tmpLast = null;
                        } else {
                            _tmpLast = _cursor.getString(_cursorIndexOfLast);
                        }
                        final String _tmpLastChange;
                        if (_cursor.isNull(_cursorIndexOfLastChange)) {
                            _tmpLastChange = null;
                        } else {
                            _tmpLastChange = _cursor.getString(_cursorIndexOfLastChange);
                        }
                        final String _tmpLastChangePercent;
                        if (_cursor.isNull(_cursorIndexOfLastChangePercent)) {
                            _tmpLastChangePercent = null;
                        } else {
                            _tmpLastChangePercent = _cursor.getString(_cursorIndexOfLastChangePercent);
                        }
                        final String _tmpLastDate;
                        if (_cursor.isNull(_cursorIndexOfLastDate)) {
                            _tmpLastDate = null;
                        } else {
                            _tmpLastDate = _cursor.getString(_cursorIndexOfLastDate);
                        }
                        final String _tmpLastTime;
                        if (_cursor.isNull(_cursorIndexOfLastTime)) {
                            _tmpLastTime = null;
                        } else {
                            _tmpLastTime = _cursor.getString(_cursorIndexOfLastTime);
                        }
                        final String _tmpLow;
                        if (_cursor.isNull(_cursorIndexOfLow)) {
                            _tmpLow = null;
                        } else {
                            _tmpLow = _cursor.getString(_cursorIndexOfLow);
                        }
                        final String _tmpLow52;
                        if (_cursor.isNull(_cursorIndexOfLow52)) {
                            _tmpLow52 = null;
                        } else {
                            _tmpLow52 = _cursor.getString(_cursorIndexOfLow52);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpNews;
                        if (_cursor.isNull(_cursorIndexOfNews)) {
                            _tmpNews = null;
                        } else {
                            _tmpNews = _cursor.getString(_cursorIndexOfNews);
                        }
                        final String _tmpNewsAlertable;
                        if (_cursor.isNull(_cursorIndexOfNewsAlertable)) {
                            _tmpNewsAlertable = null;
                        } else {
                            _tmpNewsAlertable = _cursor.getString(_cursorIndexOfNewsAlertable);
                        }
                        final String _tmpOpen;
                        if (_cursor.isNull(_cursorIndexOfOpen)) {
                            _tmpOpen = null;
                        } else {
                            _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
                        }
                        final String _tmpOrderbook;
                        if (_cursor.isNull(_cursorIndexOfOrderbook)) {
                            _tmpOrderbook = null;
                        } else {
                            _tmpOrderbook = _cursor.getString(_cursorIndexOfOrderbook);
                        }
                        final String _tmpPaidPrices;
                        if (_cursor.isNull(_cursorIndexOfPaidPrices)) {
                            _tmpPaidPrices = null;
                        } else {
                            _tmpPaidPrices = _cursor.getString(_cursorIndexOfPaidPrices);
                        }
                        final String _tmpPriceAlertable;
                        if (_cursor.isNull(_cursorIndexOfPriceAlertable)) {
                            _tmpPriceAlertable = null;
                        } else {
                            _tmpPriceAlertable = _cursor.getString(_cursorIndexOfPriceAlertable);
                        }
                        final String _tmpReadableLastChangePercent;
                        if (_cursor.isNull(_cursorIndexOfReadableLastChangePercent)) {
                            _tmpReadableLastChangePercent = null;
                        } else {
                            _tmpReadableLastChangePercent = _cursor.getString(_cursorIndexOfReadableLastChangePercent);
                        }
                        final String _tmpReadableLastTimeOrDate;
                        if (_cursor.isNull(_cursorIndexOfReadableLastTimeOrDate)) {
                            _tmpReadableLastTimeOrDate = null;
                        } else {
                            _tmpReadableLastTimeOrDate = _cursor.getString(_cursorIndexOfReadableLastTimeOrDate);
                        }
                        final String _tmpSectorName;
                        if (_cursor.isNull(_cursorIndexOfSectorName)) {
                            _tmpSectorName = null;
                        } else {
                            _tmpSectorName = _cursor.getString(_cursorIndexOfSectorName);
                        }
                        final String _tmpSharable;
                        if (_cursor.isNull(_cursorIndexOfSharable)) {
                            _tmpSharable = null;
                        } else {
                            _tmpSharable = _cursor.getString(_cursorIndexOfSharable);
                        }
                        final String _tmpStopTrading;
                        if (_cursor.isNull(_cursorIndexOfStopTrading)) {
                            _tmpStopTrading = null;
                        } else {
                            _tmpStopTrading = _cursor.getString(_cursorIndexOfStopTrading);
                        }
                        final String _tmpSymbol;
                        if (_cursor.isNull(_cursorIndexOfSymbol)) {
                            _tmpSymbol = null;
                        } else {
                            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
                        }
                        final String _tmpTradable;
                        if (_cursor.isNull(_cursorIndexOfTradable)) {
                            _tmpTradable = null;
                        } else {
                            _tmpTradable = _cursor.getString(_cursorIndexOfTradable);
                        }
                        final String _tmpTypeId;
                        if (_cursor.isNull(_cursorIndexOfTypeId)) {
                            _tmpTypeId = null;
                        } else {
                            _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
                        }
                        final String _tmpVariationColor;
                        if (_cursor.isNull(_cursorIndexOfVariationColor)) {
                            _tmpVariationColor = null;
                        } else {
                            _tmpVariationColor = _cursor.getString(_cursorIndexOfVariationColor);
                        }
                        final String _tmpVolume;
                        if (_cursor.isNull(_cursorIndexOfVolume)) {
                            _tmpVolume = null;
                        } else {
                            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                        }
                        final String _tmpPartOfSqx;
                        if (_cursor.isNull(_cursorIndexOfPartOfSqx)) {
                            _tmpPartOfSqx = null;
                        } else {
                            _tmpPartOfSqx = _cursor.getString(_cursorIndexOfPartOfSqx);
                        }
                        final String _tmpMinQuoteIncrement;
                        if (_cursor.isNull(_cursorIndexOfMinQuoteIncrement)) {
                            _tmpMinQuoteIncrement = null;
                        } else {
                            _tmpMinQuoteIncrement = _cursor.getString(_cursorIndexOfMinQuoteIncrement);
                        }
                        final String _tmpMinBaseIncrement;
                        if (_cursor.isNull(_cursorIndexOfMinBaseIncrement)) {
                            _tmpMinBaseIncrement = null;
                        } else {
                            _tmpMinBaseIncrement = _cursor.getString(_cursorIndexOfMinBaseIncrement);
                        }
                        // The final column. Like the rest, it is read as a string, whatever text
                        // was stored.
                        final String _tmpIsFullquoteAvailable;
                        if (_cursor.isNull(_cursorIndexOfIsFullquoteAvailable)) {
                            _tmpIsFullquoteAvailable = null;
                        } else {
                            _tmpIsFullquoteAvailable = _cursor.getString(_cursorIndexOfIsFullquoteAvailable);
                        }
                        // Arguments are positional and all are strings, so the compiler can't
                        // catch two of them being swapped. The order has to match QuoteDto's
                        // constructor parameter order, which here is the same order as the column
                        // list.
                        _result = new QuoteDto(_tmpAnalyseIt,_tmpAsk,_tmpAskSize,_tmpBid,_tmpBidSize,_tmpClose,_tmpCurrency,_tmpDescription,_tmpDelayed,_tmpEstimatedPrice,_tmpEstimates,_tmpExchange,_tmpExchangeId,_tmpHigh,_tmpHigh52,_tmpIcon,_tmpIndustryName,_tmpIsin,_tmpKey,_tmpLast,_tmpLastChange,_tmpLastChangePercent,_tmpLastDate,_tmpLastTime,_tmpLow,_tmpLow52,_tmpName,_tmpNews,_tmpNewsAlertable,_tmpOpen,_tmpOrderbook,_tmpPaidPrices,_tmpPriceAlertable,_tmpReadableLastChangePercent,_tmpReadableLastTimeOrDate,_tmpSectorName,_tmpSharable,_tmpStopTrading,_tmpSymbol,_tmpTradable,_tmpTypeId,_tmpVariationColor,_tmpVolume,_tmpPartOfSqx,_tmpMinQuoteIncrement,_tmpMinBaseIncrement,_tmpIsFullquoteAvailable);
                    } else {
                        // No matching row. The flow emits null instead of skipping the emission,
                        // so a collector can tell "not stored" from "not loaded yet".
                        _result = null;
                    }
                    // Becomes the flow's next value. The cursor is closed before the caller
                    // receives it, and the entity holds only copied strings, so no cursor state
                    // escapes.
                    return _result;
                } finally {
                    // Closes the cursor after every run, even when a lookup or read throws. The
                    // statement stays open for the next re-run.
                    _cursor.close();
                }
            }

            // Returns the pooled statement only once this callable is garbage-collected, because
            // the flow may call it again after any table change. Releasing it inside call would
            // leave later runs with a statement already handed back to the pool.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns a cold flow that emits the list of rows whose key is in stockKeys, and re-emits
    // after each change to the `quote` table. The list is never null, though it may be empty.
    @Override
    @NonNull
    public Flow<List<QuoteDto>> getQuotes(@NonNull final List<String> stockKeys) {
        // The SQL is built per call, because the number of placeholders depends on the list size
        // and can't be a constant string.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM quote WHERE `key` IN (");
        final int _inputSize = stockKeys.size();
        // Appends one placeholder per key, separated by commas. Worked example: with 3 keys the
        // statement becomes SELECT * FROM quote WHERE `key` IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // With an empty list nothing is appended between the parentheses, giving IN (). SQLite
        // accepts an empty IN list and matches no row, so the flow emits an empty list.
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Zero fixed parameters, plus one for each key. The IN list is the only source of
        // arguments.
        final int _argCount = 0 + _inputSize;
        // Takes a pooled statement sized to the key count. As in getQuote, it is held for the
        // flow's lifetime and released in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Binding starts at 1 and rises by one for each key, so with 3 keys the indices are 1, 2
        // and 3.
        int _argIndex = 1;
        // Binds keys in list order. A duplicate key is bound twice, but IN matches a row only
        // once, so duplicates don't duplicate results. A null element is bound as NULL, which
        // matches no row.
        for (String _item : stockKeys) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            // Advanced after both branches, so a null element still takes up its placeholder and
            // the indices stay aligned.
            _argIndex++;
        }
        // Watches only the `quote` table and runs outside a transaction, like getQuote. Because
        // the keys were bound once above, every re-run uses the same list. A caller must call
        // getQuotes again to query different keys.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"quote"}, new Callable<List<QuoteDto>>() {
            @Override
            @NonNull
            public List<QuoteDto> call() throws Exception {
                // As in getQuote, the live cursor is used directly, with no copy and no
                // cancellation signal.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Resolves column positions by name once per run, not once per row. A column
                    // missing from the result throws IllegalArgumentException before any row is
                    // built.
                    final int _cursorIndexOfAnalyseIt = CursorUtil.getColumnIndexOrThrow(_cursor, "analyseIt");
                    final int _cursorIndexOfAsk = CursorUtil.getColumnIndexOrThrow(_cursor, "ask");
                    final int _cursorIndexOfAskSize = CursorUtil.getColumnIndexOrThrow(_cursor, "askSize");
                    final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
                    final int _cursorIndexOfBidSize = CursorUtil.getColumnIndexOrThrow(_cursor, "bidSize");
                    final int _cursorIndexOfClose = CursorUtil.getColumnIndexOrThrow(_cursor, "close");
                    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDelayed = CursorUtil.getColumnIndexOrThrow(_cursor, "delayed");
                    final int _cursorIndexOfEstimatedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "estimatedPrice");
                    final int _cursorIndexOfEstimates = CursorUtil.getColumnIndexOrThrow(_cursor, "estimates");
                    final int _cursorIndexOfExchange = CursorUtil.getColumnIndexOrThrow(_cursor, "exchange");
                    final int _cursorIndexOfExchangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "exchangeId");
                    final int _cursorIndexOfHigh = CursorUtil.getColumnIndexOrThrow(_cursor, "high");
                    final int _cursorIndexOfHigh52 = CursorUtil.getColumnIndexOrThrow(_cursor, "high52");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfIndustryName = CursorUtil.getColumnIndexOrThrow(_cursor, "industryName");
                    final int _cursorIndexOfIsin = CursorUtil.getColumnIndexOrThrow(_cursor, "isin");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
                    final int _cursorIndexOfLastChange = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChange");
                    final int _cursorIndexOfLastChangePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChangePercent");
                    final int _cursorIndexOfLastDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDate");
                    final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
                    final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
                    final int _cursorIndexOfLow52 = CursorUtil.getColumnIndexOrThrow(_cursor, "low52");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfNews = CursorUtil.getColumnIndexOrThrow(_cursor, "news");
                    final int _cursorIndexOfNewsAlertable = CursorUtil.getColumnIndexOrThrow(_cursor, "newsAlertable");
                    final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
                    final int _cursorIndexOfOrderbook = CursorUtil.getColumnIndexOrThrow(_cursor, "orderbook");
                    final int _cursorIndexOfPaidPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "paidPrices");
                    final int _cursorIndexOfPriceAlertable = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAlertable");
                    final int _cursorIndexOfReadableLastChangePercent = CursorUtil.getColumnIndexOrThrow(_cursor, "readableLastChangePercent");
                    final int _cursorIndexOfReadableLastTimeOrDate = CursorUtil.getColumnIndexOrThrow(_cursor, "readableLastTimeOrDate");
                    final int _cursorIndexOfSectorName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectorName");
                    final int _cursorIndexOfSharable = CursorUtil.getColumnIndexOrThrow(_cursor, "sharable");
                    final int _cursorIndexOfStopTrading = CursorUtil.getColumnIndexOrThrow(_cursor, "stopTrading");
                    final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
                    final int _cursorIndexOfTradable = CursorUtil.getColumnIndexOrThrow(_cursor, "tradable");
                    final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
                    final int _cursorIndexOfVariationColor = CursorUtil.getColumnIndexOrThrow(_cursor, "variationColor");
                    final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
                    final int _cursorIndexOfPartOfSqx = CursorUtil.getColumnIndexOrThrow(_cursor, "partOfSqx");
                    final int _cursorIndexOfMinQuoteIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "minQuoteIncrement");
                    final int _cursorIndexOfMinBaseIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "minBaseIncrement");
                    // The last lookup. The loop below uses these 47 indices for every row.
                    final int _cursorIndexOfIsFullquoteAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullquoteAvailable");
                    // Presizes the list from the cursor's row count, so adding rows doesn't
                    // trigger a resize. The count can be zero.
                    final List<QuoteDto> _result = new ArrayList<QuoteDto>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once. With no rows the loop body never runs and the empty list is
                    // returned.
                    while (_cursor.moveToNext()) {
                        final QuoteDto _item;
                        final String _tmpAnalyseIt;
                        // Each column keeps the NULL-to-null rule, so a row with missing values
                        // still produces an entity, just with null fields.
                        if (_cursor.isNull(_cursorIndexOfAnalyseIt)) {
                            _tmpAnalyseIt = null;
                        } else {
                            _tmpAnalyseIt = _cursor.getString(_cursorIndexOfAnalyseIt);
                        }
                        final String _tmpAsk;
                        if (_cursor.isNull(_cursorIndexOfAsk)) {
                            _tmpAsk = null;
                        } else {
                            _tmpAsk = _cursor.getString(_cursorIndexOfAsk);
                        }
                        final String _tmpAskSize;
                        if (_cursor.isNull(_cursorIndexOfAskSize)) {
                            _tmpAskSize = null;
                        } else {
                            _tmpAskSize = _cursor.getString(_cursorIndexOfAskSize);
                        }
                        final String _tmpBid;
                        if (_cursor.isNull(_cursorIndexOfBid)) {
                            _tmpBid = null;
                        } else {
                            _tmpBid = _cursor.getString(_cursorIndexOfBid);
                        }
                        final String _tmpBidSize;
                        if (_cursor.isNull(_cursorIndexOfBidSize)) {
                            _tmpBidSize = null;
                        } else {
                            _tmpBidSize = _cursor.getString(_cursorIndexOfBidSize);
                        }
                        final String _tmpClose;
                        if (_cursor.isNull(_cursorIndexOfClose)) {
                            _tmpClose = null;
                        } else {
                            _tmpClose = _cursor.getString(_cursorIndexOfClose);
                        }
                        final String _tmpCurrency;
                        if (_cursor.isNull(_cursorIndexOfCurrency)) {
                            _tmpCurrency = null;
                        } else {
                            _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDelayed;
                        if (_cursor.isNull(_cursorIndexOfDelayed)) {
                            _tmpDelayed = null;
                        } else {
                            _tmpDelayed = _cursor.getString(_cursorIndexOfDelayed);
                        }
                        final String _tmpEstimatedPrice;
                        if (_cursor.isNull(_cursorIndexOfEstimatedPrice)) {
                            _tmpEstimatedPrice = null;
                        } else {
                            _tmpEstimatedPrice = _cursor.getString(_cursorIndexOfEstimatedPrice);
                        }
                        final String _tmpEstimates;
                        if (_cursor.isNull(_cursorIndexOfEstimates)) {
                            _tmpEstimates = null;
                        } else {
                            _tmpEstimates = _cursor.getString(_cursorIndexOfEstimates);
                        }
                        final String _tmpExchange;
                        if (_cursor.isNull(_cursorIndexOfExchange)) {
                            _tmpExchange = null;
                        } else {
                            _tmpExchange = _cursor.getString(_cursorIndexOfExchange);
                        }
                        final String _tmpExchangeId;
                        if (_cursor.isNull(_cursorIndexOfExchangeId)) {
                            _tmpExchangeId = null;
                        } else {
                            _tmpExchangeId = _cursor.getString(_cursorIndexOfExchangeId);
                        }
                        final String _tmpHigh;
                        if (_cursor.isNull(_cursorIndexOfHigh)) {
                            _tmpHigh = null;
                        } else {
                            _tmpHigh = _cursor.getString(_cursorIndexOfHigh);
                        }
                        final String _tmpHigh52;
                        if (_cursor.isNull(_cursorIndexOfHigh52)) {
                            _tmpHigh52 = null;
                        } else {
                            _tmpHigh52 = _cursor.getString(_cursorIndexOfHigh52);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final String _tmpIndustryName;
                        if (_cursor.isNull(_cursorIndexOfIndustryName)) {
                            _tmpIndustryName = null;
                        } else {
                            _tmpIndustryName = _cursor.getString(_cursorIndexOfIndustryName);
                        }
                        final String _tmpIsin;
                        if (_cursor.isNull(_cursorIndexOfIsin)) {
                            _tmpIsin = null;
                        } else {
                            _tmpIsin = _cursor.getString(_cursorIndexOfIsin);
                        }
                        // The key read back for each row is one of the requested keys, because
                        // only those passed the IN filter.
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        final String _tmpLast;
                        if (_cursor.isNull(_cursorIndexOfLast)) {
                            _tmpLast = null;
                        } else {
                            _tmpLast = _cursor.getString(_cursorIndexOfLast);
                        }
                        final String _tmpLastChange;
                        if (_cursor.isNull(_cursorIndexOfLastChange)) {
                            _tmpLastChange = null;
                        } else {
                            _tmpLastChange = _cursor.getString(_cursorIndexOfLastChange);
                        }
                        final String _tmpLastChangePercent;
                        if (_cursor.isNull(_cursorIndexOfLastChangePercent)) {
                            _tmpLastChangePercent = null;
                        } else {
                            _tmpLastChangePercent = _cursor.getString(_cursorIndexOfLastChangePercent);
                        }
                        final String _tmpLastDate;
                        if (_cursor.isNull(_cursorIndexOfLastDate)) {
                            _tmpLastDate = null;
                        } else {
                            _tmpLastDate = _cursor.getString(_cursorIndexOfLastDate);
                        }
                        final String _tmpLastTime;
                        if (_cursor.isNull(_cursorIndexOfLastTime)) {
                            _tmpLastTime = null;
                        } else {
                            _tmpLastTime = _cursor.getString(_cursorIndexOfLastTime);
                        }
                        final String _tmpLow;
                        if (_cursor.isNull(_cursorIndexOfLow)) {
                            _tmpLow = null;
                        } else {
                            _tmpLow = _cursor.getString(_cursorIndexOfLow);
                        }
                        final String _tmpLow52;
                        if (_cursor.isNull(_cursorIndexOfLow52)) {
                            _tmpLow52 = null;
                        } else {
                            _tmpLow52 = _cursor.getString(_cursorIndexOfLow52);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpNews;
                        if (_cursor.isNull(_cursorIndexOfNews)) {
                            _tmpNews = null;
                        } else {
                            _tmpNews = _cursor.getString(_cursorIndexOfNews);
                        }
                        final String _tmpNewsAlertable;
                        if (_cursor.isNull(_cursorIndexOfNewsAlertable)) {
                            _tmpNewsAlertable = null;
                        } else {
                            _tmpNewsAlertable = _cursor.getString(_cursorIndexOfNewsAlertable);
                        }
                        final String _tmpOpen;
                        if (_cursor.isNull(_cursorIndexOfOpen)) {
                            _tmpOpen = null;
                        } else {
                            _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
                        }
                        final String _tmpOrderbook;
                        if (_cursor.isNull(_cursorIndexOfOrderbook)) {
                            _tmpOrderbook = null;
                        } else {
                            _tmpOrderbook = _cursor.getString(_cursorIndexOfOrderbook);
                        }
                        final String _tmpPaidPrices;
                        if (_cursor.isNull(_cursorIndexOfPaidPrices)) {
                            _tmpPaidPrices = null;
                        } else {
                            _tmpPaidPrices = _cursor.getString(_cursorIndexOfPaidPrices);
                        }
                        final String _tmpPriceAlertable;
                        if (_cursor.isNull(_cursorIndexOfPriceAlertable)) {
                            _tmpPriceAlertable = null;
                        } else {
                            _tmpPriceAlertable = _cursor.getString(_cursorIndexOfPriceAlertable);
                        }
                        final String _tmpReadableLastChangePercent;
                        if (_cursor.isNull(_cursorIndexOfReadableLastChangePercent)) {
                            _tmpReadableLastChangePercent = null;
                        } else {
                            _tmpReadableLastChangePercent = _cursor.getString(_cursorIndexOfReadableLastChangePercent);
                        }
                        final String _tmpReadableLastTimeOrDate;
                        if (_cursor.isNull(_cursorIndexOfReadableLastTimeOrDate)) {
                            _tmpReadableLastTimeOrDate = null;
                        } else {
                            _tmpReadableLastTimeOrDate = _cursor.getString(_cursorIndexOfReadableLastTimeOrDate);
                        }
                        final String _tmpSectorName;
                        if (_cursor.isNull(_cursorIndexOfSectorName)) {
                            _tmpSectorName = null;
                        } else {
                            _tmpSectorName = _cursor.getString(_cursorIndexOfSectorName);
                        }
                        final String _tmpSharable;
                        if (_cursor.isNull(_cursorIndexOfSharable)) {
                            _tmpSharable = null;
                        } else {
                            _tmpSharable = _cursor.getString(_cursorIndexOfSharable);
                        }
                        final String _tmpStopTrading;
                        if (_cursor.isNull(_cursorIndexOfStopTrading)) {
                            _tmpStopTrading = null;
                        } else {
                            _tmpStopTrading = _cursor.getString(_cursorIndexOfStopTrading);
                        }
                        final String _tmpSymbol;
                        if (_cursor.isNull(_cursorIndexOfSymbol)) {
                            _tmpSymbol = null;
                        } else {
                            _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
                        }
                        final String _tmpTradable;
                        if (_cursor.isNull(_cursorIndexOfTradable)) {
                            _tmpTradable = null;
                        } else {
                            _tmpTradable = _cursor.getString(_cursorIndexOfTradable);
                        }
                        final String _tmpTypeId;
                        if (_cursor.isNull(_cursorIndexOfTypeId)) {
                            _tmpTypeId = null;
                        } else {
                            _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
                        }
                        final String _tmpVariationColor;
                        if (_cursor.isNull(_cursorIndexOfVariationColor)) {
                            _tmpVariationColor = null;
                        } else {
                            _tmpVariationColor = _cursor.getString(_cursorIndexOfVariationColor);
                        }
                        final String _tmpVolume;
                        if (_cursor.isNull(_cursorIndexOfVolume)) {
                            _tmpVolume = null;
                        } else {
                            _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
                        }
                        final String _tmpPartOfSqx;
                        if (_cursor.isNull(_cursorIndexOfPartOfSqx)) {
                            _tmpPartOfSqx = null;
                        } else {
                            _tmpPartOfSqx = _cursor.getString(_cursorIndexOfPartOfSqx);
                        }
                        final String _tmpMinQuoteIncrement;
                        if (_cursor.isNull(_cursorIndexOfMinQuoteIncrement)) {
                            _tmpMinQuoteIncrement = null;
                        } else {
                            _tmpMinQuoteIncrement = _cursor.getString(_cursorIndexOfMinQuoteIncrement);
                        }
                        final String _tmpMinBaseIncrement;
                        if (_cursor.isNull(_cursorIndexOfMinBaseIncrement)) {
                            _tmpMinBaseIncrement = null;
                        } else {
                            _tmpMinBaseIncrement = _cursor.getString(_cursorIndexOfMinBaseIncrement);
                        }
                        final String _tmpIsFullquoteAvailable;
                        if (_cursor.isNull(_cursorIndexOfIsFullquoteAvailable)) {
                            _tmpIsFullquoteAvailable = null;
                        } else {
                            _tmpIsFullquoteAvailable = _cursor.getString(_cursorIndexOfIsFullquoteAvailable);
                        }
                        // Built with the same positional, all-string argument order as in
                        // getQuote. A mistake in either place compiles but puts values in the
                        // wrong fields.
                        _item = new QuoteDto(_tmpAnalyseIt,_tmpAsk,_tmpAskSize,_tmpBid,_tmpBidSize,_tmpClose,_tmpCurrency,_tmpDescription,_tmpDelayed,_tmpEstimatedPrice,_tmpEstimates,_tmpExchange,_tmpExchangeId,_tmpHigh,_tmpHigh52,_tmpIcon,_tmpIndustryName,_tmpIsin,_tmpKey,_tmpLast,_tmpLastChange,_tmpLastChangePercent,_tmpLastDate,_tmpLastTime,_tmpLow,_tmpLow52,_tmpName,_tmpNews,_tmpNewsAlertable,_tmpOpen,_tmpOrderbook,_tmpPaidPrices,_tmpPriceAlertable,_tmpReadableLastChangePercent,_tmpReadableLastTimeOrDate,_tmpSectorName,_tmpSharable,_tmpStopTrading,_tmpSymbol,_tmpTradable,_tmpTypeId,_tmpVariationColor,_tmpVolume,_tmpPartOfSqx,_tmpMinQuoteIncrement,_tmpMinBaseIncrement,_tmpIsFullquoteAvailable);
                        // Rows are appended in the order the cursor returns them. With no ORDER
                        // BY, that order need not follow stockKeys, so callers who need a
                        // particular order must sort the list themselves.
                        _result.add(_item);
                    }
                    // A fresh list on every run, so one emission is never changed by a later
                    // re-run.
                    return _result;
                } finally {
                    // Closes the cursor after each run, even if building a row throws. The pooled
                    // statement stays bound for the next re-run.
                    _cursor.close();
                }
            }

            // Releases the statement once the callable is unreachable, for the same reason as in
            // getQuote: each table change re-runs the query with this same statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Returns an empty list because no type converter is needed. Every column is written with
    // bindString or bindNull and read back with getString, so each value is already a string.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
