/*
 * Presentation form of the news languages, each with a full and a short label string. Both
 * conversions go by constant name, so these names must match NewsLanguageEntity; valueOf throws
 * IllegalArgumentException on a mismatch.
 */
package com.mivetix.android.framework.news.list.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.news.list.domain.model.NewsLanguageEntity

/**
 * A news language with its name and its short name (shown in the menu label).
 */
enum class NewsLanguageItem(
    @StringRes val labelRes: Int,
    @StringRes val shortLabelRes: Int
) {
    DE(R.string.sq_news_de, R.string.sq_news_de_short),
    EN(R.string.sq_news_en, R.string.sq_news_en_short),
    FR(R.string.sq_news_fr, R.string.sq_news_fr_short),
    IT(R.string.sq_news_it, R.string.sq_news_it_short);

    fun toEntity(): NewsLanguageEntity = NewsLanguageEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: NewsLanguageEntity): NewsLanguageItem = valueOf(entity.name)
    }
}
