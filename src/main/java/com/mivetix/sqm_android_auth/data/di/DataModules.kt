/*
 * Koin module wiring the login data chain: repository, LoginSecureDataSource,
 * EncryptedPreferencesStorage, then encrypted SharedPreferences built from a Context and a master
 * key. All definitions are factories, so each request rebuilds the whole chain.
 */
package com.mivetix.sqm_android_auth.data.di

import android.content.SharedPreferences
import androidx.security.crypto.MasterKey
import com.mivetix.sqm_android_auth.data.LoginRepositoryImpl
import com.mivetix.sqm_android_auth.data.dataSource.LoginDataSourceInterface
import com.mivetix.sqm_android_auth.data.dataSource.LoginSecureDataSource
import com.mivetix.sqm_android_auth.data.secure.EncryptedPreferencesStorage
import com.mivetix.sqm_android_auth.data.secure.EncryptedStorage
import com.mivetix.sqm_android_auth.data.secure.getEncryptedPreferencesAsync
import com.mivetix.sqm_android_auth.data.secure.getMasterKey
import velleZo.LoginRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dataModules: Module = module {
    factory<LoginRepository> {
        LoginRepositoryImpl(
            loginDataSource = get<LoginDataSourceInterface>()
        )
    }
    factory<MasterKey> {
        getMasterKey(context = get())
    }
    // Exposes isUserAuthenticationRequired as a named value, read from a newly built MasterKey on
    // each request.
    factory(named("isUserAuthenticationRequired")) {
        get<MasterKey>().isUserAuthenticationRequired
    }
    // Typed as nullable and qualified as "encrypted"; the storage definition asks for that same
    // name, so both strings must match.
    factory<SharedPreferences?>(named("encrypted")) {
        getEncryptedPreferencesAsync(
            context = get(),
            masterKey = get()
        )
    }
    factory<EncryptedStorage> {
        EncryptedPreferencesStorage(
            encryptedPreferences = get(named("encrypted"))
        )
    }
    factory<LoginDataSourceInterface> {
        LoginSecureDataSource(
            encryptedStorage = get<EncryptedStorage>()
        )
    }
}
