/*
 * Binds each Apply in the list to a row inflated from the layout id given to the constructor. Each
 * row's four views are cached in a ViewHolder stored as the view's tag, so recycled rows skip the
 * lookups. A row shows the apply content, the approver label followed by the approver's name, a
 * status icon chosen from the state string, and the creation time passed through
 * DateUtils.formatDate.
 */
package com.talnevel.app.qky.app.modules.office.apply.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.apply.Apply;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.utils.DateUtils;

import java.util.List;

/**
 * 类说明  申请列表adapter
 */
public class ApplyAdapter extends ArrayAdapter<Apply> {
	
	/**
	 * Row layout id; the same id is handed to the superclass and inflated in getView.
	 */
	private int res;
	private LayoutInflater mlayoutInflater;
	private Context mContext;

	public ApplyAdapter(Context context, int resource,
			List<Apply> objects) {
		super(context, resource, objects);
		res = resource;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = mlayoutInflater.inflate(res, null);
			
			vHolder.isPassView = (ImageView) convertView.findViewById(R.id.isPassView);
			vHolder.tvApplyContent = (TextView) convertView.findViewById(R.id.tvApplyContent);
			vHolder.tvApplyTime = (TextView) convertView.findViewById(R.id.tvApplyTime);
			vHolder.tvApprovalName = (TextView) convertView.findViewById(R.id.tvApprovalName);
			
			convertView.setTag(vHolder);
		}else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		
		// Every branch below sets each view, writing empty text or the default icon when data is
		// missing, so a recycled row never keeps a previous item's values.
		Apply apply =getItem(position);
		if(apply!=null){
			if(!TextUtils.isEmpty(apply.getApply_content())){
				vHolder.tvApplyContent.setText(apply.getApply_content());
			}else {
				vHolder.tvApplyContent.setText("");
			}
			
			Member approval = apply.getApprpuser();
			if(approval!=null&&!TextUtils.isEmpty(approval.getUser_name())){
				StringBuffer sb = new StringBuffer();
				sb.append(mContext.getResources().getString(R.string.apply_approval_name)).append(approval.getUser_name());
				vHolder.tvApprovalName.setText(sb.toString());
			}else {
				vHolder.tvApprovalName.setText(mContext.getResources().getString(R.string.apply_approval_name));
			}
			
			
			
			
			// State "1" shows the passed icon and "2" the rejected icon; any other value, empty or
			// null, shows the not-checked icon.
			if(!TextUtils.isEmpty(apply.getState())){
				if("1".equals(apply.getState())){//审核通过
					vHolder.isPassView.setImageResource(R.drawable.ic_applied_is_pass);
				}else if("2".equals(apply.getState())){//被否决
					vHolder.isPassView.setImageResource(R.drawable.ic_applied_is_not_pass);
				}else {//未被审核
					vHolder.isPassView.setImageResource(R.drawable.ic_applied_is_not_check);
				}
			}else {
				vHolder.isPassView.setImageResource(R.drawable.ic_applied_is_not_check);
				
			}
			
			if(!TextUtils.isEmpty(apply.getCreatetime())){
				try {
					vHolder.tvApplyTime.setText(DateUtils.formatDate(apply.getCreatetime()));
				} catch (Exception e) {
					AbLogUtil.e(mContext, "ApplyAdapter parse time string error");
					vHolder.tvApplyTime.setText("");
				}
			}else {
				vHolder.tvApplyTime.setText("");
			}
			
		}
		
		return convertView;
	}


	

	
}
