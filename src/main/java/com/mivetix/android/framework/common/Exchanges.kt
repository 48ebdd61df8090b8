/*
 * Lists exchanges with their string ids and looks an exchange up by id.
 */
package com.mivetix.android.framework.common

@Suppress("unused")
enum class Exchanges(val id: String) {

    BADEN_WURTTEMBERG("16"),
    BERLIN("18"),
    CRYPTOCURRENCIES("31337"),
    CURRENCIES("-2"),
    DOTS("672"),
    EUWAX("521"),
    GERMANY_BANK("551"),
    HAMBURG("17"),
    HANNOVER("19"),
    DUSSELDORF("14"),
    FRANKFURT("13"),
    MUNICH("15"),
    XETRA("44");

    companion object {
        /**
         * Does a linear scan over all constants and returns null when no id matches.
         */
        fun fromId(id: String) = Exchanges.values().find { it.id == id }

        /**
         * Leaves out CRYPTOCURRENCIES, CURRENCIES, DOTS and GERMANY_BANK.
         */
        val GERMAN_MARKETS = listOf(BADEN_WURTTEMBERG, BERLIN, EUWAX, HAMBURG, HANNOVER, DUSSELDORF, FRANKFURT, MUNICH, XETRA)
    }
}
