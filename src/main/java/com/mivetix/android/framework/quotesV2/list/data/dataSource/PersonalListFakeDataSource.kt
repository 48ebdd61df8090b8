/*
 * Serves personal lists from the shared in-memory store and loads the store from its file on first
 * use. Each write flow changes the store only when collected. getQuotes re-maps the list's keys
 * onto the quotes file whenever the store changes.
 */
package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonListResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalListDto
import com.mivetix.android.framework.quotesV2.list.data.model.QuoteDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Personal lists of the fake environment: the lists and their keys live in
 * [FakePersonalListsStore], the quotes come from quotes/quotes.json.
 */
internal class PersonalListFakeDataSource : PersonalListDataSource, FakeDataSource {

    /** Emits again whenever the list's keys change. */
    override fun getQuotes(personalList: PersonalListDto): Flow<Result<List<QuoteDto>>> =
        FakePersonalListsStore.lists
            .onStart { FakePersonalListsStore.ensureLoaded(this@PersonalListFakeDataSource) }
            .map { FakePersonalListsStore.stockKeys(personalList.id) }
            .flatMapLatest { keys ->
                loadJsonListResult<QuoteDto>(QUOTES_FILE).mapResult { quotes ->
                    keys.mapNotNull { key -> quotes.firstOrNull { it.key == key } }
                }
            }

    override fun addStockKey(stockKey: String, personalList: PersonalListDto): Flow<Result<Boolean>> = flow {
        // Loading first matters: before it the store holds no lists, so the keys would read as
        // empty.
        FakePersonalListsStore.ensureLoaded(this@PersonalListFakeDataSource)
        val keys = FakePersonalListsStore.stockKeys(personalList.id)
        val added = stockKey !in keys
        // New keys go to the end, e.g. [A, B] plus C gives [A, B, C]; a key already in the list
        // changes nothing and emits false.
        if (added) FakePersonalListsStore.setStockKeys(personalList.id, keys + stockKey)
        emit(added)
    }.mapToResult()

    override fun removeStockKey(stockKey: String, personalList: PersonalListDto): Flow<Result<Boolean>> = flow {
        FakePersonalListsStore.ensureLoaded(this@PersonalListFakeDataSource)
        val keys = FakePersonalListsStore.stockKeys(personalList.id)
        val removed = stockKey in keys
        // Removing drops the key wherever it stands, e.g. [A, B, C] minus B gives [A, C].
        if (removed) FakePersonalListsStore.setStockKeys(personalList.id, keys - stockKey)
        emit(removed)
    }.mapToResult()

    /**
     * Unlike the other writes, this flow is not wrapped into a Result.
     */
    override fun setQuotes(quotes: List<QuoteDto>, personalList: PersonalListDto): Flow<Unit> = flow {
        FakePersonalListsStore.ensureLoaded(this@PersonalListFakeDataSource)
        FakePersonalListsStore.setStockKeys(personalList.id, quotes.map(QuoteDto::key))
        emit(Unit)
    }

    override fun createList(name: String): Flow<Result<PersonalListDto>> = flow {
        // Loading first also keeps the new id past the ids from the file: it is the highest id
        // plus one, e.g. 5 after ids 1 and 4, or 1 when no list exists.
        FakePersonalListsStore.ensureLoaded(this@PersonalListFakeDataSource)
        emit(FakePersonalListsStore.create(name))
    }.mapToResult()

    private companion object {
        const val QUOTES_FILE = "quotes/quotes.json"
    }
}
