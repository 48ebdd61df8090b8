/*
 * Handles taps inside a rendered post. Hashtag and username taps are matched against the post's
 * own tags, author and mentions; on a match, Mivetix opens a fullscreen posts list filtered by
 * that tag or user. URL taps open an external viewer, and parent taps open the parent post with
 * its comments. Each navigation passes a back-stack tag built from the tapped text or the parent.
 */
package com.mivetix.android.framework.pulse.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.fragment.PulsePostsFragment
import com.mivetix.android.framework.pulse.fragment.PulsePostsWithCommentsFragment
import com.mivetix.android.framework.pulse.model.PulsePost
import com.mivetix.android.framework.pulse.model.PulseTag
import com.mivetix.android.framework.pulse.model.PulseUser
import com.mivetix.android.framework.pulse.network.PulsePostFilterTag
import com.mivetix.android.framework.pulse.network.PulsePostFilterUser
import com.mivetix.android.framework.pulse.view.ContentListener
import com.mivetix.android.framework.pulse.view.PulsePostView

/**
 * Being open, subclasses can override any single tap action and keep the others.
 */
open class PostContentHandler : ContentListener {

    override fun onClickHashTag(view: PulsePostView, hashTag: String) {
        var hashTagFound: PulseTag? = null
        val pulsePost = view.pulsePost
        val tags = pulsePost?.tags

        if (tags != null) {
            for (tag in tags) {
                // The match ignores case, so a tap on "News" finds a tag labelled "news", and the
                // first matching tag wins.
                if (tag.label!!.uppercase() == hashTag.uppercase()) {
                    hashTagFound = tag
                    break
                }
            }

            // If no tag matches, or the view has no post, the tap does nothing.
            hashTagFound?.let { validHashTag ->
                val newFragment = PulsePostsFragment.newInstance()
                newFragment.filter = PulsePostFilterTag(validHashTag)
                Mivetix.getInstance().startFragment(
                    Mivetix.FragmentPosition.FULLSCREEN,
                    newFragment,
                    "backFragment$hashTag"
                )
            }
        }
    }

    override fun onClickUsername(view: PulsePostView, username: String) {
        val post = view.pulsePost

        if (post != null) {
            var userFound: PulseUser? = null
            // The author is checked before the mentions, so if both share the nickname the author
            // is used. Unlike hashtags, this comparison is case-sensitive, and null entries never
            // match.
            val users = arrayOf(post.author) + (post.usersMentions ?: emptyArray())
            for (user in users) {
                if (user?.nickname == username) {
                    userFound = user
                    break
                }
            }

            userFound?.let { validUser ->
                val newFragment = PulsePostsFragment.newInstance()
                newFragment.filter = PulsePostFilterUser(validUser)
                Mivetix.getInstance()
                    .startFragment(
                        Mivetix.FragmentPosition.FULLSCREEN,
                        newFragment,
                        "backFragment$username"
                    )
            }
        }
    }

    override fun onClickUrl(view: PulsePostView, url: String) {
        val stringURL = if (!url.lowercase().startsWith("http")) {
            "http://$url"
        } else {
            url
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(stringURL))
        try {
            view.context?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(view.context, R.string.sq_no_web_browser, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onClickParent(view: PulsePostView, parent: PulsePost) {
        // Only the parent's id is handed to the new fragment.
        val newFragment = PulsePostsWithCommentsFragment.newInstance(parent.id)
        Mivetix.getInstance()
            .startFragment(Mivetix.FragmentPosition.FULLSCREEN, newFragment, "backFragment$parent")
    }
}
