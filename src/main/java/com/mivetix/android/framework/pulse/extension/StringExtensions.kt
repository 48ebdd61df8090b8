/*
 * String helpers for scanning and tidying text. They pull out http(s) URLs, strip HTML tags,
 * reduce a URL to its host, split text into words and drop trailing whitespace.
 */
package com.mivetix.android.framework.pulse.extension

import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern

private val separators = ".,\\/!'?&*':{}=`~() ".toCharArray()
private val urlPattern = Pattern.compile("https?://[a-z0-9-_]+.[a-z0-9-_:%&~?/.=#]+", Pattern.CASE_INSENSITIVE)

fun String.extractUrls(): List<String> {
    val matcher = urlPattern.matcher(this)
    val res = ArrayList<String>()
    while (matcher.find()) {
        res.add(matcher.group())
    }

    return res
}

fun String.removeHTMLtags(): String {
    return "<[^>]+>".toRegex().replace(this, "")
}

fun String.toShortUrl(): String {
    return try {
        URL(this).host
    } catch (e: MalformedURLException) {
        this
    }
}

fun String.toWordsList(prefix: String = ""): List<String> {
    // Adjacent separators leave empty entries, so "a, b" gives ["a", "", "b"]. With the default
    // empty prefix every entry is kept.
    return this.split(*separators).filter { word -> word.startsWith(prefix) }
}

fun String.trimWhitespace(): String {
    if (this.isEmpty()) {
        return this
    }

    val str = StringBuilder()
    str.append(this)

    var lastCharacter = str.last()
    // Only trailing newlines, tabs and spaces are removed; leading whitespace stays.
    while ("\n\t ".contains(lastCharacter)) {
        str.deleteCharAt(str.length - 1)

        if (str.isEmpty()) {
            break
        }

        lastCharacter = str.last()
    }

    return str.toString()
}
