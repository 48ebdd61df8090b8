/*
 * Reads the trend radar through the data source and maps it to an entity, passing the stock key
 * along. Downloading a report chains two flows: the fetched bytes, then a save into the given
 * directory. flatMapLatestResult hands the downloaded content to the save step, which writes a
 * file named after the address.
 */
package com.mivetix.android.framework.quotesV2.trendRadarDetail.data

import com.mivetix.android.framework.common.extensions.flatMapLatestResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource.TrendRadarDetailDataSource
import com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource.TrendRadarDetailLocalDataSource
import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.TrendRadarDetailRepositoryInterface
import com.mivetix.android.framework.quotesV2.trendRadarDetail.domain.model.TrendRadarDetailEntity
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The trend radar comes from the environment's source; a downloaded report is saved as a file.
 */
class TrendRadarDetailRepository(
    private val trendRadarDetailDataSource: TrendRadarDetailDataSource,
    private val trendRadarDetailLocalDataSource: TrendRadarDetailLocalDataSource,
) : TrendRadarDetailRepositoryInterface {

    override fun getTrendRadarDetail(stockKey: String): Flow<Result<TrendRadarDetailEntity>> =
        trendRadarDetailDataSource.getTrendRadarDetail(stockKey).mapResult { it.toEntity(stockKey) }

    /** The file is named after the last part of the address, e.g. ".../NESN.pdf" gives "NESN.pdf". */
    override fun getReport(reportUrl: String, directory: File): Flow<Result<File>> =
        trendRadarDetailDataSource.getReport(reportUrl).flatMapLatestResult { content ->
            val fileName = reportUrl.substringAfterLast('/').substringBefore('?').ifBlank { DEFAULT_FILE_NAME }
            // getOrThrow unwraps the save's Result into a File, so a failed save throws inside the
            // flow instead of emitting a nested failure.
            trendRadarDetailLocalDataSource.saveReport(directory, fileName, content).map { it.getOrThrow() }
        }

    private companion object {
        /**
         * Used when the name comes out blank. For example, ".../reports/?id=7" leaves "?id=7", and
         * cutting at "?" leaves an empty name.
         */
        const val DEFAULT_FILE_NAME = "trend_radar.pdf"
    }
}
