/*
 * Runs its migration from the constructor: creating an instance removes the transactions sort
 * entry from the package-named default preferences.
 */
package com.mivetix.android.migration

import android.content.Context

class MigrationTo5100(context: Context) {
	init {
		removeTransactionsSort(context)
	}

	private fun removeTransactionsSort(context: Context) {
		context.getSharedPreferences(
			context.packageName + "_preferences",
			Context.MODE_PRIVATE
		).edit()
			.remove("TRANSACTIONS_SORT")
			.apply()
	}
}
