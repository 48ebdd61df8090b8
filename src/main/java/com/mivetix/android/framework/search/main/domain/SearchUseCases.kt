/*
 * Exposes search features as flows built on a search repository, login state from the profile
 * repository and the current white label. Search history comes back sorted by its order value, and
 * the filter types depend on both the regulatory authority and the white label. The saved search
 * type is checked against those filter types. Both search methods read the login state once per
 * collection, pass it to the repository and remove repeated quotes from the response. Saving and
 * resetting history and saving the type go straight to the repository.
 */
package com.mivetix.android.framework.search.main.domain

import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.profile.domain.ProfileRepositoryInterface
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import com.mivetix.android.framework.search.main.domain.model.SearchDerivativeParametersEntity
import com.mivetix.android.framework.search.main.domain.model.SearchHistoryEntity
import com.mivetix.android.framework.search.main.domain.model.SearchParametersEntity
import com.mivetix.android.framework.search.main.domain.model.SearchResponseEntity
import com.mivetix.android.framework.search.main.domain.model.SearchTypeEntity
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext

class SearchUseCases(
    private val searchRepository: SearchRepositoryInterface,
    private val profileRepository: ProfileRepositoryInterface,
    private val whiteLabelUseCases: WhiteLabelUseCases
) {

    /**
     * Each list the repository emits is sorted again on Dispatchers.Default. sortedBy is stable,
     * so entries with equal order keep the order the repository gave them.
     */
    fun getSearchHistory(): Flow<List<SearchHistoryEntity>> {
        return searchRepository.getSearchHistory()
            .map { searchHistories ->
                withContext(Dispatchers.Default) {
                    searchHistories.sortedBy { it.order }
                }
            }
    }

    /**
     * The when is used as a value, so it must cover every RegulatoryAuthorityEntity; adding an
     * authority needs a new branch here. The list is rebuilt on each white-label emission.
     */
    fun getFilterTypes(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<List<SearchTypeEntity>> =
        whiteLabelUseCases.getWhiteLabel().map { whiteLabel ->
            when (regulatoryAuthority) {
                // CRYPTO, OPTION and FUTURE are added only for the MIVETIX white label. takeIf
                // gives null otherwise, and listOfNotNull drops it.
                RegulatoryAuthorityEntity.EUROPE -> listOfNotNull(
                    SearchTypeEntity.SHARE,
                    SearchTypeEntity.INDEX,
                    SearchTypeEntity.CURRENCY,
                    SearchTypeEntity.CRYPTO.takeIf { whiteLabel == WhiteLabelEntity.MIVETIX },
                    SearchTypeEntity.WARRANT,
                    SearchTypeEntity.WARRANT_KNOCK_OUT,
                    SearchTypeEntity.MINI_FUTURE,
                    SearchTypeEntity.OTHER_STRUCTURED_PRODUCT,
                    SearchTypeEntity.OPTION.takeIf { whiteLabel == WhiteLabelEntity.MIVETIX },
                    SearchTypeEntity.FUTURE.takeIf { whiteLabel == WhiteLabelEntity.MIVETIX },
                    SearchTypeEntity.ETF,
                    SearchTypeEntity.FUND,
                    SearchTypeEntity.COMMODITY,
                    SearchTypeEntity.ALL,
                )

                // This list is the same as EUROPE's plus BOND, with ALL kept last in both lists.
                RegulatoryAuthorityEntity.SWITZERLAND -> listOfNotNull(
                    SearchTypeEntity.SHARE,
                    SearchTypeEntity.INDEX,
                    SearchTypeEntity.CURRENCY,
                    SearchTypeEntity.CRYPTO.takeIf { whiteLabel == WhiteLabelEntity.MIVETIX },
                    SearchTypeEntity.WARRANT,
                    SearchTypeEntity.WARRANT_KNOCK_OUT,
                    SearchTypeEntity.MINI_FUTURE,
                    SearchTypeEntity.OTHER_STRUCTURED_PRODUCT,
                    SearchTypeEntity.OPTION.takeIf { whiteLabel == WhiteLabelEntity.MIVETIX },
                    SearchTypeEntity.FUTURE.takeIf { whiteLabel == WhiteLabelEntity.MIVETIX },
                    SearchTypeEntity.ETF,
                    SearchTypeEntity.FUND,
                    SearchTypeEntity.COMMODITY,
                    SearchTypeEntity.BOND,
                    SearchTypeEntity.ALL,
                )
            }
        }

    fun getSearchResults(searchParameters: SearchParametersEntity): Flow<Result<SearchResponseEntity>> =
        flow {
            // first() takes only the login state at the time the flow is collected. A later login
            // change does not rerun this search; only a new collection reads the state again.
            val isLoggedIn = profileRepository.isLoggedIn().first()
            val results = searchRepository.getSearchResults(searchParameters, isLoggedIn)
            // Inside the mapping, distinctBy keeps the first quote result for each quote key, in
            // its original order. For example, results with keys A, B, A become A, B.
            emitAll(
                results.mapResult { searchResultsEntity ->
                    searchResultsEntity.copy(
                        quoteResults = searchResultsEntity.quoteResults.distinctBy { it.quote.key }
                    )
                }
            )
        }

    /**
     * This works like getSearchResults but calls the repository's derivative search, and it
     * removes repeated quote keys in the same way.
     */
    fun getSearchDerivativeResults(searchParameters: SearchDerivativeParametersEntity): Flow<Result<SearchResponseEntity>> =
        flow {
            val isLoggedIn = profileRepository.isLoggedIn().first()
            val results = searchRepository.getSearchDerivativeResults(searchParameters, isLoggedIn)
            emitAll(
                results.mapResult { searchResultsEntity ->
                    searchResultsEntity.copy(
                        quoteResults = searchResultsEntity.quoteResults.distinctBy { it.quote.key }
                    )
                }
            )
        }

    /**
     * The repository's return value is passed through unchanged. Nothing here checks for
     * duplicates or sets the order value before saving.
     */
    fun saveSearchHistory(searchHistory: SearchHistoryEntity) =
        searchRepository.saveSearchHistory(searchHistory)

    fun resetSearchHistory() =
        searchRepository.resetSearchHistory()

    /**
     * Unlike the two methods above, this returns Unit. Any change it makes reaches getSearchType
     * only if the repository's getSearchType flow emits the new value.
     */
    fun saveSearchType(searchTypeEntity: SearchTypeEntity) {
        searchRepository.saveSearchType(searchTypeEntity)
    }

    /**
     * A saved type that is not in the current filter list falls back to ALL. For example, a saved
     * CRYPTO becomes ALL when the white label is not MIVETIX. transformLatest cancels the inner
     * collection whenever the filter list changes, so the saved type is always checked against the
     * newest list.
     */
    fun getSearchType(regulatoryAuthority: RegulatoryAuthorityEntity) =
        getFilterTypes(regulatoryAuthority).transformLatest { types ->
            emitAll(
                searchRepository.getSearchType().map { searchTypeEntity ->
                    types.firstOrNull { it == searchTypeEntity } ?: SearchTypeEntity.ALL
                }
            )
        }
}
