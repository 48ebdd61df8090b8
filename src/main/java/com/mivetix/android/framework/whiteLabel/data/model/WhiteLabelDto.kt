/*
 * Enumerates the white labels, resolving one from camelCase text and converting it to the domain
 * enum by constant name.
 */
package com.mivetix.android.framework.whiteLabel.data.model

import android.util.Log
import com.mivetix.android.framework.whiteLabel.domain.model.WhiteLabelEntity

enum class WhiteLabelDto(
    val id: String,
) {
    POST_FINANCE("pf"),
    MIVETIX("sq"),
    UNKNOWN("");

    companion object {
        private const val UPPERCASE_LETTER = "[A-Z]"

        /**
         * For example "postFinance" becomes "POST_FINANCE"; text matching no constant yields
         * UNKNOWN and a debug log.
         */
        @JvmStatic
        fun fromName(name: String): WhiteLabelDto {
            // camelCase -> UPPER_SNAKE_CASE
            val nameFormatted = name
                .replace(Regex(UPPERCASE_LETTER)) { matchResult -> "_${matchResult.value}" }
                .uppercase()

            return entries.firstOrNull { it.name == nameFormatted }
                ?: UNKNOWN.also {
                    Log.d("AnyExtensions", "No enum constant ${WhiteLabelDto::class.simpleName}.$nameFormatted")
                }
        }
    }

    /**
     * valueOf throws IllegalArgumentException when WhiteLabelEntity has no same-named constant.
     */
    fun toEntity() = WhiteLabelEntity.valueOf(name)
}
