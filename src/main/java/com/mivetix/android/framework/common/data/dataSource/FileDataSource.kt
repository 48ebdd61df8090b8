package com.mivetix.android.framework.common.data.dataSource

/**
 * Marks a data source that keeps its data in files (see saveFile).
 */
interface FileDataSource
