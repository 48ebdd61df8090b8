/*
 * Exposes the switch-account domain operations: reading portfolio details in a fixed order,
 * selecting a portfolio, and updating the selected portfolio through the repository. Selection
 * reads the session status once to pick a cipher source and aborts if no cipher is available. Only
 * then does it store the qualified-investor flag, set the regulatory authority if one is present,
 * and hand the id to the login use cases. Each method returns a cold flow, so nothing runs until
 * it is collected.
 */
package com.mivetix.android.framework.switchAccount.domain

import com.mivetix.android.framework.common.session.domain.SessionUseCases
import com.mivetix.android.framework.common.session.domain.model.SessionStatusEntity
import com.mivetix.android.framework.login.domain.LoginUseCases
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.switchAccount.domain.exception.PortfolioSelectionException
import com.mivetix.android.framework.switchAccount.domain.model.PortfolioDetailsEntity
import com.mivetix.android.framework.switchAccount.domain.model.PortfolioTypeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class SwitchAccountUseCases(
    private val switchAccountRepository: SwitchAccountRepositoryInterface,
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
    private val loginUseCases: LoginUseCases,
    private val sessionUseCases: SessionUseCases
) {

    fun getPortfolioDetails(): Flow<List<PortfolioDetailsEntity>> {
        // Puts TRADING before every other type and orders the remaining types by their own
        // compareTo; for example, types [B, TRADING, A] sort as [TRADING, A, B] when A is ordered
        // before B.
        val portfolioTypeComparator = Comparator<PortfolioDetailsEntity> { t1, t2 ->
            when {
                t1.type == t2.type -> 0
                t1.type == PortfolioTypeEntity.TRADING -> -1
                t2.type == PortfolioTypeEntity.TRADING -> 1
                else -> t1.type.compareTo(t2.type)
            }
        }

        // Within the same type, entries are ordered by name, and the sort is reapplied to each
        // list the repository emits.
        return switchAccountRepository.getPortfolioDetails().map { it.sortedWith(portfolioTypeComparator.thenBy { portfolioDetails -> portfolioDetails.name }) }
    }

    fun selectPortfolio(portfolioDetails: PortfolioDetailsEntity): Flow<Unit> {
        return flow {
            // first() takes only the current status, so a later session change does not rerun the
            // selection.
            val sessionStatus = sessionUseCases.getSessionStatus().first()
            val sqCipher = if (sessionStatus == SessionStatusEntity.OPENED_WITH_BIOMETRICS) {
                sessionUseCases.getSecureSessionSQCipher().first()
            } else {
                sessionUseCases.getStandardSQCipher()
            }
            // The check comes before any writes, so a missing cipher leaves the qualified-investor
            // flag, authority and portfolio untouched.
            if (sqCipher == null) throw PortfolioSelectionException()

            switchAccountRepository.setIsQualifiedInvestor(portfolioDetails.isQualifiedInvestor)
            portfolioDetails.regulatoryAuthority?.run { regulatoryAuthorityUseCases.setRegulatoryAuthority(this) }
            loginUseCases.selectPortfolio(portfolioDetails.id, null)
            // Unit is emitted only after all three steps have finished without throwing.
            emit(Unit)
        }
    }

    fun updateSelectedPortfolio(portfolioId: String): Flow<Unit> {
        return switchAccountRepository.updateSelectedPortfolio(portfolioId)
    }
}
