/*
 * Realm-persisted contact person with an id, a name and a title; a static helper renders one
 * contact as an HTML fragment.
 */
package com.mivetix.android.framework.quotes.model.detail;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ContactDetail extends RealmObject {

	@PrimaryKey
	@SuppressWarnings( "NullableProblems" )
	private String id;

	@SuppressWarnings( "NullableProblems" )
	private String name;

	@SuppressWarnings( "NullableProblems" )
	private String title;

	/**
	 * All three fields start empty, so toString on a fresh object returns the empty string.
	 */
	public ContactDetail() {

		setId( "" );
		setName( "" );
		setTitle( "" );
	}

	public String getId() {

		return id;
	}

	public String getName() {

		return name;
	}

	public String getTitle() {

		return title;
	}

	public void setId( String id ) {

		this.id = id;
	}

	public void setName( String name ) {

		this.name = name;
	}

	public void setTitle( String title ) {

		this.title = title;
	}

	/**
	 * The name is wrapped in bold and ends with one <br />, and the title ends with two, so
	 * consecutive contacts are separated by a blank line. Null or empty parts are left out, and a
	 * contact with neither part yields the empty string.
	 */
	public static String toString( ContactDetail contactDetail ) {

		String contactDetailString = "";

		if ( contactDetail.getName() != null && !contactDetail.getName()
				.isEmpty() ) {
			//noinspection HardCodedStringLiteral
			contactDetailString += "<b>" + contactDetail.getName() + "</b><br />";
		}

		if ( contactDetail.getTitle() != null && !contactDetail.getTitle()
				.isEmpty() ) {
			//noinspection HardCodedStringLiteral
			contactDetailString += contactDetail.getTitle() + "<br /><br />";
		}

		return contactDetailString;
	}
}
