/*
 * Presentation theme with a label string resource per constant. Conversion to and from ThemeEntity
 * goes by constant name, so both enums must keep identical constants.
 */
package com.mivetix.android.framework.device.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.device.domain.model.ThemeEntity

enum class ThemeItem(@StringRes val labelRes: Int) {
    LIGHT(R.string.sq_profile_light_theme),
    DARK(R.string.sq_profile_dark_theme),
    AUTOMATIC(R.string.sq_profile_automatic_theme);

    fun toEntity(): ThemeEntity = ThemeEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: ThemeEntity): ThemeItem = valueOf(entity.name)
    }
}
