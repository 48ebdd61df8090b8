package com.mivetix.android.framework.network

import com.mivetix.android.framework.network.header.AuthorizationHeader
import com.mivetix.android.framework.network.header.BasicAuthorizationHeader
import org.koin.dsl.module

/**
 * Network pieces shared by the features. Retrofit services themselves come from [Services].
 */
val networkModule = module {
    factory<AuthorizationHeader> { BasicAuthorizationHeader() }
}
