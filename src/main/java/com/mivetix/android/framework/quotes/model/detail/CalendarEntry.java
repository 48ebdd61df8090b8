/*
 * Realm-persisted calendar entry with a name, a type, a type description and a date, kept both as
 * text and as optional milliseconds.
 */
package com.mivetix.android.framework.quotes.model.detail;

import androidx.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CalendarEntry extends RealmObject {

	@SuppressWarnings( "NullableProblems" )
	private String date;

	/**
	 * The one field allowed to be null; null means no numeric date is known.
	 */
	@Nullable
	private Long dateMs;

	/**
	 * The constructor sets the id to empty, so it must be replaced before a second entry is
	 * stored, or the primary keys collide.
	 */
	@PrimaryKey
	@SuppressWarnings( "NullableProblems" )
	private String id;

	@SuppressWarnings( "NullableProblems" )
	private String name;

	@SuppressWarnings( "NullableProblems" )
	private String type;

	@SuppressWarnings( "NullableProblems" )
	private String typeDesc;

	/**
	 * Every string field starts empty so that getters on a new object return empty text rather
	 * than null; only dateMs is left null.
	 */
	public CalendarEntry() {

		setDate( "" );
		this.dateMs = null;
		setId( "" );
		setName( "" );
		setType( "" );
		setTypeDesc( "" );
	}

	public String getDate() {

		return date;
	}

	@Nullable
	public Long getDateMs() {

		return dateMs;
	}

	public String getId() {

		return id;
	}

	public String getName() {

		return name;
	}

	public String getType() {

		return type;
	}

	public String getTypeDesc() {

		return typeDesc;
	}

	public void setDate( String date ) {

		this.date = date;
	}

	public void setId( String id ) {

		this.id = id;
	}

	public void setName( String name ) {

		this.name = name;
	}

	public void setType( String type ) {

		this.type = type;
	}

	public void setTypeDesc( String typeDesc ) {

		this.typeDesc = typeDesc;
	}
}
