package com.mivetix.android.framework.account_alerts.helper;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.Preferences;

/**
 * Preferences helper for module purpose.
 *
 */
public final class AlertsPreferences extends Preferences
{
	@NonNull
	private static final AlertsPreferences INSTANCE = new AlertsPreferences();

	@NonNull
	public static AlertsPreferences getInstance()
	{
		return INSTANCE;
	}

	public enum Field
	{
		HAS_PUSH_TOKEN,
		USE_PUSH_BANK
	}

	private AlertsPreferences()
	{
	}

	/**
	 * Saves push token state.
	 *
	 * @param hasToken True if application holds a valid token.
	 */
	public void saveHasPushToken(final boolean hasToken)
	{
		final SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
		// When the host has no shared preferences, the value is silently not saved.
		if(preferences != null)
		{
			final SharedPreferences.Editor editor = preferences.edit();
			// The key is the enum constant's name, so renaming a constant loses values already
			// stored under the old name.
			editor.putBoolean(Field.HAS_PUSH_TOKEN.name(), hasToken);
			editor.apply();
		}
	}

	/**
	 * Saves user's choice about push bank functionality.
	 *
	 * @param use True to use bank functionality.
	 */
	public void saveUsePushBank(final boolean use)
	{
		final SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
		if(preferences != null)
		{
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(Field.USE_PUSH_BANK.name(), use);
			editor.apply();
		}
	}

	/**
	 * Checks if user accepted / enabled push bank functionality.
	 *
	 * @return True if user accepted / enabled push bank functionality.
	 */
	public boolean usePushBank()
	{
		final SharedPreferences preferences = Mivetix.getInstance().getSharedPreferences();
		// Defaults to true both when preferences are missing and when no choice has been saved
		// yet.
		return preferences == null || preferences.getBoolean(Field.USE_PUSH_BANK.name(), true);
	}
}
