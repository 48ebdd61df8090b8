/*
 * Keeps order parameters in a MutableStateFlow and documents as files named by the SHA-256 hex of
 * their url. getDocument emits an existing file or null, and saveDocument writes through saveFile
 * into the same folder, so a later get for the same url finds what was saved.
 */
package com.mivetix.android.framework.trading.root.data.dataSource

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.FileDataSource
import com.mivetix.android.framework.common.extensions.saveFile
import com.mivetix.android.framework.trading.root.domain.model.TradingParametersEntity
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/**
 * Keeps the order parameters in memory only, and the legal documents under
 * <filesDir>/trading, named after the hash of their url.
 */
class TradingLocalMemoryDataSource(
    private val filesDir: File,
    private val dispatchers: CoroutineDispatchersProvider
) : TradingLocalDataSource, FileDataSource {

    /**
     * Null until the first set; StateFlow replays the latest value to new collectors and skips a
     * value equal to the current one.
     */
    private val tradingParameters = MutableStateFlow<TradingParametersEntity?>(null)

    override fun getTradingParameters(): Flow<TradingParametersEntity?> = tradingParameters

    override fun setTradingParameters(tradingParameters: TradingParametersEntity) {
        this.tradingParameters.value = tradingParameters
    }

    override fun getDocument(url: String): Flow<File?> = flow {
        val file = withContext(dispatchers.io) {
            File(folder, getFileName(url)).takeIf { it.exists() }
        }
        emit(file)
    }

    override fun saveDocument(url: String, content: ByteString): Flow<File> =
        saveFile(folder, getFileName(url), content, dispatchers)

    private val folder: File
        get() = File(filesDir, DOCUMENTS_FOLDER_NAME)

    /**
     * A url always maps to 64 hex characters plus .pdf, so nothing from the url, such as a slash,
     * reaches the file name.
     */
    private fun getFileName(url: String) = url.encodeUtf8().sha256().hex() + PDF_EXTENSION

    private companion object {
        const val DOCUMENTS_FOLDER_NAME = "trading"
        const val PDF_EXTENSION = ".pdf"
    }
}
