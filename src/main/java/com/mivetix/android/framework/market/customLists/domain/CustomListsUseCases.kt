package com.mivetix.android.framework.market.customLists.domain

import com.mivetix.android.framework.market.customLists.domain.model.CustomListEntity
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.market.customLists.domain.model.CustomListsEntity
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

@OptIn(ExperimentalCoroutinesApi::class)
class CustomListsUseCases(
    private val repository: CustomListsRepositoryInterface,
    private val profileUseCases: ProfileUseCases,
) {

    /**
     * Personal lists live in the bank account, so a logged-out user has none; pages come from
     * the information site and need no bank login. Logging in or out reloads the lists.
     */
    fun getCustomLists(type: CustomListTypeEntity): Flow<Result<CustomListsEntity>> =
        when (type) {
            CustomListTypeEntity.PERSONAL_LIST -> profileUseCases.isLoggedIn()
                .distinctUntilChanged()
                .flatMapLatest { isLoggedIn ->
                    if (isLoggedIn) repository.getCustomLists(type)
                    else flowOf(Result.success(CustomListsEntity(emptyList(), null)))
                }

            CustomListTypeEntity.PERSONAL_PAGE -> repository.getCustomLists(type)
        }

    /** Blank names are refused; the name is trimmed before saving. */
    fun renameCustomList(customList: CustomListEntity, name: String): Flow<Result<Unit>> {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return flowOf(Result.failure(IllegalArgumentException("The name of a list cannot be blank")))
        return repository.renameCustomList(customList, trimmed)
    }

    fun deleteCustomList(customList: CustomListEntity): Flow<Result<Unit>> = repository.deleteCustomList(customList)

    fun setLastSelectedCustomList(customList: CustomListEntity) = repository.setLastSelectedCustomList(customList)
}
