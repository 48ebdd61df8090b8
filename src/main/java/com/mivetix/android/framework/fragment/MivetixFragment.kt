/*
 * Hosts the framework layout and forwards the lifecycle callbacks it receives to the Mivetix
 * singleton, so that object follows the host activity's state. On create it passes the activity.
 * Once the activity is created, it passes the activity together with the navigation drawer, if one
 * is found. Configuration, resume, pause and destroy events are relayed as they arrive. The
 * toolbar home button is routed to Mivetix navigation instead of the default handling.
 */
package com.mivetix.android.framework.fragment

import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.mivetix.android.framework.R
import com.mivetix.android.framework.Mivetix

class MivetixFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity is passed here before the view and the drawer exist; the drawer follows
        // later in onActivityCreated.
        Mivetix.getInstance().onCreate(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.sq_framework, container, false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Mivetix.getInstance().onConfigurationChanged(newConfig)
    }

    override fun onResume() {
        super.onResume()
        Mivetix.getInstance().onResume()
    }

    override fun onPause() {
        // The singleton is notified before super here and in onDestroy, but after super in
        // onResume.
        Mivetix.getInstance().onPause()
        super.onPause()
    }

    override fun onDestroy() {
        Mivetix.getInstance().onDestroy()
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only an AppCompatActivity host is passed on. The drawer lookup yields null when the
        // layout has no view with that id, and the cast to a nullable DrawerLayout lets that null
        // through.
        if (activity is AppCompatActivity) {
            val drawer: DrawerLayout? = activity?.findViewById<View>(R.id.sq_navigation_drawer) as DrawerLayout?

            Mivetix.getInstance().onActivityCreated(activity as AppCompatActivity, drawer)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            // The home button's result is whatever goBack reports, so the event counts as consumed
            // only when Mivetix says so; other items fall through to the default handling.
            android.R.id.home -> return Mivetix.getInstance().goBack()
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }
}
