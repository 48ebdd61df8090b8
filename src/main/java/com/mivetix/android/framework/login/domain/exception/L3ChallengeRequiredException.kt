package com.mivetix.android.framework.login.domain.exception

import com.mivetix.android.framework.model.M2Challenge

/**
 * The login must answer a level 3 challenge (444).
 */
class L3ChallengeRequiredException(val m2Challenge: M2Challenge) : Exception()
