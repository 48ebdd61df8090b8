/*
 * Converts between JSON objects and TopUpDto with Moshi. It uses separate adapters for nullable
 * booleans, nullable strings, the nested CardLimitDto and a list of TopUpDebitAccountDto, so each
 * debit account is decoded by its own adapter. Only cardLimitData and debitAccounts are required.
 * The other five fields may be absent or null and then stay null. fromJson accepts keys in any
 * order and checks the required ones after the object ends. toJson writes every key in a fixed
 * order and passes nulls through to the nullable adapters.
 */
package com.mivetix.cards.data.datasource.remote.model.top_up

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TopUpDtoJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<TopUpDto>() {
	/**
	 * The index of each name here is the branch number used by the when in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("alert", "alertText", "cardLimitData",
			"tooltipText", "debitAccounts", "feeScheduleText", "feeScheduleUrl")

	private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
			emptySet(), "alert")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
			"alertText")

	private val cardLimitDtoAdapter: JsonAdapter<CardLimitDto> = moshi.adapter(CardLimitDto::class.java, emptySet(),
			"cardLimitData")

	/**
	 * Built from a parameterized List type so Moshi knows the element type at runtime. Each
	 * element is decoded by the adapter Moshi resolves for TopUpDebitAccountDto.
	 */
	private val listOfTopUpDebitAccountDtoAdapter: JsonAdapter<List<TopUpDebitAccountDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, TopUpDebitAccountDto::class.java),
			emptySet(), "debitAccounts")

	override fun toString(): String = buildString(30) {
		append("GeneratedJsonAdapter(").append("TopUpDto").append(')')
	}

	override fun fromJson(reader: JsonReader): TopUpDto {
		var alert: Boolean? = null
		var alertText: String? = null
		var cardLimitData: CardLimitDto? = null
		var tooltipText: String? = null
		var debitAccounts: List<TopUpDebitAccountDto>? = null
		var feeScheduleText: String? = null
		var feeScheduleUrl: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
				// Optional fields take whatever the nullable adapter returns, so both an explicit
				// JSON null and a missing key leave the field null.
				0 -> alert = this.nullableBooleanAdapter.fromJson(reader)
				1 -> alertText = this.nullableStringAdapter.fromJson(reader)
				2 -> cardLimitData = this.cardLimitDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardLimitData",
						"cardLimitData", reader)
				3 -> tooltipText = this.nullableStringAdapter.fromJson(reader)
				4 -> debitAccounts = this.listOfTopUpDebitAccountDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debitAccounts",
						"debitAccounts", reader)
				5 -> feeScheduleText = this.nullableStringAdapter.fromJson(reader)
				6 -> feeScheduleUrl = this.nullableStringAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Required fields fail here with missingProperty when their key never appeared. For
		// example, a body containing only debitAccounts raises it for cardLimitData.
		return TopUpDto(
			alert = alert,
			alertText = alertText,
			cardLimitData = cardLimitData ?: throw Util.missingProperty("cardLimitData", "cardLimitData", reader),
			tooltipText = tooltipText,
			debitAccounts = debitAccounts ?: throw Util.missingProperty("debitAccounts", "debitAccounts", reader),
			feeScheduleText = feeScheduleText,
			feeScheduleUrl = feeScheduleUrl
		)
	}

	override fun toJson(writer: JsonWriter, value_: TopUpDto?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("alert")
		this.nullableBooleanAdapter.toJson(writer, value_.alert)
		writer.name("alertText")
		this.nullableStringAdapter.toJson(writer, value_.alertText)
		writer.name("cardLimitData")
		this.cardLimitDtoAdapter.toJson(writer, value_.cardLimitData)
		writer.name("tooltipText")
		this.nullableStringAdapter.toJson(writer, value_.tooltipText)
		writer.name("debitAccounts")
		this.listOfTopUpDebitAccountDtoAdapter.toJson(writer, value_.debitAccounts)
		writer.name("feeScheduleText")
		this.nullableStringAdapter.toJson(writer, value_.feeScheduleText)
		writer.name("feeScheduleUrl")
		this.nullableStringAdapter.toJson(writer, value_.feeScheduleUrl)
		writer.endObject()
	}
}
