/*
 * Models a form rule in which triggers on element answers, joined by a junction, drive actions
 * that hide or show target elements. Each enum keeps a lowercase raw string, and its fromRaw maps
 * a raw string back to the constant, returning null for any string it does not match.
 */
package com.mivetix.onboarding.domain.model

data class FormConditionEntity(
    val junction: Junction,
    val triggers: List<Trigger>,
    val actions: List<Action>,
) {
    enum class Junction(val raw: String) {
        AND("and"),
        OR("or"),
        ;

        companion object {
            /**
             * Matching is exact and case-sensitive, so "AND" or "And" yields null.
             */
            fun fromRaw(raw: String): Junction? =
                when (raw) {
                    AND.raw -> AND
                    OR.raw -> OR
                    else -> null
                }
        }
    }

    data class Trigger(
        val elementId: String,
        val type: Type?,
        val answers: List<String>,
    ) {
        enum class Type(val raw: String) {
            EQ("eq"),
            ;

            companion object {
                fun fromRaw(raw: String): Type? =
                    when (raw) {
                        EQ.raw -> EQ
                        else -> null
                    }
            }
        }
    }

    data class Action(
        val targetId: String,
        val type: Type?,
    ) {
        enum class Type(val raw: String) {
            HIDE("hide"),
            SHOW("show"),
            ;

            companion object {
                /**
                 * Scans entries in declaration order and returns the first whose raw equals the
                 * input, or null if none does.
                 */
                fun fromRaw(raw: String): Type? = Type.entries.firstOrNull { it.raw == raw }
            }
        }
    }
}
