/*
 * ViewPager that ignores touch, both handling and interception, until one flag is set;
 * setPagingEnabled and setConnected both write that same flag, so whichever runs last decides
 * whether swiping works.
 */
package com.mivetix.android.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ConnectionViewPager extends ViewPager
{
    private boolean connected = false;

    public ConnectionViewPager(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev)
    {
        // While the flag is false the pager never sees the event, and returning false leaves it
        // unconsumed.
        return this.connected && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev)
    {
        return this.connected && super.onInterceptTouchEvent(ev);
    }

    public void setPagingEnabled(final boolean enabled)
    {
        this.connected = enabled;
    }

    public void setConnected(final boolean connected)
    {
        this.connected = connected;
    }
}
