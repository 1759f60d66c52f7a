package com.talnevel.app.qky.app.modules.office.space.adapter;

/**
 * Called when forward is tapped on the row at the given position.
 */
public interface NewEventAdapter$OnForwardProcessListener
{
    void onForwardClick(int position);
}
