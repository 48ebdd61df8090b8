/*
 * Contract through which the use cases read the introduction video id.
 */
package com.mivetix.android.framework.aboutMivetix.domain

import kotlinx.coroutines.flow.Flow

interface AboutMivetixRepositoryInterface {

    fun getIntroductionVideoId(): Flow<String>
}
