/*
 * Dropdown panel that offers six fixed rent-price ranges and reports picks through a
 * PriceSelectListener. Each constructor inflates the shared view_distance layout, builds a
 * ChooseAdapter over PRICE_OPTIONS at 17-unit text, and routes item clicks to a PriceItemListener
 * handed this view. getShowText returns the heading text for the current pick.
 */
package com.talnevel.app.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talnevel.app.R;
import com.talnevel.app.adapter.ChooseAdapter;
import com.talnevel.app.model.OfficeBuildModel;

import java.util.ArrayList;
import java.util.List;

public class ViewPrice extends RelativeLayout implements ChooseView {

    /**
     * Display labels. Position i pairs with codes[i], so keep both arrays aligned.
     */
    static final String[] PRICE_OPTIONS = new String[]{"不限", "0-2元/天/平米",
            "2-4元/天/平米", "4-6元/天/平米", "6-10元/天/平米", "10元/天/平米以上"};
    PriceSelectListener listener;
    private ListView listView;
    private ChooseAdapter adapter;
    private String selectedCode;
    String code;
    /**
     * Codes matched against selectedCode; "1" is the first, unrestricted entry.
     */
    final String[] codes = new String[] { "1", "2", "3", "4", "5", "6" };
    String showText = "租价";
    List<OfficeBuildModel> buildings = new ArrayList<OfficeBuildModel>();
    Context context;
    public ViewPrice(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ViewPrice(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewPrice(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Assigned here because the two- and three-argument constructors don't set it.
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_distance, this, true);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ChooseAdapter(context, PRICE_OPTIONS,
                R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17.0F);
        // Looks up selectedCode among the codes. For "5" the loop stops at i = 4, highlights that
        // row and sets showText to PRICE_OPTIONS[4]. If no code matches, nothing is highlighted
        // and showText keeps its default.
        if (selectedCode != null) {
            for (int i = 0; i < codes.length; i++) {
                if (codes[i].equals(selectedCode)) {
                    adapter.setSelectedPosition(i);
                    showText = PRICE_OPTIONS[i];
                    break;
                }
            }
        }
        listView.setAdapter(adapter);
        // The listener is bound after the adapter is attached and receives this view itself.
        adapter.setItemListener(new PriceItemListener(this));
    }
  public void setOnSelectListener( PriceSelectListener listener) {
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
