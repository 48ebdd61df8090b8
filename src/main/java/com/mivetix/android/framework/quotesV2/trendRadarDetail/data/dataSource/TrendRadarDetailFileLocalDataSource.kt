/*
 * Saves a downloaded trend radar report to device storage by passing the directory, file name and
 * bytes, together with the dispatchers provider, to the shared saveFile helper.
 */
package com.mivetix.android.framework.quotesV2.trendRadarDetail.data.dataSource

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.FileDataSource
import com.mivetix.android.framework.common.extensions.mapToResult
import com.mivetix.android.framework.common.extensions.saveFile
import java.io.File
import kotlinx.coroutines.flow.Flow
import okio.ByteString

class TrendRadarDetailFileLocalDataSource(
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider,
) : TrendRadarDetailLocalDataSource, FileDataSource {

    /**
     * mapToResult turns the helper's flow into Result values, which is the type the interface
     * declares.
     */
    override fun saveReport(directory: File, fileName: String, content: ByteString): Flow<Result<File>> =
        saveFile(directory, fileName, content, coroutineDispatchersProvider).mapToResult()
}
