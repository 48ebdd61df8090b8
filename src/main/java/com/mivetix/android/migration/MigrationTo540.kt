/*
 * Constructing it saves the disclaimer as not accepted.
 */
package com.mivetix.android.migration

import com.mivetix.android.helper.Preferences

class MigrationTo540 {

	init {
		resetDisclaimerStatus()
	}

	private fun resetDisclaimerStatus() {
		Preferences.getInstance().saveHasAcceptedDisclaimer(false)
	}
}
