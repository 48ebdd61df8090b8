/*
 * Holds session state: the status and the optional secure session cipher are each exposed as a
 * Flow and replaced through a matching setter.
 */
package com.mivetix.android.framework.common.session.data.datasource

import com.mivetix.android.framework.common.session.SQCipher
import com.mivetix.android.framework.common.session.data.model.SessionStatusDto

import kotlinx.coroutines.flow.Flow

public interface SessionDataSource {
  public fun getSessionStatus(): Flow<SessionStatusDto>
  public fun setSessionStatus(sessionStatus: SessionStatusDto)
  public fun getSecureSessionCipher(): Flow<SQCipher?>
  public fun setSecureSessionCipher(cipher: SQCipher?)
}
