/*
 * Names the keys an asset list can be sorted by, NONE included.
 */
package com.mivetix.android.framework.accountV2.assets.domain.model

enum class SortingMethodEntity {
	CURRENCY,
	DAILY_CHANGE,
	DAILY_CHANGE_PERCENT,
	GAIN_LOSS,
	GAIN_LOSS_PERCENT,
	LAST,
	NONE,
	QUANTITY,
	SYMBOL,
	TOTAL_VALUE,
	UNIT_COST
}
