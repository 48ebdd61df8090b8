/*
 * Koin bindings for the migration resolver and its version store. Both are factories, so each
 * lookup builds a new object, and Koin resolves the resolver's two get() arguments by their
 * parameter types.
 */
package com.mivetix.android.migration

import com.mivetix.android.framework.migration.AppPreferences
import com.mivetix.android.framework.migration.MigrationResolver
import com.mivetix.android.helper.Preferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val migrationModule: Module = module {
    // The version store is the app's Preferences singleton.
    factory<AppPreferences> { Preferences.getInstance() }

    factory<MigrationResolver> { MivetixMigrationResolver(androidContext(), get(), get()) }
}
