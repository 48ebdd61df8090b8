/*
 * News languages; declaration order sets how choices are stored and listed.
 */
package com.mivetix.android.framework.news.list.domain.model

enum class NewsLanguageEntity {
    DE,
    EN,
    FR,
    IT
}
