/*
 * Stores and reads news articles, with their images, regions, stock keys and subjects, in a Room
 * SQLite database. The constructor builds the write adapters once: two targeted updates on the
 * news table and five upserters that each pair an INSERT with an UPDATE fallback. Every write runs
 * inside a transaction on the shared database handle. Each reader builds a parameterised SELECT on
 * news and wraps it in a Flow that reruns on any change to the five tables. Each run collects the
 * returned news ids, loads the child rows for those ids in batches through four private fetch
 * helpers, and joins everything into NewsDetailedDto objects.
 */
package com.mivetix.android.framework.news.root.data.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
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

import com.mivetix.android.framework.news.list.data.model.NewsLanguageDto;
import com.mivetix.android.framework.news.list.data.model.NewsSectionDto;
import com.mivetix.android.framework.news.root.data.room.model.NewsContentDto;
import com.mivetix.android.framework.news.root.data.room.model.NewsDetailedDto;
import com.mivetix.android.framework.news.root.data.room.model.NewsDto;
import com.mivetix.android.framework.news.root.data.room.model.NewsImageDto;
import com.mivetix.android.framework.news.root.data.room.model.NewsLightDto;
import com.mivetix.android.framework.news.root.data.room.model.NewsReadDto;
import com.mivetix.android.framework.news.root.data.room.model.NewsRegionDto;
import com.mivetix.android.framework.news.root.data.room.model.NewsStockKeyDto;
import com.mivetix.android.framework.news.root.data.room.model.NewsSubjectDto;
import com.mivetix.android.framework.room.utils.RoomConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsDao_Impl extends NewsDao {
    // Every statement, transaction and query in this class runs against this database. The
    // adapters built in the constructor are bound to it as well, so it must be the same database
    // the DAO was created for.
    private final RoomDatabase __db;

    // One converter per DAO instance, created by this field initializer. It is used only to turn
    // NewsLanguageDto values into the strings bound for the language IN lists of the four section
    // readers.
    private final RoomConverters __roomConverters = new RoomConverters();

    // Writes only the newsId and isRead columns of an existing news row. updateReadStatus uses it;
    // it never creates a row.
    private final EntityDeletionOrUpdateAdapter<NewsReadDto> __updateAdapterOfNewsReadDto;

    // Writes only the body column of an existing news row; newsId is rewritten to its own value.
    // saveNewsContent uses it.
    private final EntityDeletionOrUpdateAdapter<NewsContentDto> __updateAdapterOfNewsContentDto;

    // Inserts or updates the list-level news columns. Neither of its two statements names body or
    // isRead, so those columns are outside what this upserter can change.
    private final EntityUpsertionAdapter<NewsLightDto> __upsertionAdapterOfNewsLightDto;

    // The four child-table upserters share one shape: the update matches on both columns it sets.
    // When the fallback update runs, it rewrites a row with the same values it was found by.
    private final EntityUpsertionAdapter<NewsImageDto> __upsertionAdapterOfNewsImageDto;

    private final EntityUpsertionAdapter<NewsRegionDto> __upsertionAdapterOfNewsRegionDto;

    private final EntityUpsertionAdapter<NewsStockKeyDto> __upsertionAdapterOfNewsStockKeyDto;

    private final EntityUpsertionAdapter<NewsSubjectDto> __upsertionAdapterOfNewsSubjectDto;

    // Builds each write adapter once against the given database. Each adapter pairs the SQL string
    // from createQuery with a bind method, and the bind positions must match the placeholders in
    // that string exactly: position 1 is the leftmost ?. Changing a column list in one half
    // without the other shifts every later value into the wrong column.
    public NewsDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // UPDATE OR REPLACE makes SQLite delete any other row that would break a uniqueness
        // constraint during the update, then apply the update. newsId is set to the same value it
        // is matched on, so only isRead actually changes.
        this.__updateAdapterOfNewsReadDto = new EntityDeletionOrUpdateAdapter<NewsReadDto>(__db) {
            @Override
            protected void bind(SupportSQLiteStatement statement, NewsReadDto entity) {
                // Binding order follows the SQL. Position 1 is the new newsId, 2 is the isRead
                // flag and 3 is the newsId in the WHERE clause. The same id goes in twice, so the
                // row keeps its id, and a newsId with no row updates nothing.
                statement.bindLong(1, entity.getNewsId());
                // SQLite has no boolean type, so the flag is stored as integer 1 for true and 0
                // for false. The readers turn any non-zero value back into true.
                final int _tmp = entity.isRead() ? 1 : 0;
                statement.bindLong(2, _tmp);
                statement.bindLong(3, entity.getNewsId());
            }

            @Override
            protected String createQuery() {
                return "UPDATE OR REPLACE `news` SET `newsId` = ?,`isRead` = ? WHERE `newsId` = ?";
            }
        };
        this.__updateAdapterOfNewsContentDto = new EntityDeletionOrUpdateAdapter<NewsContentDto>(__db) {
            @Override
            protected void bind(SupportSQLiteStatement statement, NewsContentDto entity) {
                // A null body is bound as SQL NULL. Calling saveNewsContent with a null body
                // therefore clears the stored text instead of leaving the column alone.
                if (entity.getBody() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getBody());
                }
                // Positions 2 and 3 both get the same id. The id stays unchanged while it also
                // selects the row to update.
                statement.bindLong(2, entity.getNewsId());
                statement.bindLong(3, entity.getNewsId());
            }

            @Override
            protected String createQuery() {
                return "UPDATE OR REPLACE `news` SET `body` = ?,`newsId` = ? WHERE `newsId` = ?";
            }
        };
        // Pairs an INSERT with an UPDATE over the same eight columns. Neither statement names body
        // or isRead. When the fallback update runs on an existing row, those two columns keep
        // whatever earlier calls to saveNewsContent or updateReadStatus stored.
        this.__upsertionAdapterOfNewsLightDto = new EntityUpsertionAdapter<NewsLightDto>(new EntityInsertionAdapter<NewsLightDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, NewsLightDto entity) {
                // Each nullable string is bound as NULL when absent. The binding order must follow
                // the column list in createQuery: headline, language, newsId, premium, provider,
                // providerLogo, section, timestamp.
                if (entity.getHeadline() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getHeadline());
                }
                if (entity.getLanguage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLanguage());
                }
                statement.bindLong(3, entity.getNewsId());
                // premium is stored as 1 or 0, matching the non-zero test the read paths use to
                // turn it back into a boolean.
                final int _tmp = entity.getPremium() ? 1 : 0;
                statement.bindLong(4, _tmp);
                if (entity.getProvider() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getProvider());
                }
                if (entity.getProviderLogo() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getProviderLogo());
                }
                if (entity.getSection() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSection());
                }
                statement.bindLong(8, entity.getTimestamp());
            }

            @Override
            protected String createQuery() {
                // The insert names all eight columns, so this list, not the table's declared
                // column order, decides which bind position feeds which column.
                return "INSERT INTO `news` (`headline`,`language`,`newsId`,`premium`,`provider`,`providerLogo`,`section`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<NewsLightDto>(__db) {
            // Update half of the pair. It binds the same eight values as the insert at positions 1
            // to 8, then the newsId again at position 9 for the WHERE clause.
            @Override
            protected void bind(SupportSQLiteStatement statement, NewsLightDto entity) {
                if (entity.getHeadline() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getHeadline());
                }
                if (entity.getLanguage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLanguage());
                }
                statement.bindLong(3, entity.getNewsId());
                final int _tmp = entity.getPremium() ? 1 : 0;
                statement.bindLong(4, _tmp);
                if (entity.getProvider() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getProvider());
                }
                if (entity.getProviderLogo() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getProviderLogo());
                }
                if (entity.getSection() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSection());
                }
                statement.bindLong(8, entity.getTimestamp());
                // Position 9 is the match key. newsId is also set at position 3 to the same value,
                // so an update never moves a row to another id.
                statement.bindLong(9, entity.getNewsId());
            }

            @Override
            protected String createQuery() {
                return "UPDATE `news` SET `headline` = ?,`language` = ?,`newsId` = ?,`premium` = ?,`provider` = ?,`providerLogo` = ?,`section` = ?,`timestamp` = ? WHERE `newsId` = ?";
            }
        });
        // Image rows are matched on both imageName and newsId. If the insert fails on a key
        // conflict, the update writes the same two values it matched on and the row stays as it
        // was. In effect the upsert inserts a pair only if it is not stored yet.
        this.__upsertionAdapterOfNewsImageDto = new EntityUpsertionAdapter<NewsImageDto>(new EntityInsertionAdapter<NewsImageDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, NewsImageDto entity) {
                if (entity.getImageName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getImageName());
                }
                statement.bindLong(2, entity.getNewsId());
            }

            @Override
            protected String createQuery() {
                return "INSERT INTO `news_images` (`imageName`,`newsId`) VALUES (?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<NewsImageDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, NewsImageDto entity) {
                if (entity.getImageName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getImageName());
                }
                statement.bindLong(2, entity.getNewsId());
                // The WHERE copy of imageName is bound again from the getter. A null name makes
                // the clause imageName = NULL, which SQL never treats as true, so in that case the
                // update changes no row.
                if (entity.getImageName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getImageName());
                }
                statement.bindLong(4, entity.getNewsId());
            }

            @Override
            protected String createQuery() {
                return "UPDATE `news_images` SET `imageName` = ?,`newsId` = ? WHERE `imageName` = ? AND `newsId` = ?";
            }
        });
        // Region rows follow the image pattern with the column order reversed: newsId first, then
        // region, in both the insert and the update. The bind methods follow that reversed order.
        this.__upsertionAdapterOfNewsRegionDto = new EntityUpsertionAdapter<NewsRegionDto>(new EntityInsertionAdapter<NewsRegionDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, NewsRegionDto entity) {
                statement.bindLong(1, entity.getNewsId());
                if (entity.getRegion() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getRegion());
                }
            }

            @Override
            protected String createQuery() {
                return "INSERT INTO `news_regions` (`newsId`,`region`) VALUES (?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<NewsRegionDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, NewsRegionDto entity) {
                statement.bindLong(1, entity.getNewsId());
                if (entity.getRegion() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getRegion());
                }
                // Positions 3 and 4 repeat the values at positions 1 and 2 for the WHERE clause.
                // For example, region EU on news 7 binds 7, EU, 7, EU.
                statement.bindLong(3, entity.getNewsId());
                if (entity.getRegion() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getRegion());
                }
            }

            @Override
            protected String createQuery() {
                return "UPDATE `news_regions` SET `newsId` = ?,`region` = ? WHERE `newsId` = ? AND `region` = ?";
            }
        });
        // Stock key rows use the same composite match on newsId and stockKey as regions. A null
        // stockKey binds NULL in both the SET and WHERE parts, and the WHERE part then matches
        // nothing.
        this.__upsertionAdapterOfNewsStockKeyDto = new EntityUpsertionAdapter<NewsStockKeyDto>(new EntityInsertionAdapter<NewsStockKeyDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, NewsStockKeyDto entity) {
                statement.bindLong(1, entity.getNewsId());
                if (entity.getStockKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getStockKey());
                }
            }

            @Override
            protected String createQuery() {
                return "INSERT INTO `news_stock_keys` (`newsId`,`stockKey`) VALUES (?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<NewsStockKeyDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, NewsStockKeyDto entity) {
                statement.bindLong(1, entity.getNewsId());
                if (entity.getStockKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getStockKey());
                }
                statement.bindLong(3, entity.getNewsId());
                if (entity.getStockKey() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getStockKey());
                }
            }

            @Override
            protected String createQuery() {
                return "UPDATE `news_stock_keys` SET `newsId` = ?,`stockKey` = ? WHERE `newsId` = ? AND `stockKey` = ?";
            }
        });
        // Subject rows complete the set of child upserters. The fetch helpers near the end of this
        // class read each child table back using these same column orders.
        this.__upsertionAdapterOfNewsSubjectDto = new EntityUpsertionAdapter<NewsSubjectDto>(new EntityInsertionAdapter<NewsSubjectDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, NewsSubjectDto entity) {
                statement.bindLong(1, entity.getNewsId());
                if (entity.getSubject() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSubject());
                }
            }

            @Override
            protected String createQuery() {
                return "INSERT INTO `news_subjects` (`newsId`,`subject`) VALUES (?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<NewsSubjectDto>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, NewsSubjectDto entity) {
                statement.bindLong(1, entity.getNewsId());
                if (entity.getSubject() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSubject());
                }
                statement.bindLong(3, entity.getNewsId());
                if (entity.getSubject() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSubject());
                }
            }

            @Override
            protected String createQuery() {
                return "UPDATE `news_subjects` SET `newsId` = ?,`subject` = ? WHERE `newsId` = ? AND `subject` = ?";
            }
        });
    }

    // Marks one news item as read or unread. The single UPDATE runs inside its own transaction and
    // commits on its own. If no row has that newsId, nothing changes and no error is raised.
    @Override
    public void updateReadStatus(final NewsReadDto readStatus) {
        // This method blocks. The check rejects a call made while a suspending Room transaction is
        // active, because this method opens a blocking transaction of its own.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfNewsReadDto.handle(readStatus);
            // Marking success before endTransaction is what commits the change. If handle throws,
            // this line is skipped and endTransaction in the finally block rolls the change back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Stores the article body for one existing news row and touches no other column. A row that
    // does not exist yet is not created, so the news item must be upserted first.
    @Override
    public void saveNewsContent(final NewsContentDto content) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfNewsContentDto.handle(content);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Wraps the base class's saveNews in one transaction, so everything it writes commits together
    // or not at all. Any write method of this class it calls opens a transaction that nests inside
    // this one. On Android, a nested transaction that ends without success makes the whole outer
    // transaction roll back.
    @Override
    public void saveNews(final List<NewsDetailedDto> news, final boolean clearOldNews) {
        // Unlike the other write methods, this one opens its transaction without first checking
        // for a suspending transaction.
        __db.beginTransaction();
        try {
            super.saveNews(news, clearOldNews);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Inserts each news item or, on a key conflict, updates its list-level columns. The whole list
    // runs in one transaction, so any other error on any item rolls back every item in the list.
    // An empty list commits an empty transaction.
    @Override
    public void upsertNews(final List<NewsLightDto> news) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // upsert walks the list in order. For each entity it tries the INSERT and runs the
            // UPDATE only when the insert fails with a unique or primary key constraint error; any
            // other error is rethrown.
            __upsertionAdapterOfNewsLightDto.upsert(news);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Adds image rows that are not stored yet. Existing imageName and newsId pairs are rewritten
    // with identical values, so calling this twice with the same list leaves the table unchanged.
    @Override
    public void upsertNewsImages(final List<NewsImageDto> newsImages) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __upsertionAdapterOfNewsImageDto.upsert(newsImages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Adds region rows in one transaction. A pair that is already stored is rewritten with
    // identical values, so repeated calls with the same list leave the table as it was.
    @Override
    public void upsertRegions(final List<NewsRegionDto> stockKeys) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __upsertionAdapterOfNewsRegionDto.upsert(stockKeys);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Same insert-if-absent behaviour for stock key rows. Duplicates within the list are handled
    // one at a time: if the insert rejects the second copy of a pair, it takes the conflict path
    // and changes nothing.
    @Override
    public void upsertStockKeys(final List<NewsStockKeyDto> stockKeys) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __upsertionAdapterOfNewsStockKeyDto.upsert(stockKeys);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Subject rows are written in their own transaction. Callers that need news rows and their
    // subjects written together must wrap both calls in one outer transaction, as saveNews does
    // for its base method.
    @Override
    public void upsertSubjects(final List<NewsSubjectDto> subjects) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __upsertionAdapterOfNewsSubjectDto.upsert(subjects);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Emits every news item in one section whose language is in the given list, each with its
    // images, regions, stock keys and subjects. It emits again whenever any of those five tables
    // changes. Rows arrive in the order SQLite returns them, since the query has no ORDER BY.
    @Override
    public Flow<List<NewsDetailedDto>> getNewsInSection(final NewsSectionDto section,
            final List<? extends NewsLanguageDto> languages) {
        // The SQL is built at call time because the number of ? marks in the language list depends
        // on languages.size(). With two languages it reads SELECT * FROM news WHERE section = ?
        // AND language IN (?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM news WHERE section = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND language IN (");
        // A null languages list throws NullPointerException here. An empty list gives IN (), which
        // SQLite accepts and which matches no row, so the flow emits empty lists.
        final int _inputSize = languages.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One slot for the section plus one per language: three languages give 4 arguments.
        final int _argCount = 1 + _inputSize;
        // The statement comes from Room's shared pool and is kept for the life of the flow,
        // because the callable below reruns it each time the tables change.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null section binds NULL. section = NULL is never true in SQL, so the query returns
        // nothing instead of raising an error.
        if (section == null) {
            _statement.bindNull(_argIndex);
        } else {
            // Sections are compared as their enum constant names, so the bound text must match the
            // text written into the section column exactly.
            final String _tmp = __NewsSectionDto_enumToString(section);
            _statement.bindString(_argIndex, _tmp);
        }
        // Languages start at position 2, right after the section. Each is turned into text by
        // RoomConverters. A null converter result binds NULL, and that entry can never match a
        // row.
        _argIndex = 2;
        for (NewsLanguageDto _item : languages) {
            final String _tmp_1 = __roomConverters.newsLanguageToString(_item);
            if (_tmp_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp_1);
            }
            _argIndex++;
        }
        // Room reruns the callable whenever any listed table is written, not only news, because a
        // change to a child table also changes the detailed objects. The true flag matches the
        // transaction the callable opens itself.
        return CoroutinesRoom.createFlow(__db, true, new String[] {"news_images","news_regions","news_stock_keys","news_subjects","news"}, new Callable<List<NewsDetailedDto>>() {
            @NonNull
            @Override
            public List<NewsDetailedDto> call() throws Exception {
                // The main query and the four child queries run in one transaction so they read
                // the same state of the database. Without it, a write between them could pair a
                // news row with child rows from a later state.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        // Column positions are looked up by name once, before any row is read. If
                        // the result lacks one of these columns, getColumnIndexOrThrow raises
                        // IllegalArgumentException rather than let a wrong column be read.
                        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                        final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
                        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
                        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                        final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsId");
                        final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
                        final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                        final int _cursorIndexOfProviderLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "providerLogo");
                        final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
                        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                        // One map per child table, keyed by newsId. The first pass over the cursor
                        // fills these keys with empty lists, so each fetch helper knows which ids
                        // to load and has a list ready to append into.
                        final LongSparseArray<ArrayList<NewsImageDto>> _collectionNewsImages = new LongSparseArray<ArrayList<NewsImageDto>>();
                        final LongSparseArray<ArrayList<NewsRegionDto>> _collectionNewsRegions = new LongSparseArray<ArrayList<NewsRegionDto>>();
                        final LongSparseArray<ArrayList<NewsStockKeyDto>> _collectionNewsStockKeys = new LongSparseArray<ArrayList<NewsStockKeyDto>>();
                        final LongSparseArray<ArrayList<NewsSubjectDto>> _collectionNewsSubjects = new LongSparseArray<ArrayList<NewsSubjectDto>>();
                        // First pass: each row's newsId becomes a key in all four maps. A repeated
                        // id reuses the list already there, so each id is fetched only once.
                        while (_cursor.moveToNext()) {
                            // Ids are read as long because LongSparseArray keys are long. The same
                            // column is read as int later when the NewsDto is built.
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsImageDto> _tmpRelationArray = _collectionNewsImages.get(_tmpKey);
                            if (_tmpRelationArray == null) {
                                _tmpRelationArray = new ArrayList<NewsImageDto>();
                                _collectionNewsImages.put(_tmpKey, _tmpRelationArray);
                            }
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsRegionDto> _tmpRelationArray_1 = _collectionNewsRegions.get(_tmpKey_1);
                            if (_tmpRelationArray_1 == null) {
                                _tmpRelationArray_1 = new ArrayList<NewsRegionDto>();
                                _collectionNewsRegions.put(_tmpKey_1, _tmpRelationArray_1);
                            }
                            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsStockKeyDto> _tmpRelationArray_2 = _collectionNewsStockKeys.get(_tmpKey_2);
                            if (_tmpRelationArray_2 == null) {
                                _tmpRelationArray_2 = new ArrayList<NewsStockKeyDto>();
                                _collectionNewsStockKeys.put(_tmpKey_2, _tmpRelationArray_2);
                            }
                            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsSubjectDto> _tmpRelationArray_3 = _collectionNewsSubjects.get(_tmpKey_3);
                            if (_tmpRelationArray_3 == null) {
                                _tmpRelationArray_3 = new ArrayList<NewsSubjectDto>();
                                _collectionNewsSubjects.put(_tmpKey_3, _tmpRelationArray_3);
                            }
                        }
                        // Rewinds to before the first row so the second while loop over moveToNext
                        // starts at row 0 again. Without this, the second pass would find the
                        // cursor past its last row and build nothing.
                        _cursor.moveToPosition(-1);
                        // Each helper runs one SELECT per batch of up to 999 ids and appends the
                        // child rows into the lists placed in the maps above. They must run before
                        // the second pass, because that pass hands these same list objects to the
                        // results.
                        __fetchRelationshipnewsImagesAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsImageDto(_collectionNewsImages);
                        __fetchRelationshipnewsRegionsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsRegionDto(_collectionNewsRegions);
                        __fetchRelationshipnewsStockKeysAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsStockKeyDto(_collectionNewsStockKeys);
                        __fetchRelationshipnewsSubjectsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsSubjectDto(_collectionNewsSubjects);
                        // Presized to the cursor's row count, which is also the number of items
                        // emitted.
                        final List<NewsDetailedDto> _result = new ArrayList<NewsDetailedDto>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final NewsDto _tmpNewsDto;
                            final String _tmpBody;
                            // Each nullable text column is checked with isNull and left as Java
                            // null when the cell is NULL.
                            if (_cursor.isNull(_cursorIndexOfBody)) {
                                _tmpBody = null;
                            } else {
                                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                            }
                            final String _tmpHeadline;
                            if (_cursor.isNull(_cursorIndexOfHeadline)) {
                                _tmpHeadline = null;
                            } else {
                                _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
                            }
                            final boolean _tmpIsRead;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                            // isRead is stored as an integer; any non-zero value reads as true and
                            // 0 as false.
                            _tmpIsRead = _tmp_1 != 0;
                            final String _tmpLanguage;
                            if (_cursor.isNull(_cursorIndexOfLanguage)) {
                                _tmpLanguage = null;
                            } else {
                                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                            }
                            final int _tmpNewsId;
                            // The DTO takes the id as an int, while the map lookups below read the
                            // same column as a long.
                            _tmpNewsId = _cursor.getInt(_cursorIndexOfNewsId);
                            final boolean _tmpPremium;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfPremium);
                            _tmpPremium = _tmp_2 != 0;
                            final String _tmpProvider;
                            if (_cursor.isNull(_cursorIndexOfProvider)) {
                                _tmpProvider = null;
                            } else {
                                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                            }
                            final String _tmpProviderLogo;
                            if (_cursor.isNull(_cursorIndexOfProviderLogo)) {
                                _tmpProviderLogo = null;
                            } else {
                                _tmpProviderLogo = _cursor.getString(_cursorIndexOfProviderLogo);
                            }
                            final String _tmpSection;
                            if (_cursor.isNull(_cursorIndexOfSection)) {
                                _tmpSection = null;
                            } else {
                                _tmpSection = _cursor.getString(_cursorIndexOfSection);
                            }
                            final long _tmpTimestamp;
                            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                            // Constructor arguments follow the alphabetical order of the columns:
                            // body, headline, isRead, language, newsId, premium, provider,
                            // providerLogo, section, timestamp. Swapping two String arguments
                            // would still compile and would quietly mix up the fields.
                            _tmpNewsDto = new NewsDto(_tmpBody,_tmpHeadline,_tmpIsRead,_tmpLanguage,_tmpNewsId,_tmpPremium,_tmpProvider,_tmpProviderLogo,_tmpSection,_tmpTimestamp);
                            final ArrayList<NewsImageDto> _tmpImagesCollection;
                            // Looks the list up with the same long key the first pass stored. That
                            // pass added a list for every row's id, so the lookup finds one; the
                            // fresh empty list is only a fallback.
                            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsImageDto> _tmpCollection = _collectionNewsImages.get(_tmpKey_4);
                            if (_tmpCollection != null) {
                                _tmpImagesCollection = _tmpCollection;
                            } else {
                                _tmpImagesCollection = new ArrayList<NewsImageDto>();
                            }
                            final ArrayList<NewsRegionDto> _tmpRegionsCollection;
                            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsRegionDto> _tmpCollection_1 = _collectionNewsRegions.get(_tmpKey_5);
                            if (_tmpCollection_1 != null) {
                                _tmpRegionsCollection = _tmpCollection_1;
                            } else {
                                _tmpRegionsCollection = new ArrayList<NewsRegionDto>();
                            }
                            final ArrayList<NewsStockKeyDto> _tmpStockKeysCollection;
                            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsStockKeyDto> _tmpCollection_2 = _collectionNewsStockKeys.get(_tmpKey_6);
                            if (_tmpCollection_2 != null) {
                                _tmpStockKeysCollection = _tmpCollection_2;
                            } else {
                                _tmpStockKeysCollection = new ArrayList<NewsStockKeyDto>();
                            }
                            final ArrayList<NewsSubjectDto> _tmpSubjectsCollection;
                            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsSubjectDto> _tmpCollection_3 = _collectionNewsSubjects.get(_tmpKey_7);
                            if (_tmpCollection_3 != null) {
                                _tmpSubjectsCollection = _tmpCollection_3;
                            } else {
                                _tmpSubjectsCollection = new ArrayList<NewsSubjectDto>();
                            }
                            // The child lists are the same objects the fetch helpers filled. Two
                            // rows with the same newsId would share them.
                            final NewsDetailedDto _item_1 = new NewsDetailedDto(_tmpNewsDto,_tmpImagesCollection,_tmpRegionsCollection,_tmpStockKeysCollection,_tmpSubjectsCollection);
                            _result.add(_item_1);
                        }
                        // Marks the read transaction successful so it ends normally. Nothing was
                        // written, so committing leaves the data as it was.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed before the transaction ends, because the nested
                        // finally blocks run from the inside out.
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // The pooled statement goes back to Room's pool only when the callable is
            // garbage-collected, because the flow may run it again after every table change.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Emits the news in a section and language set that carry the given stock key, with all four
    // child lists filled, and emits again on any change to the five tables. Each result's stock
    // key list holds every key of that item, not only the one searched for, because child lists
    // are loaded separately by newsId.
    @Override
    public Flow<List<NewsDetailedDto>> getNewsInSectionByStockKey(final NewsSectionDto section,
            final List<? extends NewsLanguageDto> languages, final String stockKey) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        // DISTINCT n.* keeps only news columns, so the row-reading code below is the same as in
        // the plain section query. DISTINCT also collapses any news row the join yields more than
        // once.
        _stringBuilder.append("\t\t\tSELECT DISTINCT n.*");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tFROM news n ");
        _stringBuilder.append("\n");
        // JOIN without ON is a cross join. The n.newsId = s.newsId test in the WHERE clause pairs
        // the rows, which gives the same result as an inner join on that column.
        _stringBuilder.append("\t\t\tJOIN news_stock_keys s ");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tWHERE n.section = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND n.language IN (");
        final int _inputSize = languages.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The stock key placeholder comes after the language list, so its position depends on how
        // many languages were passed.
        _stringBuilder.append(" AND n.newsId = s.newsId AND s.stockKey = ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\t");
        final String _sql = _stringBuilder.toString();
        // Two fixed slots, section and stock key, plus one per language. With 3 languages, the
        // section is at 1, the languages at 2 to 4 and the stock key at 5.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (section == null) {
            _statement.bindNull(_argIndex);
        } else {
            final String _tmp = __NewsSectionDto_enumToString(section);
            _statement.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        for (NewsLanguageDto _item : languages) {
            final String _tmp_1 = __roomConverters.newsLanguageToString(_item);
            if (_tmp_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp_1);
            }
            _argIndex++;
        }
        // Sets the index to 2 + size, the slot after the last language. This equals where the loop
        // left the counter: with an empty list it is 2 + 0 = 2.
        _argIndex = 2 + _inputSize;
        // A null stock key binds NULL. s.stockKey = NULL matches nothing, so the flow emits empty
        // lists.
        if (stockKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stockKey);
        }
        // The table set is the same as in getNewsInSection. news_stock_keys is both the join table
        // and a child table, so a new key row reruns the query and can add a news item to the next
        // emission.
        return CoroutinesRoom.createFlow(__db, true, new String[] {"news_images","news_regions","news_stock_keys","news_subjects","news"}, new Callable<List<NewsDetailedDto>>() {
            @NonNull
            @Override
            public List<NewsDetailedDto> call() throws Exception {
                __db.beginTransaction();
                try {
                    // From here the row handling repeats the section query: a first pass that
                    // collects ids, the four batched child fetches, then a second pass that builds
                    // the results.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                        final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
                        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
                        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                        final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsId");
                        final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
                        final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                        final int _cursorIndexOfProviderLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "providerLogo");
                        final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
                        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                        final LongSparseArray<ArrayList<NewsImageDto>> _collectionNewsImages = new LongSparseArray<ArrayList<NewsImageDto>>();
                        final LongSparseArray<ArrayList<NewsRegionDto>> _collectionNewsRegions = new LongSparseArray<ArrayList<NewsRegionDto>>();
                        final LongSparseArray<ArrayList<NewsStockKeyDto>> _collectionNewsStockKeys = new LongSparseArray<ArrayList<NewsStockKeyDto>>();
                        final LongSparseArray<ArrayList<NewsSubjectDto>> _collectionNewsSubjects = new LongSparseArray<ArrayList<NewsSubjectDto>>();
                        // After DISTINCT each news row normally appears once, so each iteration of
                        // this loop adds a new key to every map.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsImageDto> _tmpRelationArray = _collectionNewsImages.get(_tmpKey);
                            if (_tmpRelationArray == null) {
                                _tmpRelationArray = new ArrayList<NewsImageDto>();
                                _collectionNewsImages.put(_tmpKey, _tmpRelationArray);
                            }
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsRegionDto> _tmpRelationArray_1 = _collectionNewsRegions.get(_tmpKey_1);
                            if (_tmpRelationArray_1 == null) {
                                _tmpRelationArray_1 = new ArrayList<NewsRegionDto>();
                                _collectionNewsRegions.put(_tmpKey_1, _tmpRelationArray_1);
                            }
                            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsStockKeyDto> _tmpRelationArray_2 = _collectionNewsStockKeys.get(_tmpKey_2);
                            if (_tmpRelationArray_2 == null) {
                                _tmpRelationArray_2 = new ArrayList<NewsStockKeyDto>();
                                _collectionNewsStockKeys.put(_tmpKey_2, _tmpRelationArray_2);
                            }
                            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsSubjectDto> _tmpRelationArray_3 = _collectionNewsSubjects.get(_tmpKey_3);
                            if (_tmpRelationArray_3 == null) {
                                _tmpRelationArray_3 = new ArrayList<NewsSubjectDto>();
                                _collectionNewsSubjects.put(_tmpKey_3, _tmpRelationArray_3);
                            }
                        }
                        // Rewinds the cursor so the building pass reads every row from the start.
                        _cursor.moveToPosition(-1);
                        __fetchRelationshipnewsImagesAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsImageDto(_collectionNewsImages);
                        __fetchRelationshipnewsRegionsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsRegionDto(_collectionNewsRegions);
                        __fetchRelationshipnewsStockKeysAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsStockKeyDto(_collectionNewsStockKeys);
                        __fetchRelationshipnewsSubjectsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsSubjectDto(_collectionNewsSubjects);
                        // Results keep whatever order the join produces; no ORDER BY is applied.
                        final List<NewsDetailedDto> _result = new ArrayList<NewsDetailedDto>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final NewsDto _tmpNewsDto;
                            final String _tmpBody;
                            if (_cursor.isNull(_cursorIndexOfBody)) {
                                _tmpBody = null;
                            } else {
                                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                            }
                            final String _tmpHeadline;
                            if (_cursor.isNull(_cursorIndexOfHeadline)) {
                                _tmpHeadline = null;
                            } else {
                                _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
                            }
                            final boolean _tmpIsRead;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                            _tmpIsRead = _tmp_1 != 0;
                            final String _tmpLanguage;
                            if (_cursor.isNull(_cursorIndexOfLanguage)) {
                                _tmpLanguage = null;
                            } else {
                                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                            }
                            final int _tmpNewsId;
                            _tmpNewsId = _cursor.getInt(_cursorIndexOfNewsId);
                            final boolean _tmpPremium;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfPremium);
                            _tmpPremium = _tmp_2 != 0;
                            final String _tmpProvider;
                            if (_cursor.isNull(_cursorIndexOfProvider)) {
                                _tmpProvider = null;
                            } else {
                                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                            }
                            final String _tmpProviderLogo;
                            if (_cursor.isNull(_cursorIndexOfProviderLogo)) {
                                _tmpProviderLogo = null;
                            } else {
                                _tmpProviderLogo = _cursor.getString(_cursorIndexOfProviderLogo);
                            }
                            final String _tmpSection;
                            if (_cursor.isNull(_cursorIndexOfSection)) {
                                _tmpSection = null;
                            } else {
                                _tmpSection = _cursor.getString(_cursorIndexOfSection);
                            }
                            final long _tmpTimestamp;
                            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                            // Same alphabetical argument order as in the other readers. All four
                            // readers and getNewsById must stay in step if the NewsDto constructor
                            // changes.
                            _tmpNewsDto = new NewsDto(_tmpBody,_tmpHeadline,_tmpIsRead,_tmpLanguage,_tmpNewsId,_tmpPremium,_tmpProvider,_tmpProviderLogo,_tmpSection,_tmpTimestamp);
                            final ArrayList<NewsImageDto> _tmpImagesCollection;
                            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsImageDto> _tmpCollection = _collectionNewsImages.get(_tmpKey_4);
                            if (_tmpCollection != null) {
                                _tmpImagesCollection = _tmpCollection;
                            } else {
                                _tmpImagesCollection = new ArrayList<NewsImageDto>();
                            }
                            final ArrayList<NewsRegionDto> _tmpRegionsCollection;
                            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsRegionDto> _tmpCollection_1 = _collectionNewsRegions.get(_tmpKey_5);
                            if (_tmpCollection_1 != null) {
                                _tmpRegionsCollection = _tmpCollection_1;
                            } else {
                                _tmpRegionsCollection = new ArrayList<NewsRegionDto>();
                            }
                            final ArrayList<NewsStockKeyDto> _tmpStockKeysCollection;
                            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsStockKeyDto> _tmpCollection_2 = _collectionNewsStockKeys.get(_tmpKey_6);
                            if (_tmpCollection_2 != null) {
                                _tmpStockKeysCollection = _tmpCollection_2;
                            } else {
                                _tmpStockKeysCollection = new ArrayList<NewsStockKeyDto>();
                            }
                            final ArrayList<NewsSubjectDto> _tmpSubjectsCollection;
                            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsSubjectDto> _tmpCollection_3 = _collectionNewsSubjects.get(_tmpKey_7);
                            if (_tmpCollection_3 != null) {
                                _tmpSubjectsCollection = _tmpCollection_3;
                            } else {
                                _tmpSubjectsCollection = new ArrayList<NewsSubjectDto>();
                            }
                            final NewsDetailedDto _item_1 = new NewsDetailedDto(_tmpNewsDto,_tmpImagesCollection,_tmpRegionsCollection,_tmpStockKeysCollection,_tmpSubjectsCollection);
                            _result.add(_item_1);
                        }
                        // Ends the read-only transaction as successful. An exception above skips
                        // this line, and the finally block then rolls the transaction back.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Emits the news in a section and language set that are tagged with the given subject, and
    // emits again on changes to any of the five tables. Matching works as in the stock key query,
    // but against news_subjects.
    @Override
    public Flow<List<NewsDetailedDto>> getNewsInSectionBySubject(final NewsSectionDto section,
            final List<? extends NewsLanguageDto> languages, final String subject) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tSELECT DISTINCT n.*");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tFROM news n");
        _stringBuilder.append("\n");
        // news_subjects is aliased s, just as news_stock_keys is in the stock key query. The alias
        // only has meaning inside this SQL string.
        _stringBuilder.append("\t\t\tJOIN news_subjects s");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tWHERE n.section = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND n.language IN (");
        final int _inputSize = languages.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The join condition and the subject filter come after the language list. For two
        // languages the tail reads IN (?,?) AND n.newsId = s.newsId AND s.subject = ?.
        _stringBuilder.append(" AND n.newsId = s.newsId AND s.subject = ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t");
        final String _sql = _stringBuilder.toString();
        // Section and subject make two fixed arguments. One language gives 3 in total, with the
        // subject at position 3.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (section == null) {
            _statement.bindNull(_argIndex);
        } else {
            final String _tmp = __NewsSectionDto_enumToString(section);
            _statement.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        for (NewsLanguageDto _item : languages) {
            final String _tmp_1 = __roomConverters.newsLanguageToString(_item);
            if (_tmp_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp_1);
            }
            _argIndex++;
        }
        _argIndex = 2 + _inputSize;
        // A null subject binds NULL, which matches no subject row, so every emission is empty.
        if (subject == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subject);
        }
        // Any write to news_subjects reruns this query, so adding a subject row can make a news
        // item appear in the next emission.
        return CoroutinesRoom.createFlow(__db, true, new String[] {"news_images","news_regions","news_stock_keys","news_subjects","news"}, new Callable<List<NewsDetailedDto>>() {
            @NonNull
            @Override
            public List<NewsDetailedDto> call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                        final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
                        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
                        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                        final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsId");
                        final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
                        final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                        final int _cursorIndexOfProviderLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "providerLogo");
                        final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
                        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                        final LongSparseArray<ArrayList<NewsImageDto>> _collectionNewsImages = new LongSparseArray<ArrayList<NewsImageDto>>();
                        final LongSparseArray<ArrayList<NewsRegionDto>> _collectionNewsRegions = new LongSparseArray<ArrayList<NewsRegionDto>>();
                        final LongSparseArray<ArrayList<NewsStockKeyDto>> _collectionNewsStockKeys = new LongSparseArray<ArrayList<NewsStockKeyDto>>();
                        final LongSparseArray<ArrayList<NewsSubjectDto>> _collectionNewsSubjects = new LongSparseArray<ArrayList<NewsSubjectDto>>();
                        // First pass over the distinct news rows: one empty list per child table
                        // per news id.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsImageDto> _tmpRelationArray = _collectionNewsImages.get(_tmpKey);
                            if (_tmpRelationArray == null) {
                                _tmpRelationArray = new ArrayList<NewsImageDto>();
                                _collectionNewsImages.put(_tmpKey, _tmpRelationArray);
                            }
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsRegionDto> _tmpRelationArray_1 = _collectionNewsRegions.get(_tmpKey_1);
                            if (_tmpRelationArray_1 == null) {
                                _tmpRelationArray_1 = new ArrayList<NewsRegionDto>();
                                _collectionNewsRegions.put(_tmpKey_1, _tmpRelationArray_1);
                            }
                            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsStockKeyDto> _tmpRelationArray_2 = _collectionNewsStockKeys.get(_tmpKey_2);
                            if (_tmpRelationArray_2 == null) {
                                _tmpRelationArray_2 = new ArrayList<NewsStockKeyDto>();
                                _collectionNewsStockKeys.put(_tmpKey_2, _tmpRelationArray_2);
                            }
                            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsSubjectDto> _tmpRelationArray_3 = _collectionNewsSubjects.get(_tmpKey_3);
                            if (_tmpRelationArray_3 == null) {
                                _tmpRelationArray_3 = new ArrayList<NewsSubjectDto>();
                                _collectionNewsSubjects.put(_tmpKey_3, _tmpRelationArray_3);
                            }
                        }
                        // A Cursor keeps a single position, and the key-collecting loop left it
                        // after the last row. The rewind lets the building loop start over.
                        _cursor.moveToPosition(-1);
                        __fetchRelationshipnewsImagesAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsImageDto(_collectionNewsImages);
                        __fetchRelationshipnewsRegionsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsRegionDto(_collectionNewsRegions);
                        __fetchRelationshipnewsStockKeysAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsStockKeyDto(_collectionNewsStockKeys);
                        __fetchRelationshipnewsSubjectsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsSubjectDto(_collectionNewsSubjects);
                        final List<NewsDetailedDto> _result = new ArrayList<NewsDetailedDto>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final NewsDto _tmpNewsDto;
                            final String _tmpBody;
                            if (_cursor.isNull(_cursorIndexOfBody)) {
                                _tmpBody = null;
                            } else {
                                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                            }
                            final String _tmpHeadline;
                            if (_cursor.isNull(_cursorIndexOfHeadline)) {
                                _tmpHeadline = null;
                            } else {
                                _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
                            }
                            final boolean _tmpIsRead;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                            _tmpIsRead = _tmp_1 != 0;
                            final String _tmpLanguage;
                            if (_cursor.isNull(_cursorIndexOfLanguage)) {
                                _tmpLanguage = null;
                            } else {
                                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                            }
                            final int _tmpNewsId;
                            _tmpNewsId = _cursor.getInt(_cursorIndexOfNewsId);
                            final boolean _tmpPremium;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfPremium);
                            _tmpPremium = _tmp_2 != 0;
                            final String _tmpProvider;
                            if (_cursor.isNull(_cursorIndexOfProvider)) {
                                _tmpProvider = null;
                            } else {
                                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                            }
                            final String _tmpProviderLogo;
                            if (_cursor.isNull(_cursorIndexOfProviderLogo)) {
                                _tmpProviderLogo = null;
                            } else {
                                _tmpProviderLogo = _cursor.getString(_cursorIndexOfProviderLogo);
                            }
                            final String _tmpSection;
                            if (_cursor.isNull(_cursorIndexOfSection)) {
                                _tmpSection = null;
                            } else {
                                _tmpSection = _cursor.getString(_cursorIndexOfSection);
                            }
                            final long _tmpTimestamp;
                            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                            // The NewsDto is built from the ten news columns in constructor order;
                            // the child lists from the maps follow.
                            _tmpNewsDto = new NewsDto(_tmpBody,_tmpHeadline,_tmpIsRead,_tmpLanguage,_tmpNewsId,_tmpPremium,_tmpProvider,_tmpProviderLogo,_tmpSection,_tmpTimestamp);
                            final ArrayList<NewsImageDto> _tmpImagesCollection;
                            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsImageDto> _tmpCollection = _collectionNewsImages.get(_tmpKey_4);
                            if (_tmpCollection != null) {
                                _tmpImagesCollection = _tmpCollection;
                            } else {
                                _tmpImagesCollection = new ArrayList<NewsImageDto>();
                            }
                            final ArrayList<NewsRegionDto> _tmpRegionsCollection;
                            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsRegionDto> _tmpCollection_1 = _collectionNewsRegions.get(_tmpKey_5);
                            if (_tmpCollection_1 != null) {
                                _tmpRegionsCollection = _tmpCollection_1;
                            } else {
                                _tmpRegionsCollection = new ArrayList<NewsRegionDto>();
                            }
                            final ArrayList<NewsStockKeyDto> _tmpStockKeysCollection;
                            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsStockKeyDto> _tmpCollection_2 = _collectionNewsStockKeys.get(_tmpKey_6);
                            if (_tmpCollection_2 != null) {
                                _tmpStockKeysCollection = _tmpCollection_2;
                            } else {
                                _tmpStockKeysCollection = new ArrayList<NewsStockKeyDto>();
                            }
                            final ArrayList<NewsSubjectDto> _tmpSubjectsCollection;
                            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsSubjectDto> _tmpCollection_3 = _collectionNewsSubjects.get(_tmpKey_7);
                            if (_tmpCollection_3 != null) {
                                _tmpSubjectsCollection = _tmpCollection_3;
                            } else {
                                _tmpSubjectsCollection = new ArrayList<NewsSubjectDto>();
                            }
                            // Each detailed item gets the full subject list of its news id,
                            // including subjects other than the one searched for.
                            final NewsDetailedDto _item_1 = new NewsDetailedDto(_tmpNewsDto,_tmpImagesCollection,_tmpRegionsCollection,_tmpStockKeysCollection,_tmpSubjectsCollection);
                            _result.add(_item_1);
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Emits the news in a section and language set that are linked to the given region through
    // news_regions, and emits again on changes to any of the five tables.
    @Override
    public Flow<List<NewsDetailedDto>> getNewsInSectionByRegion(final NewsSectionDto section,
            final List<? extends NewsLanguageDto> languages, final String region) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tSELECT DISTINCT n.*");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tFROM news n");
        _stringBuilder.append("\n");
        // The regions table is aliased r. n.* still limits the output to news columns, so the
        // shared row-reading code works unchanged.
        _stringBuilder.append("\t\t\tJOIN news_regions r");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tWHERE n.section = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND n.language IN (");
        final int _inputSize = languages.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The region filter follows the language list. With an empty language list the whole WHERE
        // clause is false, so the region bound at position 2 has no effect on the result.
        _stringBuilder.append(" AND n.newsId = r.newsId AND r.region = ");
        _stringBuilder.append("?");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t");
        final String _sql = _stringBuilder.toString();
        // Two fixed slots plus the languages: 4 languages give 6 arguments, with the region last
        // at position 6.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (section == null) {
            _statement.bindNull(_argIndex);
        } else {
            final String _tmp = __NewsSectionDto_enumToString(section);
            _statement.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        for (NewsLanguageDto _item : languages) {
            final String _tmp_1 = __roomConverters.newsLanguageToString(_item);
            if (_tmp_1 == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp_1);
            }
            _argIndex++;
        }
        // 2 + size points to the slot after the last language, which is the final ? in the string.
        _argIndex = 2 + _inputSize;
        if (region == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, region);
        }
        // Watches the same five tables as the other readers, so a region row written through
        // upsertRegions reruns this query.
        return CoroutinesRoom.createFlow(__db, true, new String[] {"news_images","news_regions","news_stock_keys","news_subjects","news"}, new Callable<List<NewsDetailedDto>>() {
            @NonNull
            @Override
            public List<NewsDetailedDto> call() throws Exception {
                // The transaction ties the news query to the four child fetches that follow, so
                // they all read one consistent state.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                        final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
                        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
                        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                        final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsId");
                        final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
                        final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                        final int _cursorIndexOfProviderLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "providerLogo");
                        final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
                        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                        final LongSparseArray<ArrayList<NewsImageDto>> _collectionNewsImages = new LongSparseArray<ArrayList<NewsImageDto>>();
                        final LongSparseArray<ArrayList<NewsRegionDto>> _collectionNewsRegions = new LongSparseArray<ArrayList<NewsRegionDto>>();
                        final LongSparseArray<ArrayList<NewsStockKeyDto>> _collectionNewsStockKeys = new LongSparseArray<ArrayList<NewsStockKeyDto>>();
                        final LongSparseArray<ArrayList<NewsSubjectDto>> _collectionNewsSubjects = new LongSparseArray<ArrayList<NewsSubjectDto>>();
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsImageDto> _tmpRelationArray = _collectionNewsImages.get(_tmpKey);
                            if (_tmpRelationArray == null) {
                                _tmpRelationArray = new ArrayList<NewsImageDto>();
                                _collectionNewsImages.put(_tmpKey, _tmpRelationArray);
                            }
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsRegionDto> _tmpRelationArray_1 = _collectionNewsRegions.get(_tmpKey_1);
                            if (_tmpRelationArray_1 == null) {
                                _tmpRelationArray_1 = new ArrayList<NewsRegionDto>();
                                _collectionNewsRegions.put(_tmpKey_1, _tmpRelationArray_1);
                            }
                            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsStockKeyDto> _tmpRelationArray_2 = _collectionNewsStockKeys.get(_tmpKey_2);
                            if (_tmpRelationArray_2 == null) {
                                _tmpRelationArray_2 = new ArrayList<NewsStockKeyDto>();
                                _collectionNewsStockKeys.put(_tmpKey_2, _tmpRelationArray_2);
                            }
                            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsSubjectDto> _tmpRelationArray_3 = _collectionNewsSubjects.get(_tmpKey_3);
                            if (_tmpRelationArray_3 == null) {
                                _tmpRelationArray_3 = new ArrayList<NewsSubjectDto>();
                                _collectionNewsSubjects.put(_tmpKey_3, _tmpRelationArray_3);
                            }
                        }
                        // Rewinding lets the second loop revisit the rows after the child lists
                        // are filled.
                        _cursor.moveToPosition(-1);
                        __fetchRelationshipnewsImagesAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsImageDto(_collectionNewsImages);
                        __fetchRelationshipnewsRegionsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsRegionDto(_collectionNewsRegions);
                        __fetchRelationshipnewsStockKeysAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsStockKeyDto(_collectionNewsStockKeys);
                        __fetchRelationshipnewsSubjectsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsSubjectDto(_collectionNewsSubjects);
                        // One result per news row returned by the DISTINCT query.
                        final List<NewsDetailedDto> _result = new ArrayList<NewsDetailedDto>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final NewsDto _tmpNewsDto;
                            final String _tmpBody;
                            if (_cursor.isNull(_cursorIndexOfBody)) {
                                _tmpBody = null;
                            } else {
                                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                            }
                            final String _tmpHeadline;
                            if (_cursor.isNull(_cursorIndexOfHeadline)) {
                                _tmpHeadline = null;
                            } else {
                                _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
                            }
                            final boolean _tmpIsRead;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
                            _tmpIsRead = _tmp_1 != 0;
                            final String _tmpLanguage;
                            if (_cursor.isNull(_cursorIndexOfLanguage)) {
                                _tmpLanguage = null;
                            } else {
                                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                            }
                            final int _tmpNewsId;
                            _tmpNewsId = _cursor.getInt(_cursorIndexOfNewsId);
                            final boolean _tmpPremium;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfPremium);
                            _tmpPremium = _tmp_2 != 0;
                            final String _tmpProvider;
                            if (_cursor.isNull(_cursorIndexOfProvider)) {
                                _tmpProvider = null;
                            } else {
                                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                            }
                            final String _tmpProviderLogo;
                            if (_cursor.isNull(_cursorIndexOfProviderLogo)) {
                                _tmpProviderLogo = null;
                            } else {
                                _tmpProviderLogo = _cursor.getString(_cursorIndexOfProviderLogo);
                            }
                            final String _tmpSection;
                            if (_cursor.isNull(_cursorIndexOfSection)) {
                                _tmpSection = null;
                            } else {
                                _tmpSection = _cursor.getString(_cursorIndexOfSection);
                            }
                            final long _tmpTimestamp;
                            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                            // NewsDto holds only the news columns. The region used in the filter
                            // is not stored on it, but the regions list attached below holds all
                            // regions of the item.
                            _tmpNewsDto = new NewsDto(_tmpBody,_tmpHeadline,_tmpIsRead,_tmpLanguage,_tmpNewsId,_tmpPremium,_tmpProvider,_tmpProviderLogo,_tmpSection,_tmpTimestamp);
                            final ArrayList<NewsImageDto> _tmpImagesCollection;
                            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsImageDto> _tmpCollection = _collectionNewsImages.get(_tmpKey_4);
                            if (_tmpCollection != null) {
                                _tmpImagesCollection = _tmpCollection;
                            } else {
                                _tmpImagesCollection = new ArrayList<NewsImageDto>();
                            }
                            final ArrayList<NewsRegionDto> _tmpRegionsCollection;
                            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsRegionDto> _tmpCollection_1 = _collectionNewsRegions.get(_tmpKey_5);
                            if (_tmpCollection_1 != null) {
                                _tmpRegionsCollection = _tmpCollection_1;
                            } else {
                                _tmpRegionsCollection = new ArrayList<NewsRegionDto>();
                            }
                            final ArrayList<NewsStockKeyDto> _tmpStockKeysCollection;
                            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsStockKeyDto> _tmpCollection_2 = _collectionNewsStockKeys.get(_tmpKey_6);
                            if (_tmpCollection_2 != null) {
                                _tmpStockKeysCollection = _tmpCollection_2;
                            } else {
                                _tmpStockKeysCollection = new ArrayList<NewsStockKeyDto>();
                            }
                            final ArrayList<NewsSubjectDto> _tmpSubjectsCollection;
                            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsSubjectDto> _tmpCollection_3 = _collectionNewsSubjects.get(_tmpKey_7);
                            if (_tmpCollection_3 != null) {
                                _tmpSubjectsCollection = _tmpCollection_3;
                            } else {
                                _tmpSubjectsCollection = new ArrayList<NewsSubjectDto>();
                            }
                            final NewsDetailedDto _item_1 = new NewsDetailedDto(_tmpNewsDto,_tmpImagesCollection,_tmpRegionsCollection,_tmpStockKeysCollection,_tmpSubjectsCollection);
                            _result.add(_item_1);
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Emits the single news item with the given id, with its four child lists, or null when no
    // such row exists. It emits again on any change to the five tables, including writes that
    // delete or create that row.
    @Override
    public Flow<NewsDetailedDto> getNewsById(final int newsId) {
        // LIMIT 1 caps the result at one row, so the collection loop below adds at most one key to
        // each map.
        final String _sql = "SELECT * FROM news WHERE newsId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id is bound as a long, which leaves its value unchanged.
        _statement.bindLong(_argIndex, newsId);
        // Nullable result type: unlike the list readers, this callable can return null, and the
        // flow passes that null on to collectors.
        return CoroutinesRoom.createFlow(__db, true, new String[] {"news_images","news_regions","news_stock_keys","news_subjects","news"}, new Callable<NewsDetailedDto>() {
            @Override
            @Nullable
            public NewsDetailedDto call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                        final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
                        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
                        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                        final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsId");
                        final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
                        final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                        final int _cursorIndexOfProviderLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "providerLogo");
                        final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
                        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                        final LongSparseArray<ArrayList<NewsImageDto>> _collectionNewsImages = new LongSparseArray<ArrayList<NewsImageDto>>();
                        final LongSparseArray<ArrayList<NewsRegionDto>> _collectionNewsRegions = new LongSparseArray<ArrayList<NewsRegionDto>>();
                        final LongSparseArray<ArrayList<NewsStockKeyDto>> _collectionNewsStockKeys = new LongSparseArray<ArrayList<NewsStockKeyDto>>();
                        final LongSparseArray<ArrayList<NewsSubjectDto>> _collectionNewsSubjects = new LongSparseArray<ArrayList<NewsSubjectDto>>();
                        // Key pass as in the list readers. With zero rows it adds nothing, and
                        // each fetch helper then returns at once on its empty map.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsImageDto> _tmpRelationArray = _collectionNewsImages.get(_tmpKey);
                            if (_tmpRelationArray == null) {
                                _tmpRelationArray = new ArrayList<NewsImageDto>();
                                _collectionNewsImages.put(_tmpKey, _tmpRelationArray);
                            }
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsRegionDto> _tmpRelationArray_1 = _collectionNewsRegions.get(_tmpKey_1);
                            if (_tmpRelationArray_1 == null) {
                                _tmpRelationArray_1 = new ArrayList<NewsRegionDto>();
                                _collectionNewsRegions.put(_tmpKey_1, _tmpRelationArray_1);
                            }
                            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsStockKeyDto> _tmpRelationArray_2 = _collectionNewsStockKeys.get(_tmpKey_2);
                            if (_tmpRelationArray_2 == null) {
                                _tmpRelationArray_2 = new ArrayList<NewsStockKeyDto>();
                                _collectionNewsStockKeys.put(_tmpKey_2, _tmpRelationArray_2);
                            }
                            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfNewsId);
                            ArrayList<NewsSubjectDto> _tmpRelationArray_3 = _collectionNewsSubjects.get(_tmpKey_3);
                            if (_tmpRelationArray_3 == null) {
                                _tmpRelationArray_3 = new ArrayList<NewsSubjectDto>();
                                _collectionNewsSubjects.put(_tmpKey_3, _tmpRelationArray_3);
                            }
                        }
                        // moveToFirst below would reposition the cursor by itself; the rewind
                        // keeps the same sequence of steps as the list readers.
                        _cursor.moveToPosition(-1);
                        __fetchRelationshipnewsImagesAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsImageDto(_collectionNewsImages);
                        __fetchRelationshipnewsRegionsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsRegionDto(_collectionNewsRegions);
                        __fetchRelationshipnewsStockKeysAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsStockKeyDto(_collectionNewsStockKeys);
                        __fetchRelationshipnewsSubjectsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsSubjectDto(_collectionNewsSubjects);
                        // Declared final and assigned on both branches, so the compiler enforces
                        // that every path sets either an item or null.
                        final NewsDetailedDto _result;
                        // moveToFirst returns false on an empty cursor. That is the only case that
                        // yields a null emission.
                        if (_cursor.moveToFirst()) {
                            final NewsDto _tmpNewsDto;
                            final String _tmpBody;
                            if (_cursor.isNull(_cursorIndexOfBody)) {
                                _tmpBody = null;
                            } else {
                                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                            }
                            final String _tmpHeadline;
                            if (_cursor.isNull(_cursorIndexOfHeadline)) {
                                _tmpHeadline = null;
                            } else {
                                _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
                            }
                            final boolean _tmpIsRead;
                            final int _tmp;
                            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                            _tmpIsRead = _tmp != 0;
                            final String _tmpLanguage;
                            if (_cursor.isNull(_cursorIndexOfLanguage)) {
                                _tmpLanguage = null;
                            } else {
                                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                            }
                            final int _tmpNewsId;
                            _tmpNewsId = _cursor.getInt(_cursorIndexOfNewsId);
                            final boolean _tmpPremium;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfPremium);
                            _tmpPremium = _tmp_1 != 0;
                            final String _tmpProvider;
                            if (_cursor.isNull(_cursorIndexOfProvider)) {
                                _tmpProvider = null;
                            } else {
                                _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                            }
                            final String _tmpProviderLogo;
                            if (_cursor.isNull(_cursorIndexOfProviderLogo)) {
                                _tmpProviderLogo = null;
                            } else {
                                _tmpProviderLogo = _cursor.getString(_cursorIndexOfProviderLogo);
                            }
                            final String _tmpSection;
                            if (_cursor.isNull(_cursorIndexOfSection)) {
                                _tmpSection = null;
                            } else {
                                _tmpSection = _cursor.getString(_cursorIndexOfSection);
                            }
                            final long _tmpTimestamp;
                            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                            _tmpNewsDto = new NewsDto(_tmpBody,_tmpHeadline,_tmpIsRead,_tmpLanguage,_tmpNewsId,_tmpPremium,_tmpProvider,_tmpProviderLogo,_tmpSection,_tmpTimestamp);
                            final ArrayList<NewsImageDto> _tmpImagesCollection;
                            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsImageDto> _tmpCollection = _collectionNewsImages.get(_tmpKey_4);
                            if (_tmpCollection != null) {
                                _tmpImagesCollection = _tmpCollection;
                            } else {
                                _tmpImagesCollection = new ArrayList<NewsImageDto>();
                            }
                            final ArrayList<NewsRegionDto> _tmpRegionsCollection;
                            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsRegionDto> _tmpCollection_1 = _collectionNewsRegions.get(_tmpKey_5);
                            if (_tmpCollection_1 != null) {
                                _tmpRegionsCollection = _tmpCollection_1;
                            } else {
                                _tmpRegionsCollection = new ArrayList<NewsRegionDto>();
                            }
                            final ArrayList<NewsStockKeyDto> _tmpStockKeysCollection;
                            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsStockKeyDto> _tmpCollection_2 = _collectionNewsStockKeys.get(_tmpKey_6);
                            if (_tmpCollection_2 != null) {
                                _tmpStockKeysCollection = _tmpCollection_2;
                            } else {
                                _tmpStockKeysCollection = new ArrayList<NewsStockKeyDto>();
                            }
                            final ArrayList<NewsSubjectDto> _tmpSubjectsCollection;
                            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfNewsId);
                            final ArrayList<NewsSubjectDto> _tmpCollection_3 = _collectionNewsSubjects.get(_tmpKey_7);
                            if (_tmpCollection_3 != null) {
                                _tmpSubjectsCollection = _tmpCollection_3;
                            } else {
                                _tmpSubjectsCollection = new ArrayList<NewsSubjectDto>();
                            }
                            // Builds the item from the one row and the lists the helpers filled
                            // for its id.
                            _result = new NewsDetailedDto(_tmpNewsDto,_tmpImagesCollection,_tmpRegionsCollection,_tmpStockKeysCollection,_tmpSubjectsCollection);
                        } else {
                            _result = null;
                        }
                        // Reached with either a built item or null, so a missing row still ends
                        // the transaction normally.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Deletes the news rows whose section is in sections and whose id is not in newsToKeep, in one
    // transaction. With an empty newsToKeep the clause is NOT IN (), which is true for every row,
    // so all news in those sections is deleted. With empty sections, IN () matches nothing and
    // nothing is deleted.
    @Override
    public void deleteOldNewsInSections(final List<String> sections,
            final List<Integer> newsToKeep) {
        // This write blocks, so it has the same guard against a suspending transaction as the
        // other write methods.
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Two placeholder lists are built: one ? per section, then one ? per id to keep. For
        // sections A and B and ids 1, 2 and 3, the SQL ends IN (?,?) AND newsId NOT IN (?,?,?).
        _stringBuilder.append("DELETE FROM news WHERE section IN (");
        final int _inputSize = sections.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND newsId NOT IN (");
        final int _inputSize_1 = newsToKeep.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled directly rather than taken from the query pool, because this statement runs
        // once and nothing observes it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Sections are bound as given, with no enum conversion, so they must be spelled like the
        // stored section names to match. A null entry binds NULL and matches nothing.
        for (String _item : sections) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The ids start right after the sections: with 2 sections, the first id goes to position
        // 3.
        _argIndex = 1 + _inputSize;
        for (Integer _item_1 : newsToKeep) {
            // Each Integer is unboxed to long for binding. A null entry in newsToKeep throws
            // NullPointerException here, before the delete runs.
            _stmt.bindLong(_argIndex, _item_1);
            _argIndex++;
        }
        // The statement is fully bound before the transaction begins; only the execution runs
        // inside it.
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows; this method returns nothing
            // to its caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns an empty list, so Room is told of no converter classes to supply to this DAO. The
    // RoomConverters it uses is built by its own field initializer.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Maps a section enum to the exact text compared against the section column. The switch lists
    // five constants. Any other constant reaches default and throws IllegalArgumentException, so a
    // new enum value must be added here before it can be queried.
    private String __NewsSectionDto_enumToString(final NewsSectionDto _value) {
        // A null section gives null. The section readers check for null first and bind NULL
        // themselves, so they never reach this branch.
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case AGENDA: return "AGENDA";
            case DAILY_TOP_NEWS: return "DAILY_TOP_NEWS";
            case GLOBAL: return "GLOBAL";
            case MARKET_RUMORS: return "MARKET_RUMORS";
            case QUOTE: return "QUOTE";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Fills the per-id image lists in _map from news_images. It appends to the lists already in
    // the map and never replaces them, so the lists the caller holds see the new rows. Ids without
    // images keep their empty list.
    private void __fetchRelationshipnewsImagesAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsImageDto(
            @NonNull final LongSparseArray<ArrayList<NewsImageDto>> _map) {
        // No ids means no query. The readers reach this when their main query returned no rows.
        if (_map.isEmpty()) {
            return;
        }
        // Query in batches of 999 keys to stay within SQLite's bound-variable limit
        if (_map.size() > 999) {
            // Batches reuse one map of at most 999 entries. Its values are the caller's own list
            // objects, so each recursive call fills the caller's lists directly.
            final LongSparseArray<ArrayList<NewsImageDto>> _tmpInnerMap = new LongSparseArray<ArrayList<NewsImageDto>>(999);
            int _tmpIndex = 0;
            // For 2500 ids, the loop calls itself after ids 999 and 1998 and clears the batch each
            // time; the last 502 ids are sent by the check after the loop.
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // keyAt and valueAt walk the sparse array by index, which follows ascending key
                // order.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipnewsImagesAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsImageDto(_tmpInnerMap);
                    // Clearing drops the batch's references, not the lists, which the caller's map
                    // still holds.
                    _tmpInnerMap.clear();
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipnewsImagesAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsImageDto(_tmpInnerMap);
            }
            // The whole map has been handled in batches, so the single-query code below must not
            // run for it.
            return;
        }
        // A single batch of at most 999 ids becomes one IN list with a ? per id; three ids give IN
        // (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `imageName`,`newsId` FROM `news_images` WHERE `newsId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count is just the ids, since this query has no other placeholders.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the ids at positions 1 to n in the sparse array's key order.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Runs inside the caller's transaction, because every reader calls the helpers between
        // beginTransaction and endTransaction.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // If the result has no newsId column, no row can be matched to an id, so the helper
            // returns and the lists stay empty.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "newsId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Fixed indexes follow the SELECT list: imageName is column 0 and newsId is column 1.
            // Reordering the SQL columns requires changing these.
            final int _cursorIndexOfImageName = 0;
            final int _cursorIndexOfNewsId = 1;
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Each row is assigned by its newsId; a row whose id is not in this batch map is
                // skipped.
                final ArrayList<NewsImageDto> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final String _tmpImageName;
                    if (_cursor.isNull(_cursorIndexOfImageName)) {
                        _tmpImageName = null;
                    } else {
                        _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
                    }
                    final int _tmpNewsId;
                    _tmpNewsId = _cursor.getInt(_cursorIndexOfNewsId);
                    // NewsImageDto takes the name first, then the id, in the same order as the
                    // SELECT.
                    final NewsImageDto _item_1 = new NewsImageDto(_tmpImageName,_tmpNewsId);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Same batching and filling as the image helper, for news_regions. Each id's list receives one
    // NewsRegionDto per stored region row.
    private void __fetchRelationshipnewsRegionsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsRegionDto(
            @NonNull final LongSparseArray<ArrayList<NewsRegionDto>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Query in batches of 999 keys to stay within SQLite's bound-variable limit
        if (_map.size() > 999) {
            // Batch map used when there are more than 999 ids. For example, 1000 ids become one
            // batch of 999 and a final batch of 1.
            final LongSparseArray<ArrayList<NewsRegionDto>> _tmpInnerMap = new LongSparseArray<ArrayList<NewsRegionDto>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // On the 999th entry the batch is sent and the counter restarts, so no single
                // query binds more than 999 ids.
                if (_tmpIndex == 999) {
                    __fetchRelationshipnewsRegionsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsRegionDto(_tmpInnerMap);
                    _tmpInnerMap.clear();
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipnewsRegionsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsRegionDto(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Region rows are selected as newsId, region, the reverse of the image column order, so
        // the fixed indexes below differ too.
        _stringBuilder.append("SELECT `newsId`,`region` FROM `news_regions` WHERE `newsId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Returns early, with the lists left empty, if the cursor has no newsId column.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "newsId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // newsId is column 0 and region is column 1 here, as listed in the SELECT.
            final int _cursorIndexOfNewsId = 0;
            final int _cursorIndexOfRegion = 1;
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // A null lookup means the row's id is not a key in this call, and the row is
                // ignored.
                final ArrayList<NewsRegionDto> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final int _tmpNewsId;
                    _tmpNewsId = _cursor.getInt(_cursorIndexOfNewsId);
                    final String _tmpRegion;
                    if (_cursor.isNull(_cursorIndexOfRegion)) {
                        _tmpRegion = null;
                    } else {
                        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                    }
                    // The region DTO takes the id first, then the region text, which may be null.
                    final NewsRegionDto _item_1 = new NewsRegionDto(_tmpNewsId,_tmpRegion);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Loads stock key rows for the ids in _map and appends them to the matching lists. All four
    // readers use it, including the one that filters by stock key, so those items still get their
    // full key list.
    private void __fetchRelationshipnewsStockKeysAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsStockKeyDto(
            @NonNull final LongSparseArray<ArrayList<NewsStockKeyDto>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Query in batches of 999 keys to stay within SQLite's bound-variable limit
        if (_map.size() > 999) {
            // More than 999 ids are split as in the other helpers, with the caller's lists as the
            // batch values.
            final LongSparseArray<ArrayList<NewsStockKeyDto>> _tmpInnerMap = new LongSparseArray<ArrayList<NewsStockKeyDto>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipnewsStockKeysAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsStockKeyDto(_tmpInnerMap);
                    _tmpInnerMap.clear();
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipnewsStockKeysAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsStockKeyDto(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Selects the two stored columns, newsId then stockKey, for the ids in the current batch.
        _stringBuilder.append("SELECT `newsId`,`stockKey` FROM `news_stock_keys` WHERE `newsId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "newsId");
            // A missing newsId column ends the helper without touching the lists.
            if (_itemKeyIndex == -1) {
                return;
            }
            // Column 0 is newsId and column 1 is stockKey, fixed by the SELECT order above.
            final int _cursorIndexOfNewsId = 0;
            final int _cursorIndexOfStockKey = 1;
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                final ArrayList<NewsStockKeyDto> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final int _tmpNewsId;
                    _tmpNewsId = _cursor.getInt(_cursorIndexOfNewsId);
                    final String _tmpStockKey;
                    if (_cursor.isNull(_cursorIndexOfStockKey)) {
                        _tmpStockKey = null;
                    } else {
                        _tmpStockKey = _cursor.getString(_cursorIndexOfStockKey);
                    }
                    // Each stock key row adds one DTO to its news id's list, in the order the
                    // cursor returns the rows.
                    final NewsStockKeyDto _item_1 = new NewsStockKeyDto(_tmpNewsId,_tmpStockKey);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    // Loads news_subjects rows for the ids in _map into the lists the caller created, so each
    // detailed item ends with all its subjects.
    private void __fetchRelationshipnewsSubjectsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsSubjectDto(
            @NonNull final LongSparseArray<ArrayList<NewsSubjectDto>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Query in batches of 999 keys to stay within SQLite's bound-variable limit
        if (_map.size() > 999) {
            // More than 999 ids are split the same way, into batches of 999 plus a remainder, each
            // sent through a recursive call.
            final LongSparseArray<ArrayList<NewsSubjectDto>> _tmpInnerMap = new LongSparseArray<ArrayList<NewsSubjectDto>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipnewsSubjectsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsSubjectDto(_tmpInnerMap);
                    _tmpInnerMap.clear();
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                __fetchRelationshipnewsSubjectsAscomMivetixAndroidFrameworkNewsRootDataRoomModelNewsSubjectDto(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Subject rows are read as newsId then subject, for the ids in the batch.
        _stringBuilder.append("SELECT `newsId`,`subject` FROM `news_subjects` WHERE `newsId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Without a newsId column the rows cannot be matched, so the helper returns.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "newsId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Indexes 0 and 1 follow the SELECT order and must be kept in step with it.
            final int _cursorIndexOfNewsId = 0;
            final int _cursorIndexOfSubject = 1;
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                final ArrayList<NewsSubjectDto> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final int _tmpNewsId;
                    _tmpNewsId = _cursor.getInt(_cursorIndexOfNewsId);
                    final String _tmpSubject;
                    if (_cursor.isNull(_cursorIndexOfSubject)) {
                        _tmpSubject = null;
                    } else {
                        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                    }
                    // Appends the subject to its id's list; a NULL subject cell becomes a DTO with
                    // a null subject.
                    final NewsSubjectDto _item_1 = new NewsSubjectDto(_tmpNewsId,_tmpSubject);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
