/*
 * Unfiltered feed: each call gets a PostService from Services.pulse and passes its arguments
 * unchanged to the global post endpoints.
 */
package com.mivetix.android.framework.pulse.network

import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.model.PulsePost
import retrofit2.Call

class PulsePostFilterAll : PulsePostFilter {
  override fun fetchPosts(offset: Int, limit: Int): Call<List<PulsePost>> =
      Services.pulse(PostService::class.java).fetchPosts(offset, limit)

  override fun fetchPostsFrom(postId: Int, limit: Int, timeReversed: Boolean): Call<List<PulsePost>> =
      Services.pulse(PostService::class.java).fetchPostsFromPost(postId, limit, timeReversed)

  /**
   * An empty title means there is no filter label.
   */
  override fun titleText(): String = ""
}
