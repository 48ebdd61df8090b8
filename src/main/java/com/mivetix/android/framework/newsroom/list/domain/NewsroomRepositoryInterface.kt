/*
 * Declares the domain contract for the articles of one newsroom section, delivered as a Result
 * flow of the whole list.
 */
package com.mivetix.android.framework.newsroom.list.domain

import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomSectionEntity
import kotlinx.coroutines.flow.Flow

interface NewsroomRepositoryInterface {
    fun getNewsInSection(section: NewsroomSectionEntity): Flow<Result<List<NewsroomEntity>>>
}
