/*
 * Routes module abilities to Pulse screens. handle sends the two supported abilities to private
 * methods, and can reports exactly those two as supported. Each method builds a fragment and
 * starts it fullscreen through the Mivetix singleton. Opening a single post first starts a plain
 * posts list when the fragment manager exists, is not destroyed and has an empty back stack. It
 * then starts the post-with-comments fragment.
 */
package com.mivetix.android.framework.pulse

import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.interfaces.Module
import com.mivetix.android.framework.pulse.fragment.PulsePostsFragment
import com.mivetix.android.framework.pulse.fragment.PulsePostsWithCommentsFragment

import io.realm.annotations.RealmModule

@RealmModule(allClasses = true, library = true)
class PulseModule : Module {
    override fun handle(ability: Module.Ability, params: Array<Any?>?) {
        when (ability) {
            Module.Ability.DISPLAY_PULSE -> displayPulse()
            Module.Ability.DISPLAY_PULSE_POST -> displayPost(params)
            else -> Unit
        }
    }

    override fun can(ability: Module.Ability) = when (ability) {
        Module.Ability.DISPLAY_PULSE,
        Module.Ability.DISPLAY_PULSE_POST -> true
        else -> false
    }

    private fun displayPulse() {
        val fragment = PulsePostsFragment.newInstance()
        Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, fragment, null)
    }

    private fun displayPost(params: Array<Any?>?) {
        // Only an Int first element counts as a post id. A null array, an empty array or a non-Int
        // value falls back to the plain list.
        val postId = params?.firstOrNull() as? Int
        if (postId == null) {
            displayPulse()
        } else {
            // If fragmentManager is null, no list is started and only the post fragment is pushed.
            Mivetix.getInstance().fragmentManager?.let {
                if (!it.isDestroyed && it.backStackEntryCount <= 0) {
                    Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN,
                            PulsePostsFragment.newInstance(), null)
                }
            }
            val fragment = PulsePostsWithCommentsFragment.newInstance(postId)
            Mivetix.getInstance().startFragment(Mivetix.FragmentPosition.FULLSCREEN, fragment, "pulse_post")
        }
    }
}
