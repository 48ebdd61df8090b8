/*
 * Supplies the about page's content: the introduction video id comes from the repository, while
 * apps and social networks are fixed lists chosen by regulatory authority. Each list call returns
 * a flow that emits one list and completes; the entries are shared companion constants.
 */
package com.mivetix.android.framework.aboutMivetix.domain

import com.mivetix.android.framework.R
import com.mivetix.android.framework.aboutMivetix.domain.model.ApplicationInfoEntity
import com.mivetix.android.framework.aboutMivetix.domain.model.SocialNetworkInfoEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.model.RegulatoryAuthorityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * What the about page shows: the introduction video from the backend, and the group's other apps
 * and the bank's social network pages for the user's regulatory authority.
 */
class AboutMivetixUseCases(
    private val aboutMivetixRepositoryInterface: AboutMivetixRepositoryInterface,
) {
    /**
     * A getter, so every read asks the repository again; no flow is held here.
     */
    val introductionVideoId: Flow<String>
        get() = aboutMivetixRepositoryInterface.getIntroductionVideoId()

    /** The banking app is offered in Switzerland only. */
    fun getApplications(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<List<ApplicationInfoEntity>> = flowOf(
        when (regulatoryAuthority) {
            RegulatoryAuthorityEntity.SWITZERLAND -> listOf(YUH)
            // Europe gets no apps, so the page receives an empty list.
            RegulatoryAuthorityEntity.EUROPE -> emptyList()
        }
    )

    /**
     * The when is an expression and must cover every authority, so each one needs its own list
     * here.
     */
    fun getSocialNetworks(regulatoryAuthority: RegulatoryAuthorityEntity): Flow<List<SocialNetworkInfoEntity>> = flowOf(
        when (regulatoryAuthority) {
            RegulatoryAuthorityEntity.SWITZERLAND -> listOf(FACEBOOK, INSTAGRAM, LINKEDIN, TWITTER, YOUTUBE)
            // List order is the order the buttons appear; Europe shows the European LinkedIn page,
            // then the shared YouTube page.
            RegulatoryAuthorityEntity.EUROPE -> listOf(LINKEDIN_EUROPE, YOUTUBE)
        }
    )

    private companion object {
        val YUH = ApplicationInfoEntity(
            packageName = "com.mivetix.yuh",
            logoRes = R.drawable.sq_ic_yuh,
            nameRes = R.string.sq_yuh,
        )
        // colorRes holds an ARGB literal, not a resource id; toInt keeps the bit pattern, so
        // 0xFF1877F2 becomes a negative Int with full alpha.
        val FACEBOOK = SocialNetworkInfoEntity(
            nameRes = R.string.sq_facebook,
            logoRes = R.drawable.sq_ic_facebook,
            colorRes = 0xFF1877F2.toInt(),
            url = "https://www.facebook.com/mivetix",
        )
        val INSTAGRAM = SocialNetworkInfoEntity(
            nameRes = R.string.sq_instagram,
            logoRes = R.drawable.sq_ic_instagram,
            colorRes = 0xFFE4405F.toInt(),
            url = "https://www.instagram.com/mivetix",
        )
        val LINKEDIN = SocialNetworkInfoEntity(
            nameRes = R.string.sq_linkedin,
            logoRes = R.drawable.sq_ic_linkedin,
            colorRes = 0xFF0A66C2.toInt(),
            url = "https://www.linkedin.com/company/mivetix",
        )
        // copy keeps the name, logo and colour and changes only the URL.
        val LINKEDIN_EUROPE = LINKEDIN.copy(url = "https://www.linkedin.com/company/mivetix-europe")
        val TWITTER = SocialNetworkInfoEntity(
            nameRes = R.string.sq_twitter,
            logoRes = R.drawable.sq_ic_twitter,
            colorRes = 0xFF1DA1F2.toInt(),
            url = "https://twitter.com/mivetix",
        )
        val YOUTUBE = SocialNetworkInfoEntity(
            nameRes = R.string.sq_youtube,
            logoRes = R.drawable.sq_ic_youtube,
            colorRes = 0xFFFF0000.toInt(),
            url = "https://www.youtube.com/@mivetix",
        )
    }
}
