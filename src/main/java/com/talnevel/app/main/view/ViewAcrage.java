/*
 * Dropdown panel that offers six fixed area-range choices in one list and reports picks through an
 * AcrageSelectListener. Every constructor inflates the shared view_distance layout into this view
 * and wraps AREA_OPTIONS in a ChooseAdapter. Item clicks go to an AcrageItemListener that is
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

public class ViewAcrage extends RelativeLayout implements ChooseView {

    /**
     * Display labels. Index i here pairs with codes[i], so both arrays must keep the same length
     * and order.
     */
    static final String[] AREA_OPTIONS = new String[]{"不限", "0—100平米",
            "100—300平米", "300－500平米", "500-1000平米", "1000平米以上"};
    AcrageSelectListener listener;
    private ListView listView;
    private ChooseAdapter adapter;
    private String selectedCode;
    String code;
    /**
     * Codes parallel to AREA_OPTIONS; for example, code "3" belongs to the third label.
     */
    final String[] codes = new String[] { "1", "2", "3", "4", "5", "6" };
    String showText = "面积";
    List<OfficeBuildModel> buildings = new ArrayList<OfficeBuildModel>();
    Context context;
    public ViewAcrage(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ViewAcrage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewAcrage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Set here as well, because only the one-argument constructor assigns context itself.
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_distance, this, true);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ChooseAdapter(context, AREA_OPTIONS,
                R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17.0F);
        // Preselects the row whose code equals selectedCode. For "3" the loop stops at i = 2,
        // highlights row 2 and copies AREA_OPTIONS[2] into showText. With no match, no row is
        // highlighted and showText keeps its default.
        if (selectedCode != null) {
            for (int i = 0; i < codes.length; i++) {
                if (codes[i].equals(selectedCode)) {
                    adapter.setSelectedPosition(i);
                    showText = AREA_OPTIONS[i];
                    break;
                }
            }
        }
        listView.setAdapter(adapter);
        // The item listener gets this view itself, so it works on this panel's fields rather than
        // on a snapshot.
        adapter.setItemListener(new AcrageItemListener(this));
    }
  public void setOnSelectListener( AcrageSelectListener listener) {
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
