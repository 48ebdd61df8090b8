/*
 * Models a QR-bill party address in structured form (street, building, post code, town) or
 * combined form (two free lines), both with a two-letter country. Each subclass computes isValid
 * once at construction from length limits, non-blank rules and a lookup in
 * Locale.getISOCountries(). fromFields picks the subclass from the type symbol S or K and maps the
 * shared raw fields onto it. It returns null when the symbol is unknown or the built address is
 * invalid. toCombinedAddress turns a structured address into the combined layout.
 */
package com.mivetix.payments.domain.qr.model.qrBillComponents

import java.util.Locale

sealed class Address {
    enum class AddressType(val symbol: String) {
        STRUCTURED("S"),
        COMBINED("K")
    }

    data class StructuredAddress(
        val street: String,
        val building: String,
        val postCode: String,
        val town: String,
        val country: String
    ) : Address() {
        /**
         * Street and building may be empty, but post code, town and country must be non-blank. The
         * country must equal an upper-case ISO 3166 alpha-2 code exactly, so "CH" passes and "ch"
         * fails.
         */
        override val isValid: Boolean =
            street.length <= VALID_LINE1_MAX_LENGTH &&
                building.length <= VALID_LINE2_MAX_LENGTH &&
                postCode.isNotBlank() &&
                postCode.length <= VALID_POST_CODE_MAX_LENGTH &&
                town.isNotBlank() &&
                town.length <= VALID_TOWN_MAX_LENGTH &&
                country.isNotBlank() &&
                country.length == VALID_COUNTRY_LENGTH &&
                country in Locale.getISOCountries()

        /**
         * Joins each pair with one space, e.g. "Bahnhofstrasse", "5", "8000", "Zurich" give
         * "Bahnhofstrasse 5" and "8000 Zurich". An empty building leaves a trailing space. With
         * the limits of 16 for post code and 35 for town, line2 is at most 52 characters, within
         * the combined limit of 70.
         */
        fun toCombinedAddress(): CombinedAddress = CombinedAddress(
            line1 = "$street $building",
            line2 = "$postCode $town",
            country = country
        )

        companion object {
            // Each subclass has its own private VALID_LINE2_MAX_LENGTH with the same name: it
            // applies to the building here (16) and to line2 in CombinedAddress (70).
            private const val VALID_LINE2_MAX_LENGTH = 16
            private const val VALID_TOWN_MAX_LENGTH = 35
            private const val VALID_POST_CODE_MAX_LENGTH = 16
        }
    }

    data class CombinedAddress(
        val line1: String,
        val line2: String,
        val country: String
    ) : Address() {
        /**
         * line1 may be blank, but line2 must not be.
         */
        override val isValid: Boolean =
            line1.length <= VALID_LINE1_MAX_LENGTH &&
                line2.isNotBlank() &&
                line2.length <= VALID_LINE2_MAX_LENGTH &&
                country.isNotBlank() &&
                country.length == VALID_COUNTRY_LENGTH &&
                country in Locale.getISOCountries()

        companion object {
            private const val VALID_LINE2_MAX_LENGTH = 70
        }
    }

    abstract val isValid: Boolean

    companion object {
        /**
         * Shared by both subclasses: the limit for street or line1, and the exact length of the
         * country code.
         */
        private const val VALID_LINE1_MAX_LENGTH = 70
        private const val VALID_COUNTRY_LENGTH = 2

        fun fromFields(
            addressType: String,
            streetOrLine1: String,
            buildingOrLine2: String,
            postCode: String,
            town: String,
            country: String
        ): Address? = when (addressType) {
            // takeIf turns an invalid address into null, so a caller gets the same null for an
            // unknown type symbol and for a failed check.
            AddressType.STRUCTURED.symbol -> StructuredAddress(
                street = streetOrLine1,
                building = buildingOrLine2,
                postCode = postCode,
                town = town,
                country = country
            ).takeIf { it.isValid }

            AddressType.COMBINED.symbol -> CombinedAddress(
                line1 = streetOrLine1,
                line2 = buildingOrLine2,
                country = country
            ).takeIf { it.isValid }

            else -> null
        }
    }
}
