package com.mivetix.android.framework.pulse.view

import com.mivetix.android.framework.pulse.model.PulsePost

/**
 * Click callbacks from a post view. Each one receives the PulsePostView that raised it.
 */
interface ContentListener {

    /**
     * Call when a the user click on a [PulsePost] hashtag / tag.

     * @param hashTag The tag the user clicked on.
     */
    fun onClickHashTag(view: PulsePostView, hashTag: String)

    /**
     * Receives the parent PulsePost object rather than a string.
     */
    fun onClickParent(view: PulsePostView, parent: PulsePost)

    /**
     * Call on click on an external url found in the post.

     * @param url The url the user clicked on.
     */
    fun onClickUrl(view: PulsePostView, url: String)


    /**
     * Call when a the user click on a [PulsePost]'s username.

     * @param username The username the user clicked on.
     */
    fun onClickUsername(view: PulsePostView, username: String)

}
