/*
 * Builds the list of portfolios the user can switch between, marking as active the one whose id
 * equals the currently selected client. It also passes portfolio selection and the
 * qualified-investor flag on to the data sources. getPortfolioDetails reads the role type first.
 * For CLIENT_OLD it re-runs the login-role call with the stored credentials and device mid; for
 * any other role it asks the switch-account data source.
 */
package com.mivetix.android.framework.switchAccount.data

import com.mivetix.android.framework.device.domain.DeviceRepositoryInterface
import com.mivetix.android.framework.login.data.model.ClientRoleTypeDto
import com.mivetix.android.framework.login.domain.LoginRepositoryInterface
import com.mivetix.android.framework.profile.data.dataSource.ProfileDataSource
import com.mivetix.android.framework.switchAccount.data.dataSource.SwitchAccountDataSource
import com.mivetix.android.framework.switchAccount.domain.SwitchAccountRepositoryInterface
import com.mivetix.android.framework.switchAccount.domain.model.PortfolioDetailsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class SwitchAccountRepository(
    private val switchAccountDataSource: SwitchAccountDataSource,
    private val profileDataSource: ProfileDataSource,
    private val loginRepository: LoginRepositoryInterface,
    private val deviceRepository: DeviceRepositoryInterface
) : SwitchAccountRepositoryInterface {

    /**
     * The flow is cold: each collector re-reads the role, the selected client and, on the
     * CLIENT_OLD path, the credentials. It ends without emitting if the role or mid is missing.
     */
    override fun getPortfolioDetails(): Flow<List<PortfolioDetailsEntity>> = flow {
        val clientRoleType = profileDataSource.clientRoleType.firstOrNull() ?: return@flow
        // This is read once per collection, so a selection changed later does not re-mark emitted
        // lists.
        val selectedPortfolioId = loginRepository.getClient().firstOrNull()
        if (clientRoleType == ClientRoleTypeDto.CLIENT_OLD) {
            val username = loginRepository.getUsername()
            val password = loginRepository.getPassword()
            val mid = deviceRepository.getMid().firstOrNull() ?: return@flow

            // A null login result yields an empty list. mapNotNull drops any portfolio whose
            // conversion returns null.
            emitAll(loginRepository.getLoginClientRole(username, password, mid).map { loginResult ->
                (loginResult?.oldClientPortfolioDetails ?: listOf()).mapNotNull { portfolioDetailsDto ->
                    portfolioDetailsDto.toPortfolioDetailsEntity(isActive = portfolioDetailsDto.id == selectedPortfolioId)
                }
            })
        } else {
            emitAll(switchAccountDataSource.getPortfolioDetails().map { portfolios ->
                portfolios.mapNotNull { portfolio ->
                    portfolio.toEntity(isActive = portfolio.id == selectedPortfolioId)
                }
            })
        }
    }

    override fun setIsQualifiedInvestor(isQualifiedInvestor: Boolean) {
        profileDataSource.setIsQualifiedInvestor(isQualifiedInvestor)
    }

    /**
     * The data source's flow is returned as is; nothing here collects it.
     */
    override fun updateSelectedPortfolio(portfolioId: String): Flow<Unit> {
        return switchAccountDataSource.updateSelectedPortfolio(portfolioId)
    }
}
