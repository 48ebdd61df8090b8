/*
 * Constructing it sets the login type to NONE and removes BIG5 in the Credentials preferences,
 * then saves the disclaimer as not accepted.
 */
package com.mivetix.android.migration

import android.content.Context
import com.mivetix.android.helper.CredentialsHolder
import com.mivetix.android.helper.Preferences

class MigrationTo560(context: Context) {

	init {
		clearBig5FromPreferences(context)
		resetDisclaimerStatus()
	}

	private fun clearBig5FromPreferences(context: Context) {
		val prefsName = context.getSharedPreferences(
			"Credentials", Context.MODE_PRIVATE)
		// The login type is stored by enum ordinal, so reordering LoginType would change what this
		// writes.
		prefsName.edit().putInt(
			CredentialsHolder.Field.LOGIN_TYPE.name,
			CredentialsHolder.LoginType.NONE.ordinal)
			.remove("BIG5")
			.apply()
	}

	private fun resetDisclaimerStatus() {
		Preferences.getInstance().saveHasAcceptedDisclaimer(false)
	}
}
