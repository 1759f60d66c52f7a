/*
 * Receives industry and area choices as broadcasts, stores them on the fragment, updates its
 * labels and reloads the list from page 1.
 */
package com.talnevel.app.qky.app.modules.ceo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevel.app.qky.app.model.company.WhetherSelect;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOSelectIndustryActivity;
import com.talnevel.app.qky.app.modules.company.activity.BySearchCompanyAddressActivity;

 //接收行业和地区选择结果的广播
public class MessageReceiver extends BroadcastReceiver {
	
	public MessageReceiver(final CeoFindDemandFragment CeoFindDemandFragmen) {
		this.fragment=CeoFindDemandFragmen;
	}

	final CeoFindDemandFragment fragment;
		
		@Override
		public void onReceive(Context context, Intent intent) {
				// If the industry broadcast has no extras, the previous selection is kept and, if
				// there was one, it is applied and requested again.
				if (CeoFindDemandFragment.MESSAGE_RECEIVED_INTRODUCE.equals(intent.getAction())) {
					if(intent!=null&&intent.getExtras()!=null){
						fragment.mWhetherSelect = (WhetherSelect) intent.getExtras().get(CEOSelectIndustryActivity.SELECTINDUSTRYLIST);
					}
					
					if(fragment.mWhetherSelect!=null){
						fragment.mSelectIndustryText.setText(fragment.mWhetherSelect.getName());	
						
						// The "全部" choice is sent as an empty industry string; any other name is
						// sent as it is.
						if("全部".equals(fragment.mWhetherSelect.getName())){
							fragment.selectIndustry = "";
						}else {
							fragment.selectIndustry = fragment.mWhetherSelect.getName();
						}
						
						
						fragment.mCurrentPage = 1;
						fragment.rquestCeoList();
					}
				}else if (CeoFindDemandFragment.MESSAGE_RECEIVED_ADDRESS.equals(intent.getAction())) {
					if(intent!=null){
						String area = intent.getStringExtra(BySearchCompanyAddressActivity.SELECTADDRESSLIST);
						fragment.mSelectAreaText.setText(area);
						
						// The "全国" choice is sent as an empty area string. The label shows the
						// received value, and the list reloads from page 1 even when no area extra
						// was sent.
						if("全国".equals(area)){
							fragment.selectAddress = "";
						}else {
							fragment.selectAddress = area;
						}
						
					}
					fragment.mCurrentPage = 1;
					fragment.rquestCeoList();
				}				
		}
	}
