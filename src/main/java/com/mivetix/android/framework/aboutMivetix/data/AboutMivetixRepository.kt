/*
 * Domain-facing repository for the about page. It hands the introduction video id straight through
 * from the data source, with no caching or mapping.
 */
package com.mivetix.android.framework.aboutMivetix.data

import com.mivetix.android.framework.aboutMivetix.data.dataSource.AboutMivetixDataSource
import com.mivetix.android.framework.aboutMivetix.domain.AboutMivetixRepositoryInterface
import kotlinx.coroutines.flow.Flow

class AboutMivetixRepository(
    private val aboutMivetixDataSource: AboutMivetixDataSource,
) : AboutMivetixRepositoryInterface {

    override fun getIntroductionVideoId(): Flow<String> = aboutMivetixDataSource.getIntroductionVideoId()
}
