package com.mivetix.android.framework.common

import android.content.SharedPreferences
import com.mivetix.android.framework.common.preferences.PreferencesKeys
import com.mivetix.android.framework.login.data.CredentialsStorage
import com.mivetix.android.framework.network.MivetixPersistentCookieJar
import okhttp3.CookieJar
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Hands Koin-managed objects to code that is not created by Koin (static Java helpers such as
 * Services and Preferences). Koin must be started before any member is used.
 */
object InjectForLegacyHelper : KoinComponent {

    fun getSharedPreferences(): SharedPreferences = get()

    fun getCookieJar(): CookieJar = get<MivetixPersistentCookieJar>()

    fun getCredentialsStorage(): CredentialsStorage = get()

    /**
     * The stored bank login state, the same value the login flow writes.
     */
    fun isLoggedIn(): Boolean = getSharedPreferences().getBoolean(PreferencesKeys.IS_LOGGED_IN, false)
}
