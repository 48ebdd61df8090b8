package com.mivetix.android.framework.login.domain.exception

/**
 * The level 3 card must be downloaded before login (443).
 */
class DownloadL3RequiredException(message: String) : Exception(message)
