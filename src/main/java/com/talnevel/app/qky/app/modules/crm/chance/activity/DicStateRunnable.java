/*
 * Applies the stage picked on the stage screen: when run, it copies mDic's display text into the
 * stage view and its value into mChance.
 */
package com.talnevel.app.qky.app.modules.crm.chance.activity;

class DicStateRunnable implements Runnable{

		public DicStateRunnable(CrmChanceDetailActivity activity){
			this.activity = activity;
		}
		
		final CrmChanceDetailActivity activity;
		
		  @Override
	        public void run() {
	            if (activity.mDic != null) {
	            	activity.mChanceStateView.setText(activity.mDic.getDic_show());
	            	activity.mChance.setSalestage(activity.mDic.getDic_value());
	            }
	        }
		
}
