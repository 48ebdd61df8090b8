// Stand-in for androidx.room:room-paging 2.6.1 (no registry here serves that version): the paging
// source that Room's generated DAO code (cards' TransactionDao_Impl) extends. It pages the DAO's
// query with LIMIT/OFFSET, both bound as parameters.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, Value>() {
    protected abstract fun convertRows(cursor: Cursor): List<Value>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        val offset = params.key ?: 0
        val count = sourceQuery.argCount
        val query = RoomSQLiteQuery.acquire("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", count + 2)
        query.copyArgumentsFrom(sourceQuery)
        query.bindLong(count + 1, params.loadSize.toLong())
        query.bindLong(count + 2, offset.toLong())
        val rows = try {
            db.query(query).use { convertRows(it) }
        } finally {
            query.release()
        }
        return LoadResult.Page(
            rows,
            if (offset == 0) null else maxOf(0, offset - params.loadSize),
            if (rows.size < params.loadSize) null else offset + rows.size,
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? = null
}
