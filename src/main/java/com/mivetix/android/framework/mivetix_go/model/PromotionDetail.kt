/*
 * Holds a promotion together with its full Game and sends it through a Parcel in the same fixed
 * read/write order as the other models. It can also show the game's terms in a dialog.
 */
package com.mivetix.android.framework.mivetix_go.model

import android.content.Context
import android.content.DialogInterface
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import android.text.Html

import com.mivetix.android.framework.mivetix_go.R

import java.net.URLDecoder

class PromotionDetail(val endDate: String,
					  val game: Game,
					  val id: Long,
					  val name: String,
					  val startDate: String
) : Parcelable {

	/**
	 * The game is rebuilt through Game's CREATOR using Game's class loader, and a null game makes
	 * the !! throw.
	 */
	constructor(source: Parcel) : this(
			source.readString()!!,
			source.readParcelable<Game>(Game::class.java.classLoader)!!,
			source.readLong(),
			source.readString()!!,
			source.readString()!!
	)

	/**
	 * Does nothing when the terms are blank. Otherwise the terms are URL-decoded and then parsed
	 * as HTML for the message. The back button and outside taps don't close the dialog, OK simply
	 * closes it, and Cancel calls cancelListener.
	 */
	fun displayTerms(context: Context, cancelListener: (DialogInterface, Int) -> Unit) {
		if (!game.terms.isBlank()) {
			AlertDialog.Builder(context)
					.setCancelable(false)
					.setMessage(Html.fromHtml(URLDecoder.decode(game.terms)))
					.setPositiveButton(R.string.sq_ok, null)
					.setNegativeButton(R.string.sq_cancel, cancelListener)
					.show()
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(endDate)
		dest.writeParcelable(game, flags)
		dest.writeLong(id)
		dest.writeString(name)
		dest.writeString(startDate)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PromotionDetail> = object : Parcelable.Creator<PromotionDetail> {
			override fun createFromParcel(source: Parcel): PromotionDetail = PromotionDetail(source)
			override fun newArray(size: Int): Array<PromotionDetail?> = arrayOfNulls(size)
		}
	}
}
