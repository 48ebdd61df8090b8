/*
 * Loads the pages lazily from the asset JSON into a companion StateFlow guarded by a mutex. Reads
 * are then served from that flow. Rename and delete replace the whole list, so any open
 * getPersonalPages collector sees each change.
 */
package com.mivetix.android.framework.market.customLists.data.dataSource

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.quotesV2.list.data.model.PersonalPageDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Personal pages of the fake environment, read once from quotes/personal_pages.json and then kept
 * in memory for the app's process, so renaming and deleting work until the app is restarted.
 */
class PersonalPagesFakeDataSource : PersonalPagesDataSource, FakeDataSource {

    /**
     * Every operation loads first, so the order in which they are called does not matter.
     */
    override fun getPersonalPages(): Flow<Result<List<PersonalPageDto>>> = flow {
        ensureLoaded()
        // filterNotNull hides the unloaded null state. The flow never completes, so collectors
        // keep receiving updates.
        emitAll(pages.filterNotNull().map { Result.success(it) })
    }

    override fun renamePersonalPage(personalPage: PersonalPageDto, name: String): Flow<Result<Unit>> = flow {
        ensureLoaded()
        // Every page with the same folder name and identifier is renamed. Other fields, and the
        // page's position in the list, stay as they were.
        pages.value = pages.value.orEmpty().map { page ->
            if (page.isSame(personalPage)) page.copy(pageName = name) else page
        }
        emit(Result.success(Unit))
    }

    override fun deletePersonalPage(personalPage: PersonalPageDto): Flow<Result<Unit>> = flow {
        ensureLoaded()
        // This removes every matching page. When nothing matches, the list is unchanged but is
        // still reassigned.
        pages.value = pages.value.orEmpty().filterNot { it.isSame(personalPage) }
        emit(Result.success(Unit))
    }

    /**
     * The null check sits inside the lock, so concurrent first callers read the file only once.
     */
    private suspend fun ensureLoaded() = mutex.withLock {
        if (pages.value != null) return@withLock
        val json = loadFileAsJsonString(FILE)
        // Type erasure hides the element type, so TypeToken.getParameterized builds
        // List<PersonalPageDto> for Gson.
        pages.value = Services.gson.fromJson(
            json,
            TypeToken.getParameterized(List::class.java, PersonalPageDto::class.java).type,
        )
    }

    /**
     * Pages are identified by folder name and page identifier; the page name is not compared, so a
     * renamed page still matches.
     */
    private fun PersonalPageDto.isSame(other: PersonalPageDto) =
        folderName == other.folderName && pageIdentifier == other.pageIdentifier

    private companion object {
        const val FILE = "quotes/personal_pages.json"

        /** Shared by every instance, so all screens see the same pages. */
        val pages = MutableStateFlow<List<PersonalPageDto>?>(null)
        /**
         * A single lock shared by all instances guards the one-time load.
         */
        val mutex = Mutex()
    }
}
