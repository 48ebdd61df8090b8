/*
 * Holds one game with its optional prize and locations, and turns it into an Android Parcel and
 * back. The secondary constructor reads the fields in exactly the order writeToParcel writes them,
 * and CREATOR passes each parcel to that constructor. Any change to the fields must therefore be
 * made on both sides together.
 */
package com.mivetix.android.framework.mivetix_go.model

import android.os.Parcel
import android.os.Parcelable

class Game(val id: Long,
		   val prize: Prize?,
		   val terms: String,
		   val text: String?,
		   val type: String,
		   val locations: List<Location>?
) : Parcelable {

	constructor(source: Parcel) : this(
			source.readLong(),
			source.readParcelable(Prize::class.java.classLoader),
			source.readString()!!,
			source.readString(),
			source.readString()!!,
			ArrayList<Location>().apply { source.readTypedList(this, Location.CREATOR) }
	)

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeParcelable(prize, flags)
		dest.writeString(terms)
		dest.writeString(text)
		dest.writeString(type)
		// A null locations list is written as an empty list, so after a round trip locations is an
		// empty list rather than null.
		dest.writeTypedList(locations ?: emptyList())
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Game> = object : Parcelable.Creator<Game> {
			override fun createFromParcel(source: Parcel): Game = Game(source)
			override fun newArray(size: Int): Array<Game?> = arrayOfNulls(size)
		}
	}
}
