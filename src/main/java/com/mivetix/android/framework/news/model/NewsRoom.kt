/*
 * Realm model of one news-room item, with helpers that turn its stored fields into display values.
 * The string type field is matched by name against the nested Type enum, whose per-kind request
 * parameters also decide whether the item has content to show. The PDF link and byline are derived
 * on each read and not stored.
 */
package com.mivetix.android.framework.news.model

import android.content.res.Resources
import androidx.annotation.StringRes
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.config.Urls
import com.mivetix.android.framework.news.R
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class NewsRoom(
        var author: String? = null,
        var benchmarks: RealmList<NewsRoomBenchmark>? = null,
        var date: Date? = null,
        var html: String? = null,
        @PrimaryKey
        var id: String = "",
        var pdfUrl: String? = null,
        var shortVersion: String? = null,
        var stockKeys: RealmList<NewsRoomStockKey>? = null,
        var title: String = "",
        var type: String = ""
) : RealmObject() {

    /**
     * Relative paths get the premium base when Mivetix.getInstance().isConnected() is true,
     * otherwise the info base; values starting with "http" pass through unchanged, and a null or
     * empty pdfUrl yields "".
     */
    val absolutePdfUrl: String
        get() {
            var absoluteUrl = if (pdfUrl.isNullOrEmpty()) {
                null
            } else {
                pdfUrl
            }
            if (absoluteUrl != null && !absoluteUrl.startsWith("http")) {
                if (Mivetix.getInstance().isConnected()) {
                    absoluteUrl = Urls.getInstance().infoPremiumBase + absoluteUrl
                } else {
                    absoluteUrl = Urls.getInstance().infoBase + absoluteUrl
                }
            }

            return absoluteUrl ?: ""
        }

    /**
     * An empty contentQueryParam marks kinds with no separate content query; for those,
     * shouldDisplayContent relies on html instead.
     */
    enum class Type(
            @param:StringRes
            @field:StringRes
            val title: Int,
            val listRequestParam: String,
            val contentQueryParam: String
    ) {

        DAILY_MARKET_BRIEF(
                R.string.sq_daily_market_brief,
                "dailyMarketBriefPreviews",
                "dailyMarketBriefContent"
        ),

        DAILY_TECHNICAL_REPORT(
                R.string.sq_daily_technical_report,
                "dailyTechnicalReports",
                ""
        ),

        LIVE_ANALYSIS(
                R.string.sq_live_analysis,
                "liveAnalysis",
                ""
        ),

        MORNING_NEWS(
                R.string.sq_market_morning_news,
                "morningNewsPreviews",
                "morningNewsContent"
        ),

        WEEKLY_MARKET_OUTLOOK(
                R.string.sq_weekly_market_outlook,
                "weeklyMarketOutlooks",
                ""
        )
    }

    /**
     * Returns the date text alone when author is null or empty; otherwise a by-author string, with
     * the date added only if it is present. Empty author and date give "".
     */
    fun getAuthorAndDate(resources: Resources): String {
        val myAuthor = author ?: ""
        var myDate: String = date?.text ?: ""
        if (myAuthor.isNotEmpty()) {
            myDate = if (myDate.isEmpty()) {
                resources.getString(R.string.sq_news_by, myAuthor)
            } else {
                resources.getString(R.string.sq_news_by_on, myAuthor, myDate)
            }
        }

        return myDate
    }

    fun shouldDisplayContent(): Boolean {
        val myType: NewsRoom.Type
        // valueOf throws for any name not in Type, including the default "", so such items count
        // as not displayable.
        try {
            myType = NewsRoom.Type.valueOf(type)
        } catch (e: Exception) {
            return false
        }

        if (!myType.contentQueryParam.isEmpty()) {
            return true
        }

        if (html.isNullOrEmpty()) {
            return false
        }

        return true
    }
}
