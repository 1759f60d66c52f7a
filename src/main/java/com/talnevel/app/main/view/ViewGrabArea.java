/*
 * Single-list panel whose items come from a GrabAreaLoadTask started for MainActivity.cityId. The
 * one-argument constructor gets shared preferences through PrefsHelper, starts the task, and then
 * inflates grab_view_region and finds its list; refresh starts another task. The task receives
 * this view. The county response, group children, selection positions, sort options and orders are
 * package-visible fields beside it.
 */
package com.talnevel.app.main.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talnevel.app.MainActivity;
import com.talnevel.app.R;
import com.talnevel.app.adapter.ChooseAdapter;
import com.talnevel.app.model.OrderModel;
import com.talnevel.app.model.PaixuModel;
import com.talnevel.app.model.response.ResponseCountyModel;
import com.talnevel.app.util.PrefsHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewGrabArea extends LinearLayout implements ChooseView {

    GrabAreaSelectListener listener;
    ListView listView;
    ChooseAdapter adapter;
    ResponseCountyModel countyModel;
    LinkedList<String> tabs = new LinkedList<String>();
    SparseArray<LinkedList<String>> childrenByGroup = new SparseArray<LinkedList<String>>();
    int selectedPosition = 0;
    private int position = 0;
    String showText = "附近";
    List<PaixuModel> sortOptions = new ArrayList<PaixuModel>();
    List<OrderModel> orders = new ArrayList<OrderModel>();

    private boolean firstLoad = true;
    Context context;
    SharedPreferences prefs;

    public ViewGrabArea(Context context) {
        super(context);
        this.context = context;
        // Fetched before loadData, so prefs is already set when the task is created with this
        // view.
        prefs = PrefsHelper.getPrefs(context);
        loadData();
        initView(context);
    }

    public ViewGrabArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only inflates the layout; context and prefs stay unset and no load starts.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.grab_view_region, this, true);
        listView = (ListView) findViewById(R.id.listView);
    }

    private void loadData() {
        // Passes true where ViewArea passes false, and reads MainActivity.cityId at the moment of
        // the call.
        new GrabAreaLoadTask(this, true).execute(MainActivity.cityId);
    }

    public void setOnSelectListener(GrabAreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    public void refresh() {
        loadData();
    }

    public String getShowText() {
        return showText;
    }
}
