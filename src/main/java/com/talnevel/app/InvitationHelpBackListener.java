/*
 * Finishes InvitationHelpActivity when the attached view is tapped, returning to the screen that
 * started it.
 */
package com.talnevel.app;

import android.view.View;

class InvitationHelpBackListener implements View.OnClickListener {
    final InvitationHelpActivity activity;

    InvitationHelpBackListener(InvitationHelpActivity invitationHelpActivity) {
        this.activity = invitationHelpActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
