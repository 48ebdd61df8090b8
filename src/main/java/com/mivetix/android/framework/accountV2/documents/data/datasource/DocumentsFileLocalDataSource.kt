/*
 * Caches document content as PDF files in a mailbox folder under the request's files directory.
 * Lookups and saves build the same path from the request through getFolder and getFileName, so
 * content saved for an id is found again by that id. getDocument emits null when no such file
 * exists, and saveDocumentContent turns byte content into such a file.
 */
package com.mivetix.android.framework.accountV2.documents.data.datasource

import com.mivetix.android.framework.accountV2.documents.data.model.DocumentContentDto
import com.mivetix.android.framework.accountV2.documents.data.model.DocumentRequestContentDto
import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.FileDataSource
import com.mivetix.android.framework.common.extensions.saveFile
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Local data source for documents that will store the documents on the filesystem.
 *
 * @property coroutineDispatchersProvider the dispatcher provider to use for the coroutine
 */
internal class DocumentsFileLocalDataSource(
    private val coroutineDispatchersProvider: CoroutineDispatchersProvider
) : DocumentsLocalDataSource, FileDataSource {

    companion object {
        private const val DOCUMENTS_FOLDER_NAME = "mailbox"
        private const val PDF_EXTENSION = ".pdf"
    }

    override fun getDocument(documentRequestContent: DocumentRequestContentDto): Flow<DocumentContentDto.FileContent?> {
        // The existence check runs when the flow is collected, not when getDocument is called, so
        // a file saved in between is seen.
        return flow {
            val folder = getFolder(documentRequestContent)
            val fileName = getFileName(documentRequestContent)
            val file = File(folder, fileName)
            if (file.exists()) {
                emit(DocumentContentDto.FileContent(file))
            } else {
                emit(null)
            }
        }
    }

    override fun saveDocumentContent(
        documentRequestContent: DocumentRequestContentDto,
        documentContent: DocumentContentDto.ByteData
    ): Flow<DocumentContentDto.FileContent> {
        // Writing is handed to the saveFile extension with the injected dispatchers, and each
        // emitted File is wrapped as FileContent.
        return saveFile(
            path = getFolder(documentRequestContent),
            fileName = getFileName(documentRequestContent),
            content = documentContent.byteString,
            coroutineDispatchersProvider = coroutineDispatchersProvider
        ).map { DocumentContentDto.FileContent(it) }
    }

    private fun getFolder(documentRequestContent: DocumentRequestContentDto) =
        File(documentRequestContent.filesDir, DOCUMENTS_FOLDER_NAME)

    /**
     * Example: id "42" becomes "42.pdf", giving filesDir/mailbox/42.pdf; the id is used unchanged,
     * so equal ids share one file.
     */
    private fun getFileName(documentRequestContent: DocumentRequestContentDto) =
        documentRequestContent.id + PDF_EXTENSION
}
