/*
 * Feeds Pulse posts into reusable PulsePostView rows. getView reuses a recycled view only if it is
 * already a PulsePostView. It wires the shared footer and content handlers, the adapter's view
 * type, the row click and the author-name click, then calls showPost. A row click opens that post
 * with comments by its id. An author click opens a fullscreen posts list filtered to that author.
 */
package com.mivetix.android.framework.pulse.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.fragment.PulsePostsFragment
import com.mivetix.android.framework.pulse.fragment.PulsePostsWithCommentsFragment
import com.mivetix.android.framework.pulse.handlers.OnDeletePostListener
import com.mivetix.android.framework.pulse.handlers.OnNewPostListener
import com.mivetix.android.framework.pulse.handlers.PostContentHandler
import com.mivetix.android.framework.pulse.handlers.PostFooterHandler
import com.mivetix.android.framework.pulse.model.PulsePost
import com.mivetix.android.framework.pulse.network.PulsePostFilterUser
import com.mivetix.android.framework.pulse.view.PulsePostView

class PulsePostListAdapter(
        private val fragmentTitle: String,
        private val viewType: PulsePostView.ViewType,
        context: Context?,
        posts: List<PulsePost>,
        onNewPostListener: OnNewPostListener?,
        onDeletePostListener: OnDeletePostListener?
) : ArrayAdapter<PulsePost>(context!!, R.layout.sq_pulse_post_view, posts), View.OnClickListener {

    /**
     * One footer handler and one content handler are shared by every row rather than created per
     * bind.
     */
    private val footerListener = PostFooterHandler(onNewPostListener, onDeletePostListener)
    private val contentListener = PostContentHandler()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView as? PulsePostView) ?: PulsePostView(context)
        val post = getItem(position)

        with(view) {
            // The footer's tag is rebound to its row view on every call because rows are recycled
            // across positions.
            postFooter.tag = this
            postFooter.setFooterListener(footerListener)
            listener = contentListener
            limitContentLength = true
            viewType = this@PulsePostListAdapter.viewType
            setOnClickListener(this@PulsePostListAdapter)
            // The lambda captures the post for this position, so a recycled row filters by the
            // author bound most recently. post and author are force-unwrapped and throw if null.
            postHeader.setOnClickUsername {
                val newFragment = PulsePostsFragment.newInstance()
                newFragment.filter = PulsePostFilterUser(post!!.author!!)
                Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, newFragment,
                        fragmentTitle)
            }

            showPost(post!!)
        }

        return view
    }

    override fun isEmpty(): Boolean {
        // Force the adapter to generate always a view
        return false
    }

    /**
     * Clicks from anything other than a PulsePostView, or on a post without an id, are ignored.
     */
    override fun onClick(view: View?) {
        (view as? PulsePostView)?.pulsePost?.id?.let {
            val newFragment = PulsePostsWithCommentsFragment.newInstance(it)
            Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, newFragment, "Post")
        }
    }

}
