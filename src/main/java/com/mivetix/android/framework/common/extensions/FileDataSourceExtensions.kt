package com.mivetix.android.framework.common.extensions

import com.mivetix.android.framework.common.CoroutineDispatchersProvider
import com.mivetix.android.framework.common.data.dataSource.FileDataSource
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okio.ByteString

/**
 * Writes [content] to [fileName] in the folder [path] (created when missing, an existing file is
 * replaced) and emits the file. The write runs on the io dispatcher each time the flow is
 * collected.
 */
fun FileDataSource.saveFile(
    path: File,
    fileName: String,
    content: ByteString,
    coroutineDispatchersProvider: CoroutineDispatchersProvider = CoroutineDispatchersProvider(),
): Flow<File> = flow {
    val file = withContext(coroutineDispatchersProvider.io) {
        path.mkdirs()
        File(path, fileName).apply { writeBytes(content.toByteArray()) }
    }
    emit(file)
}
