/*
 * Backs a company search list whose first row is a header showing the result count and whose other
 * rows each show one company. The header is added by counting one extra row and shifting every
 * later position back by one when reading the underlying list. Two view types keep header views
 * and company views in separate recycling pools. Each company row shows its name and main products
 * as HTML. Tapping the name, the products or the row opens CompanyDetailActivity with that company
 * as the "company" extra.
 */
package com.talnevel.app.qky.app.modules.company.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.company.Company;
import com.talnevel.app.qky.app.modules.company.activity.CompanyDetailActivity;

import java.util.List;

/**
 * CompanySearchAdapter
 * 搜索公司适配器
 */
public class CompanySearchAdapter extends ArrayAdapter<Company> {
    /**
     * Layout resource inflated for company rows; the header row always uses its own fixed layout.
     */
    private int res;
    /**
     * Count text shown in the header. The setter does not refresh the list, so a new value appears
     * only the next time the header row is drawn.
     */
    private String searchNum = "0";
    Context mContext;
    private LayoutInflater layoutInflater;

    public CompanySearchAdapter(Context context, int resource, List<Company> objects) {
        super(context, resource, objects);
        this.mContext = context;
        res = resource;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra row for the header, so three companies give a count of four, and an empty list
        // still shows the header.
        return super.getCount() + 1;
    }

    @Override
    public Company getItem(int position) {
        // Position 0 is the header and gets a fresh empty Company rather than list data. Other
        // positions map back by one, so position 1 reads element 0.
        if(position == 0) {
            return new Company();
        }
        return super.getItem(position-1);
    }

    @Override
    public int getItemViewType(int position) {
        // The header at 0 is type 0 and every company row is type 1. Both values must stay below
        // getViewTypeCount so recycled views never cross between the two layouts.
        int type=0;
        if (position == 0) {
            type=0;
        }else {
            type=1;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 获取头部信息条数
     * @return String
     */
    public String getSearchNum() {
        return searchNum;
    }

    /**
     * 设置头部信息条数
     * @param searchNum
     */
    public void setSearchNum(String searchNum) {
        this.searchNum = searchNum;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because of the separate view types, a recycled view here is always a header layout, so
        // only the count text needs rebinding.
        if (position == 0) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.company_list_header_item, null);
            }
            TextView num = (TextView) convertView.findViewById(R.id.searchResultNum);
            // Puts searchNum into the placeholder of the searchResultNum format string.
            num.setText(String.format(mContext.getResources().getString(R.string.searchResultNum), searchNum));
            return convertView;
        }

        if (convertView == null) {
            convertView = layoutInflater.inflate(res, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.company_name);
        TextView prod = (TextView) convertView.findViewById(R.id.company_prod);
        LinearLayout companyMain = (LinearLayout) convertView.findViewById(R.id.company_item);
        final Company item = getItem(position);
        if (item != null) {
            // An empty field clears the text explicitly so a recycled row does not keep the
            // previous company's name or products.
            if (!TextUtils.isEmpty(item.getCompanyname())) {
                name.setMovementMethod(ScrollingMovementMethod.getInstance());
                name.setText(Html.fromHtml(item.getCompanyname()));
            } else {
                name.setText("");
            }
            if (!TextUtils.isEmpty(item.getMjbusi())) {
                prod.setMovementMethod(ScrollingMovementMethod.getInstance());
                prod.setText(Html.fromHtml("主营产品：" + item.getMjbusi()));
            } else {
                prod.setText("");
            }
        }
        // The three listeners capture this row's item, so a recycled view is rebound to its new
        // company on every getView call.
        prod.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, CompanyDetailActivity.class);
                it.putExtra("company", item);

                mContext.startActivity(it);
            }
        });
        name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, CompanyDetailActivity.class);
                it.putExtra("company", item);
                mContext.startActivity(it);
            }
        });
        companyMain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, CompanyDetailActivity.class);
                it.putExtra("company", item);
                mContext.startActivity(it);
            }
        });
        return convertView;
    }
}
