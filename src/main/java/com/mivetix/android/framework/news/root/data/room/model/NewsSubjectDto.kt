/*
 * Links one subject string to a news id. The factory takes the subject first, the reverse of the
 * constructor's order.
 */
package com.mivetix.android.framework.news.root.data.room.model

internal data class NewsSubjectDto(
    val newsId: Int,
    val subject: String
) {
    companion object {
        fun fromSubject(subject: String, newsId: Int) = NewsSubjectDto(
            newsId = newsId,
            subject = subject
        )
    }
}
