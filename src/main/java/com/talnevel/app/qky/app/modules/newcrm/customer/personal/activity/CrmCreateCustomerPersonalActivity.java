/*
 * Android screen for adding a customer in the personal edition. onCreate binds the layout's views
 * and attaches text-change helpers, and the click handlers fill in the relation field and clear
 * the amount field. clickSave reads every field into the string fields, adds identity ids from the
 * application-wide identity list, and sends an add-or-edit request only when the name is
 * non-empty. The inner listener shows a shared progress dialog while the request runs and
 * dismisses it at the end. On a reply whose code is "1" it closes the screen; otherwise it shows
 * the server's message.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.personal.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmCustomerPreventThesame;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/** 个人版客户：添加客户 */
public class CrmCreateCustomerPersonalActivity extends BaseActivity
{

    // 客户名称logo
    @ViewInject(R.id.customername_text)
    private TextView mUserNameText;
    /** 客户名称 */

    @ViewInject(R.id.customername_edit)
    private EditText mUserNameEdit;

    /**
     * Snapshot of the name field, taken in clickSave and sent as "customername"; an empty value
     * blocks the request.
     */
    private String mUserNameStr;

    // 客户性别logo
    @ViewInject(R.id.selectrelation_text)
    private TextView mSexText;
    /** 选择联系人的关系 */

    @ViewInject(R.id.selectrelation_edit)
    TextView mSexEdit;

    /**
     * Text of mSexEdit, which only the selection dialog sets; it is sent under the "remark" key.
     */
    private String mSexStr;

    // 客户称谓logo
    @ViewInject(R.id.appellation_text)
    private TextView mAppellationText;
    /** 称谓 */

    @ViewInject(R.id.appellation_edit)
    private EditText mAppellationEdit;

    /**
     * Appellation text, sent under the "sales" key.
     */
    private String mAppellationStr;

    // 联系人的手机号
    /** 电话 */

    @ViewInject(R.id.maoile_number_text)
    private TextView mMobileNumberText;

    /** 电话 */

    @ViewInject(R.id.mobilenumber_edit)
    private EditText mMobileNumberEdit;

    /**
     * Phone text, sent under the "fax" key.
     */
    private String mMobileNumberStr;

    /** 金额 */
    @ViewInject(R.id.chance_money_label)
    private TextView mChanceMoneyLabel;

    // 商机金额：
    @ViewInject(R.id.chancetranslate_text)
    private TextView mChanceTranslateText;
    /** 金额 */

    @ViewInject(R.id.chancetranslate_edit)
    private EditText mChanceTranslateEdit;

    /**
     * Clear button for the amount field, wired in clickClear and handed to the money listener in
     * onCreate.
     */
    @ViewInject(R.id.chancetranslate_clear_img)
    private ImageView mmChanceTranslateClearImage;

    /**
     * 商机金额
     */
    private String mChanceTranslateStr = "0";

    // 需求内容：
    @ViewInject(R.id.chance_need_content_text)
    private TextView mNeedContentText;
    /** 内容 */

    @ViewInject(R.id.needcontent_edit)
    private EditText mNeedContentEdit;

    /**
     * Need-content text, sent as "chancedesc".
     */
    private String mNeedContentStr;

    /**
     * Progress dialog created lazily by the listener's onStart on the first request, then reused
     * for later saves.
     */
    public Dialog mDialog;

    /**
     * Set to this activity in onCreate; every helper, toast and dialog here uses it.
     */
    Context mContext;

    /**
     * Value of the "comfrom" extra. "gonghai" sends type "2", and any other value, including null,
     * sends type "1".
     */
    private String mComfrom;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_crmcreateordeditcustomer_activity);
        mContext = this;
        // Must follow setContentView so the @ViewInject fields resolve against the inflated layout
        // and the @OnClick methods are bound; until then the view fields are null.
        ViewUtils.inject(this);
        Intent intent = getIntent();
        if( intent != null )
        {
            // Stays null when the extra is absent.
            mComfrom = intent.getStringExtra("comfrom");
        }
        // 客户名称
        QkyCommonUtils.setTextChangeLinster(mUserNameEdit, null, mUserNameText, mContext, 20);
        // 称谓
        QkyCommonUtils.setTextChangeLinster(mAppellationEdit, mAppellationText);
        // 电话号码
        QkyCommonUtils.setTextChangeLinster(mMobileNumberEdit, mMobileNumberText);
        // 金额
        QkyCommonUtils.setTextChangeLinster(mChanceTranslateEdit, mChanceTranslateText);
        // 内容
        QkyCommonUtils.setTextChangeLinster(mNeedContentEdit, mNeedContentText);

        // The amount field gets the generic listener above and this money listener. clickSave
        // strips commas from this field before sending.
        QkyCommonUtils.setMoneyTextChangeLinster(mChanceTranslateEdit, mmChanceTranslateClearImage, mChanceTranslateText, mChanceMoneyLabel);
    }

    /** 返回 */
    @OnClick(R.id.btn_detail_back)
    private void clickBack( View v )
    {
        finish();
    }

    /** 防重查询 */
    @OnClick(R.id.preventthesame_layout)
    private void clickPreventTheSame( View v )
    {
        // Passes the name exactly as typed, even when empty, to the duplicate-check screen.
        Intent intent = new Intent(mContext, CrmCustomerPreventThesame.class);
        intent.putExtra("customername", mUserNameEdit.getText().toString());
        startActivity(intent);
    }

    /** 选择关系 */
    @OnClick(R.id.selectrelation_layout)
    private void clickSelectSex( View view )
    {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.crm_selectrelation_popup, null);
        TextView title = (TextView) layout.findViewById(R.id.title);
        TextView woman = (TextView) layout.findViewById(R.id.woman);
        TextView man = (TextView) layout.findViewById(R.id.man);
        title.setText(com.talnevel.app.qky.app.R.string.crm_contact_sex);
        title.setGravity(Gravity.CENTER);
        man.setText(com.talnevel.app.qky.app.R.string.crm_contact_sex1);
        woman.setText(com.talnevel.app.qky.app.R.string.crm_contact_sex2);
        // The dialog is shown first and its window content replaced afterwards with the inflated
        // popup layout.
        final Dialog dialog = new Dialog(mContext, R.style.SelectPopupDialog);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layout);
        woman.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Writes the chosen label into the relation field, where clickSave later reads it
                // as mSexStr.
                mSexEdit.setText(com.talnevel.app.qky.app.R.string.crm_contact_sex2);
                dialog.dismiss();

            }
        });

        man.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                mSexEdit.setText(com.talnevel.app.qky.app.R.string.crm_contact_sex1);
                dialog.dismiss();

            }
        });
    }

    @OnClick(R.id.chancetranslate_clear_img)
    private void clickClear( View v )
    {
        // Clears the editable text in place rather than setting a new string.
        mChanceTranslateEdit.getText().clear();
    }

    /** 保存 */
    @OnClick(R.id.crmcommon_save)
    private void clickSave( View v )
    {
        mUserNameStr = mUserNameEdit.getText().toString();
        mSexStr = mSexEdit.getText().toString();
        mAppellationStr = mAppellationEdit.getText().toString();
        mMobileNumberStr = mMobileNumberEdit.getText().toString();
        // Commas are removed so formatted amounts go out as plain digits, e.g. "12,345.50" becomes
        // "12345.50". An empty field sends "" and does not fall back to the field's "0" default.
        mChanceTranslateStr = mChanceTranslateEdit.getText().toString().replaceAll(",", "");
        mNeedContentStr = mNeedContentEdit.getText().toString();
        // Loads the identity list from the local database only if the application has none cached
        // yet.
        if( mQkyApplication.mIdentityList == null )
        {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        // The user id and list id are each added only when their part of the identity list exists,
        // so either may be missing from the request.
        if( mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null )
        {
            mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
        }
        if( mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null )
        {
            mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
        }
        // Only the name is required; every other field is sent as-is, including empty strings.
        if( !TextUtils.isEmpty(mUserNameStr) )
        {
            mAbRequestParams.put("customername", mUserNameStr);
            mAbRequestParams.put("remark", mSexStr);
            mAbRequestParams.put("sales", mAppellationStr);
            mAbRequestParams.put("fax", mMobileNumberStr);
            mAbRequestParams.put("salemoney", mChanceTranslateStr);
            mAbRequestParams.put("chancedesc", mNeedContentStr);
            // Written with the literal first so a null mComfrom is simply not equal.
            if( "gonghai".equals(mComfrom))
            {
                // 公海客户
                mAbRequestParams.put("type", "2");
            }else{
                
                mAbRequestParams.put("type", "1");
            }
        
            // Every request from this screen is tagged with "comefrom" = "1".
            mAbRequestParams.put("comefrom", "1");
            AbLogUtil.i(mContext, "个人版添加客户=" + mAbRequestParams.getParamString());
            // The listener's callbacks drive the progress dialog and the screen's outcome.
            mQkyApplication.mQkyHttpConfig.qkyAddOrEditCustomer(mAbRequestParams, new AddOrEditCustomerListener(CrmCreateCustomerPersonalActivity.this, mContext));
        }
        else
        {
            // Nothing is sent when the name is empty; the user only sees this toast.
            Toast.makeText(mContext, com.talnevel.app.qky.app.R.string.empty_name, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner class so its callbacks can use the activity's mContext, mDialog and finish().
     */
    class AddOrEditCustomerListener extends BaseListener
    {

        public AddOrEditCustomerListener( CrmCreateCustomerPersonalActivity currAcitvity, Context context )
        {
            super(context);
        }

        @Override
        public void onFailure( int statusCode, String content, Throwable error )
        {
            // The base handling runs first, then the status is logged and a failure toast is
            // shown.
            super.onFailure(statusCode, content, error);
            AbLogUtil.i(mContext, "statusCode = " + statusCode);
            AbToastUtil.showToast(mContext, "保存失败");
        }

        @Override
        public void onFinish()
        {
            try
            {
                // Dismissal is wrapped so an exception thrown there, for example when the window
                // is already gone, does not escape onFinish.
                if( mDialog != null )
                {
                    mDialog.dismiss();
                }
            }
            catch( Exception e )
            {
            }
        }

        @Override
        public void onStart()
        {
            // Creates the dialog on first use, or reshows the existing one if a previous onFinish
            // hid it.
            if( mDialog == null )
            {
                mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
                mDialog.show();
            }
            else if( !mDialog.isShowing() )
            {
                mDialog.show();
            }
        }

        @Override
        public void onSuccess( int statusCode, String content )
        {
            // The body is parsed as a JSON object whose "code" field decides the outcome.
            JSONObject qkyRet = JSON.parseObject(content);
            if( "1".equals(qkyRet.getString("code")) )
            {
                AbToastUtil.showToast(mContext, "保存成功");
                // Closes the screen after a successful save. A non-"1" code leaves the form open
                // so the user can retry.
                finish();
            }
            else
            {
                AbToastUtil.showToast(mContext, qkyRet.getString("msg"));
            }
            AbLogUtil.i(mContext, qkyRet.toString());
        }

    }
}
