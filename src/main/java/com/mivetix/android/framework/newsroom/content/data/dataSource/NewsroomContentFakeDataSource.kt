/*
 * Serves article content offline from the same bundled JSON list that the newsroom list fake
 * reads, so the list previews and the articles come from one file.
 */
package com.mivetix.android.framework.newsroom.content.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonListResult
import com.mivetix.android.framework.common.extensions.mapResultCatching
import com.mivetix.android.framework.newsroom.list.data.dataSource.NewsroomFakeDataSource
import com.mivetix.android.framework.newsroom.list.data.model.NewsroomDto
import kotlinx.coroutines.flow.Flow

/**
 * Reads the article from the morning news file shipped under newsroom/.
 */
internal class NewsroomContentFakeDataSource : NewsroomContentDataSource, FakeDataSource {

    /**
     * The whole list is loaded and scanned for the first matching id, and html is kept so the full
     * text is returned. An unknown id throws NoSuchElementException inside the mapResultCatching
     * block rather than emitting nothing.
     */
    override fun getMorningNewsContent(newsId: String): Flow<Result<NewsroomDto>> =
        loadJsonListResult<NewsroomDto>(NewsroomFakeDataSource.MORNING_NEWS_FILE).mapResultCatching { news ->
            news.firstOrNull { it.id == newsId } ?: throw NoSuchElementException("No morning news $newsId")
        }
}
