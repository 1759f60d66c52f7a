/*
 * Shows SearchCompany results as list rows. getView inflates qky_company_search_item only when no
 * recycled view is given, caches its four TextViews in a CompanySearchViewHolder kept as the
 * view's tag, and fills them from the item at the position. Each null field becomes an empty
 * string before it is shown.
 */
package com.talnevel.app.qky.app.modules.companysearch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.company.SearchCompany;
import com.talnevel.app.qky.app.utils.HtmlUtil;

import java.util.List;

public class CompanySearchAdapter extends ArrayAdapter<SearchCompany>{

	private int res;
	private LayoutInflater layoutInflater;
	private Context mContext = null;
	public CompanySearchAdapter(Context context, int resource,
			List<SearchCompany> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.res = resource;
		layoutInflater = LayoutInflater.from(context);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CompanySearchViewHolder holder;
		
		// A recycled row already carries its holder in its tag, so the id lookups run once per
		// inflated view.
		if(null==convertView){
			holder = new CompanySearchViewHolder(this);
			convertView = layoutInflater.inflate(R.layout.qky_company_search_item, null);

			holder.companyName = (TextView) convertView.findViewById(R.id.company_name);
			holder.contactName = (TextView) convertView.findViewById(R.id.contact_table_name);
			holder.industry = (TextView) convertView.findViewById(R.id.industry);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(holder);
		}else{
			holder = (CompanySearchViewHolder) convertView.getTag();
		}
		SearchCompany item = this.getItem(position);
		// When getItem gives null, the views keep whatever text a recycled row held.
		if(null != item){
			String titlemc = item.getTitlemc();
			if(null == titlemc){
				titlemc = "";
			}
			holder.companyName.setText(HtmlUtil.StripHtml(titlemc,"em"));
			
			String xxdz = item.getXxdz();
			if(null == xxdz){
				xxdz = "";
			}
			holder.address.setText("地址："+HtmlUtil.StripHtml(xxdz,"em"));
			
			String zyglry = item.getZyglry();
			if(null == zyglry){
				zyglry = "";
			}
			// Only the first comma-separated part is shown: "a,b" gives "a". A value made only of
			// commas, such as ",", splits to no elements, so the else branch shows the whole
			// string.
			String[] spStr = zyglry.split(",");
			if(spStr.length > 0){
				holder.contactName.setText("负责人："+HtmlUtil.StripHtml(spStr[0],"em"));
			}else{
				holder.contactName.setText("负责人："+HtmlUtil.StripHtml(zyglry,"em"));
			}
			
			String jyzt = item.getJyzt();
			if(null == jyzt){
				jyzt = "";
			}
			// Unlike the other fields, jyzt is not passed through StripHtml.
			holder.industry.setText("行业："+jyzt);
		}
		return convertView;
	}
	

}
