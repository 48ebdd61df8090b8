/*
 * Checks the list name before handing creation to the repository.
 */
package com.mivetix.android.framework.quotesV2.createList.domain

import com.mivetix.android.framework.quotesV2.list.domain.model.PersonalListEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CreateListUseCases(private val createListRepository: CreateListRepositoryInterface) {

    /** A blank name is refused before anything is sent. */
    fun createList(name: String, stockKeys: List<String>): Flow<Result<PersonalListEntity>> =
        if (name.isBlank()) {
            flowOf(Result.failure(IllegalArgumentException("The list needs a name")))
        } else {
            // The trimmed name is sent, so "  Tech " creates "Tech". The blank check before this
            // means trimming cannot leave the name empty.
            createListRepository.createList(name.trim(), stockKeys)
        }
}
