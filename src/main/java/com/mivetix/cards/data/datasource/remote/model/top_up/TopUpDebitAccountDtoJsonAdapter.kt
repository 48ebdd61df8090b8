/*
 * Converts between JSON objects and TopUpDebitAccountDto with Moshi. It reads and writes five
 * fields: amount as a double and the other four as strings. fromJson matches each key to its index
 * in the options table and collects values into local nullable variables. It builds the DTO only
 * after the whole object has been read, and every field is required and non-null on read. toJson
 * writes all five keys in a fixed order.
 */
package com.mivetix.cards.data.datasource.remote.model.top_up

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TopUpDebitAccountDtoJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<TopUpDebitAccountDto>() {
	/**
	 * The order of names here sets the index that selectName returns, and the when branches in
	 * fromJson rely on those indexes, so reordering the names would send values into the wrong
	 * fields.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("portfolioId", "amount", "currency",
			"accountName", "portfolioType")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "portfolioId")

	private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(),
			"amount")

	override fun toString(): String = buildString(42) {
		append("GeneratedJsonAdapter(").append("TopUpDebitAccountDto").append(')')
	}

	override fun fromJson(reader: JsonReader): TopUpDebitAccountDto {
		var portfolioId: String? = null
		var amount: Double? = null
		var currency: String? = null
		var accountName: String? = null
		var portfolioType: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// A key that matches no option gives -1 and is skipped along with its value, so extra
			// fields from the server are ignored. A repeated key overwrites the earlier value.
			when (reader.selectName(this.options)) {
				0 -> portfolioId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("portfolioId",
						"portfolioId", reader)
				1 -> amount = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
						reader)
				2 -> currency = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
						"currency", reader)
				3 -> accountName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountName",
						"accountName", reader)
				4 -> portfolioType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("portfolioType",
						"portfolioType", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Presence is checked only here, after endObject. A key absent from the JSON leaves its
		// local as null and raises missingProperty. An explicit JSON null for a string field has
		// already failed with unexpectedNull inside the loop.
		return TopUpDebitAccountDto(
			portfolioId = portfolioId ?: throw Util.missingProperty("portfolioId", "portfolioId", reader),
			amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
			currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
			accountName = accountName ?: throw Util.missingProperty("accountName", "accountName", reader),
			portfolioType = portfolioType ?: throw Util.missingProperty("portfolioType", "portfolioType", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: TopUpDebitAccountDto?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("portfolioId")
		this.stringAdapter.toJson(writer, value_.portfolioId)
		writer.name("amount")
		this.doubleAdapter.toJson(writer, value_.amount)
		writer.name("currency")
		this.stringAdapter.toJson(writer, value_.currency)
		writer.name("accountName")
		this.stringAdapter.toJson(writer, value_.accountName)
		writer.name("portfolioType")
		this.stringAdapter.toJson(writer, value_.portfolioType)
		writer.endObject()
	}
}
