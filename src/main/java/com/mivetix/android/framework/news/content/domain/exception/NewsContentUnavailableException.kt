package com.mivetix.android.framework.news.content.domain.exception

/**
 * The news service has no content for the requested news item.
 */
class NewsContentUnavailableException : Exception()
