/*
 * Shows one row per EquityCapitals item: six string fields of the item, plus three fields from its
 * first ShareholderSubscribeds entry and three from its first ShareholderContributions entry.
 * getView inflates qky_company_gquan_item only when no recycled view is given, caches its twelve
 * TextViews in an EquityCapitalsViewHolder set as the view's tag, and then overwrites every one of
 * them from the item at this position. Each text is checked with TextUtils.isEmpty, so a null or
 * empty value is shown as an empty string.
 */
package com.talnevel.app.qky.app.modules.companysearch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.company.EquityCapitals;
import com.talnevel.app.qky.app.model.company.ShareholderContributions;
import com.talnevel.app.qky.app.model.company.ShareholderSubscribeds;

import java.util.List;

public class EquityCapitalsAdapter extends ArrayAdapter<EquityCapitals>{

	private int res;
	private LayoutInflater layoutInflater;
	private Context mContext = null;
	/**
	 * The inflater is built once here from the context and reused for every new row.
	 */
	public EquityCapitalsAdapter(Context context, int resource,
			List<EquityCapitals> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.res = resource;
		layoutInflater = LayoutInflater.from(context);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EquityCapitalsViewHolder holder;
		
		// Ids are looked up only for a freshly inflated row; a recycled row returns the same
		// holder from its tag, so its twelve views are reused.
		if(null==convertView){
			holder = new EquityCapitalsViewHolder(this);
			convertView = layoutInflater.inflate(R.layout.qky_company_gquan_item, null);
			
			holder.gdlxmc = (TextView) convertView.findViewById(R.id.gdlxmc);
			holder.gdmc = (TextView) convertView.findViewById(R.id.gdmc);
			holder.zjlx = (TextView) convertView.findViewById(R.id.zjlx);
			holder.zjhm = (TextView) convertView.findViewById(R.id.zjhm);
			holder.rjcze = (TextView) convertView.findViewById(R.id.rjcze);
			holder.rjczfs = (TextView) convertView.findViewById(R.id.rjczfs);
			holder.rjczsj = (TextView) convertView.findViewById(R.id.rjczsj);
			holder.rje = (TextView) convertView.findViewById(R.id.rje);
			holder.sje = (TextView) convertView.findViewById(R.id.sje);
			holder.sjcze = (TextView) convertView.findViewById(R.id.sjcze);
			holder.sjczfs = (TextView) convertView.findViewById(R.id.sjczfs);
			holder.sjczsj = (TextView) convertView.findViewById(R.id.sjczsj);
			
			convertView.setTag(holder);
		}else{
			holder = (EquityCapitalsViewHolder) convertView.getTag();
		}
		EquityCapitals item = this.getItem(position);
		// If getItem returns null, none of the views are reset, so a recycled row keeps the text
		// of the item it showed before.
		if(null != item){
			String gdlxmc = item.getGdlxmc();
			// TextUtils.isEmpty is true for both null and "", so either one reaches the else
			// branch and clears the view.
			if(!TextUtils.isEmpty(gdlxmc)){
				holder.gdlxmc.setText(gdlxmc);
			}else{
				holder.gdlxmc.setText("");
			}
			String gdmc = item.getGdmc();
			if(!TextUtils.isEmpty(gdmc)){
				holder.gdmc.setText(gdmc);
			}else{
				holder.gdmc.setText("");
			}
			String zjlx = item.getZjlx();
			if(!TextUtils.isEmpty(zjlx)){
				holder.zjlx.setText(zjlx);
			}else{
				holder.zjlx.setText("");
			}
			String zjhm = item.getZjhm();
			if(!TextUtils.isEmpty(zjhm)){
				holder.zjhm.setText(zjhm);
			}else{
				holder.zjhm.setText("");
			}
			String rje = item.getRje();
			if(!TextUtils.isEmpty(rje)){
				holder.rje.setText(rje);
			}else{
				holder.rje.setText("");
			}
			String sje = item.getSje();
			if(!TextUtils.isEmpty(sje)){
				holder.sje.setText(sje);
			}else{
				holder.sje.setText("");
			}
			
			// Only the first ShareholderSubscribeds entry is shown. If the list is null or empty,
			// or its first entry is null, the three rj* fields are left empty.
			List<ShareholderSubscribeds> shareholderSubscribeds = item.getShareholderSubscribeds();
			ShareholderSubscribeds shareholderSubscribed = null;
			// These views are cleared before the list is read, so a recycled row cannot keep an
			// earlier item's values when this item has no usable entry.
			holder.rjcze.setText("");
			holder.rjczfs.setText("");
			holder.rjczsj.setText("");
			if(null != shareholderSubscribeds && shareholderSubscribeds.size() > 0){
				shareholderSubscribed = shareholderSubscribeds.get(0);
				if(null != shareholderSubscribed){
					String rjcze = shareholderSubscribed.getRjcze();
					if(!TextUtils.isEmpty(rjcze)){
						holder.rjcze.setText(rjcze);
					}else{
						holder.rjcze.setText("");
					}
					
					String rjczfs = shareholderSubscribed.getRjczfs();
					if(!TextUtils.isEmpty(rjczfs)){
						holder.rjczfs.setText(rjczfs);
					}else{
						holder.rjczfs.setText("");
					}
					
					// The rjczrq value from the entry is written into the rjczsj view.
					String rjczrq = shareholderSubscribed.getRjczrq();
					if(!TextUtils.isEmpty(rjczrq)){
						holder.rjczsj.setText(rjczrq);
					}else{
						holder.rjczsj.setText("");
					}
				}
			}
			
			// Contributions follow the same rule: only the first entry is read. If the list is
			// null or empty, or its first entry is null, the sj* fields are left empty.
			List<ShareholderContributions> shareholderContributions = item.getShareholderContributions();
			ShareholderContributions shareholderContribution = null;
			// Cleared first for the same reason as the rj* views: a recycled row must not show an
			// earlier item's contribution.
			holder.sjcze.setText("");
			holder.sjczfs.setText("");
			holder.sjczsj.setText("");
			if(null != shareholderContributions && shareholderContributions.size() > 0){
				shareholderContribution = shareholderContributions.get(0);
				if(null != shareholderContribution){
					// The getter here is getSjcez, and its value goes to the sjcze view.
					String sjcez = shareholderContribution.getSjcez();
					if(!TextUtils.isEmpty(sjcez)){
						holder.sjcze.setText(sjcez);
					}else{
						holder.sjcze.setText("");
					}
					
					String sjczfs = shareholderContribution.getSjczfs();
					if(!TextUtils.isEmpty(sjczfs)){
						holder.sjczfs.setText(sjczfs);
					}else{
						holder.sjczfs.setText("");
					}
					
					// The sjczrq value fills the sjczsj view.
					String sjczrq = shareholderContribution.getSjczrq();
					if(!TextUtils.isEmpty(sjczrq)){
						holder.sjczsj.setText(sjczrq);
					}else{
						holder.sjczsj.setText("");
					}
				}
			}
		}
		// The same view is returned whether it was inflated or recycled, with the holder still in
		// its tag.
		return convertView;
	}
	

}
