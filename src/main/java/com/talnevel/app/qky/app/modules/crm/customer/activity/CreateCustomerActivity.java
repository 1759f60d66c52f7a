/*
 * A form screen that builds and submits a new CRM customer. Text fields are typed into EditTexts,
 * and each EditText has a clear icon. Source, industry, state, level and type are picked in
 * CustomDicSelectActivity, started with request codes 5, 1, 2, 3 and 4. onActivityResult stores
 * the picked dictionary value in a field and shows its label in a TextView. The save icon in the
 * title bar reads the texts, requires a name and a state, and checks the user role when the type
 * is public. It then fills mAbRequestParams and posts them with an AddOrEditCustomerListener,
 * which drives mDialog and finishes this screen on success.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 新建客户
 * 
 * 
 */
public class CreateCustomerActivity extends BaseActivity
{
    public static final String TAG = "CreateCustomerActivity";

    /**
     * Set to this in onCreate. It is used for toasts, intents and the save icon, and the listener
     * reads it directly for its dialog and toasts.
     */
    Context mContext;

    private AbTitleBar mAbTitleBar;

    // 客户名称
    String mCustomName;
    @ViewInject(R.id.add_customer_name_clear_iv)
    private ImageView mCustomNameClear;
    @ViewInject(R.id.add_customer_name_edit)
    EditText mCustomNameEdit;

    // 地址
    String mCustomAddress;
    @ViewInject(R.id.add_customer_address_clear_iv)
    private ImageView mCustomAddressClear;
    @ViewInject(R.id.add_customer_address_edit)
    EditText mCustomAddressEdit;

    // 传真
    String mCustomFax;
    @ViewInject(R.id.add_customer_fax_clear_iv)
    private ImageView mCustomFaxClear;
    @ViewInject(R.id.add_customer_fax_edit)
    EditText mCustomFaxEdit;

    // 电话
    String mCustomPhone;
    @ViewInject(R.id.add_customer_phone_clear_iv)
    private ImageView mCustomPhoneClear;
    @ViewInject(R.id.add_customer_phone_edit)
    EditText mCustomPhoneEdit;

    // 省份
    String mCustomProvince;
    @ViewInject(R.id.add_customer_province_clear_iv)
    private ImageView mCustomProvinceClear;
    @ViewInject(R.id.add_customer_province_edit)
    EditText mCustomProvinceEdit;

    // 备注
    String mCustomRemark;
    @ViewInject(R.id.add_customer_remark_clear_iv)
    private ImageView mCustomRemarkClear;
    @ViewInject(R.id.add_customer_remark_edit)
    EditText mCustomRemarkEdit;

    // 销售金额
    String mCustomSales;
    @ViewInject(R.id.add_customer_sales_clear_iv)
    private ImageView mCustomSalesClear;
    @ViewInject(R.id.add_customer_sales_edit)
    EditText mCustomSalesEdit;

    // 使用人数
    String mCustomUserCount;
    @ViewInject(R.id.add_customer_usercount_clear_iv)
    private ImageView mCustomUserCountClear;
    @ViewInject(R.id.add_customer_usercount_edit)
    EditText mCustomUserCountEdit;

    // 官网地址
    String mCustomWebsite;
    @ViewInject(R.id.add_customer_website_clear_iv)
    private ImageView mCustomWebsiteClear;
    @ViewInject(R.id.add_customer_website_edit)
    EditText mCustomWebsiteEdit;

    // 微博地址
    String mCustomWeibo;
    @ViewInject(R.id.add_customer_weibo_clear_iv)
    private ImageView mCustomWeiboClear;
    @ViewInject(R.id.add_customer_weibo_edit)
    EditText mCustomWeiboEdit;

    // 邮政编码
    String mCustomZipcode;
    @ViewInject(R.id.add_customer_zipcode_clear_iv)
    private ImageView mCustomZipcodeClear;
    @ViewInject(R.id.add_customer_zipcode_edit)
    EditText mCustomZipcodeEdit;



    // 来源
    String mCustomFrom;
    @ViewInject(R.id.add_customer_from_tv)
    private TextView mCustomFromText;

    // 行业
    String mCustomIndustry;
    @ViewInject(R.id.add_customer_industry_tv)
    private TextView mCustomIndustryText;

    // 状态
    String mCustomState;
    @ViewInject(R.id.add_customer_state_tv)
    private TextView mCustomStateText;
    /**
     * Optional initial state passed in the "firststate" extra. When present, it fills the state
     * before the user picks one.
     */
    private Dictionary mFirstState;

    // 级别
    String mCustomLevel;
    @ViewInject(R.id.add_customer_level_tv)
    private TextView mCustomLevelText;

    // 类型
    String mCustomType = "1";
    @ViewInject(R.id.add_customer_type_tv)
    private TextView mCustomTypeText;

    /**
     * 构建dialog
     */
    public Dialog mDialog;

    /**
     * Builds the title bar and its save icon. It reads mContext, so onCreate assigns mContext
     * before calling it.
     */
    private void initTitleBar()
    {
        mAbTitleBar = this.getTitleBar();

        mAbTitleBar.setTitleText(R.string.create_customer_title);
        mAbTitleBar.setTitleBarBackground(R.drawable.action_bg);
        mAbTitleBar.setTitleTextColor(getResources().getColor(R.color.white));
        mAbTitleBar.setLogo(R.drawable.button_selector_back);

        ImageView btn = new ImageView(mContext);
        btn.setImageResource(R.drawable.icon_save);
        mAbTitleBar.addRightView(btn);
        btn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The fields are read again on every tap, so edits made after a rejected or failed
                // submission are sent. Trimming makes a name made only of spaces count as empty.
                mCustomName = mCustomNameEdit.getText().toString().trim();
                mCustomAddress = mCustomAddressEdit.getText().toString().trim();
                mCustomFax = mCustomFaxEdit.getText().toString().trim();
                mCustomPhone = mCustomPhoneEdit.getText().toString().trim();
                mCustomProvince = mCustomProvinceEdit.getText().toString().trim();
                mCustomRemark = mCustomRemarkEdit.getText().toString().trim();
                mCustomSales = mCustomSalesEdit.getText().toString().trim();
                mCustomUserCount = mCustomUserCountEdit.getText().toString().trim();
                mCustomWebsite = mCustomWebsiteEdit.getText().toString().trim();
                mCustomWeibo = mCustomWeiboEdit.getText().toString().trim();
                mCustomZipcode = mCustomZipcodeEdit.getText().toString().trim();

                if (TextUtils.isEmpty(mCustomName))
                {
                    AbToastUtil.showToast(mContext, R.string.create_customer_class_toast_name);
                    return;
                }

                // State is required, yet it can only come from the picker result or the
                // "firststate" extra, since it has no text field.
                if (TextUtils.isEmpty(mCustomState))
                {
                    AbToastUtil.showToast(mContext, R.string.create_customer_class_toast_state);
                    return;
                }

                // A public customer ("2") can be created only when the user role is "1" or "9". If
                // the identity list or its identity cannot be loaded, this branch shows no toast
                // and submission continues.
                if ("2".equals(mCustomType))
                {
                    // The identity list is cached on the application object and loaded from the
                    // database only when it is still null.
                    if (mQkyApplication.mIdentityList == null)
                    {
                        mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
                    }

                    if (mQkyApplication.mIdentityList != null)
                    {
                        if (mQkyApplication.mIdentityList.getIdentity() != null)
                        {
                            if (!"1".equals(mQkyApplication.mIdentityList.getIdentity().getUser_role())
                                    && !"9".equals(mQkyApplication.mIdentityList.getIdentity().getUser_role()))
                            {
                                AbToastUtil.showToast(mContext, R.string.create_customer_class_toast_admin);
                                return;
                            }
                        }
                    }
                }

                // The same lazy load is repeated here because a private type skips the block
                // above, and the ids are needed for both types.
                if (mQkyApplication.mIdentityList == null)
                {
                    mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
                }

                if (mQkyApplication.mIdentityList != null)
                {
                    if (mQkyApplication.mIdentityList.getIdentity() != null)
                    {
                        // The user id comes from the identity and listid from the social entry.
                        // Each is added only when its part is present.
                        mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
                    }

                    if (mQkyApplication.mIdentityList.getSocial() != null)
                    {
                        mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
                    }

                }
                mAbRequestParams.put("sysid", "0");

                // The name is always sent because it was checked as non-empty above.
                mAbRequestParams.put("customername", mCustomName);

                // From here on, each optional value is added only when non-empty, so blank inputs
                // are left out of the request instead of being sent as empty strings.
                if (!TextUtils.isEmpty(mCustomPhone))
                {
                    mAbRequestParams.put("telephone", mCustomPhone);
                }

                if (!TextUtils.isEmpty(mCustomWebsite))
                {
                    mAbRequestParams.put("website", mCustomWebsite);
                }

                if (!TextUtils.isEmpty(mCustomAddress))
                {
                    mAbRequestParams.put("address", mCustomAddress);
                }

                if (!TextUtils.isEmpty(mCustomState))
                {
                    mAbRequestParams.put("status", mCustomState);
                }

                if (!TextUtils.isEmpty(mCustomLevel))
                {
                    mAbRequestParams.put("level", mCustomLevel);
                }

                if (!TextUtils.isEmpty(mCustomRemark))
                {
                    mAbRequestParams.put("remark", mCustomRemark);
                }

                if (!TextUtils.isEmpty(mCustomUserCount))
                {
                    mAbRequestParams.put("totaluser", mCustomUserCount);
                }

                if (!TextUtils.isEmpty(mCustomWeibo))
                {
                    mAbRequestParams.put("weibo", mCustomWeibo);
                }

                if (!TextUtils.isEmpty(mCustomIndustry))
                {
                    mAbRequestParams.put("industry", mCustomIndustry);
                }

                if (!TextUtils.isEmpty(mCustomProvince))
                {
                    mAbRequestParams.put("province", mCustomProvince);
                }

                if (!TextUtils.isEmpty(mCustomSales))
                {
                    mAbRequestParams.put("sales", mCustomSales);
                }

                if (!TextUtils.isEmpty(mCustomZipcode))
                {
                    mAbRequestParams.put("zipcode", mCustomZipcode);
                }

                if (!TextUtils.isEmpty(mCustomFax))
                {
                    mAbRequestParams.put("fax", mCustomFax);
                }

                // mCustomFrom holds the picked dictionary value, not the label shown in
                // mCustomFromText.
                if (!TextUtils.isEmpty(mCustomFrom))
                {
                    mAbRequestParams.put("customerfrom", mCustomFrom);
                }

                // Type is always sent: "1" unless the type picker returned the public label.
                mAbRequestParams.put("type", mCustomType);

                // The listener receives this activity so its callbacks can show and dismiss
                // mDialog and finish the screen once the server accepts the customer.
                mQkyApplication.mQkyHttpConfig.qkyAddOrEditCustomer(mAbRequestParams, new AddOrEditCustomerListener(CreateCustomerActivity.this,
                        mContext));
            }
        });

    }

    /**
     * Clear-icon handlers like this one empty the paired EditText. onCreate pairs each icon with
     * its EditText through setTextChangeLinster.
     */
    @OnClick({ R.id.add_customer_address_clear_iv })
    public void clickAddressClear(View view)
    {
        mCustomAddressEdit.getText().clear();
    }

    /**
     * Each picker is started with its request code both as an extra and as the result code key,
     * plus the label currently shown. Source uses code 5, matched in onActivityResult.
     */
    @OnClick({ R.id.add_customer_from_rl })
    public void clickCustomFrom(View view)
    {
        Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
        intent.putExtra("requestCode", 5);
        intent.putExtra("currentdic", mCustomFromText.getText().toString());
        startActivityForResult(intent, 5);
    }

    /**
     * Industry uses request code 1.
     */
    @OnClick({ R.id.add_customer_industry_rl })
    public void clickCustomIndustry(View view)
    {
        Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
        intent.putExtra("requestCode", 1);
        intent.putExtra("currentdic", mCustomIndustryText.getText().toString());
        startActivityForResult(intent, 1);
    }

    /**
     * Level uses request code 3.
     */
    @OnClick({ R.id.add_customer_level_rl })
    public void clickCustomLevel(View view)
    {
        Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
        intent.putExtra("requestCode", 3);
        intent.putExtra("currentdic", mCustomLevelText.getText().toString());
        startActivityForResult(intent, 3);
    }

    /**
     * State uses request code 2. The current label may come from the "firststate" extra set in
     * onCreate.
     */
    @OnClick({ R.id.add_customer_state_ll })
    public void clickCustomState(View view)
    {
        Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
        intent.putExtra("requestCode", 2);
        intent.putExtra("currentdic", mCustomStateText.getText().toString());
        startActivityForResult(intent, 2);
    }

    /**
     * Type uses request code 4. The current label is the private or public string.
     */
    @OnClick({ R.id.add_customer_type_ll })
    public void clickCustomType(View view)
    {
        Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
        intent.putExtra("requestCode", 4);
        intent.putExtra("currentdic", mCustomTypeText.getText().toString());
        startActivityForResult(intent, 4);
    }

    @OnClick({ R.id.add_customer_fax_clear_iv })
    public void clickFaxClear(View view)
    {
        mCustomFaxEdit.getText().clear();
    }

    @OnClick({ R.id.add_customer_name_clear_iv })
    public void clickNameClear(View view)
    {
        mCustomNameEdit.getText().clear();
    }

    @OnClick({ R.id.add_customer_phone_clear_iv })
    public void clickPhoneClear(View view)
    {
        mCustomPhoneEdit.getText().clear();
    }

    @OnClick({ R.id.add_customer_province_clear_iv })
    public void clickProvinceClear(View view)
    {
        mCustomProvinceEdit.getText().clear();
    }

    @OnClick({ R.id.add_customer_remark_clear_iv })
    public void clickRemarkClear(View view)
    {
        mCustomRemarkEdit.getText().clear();
    }

    @OnClick({ R.id.add_customer_sales_clear_iv })
    public void clickSalesClear(View view)
    {
        mCustomSalesEdit.getText().clear();
    }

    @OnClick({ R.id.add_customer_usercount_clear_iv })
    public void clickUsercountClear(View view)
    {
        mCustomUserCountEdit.getText().clear();
    }

    @OnClick({ R.id.add_customer_website_clear_iv })
    public void clickWebsiteClear(View view)
    {
        mCustomWebsiteEdit.getText().clear();
    }

    @OnClick({ R.id.add_customer_weibo_clear_iv })
    public void clickWeiboClear(View view)
    {
        mCustomWeiboEdit.getText().clear();
    }

    @OnClick({ R.id.add_customer_zipcode_clear_iv })
    public void clickZipcodeClear(View view)
    {
        mCustomZipcodeEdit.getText().clear();
    }

    /**
     * Only RESULT_OK results are used; a cancelled picker leaves the fields as they were. Each
     * case reads a Dictionary from the "dic" extra, keeps getDic_value for the request and shows
     * getDic_show.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            // Stays null when the result has no data or extras, so the matching case changes
            // nothing.
            Dictionary resultDic = null;

            switch (requestCode)
            {
                case 1:
                    if (data != null && data.getExtras() != null)
                    {
                        resultDic = (Dictionary) data.getExtras().get("dic");
                    }

                    // 设置客户行业
                    if (resultDic != null)
                    {
                        mCustomIndustry = resultDic.getDic_value();

                        mCustomIndustryText.setText(resultDic.getDic_show());
                    }

                    break;

                case 2:
                    if (data != null && data.getExtras() != null)
                    {
                        resultDic = (Dictionary) data.getExtras().get("dic");
                    }
                    // 设置客户状态
                    if (resultDic != null)
                    {
                        mCustomState = resultDic.getDic_value();

                        mCustomStateText.setText(resultDic.getDic_show());
                    }
                    break;

                case 3:
                    if (data != null && data.getExtras() != null)
                    {
                        resultDic = (Dictionary) data.getExtras().get("dic");
                    }
                    // 设置客户级别
                    if (resultDic != null)
                    {
                        mCustomLevel = resultDic.getDic_value();

                        mCustomLevelText.setText(resultDic.getDic_show());
                    }
                    break;

                case 4:
                    if (data != null && data.getExtras() != null)
                    {
                        resultDic = (Dictionary) data.getExtras().get("dic");
                    }
                    // 设置客户类型
                    if (resultDic != null)
                    {
                        // Type is decided from the shown label rather than the dictionary value,
                        // by comparing it with the private and public strings. For example,
                        // picking the public label sets "2", and the next save then requires role
                        // "1" or "9". A label matching neither string updates the text but keeps
                        // the previous type.
                        String type = resultDic.getDic_show();

                        if (getResources().getString(R.string.private_contact).equals(type))
                        {
                            // 私有
                            mCustomType = "1";

                        }
                        else if (getResources().getString(R.string.public_contact).equals(type))
                        {
                            // 公有
                            mCustomType = "2";

                        }

                        mCustomTypeText.setText(type);
                    }

                    break;

                case 5:
                    if (data != null && data.getExtras() != null)
                    {
                        resultDic = (Dictionary) data.getExtras().get("dic");
                    }

                    // 设置客户来源
                    if (resultDic != null)
                    {
                        mCustomFrom = resultDic.getDic_value();

                        mCustomFromText.setText(resultDic.getDic_show());
                    }

                    break;

                default:
                    break;
            }
        }

    }

    /**
     * The steps run in this order: the layout is set before injection so the annotated views
     * exist, and mContext is assigned before initTitleBar, which uses it. The "firststate" extra
     * is read before the state label is filled in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.create_customer_activity_layout);

        ViewUtils.inject(this);

        mContext = this;

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null)
        {
            // A missing extra leaves mFirstState null, so state must then be picked before saving.
            mFirstState = (Dictionary) intent.getExtras().get("firststate");
        }

        initTitleBar();

        if (mFirstState != null)
        {
            mCustomState = mFirstState.getDic_value();
            mCustomStateText.setText(mFirstState.getDic_show());
        }

        // Shows the private label to match the default type "1".
        mCustomTypeText.setText(R.string.private_contact);

        // Each EditText is paired with its clear icon.
        QkyCommonUtils.setTextChangeLinster(mCustomAddressEdit, mCustomAddressClear);
        QkyCommonUtils.setTextChangeLinster(mCustomFaxEdit, mCustomFaxClear);
        QkyCommonUtils.setTextChangeLinster(mCustomNameEdit, mCustomNameClear);
        QkyCommonUtils.setTextChangeLinster(mCustomPhoneEdit, mCustomPhoneClear);
        QkyCommonUtils.setTextChangeLinster(mCustomProvinceEdit, mCustomProvinceClear);
        QkyCommonUtils.setTextChangeLinster(mCustomRemarkEdit, mCustomRemarkClear);
        QkyCommonUtils.setTextChangeLinster(mCustomUserCountEdit, mCustomUserCountClear);
        QkyCommonUtils.setTextChangeLinster(mCustomWebsiteEdit, mCustomWebsiteClear);
        QkyCommonUtils.setTextChangeLinster(mCustomWeiboEdit, mCustomWeiboClear);
        QkyCommonUtils.setTextChangeLinster(mCustomZipcodeEdit, mCustomZipcodeClear);
        QkyCommonUtils.setTextChangeLinster(mCustomSalesEdit, mCustomSalesClear);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Page timing for TAG stops here, matching the start in onResume, so each visit is
        // measured between the two.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Page timing for TAG starts each time the screen comes to the front.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

}
