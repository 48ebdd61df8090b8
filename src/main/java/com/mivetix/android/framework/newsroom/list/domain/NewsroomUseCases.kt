/*
 * Provides the list screen's use case: getNewsInSection forwards the section to the repository and
 * adds nothing of its own.
 */
package com.mivetix.android.framework.newsroom.list.domain

import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomSectionEntity
import kotlinx.coroutines.flow.Flow

class NewsroomUseCases(
    private val newsroomRepository: NewsroomRepositoryInterface
) {
    fun getNewsInSection(section: NewsroomSectionEntity): Flow<Result<List<NewsroomEntity>>> =
        newsroomRepository.getNewsInSection(section)
}
