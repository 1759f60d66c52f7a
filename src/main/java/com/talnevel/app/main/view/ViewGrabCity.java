/*
 * Dropdown panel that lists two fixed city choices and reports picks through a
 * GrabCitySelectListener. It inflates the same view_distance layout as the area and price panels,
 * wraps CITY_OPTIONS in a ChooseAdapter, and routes item clicks to a GrabCityItemListener handed
 * this view. The one-argument constructor also loads shared preferences through PrefsHelper before
 * building the view, and getShowText gives the heading text.
 */
package com.talnevel.app.main.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talnevel.app.R;
import com.talnevel.app.adapter.ChooseAdapter;
import com.talnevel.app.model.OrderModel;
import com.talnevel.app.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class ViewGrabCity extends RelativeLayout implements ChooseView {

    /**
     * Labels, index-aligned with codes.
     */
    static final String[] CITY_OPTIONS = new String[]{"北京", "天津"};
    GrabCitySelectListener listener;
    private ListView listView;
    private ChooseAdapter adapter;
    private String selectedCode;
    String code;
    /**
     * Code "2" maps to CITY_OPTIONS[1]. The loop below indexes CITY_OPTIONS with positions from
     * this array, so both must keep the same length.
     */
    final String[] codes = new String[]{"1", "2"};
    String showText = "城市";
    List<OrderModel> orders = new ArrayList<OrderModel>();
    Context context;
    SharedPreferences prefs;

    public ViewGrabCity(Context context) {
        super(context);
        this.context = context;
        prefs = PrefsHelper.getPrefs(context);

        initView(context);
    }

    public ViewGrabCity(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewGrabCity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Set here too, since the two- and three-argument constructors don't assign context.
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_distance, this, true);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ChooseAdapter(context, CITY_OPTIONS, R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17.0F);
        // Highlights the row whose code equals selectedCode and copies its label into showText.
        // For example, "1" stops at i = 0. Without a match the heading keeps its default text.
        if (selectedCode != null) {
            for (int i = 0; i < codes.length; i++) {
                if (codes[i].equals(selectedCode)) {
                    adapter.setSelectedPosition(i);
                    showText = CITY_OPTIONS[i];
                    break;
                }
            }
        }
        listView.setAdapter(adapter);
        // The listener is given this view, so it can reach this panel's listener and text fields.
        adapter.setItemListener(new GrabCityItemListener(this));
    }

    public void setOnSelectListener(GrabCitySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    public String getShowText() {
        return showText;
    }

}
