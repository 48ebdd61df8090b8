package com.mivetix.android.framework.search.main.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadFileAsJsonString
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.search.main.data.model.SearchDerivativeParametersDto
import com.mivetix.android.framework.search.main.data.model.SearchDerivativeResultDto
import com.mivetix.android.framework.search.main.data.model.SearchParametersDto
import com.mivetix.android.framework.search.main.data.model.SearchStandardResponseDto
import com.mivetix.android.framework.search.main.data.model.SearchUnderlyingResponseDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * This class is a mock/fake data source for fake response
 */
class SearchRemoteFakeDataSource : SearchRemoteDataSource, FakeDataSource {

    /**
     * The file is read and parsed again on every collection, so each collector gets its own
     * response object.
     */
    override fun getSearchResults(searchParameters: SearchParametersDto): Flow<Result<SearchStandardResponseDto>> =
        flow {
            val source = loadFileAsJsonString(SEARCH_RESULTS_FILE)
            // Parsing runs on Dispatchers.Default so the JSON work stays off the collector's
            // thread. emit stays outside withContext, because emitting from another context breaks
            // flow context preservation and fails at runtime.
            val result = withContext(Dispatchers.Default) {
                Services.gson.fromJson(source, SearchStandardResponseDto::class.java)
            }
            emit(result)
        }.mapToResult()

    override fun getUnderlyingSearchResults(searchParameters: SearchParametersDto): Flow<Result<SearchUnderlyingResponseDto>> =
        flow {
            val source = loadFileAsJsonString(SEARCH_UNDERLYING_RESULTS_FILE)
            val result = withContext(Dispatchers.Default) {
                Services.gson.fromJson(source, SearchUnderlyingResponseDto::class.java)
            }
            emit(result)
        }.mapToResult()

    override fun getDerivativeSearchResults(searchParameters: SearchDerivativeParametersDto): Flow<Result<SearchDerivativeResultDto>> =
        flow {
            val source = loadFileAsJsonString(SEARCH_DERIVATIVE_RESULTS_FILE)
            val result = withContext(Dispatchers.Default) {
                Services.gson.fromJson(source, SearchDerivativeResultDto::class.java)
            }
            emit(result)
        }.mapToResult()

    private companion object {
        // These paths are passed to loadFileAsJsonString, so moving or renaming a file means
        // updating its constant here.
        private const val SEARCH_RESULTS_FILE = "search/search_results.json"
        private const val SEARCH_UNDERLYING_RESULTS_FILE = "search/search_underlying_results.json"
        private const val SEARCH_DERIVATIVE_RESULTS_FILE = "search/search_derivative_results.json"
    }
}
