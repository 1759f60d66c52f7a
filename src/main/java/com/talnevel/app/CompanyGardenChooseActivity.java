/*
 * A park-picker screen, opened by the company creation screen with request code 1. Text changes in
 * the search box go to GardenNameWatcher, and taps on list rows go to GardenItemClickListener;
 * both are built with this activity and so can reach its package-visible listView, titleText and
 * searchEdit. The back button finishes without setting a result, and the hotline row opens the
 * dialer.
 */
package com.talnevel.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 园区选择
 *
 */
public class CompanyGardenChooseActivity extends Activity implements
                                OnClickListener {

    private TextView backButton;
    ListView listView;
    TextView titleText;
    private LinearLayout callLayout;
    EditText searchEdit;

    private void initViews() {
        titleText = (TextView) findViewById(R.id.spinner_text);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        backButton = (TextView) findViewById(R.id.spinner_back);
        backButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.setting_building_list);
        callLayout = (LinearLayout) findViewById(R.id.company_hotline);
        callLayout.setOnClickListener(this);
        // Watcher and item listener are attached after every view is found, so both can use the
        // list and the search box right away.
        searchEdit.addTextChangedListener(new GardenNameWatcher(this));
        listView.setOnItemClickListener(new GardenItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spinner_back:
                // No result is set here, so the caller receives RESULT_CANCELED and keeps its
                // previous park choice.
                this.finish();
                break;
            /* 点击拨打热线电话 */
            case R.id.company_hotline:
                /* 点击客服电话打电话 */
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                + "4001234567"));
                // Opens the dialer with the hotline number filled in, without placing the call.
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner_list);
        initViews();
    }
}
