/*
 * Serializable user profile; getJoinYear derives a year from the joined timestamp string.
 */
package com.mivetix.android.framework.pulse.model

import android.util.Log
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

data class PulseUser(
  val id: Int,
  var nickname: String?,
  val joined: String,
  var description: String?,
  val acceptedDisclaimer: Boolean,
  val order: Int = 0,
  val label: String? = null
) : Serializable {

  /**
   * Parsing and the Calendar both use the default time zone, so the year read back matches the
   * string's year field.
   */
  fun getJoinYear(): Int {
    var date: Date
    try {
      date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(joined)
    } catch (pe: ParseException) {
      Log.d(javaClass.canonicalName, "Exception while converting date", pe)
      // Text that does not parse falls back to now, so the current year is returned.
      date = Date()
    }

    val cal = Calendar.getInstance()
    cal.time = date
    return cal.get(Calendar.YEAR)
  }

}
