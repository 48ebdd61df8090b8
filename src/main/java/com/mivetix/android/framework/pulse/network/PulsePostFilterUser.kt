/*
 * Feed limited to one user: both paging calls send user.id into the user post endpoints through a
 * PostService from Services.pulse.
 */
package com.mivetix.android.framework.pulse.network

import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.model.PulsePost
import com.mivetix.android.framework.pulse.model.PulseUser
import retrofit2.Call

class PulsePostFilterUser(val user: PulseUser) : PulsePostFilter {
  override fun fetchPosts(offset: Int, limit: Int): Call<List<PulsePost>> =
      Services.pulse(PostService::class.java).fetchPostsFromUser(user.id, offset, limit)

  override fun fetchPostsFrom(postId: Int, limit: Int, timeReversed: Boolean): Call<List<PulsePost>> =
      Services.pulse(PostService::class.java).fetchPostsFromPostFromUser(user.id, postId, limit, timeReversed)

  override fun titleText(): String = "@${user.nickname}"
}
