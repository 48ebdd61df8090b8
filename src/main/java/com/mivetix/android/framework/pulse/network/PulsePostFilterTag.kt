/*
 * Feed limited to one tag: both paging calls pass tag.id as the path segment of the tag post
 * endpoints.
 */
package com.mivetix.android.framework.pulse.network

import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.model.PulsePost
import com.mivetix.android.framework.pulse.model.PulseTag
import retrofit2.Call

/**
 * The tag is fixed at construction, so every call targets the same tag.
 */
class PulsePostFilterTag(val tag: PulseTag) : PulsePostFilter {
  override fun fetchPosts(offset: Int, limit: Int): Call<List<PulsePost>> =
      Services.pulse(PostService::class.java).fetchPostsWithTag(tag.id, offset, limit)

  override fun fetchPostsFrom(postId: Int, limit: Int, timeReversed: Boolean): Call<List<PulsePost>> =
      Services.pulse(PostService::class.java).fetchPostsFromPostWithTag(tag.id, postId, limit, timeReversed)

  /**
   * A tag labelled news yields "#news".
   */
  override fun titleText(): String = "#${tag.label}"
}
