/*
 * Converts between the domain AppConfigEntity and a presentation model whose message is parsed
 * from HTML into styled text, while the other fields pass through unchanged.
 */
package com.mivetix.android.framework.appId.presentation.model

import androidx.core.text.HtmlCompat
import com.mivetix.android.framework.appId.domain.model.AppConfigEntity

data class AppConfigItem(
    val autoRefresh: Boolean,
    val blocked: Boolean,
    val count: Int,
    val message: CharSequence,
    val mid: String?,
    val sid: String?
) {
    companion object {
        /**
         * Parses the message in legacy HTML mode with no image getter or tag handler, so image and
         * unknown tags get no custom handling.
         */
        fun fromEntity(entity: AppConfigEntity): AppConfigItem {
            return AppConfigItem(
                autoRefresh = entity.autoRefresh,
                blocked = entity.blocked,
                count = entity.count,
                message = HtmlCompat.fromHtml(entity.message, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null),
                mid = entity.mid,
                sid = entity.sid
            )
        }
    }

    /**
     * message.toString() yields plain text, so the HTML parsed in fromEntity is not restored.
     */
    fun toEntity(): AppConfigEntity {
        return AppConfigEntity(
            autoRefresh,
            blocked,
            count,
            message.toString(),
            mid,
            sid
        )
    }
}
