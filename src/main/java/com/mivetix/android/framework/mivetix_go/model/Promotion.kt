/*
 * Summarises a promotion by its dates, name and game type, and picks a drawable for it. "flash"
 * and "location" have their own icons, and every other game type gets the empty flag.
 */
package com.mivetix.android.framework.mivetix_go.model

import androidx.annotation.DrawableRes

import com.mivetix.android.framework.mivetix_go.R

class Promotion(val endDate: String,
				val gameType: String,
				val id: Long,
				val name: String,
				val startDate: String
) {
	val promotionIcon
		@DrawableRes
		get() = when (gameType) {
			"flash"    -> R.drawable.sq_promotion_flash
			"location" -> R.drawable.sq_promotion_location
			else       -> R.drawable.sq_flag_empty
		}
}
