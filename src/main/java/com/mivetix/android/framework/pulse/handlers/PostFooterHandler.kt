/*
 * Handles taps on a post's footer buttons: like, comment, share, the overflow menu, translate and
 * the translation credit link. Like and the overflow menu run at once when the user is logged in.
 * Otherwise they open login, and the callback checks login again before running the deferred
 * closure. Network work goes through Retrofit calls enqueued on PostService. Each result is
 * written back onto the view's pulsePost, then the view or its parent PulsePostView redraws. The
 * two optional constructor listeners learn about new comments and deletions.
 */
package com.mivetix.android.framework.pulse.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.config.Urls
import com.mivetix.android.framework.helper.Device
import com.mivetix.android.framework.helper.EmptyCallback
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.pulse.R
import com.mivetix.android.framework.pulse.MivetixPulse
import com.mivetix.android.framework.pulse.fragment.PulsePrivateMessageFragment
import com.mivetix.android.framework.pulse.fragment.PulseWriteNewPost
import com.mivetix.android.framework.pulse.fragment.ReportPostFragment
import com.mivetix.android.framework.pulse.model.PulsePost
import com.mivetix.android.framework.pulse.model.PulseTranslation
import com.mivetix.android.framework.pulse.network.PostService
import com.mivetix.android.framework.pulse.view.FooterViewListener
import com.mivetix.android.framework.pulse.view.PulsePostFooterView
import com.mivetix.android.framework.pulse.view.PulsePostView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Either listener may be null, in which case that event is simply not reported outward.
 */
class PostFooterHandler(private val newPostListener: OnNewPostListener? = null, private val onDeletePostListener: OnDeletePostListener? = null) : FooterViewListener {

    override fun onClickLike(view: PulsePostFooterView) {


        // Kept as a closure so the same request can run now or after login; it expects
        // view.pulsePost to be non-null, since the !! throws otherwise.
        val sendLikeClosure = {
            view.showLikeProgress()
            Services.pulse(PostService::class.java).likePost(view.pulsePost!!.id).enqueue(object : Callback<PulsePost> {
                override fun onResponse(call: Call<PulsePost>, response: Response<PulsePost>) {

                    // Only likesCount and isLikedByMe are copied from the server's post; a null
                    // body or an unsuccessful code leaves the local post unchanged.
                    if (response.isSuccessful) {
                        val serviceResponsePost = response.body()
                        if (serviceResponsePost != null) {
                            view.pulsePost?.likesCount = serviceResponsePost.likesCount
                            view.pulsePost?.isLikedByMe = serviceResponsePost.isLikedByMe

                        }
                    }
                    // Redraws on every response, successful or not, so the state set by
                    // showLikeProgress is replaced by the current counts.
                    view.refreshView()
                }

                override fun onFailure(call: Call<PulsePost>, t: Throwable) {

                    // On failure the view is just redrawn with its old values; no error is shown
                    // to the user.
                    view.refreshView()
                }

            })

        }

        if (MivetixPulse.isUserLoggedIn()) {
            sendLikeClosure()
        } else {
            // Login may be cancelled, so the callback checks login again before sending the like.
            MivetixPulse.openLogin(Runnable { if (MivetixPulse.isUserLoggedIn()) { sendLikeClosure() } })
        }

    }

    override fun onClickComment(view: PulsePostFooterView) {
        // The post is read once here for parentPost, while the count update below reads
        // view.pulsePost again when the comment arrives.
        val post = view.pulsePost
        val userCanSendComment = Runnable {

            val newCommentPostFragment = PulseWriteNewPost.newInstance()
            newCommentPostFragment.parentPost = post
            newCommentPostFragment.onNewPostClosure = { newPost ->
                Handler(Looper.getMainLooper()).post {
                    // A null count is treated as zero, so null becomes 1 and 4 becomes 5.
                    view.pulsePost?.commentsCount = (view.pulsePost?.commentsCount ?: 0) + 1
                    view.refreshView()
                    newPostListener?.onNewPost(newPost)
                }
            }

            Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, newCommentPostFragment, "PulsePostsFragment")

        }

        // Whether and when the fragment opens is decided by
        // MivetixPulse.executeClosureWithCondition.
        MivetixPulse.executeClosureWithCondition(userCanSendComment)

    }

    override fun onClickShare(view: PulsePostFooterView) {
        val context = view.context
        // Without a context nothing is shared.
        context?.let{


        val shareContent = view.pulsePost?.shareURL()

        // A plain-text send intent shown through a chooser, with the post's share URL as text and
        // a localized subject.
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, it.getString(R.string.sq_post_share))
        it.startActivity(Intent.createChooser(sharingIntent, it.getString(R.string.sq_share_using)))
        }
    }

    override fun onClickMore(view: PulsePostFooterView) {

        val currentPost = view.pulsePost

        // Labelled closure; if pulseUser is null no menu is built or shown.
        val moreClosure = closure@{
            val user = MivetixPulse.pulseUser
            user?.let { currentUser ->


                val popup = PopupMenu(view.context, view.more)


                val userId = currentUser.id
                val authorId = currentPost?.author?.id
                // The post's author gets edit and delete; any other user, or a post without
                // author, gets private message and report.
                if (currentPost != null && authorId != null && userId == authorId) {

                    val editPost = popup.menu.add(view.context?.getString(R.string.sq_edit))
                    val deletePost = popup.menu.add(view.context?.getString(R.string.sq_delete))
                    popup.setOnMenuItemClickListener {
                        // Items are matched by the MenuItem references returned from add.
                        if (it == deletePost) {
                            // The delete request's result is ignored and the listener is told
                            // right away, so removal from the list does not wait for the server.
                            Services.pulse(PostService::class.java).deletePost(currentPost.id).enqueue(EmptyCallback())

                            onDeletePostListener?.onDeletePost(currentPost)
                        } else if (it == editPost) {
                            // After editing, the footer view is redrawn through onNewPostClosure.
                            Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, PulseWriteNewPost().apply { this.editablePost = currentPost; onNewPostClosure = { view.refreshView() } }, javaClass.simpleName)
                        }

                        true
                    }


                } else {
                    val author = currentPost?.author
                    // The item is always added but hidden when there is no author; its title is
                    // kept for matching in the listener below.
                    val privateMessageTitle = popup.menu.add(view.context?.getString(R.string.sq_private_message)).setVisible(author != null).title
                    val reportTitle = popup.menu.add(view.context?.getString(R.string.sq_report_abuse)).title

                    popup.setOnMenuItemClickListener {
                        when {
                        // Items are matched by title here; true marks the click handled and false
                        // lets other handling proceed.
                        it.title == reportTitle -> {
                            Mivetix.getInstance().displayContextualFragment(ReportPostFragment().apply { pulsePost = currentPost; onSuccess = Runnable { view.refreshView() } }, "ReportPostFragment", "ReportPostFragment")
                            true
                            }
                        // The author is checked again because the hidden item's title is still
                        // stored.
                        it.title == privateMessageTitle && author != null -> {
                            Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, PulsePrivateMessageFragment.newInstance(author), "PrivateMessage")
                            true
                        }
                            else -> false
                        }

                    }
                }

                popup.show()
            }
        }
        if (MivetixPulse.isUserLoggedIn()) {
            moreClosure()
        } else {
            MivetixPulse.openLogin(Runnable { if(MivetixPulse.isUserLoggedIn()) { moreClosure() } } )
        }


    }

    override fun onTranslate(view: PulsePostFooterView) {
        // The footer's tag must hold its PulsePostView, because redraws go through
        // parent.showPost.
        var  currentPost = view.pulsePost

        currentPost?.let { post ->

            @Suppress("CAST_NEVER_SUCCEEDS") // We need to have it like that because of binding in xml.
            val parent = view.tag as PulsePostView

            // A stored translation is toggled locally with no network call.
            if(view.pulsePost!!.translatedContent != null){
                // If the translation is already loaded, we just have to toggle the boolean
                view.pulsePost!!.showTranslation = !view.pulsePost!!.showTranslation
                parent.showPost(post)
            }else {
                // Show loading progress bar ...
                view.translateTextView.visibility = View.GONE
                // The translate button is swapped for a spinner until the request ends either way.
                view.progressBarTranslate.visibility = View.VISIBLE

                // The translation is requested in the device locale's language.
                val call = Services.pulse(PostService::class.java).translatePost(post.id, Device.getInstance().locale.language)

                call.enqueue(object : Callback<PulseTranslation> {
                    override fun onFailure(call: Call<PulseTranslation>, t: Throwable) {
                        // ... and remove it if in error
                        Toast.makeText(view.context, t.toString(), Toast.LENGTH_SHORT).show()
                        // After the toast with the error text, the button is restored so the user
                        // can retry.
                        view.translateTextView.visibility = View.VISIBLE
                        view.progressBarTranslate.visibility = View.GONE
                    }

                    override fun onResponse(call: Call<PulseTranslation>, response: Response<PulseTranslation>) {
                        // ... and remove it once the response has arrived
                        view.translateTextView.visibility = View.VISIBLE
                        view.progressBarTranslate.visibility = View.GONE

                        if (!response.isSuccessful) {

                            // Unsuccessful responses go to the shared error handler with a no-op
                            // follow-up, and the post is left untranslated.
                            NetworkRequestHelper.getInstance().handleCommonErrors(view.context, response, call, this, Runnable { })

                        } else {
                            // A null body stores an empty string, which is non-null, so the next
                            // tap toggles instead of fetching again.
                            post.translatedContent = response.body()?.translation ?: ""
                            // Toggled from the current value, so the first successful fetch turns
                            // the translation on, from false to true.
                            post.showTranslation = !post.showTranslation
                            // Redraw the whole view with the new translated content
                            parent.showPost(post)
                        }
                    }
                })
            }
        }
    }

    override fun onTranslateBy(view: PulsePostFooterView) {
        // The link is the configured pulse base and path plus a fixed external-link page, opened
        // with ACTION_VIEW.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Urls.getInstance().pulseBase + Urls.getInstance().pulsePath + "/ExternalLink.jsp?url=%2F%2Ftranslate.yandex.com%2F"))
        try {
            view.context?.startActivity(intent)

        } catch (exception: ActivityNotFoundException) {
            // With no app to handle the link, a short toast reports that no browser is available.
            Toast.makeText(view.context, R.string.sq_no_web_browser, Toast.LENGTH_SHORT).show()

        }

    }
}
