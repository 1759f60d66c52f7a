/*
 * Binds a list of CrmAgreement items to rows that show the contract name, the total amount and a
 * status. Rows are recycled: a new row is inflated only when convertView is null, and its
 * TextViews are cached in a CrmAgreementViewHolder stored as the view's tag. The amount is rounded
 * to a whole number before being passed to QkyCommonUtils.formatMoneyWithDot. The status text is
 * coloured red when it matches R.string.ren_wu_yi_guo_qi and yellow otherwise.
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class CrmAgreementAdapter extends ArrayAdapter<CrmAgreement> {
	private Context mContext;
	private int res;
	private LayoutInflater mlayoutInflater;
	
	public CrmAgreementAdapter (Context context, int resource,List<CrmAgreement> datas) {
		super(context,resource,datas);
		res = resource;
		
		mContext = context;
		mlayoutInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CrmAgreementViewHolder holder;
		
		if(convertView == null){
			
			holder = new CrmAgreementViewHolder(this);
			
			convertView = mlayoutInflater.inflate(res, null);
			
			holder.agreementName = (TextView) convertView.findViewById(R.id.theme_txt);
			holder.totalMoney = (TextView) convertView.findViewById(R.id.total_money);
			holder.state = (TextView) convertView.findViewById(R.id.state_txt);
			
			// The tag carries the holder, so a recycled row skips the findViewById calls in the
			// else branch below.
			convertView.setTag(holder);
		}else{
			holder = (CrmAgreementViewHolder) convertView.getTag();
		}
		
		CrmAgreement mAgreement = getItem(position);
		if(mAgreement != null){
			//合同名称
			String name = mAgreement.getTheme();
			if(!TextUtils.isEmpty(name)){
				holder.agreementName.setText(name);
			}else{
				// Rows are reused, so an empty field must be cleared explicitly; otherwise the
				// previous item's name would stay on screen.
				holder.agreementName.setText("");
			}
			
			//合同金额
			double number = mAgreement.getTotalmoney();
			// Uses the default-locale format with grouping off and no fraction digits, so 1234.5
			// becomes "1234" and 1235.5 becomes "1236", because the default rounding is half-even.
			DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();
			nf.setGroupingUsed(false);  
			nf.setMaximumFractionDigits(0);//显示小数点后0位
			if(!TextUtils.isEmpty(nf.format(number))){
				holder.totalMoney.setText("¥ " + QkyCommonUtils.formatMoneyWithDot(nf.format(number).replaceAll(",", "")));
			}else{
				holder.totalMoney.setText("¥ " + 0);
			}
			
			//合同状态
			String stateStr = mAgreement.getStatus();
			if(!TextUtils.isEmpty(stateStr)){
				holder.state.setText(stateStr);
				// Only an exact match with the ren_wu_yi_guo_qi string turns red; every other
				// non-empty status is yellow.
				if(mContext.getResources().getString(R.string.ren_wu_yi_guo_qi).equals(stateStr)){
					holder.state.setTextColor(mContext.getResources().getColor(R.color.crm_home_notice_text_red_color));
				}else{
					holder.state.setTextColor(mContext.getResources().getColor(R.color.font_name_yellow_color));
				}
			}else{
				// An empty status is shown as the zheng_chang string in the default yellow.
				holder.state.setText(mContext.getResources().getString(R.string.zheng_chang));
				holder.state.setTextColor(mContext.getResources().getColor(R.color.font_name_yellow_color));
			}
		}
		
		return convertView;
	}
	
}
