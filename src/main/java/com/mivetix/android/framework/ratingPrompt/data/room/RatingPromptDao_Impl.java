/*
 * Records rating-prompt events in the rating_prompt_events table and counts them. recordEvent
 * upserts one event inside a transaction through an adapter that pairs an insert with an update by
 * id. getPastEventsCount returns a Flow that recounts events of one type at or after a given time
 * whenever the table changes. The private enum converter turns each Type into its constant name
 * both when storing an event and when binding the query parameter, so stored and queried values
 * match.
 */
package com.mivetix.android.framework.ratingPrompt.data.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivetix.android.framework.ratingPrompt.data.room.model.RatingPromptEventDto;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RatingPromptDao_Impl implements RatingPromptDao {
  private final RoomDatabase __db;

  private final EntityUpsertionAdapter<RatingPromptEventDto> __upsertionAdapterOfRatingPromptEventDto;

  public RatingPromptDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // An id of 0 becomes NULL through nullif, so the database assigns a new id. time is bound as a
    // long, and type as its constant name, or NULL when absent.
    this.__upsertionAdapterOfRatingPromptEventDto = new EntityUpsertionAdapter<RatingPromptEventDto>(new EntityInsertionAdapter<RatingPromptEventDto>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final RatingPromptEventDto entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTime());
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, __RatingPromptEventDto_Type_enumToString(entity.getType()));
        }
      }

      @NonNull
      @Override
      public String createQuery() {
        return "INSERT INTO `rating_prompt_events` (`id`,`time`,`type`) VALUES (nullif(?, 0),?,?)";
      }
    }, new EntityDeletionOrUpdateAdapter<RatingPromptEventDto>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final RatingPromptEventDto entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTime());
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, __RatingPromptEventDto_Type_enumToString(entity.getType()));
        }
        // Slot 4 fills the WHERE clause, so the update targets the existing row with this entity's
        // id.
        statement.bindLong(4, entity.getId());
      }

      @NonNull
      @Override
      public String createQuery() {
        return "UPDATE `rating_prompt_events` SET `id` = ?,`time` = ?,`type` = ? WHERE `id` = ?";
      }
    });
  }

  @Override
  public void recordEvent(final RatingPromptEventDto event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single event is upserted: it is inserted as new, or written over the row with the same
      // id when the insert hits a unique-key conflict.
      __upsertionAdapterOfRatingPromptEventDto.upsert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<Integer> getPastEventsCount(final RatingPromptEventDto.Type type, final long sinceDateMs) {
    // Counts matching rows with an inclusive lower bound: for sinceDateMs 1000, events at time
    // 1000 and 1500 count but one at 999 does not. The tabs and newlines are only whitespace in
    // the SQL.
    final String _sql = "\n"
            + "\t\tSELECT COUNT(*)\n"
            + "\t\tFROM rating_prompt_events\n"
            + "\t\tWHERE type = ? AND time >= ?\n"
            + "\t\t";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null type binds NULL, which type = ? never matches, so the count is 0.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, RatingPromptDao_Impl.this.__RatingPromptEventDto_Type_enumToString(type));
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, sinceDateMs);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"rating_prompt_events"}, new Callable<Integer>() {
      @Override
      @NonNull
      @SuppressWarnings("deprecation")
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row even when nothing matches; the fallback to 0 covers an empty
          // cursor.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement stays alive across re-runs of the flow and returns to the pool only on
      // garbage collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private String __RatingPromptEventDto_Type_enumToString(final RatingPromptEventDto.Type _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case TRADE: return "TRADE";
      case LOGIN: return "LOGIN";
      case APP_LAUNCH: return "APP_LAUNCH";
      // Any Type constant without a case here throws IllegalArgumentException, on both writes and
      // count queries.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
