/*
 * Strategy for one feed: offset paging, paging from a reference post, and a title string.
 */
package com.mivetix.android.framework.pulse.network

import com.mivetix.android.framework.pulse.model.PulsePost
import retrofit2.Call

interface PulsePostFilter {
  fun fetchPosts(offset: Int, limit: Int): Call<List<PulsePost>>
  fun fetchPostsFrom(postId: Int, limit: Int, timeReversed: Boolean): Call<List<PulsePost>>
  fun titleText(): String
}
