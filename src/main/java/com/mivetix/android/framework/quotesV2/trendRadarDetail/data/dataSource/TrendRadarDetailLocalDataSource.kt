package com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource

import java.io.File
import kotlinx.coroutines.flow.Flow
import okio.ByteString

/**
 * Reports kept as files on the device.
 */
interface TrendRadarDetailLocalDataSource {

    /** Writes the report into [directory] and emits the file. */
    fun saveReport(directory: File, fileName: String, content: ByteString): Flow<Result<File>>
}
