/*
 * Callback contract for being told that a new post was created.
 */
package com.mivetix.android.framework.pulse.handlers

import com.mivetix.android.framework.pulse.model.PulsePost

interface OnNewPostListener {
    fun onNewPost(pulsePost: PulsePost)
}
