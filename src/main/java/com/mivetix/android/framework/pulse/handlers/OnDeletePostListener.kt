/*
 * Callback contract for being told that a post was deleted.
 */
package com.mivetix.android.framework.pulse.handlers

import com.mivetix.android.framework.pulse.model.PulsePost

interface OnDeletePostListener {
    fun onDeletePost(pulsePost: PulsePost)
}
