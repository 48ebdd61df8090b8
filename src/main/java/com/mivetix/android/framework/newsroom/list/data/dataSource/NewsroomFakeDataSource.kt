package com.mivetix.android.framework.newsroom.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonListResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.newsroom.list.data.model.NewsroomDto
import kotlinx.coroutines.flow.Flow

/**
 * Articles read from the files shipped under newsroom/, at most newsCount of them.
 */
internal class NewsroomFakeDataSource : NewsroomDataSource, FakeDataSource {

    override fun getLiveAnalysis(newsCount: Int): Flow<Result<List<NewsroomDto>>> =
        loadJsonListResult<NewsroomDto>(LIVE_ANALYSIS_FILE).mapResult { it.take(newsCount) }

    /** Previews only: the text is loaded by the content data source. */
    override fun getMorningNews(newsCount: Int): Flow<Result<List<NewsroomDto>>> =
        loadJsonListResult<NewsroomDto>(MORNING_NEWS_FILE).mapResult { news -> news.take(newsCount).map { it.copy(html = null) } }

    companion object {
        const val LIVE_ANALYSIS_FILE = "newsroom/live_analysis.json"
        const val MORNING_NEWS_FILE = "newsroom/morning_news.json"
    }
}
