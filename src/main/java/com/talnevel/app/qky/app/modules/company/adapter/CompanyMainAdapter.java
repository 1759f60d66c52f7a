/*
 * Lists Company objects and, while isshowHead is true, puts a fixed header row in front of them.
 * getCount, getItem and getItemViewType all shift positions by one for the header.
 * getViewTypeCount reports two types, so the list only hands a header view back for position 0.
 * The header is inflated from its own layout and gets no data. Company rows have their views
 * looked up on every bind and get listeners that open CompanyDetailActivity with the bound
 * company.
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

public class CompanyMainAdapter extends ArrayAdapter<Company> {
    Context mContext;
    private int res;
    private LayoutInflater layoutInflater;
    /**
     * Defaults to true, so a new adapter shows the header.
     */
    private boolean isshowHead = true;

	public CompanyMainAdapter(Context context, int resource, List<Company> objects) {
		super(context, resource, objects);
		this.mContext = context;
		res = resource;
		this.layoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount()
	{
       // 显示头部时多出一行
       if(isshowHead)
       {
    	 // The header adds one row. For example, 3 companies give a count of 4.
    	 return  super.getCount()+1;
       }
	   return super.getCount();
	}
	
	@Override
	public Company getItem(int position)
	{
	  if(isshowHead)
	   {
		  if(position == 0)
		  {
		    // The header has no real company, so a fresh empty Company stands in for it. getView
		    // never binds this object because it handles position 0 separately.
		    return new Company();
		  }else
		  {
		    // Shifts past the header. With the header shown, position 2 maps to the company at
		    // index 1.
		    return super.getItem(position-1);
		  }
	   }
	  return super.getItem(position);
	}
	
	@Override
	public int getItemViewType(int position)
	{
		if(isshowHead)
		{
		if(position ==0)
		{
		  // Type 0 is the header and type 1 is a company row. Keeping them apart stops a header
		  // view from being recycled into a company row.
		  return 0;
		}
		  return 1;
		}
		// Without the header, ArrayAdapter reports its single default type.
		return super.getItemViewType(position);
	}
	
	
	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        // The header is inflated once and returned as it is. The view-type split ensures that any
        // convertView here is already a header view.
        if(position ==0&&isshowHead)
        {
		  if(convertView== null)
	      {
		    convertView = layoutInflater.inflate(R.layout.company_main_head, null);
	      }
		  
        }else
        {
        	 if(convertView== null)
    	      {
    		    convertView = layoutInflater.inflate(res, null);
    	      }
    		  
         // No holder is used here, so the three views are looked up again on every bind.
         TextView companyName = (TextView) convertView.findViewById(R.id.nickname);
		 TextView companyDescription = (TextView)convertView.findViewById(R.id.tv_status);
		 LinearLayout rootLayout = (LinearLayout)convertView.findViewById(R.id.company_item);
					  
			// getItem already applies the header offset, so with the header shown, position 1
			// displays the first company.
			final Company item = getItem(position);
				if (item != null) {
					// An empty name, or a null one, clears the text so a reused row does not keep
					// the old name.
					if (!TextUtils.isEmpty(item.getCompanyname())) {
						companyName.setMovementMethod(ScrollingMovementMethod.getInstance());
						companyName.setText(Html.fromHtml(item.getCompanyname()));
					} else
					{
						companyName.setText("");
					}
			       
			        // Same rule as the name: a null or empty value clears the text, and any other
			        // value is prefixed with the label and rendered as HTML.
			        if ((item.getMjbusi() != null)
                      && (!"".equals(item.getMjbusi()))) {
			        	companyDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
			        	companyDescription.setText(Html.fromHtml("主营产品："
                                + item.getMjbusi()));
                    }else
                    {
                    	companyDescription.setText("");
                    }
				}

			// The listeners are reset on every bind so a recycled row opens the company it now
			// shows, not the one it showed before.
			companyDescription.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CompanyDetailActivity.class);
					intent.putExtra("company", item);
					mContext.startActivity(intent);
				}
			});
			
			companyName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CompanyDetailActivity.class);
					intent.putExtra("company", item);
					mContext.startActivity(intent);
				}
			});
		
			rootLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CompanyDetailActivity.class);
					intent.putExtra("company", item);
					mContext.startActivity(intent);
				}
			});
  
        }
		
		return convertView;
	}
	
	/**
	 * The value must match getItemViewType. With the header on there are two types, 0 and 1; with
	 * it off, ArrayAdapter reports one.
	 */
	@Override
	public int getViewTypeCount()
	{
		if(isshowHead)
		{
			return 2;
		}
		return super.getViewTypeCount();
	}

	public boolean isIsshowHead() {
		return isshowHead;
	}

	/**
	 * Only flips the flag without refreshing. The caller must refresh the list afterwards, because
	 * the counts, positions and view types all depend on this value.
	 */
	public void setIsshowHead(boolean isshowHead) {
		this.isshowHead = isshowHead;
	}
	

}
