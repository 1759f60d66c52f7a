/*
 * Lists company services of one kind, chosen by the intent extras "type" and "title". onCreate
 * prepares the image config, the user preferences and the footer view before initViews, because
 * initViews adds the footer and sets the title. loadList then starts ServiceListTask with the type
 * and the stored buildId. Scroll events go to InternetListScrollListener. The page, loading,
 * listView, adapter and companyList fields are package-visible, so classes in the same package
 * that receive this activity can read and change them. showUpdateDialog builds a call-confirmation
 * dialog that is handled by DialPhoneClickListener and DialogCancelClickListener.
 */
package com.talnevel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.model.CompanyServiceModel;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class CompanyInternetListActivity extends Activity implements
                                OnClickListener {

    private ImageView backButton;
    private TextView titleText;

    /* 图片块 */
    BitmapUtils bitmapUtils;
    private BitmapDisplayConfig displayConfig;
    /**
     * Starts at 1.
     */
    int page = 1;
    String type;
    private String title;

    /* 用户信息 */
    SharedPreferences userPrefs;

    ListView listView;
    /**
     * Starts as false.
     */
    boolean loading;
    FrameLayout footerView;
    ServiceListAdapter adapter;
    /**
     * Starts empty and is never null.
     */
    List<CompanyServiceModel> companyList = new ArrayList<CompanyServiceModel>();

    private void loadList() {
        // buildId is sent as an empty string when it was never stored.
        new ServiceListTask(this, 10, 1, true).execute(type,
                        userPrefs.getString("buildId", ""));
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.company_service_title);
        backButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.companyview);
        // The footer is added before setAdapter, which older Android releases require; footerView
        // must already have been inflated in onCreate.
        listView.addFooterView(footerView);
        adapter = new ServiceListAdapter(this);
        listView.setAdapter(adapter);
        // The scroll listener is handed this activity, so it can reach the package-visible paging
        // state.
        listView.setOnScrollListener(new InternetListScrollListener(this));
        titleText.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /* 退出按钮 */
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_internet_list);
        this.bitmapUtils = new BitmapUtils(CompanyInternetListActivity.this);
        this.displayConfig = new BitmapDisplayConfig();
        this.displayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.default_bg));
        this.displayConfig.setLoadFailedDrawable(getResources().getDrawable(
                        R.drawable.default_bg));
        this.userPrefs = getSharedPreferences("userInfo",
                        MODE_PRIVATE);
        // Inflated before initViews, which attaches it to the list.
        footerView = (FrameLayout) getLayoutInflater().inflate(
                        R.layout.listview_emprty, null);
        // A missing extra leaves type or title null; the title view then shows no text.
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        initViews();
        // Runs after initViews, so the adapter and list exist before the task starts.
        loadList();
    }

    /**
     * 拨打电话信息框
     */
    public void showUpdateDialog(final String phone, final int id) {

        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                                        R.layout.ssk_dialog_confim, null);
        TextView nameText = (TextView) dialogLayout
                                        .findViewById(R.id.dialog_name);
        TextView msgText = (TextView) dialogLayout
                                        .findViewById(R.id.dialog_msg);
        TextView yesText = (TextView) dialogLayout
                                        .findViewById(R.id.dialog_yes);
        TextView noText = (TextView) dialogLayout
                                        .findViewById(R.id.dialog_no);
        msgText.setText("是否拨打电话");
        nameText.setText(phone);
        nameText.setGravity(Gravity.CENTER);
        nameText.setTextColor(0xFF333333);
        nameText.setTextSize(20F);

        // The dialog is shown first, and then its window content is replaced with the inflated
        // layout.
        final Dialog updateDialog = new Dialog(this, R.style.simple_dialog);
        updateDialog.show();
        updateDialog.getWindow().setContentView(dialogLayout);
        // Both listeners receive this activity and the dialog; the dial listener also gets the
        // phone and id.
        yesText.setOnClickListener(new DialPhoneClickListener(this, phone,
                        id, updateDialog));
        noText.setOnClickListener(new DialogCancelClickListener(this,
                        updateDialog));
    }
}
