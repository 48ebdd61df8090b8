/*
 * Describes a named point with latitude, longitude and a required prize, and moves it through a
 * Parcel. The constructor reads id, latitude, name, longitude and then prize, which matches the
 * order writeToParcel uses.
 */
package com.mivetix.android.framework.mivetix_go.model

import android.os.Parcel
import android.os.Parcelable

class Location(val id: Long,
			   val latitude: Double,
			   val locationName: String,
			   val longitude: Double,
			   val prize: Prize
) : Parcelable {

	/**
	 * The !! calls make reading fail with a NullPointerException if the name or the prize comes
	 * back null.
	 */
	constructor(source: Parcel) : this(
			source.readLong(),
			source.readDouble(),
			source.readString()!!,
			source.readDouble(),
			source.readParcelable<Prize>(Prize::class.java.classLoader)!!
	)

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeDouble(latitude)
		dest.writeString(locationName)
		dest.writeDouble(longitude)
		dest.writeParcelable(prize, flags)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
			override fun createFromParcel(source: Parcel): Location = Location(source)
			override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
		}
	}
}
