/*
 * Opens the image viewer when a cell of an event's image grid is tapped, passing the whole image
 * list and the index of the tapped cell.
 */
package com.talnevel.app.qky.app.modules.office.space.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.modules.office.space.activity.DynamicImageViewActivity;

import java.io.Serializable;
import java.util.List;

class ImageGridClickListener implements AdapterView.OnItemClickListener {
    final NewEventAdapter adapter;
    private final List imageEventsonList;

    ImageGridClickListener(NewEventAdapter adapter, List imageEventsonList) {
        this.adapter = adapter;
        this.imageEventsonList = imageEventsonList;

    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        AbLogUtil.i(adapter.mContext, "position = " + position);
        Intent intent = new Intent(adapter.mContext, DynamicImageViewActivity.class);
        // The cast succeeds only if the list given to the constructor is a Serializable
        // implementation such as ArrayList; otherwise the tap throws ClassCastException.
        intent.putExtra("eventsonlist", (Serializable)
                imageEventsonList);
        intent.putExtra("position", position);
        adapter.mContext.startActivity(intent);
    }
}
