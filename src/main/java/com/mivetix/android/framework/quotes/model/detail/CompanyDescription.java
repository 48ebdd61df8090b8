/*
 * Realm-persisted company profile keyed by a string, holding address parts, phone, fax, website, a
 * description and lists of calendar entries and contacts. Two static helpers turn a profile into
 * HTML fragments joined with <br /> tags, one for the postal address and one for the contact list.
 * The constructor gives every string field a starting value so the getters and helpers begin from
 * text rather than null. Both lists start null.
 */
package com.mivetix.android.framework.quotes.model.detail;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CompanyDescription extends RealmObject {

	/**
	 * Stays null until setCalendar is called, so callers of getCalendar must handle null.
	 */
	private RealmList<CalendarEntry> calendar;

	@SuppressWarnings( "NullableProblems" )
	private String city;

	private RealmList<ContactDetail> contacts;

	@SuppressWarnings( "NullableProblems" )
	private String country;

	private String description;
	private String faxNumber;
	private String issuerName;

	@PrimaryKey
	private String key;

	@SuppressWarnings( "NullableProblems" )
	private String phoneNumber;

	@SuppressWarnings( "NullableProblems" )
	private String postalCode;

	@SuppressWarnings( "NullableProblems" )
	private String state;

	@SuppressWarnings( "NullableProblems" )
	private String streetAddress;

	@SuppressWarnings( "NullableProblems" )
	private String type;

	@SuppressWarnings( "NullableProblems" )
	private String website;

	public CompanyDescription() {

		setCity( "" );
		setCountry( "" );
		setDescription( "" );
		setFaxNumber( "" );
		setIssuerName( "" );
		setKey( "" );
		setPhoneNumber( "" );
		setPostalCode( "" );
		setState( "" );
		setStreetAddress( "" );
		// Type starts as the marker EMPTY rather than an empty string, unlike every other string
		// field.
		setType( "EMPTY" );
		setWebsite( "" );
	}

	/**
	 * Builds the address one part at a time and skips any part that TextUtils.isEmpty reports as
	 * null or empty. City and postal code share a line: with Zurich and 8001 the text holds Zurich
	 * 8001<br />, and without a code the city line ends in <br /> straight away. Country is
	 * appended with no tag after it, so an address that lacks only a country still ends in <br />.
	 */
	@NonNull
	public static String getAddress( CompanyDescription companyDescription ) {

		StringBuilder address = new StringBuilder();

		if ( !TextUtils.isEmpty( companyDescription.getStreetAddress() ) ) {
			address.append( companyDescription.getStreetAddress() )
					.append( "<br />" );
		}

		if ( !TextUtils.isEmpty( companyDescription.getCity() ) ) {
			address.append( companyDescription.getCity() );

			// The postal code is appended after the city by the next block, so only a separating
			// space goes here when a code exists.
			if ( TextUtils.isEmpty( companyDescription.getPostalCode() ) ) {
				address.append( "<br />" );
			} else {
				address.append( " " );
			}
		}

		if ( !TextUtils.isEmpty( companyDescription.getPostalCode() ) ) {
			address.append( companyDescription.getPostalCode() )
					.append( "<br />" );
		}

		if ( !TextUtils.isEmpty( companyDescription.getState() ) ) {
			address.append( companyDescription.getState() )
					.append( "<br />" );
		}

		if ( !TextUtils.isEmpty( companyDescription.getCountry() ) ) {
			address.append( companyDescription.getCountry() );
		}

		return address.toString();
	}

	public RealmList<CalendarEntry> getCalendar() {

		return calendar;
	}

	public String getCity() {

		return city;
	}

	public RealmList<ContactDetail> getContacts() {

		return contacts;
	}

	/**
	 * Null contacts give the empty string. Otherwise each contact's fragment from
	 * ContactDetail.toString is appended in list order, then the regex strips any run of <br />
	 * tags at the very end. The last contact's trailing tags vanish, while the breaks between
	 * contacts stay.
	 */
	@NonNull
	public static String getContactsFormatted( CompanyDescription companyDescription ) {

		String contactsString;
		if ( companyDescription.getContacts() == null ) {
			contactsString = "";
		} else {
			StringBuilder contactsBuilder = new StringBuilder();
			for ( ContactDetail contactDetail : companyDescription.getContacts() ) {
				contactsBuilder.append( ContactDetail.toString( contactDetail ) );
			}
			// remove trailing break tags
			contactsString = contactsBuilder.toString().replaceAll( "(?:<br />)+$", "" );
		}

		return contactsString;
	}

	public String getCountry() {

		return country;
	}

	public String getDescription() {

		return description;
	}

	public String getFaxNumber() {

		return faxNumber;
	}

	public String getIssuerName() {

		return issuerName;
	}

	public String getKey() {

		return key;
	}

	public String getPhoneNumber() {

		return phoneNumber;
	}

	public String getPostalCode() {

		return postalCode;
	}

	public String getState() {

		return state;
	}

	public String getStreetAddress() {

		return streetAddress;
	}

	public String getType() {

		return type;
	}

	public String getWebsite() {

		return website;
	}

	public void setCalendar( RealmList<CalendarEntry> calendar ) {

		this.calendar = calendar;
	}

	public void setCity( String city ) {

		this.city = city;
	}

	public void setContacts( RealmList<ContactDetail> contacts ) {

		this.contacts = contacts;
	}

	public void setCountry( String country ) {

		this.country = country;
	}

	public void setDescription( String description ) {

		this.description = description;
	}

	public void setFaxNumber( String faxNumber ) {

		this.faxNumber = faxNumber;
	}

	public void setIssuerName( String issuerName ) {

		this.issuerName = issuerName;
	}

	public void setKey( String key ) {

		this.key = key;
	}

	public void setPhoneNumber( String phoneNumber ) {

		this.phoneNumber = phoneNumber;
	}

	public void setPostalCode( String postalCode ) {

		this.postalCode = postalCode;
	}

	public void setState( String state ) {

		this.state = state;
	}

	public void setStreetAddress( String streetAddress ) {

		this.streetAddress = streetAddress;
	}

	public void setType( String type ) {

		this.type = type;
	}

	public void setWebsite( String website ) {

		this.website = website;
	}
}
