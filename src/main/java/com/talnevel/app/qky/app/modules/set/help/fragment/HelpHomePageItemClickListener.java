/*
 * Opens the help detail screen for the tapped row of the home page list and passes the item's
 * sysid under the "helpid" extra. The item is read from the fragment's adapter, so the position
 * indexes mHelpList as it is currently shown.
 */
package com.talnevel.app.qky.app.modules.set.help.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevel.app.qky.app.model.help.Help;
import com.talnevel.app.qky.app.modules.set.help.activity.HelpDetailActivity;

class HelpHomePageItemClickListener implements AdapterView.OnItemClickListener {
    final HelpHomePageFragment fragment;

    HelpHomePageItemClickListener(HelpHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Help item = null;


                            item = fragment.mHelpAdapter.getItem(position);

                            Intent intent = new Intent(fragment.mContext,HelpDetailActivity.class);
                            intent.putExtra("helpid",item.getSysid());
                            fragment.startActivity(intent);

    }
}
