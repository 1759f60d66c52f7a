/*
 * Two-list panel whose contents come from an AreaLoadTask started for MainActivity.selectedCityId.
 * The one-argument constructor starts that task before it inflates view_region and finds the main
 * list and the sub-list, and refresh starts another task. The task is handed this view; the county
 * and block responses, per-group child lists, selection positions, sort options and buildings sit
 * next to it as package-visible fields. getShowText returns the heading text.
 */
package com.talnevel.app.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talnevel.app.MainActivity;
import com.talnevel.app.R;
import com.talnevel.app.adapter.ChooseAdapter;
import com.talnevel.app.model.OfficeBuildModel;
import com.talnevel.app.model.PaixuModel;
import com.talnevel.app.model.response.ResponseBlockListModel;
import com.talnevel.app.model.response.ResponseCountyModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewArea extends LinearLayout implements ChooseView {

    AreaSelectListener listener;
    ListView listView;
    ListView subListView;
    ChooseAdapter areaAdapter;
    ChooseAdapter subAdapter;
    ResponseCountyModel countyModel;
    ResponseBlockListModel blockListModel;
    ArrayList<String> tabs = new ArrayList<String>();
    LinkedList<String> items = new LinkedList<String>();
    /**
     * Child item lists keyed by an int group index.
     */
    SparseArray<LinkedList<String>> childrenByGroup = new SparseArray<LinkedList<String>>();
    int selectedPosition = 0;
    private int position = 0;
    String showText = "附近";
    List<PaixuModel> sortOptions = new ArrayList<PaixuModel>();
    List<OfficeBuildModel> buildings = new ArrayList<OfficeBuildModel>();
    boolean firstLoad = true;
    Context context;

    public ViewArea(Context context) {
        super(context);
        this.context = context;
        loadData();
        initView(context);
    }

    public ViewArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This path inflates the layout but sets no context field and starts no load.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_region, this, true);
        listView = (ListView) findViewById(R.id.listView);
        subListView = (ListView) findViewById(R.id.listView2);

        // Appended on each initView call; one construction leaves exactly these two labels in
        // tabs.
        tabs.add("区域");
        tabs.add("商圈");

    }

    private void loadData() {
        // The task receives this view and the flag false. The city id is read from the static
        // field at call time, so refresh uses whatever city is current then.
        new AreaLoadTask(this, false).execute(MainActivity.selectedCityId);
    }

    public void setOnSelectListener(AreaSelectListener listener) {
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
