package com.mivetix.android.framework.aboutMivetix.data.dataSource

import kotlinx.coroutines.flow.Flow

interface AboutMivetixDataSource {

    /** The YouTube id of the introduction video. */
    fun getIntroductionVideoId(): Flow<String>
}
