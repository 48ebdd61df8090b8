package com.mivetix.android.framework.pulse.model

import android.text.Html
import android.util.Log

import com.mivetix.android.framework.config.Urls
import com.mivetix.android.framework.pulse.extension.removeHTMLtags
import com.mivetix.android.framework.pulse.extension.toWordsList
import com.mivetix.android.framework.pulse.extension.trimWhitespace

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * A generic representation of a post.
 */
class PulsePost {

    // ID
    var id: Int = 0

    // Indicates whether a post has been liked by the currently logged in user
    var isLikedByMe: Boolean = false

    //Indicates whether a post has been abused by the currently logged in user
    var isAbusedByMe: Boolean = false

    // The parent post
    var parent: PulsePost? = null

    // Author details
    var author: PulseUser? = null

    // Contents (HTML)
    private var isContentParsed: Boolean = false
    /**
     * The raw HTML is parsed on first read and overwritten by the result. The flag keeps later
     * reads from parsing it twice. Parsing uses usersMentions, so set mentions before the first
     * read.
     */
    var content: String? = null
        get() {
            if (!isContentParsed && field != null) {
                field = parseContent(field!!)
                isContentParsed = true
            }
            return field
        }

    /**
     * Same one-time parse as content, with its own flag, so either text can be parsed without the
     * other.
     */
    var translatedContent: String? = null
        get() {
            if (!isTranslatedContentParsed && field != null) {
                field = parseContent(field!!)
                isTranslatedContentParsed = true
            }
            return field
        }

    private var isTranslatedContentParsed: Boolean = false

    // Publication date in ISO-8601 format
    private var published: String? = null
    var datePosted: Date? = null
        get() {
            // Parsed lazily from published. If the string does not match the pattern, the field
            // stays null and parsing is retried on the next read.
            if (published != null && field == null) {
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")

                try {
                    field = formatter.parse(published)
                } catch (e: ParseException) {
                    Log.d(javaClass.canonicalName, "Exception while converting date:" + e.message)
                }
            }

            return field
        }

    // Ids of image resources received from a post (nullable)
    var picturesIds: IntArray? = null

    var showTranslation: Boolean = false

    // Hashtags contained in a post
    var tags: Array<PulseTag>? = null

    // Usernames of users mentioned in a post
    var usersMentions: Array<PulseUser>? = null

    // Number of likes received by a post
    var likesCount: Int = 0

    // Number of comments received by a post
    var commentsCount: Int = 0

    // Returns the labels of the hashtags of a post, prefixed with "#". Returns an empty list if nothing is found.
    val hashtagsStrings: List<String>
        get() {
            tags?.let {
                return it.map { tag ->
                    "#${tag.label}"
                }
            }

            return emptyList()
        }

    // Returns the URL of a post on Pulse with the corresponding identifier.
    fun shareURL(): String = Urls.getInstance().pulseBase + Urls.getInstance().pulsePath + "/index#posts/" + id

    // Parses HTML contents
    private fun parseContent(content: String): String {
        // Newlines become <br /> before Html.fromHtml, which would otherwise fold them into
        // spaces. Mentions are renamed last, on the plain text.
        return content.removeHTMLtags()
                .replace("\n", "<br />")
                .let { Html.fromHtml(it).toString() }
                .trimWhitespace()
                .let { renameUsersInsidePost(it) }
    }

    // Returns all the users mentioned in a post, appended with "@"
    val usersMentionsStrings: List<String>
        get() {
            val users = ArrayList<String>()

            usersMentions?.let { pulseUsers ->
                for (user in pulseUsers) {
                    // A mention without a nickname still adds a bare "@".
                    users.add("@" + (user?.nickname ?: ""))
                }
            }

            return users
        }

    // Replaces the names of the users mentioned in a post with their current nicknames.
    private fun renameUsersInsidePost(content: String): String {
        var wbContent = content

        usersMentions?.let {
            if (it.isNotEmpty()) {
                // Mentions are paired by position: the j-th word found after "@" in the text is
                // matched with usersMentions[j].
                val atUsers = content.toWordsList(prefix = "@").map { s -> s.substring(1) }

                var j = 0
                for (i in it.indices) {
                    val user = it[j]

                    // Stop when the text holds fewer mentions than usersMentions.
                    if (atUsers.size <= j) {
                        break
                    }

                    user?.let { pulseUser ->
                        if (atUsers[j] != user.nickname) {
                            // replace() rewrites every occurrence of the old name in the whole
                            // text, not just the j-th one.
                            wbContent = wbContent.replace("@" + atUsers[j], "@" + pulseUser.nickname)
                        }
                    }
                    j++
                }
            }
        }

        return wbContent
    }

    // Two posts are equal when they have the same ID
    override fun equals(other: Any?): Boolean {
        return if (other is PulsePost) id == other.id else super.equals(other)
    }
}
