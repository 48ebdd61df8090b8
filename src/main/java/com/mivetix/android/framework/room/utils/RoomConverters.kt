package com.mivetix.android.framework.room.utils

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.news.list.data.model.NewsLanguageDto
import com.mivetix.android.framework.quotesV2.fullquote.data.model.FullquoteRangeDto
import java.util.Date

/**
 * How the database stores the column types SQLite lacks: dates as epoch milliseconds, maps and
 * ranges as JSON, news languages as their code. Null stays null both ways.
 */
class RoomConverters {

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun dateFromTimestamp(timestamp: Long?): Date? = timestamp?.let(::Date)

    @TypeConverter
    fun mapToString(map: Map<String, String>?): String? = map?.let(Services.gson::toJson)

    @TypeConverter
    fun stringToMap(json: String?): Map<String, String>? =
        json?.let { Services.gson.fromJson<Map<String, String>>(it, MAP_TYPE) }

    @TypeConverter
    fun fullquoteRangeToString(range: FullquoteRangeDto?): String? = range?.let(Services.gson::toJson)

    @TypeConverter
    fun stringToFullquoteRange(json: String?): FullquoteRangeDto? =
        json?.let { Services.gson.fromJson(it, FullquoteRangeDto::class.java) }

    @TypeConverter
    fun newsLanguageToString(language: NewsLanguageDto?): String? = language?.languageCode

    private companion object {
        val MAP_TYPE = object : TypeToken<Map<String, String>>() {}.type
    }
}
