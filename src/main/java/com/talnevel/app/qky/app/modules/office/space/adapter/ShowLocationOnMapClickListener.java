/*
 * Shows on the map screen where a feed event was posted, sending lat, lon and mAddress extras; its
 * body is the same as the other location listener.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.modules.company.activity.CompanyMapActivity;

class ShowLocationOnMapClickListener implements View.OnClickListener {
    final NewEventAdapter adapter;
    private final Event dynamic;

    ShowLocationOnMapClickListener(NewEventAdapter adapter, Event dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, CompanyMapActivity.class);
        double longitude = 0;
        double latitude = 0;
        String mAddress = "";
        // If either parse throws, the catch zeroes both coordinates and the address keeps its
        // empty start value, so a half-valid record is treated as having no location.
        try {
            longitude = Double.parseDouble(dynamic
                    .getLongitude());
            latitude = Double.parseDouble(dynamic
                    .getLatitude());
            mAddress = dynamic
                    .getLocation();
        } catch (Exception e) {
            latitude = 0;
            longitude = 0;
        }
        // The screen opens if either coordinate is non-zero or the address has text, so a point
        // exactly at 0,0 with no address counts as no location.
        if (latitude != 0 || longitude != 0
                || !TextUtils.isEmpty(mAddress)) {
            intent.putExtra("lat", latitude);
            intent.putExtra("lon", longitude);
            intent.putExtra("mAddress", mAddress);
            adapter.mActivity.startActivity(intent);
        }
    }
}
