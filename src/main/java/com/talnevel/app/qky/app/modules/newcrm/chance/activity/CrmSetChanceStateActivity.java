/*
 * Lets the user view, add, edit and delete the sales chance states kept on the server. onCreate
 * binds an adapter over mDicList and asks for the list. Each dialog action puts its fields into
 * the inherited mAbRequestParams and sends a request. Its listener (GetDicListListener,
 * AddOrEditStateListener or DeleteStateListener) then reads and updates this activity's
 * package-visible fields: mDicList, mServerDicList, mDeletePosition, the adapter and the shared
 * progress dialog mDialog. mDeletePosition must be set before a delete request is sent, because
 * the delete listener removes that row on success.
 */
package com.talnevel.app.qky.app.modules.newcrm.chance.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.newcrm.ChanceStage;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.ChanceStateSetAdapter;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.ChanceStateSetAdapter.OnProcessListener;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置客户状态的Activity
 */
public class CrmSetChanceStateActivity extends BaseActivity {
    /**
     * TAG
     */
    private static final String TAG = "CrmSetChanceStateActivity";

    /**
     * context
     */
    Context mContext;

    /**
     * 删除的位置
     */
    int mDeletePosition = -1;

    /**
     * dic listview
     */
    @ViewInject(R.id.crm_state_listview)
    private ListView mListView;

    /**
     * dic list
     */
    List<ChanceStage> mDicList;

    /**
     * 服务器返回的dic list
     */
    List<ChanceStage> mServerDicList;

    /**
     * dic adapter
     */
    ChanceStateSetAdapter mChanceStateSetAdapter;

    /**
     * Dialog
     */
    public Dialog mDialog;

    @OnClick(R.id.title_back_rlyt)
    private void clickBack(View arg0) {
        finish();
    }

    @OnClick(R.id.help_layout)
    private void clickHelp(View arg0) {
        showHelpDialog();
    }

    @OnClick(R.id.setting_new_state)
    private void clickNewState(View arg0) {
        showAddorEditDialog(null);
    }

    /**
     * Saving only closes the screen, because each add, edit and delete is already sent to the
     * server when its dialog is confirmed.
     */
    @OnClick(R.id.title_right_btn)
    private void clickSave(View arg0) {
        finish();
    }

    /**
     * 功能：请求客户状态列表
     */
    final void requestDicList() {
        // The identity list is read from the database only when the application does not already
        // hold it, and it is then kept on the application for later calls.
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        // Each id is added only if its part of the identity is present; the request is sent either
        // way.
        if (mQkyApplication.mIdentityList != null) {
            if (mQkyApplication.mIdentityList.getIdentity() != null) {
                mAbRequestParams.put("listuserid",
                        mQkyApplication.mIdentityList.getIdentity().getSysid());
            }
            if (mQkyApplication.mIdentityList.getSocial() != null) {
                mAbRequestParams.put("listid",
                        mQkyApplication.mIdentityList.getSocial().getListid());
            }
        }
        mQkyApplication.mQkyHttpConfig.qkyGetSaleStateList(mAbRequestParams,
                new GetDicListListener(this));
    }

    /**
     * 功能：显示添加或编辑Dialog 参数：
     */
    @SuppressLint("InflateParams")
    final void showAddorEditDialog(final ChanceStage item) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.qky_addstate_dialog, null);
        final EditText stateEdit = (EditText) layout.findViewById(R.id.state_edit);
        final EditText stateRateEdit = (EditText) layout.findViewById(R.id.state_rate_edit);
        // A null item means a new state; a non-null item fills both fields for editing.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getChancestate())) {
                stateEdit.setText(item.getChancestate());
            }
            if (!TextUtils.isEmpty(item.getChancerate())) {
                stateRateEdit.setText(item.getChancerate());
            }
        }
        TextView okText = (TextView) layout.findViewById(R.id.qky_common_confirm);
        TextView cancelText = (TextView) layout.findViewById(R.id.qky_common_cancel);
        final Dialog dialog = new Dialog(mContext, R.style.qkym_popup);// 创建Dialog并设置样式主题
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);
        okText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String stateString = stateEdit.getText().toString().trim();
                String stateRateString = stateRateEdit.getText().toString().trim();
                // Both fields must be non-empty after trimming before the rate is checked.
                if (TextUtils.isEmpty(stateString)) {
                    AbToastUtil.showToast(mContext, 2131166668);
                } else if (TextUtils.isEmpty(stateRateString)) {
                    AbToastUtil.showToast(mContext, 2131166669);
                } else {
                    int stateRate;
                    try {
                        stateRate = Integer.parseInt(stateRateString);
                    } catch (NumberFormatException e) {
                        // 无法解析的概率按不合法处理
                        stateRate = -1;
                    }
                    // Only whole rates from 1 to 99 pass: "50" is sent, while "0", "100" and "abc"
                    // (parsed as -1) get the error toast and keep the dialog open. The trimmed
                    // text, not the parsed int, goes to the server, so "050" is sent as "050".
                    if (stateRate > 0 && stateRate < 100) {
                        mAbRequestParams.put("chancestate", stateString);
                        mAbRequestParams.put("chancerate", stateRateString);
                        mAbRequestParams.put("comefrom", "1");
                        // A sysid of "0" asks the server to add a state; an existing item's sysid
                        // asks it to edit that state.
                        if (item != null) {
                            mAbRequestParams.put("sysid", item.getSysid());
                        } else {
                            mAbRequestParams.put("sysid", "0");
                        }
                        mQkyApplication.mQkyHttpConfig.qkyAddorEditSaleState(mAbRequestParams,
                                new AddOrEditStateListener(CrmSetChanceStateActivity.this,
                                        mContext));
                        // The input dialog closes as soon as the request is sent;
                        // AddOrEditStateListener handles the result.
                        dialog.dismiss();
                    } else {
                        AbToastUtil.showToast(mContext, 2131166669);
                    }
                }
            }
        });

        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 功能：显示删除确认框 参数：
     */
    @SuppressLint("InflateParams")
    final void showDeleteDialog(final ChanceStage item) {
        // A null item shows nothing.
        if (item != null) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.qky_alertdialog, null);
            TextView contentView = (TextView) layout.findViewById(R.id.qky_common_title);
            TextView okText = (TextView) layout.findViewById(R.id.qky_common_confirm);
            TextView cancelText = (TextView) layout.findViewById(R.id.qky_common_cancel);
            contentView.setText(R.string.qkyworkcircle_delete_dic);
            final Dialog dialog = new Dialog(mContext, R.style.qkym_popup);// 创建Dialog并设置样式主题
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(layout);
            okText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // onDeleteClick put "onone" into the same parameter object just before this
                    // dialog opened.
                    mAbRequestParams.put("stateid", item.getSysid());
                    mQkyApplication.mQkyHttpConfig.qkyDeleteSaleState(mAbRequestParams,
                            new DeleteStateListener(CrmSetChanceStateActivity.this, mContext));
                    dialog.dismiss();
                }
            });

            cancelText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 功能：显示帮助信息 参数：
     */
    private void showHelpDialog() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.qky_chance_state_help_dialog, null);
        LinearLayout allLinear = (LinearLayout) layout.findViewById(R.id.state_help_linear);
        final Dialog dialog = new Dialog(mContext, R.style.qkym_popup);// 创建Dialog并设置样式主题
        // The help dialog closes on a touch outside it or a tap anywhere on its content.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);
        allLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_chancestateset);
        // Views and @OnClick handlers are injected here, so mListView is null before this call.
        ViewUtils.inject(this);
        // This must be set before requestDicList, because the GetDicListListener constructor reads
        // mContext.
        mContext = this;
        mDicList = new ArrayList<ChanceStage>();
        // The adapter is built over mDicList, and the listeners clear and refill that same list.
        mChanceStateSetAdapter = new ChanceStateSetAdapter(mContext,
                R.layout.crm_chancestate_loglistitem, mDicList);
        mChanceStateSetAdapter.setProcessListener(new OnProcessListener() {

            @Override
            public void onEditClick(int position) {
                @SuppressWarnings("unchecked")
                ChanceStage item = mChanceStateSetAdapter.getItem(position);
                showAddorEditDialog(item);
            }

            @Override
            public void onDeleteClick(int position) {
                // The position is stored so that DeleteStateListener can remove this row once the
                // server confirms the delete.
                mDeletePosition = position;
                // The first row has no row above it, so "onone" is "0". Otherwise it carries the
                // sysid of the row above; deleting row 2 sends row 1's sysid.
                if (position == 0) {
                    mAbRequestParams.put("onone", "0");
                } else {
                    @SuppressWarnings("unchecked")
                    ChanceStage lastItem = mChanceStateSetAdapter
                            .getItem(position - 1);
                    mAbRequestParams.put("onone", lastItem.getSysid());
                }
                @SuppressWarnings("unchecked")
                ChanceStage item = mChanceStateSetAdapter.getItem(position);
                showDeleteDialog(item);
            }

        });
        mListView.setAdapter(mChanceStateSetAdapter);
        // This runs after mContext and the adapter are set, since its listener uses both.
        requestDicList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics page end is logged before the session pause, the reverse of the
        // start-then-resume order in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

}
