/*
 * Points the preferences-backed key storage at the standard_app_key and standard_iv entries, apart
 * from the secure ones.
 */
package com.mivetix.android.framework.common.session.data

import android.content.SharedPreferences

class PreferencesStandardKeysStorage(preferences: SharedPreferences) : PreferencesKeysStorage(preferences) {

  override val name: String
    get() = "standard_app_key"
  override val ivName: String
    get() = "standard_iv"
}
