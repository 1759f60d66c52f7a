/*
 * Shows a form for creating a CRM agreement or editing an existing one, then submits it through
 * the application's HTTP config. onCreate reads the extras: a passed agreement switches to edit
 * mode and initViews fills the form, while a passed customer or chance can preset and lock those
 * rows. Pickers for customer, chance, dates, signatory, dictionary types, products and quantities
 * are started with startActivityForResult. Their replies land in onActivityResult, which updates
 * both the labels and the id fields sent later. The title bar's finish button validates the form,
 * builds mAbRequestParams and hands them to AddOrEditAgreementListener; delete goes through
 * DeleteAgreementListener.
 */
package com.talnevel.app.qky.app.modules.crm.agreement.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.model.crm.Product;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.AgreementProductAdapter;
import com.talnevel.app.qky.app.modules.crm.contact.activity.CrmCustomerSelectActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomDicSelectActivity;
import com.talnevel.app.qky.app.modules.crm.product.activity.SelectProductActivity;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class CrmAddAgreementActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate before initTitleBar, which needs it to build the finish
     * button; both request listeners also use it for dialogs and toasts.
     */
    Context mContext;
    /**
     * The agreement number; saving is refused while it is empty, and its text is sent as
     * agreementnum.
     */
    @ViewInject(R.id.agreement_id_edit)
    EditText mAgreementIdEdit;
    @ViewInject(R.id.agreement_id_clear)
    private ImageView mAgreementIdClear;

    @ViewInject(R.id.agreement_customer_layout)
    private LinearLayout mAgreementCustomerLayout;
    @ViewInject(R.id.agreement_customer_text)
    private TextView mAgreementCustomerText;
    @ViewInject(R.id.agreement_customer_next_image)
    private ImageView mAgreementCustomerNextImage;
    @ViewInject(R.id.agreement_chance_layout)
    private LinearLayout mAgreementChanceLayout;
    @ViewInject(R.id.agreement_chance_select_image)
    private ImageView mAgreementChanceSelectImage;
    @ViewInject(R.id.agreement_chance_text)
    TextView mAgreementChanceText;

    @ViewInject(R.id.agreement_theme_edit)
    EditText mAgreementThemeEdit;
    @ViewInject(R.id.agreement_theme_clear)
    private ImageView mAgreementThemeClear;
    /**
     * This view, despite its chance_to id, holds the end date; the save handler reads its text and
     * sends it as endtime.
     */
    @ViewInject(R.id.agreement_chance_to_text)
    TextView mAgreementEndDateText;
    /**
     * Holds the start date text that the save handler sends as starttime.
     */
    @ViewInject(R.id.agreement_chance_from_text)
    TextView mAgreementStartDateText;
    /**
     * Shows the total with thousands separators; the commas are stripped before the value is sent.
     */
    @ViewInject(R.id.agreement_total_money_edit)
    EditText mAgreementTotalMoneyEdit;

    @ViewInject(R.id.agreement_total_money_clear)
    ImageView mAgreementTotalMoneyClear;
    @ViewInject(R.id.agreement_signatory_text)
    private TextView mAgreementSignatoryText;
    @ViewInject(R.id.agreement_signatory_date_text)
    TextView mAgreementSignatoryDateText;
    @ViewInject(R.id.agreement_custom_signatory_clear)
    private ImageView mAgreementCustomSignatoryClear;

    @ViewInject(R.id.agreement_custom_signatory_edit)
    private EditText mAgreementCustomSignatoryEdit;
    @ViewInject(R.id.agreement_type_text)
    private TextView mAgreementTypeText;
    @ViewInject(R.id.agreement_pay_type_text)
    private TextView mAgreementPayTypeText;

    @ViewInject(R.id.agreement_description_edit)
    EditText mAgreementDescriptionEdit;
    @ViewInject(R.id.agreement_description_clear)
    private ImageView mAgreementDescriptionClear;
    @ViewInject(R.id.agreement_remark_edit)
    EditText mAgreementRemarkEdit;
    @ViewInject(R.id.agreement_remark_clear)
    private ImageView mAgreementRemarkClear;
    @ViewInject(R.id.agreement_delete_btn)
    private TextView mDeleteView;

    @ViewInject(R.id.agreement_product_listview)
    private NoScrollListView mListView;
    @ViewInject(R.id.scrollView)
    private ScrollView mScrollView;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to route each
     * picker's reply.
     */
    private static final int CUSTOMERSELECT = 1000;
    private static final int SELECT_START_DATE = 1001;
    private static final int SELECT_END_DATE = 1002;
    private static final int SELECT_SIGN_DATE = 1003;
    private static final int MY_SIGNATORY = 1004;
    private static final int AGREEMENT_TYPE = 1005;
    private static final int AGREEMENT_PAY_TYPE = 1006;
    private static final int CHANCESELECT = 1007;
    private static final int SELECT_PRODUCT = 1008;
    private static final int SET_PRODUCT_NUM = 1009;
    
    /**
     * Product rows shown by mListView; created in onCreate and only changed in place, so the
     * adapter built on this list keeps seeing the same object.
     */
    ArrayList<Product> mProductList;
    AgreementProductAdapter mAgreementProductAdapter;
    /**
     * Index of the row whose quantity is being edited; it is set just before SET_PRODUCT_NUM is
     * started and read when that screen returns.
     */
    int mSelectPosition;

    /**
     * Progress dialog shared with both request listeners, which create it lazily and dismiss it
     * when a request finishes.
     */
    public Dialog mDialog;
    private AbTitleBar mAbTitleBar;
    /**
     * These strings are refilled from the views each time the finish button is pressed, so values
     * stored by initViews are replaced by the visible text before sending.
     */
    String mAgreementCustomSignatory;
    String mAgreementDescription;
    String mAgreementEndDate;
    String mAgreementId;

    /**
     * Type and pay type hold the dictionary value that is sent, while their text views show the
     * display label.
     */
    String mAgreementPayType;
    String mAgreementRemark;
    String mAgreementSignatoryDate;
    String mAgreementStartDate;
    String mAgreementTheme;
    String mAgreementTotalMoney;

    String mAgreementType;
    /**
     * Sent as status; when it is empty the save handler sends the wait-approve string resource
     * instead.
     */
    protected String mAgreementStatus;


    /**
     * Ids sent with the request; an empty customer id blocks saving, and an empty chance id leaves
     * out salechanceid.
     */
    protected String mCustomId = "";
    protected String mChanceId = "";

    protected CrmChance mChance;
    protected Customer mCustomer;
    protected String mSignatoryId;

    /**
     * Set from the ishascustomer and ishaschance extras; they only take effect together with a
     * passed customer or chance.
     */
    private boolean mIsHasCustomer = false;
    private boolean mIsHasChance = false;

    /**
     * Customer or chance passed in by the caller; used only in create mode to preset the form.
     */
    private CrmChance mCusChance;
    private Customer mCusCustomer;

    public static final String TAG = "CrmAddAgreementActivity";

    /**
     * The "0" default marks create mode; onCreate replaces it with the passed agreement's sysid,
     * and isEdit compares against it.
     */
    private String mAgreementid = "0";
    CrmAgreement mAgreement;
    

    /**
     * Sets the title for the current mode and adds a finish button whose click listener validates
     * and submits the form; mContext must already be set.
     */
    private void initTitleBar() {
        mAbTitleBar = getTitleBar();
        if (isEdit()) {
            mAbTitleBar.setTitleText(R.string.qky_modules_schedule_update_agreementinfo);

        } else {
            mAbTitleBar.setTitleText(R.string.title_addContact);
        }
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleTextColor(getResources().getColor(
                R.color.white));
        mAbTitleBar.setLogo(R.drawable.button_selector_back);

        ImageView okImage = new ImageView(mContext);
        okImage.setImageResource(R.drawable.ic_finish);
        mAbTitleBar.addRightView(okImage);

        okImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is read from the views at click time, which picks up both typed edits
                // and picker results.
                mAgreementCustomSignatory = mAgreementCustomSignatoryEdit
                        .getText().toString();
                mAgreementDescription = mAgreementDescriptionEdit.getText()
                        .toString();
                mAgreementEndDate = mAgreementEndDateText.getText().toString();
                mAgreementId = mAgreementIdEdit.getText().toString();
                mAgreementRemark = mAgreementRemarkEdit.getText().toString();
                mAgreementSignatoryDate = mAgreementSignatoryDateText.getText().toString();
                mAgreementStartDate = mAgreementStartDateText.getText().toString();
                mAgreementTheme = mAgreementThemeEdit.getText().toString();
                // Strips the on-screen grouping, so 1,234,567 is sent as 1234567.
                mAgreementTotalMoney = mAgreementTotalMoneyEdit.getText().toString().replaceAll(",", "");

                // Checks run in this order, and the first missing field shows its toast and
                // aborts: theme, customer, start date, end date, sign date, then agreement number.
                if (TextUtils.isEmpty(mAgreementTheme)) {
                    AbToastUtil.showToast(mContext, R.string.qky_modules_schedule_please_input_agreementtheme);
                    return;
                } else if (TextUtils.isEmpty(mCustomId)) {
                    AbToastUtil.showToast(mContext, R.string.qky_modules_schedule_please_select_customer);
                    return;
                } else if (TextUtils.isEmpty(mAgreementStartDate)) {
                    AbToastUtil.showToast(mContext, R.string.qky_modules_schedule_please_select_startdate);
                    return;
                } else if (TextUtils.isEmpty(mAgreementEndDate)) {
                    AbToastUtil.showToast(mContext, R.string.qky_modules_schedule_please_select_enddate);
                    return;
                } else if (TextUtils.isEmpty(mAgreementSignatoryDate)) {
                    AbToastUtil.showToast(mContext, R.string.qky_modules_schedule_please_select_signdate);
                    return;
                } else if (TextUtils.isEmpty(mAgreementId)) {
                    AbToastUtil.showToast(mContext, R.string.qky_modules_schedule_please_input_agreement_id);
                    return;
                }

                // The identity list is loaded from the database once and cached on the application
                // object for later requests.
                if (mQkyApplication.mIdentityList == null) {
                    mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
                }

                // listuserid is added only when an identity is available; otherwise the request
                // goes out without it.
                if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
                    mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
                }

                // Editing sends the existing agreement's sysid; creating sends "0".
                if (isEdit()){
                    mAbRequestParams.put("agreementid", mAgreement.getSysid());
                }else{
                    mAbRequestParams.put("agreementid", "0");
                }
                mAbRequestParams.put("theme", mAgreementTheme);
                mAbRequestParams.put("starttime", mAgreementStartDate);
                mAbRequestParams.put("endtime", mAgreementEndDate);
                mAbRequestParams.put("customerid", mCustomId);
                // An empty total is sent as "0" rather than left out.
                if (!TextUtils.isEmpty(mAgreementTotalMoney)) {
                    mAbRequestParams.put("totalmoney", mAgreementTotalMoney);
                }else{
                    mAbRequestParams.put("totalmoney", "0");
                }
                if (!TextUtils.isEmpty(mChanceId)) {
                    mAbRequestParams.put("salechanceid", mChanceId);
                }
                if (!TextUtils.isEmpty(mAgreementType)) {
                    mAbRequestParams.put("type", mAgreementType);
                }
                if (!TextUtils.isEmpty(mAgreementPayType)) {
                    mAbRequestParams.put("paytype", mAgreementPayType);
                }
                if (!TextUtils.isEmpty(mAgreementDescription)) {
                    mAbRequestParams.put("agreementtext", mAgreementDescription);
                }
                // Validation has already rejected an empty number, so this branch always adds
                // agreementnum.
                if (!TextUtils.isEmpty(mAgreementId)) {
                    mAbRequestParams.put("agreementnum", mAgreementId);
                }
                if (!TextUtils.isEmpty(mAgreementCustomSignatory)) {
                    mAbRequestParams.put("cussignatory", mAgreementCustomSignatory);
                }
                if (!TextUtils.isEmpty(mSignatoryId)) {
                    mAbRequestParams.put("mysignatory_ids", mSignatoryId);
                }
                if (!TextUtils.isEmpty(mAgreementSignatoryDate)) {
                    mAbRequestParams.put("signatorydate", mAgreementSignatoryDate);
                }
                if (!TextUtils.isEmpty(mAgreementRemark)) {
                    mAbRequestParams.put("remark", mAgreementRemark);
                }
                // Edit mode forwards the loaded status; new agreements, and loaded ones with no
                // status, fall back to the wait-approve label.
                if (!TextUtils.isEmpty(mAgreementStatus)) {
                    mAbRequestParams.put("status", mAgreementStatus);
                }else{
                    mAbRequestParams.put("status", getResources().getString(R.string.qky_modules_schedule_wait_approve));
                }
                
                // Builds two parallel comma-separated lists in list order; for example, product A
                // with quantity 2 and product B with quantity 1 give productids "A,B" and
                // productnums "2,1".
                int size = mProductList.size();
                StringBuffer productIds = new StringBuffer("");
                StringBuffer productNums = new StringBuffer("");
                for (int i = 0; i < size; i++) {
                	productIds.append(mProductList.get(i).getSysid()).append(",");
                	productNums.append(mProductList.get(i).getNum()).append(",");
                }
                // Drops the trailing comma from both lists; with no products nothing was appended,
                // so both keys are left out.
                if (productIds.length() > 1) {
                	productIds.deleteCharAt(productIds.length() - 1);
                	productNums.deleteCharAt(productNums.length() - 1);
                	mAbRequestParams.put("productids", productIds.toString());
                	mAbRequestParams.put("productnums", productNums.toString());
                	AbLogUtil.i("devuser", "productids " + productIds.toString() + " productnums " + productNums.toString());
				}
                
                // The listener shows the progress dialog and closes this screen when the reply
                // code is "1".
                mQkyApplication.mQkyHttpConfig.qkyAddorEditAgreement(
                        mAbRequestParams, new AddOrEditAgreementListener(CrmAddAgreementActivity.this, mContext));
            }
        });
    }

    /**
     * Copies the loaded agreement into the views and id fields for edit mode. onCreate calls it
     * last because it appends to mProductList and notifies the adapter, and both are created
     * earlier in onCreate.
     */
    private void initViews() {
        if (mAgreement != null) {

            // The chance and customer are only displayed and their ids kept; in edit mode their
            // rows cannot be reopened.
            CrmChance chance = mAgreement.getChance();
            if (chance != null) {
                if (!TextUtils.isEmpty(chance.getChancename())) {
                    mAgreementChanceText.setText(chance.getChancename());
                }
                mChanceId = chance.getSysid();
            }

            if (!TextUtils.isEmpty(mAgreement.getCussignatory())) {
                mAgreementCustomSignatoryEdit.setText(mAgreement.getCussignatory());
                mAgreementCustomSignatoryClear.setVisibility(View.VISIBLE);
            }

            Customer customer = mAgreement.getCustomer();
            if (customer != null) {
                if (!TextUtils.isEmpty(customer.getCustomername())) {
                    mAgreementCustomerText.setText(customer.getCustomername());
                }
                mCustomId = customer.getSysid();
            }

            if (!TextUtils.isEmpty(mAgreement.getAgreementtext())) {
                mAgreementDescriptionEdit.setText(mAgreement.getAgreementtext());
                mAgreementDescriptionClear.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(mAgreement.getEndtime())) {
                try {
                    // Only the first ten characters are shown; a value shorter than ten throws
                    // StringIndexOutOfBoundsException, which is caught here and leaves the field
                    // blank.
                    mAgreementEndDateText.setText(mAgreement.getEndtime().substring(0, 10));
                } catch (Exception e) {
                    mAgreementEndDateText.setText("");
                }
                mAgreementEndDate = mAgreement.getEndtime();
            }

            if (!TextUtils.isEmpty(mAgreement.getAgreementnum())) {
                mAgreementIdEdit.setText(mAgreement.getAgreementnum());
                mAgreementIdClear.setVisibility(View.VISIBLE);
                mAgreementId = mAgreement.getAgreementnum();
            }

            if (!TextUtils.isEmpty(mAgreement.getPaytype())) {
                mAgreementPayTypeText.setText(mAgreement.getPaytype());
                mAgreementPayType = mAgreement.getPaytype();
            }
            
            if (!TextUtils.isEmpty(mAgreement.getRemark())) {
            	mAgreementRemarkEdit.setText(mAgreement.getRemark());
                mAgreementRemarkClear.setVisibility(View.VISIBLE);
			}

            Member signatory = mAgreement.getMysignatory();
            if (signatory != null) {
            	if (!TextUtils.isEmpty(signatory.getUser_name())) {
            		mAgreementSignatoryText.setText(signatory.getUser_name());
            	}
                mSignatoryId = signatory.getSysid();
            }

            if (!TextUtils.isEmpty(mAgreement.getSignatorydate())) {
                try {
                    mAgreementSignatoryDateText.setText(mAgreement.getSignatorydate().substring(0, 10));
                } catch (Exception e) {
                    mAgreementSignatoryDateText.setText("");
                }
                mAgreementSignatoryDate = mAgreement.getSignatorydate();
            }

            if (!TextUtils.isEmpty(mAgreement.getStarttime())) {
                try {
                    mAgreementStartDateText.setText(mAgreement.getStarttime().substring(0, 10));
                } catch (Exception e) {
                    mAgreementStartDateText.setText("");
                }
                mAgreementStartDate = mAgreement.getStarttime();
            }

            if (!TextUtils.isEmpty(mAgreement.getTheme())) {
                mAgreementThemeEdit.setText(mAgreement.getTheme());
                mAgreementThemeClear.setVisibility(View.VISIBLE);
            }

            // The total is formatted without grouping or decimals so that it parses as a long, for
            // example 12345.6 becomes "12346"; it is then shown with the ,### grouping pattern.
            DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
            df.setGroupingUsed(false);
            df.setMaximumFractionDigits(0);

            if (!TextUtils.isEmpty(df.format(mAgreement.getTotalmoney()))) {
                long total = Long.parseLong(df.format(mAgreement.getTotalmoney()).replaceAll(",", ""));
                mAgreementTotalMoneyEdit.setText(QkyCommonUtils.customFormat(",###", total));
            }

            // The clear button is made visible whether or not a total was filled in.
            mAgreementTotalMoneyClear.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mAgreement.getType())) {
                mAgreementTypeText.setText(mAgreement.getType());
                mAgreementType = mAgreement.getType();
            }
            // Stored as loaded and possibly null; the save handler falls back to the wait-approve
            // label when it is empty.
            mAgreementStatus = mAgreement.getStatus();
            
            // Products are appended to the list the adapter already holds, followed by a refresh.
            if (mAgreement.getProductList() != null) {
            	mProductList.addAll(mAgreement.getProductList());
            	mAgreementProductAdapter.notifyDataSetChanged();
			}

        }
    }

    /**
     * True when onCreate found an agreement whose sysid is not "0"; it only reflects the extras
     * once onCreate has read them.
     */
    final boolean isEdit() {
        return !"0".equals(mAgreementid);
    }

    /**
     * Opens the date picker for the end date; the reply arrives under SELECT_END_DATE.
     */
    @OnClick(R.id.agreement_chance_to_layout)
    public void clickChanceFrom(View v) {
        Intent intent1 = new Intent(mContext, DatePickerActivity.class);
        startActivityForResult(intent1, SELECT_END_DATE);
    }
    
    /**
     * The chance picker opens only when creating, and it receives the current chance id as
     * chanceid.
     */
    @OnClick(R.id.agreement_chance_layout)
    public void clickChanceSelectState(View v) {
        if (!isEdit()) {
            Intent intent1 = new Intent(mContext, CrmSelectChanceActivity.class);
            intent1.putExtra("chanceid", mChanceId);
            startActivityForResult(intent1, CHANCESELECT);
        }

    }

    /**
     * Opens the date picker for the start date; the reply arrives under SELECT_START_DATE.
     */
    @OnClick(R.id.agreement_chance_from_layout)
    public void clickContactBirthday(View v) {

        Intent intent1 = new Intent(mContext, DatePickerActivity.class);
        startActivityForResult(intent1, SELECT_START_DATE);
    }
    
    /**
     * Customer selection is ignored in edit mode; otherwise the picker receives the current
     * customer id.
     */
    @OnClick(R.id.agreement_customer_layout)
    public void clickCustomerSelectState(View v) {
        if (!isEdit()) {
            Intent intent1 = new Intent(mContext, CrmCustomerSelectActivity.class);
            intent1.putExtra("customerid", mCustomId);
            startActivityForResult(intent1, CUSTOMERSELECT);
        }

    }

    @OnClick(R.id.agreement_custom_signatory_clear)
    public void clickCustomerSignatoryClear(View v) {
        mAgreementCustomSignatoryEdit.getText().clear();

    }


    /**
     * Asks for confirmation in a custom dialog, then sends a delete request for the loaded
     * agreement. The button is visible only in edit mode, where mAgreement is set.
     */
    @OnClick(value = {R.id.agreement_delete_btn})
    @SuppressLint("InflateParams")
    public void clickDeleteBtn(View v) {
        LayoutInflater tmpInflater = LayoutInflater.from(mContext);
        final LinearLayout dialogLayout = (LinearLayout) tmpInflater
                .inflate(R.layout.dialog, null);
        TextView titleView = (TextView) dialogLayout
                .findViewById(R.id.dialog_title);
        TextView okView = (TextView) dialogLayout
                .findViewById(R.id.dialog_ok);
        TextView cancleView = (TextView) dialogLayout
                .findViewById(R.id.dialog_cancle);
        titleView.setText(R.string.qky_modules_schedule_show_delete_agreement);
        final Dialog dialog = new Dialog(mContext, R.style.alert_dialog);
        dialog.show();
        dialog.getWindow().setContentView(dialogLayout);

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	 // Writes into mAbRequestParams, the same params object the save handler fills.
            	 mAbRequestParams.put("agreementid", mAgreement.getSysid());

                 if (mQkyApplication.mIdentityList == null) {
                     mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
                 }

                 if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
                     mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
                 }
                 // The confirmation closes right away; progress and the result are handled by
                 // DeleteAgreementListener.
                 mQkyApplication.mQkyHttpConfig.qkyDeleteAgreement(mAbRequestParams,new DeleteAgreementListener(CrmAddAgreementActivity.this, mContext));
                dialog.dismiss();
            }
        });
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @OnClick(R.id.agreement_description_clear)
    public void clickDescriptionClear(View v) {
        mAgreementDescriptionEdit.getText().clear();

    }

    @OnClick(R.id.agreement_id_clear)
    public void clickIdClear(View v) {
        mAgreementIdEdit.getText().clear();

    }

    /**
     * Opens product selection with the current list passed along; the reply replaces the list
     * under SELECT_PRODUCT.
     */
    @OnClick(R.id.agreement_product_layout)
    public void clickProduct(View v) {
    	Intent intent = new Intent(mContext, SelectProductActivity.class);
    	intent.putExtra("productlist", mProductList);
    	startActivityForResult(intent, SELECT_PRODUCT);
    }
   
    
    @OnClick(R.id.agreement_remark_clear)
    public void clickRemarkClear(View v) {
    	mAgreementRemarkEdit.getText().clear();
    }

    /**
     * Picks the member whose sysid is sent as mysignatory_ids.
     */
    @OnClick(R.id.agreement_signatory_layout)
    public void clickSignatory(View v) {
        Intent intent1 = new Intent(mContext, MemberActivity.class);
        startActivityForResult(intent1, MY_SIGNATORY);
    }
    
    @OnClick(R.id.agreement_signatory_date_layout)
    public void clickSignatoryDate(View v) {
        Intent intent1 = new Intent(mContext, DatePickerActivity.class);
        startActivityForResult(intent1, SELECT_SIGN_DATE);
    }
    
    @OnClick(R.id.agreement_theme_clear)
    public void clickThemeClear(View v) {
        mAgreementThemeEdit.getText().clear();
    }
    
    @OnClick(R.id.agreement_total_money_clear)
    public void clickTotalMoneyClear(View v) {
        mAgreementTotalMoneyEdit.getText().clear();
    }

    /**
     * Opens the dictionary picker with requestCode 12 and the current label passed as currentdic.
     */
    @OnClick(R.id.agreement_type_layout)
    public void clickAgreementType(View v) {
        Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
        intent.putExtra("requestCode", 12);
        intent.putExtra("currentdic", mAgreementTypeText.getText().toString());
        startActivityForResult(intent, AGREEMENT_TYPE);
    }

    /**
     * Same as the type picker, but with requestCode 13 and the pay-type label.
     */
    @OnClick(R.id.agreement_pay_type_layout)
    public void clickAgreementPayType(View v) {
        Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
        intent.putExtra("requestCode",13);
        intent.putExtra("currentdic",mAgreementPayTypeText.getText().toString());
        startActivityForResult(intent,AGREEMENT_PAY_TYPE);
    }


    /**
     * Routes each picker's reply by request code; all branches but MY_SIGNATORY ignore anything
     * other than RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CUSTOMERSELECT:
                if (resultCode == Activity.RESULT_OK) {
                    // If no customer extra arrives, the previous mCustomer stays and its id is
                    // applied again.
                    if (data != null && data.getExtras() != null) {
                        mCustomer = (Customer) (data.getExtras().get("customer"));
                    }
                    if (mCustomer != null) {
                        mCustomId = mCustomer.getSysid();
                        if (mCustomer.getCustomername() != null) {
                            mAgreementCustomerText.setText(mCustomer.getCustomername());
                        } else {
                            mAgreementCustomerText.setText("");
                        }
                    }
                }
                break;

            case CHANCESELECT:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        mChance = (CrmChance) (data.getExtras().get("chance"));
                    }
                    if (mChance != null) {
                        mChanceId = mChance.getSysid();
                        // A chance also fixes the customer: its customer id and company name
                        // replace the customer row, which is then locked.
                        mCustomId = mChance.getCustomerid();
                        if (mChance.getChancename() != null) {
                            mAgreementChanceText.setText(mChance.getChancename());
                        } else {
                            mAgreementChanceText.setText("");
                        }
                        if (mChance.getCompanyname() != null) {
                            mAgreementCustomerText.setText(mChance.getCompanyname());
                        } else {
                            mAgreementCustomerText.setText("");
                        }
                        mAgreementCustomerLayout.setClickable(false);
                        mAgreementCustomerNextImage.setVisibility(View.GONE);

                    }
                }
                break;

            case SELECT_START_DATE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        try {
                            String time = data
                                    .getStringExtra("time");
                            // The picker's time string must have the year at 0-4, month at 5-7 and
                            // day at 8-10; it is rebuilt with hyphens, and a shorter or null value
                            // blanks the field through the catch.
                            String month = time.substring(5, 7);
                            String day = time.substring(8, 10);
                            String year = time.substring(0, 4);
                            mAgreementStartDateText.setText(year + "-" + month
                                    + "-" + day);
                        } catch (Exception e) {
                            mAgreementStartDateText.setText("");
                        }
                    }

                }
                break;

            case SELECT_END_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        try {
                            String endtime = data.getStringExtra("time");
                            // Same slicing as the start date, applied to the end date field.
                            String month = endtime.substring(5, 7);
                            String day = endtime.substring(8, 10);
                            String year = endtime.substring(0, 4);
                            mAgreementEndDateText.setText(year + "-" + month
                                    + "-" + day);
                        } catch (Exception e) {
                            mAgreementEndDateText.setText("");
                        }
                    }
                }
                break;
                
            case SELECT_SIGN_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        try {
                            // Same slicing again, for the signing date.
                            String endtime = data.getStringExtra("time");
                            String month = endtime.substring(5, 7);
                            String day = endtime.substring(8, 10);
                            String year = endtime.substring(0, 4);
                            mAgreementSignatoryDateText.setText(year + "-" + month
                                    + "-" + day);
                        } catch (Exception e) {
                            mAgreementSignatoryDateText.setText("");
                        }
                    }
                }
                break;

            // This branch does not check resultCode; a missing member extra leaves the signatory
            // unchanged.
            case MY_SIGNATORY:
                Member member = null;
                if (data != null && data.getExtras() != null) {
                    member = (Member) (data.getExtras()
                            .get("member"));
                }

                if (member != null) {
                    mSignatoryId = member.getSysid();
                    if (member.getUser_name() != null) {
                        mAgreementSignatoryText.setText(member.getUser_name());
                    }
                }
                break;

            case AGREEMENT_TYPE:
                if (resultCode == Activity.RESULT_OK) {
                    Dictionary dictionary = null;
                    if (data != null && data.getExtras() != null) {
                        dictionary = (Dictionary) (data.getExtras()
                                .get("dic"));
                    }
                    if(dictionary != null){
                        // The dictionary value is what gets sent as type; the display label only
                        // goes on screen.
                        mAgreementType = dictionary.getDic_value();
                        mAgreementTypeText.setText(dictionary.getDic_show());
                    }
                }
                break;

            case AGREEMENT_PAY_TYPE:
                if (resultCode == Activity.RESULT_OK) {
                    Dictionary dictionary = null;
                    if (data != null && data.getExtras() != null) {
                        dictionary = (Dictionary) (data.getExtras()
                                .get("dic"));
                    }
                    if(dictionary != null){
                        mAgreementPayType = dictionary.getDic_value();
                        mAgreementPayTypeText.setText(dictionary.getDic_show());
                    }
                }
                break;
            case SELECT_PRODUCT:
            	if (resultCode == Activity.RESULT_OK) {
            		ArrayList<Product> products = null;
            		if (data != null && data.getExtras() != null) {
                    	try {
                    		// The unchecked cast sits inside a try, so an extra of the wrong type
                    		// leaves products null and the list untouched.
                    		products = (ArrayList<Product>) data.getExtras().get("productlist");
                    		
						} catch (Exception e) {
						}
            		}
            		
            		if (products != null) {
            			// Products without a quantity default to one
            			int size = products.size();
            			for (int i = 0; i < size; i++) {
							String oldNum = products.get(i).getNum();
							if (TextUtils.isEmpty(oldNum) || oldNum.equals("0")) {
								products.get(i).setNum("1");
							}
						}
            			
            			// The list is cleared and refilled rather than replaced, which keeps the
            			// object the adapter was built with.
            			mProductList.clear();
                    	mProductList.addAll(products);
                    	
                    	mAgreementProductAdapter.notifyDataSetChanged();
            		}
            	}
            	
            	break;
            case SET_PRODUCT_NUM:
            	if (resultCode == Activity.RESULT_OK) {
            		// Defaults to one when no data or no productnum extra comes back.
            		String newNum = "1";
            		if (data != null) {
            			newNum = data.getStringExtra("productnum");
            			if (newNum == null) {
							newNum = "1";
						}
            		}
            		
            		// Relies on mSelectPosition, which onSetProductNum sets just before the
            		// quantity screen starts.
            		Product product = mProductList.get(mSelectPosition);
            		product.setNum(newNum);
            		// Removing the same product and re-adding it at its index keeps the row order;
            		// the new quantity is already set on the object.
            		mProductList.remove(mSelectPosition);
            		mProductList.add(mSelectPosition, product);
            		mAgreementProductAdapter.notifyDataSetChanged();
				}
            	break;
        }

    }

    /**
     * Views must be injected before any field is used, and the extras decide the mode before the
     * title bar and form are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.crm_add_agreement);
        ViewUtils.inject(this);
        mContext = this;


        // Reads the ishascustomer and ishaschance flags plus the optional customer, chance and
        // agreement objects.
        Intent intent = getIntent();
        if (intent != null) {
            mIsHasCustomer = intent
                    .getBooleanExtra("ishascustomer", false);
            mIsHasChance = intent
                    .getBooleanExtra("ishaschance", false);
            if (intent.getExtras() != null) {
                mCusCustomer = (Customer) intent.getExtras()
                        .get("customer");
                mCusChance = (CrmChance) intent.getExtras()
                        .get("chance");
                mAgreement = (CrmAgreement) intent.getExtras().get("agreement");
            }
        }
        if (mAgreement != null) {
        	mAgreementid = mAgreement.getSysid();	
        }

        // Edit mode shows the delete button and hides the arrows on the chance and customer rows,
        // whose click handlers also do nothing in this mode.
        if (isEdit()) {
            mDeleteView.setVisibility(View.VISIBLE);
            mAgreementChanceSelectImage.setVisibility(View.GONE);
            mAgreementCustomerNextImage.setVisibility(View.GONE);

        } else {
            mDeleteView.setVisibility(View.GONE);
            mAgreementChanceSelectImage.setVisibility(View.VISIBLE);
            mAgreementCustomerNextImage.setVisibility(View.VISIBLE);

            // A passed customer takes precedence: when one is present, a passed chance is ignored
            // even if ishaschance is set.
            if (mCusCustomer != null) {
                // Without the flag, the passed customer is not applied at all.
                if (mIsHasCustomer) {
                    mAgreementCustomerNextImage.setVisibility(View.GONE);
                    mAgreementCustomerLayout.setClickable(false);
                    mCustomer = mCusCustomer;
                    mCustomId = mCusCustomer.getSysid();
                    if (mCusCustomer.getCustomername() != null) {
                        mAgreementCustomerText.setText(mCusCustomer.getCustomername());
                    } else {
                        mAgreementCustomerText.setText("名称未知");
                    }
                }
            } else if (mCusChance != null) {
                if (mIsHasChance) {
                    mAgreementCustomerNextImage.setVisibility(View.GONE);
                    mAgreementCustomerLayout.setClickable(false);
                    mAgreementChanceSelectImage.setVisibility(View.GONE);
                    mAgreementChanceLayout.setClickable(false);
                    // A preset chance supplies both the chance id and the customer id, and both
                    // rows are locked.
                    mChanceId = mCusChance.getSysid();
                    mCustomId = mCusChance.getCustomerid();
                    if (mCusChance.getChancename() != null) {
                        mAgreementChanceText.setText(mCusChance
                                .getChancename());
                    } else {
                        mAgreementChanceText.setText("名称未知");
                    }

                    if (mCusChance.getCompanyname() != null) {
                        mAgreementCustomerText.setText(mCusChance
                                .getCompanyname());
                    } else {
                        mAgreementCustomerText.setText("名称未知");
                    }

                }
            }
        }

        initTitleBar();

        QkyCommonUtils.setTextChangeLinster(mAgreementCustomSignatoryEdit, mAgreementCustomSignatoryClear);
        QkyCommonUtils.setTextChangeLinster(mAgreementDescriptionEdit, mAgreementDescriptionClear);
        QkyCommonUtils.setTextChangeLinster(mAgreementIdEdit, mAgreementIdClear);
        QkyCommonUtils.setTextChangeLinster(mAgreementRemarkEdit, mAgreementRemarkClear);
        QkyCommonUtils.setTextChangeLinster(mAgreementThemeEdit, mAgreementThemeClear);

        // Reformats the total amount with thousands separators while typing
        mAgreementTotalMoneyEdit.addTextChangedListener(new TextWatcher() {
            // Text length before and after each edit; reformatting happens only when the two
            // differ.
            int beforeLen, afterLen;

            @Override
            public void afterTextChanged(Editable arg0) {

                // setText fires this watcher again, and the nested pass stops once the grouped
                // text has the same length as the text it replaced. For example, typing 4 after
                // 123 sets 1,234, a nested pass sees 4 against 5 and sets it again, and the next
                // pass sees 5 against 5 and stops.
                afterLen = arg0.toString().length();
                if (afterLen != beforeLen) {

                    if (afterLen != 0) {
                        // Once the commas are stripped, the text must parse as a long.
                        long total = Long.parseLong(arg0.toString().replaceAll(",", ""));
                        mAgreementTotalMoneyEdit.setText(QkyCommonUtils.customFormat(",###", total));
                        // Moves the cursor to the end, since setText resets the selection.
                        mAgreementTotalMoneyEdit.setSelection(mAgreementTotalMoneyEdit.getText().length());

                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int start, int count, int after) {
                beforeLen = arg0.length();
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Hides the clear icon once the field is empty.
                if (TextUtils.isEmpty(arg0.toString())) {
                    mAgreementTotalMoneyClear.setVisibility(View.GONE);
                    mAgreementTotalMoneyEdit.getText().clear();
                } else {
                    mAgreementTotalMoneyClear.setVisibility(View.VISIBLE);
                }
            }
        });
        
        // The list and adapter must exist before any picker result arrives and before initViews
        // runs at the end of onCreate.
        mProductList = new ArrayList<Product>();
        mAgreementProductAdapter = new AgreementProductAdapter(mContext, R.layout.agreement_product_item, mProductList);
        mAgreementProductAdapter.setProductNumListener(new AgreementProductAdapter.OnSetProductNumListenser() {
			
			@Override
			public void onSetProductNum(int position) {
				// Remembers the row so the SET_PRODUCT_NUM result updates the right product, and
				// passes its current quantity as productnum.
				mSelectPosition = position;
				Intent intent = new Intent(mContext, SetProductNumberActivity.class);
				String productNumber = mAgreementProductAdapter.getItem(position).getNum();
				intent.putExtra("productnum", productNumber);
				startActivityForResult(intent, SET_PRODUCT_NUM);
			}
		});
        

        mListView.setAdapter(mAgreementProductAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Tapping any row reopens product selection for the whole list rather than editing
				// that row.
				Intent intent = new Intent(mContext, SelectProductActivity.class);
		    	intent.putExtra("productlist", mProductList);
		    	startActivityForResult(intent, SELECT_PRODUCT);
			}
		});
        
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				
				Product product = mAgreementProductAdapter.getItem(position);
				showDeleteProductDialog(product);
				// Returning true consumes the long press, so the item click does not also open
				// product selection.
				return true;
			}
		});

        // Runs last because it fills mProductList and the adapter created above.
        if (isEdit()) {
            initViews();
        }
    }

    /**
     * Page tracking: onPause ends the page that onResume started under the same TAG.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
    
    /**
     * Confirms removal of one product; the title is the format resource filled with the product's
     * name.
     */
    @SuppressLint("InflateParams")
    public void showDeleteProductDialog(final Product product) {
        LayoutInflater tmpInflater = LayoutInflater.from(mContext);
        final LinearLayout dialogLayout = (LinearLayout) tmpInflater
                .inflate(R.layout.dialog, null);
        TextView titleView = (TextView) dialogLayout
                .findViewById(R.id.dialog_title);
        TextView okView = (TextView) dialogLayout
                .findViewById(R.id.dialog_ok);
        TextView cancleView = (TextView) dialogLayout
                .findViewById(R.id.dialog_cancle);
        titleView.setText(String.format(getResources().getString(R.string.order_show_delete_order_product), product.getName()));
        final Dialog dialog = new Dialog(mContext, R.style.alert_dialog);
        dialog.show();
        dialog.getWindow().setContentView(dialogLayout);
        // Tapping outside closes the dialog without removing anything.
        dialog.setCanceledOnTouchOutside(true);


        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the first element equal to this product, which is the object taken from
                // the adapter.
                mProductList.remove(product);
                mAgreementProductAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
