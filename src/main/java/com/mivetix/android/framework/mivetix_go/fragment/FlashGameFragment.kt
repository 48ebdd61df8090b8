/*
 * Shows one flash-game promotion in a bottom-sheet dialog and lets the user claim its prize. Each
 * resume fetches the promotion detail, with this fragment as its own Retrofit callback. A
 * successful response is stored in promotion and, while the fragment is attached, drawn by
 * updateUi, which also starts the game image download. Views are bound in onViewCreated, which
 * onCreateDialog calls by hand, and are released in onDestroyView. Tapping the button disables it
 * and posts a catch request signed with a SHA-512 hash, and toasts report the outcome.
 */
package com.mivetix.android.framework.mivetix_go.fragment

import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.DialogFragment
import androidx.core.content.ContextCompat
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.NetworkRequestHelper
import com.mivetix.android.framework.network.Services
import com.mivetix.android.framework.mivetix_go.R
import com.mivetix.android.framework.mivetix_go.extension.setImageCall
import com.mivetix.android.framework.mivetix_go.model.Promotion
import com.mivetix.android.framework.mivetix_go.model.PromotionDetail
import com.mivetix.android.framework.mivetix_go.network.MivetixGoServices

import java.net.HttpURLConnection
import java.net.URLDecoder

import okhttp3.ResponseBody

import okio.ByteString

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FlashGameFragment : DialogFragment(), Callback<PromotionDetail>, View.OnClickListener {

    private var getIt: Button? = null
    private var image: ImageView? = null
    private var itemsRemaining: TextView? = null
    private var prize: TextView? = null
    private var progress: ProgressBar? = null
    /**
     * Read lazily from the arguments set by newInstance; if arguments are absent on first use, the
     * !! throws.
     */
    private val promotionId: Long by lazy { arguments!!.getLong(EXTRA_PROMOTION_ID) }
    private var promotion: PromotionDetail? = null
    private var text: TextView? = null

    override fun onClick(view: View) {
        if (view.id == R.id.get_it) {
            // Disabling the button first stops a second tap from sending another catch; nothing in
            // this class enables it again.
            view.isEnabled = false
            catchPrize()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : BottomSheetDialog(context!!, theme) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // On two-pane layouts, wrap the width and fill the height
            if (Mivetix.getInstance().hasTwoPanes()) {
                window?.let {
                    it.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
        }
    }.also {
        // The layout is inflated here rather than by the fragment, so onViewCreated is invoked
        // directly to bind the views before the content view is set.
        it.setContentView(LayoutInflater.from(context).inflate(R.layout.sq_fragment_flash_game, null, false).also { onViewCreated(it, savedInstanceState) })
    }

    /**
     * Drops the view references so the destroyed hierarchy is not held; later callbacks then skip
     * their view updates through the ?. calls.
     */
    override fun onDestroyView() {
        getIt = null
        image = null
        itemsRemaining = null
        prize = null
        progress = null
        text = null
        super.onDestroyView()
    }

    override fun onFailure(call: Call<PromotionDetail>, t: Throwable) {
        NetworkRequestHelper.getInstance().handleFailure(context, t)
    }

    override fun onResponse(call: Call<PromotionDetail>, response: Response<PromotionDetail>) {
        if (response.isSuccessful) {
            promotion = response.body()
            // A response can arrive after the fragment is detached; isAdded guards updateUi, which
            // needs resources and a context.
            promotion?.let { if (isAdded) updateUi(it) }
        } else {
            NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume so the quantities stay current; this class's onResponse and
        // onFailure receive the result.
        Services.account(MivetixGoServices::class.java).getPromotion(promotionId).enqueue(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getIt = view.findViewById<View>(R.id.get_it) as Button
        image = view.findViewById<View>(R.id.image) as ImageView
        itemsRemaining = view.findViewById<View>(R.id.items_remaining) as TextView
        prize = view.findViewById<View>(R.id.prize) as TextView
        progress = view.findViewById<View>(R.id.progress) as ProgressBar
        text = view.findViewById<View>(R.id.text) as TextView
        getIt?.setOnClickListener(this)
    }

    private fun catchPrize() {
        // Promotion, game and prize must all be non-null; before the first fetch, or for a game
        // without a prize, the tap does nothing.
        promotion?.game?.prize?.let { prize ->
            val mid: String? = (Mivetix.getInstance().callbacks as? Mivetix.Callbacks2)?.mid
            // getString needs an attached fragment, so a detached one sends no request.
            if (isAdded) {
                // The hash input is the passphrase resource, promotion id, mid and prize id joined
                // as text in that order, then SHA-512 hex-encoded. For example, promotion 7 and
                // prize 3 give the passphrase, then "7", then mid, then "3". Changing the order or
                // any part changes the hash that is sent.
                val sha: String = (getString(R.string.sq_mivetix_go_passphrase)
                        + promotionId.toString()
                        + mid
                        + prize.id.toString())
                        .toByteArray()
                        .let { b -> ByteString.of(*b).sha512().hex() }
                Services.account(MivetixGoServices::class.java).catchPromotion(promotionId, prize.id, sha)
                        .enqueue(object : Callback<Any> {

                            override fun onFailure(call: Call<Any>, t: Throwable) {
                                NetworkRequestHelper.getInstance().handleFailure(context, t)
                            }

                            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                                if (response.isSuccessful) {
                                    context?.let { c ->
                                        Toast.makeText(c, c.getString(R.string.sq_prize_caught, prize.getQuickDescription(c)), Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    // 410 Gone means the prize is no longer available, and 405
                                    // Method Not Allowed means it was already caught; any other
                                    // code goes to the shared handler.
                                    when (response.code()) {
                                        HttpURLConnection.HTTP_GONE -> context?.let { c ->
                                            Toast.makeText(c, R.string.sq_prize_not_available, Toast.LENGTH_SHORT).show()
                                        }

                                        HttpURLConnection.HTTP_BAD_METHOD -> context?.let { c ->
                                            Toast.makeText(c, R.string.sq_prize_already_caught, Toast.LENGTH_SHORT).show()
                                        }

                                        else -> NetworkRequestHelper.getInstance().handleCommonErrors(context, response, call, this, null)
                                    }
                                }
                            }
                        })
            }
        }
    }

    private fun updateUi(promotion: PromotionDetail) {
        // A missing prize counts as zero remaining, which hides the button below.
        val itemsRemainingCount: Int = promotion.game.prize?.currentQuantity ?: 0
        val call: Call<ResponseBody> = Services.account(MivetixGoServices::class.java).getGameImage(promotion.game.id)

        image?.let {
            it.contentDescription = promotion.name
            it.setImageCall(call)
        }

        getIt?.visibility = if (itemsRemainingCount > 0) View.VISIBLE else View.GONE

        // The count both picks the plural form and fills the format, so 1 and 3 may use different
        // strings.
        itemsRemaining?.text = resources.getQuantityString(R.plurals.sq_items_remaining, itemsRemainingCount, itemsRemainingCount)
        prize?.text = promotion.game.prize?.getQuickDescription(context!!)

        // Example: a maxQuantity of 10 and a currentQuantity of 3 fill three tenths of the bar;
        // without a prize, both are 0.
        progress?.max = promotion.game.prize?.maxQuantity ?: 0
        progress?.progress = promotion.game.prize?.currentQuantity ?: 0
        progress?.progressDrawable?.setColorFilter(ContextCompat.getColor(context!!, R.color.sq_accent), PorterDuff.Mode.MULTIPLY)

        @Suppress("DEPRECATION")
        text?.text = Html.fromHtml(URLDecoder.decode(promotion.game.text))

        // Both arguments of the callback are ignored; invoking it closes the dialog.
        promotion.displayTerms(context!!) { _, _ ->
            dismiss()
        }
    }

    companion object {

        private const val EXTRA_PROMOTION_ID = "com.mivetix.android.framework.pulse.extra.promotion_id"

        @JvmStatic
        fun newInstance(promotion: Promotion) = FlashGameFragment().also {
            it.arguments = Bundle().apply {
                putLong(EXTRA_PROMOTION_ID, promotion.id)
            }
        }
    }
}
