/*
 * Holds the digit count that Level3ActionEntity uses both to cap the input and to allow
 * submission.
 */
@file:JvmName("ActionEntityKt")

package extraAuth.model

const val LEVEL_3_LENGTH = 4
