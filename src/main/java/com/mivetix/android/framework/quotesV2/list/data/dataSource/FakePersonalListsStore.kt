package com.mivetix.android.framework.quotesV2.list.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalListDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The personal lists of the fake environment and the stock keys of each, read once from
 * quotes/personal_lists.json and then kept in memory for the app's process, so every fake data
 * source sees the same lists.
 */
internal object FakePersonalListsStore {

    private data class StoredList(val id: Long, val name: String, val stockKeys: List<String>)

    private const val FILE = "quotes/personal_lists.json"

    private val mutex = Mutex()
    private var loaded = false

    /** Each list with its stock keys, in creation order. */
    val lists = MutableStateFlow<List<Pair<PersonalListDto, List<String>>>>(emptyList())

    suspend fun ensureLoaded(source: FakeDataSource) = mutex.withLock {
        if (loaded) return@withLock
        val json = source.loadFileAsJsonString(FILE)
        val stored: List<StoredList> = Services.gson.fromJson(
            json,
            TypeToken.getParameterized(List::class.java, StoredList::class.java).type,
        )
        lists.value = stored.map { PersonalListDto(it.id, it.name) to it.stockKeys }
        loaded = true
    }

    fun stockKeys(id: Long): List<String> = lists.value.firstOrNull { it.first.id == id }?.second.orEmpty()

    fun setStockKeys(id: Long, stockKeys: List<String>) {
        lists.value = lists.value.map { if (it.first.id == id) it.first to stockKeys else it }
    }

    fun create(name: String): PersonalListDto {
        val list = PersonalListDto((lists.value.maxOfOrNull { it.first.id } ?: 0L) + 1, name)
        lists.value = lists.value + (list to emptyList())
        return list
    }

    fun rename(id: Long, name: String) {
        lists.value = lists.value.map { if (it.first.id == id) PersonalListDto(id, name) to it.second else it }
    }

    fun delete(id: Long) {
        lists.value = lists.value.filterNot { it.first.id == id }
    }
}
