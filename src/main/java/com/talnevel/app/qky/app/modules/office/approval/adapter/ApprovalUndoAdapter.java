package com.talnevel.app.qky.app.modules.office.approval.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.image.AbImageLoader;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.approval.ApproRecord;
import com.talnevel.app.qky.app.model.approval.Approval;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;

import java.util.List;

/**
 * Rows and dialog layouts are inflated with a null parent, which this suppresses the lint warning
 * for.
 */
@SuppressLint("InflateParams")
public class ApprovalUndoAdapter extends ArrayAdapter<Approval> {

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView applyTpyeName;
        TextView applyTpyeView;
        TextView applyTimeView;
        TextView applyCreateTimeView;
        TextView applyContentView;

        RoundAngleImageView avater;

        TextView approvalAgreeView;
        TextView approvalRefuseView;
        TextView approvalForwardView;

        NoScrollListView approvalRecordListView;
        LinearLayout approvalRecordLabel;

    }

    private int res;
    private LayoutInflater mlayoutInflater;
    /**
     * One params object is shared by every row and by both the agree and refuse buttons, so keys
     * put for one submission are still in it for the next; ids, listid and departid are only put
     * when the identity data has them.
     */
    public AbRequestParams mAbRequestParams;
    private AbImageLoader mAbImageLoader;
    Context mContext;
    private Resources mResource;
    QKYApplication mQkyApplication;
    OnForwardProcessListener mForwardProcessListener;

    public ApprovalUndoAdapter(Context context, int resource, List<Approval> objects) {
        super(context, resource, objects);
        this.res = resource;
        this.mContext = context;
        this.mResource = this.mContext.getResources();
        this.mQkyApplication = (QKYApplication) this.mContext
                .getApplicationContext();
        this.mAbRequestParams = new AbRequestParams();
        this.mlayoutInflater = LayoutInflater.from(context);

        mAbImageLoader = new AbImageLoader(mContext);
        // The loader limits decoded avatars to 160 by 160 and uses the same default drawable while
        // loading, on error and for an empty URL.
        mAbImageLoader.setMaxWidth(160);
        mAbImageLoader.setMaxHeight(160);
        // 设置加载图片
        mAbImageLoader.setLoadingImage(R.drawable.image_loading_default);
        mAbImageLoader.setErrorImage(R.drawable.image_loading_default);
        mAbImageLoader.setEmptyImage(R.drawable.image_loading_default);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A new row is inflated and its views looked up only when there is no recycled view;
            // otherwise the holder comes from the tag.
            convertView = mlayoutInflater.inflate(res, null);
            viewHolder.applyContentView = (TextView) convertView
                    .findViewById(R.id.approval_undo_item_desc);
            viewHolder.applyTpyeView = (TextView) convertView
                    .findViewById(R.id.approval_undo_item_type);

            viewHolder.applyTpyeName = (TextView) convertView
                    .findViewById(R.id.approval_undo_item_type_name);

            viewHolder.applyCreateTimeView = (TextView) convertView
                    .findViewById(R.id.approval_undo_item_time);
            viewHolder.applyTimeView = (TextView) convertView
                    .findViewById(R.id.approval_undo_item_task_time);

            viewHolder.approvalAgreeView = (TextView) convertView
                    .findViewById(R.id.approval_item_agree);
            viewHolder.approvalRefuseView = (TextView) convertView
                    .findViewById(R.id.approval_item_refuse);

            viewHolder.avater = (RoundAngleImageView) convertView
                    .findViewById(R.id.approval_undo_item_icon);
            viewHolder.approvalRecordListView = (NoScrollListView) convertView
                    .findViewById(R.id.record_listView);

            viewHolder.approvalRecordLabel = (LinearLayout) convertView
                    .findViewById(R.id.approval_record_label);

            viewHolder.approvalForwardView = (TextView) convertView
                    .findViewById(R.id.approval_item_forward);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Approval approval = getItem(position);

        if (approval != null) {

            Member mMember = approval.getUser();
            // Falls back to the default avatar when the member or its head URL is missing.
            if (mMember != null
                    && !TextUtils.isEmpty(mMember.getUserhead_160())) {
                mAbImageLoader
                        .display(viewHolder.avater, mMember.getUserhead_160());
            } else {
                viewHolder.avater
                        .setImageResource(R.drawable.avater_default);
            }

            // Each else branch clears or hides its view so a recycled row never shows data left
            // over from another approval.
            if (!TextUtils.isEmpty(approval.getApply_content())) {
                viewHolder.applyContentView.setText(approval.getApply_content());
            } else {
                viewHolder.applyContentView.setText("");
            }

            // Type "1" and "2" get their own labels; any other value, including an empty one,
            // falls back to text_approval_qita.
            if (!TextUtils.isEmpty(approval.getType())) {
                if ("1".equals(approval.getType())) {
                    viewHolder.applyTpyeView.setText(R.string.text_approval_office);
                } else if ("2".equals(approval.getType())) {
                    viewHolder.applyTpyeView.setText(R.string.text_approval_baoxiao);
                } else {
                    viewHolder.applyTpyeView.setText(R.string.text_approval_qita);
                }
            } else {
                viewHolder.applyTpyeView.setText(R.string.text_approval_qita);
            }

            if (mMember != null
                    && !TextUtils.isEmpty(mMember.getUser_name())) {
                viewHolder.applyTpyeName.setText(mMember.getUser_name());
            } else {
                viewHolder.applyTpyeName.setText("");
            }

            // The raw create time goes through DateUtils.formatDate for display; the unformatted
            // value is what gets submitted as createtime.
            String createTime = DateUtils.formatDate(approval.getCreatetime());
            viewHolder.applyCreateTimeView.setText(createTime);

            // Only the start date is checked for emptiness; a null or too-short end date or time
            // throws inside the try and hides the time row instead of crashing the list.
            if (!TextUtils.isEmpty(approval.getStartdate())) {
                try {
                    // substring(5) drops the "yyyy-" prefix and the dash becomes 月, so
                    // "yyyy-MM-dd" turns into "MM月dd". The hour is the first two characters of an
                    // "HH:mm" time.
                    String startMonth = approval.getStartdate().substring(5)
                            .replace("-", "月");
                    String startHour = approval.getStarttime().substring(0, 2);
                    String endMonth = approval.getEnddate().substring(5)
                            .replace("-", "月");
                    String endHour = approval.getEndtime().substring(0, 2);
                    StringBuffer timeBuffer = new StringBuffer("");
                    timeBuffer
                            .append(mResource
                                    .getString(R.string.approval_office_apply_time_desc))
                            .append(startMonth).append("日 ").append(startHour)
                            .append("点").append(" >> ").append(endMonth)
                            .append("日 ").append(endHour).append("点");

                    viewHolder.applyTimeView.setVisibility(View.VISIBLE);
                    viewHolder.applyTimeView.setText(timeBuffer.toString());
                } catch (Exception e) {
                    AbLogUtil.e(mContext,
                            "Approval Detail Parse time string error");
                    viewHolder.applyTimeView.setText("");
                    viewHolder.applyTimeView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.applyTimeView.setText("");
                viewHolder.applyTimeView.setVisibility(View.GONE);
            }

            List<ApproRecord> approRecords = approval.getApprovallist();

            // The record label and list are shown only when there is at least one record; a null
            // or empty list hides both.
            if (approRecords != null && approRecords.size() != 0) {
                viewHolder.approvalRecordLabel.setVisibility(View.VISIBLE);
                viewHolder.approvalRecordListView.setVisibility(View.VISIBLE);
                // A new record adapter is built on every bind, so a recycled row always shows the
                // current approval's records.
                viewHolder.approvalRecordListView
                        .setAdapter(new ApprovalRecordAdapter(mContext,
                                R.layout.approval_record_listview_item,
                                approRecords));
            } else {
                viewHolder.approvalRecordLabel.setVisibility(View.GONE);
                viewHolder.approvalRecordListView.setVisibility(View.GONE);
            }
        }

        // Click listeners are set again on every bind because the row views are recycled; each
        // closure captures this row's position and approval.
        viewHolder.approvalAgreeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.lib_desc_input, null);
                TextView title = (TextView) view
                        .findViewById(R.id.dialog_title);
                final EditText desc = (EditText) view.findViewById(R.id.desc);

                TextView positive = (TextView) view
                        .findViewById(R.id.dialog_positivebutton);
                TextView negative = (TextView) view
                        .findViewById(R.id.dialog_negativebutton);

                title.setText("审批意见");

                final Dialog dialog = new Dialog(mContext,
                        R.style.CustomDialogTheme);
                // The dialog is shown first and the inflated input layout is then set as its
                // window content.
                dialog.show();
                dialog.getWindow().setContentView(view);

                positive.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String content = desc.getText().toString();
                        // An empty opinion is sent as "无" rather than an empty string.
                        if (TextUtils.isEmpty(content)) {
                            content = "无";
                        }
                        // The identity list is loaded from the database on first use, but it may
                        // still be null afterwards, so every field read below is guarded.
                        if (mQkyApplication.mIdentityList == null) {
                            mQkyApplication.mIdentityList = DbUtil
                                    .getIdentityList(mContext);
                        }
                        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
                            mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
                        }

                        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
                            mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
                        }

                        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
                            mAbRequestParams.put("departid", mQkyApplication.mIdentityList.getIdentity().getDepartid());
                        }

                        mAbRequestParams.put("applyid", approval.getSysid());
                        mAbRequestParams.put("createtime", approval.getCreatetime());
                        mAbRequestParams.put("approval_content", content);
                        // approval_result "1" marks this submission as agreed; the refuse button
                        // sends "2" with otherwise identical parameters.
                        mAbRequestParams.put("approval_result", "1");
                        mAbRequestParams.put("isemail", "1");
                        mAbRequestParams.put("ismessage", "1");
                        mAbRequestParams.put("comfrom", "1");

                        mQkyApplication.mQkyHttpConfig.qkyCreateApproval(
                                mAbRequestParams, new CreateApprovalListener(approval));
                        dialog.dismiss();
                    }
                });

                negative.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        viewHolder.approvalRefuseView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.lib_desc_input, null);
                TextView title = (TextView) view
                        .findViewById(R.id.dialog_title);
                final EditText desc = (EditText) view.findViewById(R.id.desc);

                TextView positive = (TextView) view
                        .findViewById(R.id.dialog_positivebutton);
                TextView negative = (TextView) view
                        .findViewById(R.id.dialog_negativebutton);

                title.setText("审批意见");

                final Dialog dialog = new Dialog(mContext,
                        R.style.CustomDialogTheme);
                dialog.show();
                dialog.getWindow().setContentView(view);

                positive.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String content = desc.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            content = "无";
                        }

                        if (mQkyApplication.mIdentityList == null) {
                            mQkyApplication.mIdentityList = DbUtil
                                    .getIdentityList(mContext);
                        }
                        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
                            mAbRequestParams.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
                        }

                        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
                            mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
                        }

                        if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
                            mAbRequestParams.put("departid", mQkyApplication.mIdentityList.getIdentity().getDepartid());
                        }

                        mAbRequestParams.put("applyid", approval.getSysid());
                        mAbRequestParams.put("createtime", approval.getCreatetime());
                        mAbRequestParams.put("approval_content", content);
                        // "2" is the refuse result; everything else matches the agree handler.
                        mAbRequestParams.put("approval_result", "2");
                        mAbRequestParams.put("isemail", "1");
                        mAbRequestParams.put("ismessage", "1");
                        mAbRequestParams.put("comfrom", "1");

                        mQkyApplication.mQkyHttpConfig.qkyCreateApproval(
                                mAbRequestParams, new CreateApprovalListener(
                                        approval));
                        dialog.dismiss();
                    }
                });

                negative.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        viewHolder.approvalForwardView
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // With no forward listener set, the forward button does nothing.
                        if(mForwardProcessListener != null){
                            mForwardProcessListener.onForwardClick(position);
                        }
                    }
                });

        return convertView;
    }

    /**
     * Passing null turns forward clicks into no-ops.
     */
    public void setForwardProcessListener(
            OnForwardProcessListener forwardProcessListener) {
        this.mForwardProcessListener = forwardProcessListener;
    }

    /**
     * Receives the adapter position of the row whose forward button was tapped.
     */
    public interface OnForwardProcessListener{
        public void onForwardClick(int position);
    }

    /**
     * Handles the create-approval request for one approval: shows progress while it runs and
     * removes that approval from the list on success.
     */
    class CreateApprovalListener extends BaseListener {

        private Dialog mDialog;
        private Approval selectApproval;

        public CreateApprovalListener(Approval approval) {
            super(mContext);
            this.selectApproval = approval;
        }

        @Override
        public void onFailure(int statusCode, String content,
                              Throwable error) {
            super.onFailure(statusCode, content, error);
            AbLogUtil.i(mContext, "statusCode = " + statusCode);
        }

        @Override
        public void onFinish() {
            // Any exception from dismissing is ignored so onFinish never throws, for example if
            // the host window is already gone.
            try {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {

            }

        }

        @Override
        public void onStart() {
            // The progress dialog is created once per listener and shown again if it was hidden,
            // so repeated starts never stack dialogs.
            if (mDialog == null) {
                mDialog = QkyCommonUtils.createProgressDialog(mContext, "提交中...");
                mDialog.show();
            } else if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onSuccess(int statusCode, String content) {
            JSONObject resultObject = JSON.parseObject(content);
            // Only code "1" counts as success. The approved item is then removed from the adapter
            // by equality and the list refreshed; any other code shows the server's msg and keeps
            // the item.
            if ("1".equals(resultObject.getString("code"))) {
                AbToastUtil.showToast(mContext, "审批成功");

                // Removes the captured approval object, not the item at the clicked position, so
                // the right row goes even if positions have shifted since the click.
                remove(selectApproval);
                notifyDataSetChanged();
            } else {
                AbToastUtil.showToast(mContext, resultObject.getString("msg"));
            }
            AbLogUtil.i(mContext, resultObject.toString());
        }
    }
}
