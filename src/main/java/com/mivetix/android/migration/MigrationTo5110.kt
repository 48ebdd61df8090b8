/*
 * Constructing it deletes the hidden menu items and the personal page menu initialization flag, so
 * the menu configuration is reset.
 */
package com.mivetix.android.migration

import android.content.Context

class MigrationTo5110(context: Context) {
	init {
		resetMenuConfiguration(context)
	}

	private fun resetMenuConfiguration(context: Context) {
		context.getSharedPreferences(
			context.packageName + "_preferences",
			Context.MODE_PRIVATE
		).edit()
			.remove("HIDDEN_MENU_ITEMS")
			.remove("INITIALIZED_PERSONAL_PAGE_MENU")
			.apply()
	}
}
