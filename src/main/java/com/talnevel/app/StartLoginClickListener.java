/*
 * Leaves the first-start guide by opening CompanyLogin from the adapter's FirstStartActivity. It
 * then finishes that activity, so Back does not return to the guide.
 */
package com.talnevel.app;

import android.content.Intent;
import android.view.View;

class StartLoginClickListener implements View.OnClickListener {
    final GuidePagerAdapter pagerAdapter;

    StartLoginClickListener(GuidePagerAdapter guidePagerAdapter) {
        this.pagerAdapter = guidePagerAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.pagerAdapter.activity, CompanyLogin.class);
        this.pagerAdapter.activity.startActivity(intent);
        this.pagerAdapter.activity.finish();
    }
}
