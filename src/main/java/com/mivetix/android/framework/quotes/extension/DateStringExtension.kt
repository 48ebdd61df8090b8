package com.mivetix.android.framework.quotes.extension

import com.mivetix.android.framework.common.extensions.toDate
import java.util.Date

/** Date formats the backend sends, tried in this order. */
private val DATE_PATTERNS = listOf("dd.MM.yyyy", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "dd/MM/yyyy")

/**
 * The date this text holds in one of the backend's formats, e.g. "22.03.2024" or "2024-03-22";
 * null when it holds none.
 */
fun String?.toDate(): Date? = DATE_PATTERNS.firstNotNullOfOrNull { pattern -> this.toDate(pattern) }
