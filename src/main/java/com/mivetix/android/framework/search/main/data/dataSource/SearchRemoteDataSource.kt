/*
 * Contract for remote search calls. Standard and underlying searches take SearchParametersDto,
 * while derivative searches take their own parameter type. Each call returns a Flow of Result, so
 * callers receive outcomes wrapped as success or failure.
 */
package com.mivetix.android.framework.search.main.data.dataSource

import com.mivetix.android.framework.search.main.data.model.SearchDerivativeParametersDto
import com.mivetix.android.framework.search.main.data.model.SearchDerivativeResultDto
import com.mivetix.android.framework.search.main.data.model.SearchParametersDto
import com.mivetix.android.framework.search.main.data.model.SearchStandardResponseDto
import com.mivetix.android.framework.search.main.data.model.SearchUnderlyingResponseDto
import kotlinx.coroutines.flow.Flow

interface SearchRemoteDataSource {

    fun getSearchResults(searchParameters: SearchParametersDto): Flow<Result<SearchStandardResponseDto>>

    fun getDerivativeSearchResults(searchParameters: SearchDerivativeParametersDto): Flow<Result<SearchDerivativeResultDto>>

    fun getUnderlyingSearchResults(searchParameters: SearchParametersDto): Flow<Result<SearchUnderlyingResponseDto>>
}
