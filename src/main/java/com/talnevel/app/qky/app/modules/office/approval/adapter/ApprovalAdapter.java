/*
 * Draws each Approval row: the request text, a name line made of a fixed prefix plus the
 * applicant's name, an image for the approval state, and the formatted creation time. Rows are
 * reused through a view holder stored as the view's tag. Every field is therefore set on each
 * call, with blanks when data is missing, so a recycled row never shows an earlier item's values.
 */
package com.talnevel.app.qky.app.modules.office.approval.adapter;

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
import com.talnevel.app.qky.app.model.approval.Approval;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.utils.DateUtils;

import java.util.List;

/**
 * 审批
 */
public class ApprovalAdapter extends ArrayAdapter<Approval> {

	private LayoutInflater mlayoutInflater;

	private Context mContext;
	private int res;

	public ApprovalAdapter(Context context, int resource, List<Approval> objects) {
		super(context, resource, objects);

		res = resource;
		mContext = context;
		mlayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ApprovalAdapterViewHolder viewHolder = null;
		// A new row is inflated and its child views are looked up once; a reused row takes the
		// holder from its tag instead.
		if (convertView == null) {
			viewHolder = new ApprovalAdapterViewHolder();
			convertView = mlayoutInflater.inflate(res, null);

			viewHolder.isPassView = (ImageView) convertView.findViewById(R.id.iv_approval_state);
			viewHolder.tvApplyContent = (TextView) convertView.findViewById(R.id.tv_apply_content);
			viewHolder.tvApplyTime = (TextView) convertView.findViewById(R.id.tv_apply_time);
			viewHolder.tvApprovalName = (TextView) convertView.findViewById(R.id.tv_approval_name);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ApprovalAdapterViewHolder) convertView.getTag();
		}

		Approval approval = getItem(position);

		if (approval != null) {

			if (!TextUtils.isEmpty(approval.getApply_content())) {
				viewHolder.tvApplyContent.setText(approval.getApply_content());
			} else {
				viewHolder.tvApplyContent.setText("");
			}

			Member user = approval.getUser();
			if (user != null && !TextUtils.isEmpty(user.getUser_name())) {
				// The user name is appended after the hint text; without a name, only the hint is
				// shown.
				viewHolder.tvApprovalName.setText(mContext.getResources().getString(R.string.hint_apply_approval) + user.getUser_name());
			} else {
				viewHolder.tvApprovalName.setText(mContext.getResources().getString(R.string.hint_apply_approval));
			}

			// State 1 shows the pass image, state 2 the not-passed image, and any other or empty
			// value the third image.
			if (!TextUtils.isEmpty(approval.getState())) {
				if ("1".equals(approval.getState())) {
					viewHolder.isPassView.setImageResource(R.drawable.img_approval_pass);
				} else if ("2".equals(approval.getState())) {
					viewHolder.isPassView.setImageResource(R.drawable.img_approval_donot_pass);
				} else {
					viewHolder.isPassView.setImageResource(R.drawable.img_not);
				}
			} else {
				viewHolder.isPassView.setImageResource(R.drawable.img_not);
			}

			if (!TextUtils.isEmpty(approval.getCreatetime())) {
				// A time string that DateUtils cannot format is logged and shown blank instead of
				// breaking the row.
				try {
					viewHolder.tvApplyTime.setText(DateUtils.formatDate(approval.getCreatetime()));
				} catch (Exception e) {
					AbLogUtil.e(mContext, "ApplyAdapter parse time string error");
					viewHolder.tvApplyTime.setText("");
				}
			} else {
				viewHolder.tvApplyTime.setText("");
			}
		}

		return convertView;
	}

}
