/*
 * Declares the logged-in flag as a readable flow plus a setter.
 */
package com.mivetix.android.framework.profile.domain

import kotlinx.coroutines.flow.Flow

interface ProfileRepositoryInterface {
    fun isLoggedIn(): Flow<Boolean>
    fun setIsLoggedIn(isLoggedIn: Boolean)
}
