/*
 * Lists the records of an approval's steps, each with the approver's name, their comment and the
 * formatted time. Each row also shows either the approver's avatar or a bracketed status text, and
 * the isHasHeadImg flag picks one for every row. Avatars are loaded from their URL through a
 * disk-cached bitmap loader set up once in the constructor. Rows are reused through a view holder
 * kept as the view's tag, so each visible field is set again on each call.
 */
package com.talnevel.app.qky.app.modules.office.approval.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.CustomBitmapLoadCallBack;
import com.talnevel.app.qky.app.model.approval.ApproRecord;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.util.List;

public class ApprovalRecordAdapter extends ArrayAdapter<ApproRecord> {

    private LayoutInflater mlayoutInflater;

    private Context mContext;

    private int res;

    private BitmapUtils mBitmapUtils;
    public AbRequestParams mAbRequestParams;
    private boolean isHasHeadImg = true;

    public ApprovalRecordAdapter(Context context, int resource,
                               List<ApproRecord> objects) {
        super(context, resource, objects);

        res = resource;
        mContext = context;
        mAbRequestParams = new AbRequestParams();
        mlayoutInflater = LayoutInflater.from(mContext);

        // Bitmaps are cached on disk under QiKeYun/ImageCache in external storage.
        mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext,
                Environment.getExternalStorageDirectory() + "/QiKeYun/ImageCache");
        mBitmapUtils.configDefaultLoadingImage(2130838364);
        mBitmapUtils.configDefaultLoadFailedImage(2130838363);
        // RGB_565 takes 2 bytes per pixel and the size is capped at 160 by 160, so one decoded
        // avatar needs at most 160 × 160 × 2 = 51,200 bytes.
        mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        mBitmapUtils.configDefaultBitmapMaxSize(new BitmapSize(160, 160));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ApprovalRecordAdapterViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ApprovalRecordAdapterViewHolder();
            convertView = mlayoutInflater.inflate(res, null);

            viewHolder.applyContentView = (TextView) convertView.findViewById(R.id.tv_apply_content);
            viewHolder.applyTpyeName = (TextView) convertView.findViewById(R.id.tv_typename);
            viewHolder.applyCreateTimeView = (TextView) convertView.findViewById(R.id.tv_createname);
            viewHolder.avater = (RoundAngleImageView) convertView.findViewById(R.id.iv_createname);
            viewHolder.approvalStateView = (TextView) convertView.findViewById(R.id.tv_approval_state);
            viewHolder.line = convertView.findViewById(R.id.view_separator_line);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ApprovalRecordAdapterViewHolder) convertView.getTag();
        }

        // The separator is hidden on the last row only. It is set both ways because a reused view
        // may come from a row where it was hidden.
        if(position == getCount()-1){
        	viewHolder.line.setVisibility(View.GONE);
        }else{
        	viewHolder.line.setVisibility(View.VISIBLE);
        }
        
        ApproRecord record = getItem(position);
        if (record != null) {
        	
        	Member apprpUser = record.getApprpuser();

        	// Avatar mode hides the status text with INVISIBLE, which keeps its space; text mode
        	// removes the avatar with GONE.
        	if (isHasHeadImg) {
        		viewHolder.avater.setVisibility(View.VISIBLE);
        		viewHolder.approvalStateView.setVisibility(View.INVISIBLE);
        		
        		if (apprpUser != null && !TextUtils.isEmpty(apprpUser.getUserhead_160())) {
                    mBitmapUtils.display(viewHolder.avater, apprpUser.getUserhead_160(), new CustomBitmapLoadCallBack());
                } else {
                    // Without a 160-pixel head URL a placeholder is set, so a reused row does not
                    // keep another approver's picture.
                    viewHolder.avater.setImageResource(R.drawable.placeholder_portrait);
                }
			}else {
				viewHolder.avater.setVisibility(View.GONE);
				viewHolder.approvalStateView.setVisibility(View.VISIBLE);
				
				if (!TextUtils.isEmpty(record.getStatusstr())) {
					// The status text is wrapped in parentheses, so a statusstr of X shows as (X).
					viewHolder.approvalStateView.setText("(" + record.getStatusstr() + ")");
				}else {
					viewHolder.approvalStateView.setText("");
				}
			}
            

            if (!TextUtils.isEmpty(record.getApproval_content())) {
                viewHolder.applyContentView.setText(record.getApproval_content());
            } else {
                // An empty comment shows a fixed text meaning "no opinion".
                viewHolder.applyContentView.setText("无意见");
            }

            if (apprpUser != null && !TextUtils.isEmpty(apprpUser.getUser_name())) {
                viewHolder.applyTpyeName.setText(apprpUser.getUser_name());
            } else {
                viewHolder.applyTpyeName.setText("");
            }

            String dateStr = DateUtils.formatDate(record.getCreatetime());
            viewHolder.applyCreateTimeView.setText(dateStr);
        }

        return convertView;
    }

	public boolean isHasHeadImg() {
		return isHasHeadImg;
	}

	/**
	 * The change applies only to rows drawn afterwards, so visible rows need notifyDataSetChanged
	 * to switch mode.
	 */
	public void setHasHeadImg(boolean isHasHeadImg) {
		this.isHasHeadImg = isHasHeadImg;
	}

}
