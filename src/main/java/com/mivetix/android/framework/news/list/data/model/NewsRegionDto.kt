package com.mivetix.android.framework.news.list.data.model

import com.mivetix.android.framework.news.list.domain.model.NewsRegionEntity

/**
 * Region of the global news with the market code sent as region criterion ("any" for world news).
 */
enum class NewsRegionDto(val marketCode: String) {
    ASIA_PACIFIC("ap"),
    CANADA("ca"),
    EURONEXT("fr"),
    GERMANY("ge"),
    SCANDINAVIA("sk"),
    SWITZERLAND("sw"),
    UNITED_KINGDOM("uk"),
    US("us"),
    WORLD_NEWS("any");

    fun toEntity(): NewsRegionEntity = NewsRegionEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: NewsRegionEntity): NewsRegionDto = valueOf(entity.name)
    }
}
