/*
 * Keeps session state in memory in two MutableStateFlows, so each getter hands out a flow that
 * gives new collectors the latest value.
 */
package com.mivetix.android.framework.common.session.data.datasource

import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.common.session.data.model.SessionStatusDto

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

public class SessionLocalDataSource : SessionDataSource {
  /**
   * Starts CLOSED with no secure cipher until a setter runs.
   */
  private val sessionStatus = MutableStateFlow(SessionStatusDto.CLOSED)
  private val secureSessionCipher = MutableStateFlow<SQCipher?>(null)

  override fun getSessionStatus(): Flow<SessionStatusDto> = sessionStatus

  override fun setSessionStatus(sessionStatus: SessionStatusDto) {
    // Setting an equal value emits nothing new, because StateFlow skips equal updates.
    this.sessionStatus.value = sessionStatus
  }

  override fun getSecureSessionCipher(): Flow<SQCipher?> = secureSessionCipher

  override fun setSecureSessionCipher(cipher: SQCipher?) {
    this.secureSessionCipher.value = cipher
  }
}
