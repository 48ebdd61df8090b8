/*
 * Registers one shared SharedPreferences in the Koin graph, built from the default preferences of
 * the injected Context.
 */
package com.mivetix.android.framework.common.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import org.koin.dsl.module

val preferencesModule = module {
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(get<Context>()) }
}
