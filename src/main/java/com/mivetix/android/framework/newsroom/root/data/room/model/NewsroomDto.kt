/*
 * Flattens a newsroom article entity and the section it belongs to into one record, splitting the
 * entity's date into its display text and a numeric value and keeping only the section's name.
 */
package com.mivetix.android.framework.newsroom.root.data.room.model

import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomSectionEntity

data class NewsroomDto(
    val author: String?,
    val dateText: String,
    val dateValue: Long,
    val html: String?,
    val id: String,
    val pdfUrl: String?,
    val section: String,
    val shortVersion: String?,
    val title: String
) {
    companion object {

        fun fromEntity(entity: NewsroomEntity, section: NewsroomSectionEntity): NewsroomDto {
            return NewsroomDto(
                author = entity.author,
                dateText = entity.date.text,
                dateValue = entity.date.value.toLong(),
                html = entity.html,
                id = entity.id,
                pdfUrl = entity.pdfUrl,
                section = section.name,
                shortVersion = entity.shortVersion,
                title = entity.title
            )
        }
    }
}
