/*
 * On any broadcast it receives, it makes the album grid adapter rebind its rows; which intents
 * reach it depends on where the receiver is registered.
 */
package com.talnevel.app.qky.core.photo.multiselect.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the album grid when told the selection changed.
 */
class AlbumReceiver extends BroadcastReceiver
{
    final AlbumActivity activity;
    
    AlbumReceiver(final AlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.activity.gridAdapter.notifyDataSetChanged();
    }
}
