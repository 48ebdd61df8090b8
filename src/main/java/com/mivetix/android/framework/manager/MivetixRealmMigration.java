/*
 * Realm schema migration that brings a stored database from whatever version it was written at up
 * to version 6, one step at a time. migrate tests each version in turn and increments its local
 * oldVersion after each step, so a store at version 2 runs the V3, V4, V5 and V6 steps in that
 * order. Most steps run only under a white-label flag or when a module with a given ability is
 * installed, and they look classes up with null checks because a store may not contain them. Two
 * helpers are shared: changeFieldType swaps a field's type through a temporary field, and
 * makePrimaryKeyRequired rebuilds a primary key so it can become non-nullable.
 */
package com.mivetix.android.framework.manager;

import androidx.annotation.NonNull;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.config.WhiteLabel;
import com.mivetix.android.framework.interfaces.Module;
import com.mivetix.android.framework.model.quote.Quote;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class MivetixRealmMigration implements RealmMigration
{

	/**
	 * Any two instances compare equal, since the class holds no state, so configurations built
	 * with separate instances of this migration still compare equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof MivetixRealmMigration;
	}

	@Override
	public int hashCode()
	{
		// Derived from the class alone so that it agrees with equals.
		return MivetixRealmMigration.class.hashCode();
	}

	@Override
	public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion)
	{
		RealmSchema schema = realm.getSchema();
		// Plain ifs rather than else-if: each test sees the value the previous step left, so one
		// call can run several consecutive steps.
		if (oldVersion == 0)
		{
			updateToV1(schema);
			oldVersion++;
		}
		if (oldVersion == 1)
		{
			updateToV2(schema);
			oldVersion++;
		}
		if (oldVersion == 2)
		{
			updateToV3(schema);
			oldVersion++;
		}
		if (oldVersion == 3)
		{
			updateToV4(schema);
			oldVersion++;
		}
		if (oldVersion == 4)
		{
			updateToV5(schema);
			oldVersion++;
		}
		if (oldVersion == 5)
		{
			updateToV6(schema);
			oldVersion++;
		}
	}

	private void updateToV1(RealmSchema schema)
	{
		// Turns Quote.lastChangePercent from a string into a double; each existing row's string is
		// parsed with Quote.getDoubleFromString into the temporary field before the old field is
		// dropped.
		changeFieldType(schema, Quote.class.getSimpleName(), "lastChangePercent", "lastChangePercent_tmp", double.class, new RealmObjectSchema.Function()
		{
			@Override
			public void apply(@NonNull  DynamicRealmObject obj)
			{
				double lastchange = Quote.getDoubleFromString(obj.getString("lastChangePercent"));
				obj.setDouble("lastChangePercent_tmp", lastchange);
			}
		});
	}

	/**
	 * Adds StructuredProduct and extends TradingTheme with promoted, trending and a link to it;
	 * StructuredProduct is created even when TradingTheme is absent.
	 */
	private void updateToV2(RealmSchema schema)
	{
		// Only needed when themes trading is enabled
		if (WhiteLabel.getInstance().themesTrading)
		{
			RealmObjectSchema structuredProductSchema = schema.create("StructuredProduct")
			                                                  .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
			                                                  .addField("currency", String.class)
			                                                  .addField("isin", String.class)
			                                                  .addField("stockExchange", String.class)
			                                                  .addField("weight", double.class);

			// May be null if the local storage doesn't have themes trading,
			// make sure we don't crash if it is
			RealmObjectSchema tradingThemeSchema = schema.get("TradingTheme");
			if (tradingThemeSchema != null)
			{
				// The link field points at the schema created just above, so that creation has to
				// come first.
				tradingThemeSchema.addField("promoted", boolean.class)
				                  .addField("trending", int.class)
				                  .addRealmObjectField("structuredProduct", structuredProductSchema);
			}
		}
	}

	private void updateToV3(RealmSchema schema)
	{
		if (Mivetix.getInstance().hasModuleWithAbility(Module.Ability.DISPLAY_CHART_FULLSCREEN))
		{
			// Changes ChartEntry.volume from an integer to a float, then adds the wrapper and
			// parameter classes used by the chart settings.
			changeFieldType(schema, "ChartEntry", "volume", "volume_tmp_name", float.class, new RealmObjectSchema.Function()
			{
				@Override
				public void apply(@NonNull DynamicRealmObject obj)
				{
					Long volumeLong = obj.getLong("volume");
					// float keeps about 24 bits of precision, so a volume of 16,777,217 is stored
					// as 16,777,216.
					float volume = volumeLong;
					obj.setFloat("volume_tmp_name", volume);
				}
			});

			// RealmFloat and RealmInt must exist before RealmIndicatorParameter refers to them in
			// its list fields.
			RealmObjectSchema realmFloatSchema = schema.create("RealmFloat")
					                                     .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
					                                     .addField("value", float.class);

			// RealmInt uses its value as primary key, so no two RealmInt rows can hold the same
			// number.
			RealmObjectSchema realmIntSchema = schema.create("RealmInt")
					                                   .addField("value", int.class, FieldAttribute.PRIMARY_KEY);

			schema.create("RealmIndicatorParameter")
					.addField("id", String.class, FieldAttribute.PRIMARY_KEY)
			        .addRealmListField("periods", realmIntSchema)
			        .addRealmListField("params", realmFloatSchema)
			        .addField("indicatorName", String.class)
			        .addField("enabled", boolean.class);

			schema.create("RealmPeriodParameter")
					.addField("id", String.class, FieldAttribute.PRIMARY_KEY)
			      .addField("periodId", String.class)
			      .addField("selectedFrequencyId", String.class);
		}
	}

	private void updateToV4(RealmSchema schema)
	{
		if (Mivetix.getInstance().hasModuleWithAbility(Module.Ability.DISPLAY_SEARCH))
		{
			schema.create("SearchHistory")
			      .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
			      .addField("order", int.class)
			      .addField("query", String.class)
			      .addField("productType", String.class);
		}

		// Morning news has been removed and saved in the news room
		if (Mivetix.getInstance().hasModuleWithAbility(Module.Ability.DISPLAY_NEWS_LIST))
		{
			// Removing the class drops its stored rows along with the schema.
			schema.remove("MorningNews");

			// Creation order follows the references: Price before NewsRoomBenchmarkEntry, the
			// entry before NewsRoomBenchmark, and Date and NewsRoomStockKey before NewsRoom.
			RealmObjectSchema priceSchema = schema.create("Price")
			                                      .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
			                                      .addField("text", String.class)
			                                      .addField("value", double.class);

			RealmObjectSchema newsRoomBenchmarkEntrySchema = schema.create("NewsRoomBenchmarkEntry")
			                                                       .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
			                                                       .addRealmObjectField("change", priceSchema)
			                                                       .addField("name", String.class)
			                                                       .addRealmObjectField("spotPrice", priceSchema)
			                                                       .addField("stockKey", String.class);

			RealmObjectSchema newsRoomBenchmarkSchema = schema.create("NewsRoomBenchmark")
			                                                  .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
			                                                  .addField("category", String.class)
			                                                  .addRealmListField("entries", newsRoomBenchmarkEntrySchema);

			// Date is keyed by its boxed Long value.
			RealmObjectSchema dateSchema = schema.create("Date")
			                                     .addField("value", Long.class, FieldAttribute.PRIMARY_KEY)
			                                     .addField("text", String.class);

			RealmObjectSchema newsRoomStockKeySchema = schema.create("NewsRoomStockKey")
			                                                 .addField("key", String.class, FieldAttribute.PRIMARY_KEY)
			                                                 .addField("currency", String.class)
			                                                 .addField("exchangeId", int.class)
			                                                 .addField("isin", String.class);

			schema.create("NewsRoom")
			      .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
			      .addField("author", String.class)
			      .addRealmListField("benchmarks", newsRoomBenchmarkSchema)
			      .addRealmObjectField("date", dateSchema)
			      .addField("html", String.class)
			      .addField("pdfUrl", String.class)
			      .addField("shortVersion", String.class)
			      .addRealmListField("stockKeys", newsRoomStockKeySchema)
			      .addField("title", String.class)
			      .addField("type", String.class);
		}
	}

	/**
	 * Makes primary keys and selected string fields non-nullable in the classes created by the V3
	 * and V4 steps, under the same abilities, and adds PulsePrivateMessageEntity. Each lookup is
	 * null-checked because a class may be missing, for instance when the ability was not present
	 * while the earlier step ran.
	 */
	private void updateToV5(RealmSchema schema)
	{
		if (Mivetix.getInstance().hasModuleWithAbility(Module.Ability.DISPLAY_NEWS_LIST))
		{
			RealmObjectSchema newsRoomSchema = schema.get("NewsRoom");
			if (newsRoomSchema != null)
			{
				// The key goes through the helper rather than setRequired, because the helper
				// takes the primary key off before changing its nullability and puts it back
				// afterwards.
				makePrimaryKeyRequired(newsRoomSchema, "id");

				newsRoomSchema.setRequired("title", true)
				              .setRequired("type", true);
			}

			RealmObjectSchema newsRoomBenchmarkSchema = schema.get("NewsRoomBenchmark");
			if (newsRoomBenchmarkSchema != null)
			{
				makePrimaryKeyRequired(newsRoomBenchmarkSchema, "id");

				newsRoomBenchmarkSchema.setRequired("category", true);
			}

			RealmObjectSchema newsRoomBenchmarkEntrySchema = schema.get("NewsRoomBenchmarkEntry");
			if (newsRoomBenchmarkEntrySchema != null)
			{
				makePrimaryKeyRequired(newsRoomBenchmarkEntrySchema, "id");

				newsRoomBenchmarkEntrySchema.setRequired("name", true);
			}

			RealmObjectSchema newsRoomStockKeySchema = schema.get("NewsRoomStockKey");
			if (newsRoomStockKeySchema != null)
			{
				makePrimaryKeyRequired(newsRoomStockKeySchema, "key");

				newsRoomStockKeySchema.setRequired("currency", true)
				                      .setRequired("isin", true);
			}

			RealmObjectSchema priceSchema = schema.get("Price");
			if (priceSchema != null)
			{
				makePrimaryKeyRequired(priceSchema, "id");

				priceSchema.setRequired("text", true);
			}
		}

		if (Mivetix.getInstance().hasModuleWithAbility(Module.Ability.DISPLAY_CHART_FULLSCREEN))
		{
			RealmObjectSchema realmFloatSchema = schema.get("RealmFloat");
			if (realmFloatSchema != null)
			{
				makePrimaryKeyRequired(realmFloatSchema, "id");
			}

			RealmObjectSchema realmPeriodParameterSchema = schema.get("RealmPeriodParameter");
			if (realmPeriodParameterSchema != null)
			{
				makePrimaryKeyRequired(realmPeriodParameterSchema, "id");

				realmPeriodParameterSchema.setRequired("periodId", true)
				                          .setRequired("selectedFrequencyId", true);
			}
		}

		if (Mivetix.getInstance().hasModuleWithAbility(Module.Ability.DISPLAY_SEARCH))
		{
			RealmObjectSchema searchHistory = schema.get("SearchHistory");
			if (searchHistory != null)
			{
				makePrimaryKeyRequired(searchHistory, "id");

				searchHistory.setRequired("query", true)
				             .setRequired("productType", true);
			}
		}

		if (Mivetix.getInstance().hasModuleWithAbility(Module.Ability.DISPLAY_PULSE)) {

			// The new class declares its required fields at creation and uses a primitive long
			// primary key.
			schema.create("PulsePrivateMessageEntity")
			      .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
			      .addField("content", String.class, FieldAttribute.REQUIRED)
			      .addField("created", String.class, FieldAttribute.REQUIRED)
			      .addField("sourceId", int.class)
			      .addField("targetId", int.class)
			      .addField("viewed", boolean.class);
		}
	}

	private void updateToV6(RealmSchema schema)
	{
		{
			// Adds a nullable boxed Long dateMs to CalendarEntry, so existing rows start with null
			// in it.
			RealmObjectSchema calendarEntry = schema.get("CalendarEntry");

			// May be null if the Calendar module is not enabled, but the migration code still runs
			if(null != calendarEntry) {
				calendarEntry.addField("dateMs", Long.class);
			}
		}
	}

	/**
	 * Adds the temporary field, lets transform run the function on every row, drops the old field,
	 * then renames the temporary field to the old name. The old field must still exist while the
	 * function reads it, and tempFieldName must not already be taken. Does nothing when the class
	 * is absent.
	 */
	private void changeFieldType(RealmSchema schema, String schemaName, String fieldName, String tempFieldName, Class<?> fieldType, RealmObjectSchema.Function function)
	{
		RealmObjectSchema objectSchema = schema.get(schemaName);
		if (objectSchema != null)
		{
			objectSchema.addField(tempFieldName, fieldType)
			            .transform(function)
			            .removeField(fieldName)
			            .renameField(tempFieldName, fieldName);
		}
	}

	/**
	 * Acts only when the field is the primary key and still nullable, so calling it again on an
	 * already migrated class changes nothing; the key is removed, made required, indexed and then
	 * restored as primary key in that order.
	 */
	private void makePrimaryKeyRequired(@NonNull RealmObjectSchema model, @NonNull String primaryKeyName)
	{
		if (model.isPrimaryKey(primaryKeyName) && !model.isRequired(primaryKeyName))
		{
			model.removePrimaryKey();
			model.setRequired(primaryKeyName, true);
			model.addIndex(primaryKeyName);
			model.addPrimaryKey(primaryKeyName);
		}
	}

}
