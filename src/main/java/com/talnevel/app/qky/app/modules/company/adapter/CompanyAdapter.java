/*
 * Lists Company objects in rows built from the layout resource given to the constructor. That
 * layout must contain the nickname, tv_status and company_item ids. getView reuses rows through a
 * holder in the view tag and renders the company name and the main-business text as HTML. Tapping
 * the name, the description or the row root opens CompanyDetailActivity, with the bound Company
 * put in the intent under the key "company". The listeners are set again on every bind, so a
 * recycled row always opens the company it currently shows.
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
 * 企业列表适配器
 */
public class CompanyAdapter extends ArrayAdapter<Company> {
    Context mContext;
    /**
     * The row layout id from the constructor; getView inflates it for every new row.
     */
    private int res;
    private LayoutInflater layoutInflater;
    
	public CompanyAdapter(Context context, int resource, List<Company> objects) {
		super(context, resource, objects);
		this.mContext = context;
		res = resource;
		this.layoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Delegates unchanged to ArrayAdapter; unlike CompanyMainAdapter, there is no extra header
	 * row.
	 */
	@Override
	public int getCount()
	{
	   return super.getCount();
	}
	
	@Override
	public Company getItem(int position)
	{
	  return super.getItem(position);
	}
	
	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyAdapterViewHolder holder = null;
		if(convertView == null){
			holder = new CompanyAdapterViewHolder(this);
			// A null parent skips the parent's layout params; the lint warning is suppressed
			// above.
			convertView = layoutInflater.inflate(res, null);
			holder.companyName = (TextView) convertView.findViewById(R.id.nickname);
			holder.companyDescription = (TextView)convertView.findViewById(R.id.tv_status);
			holder.rootLayout = (LinearLayout)convertView.findViewById(R.id.company_item);
			convertView.setTag(holder);
		}else{
			holder = (CompanyAdapterViewHolder)convertView.getTag();
		}
					  
			// Declared final so the anonymous click listeners below can capture the company bound
			// to this position.
			final Company item = getItem(position);
				if (item != null) {
					// TextUtils.isEmpty covers both null and empty. Clearing the text in the else
					// branch keeps a recycled row from showing the previous company's name.
					if (!TextUtils.isEmpty(item.getCompanyname())) {
						// Lets the TextView scroll long text inside its own bounds.
						holder.companyName.setMovementMethod(ScrollingMovementMethod.getInstance());
						holder.companyName.setText(Html.fromHtml(item.getCompanyname()));
					} else
					{
						holder.companyName.setText("");
					}
			       
			        // A null or empty value clears the text. Otherwise the value gets a fixed
			        // label in front and is parsed as HTML, so markup in the data is rendered, for
			        // example <b>x</b> shows as bold x.
			        if ((item.getMjbusi() != null)
                        && (!"".equals(item.getMjbusi()))) {
			        	holder.companyDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
                    	holder.companyDescription.setText(Html.fromHtml("主营产品："
                                + item.getMjbusi()));
                    }else
                    {
                    	holder.companyDescription.setText("");
                    }
				}

			// The same intent is built in all three listeners, so a tap on any part of the row
			// leads to the same detail screen.
			holder.companyDescription.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CompanyDetailActivity.class);
					intent.putExtra("company", item);
					mContext.startActivity(intent);
				}
			});
			
			holder.companyName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CompanyDetailActivity.class);
					intent.putExtra("company", item);
					mContext.startActivity(intent);
				}
			});
		
			holder.rootLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CompanyDetailActivity.class);
					intent.putExtra("company", item);
					mContext.startActivity(intent);
				}
			});
		
		return convertView;
	}
}
