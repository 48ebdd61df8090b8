/*
 * Contract for persisting tutorial completion flags and a Long first-shown value.
 */
package com.mivetix.payments.data.datasource

interface LocalDataSource {

    fun setTutorialCompleted()

    fun wasTutorialCompleted(): Boolean

    fun clearTutorialKey()

    fun wasTutorialShownFirstTime(): Boolean

    fun setTutorialShownFirstTime()

    var tutorialFirstShown: Long
}
