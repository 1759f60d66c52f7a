/*
 * Collects the fields of a new CRM agreement on one form and submits it in one request; on success
 * it then sends one calendar request per return plan that was drafted on the form. onCreate wires
 * the inputs, the product list, the plan list and a broadcast receiver. The pickers for dates,
 * dictionaries, members, products and customers each come back through onActivityResult under
 * their own request code. Those results are stored in fields that clickTitleRight later copies
 * into the inherited mAbRequestParams. The server's reply reaches AddOrEditAgreementListener,
 * whose success path calls savePlans with the new agreement id before the screen closes.
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.calendar.CalendarRemark;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.model.crm.Product;
import com.talnevel.app.qky.app.modules.common.activity.CustomerRelateActivity;
import com.talnevel.app.qky.app.modules.common.activity.DatePickerActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.activity.SetProductNumberActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.AgreementProductAdapter;
import com.talnevel.app.qky.app.modules.crm.agreement.adapter.AgreementProductAdapter.OnSetProductNumListenser;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomDicSelectActivity;
import com.talnevel.app.qky.app.modules.crm.product.activity.SelectProductActivity;
import com.talnevel.app.qky.app.modules.newcrm.returnplan.activity.ReturnPlanCreateActivity;
import com.talnevel.app.qky.app.modules.newcrm.returnplan.activity.ReturnPlanDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.returnplan.adapter.ReturnPlanAdapter;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtil;
import com.talnevel.app.qky.core.utils.PinyinFormatter;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 合同添加 (创建)
 */
public class CrmAgreementCreateActivity extends BaseActivity {

	/**
	 * Used both as the log tag and as the page name given to MobclickAgent in onResume and
	 * onPause.
	 */
	private static final String TAG = "CrmAgreementCreateActivity";

	/**
	 * Request codes for startActivityForResult. Each one selects the matching case in
	 * onActivityResult, so they must stay distinct.
	 */
	private static final int SELECT_START_DATE = 1001;
	private static final int SELECT_END_DATE = 1002;
	private static final int SELECT_SIGN_DATE = 1003;
	private static final int MY_SIGNATORY = 1004;
	private static final int AGREEMENT_TYPE = 1005;
	private static final int AGREEMENT_PAY_TYPE = 1006;
	private static final int SELECT_PRODUCT = 1008;
	private static final int SET_PRODUCT_NUM = 1009;
	private static final int SELETE_CUSTOMER = 1010;
	private static final int ADD_PLAN = 1011;

	@ViewInject(R.id.id_agreement_input_theme_clear)
	private ImageView mAgreementThemeClear;
	@ViewInject(R.id.id_agreement_input_theme_text)
	private TextView mAgreementThemeText;
	/**
	 * Bound to the same view id as mAgreementThemeText, so both fields refer to one TextView.
	 */
	@ViewInject(R.id.id_agreement_input_theme_text)
	private TextView mAgreementThemeLabelText;
	@ViewInject(R.id.id_agreement_input_money_label_text)
	private TextView mAgreementMoneyLable;
	@ViewInject(R.id.id_agreement_moeny_clear)
	private ImageView mAgreementMoneyClear;
	@ViewInject(R.id.id_agreement_title_right)
	private TextView mAgreementMoneyText;
	@ViewInject(R.id.id_agreement_customer_signatory_label)
	private TextView mAgreementCustomSignatoryLabelText;
	@ViewInject(R.id.id_agreement_customer_signatory_clear)
	private ImageView mAgreementCustomSignatoryClear;
	@ViewInject(R.id.id_agreement_description_label)
	private TextView mAgreementDescriptionLabelText;
	@ViewInject(R.id.id_agreement_description_clear)
	private ImageView mAgreementDescriptionClear;
	@ViewInject(R.id.id_agreement_id_label)
	private TextView mAgreementIdLabelText;
	@ViewInject(R.id.id_agreement_id_clear)
	private ImageView mAgreementIdClear;
	@ViewInject(R.id.id_agreement_remark_label)
	private TextView mAgreementRemarkLabelText;
	@ViewInject(R.id.id_agreement_remark_clear)
	private ImageView mAgreementRemarkClear;

	@ViewInject(R.id.id_agreement_customername)
	private TextView mCustomerNameText;

	@ViewInject(R.id.id_agreement_customer_text)
	private TextView mCustomerText;
	/**
	 * Bound to the same view id as mCustomerText, so both fields refer to one TextView.
	 */
	@ViewInject(R.id.id_agreement_customer_text)
	private TextView mAgreementCustomerText;
	@ViewInject(R.id.id_agreement_customer_label)
	private TextView mCustomerLabelText;

	@ViewInject(R.id.id_agreement_signatory_text)
	private TextView mAgreementSignatoryText;
	@ViewInject(R.id.id_agreement_signatory_label)
	private TextView mAgreementSignatoryLabelText;

	@ViewInject(R.id.id_agreement_input_theme_edit)
	EditText mAgreementThemeEdit;
	@ViewInject(R.id.id_agreement_input_money_edit)
	private EditText mAgreementMoneyEdit;
	@ViewInject(R.id.id_agreement_customer_signatory_edit)
	private EditText mAgreementCustomSignatoryEdit;
	@ViewInject(R.id.id_agreement_description_edit)
	private EditText mAgreementDescriptionEdit;
	@ViewInject(R.id.id_agreement_id_edit)
	private EditText mAgreementIdEdit;
	@ViewInject(R.id.id_agreement_remark_edit)
	private EditText mAgreementRemarkEdit;

	@ViewInject(R.id.id_agreement_start_date_text)
	private TextView mAgreementStartDateText;
	@ViewInject(R.id.id_agreement_start_date_label)
	private TextView mAgreementStartDateLabelText;

	@ViewInject(R.id.id_agreement_end_date_text)
	private TextView mAgreementEndDateText;
	@ViewInject(R.id.id_agreement_end_date_label)
	private TextView mAgreementEndDateLabelText;

	@ViewInject(R.id.id_agreement_signatory_date_text)
	private TextView mAgreementSignatoryDateText;
	@ViewInject(R.id.id_agreement_signatory_date_label)
	private TextView mAgreementSignatoryDateLabelText;

	@ViewInject(R.id.id_agreement_creator)
	private TextView mCreaterNameText;

	@ViewInject(R.id.id_agreement_rememberNO)
	private TextView mRememberNumText;

	@ViewInject(R.id.id_agreement_type)
	private TextView mAgreementTypeText;
	@ViewInject(R.id.id_agreement_type_label_text)
	private TextView mAgreementTypeLabelText;
	@ViewInject(R.id.id_agreement_pay_type)
	private TextView mAgreementPayTypeText;
	@ViewInject(R.id.id_agreement_pay_type_label_text)
	private TextView mAgreementPayTypeLabelText;

	/**
	 * Customer passed in by the caller. When it is non-null, initView hides the customer picker
	 * and shows a fixed customer name instead.
	 */
	private Customer mCustomer;
	@ViewInject(R.id.id_more_text)
	private TextView mMoreTextView;
	@ViewInject(R.id.id_more_img)
	private ImageView mMoreImageView;
	@ViewInject(R.id.id_more_info_container)
	private LinearLayout mMoreInfoContainerLayout;

	@ViewInject(R.id.id_agreement_equipment_listview)
	private NoScrollListView mListView;

	AgreementProductAdapter mAgreementProductAdapter;

	ReturnPlanAdapter mReturnPlanAdapter;

	/**
	 * Index of the product whose quantity is being edited. It is written by the adapter callback
	 * before SetProductNumberActivity starts and read back in the SET_PRODUCT_NUM result.
	 */
	int mSelectPosition;

	/**
	 * Despite its name, this layout is the one whose click opens the customer picker, not the plan
	 * creator.
	 */
	@ViewInject(R.id.id_agreement_add_plan)
	private LinearLayout mSelectCustomerLayou;

	Context mContext;

	/** 合同主题 */
	private String mAgreementTheme;
	/** 客户id */
	private String mCustomid;
	/** 销售机会id */
	private String mChanceid;
	/** 记事编码 */
	private String mRememberNO;
	/** 用户名 */
	private String mUserName;
	/** 开始时间 */
	private String mAgreementStartDate;
	/** 结束时间 */
	private String mAgreementEndDate;
	/** 合同总金额 */
	private String mAgreementTotalMoney;

	/** 客户签约人 */
	private String mAgreementCustomSignatory;
	/** 我方签约人 */
	protected String mSignatoryId;
	/** 签约日期 */
	private String mAgreementSignatoryDate;
	/** 合同描述 */
	private String mAgreementDescription;
	/** 合同类型 */
	private String mAgreementType;
	/** 回款方式 */
	private String mAgreementPayType;
	/** 合同标号 */
	private String mAgreementId;
	/** 备注 */
	private String mAgreementRemark;

	/** 回款计划列表 */
	@ViewInject(R.id.id_agreement_return_listview)
	private NoScrollListView mPlanListView;
	/**
	 * Products in the agreement, shared by reference with mAgreementProductAdapter. Any change
	 * must be followed by notifyDataSetChanged.
	 */
	ArrayList<Product> mProductList;
	/**
	 * Return plans drafted before the agreement exists. They are shown through mReturnPlanAdapter
	 * and only sent to the server by savePlans after the agreement is created.
	 */
	ArrayList<CalendarRemark> mPlanList;
	/**
	 * One span instance is reused to colour the customer name in initView.
	 */
	private final ForegroundColorSpan blueSpan = new ForegroundColorSpan(
			Color.rgb(0, 153, 204));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ViewUtils.inject must run after setContentView, because the annotated fields are looked
		// up in the inflated layout. Every later use of those fields depends on this order.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_agreement_create_layout);
		ViewUtils.inject(this);
		mContext = this;
		// 获取上一个页面传递过来的 参数（客户信息）
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			// Stays null when the screen is opened without a "customer" extra. In that case the
			// user must pick a customer before saving.
			mCustomer = (Customer) intent.getExtras().get("customer");
		}

		// Each helper ties an edit field to its clear icon and its label views; the money helper
		// also gets the money label.
		QkyCommonUtils.setTextChangeLinster(mAgreementThemeEdit,
				mAgreementThemeClear, mAgreementThemeText);

		QkyCommonUtils.setMoneyTextChangeLinster(mAgreementMoneyEdit,
				mAgreementMoneyClear, mAgreementMoneyText, mAgreementMoneyLable);

		QkyCommonUtils.setTextChangeLinster(mAgreementCustomSignatoryEdit,
				mAgreementCustomSignatoryClear, mAgreementCustomSignatoryLabelText);

		QkyCommonUtils.setTextChangeLinster(mAgreementDescriptionEdit,
				mAgreementDescriptionClear, mAgreementDescriptionLabelText);

		QkyCommonUtils.setTextChangeLinster(mAgreementIdEdit,
				mAgreementIdClear, mAgreementIdLabelText);

		QkyCommonUtils.setTextChangeLinster(mAgreementRemarkEdit,
				mAgreementRemarkClear, mAgreementRemarkLabelText);

		// The theme field is wired a second time, with mAgreementThemeLabelText, which is bound to
		// the same view id as mAgreementThemeText.
		QkyCommonUtils.setTextChangeLinster(mAgreementThemeEdit,
				mAgreementThemeClear, mAgreementThemeLabelText);

		// initView reads mCustomer, so it must run after the intent extras are read.
		initView();
		// 合同中的商品
		mProductList = new ArrayList<Product>();
		// The adapter gets the same list object that onActivityResult and the delete dialog change
		// later.
		mAgreementProductAdapter = new AgreementProductAdapter(mContext,
				R.layout.agreement_product_item, mProductList);
		mAgreementProductAdapter.setProductNumListener(new OnSetProductNumListenser() {

			@Override
			public void onSetProductNum(int position) {
				// Remembered here because the quantity picker's result comes back with only the
				// new number, not the row.
				mSelectPosition = position;
				Intent intent = new Intent(mContext,SetProductNumberActivity.class);
				intent.putExtra("productnum", mAgreementProductAdapter.getItem(position).getNum());
				startActivityForResult(intent, SET_PRODUCT_NUM);
			}
		});
		mListView.setAdapter(mAgreementProductAdapter);

		// Tapping any product row reopens the full product selector with the current list, like
		// clickProduct. It does not edit only that row.
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(mContext, SelectProductActivity.class);
				intent.putExtra("productlist", mProductList);
				startActivityForResult(intent, SELECT_PRODUCT);
			}
		});

		// Returning true consumes the long press, so it does not also fire the item click that
		// opens the selector.
		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Product product = mAgreementProductAdapter.getItem(position);
				showDeleteProductDialog(product);
				return true;
			}

		});

		mPlanList = new ArrayList<CalendarRemark>();
		mReturnPlanAdapter = new ReturnPlanAdapter(mContext,
				R.layout.crm_return_plan_item, mPlanList);
		mPlanListView.setAdapter(mReturnPlanAdapter);

		mPlanListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				CalendarRemark plan = mReturnPlanAdapter.getItem(position);
				Intent intent = new Intent(mContext,
						ReturnPlanDetailActivity.class);
				intent.putExtra("moneyplan", plan);
				intent.putExtra("isFromCreate", true);
				// The position is passed so the edit and delete broadcasts that MessageReceiver
				// handles can name this row in mPlanList.
				intent.putExtra("position", position);
				intent.putExtra("customername", customerName);
				intent.putExtra("agreementname", mAgreementThemeEdit
						.getText().toString().trim());
				startActivity(intent);
			}
		});

		// Paired with unregisterReceiver in onDestroy.
		registerMessageReceiver();
	}
	/**
	 * Customer name passed to the plan screens. It starts empty and is filled from the initial
	 * customer or from the SELETE_CUSTOMER result.
	 */
	String customerName = "";

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 解除注册
		unregisterReceiver(mMessageReceiver);
	};

	private void initView() {
		if (mCustomer != null) {
			// With a preset customer, its id and sales-chance id are taken as they are and cannot
			// be changed on this screen.
			mSelectCustomerLayou.setVisibility(View.GONE);// 隐藏选择客户
			mCustomerNameText.setVisibility(View.VISIBLE);// 显示客户名称
			mCustomid = mCustomer.getSysid();
			mChanceid = mCustomer.getChanceid();
			customerName = mCustomer.getCustomername();
			// Falls back to an empty string so that length() below and the plan intents never see
			// null.
			if(customerName==null) customerName = "";
			String customername = String.format(getResources().getString(
					R.string.plan_share_created_new_customer_name),
					customerName);
			SpannableStringBuilder ssb = new SpannableStringBuilder(
					customername);
			// Colours offsets 1 up to customerName.length()+2, end exclusive. A 4-character name
			// colours offsets 1 to 5. This assumes the formatted text places the name one
			// character in.
			ssb.setSpan(blueSpan, 1, customerName.length() + 2,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mCustomerNameText.setText(ssb);
		} else {
			mCustomerNameText.setVisibility(View.GONE);// 隐藏客户名称
			mSelectCustomerLayou.setVisibility(View.VISIBLE);// 显示选择客户
		}

		// The identity list is cached on the application object. It is loaded from the local
		// database only when it is missing.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			// Puts listuserid into the inherited request params early. clickTitleRight puts it
			// again before submitting.
			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
			mUserName = mQkyApplication.mIdentityList.getIdentity()
					.getUser_name();
		}

		if (!TextUtils.isEmpty(mUserName)) {
			mCreaterNameText.setText(mUserName);
			try {
				// The memo code is the current date with its dashes removed, then "_", then the
				// pinyin form of the user name. If pinyin conversion fails, the code becomes
				// empty.
				mRememberNO = DateUtil.getCurrDate().replace("-", "") + "_"
						+ PinyinFormatter.formatToPinYin(mUserName);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				mRememberNO = "";
				e.printStackTrace();
			}
			mRememberNumText.setText(mRememberNO);
		} else {
			mCreaterNameText.setText("");
			mRememberNumText.setText("");
			// Without a user name, the memo code is just the dash-free date and is not shown on
			// screen.
			mRememberNO = DateUtil.getCurrDate().replace("-", "");
		}
	}

	/**
	 * 选择客户
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_add_plan)
	private void ClickSelectCustomer(View view) {
		Intent intent = new Intent(mContext, CustomerRelateActivity.class);
		// Tells the customer picker which caller it serves. The chosen customer returns under
		// SELETE_CUSTOMER.
		intent.putExtra("comefrom", "contact");
		startActivityForResult(intent, SELETE_CUSTOMER);
	}

	/**
	 * 添加回款计划
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_add_return_plan_layout)
	private void clickAddPlan(View view) {
		Intent intent = new Intent(mContext, ReturnPlanCreateActivity.class);
		// Passes the customer and agreement names so the plan screen can show them. The theme is
		// read from the edit text now, so it may still be empty.
		intent.putExtra("isFromCreate", true);
		intent.putExtra("customername", customerName);
		intent.putExtra("agreementname", mAgreementThemeEdit
				.getText().toString().trim());
		startActivityForResult(intent, ADD_PLAN);
	}

	/**
	 * 标题栏返回
	 * 
	 * @param view
	 */
	@OnClick(R.id.title_back)
	private void clickTitleBack(View view) {
		finish();
	}

	/**
	 * 展开更多信息，收起
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_more_info_container_layout)
	public void clickMoreinfo(View view) {
		// Toggles the extra-info block and switches the arrow icon and label to match the new
		// state.
		if (mMoreInfoContainerLayout.getVisibility() == View.VISIBLE) {
			mMoreInfoContainerLayout.setVisibility(View.GONE);
			mMoreImageView.setImageResource(R.drawable.q_icon_down_arrow_list_small);
			mMoreTextView.setText(R.string.q_label_contacts_more_show);
		} else {
			mMoreInfoContainerLayout.setVisibility(View.VISIBLE);
			mMoreImageView.setImageResource(R.drawable.q_icon_up_arrow_list_small);
			mMoreTextView.setText(R.string.q_label_contacts_more_hide);
		}
	}

	/**
	 * 清除合同主题
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_input_theme_clear)
	public void clickThemeClear(View view) {
		// Both this method and clickAgreementThemeClear are annotated with the same clear-icon id
		// and clear the same field.
		mAgreementThemeEdit.getText().clear();
	}

	/**
	 * 清除合同主题
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_input_theme_clear)
	public void clickAgreementThemeClear(View view) {
		mAgreementThemeEdit.getText().clear();
	}

	/**
	 * 清除合同客户签约人
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_customer_signatory_clear)
	public void clickCustomerSignatoryClear(View view) {
		mAgreementCustomSignatoryEdit.getText().clear();
	}

	/**
	 * 清除合同描述
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_description_clear)
	public void clickDescriptionClear(View view) {
		mAgreementDescriptionEdit.getText().clear();
	}

	/**
	 * 清除合同编号
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_id_clear)
	public void clickIdClear(View view) {
		mAgreementIdEdit.getText().clear();
	}

	/**
	 * 清除合同备注
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_remark_clear)
	public void clickRemarkClear(View view) {
		mAgreementRemarkEdit.getText().clear();
	}

	/**
	 * 清除合同金额
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_moeny_clear)
	public void clickAgreementMoneyClear(View view) {
		mAgreementMoneyEdit.getText().clear();
	}

	/**
	 * 选择合同类型
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_type_text)
	public void clickAgreementType(View view) {
		Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
		// The picker gets a different requestCode extra for each list and the currently shown
		// text, presumably so it can mark the current choice.
		intent.putExtra("requestCode", 12);
		intent.putExtra("currentdic", mAgreementTypeText.getText().toString());
		startActivityForResult(intent, AGREEMENT_TYPE);
	}

	/**
	 * 选择回款方式
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_pay_type_text)
	public void clickAgreementPayType(View view) {
		Intent intent = new Intent(mContext, CustomDicSelectActivity.class);
		intent.putExtra("requestCode", 13);
		intent.putExtra("currentdic", mAgreementPayTypeText.getText().toString());
		startActivityForResult(intent, AGREEMENT_PAY_TYPE);
	}

	/**
	 * 选择开始时间
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_start_date_layout)
	public void clickStartday(View view) {
		// Unlike the signing date, the start and end pickers get no default time.
		startActivityForResult(new Intent(mContext, DatePickerActivity.class), SELECT_START_DATE);
	}

	/**
	 * 选择结束时间
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_end_date_layout)
	public void clickEndDay(View view) {
		startActivityForResult(new Intent(mContext, DatePickerActivity.class), SELECT_END_DATE);
	}

	/**
	 * 选择签约日期
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_signatory_date_layout)
	public void clickSignatoryDay(View view) {
		Intent intent = new Intent(mContext, DatePickerActivity.class);
		// The last chosen signing date is passed back in. It is null until one has been picked.
		intent.putExtra("defaulttime", mAgreementSignatoryDate);
		startActivityForResult(intent, SELECT_SIGN_DATE);
	}

	/**
	 * 选择我方签约人
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_signatory_layout)
	public void clickSignatory(View view) {
		// The chosen member returns under MY_SIGNATORY.
		startActivityForResult(new Intent(mContext, MemberActivity.class), MY_SIGNATORY);
	}

	/**
	 * 选择合同中的商品
	 * 
	 * @param view
	 */
	@OnClick(R.id.id_agreement_product_layout)
	public void clickProduct(View view) {
		Intent intent = new Intent(mContext, SelectProductActivity.class);
		// The current list is passed in. The selector's returned list replaces it in full in
		// onActivityResult.
		intent.putExtra("productlist", mProductList);
		startActivityForResult(intent, SELECT_PRODUCT);
	}

	/**
	 * 点击标题栏 创建合同保存提交
	 * @param view
	 */
	@OnClick(R.id.id_edit_member_title_right)
	private void clickTitleRight(View view) {
		// Only the theme is trimmed. Commas are stripped from the money so grouped input such as
		// "1,200.50" is sent as "1200.50".
		mAgreementTheme = mAgreementThemeEdit.getText().toString().trim();
		mAgreementTotalMoney = mAgreementMoneyEdit.getText().toString().replaceAll(",", "");
		mAgreementCustomSignatory = mAgreementCustomSignatoryEdit.getText().toString();

		mAgreementDescription = mAgreementDescriptionEdit.getText().toString();
		mAgreementId = mAgreementIdEdit.getText().toString();
		mAgreementRemark = mAgreementRemarkEdit.getText().toString();

		// Checks run in this order: theme, then customer, then money. Money is checked only after
		// many params are already put, and a failure there returns without sending.
		if (TextUtils.isEmpty(mAgreementTheme)) {
			AbToastUtil.showToast(mContext, R.string.title_agreement_theme);
		} else if (TextUtils.isEmpty(mCustomid)) {
			AbToastUtil.showToast(mContext, R.string.title_agreement_customer);
		} else {

			// Same lazy load as in initView, in case the cached identity list was cleared
			// meanwhile.
			if (mQkyApplication.mIdentityList == null) {
				mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
			}
			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());

			}

			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid",
						mQkyApplication.mIdentityList.getSocial().getListid());
			}
			// This screen always sends agreementid "0" to the shared add-or-edit call.
			mAbRequestParams.put("agreementid", "0");
			mAbRequestParams.put("theme", mAgreementTheme);
			mAbRequestParams.put("customerid", mCustomid);
			mAbRequestParams.put("salechanceid", mChanceid);
			mAbRequestParams.put("mnemoniccode", mRememberNO);

			// Unpicked start and end dates fall back to a fixed default string, so the request
			// always carries both keys.
			mAbRequestParams.put("starttime", TextUtils.isEmpty(mAgreementStartDate) ? "1970-01-01" : mAgreementStartDate);
			mAbRequestParams.put("endtime", TextUtils.isEmpty(mAgreementEndDate) ? "1970-01-01" : mAgreementEndDate);// 合同过期时间
			mAbRequestParams.put("comefrom", "1");

			if(TextUtils.isEmpty(mAgreementTotalMoney)){
				Toast.makeText(mContext, getResources().getString(R.string.agreement_moeny_empty_tip), Toast.LENGTH_SHORT).show();
				return;
			}
			mAbRequestParams.put("totalmoney", mAgreementTotalMoney);
			// Sent even when no signing date was picked, in which case the value is null.
			mAbRequestParams.put("signatorydate", mAgreementSignatoryDate);
			
			// Type and pay type are put only when chosen; they are never removed.
			if (!TextUtils.isEmpty(mAgreementType)) {
				mAbRequestParams.put("type", mAgreementType);
			}
			if (!TextUtils.isEmpty(mAgreementPayType)) {
				mAbRequestParams.put("paytype", mAgreementPayType);
			}

			// mAbRequestParams lives across taps, so a field that was cleared after a failed
			// attempt must be removed, or the old value would be sent again.
			if(!TextUtils.isEmpty(mAgreementId)){
				mAbRequestParams.put("agreementnum", mAgreementId);
			}else{
				mAbRequestParams.remove("agreementnum");
			}
			if(!TextUtils.isEmpty(mAgreementDescription)){
				mAbRequestParams.put("agreementtext", mAgreementDescription);
			}else{
				mAbRequestParams.remove("agreementtext");
			}
			if(!TextUtils.isEmpty(mAgreementCustomSignatory)){
				mAbRequestParams.put("cussignatory", mAgreementCustomSignatory);
			}else{
				mAbRequestParams.remove("cussignatory");
			}
			if(!TextUtils.isEmpty(mSignatoryId)){
				mAbRequestParams.put("mysignatory_ids", mSignatoryId);
			}else{
				mAbRequestParams.remove("mysignatory_ids");
			}
			if(!TextUtils.isEmpty(mAgreementRemark)){
				mAbRequestParams.put("remark", mAgreementRemark);
			}else{
				mAbRequestParams.remove("remark");
			}
			
			// Builds comma-joined ids and quantities in the same order, then drops the trailing
			// comma. Products with ids a and b and quantities 2 and 1 give "a,b" and "2,1".
			int productLength = mProductList.size();
			StringBuffer productids = new StringBuffer("");
			StringBuffer productnums = new StringBuffer("");
			for (int i = 0; i < productLength; i++) {
				productids.append(mProductList.get(i).getSysid()).append(",");
				productnums.append(mProductList.get(i).getNum()).append(",");
			}
			// An empty product list leaves both buffers empty, and then neither key is put.
			if(productids.length()>1){
				productids.deleteCharAt(productids.length()-1);
				productnums.deleteCharAt(productnums.length()-1);
				mAbRequestParams.put("productids", productids.toString());
				mAbRequestParams.put("productnums", productnums.toString());
			}

			// The listener shows progress while the request runs. Saving the plans and closing the
			// screen happen only after the server's reply.
			mQkyApplication.mQkyHttpConfig.qkyAddorEditAgreement(
					mAbRequestParams,new AddOrEditAgreementListener(mContext));
		}
	}

	/**
	 * Inner class, so it can reach the activity's context, resources, savePlans and finish.
	 */
	class AddOrEditAgreementListener extends BaseListener {

		private Dialog mDialog;

		public AddOrEditAgreementListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			// The progress dialog is created once per listener and shown again if it was hidden.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(CrmAgreementCreateActivity.this.mContext,
						CrmAgreementCreateActivity.this.getResources().getString(
								R.string.tip_data_submitting_btn_label));
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// The base class handles the failure first. Only the status code is logged here.
			LogUtils.i(TAG, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			try {
				// Any exception from dismiss is swallowed, so onFinish never throws.
				if (mDialog != null)
					mDialog.dismiss();
			} catch (Exception e) {
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// fastjson parses the reply into a map-like object. Missing keys read as null through
			// getString.
			JSONObject jsonObject = JSON.parseObject(content);
			// Server code "1" saves the form's return plans for the new agreement and closes the
			// screen. Any other code leaves the form open and shows the server's "msg".
			if ("1".equals(jsonObject.getString("code"))) {
				savePlans(jsonObject.getString("agreementid"));
				CrmAgreementCreateActivity.this.finish();
			} else {
				AbToastUtil.showToast(CrmAgreementCreateActivity.this.mContext, jsonObject.getString("msg"));
			}
			// Logged after both branches, so the full reply is recorded whatever its code.
			LogUtils.i(TAG, jsonObject.toString());
		}
	}

	/**
	 * 保存表单上的回款计划：每个计划如 ReturnPlanCreateActivity 为已有合同保存的那样，记入新合同（typeid）
	 */
	final void savePlans(String agreementid) {
		// Each plan gets its own fresh params and request, independent of mAbRequestParams. An
		// empty mPlanList sends nothing.
		for (CalendarRemark plan : mPlanList) {
			AbRequestParams params = new AbRequestParams();
			if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
				params.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
				params.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
			}
			// dutyid "0" and repeat "0" are fixed for every plan, and type "4" files each entry
			// under the agreement given by typeid.
			params.put("dutyid", "0");
			params.put("repeat", "0");
			params.put("alerttype", plan.getAlerttype());
			params.put("duty_title", plan.getDuty_title());
			params.put("extradata", plan.getExtradata());
			// dutytime and starttime are both set from the plan's duty time, and only when it is
			// present.
			if (!TextUtils.isEmpty(plan.getDutytime())) {
				params.put("dutytime", plan.getDutytime());
				params.put("starttime", plan.getDutytime());
			}
			params.put("type", "4");
			params.put("dutydesc", plan.getDutydesc());
			params.put("comfrom", "1");
			// Uses the customer id current at save time, which may be the one picked on this form.
			params.put("customerid", mCustomid);
			params.put("typeid", agreementid);
			// Each request uses a plain BaseListener, and nothing waits for it. The screen has
			// already called finish by the time replies arrive.
			mQkyApplication.mQkyHttpConfig.qkyAddorUpdateCalendar(params, new BaseListener(mContext));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String mTime, mYear, mMonth, mDate;
		Dictionary dictionary = null;
		Customer customer = null;
		switch (requestCode) {
		case SELECT_START_DATE:
			// Every date case reads "time", copies year from characters 0–3, month from 5–6 and
			// day from 8–9, and rebuilds them as year-month-day.
			if (resultCode == Activity.RESULT_OK && null != data) {
				String time = "1970-01-01";
				try {
					time = data.getStringExtra("time");
					mMonth = time.substring(5, 7);
					mDate = time.substring(8, 10);
					mYear = time.substring(0, 4);
					mTime = mYear + "-" + mMonth + "-" + mDate;

					mAgreementStartDate = mTime;
					mAgreementStartDateText.setText(mAgreementStartDate);
					mAgreementStartDateLabelText.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					mAgreementStartDateText.setText("");
				}
			}
			break;
		case SELECT_END_DATE:
			if (resultCode == Activity.RESULT_OK && null != data) {
				String time = "1970-01-01";
				try {
					time = data.getStringExtra("time");
					mMonth = time.substring(5, 7);
					mDate = time.substring(8, 10);
					mYear = time.substring(0, 4);
					mTime = mYear + "-" + mMonth + "-" + mDate;
					mAgreementEndDate = mTime;
					mAgreementEndDateText.setText(mAgreementEndDate);
					mAgreementEndDateLabelText.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					mAgreementEndDateText.setText("");
				}
			}
			break;
		case SELECT_SIGN_DATE:
			if (resultCode == Activity.RESULT_OK && null != data) {
				String time = "1970-01-01";
				try {
					time = data.getStringExtra("time");
					mMonth = time.substring(5, 7);
					mDate = time.substring(8, 10);
					mYear = time.substring(0, 4);
					mTime = mYear + "-" + mMonth + "-" + mDate;
					mAgreementSignatoryDate = mTime;
					mAgreementSignatoryDateText.setText(mAgreementSignatoryDate);
					mAgreementSignatoryDateLabelText.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					mAgreementSignatoryDateText.setText("");
				}
			}
			break;
		case MY_SIGNATORY:
			 // This case has no RESULT_OK check: any result carrying a "member" extra sets our
			 // signatory id.
			 Member member = null;
			 if (data!=null&&data.getExtras() != null) {
			 member = (Member) data.getExtras().get("member");
			 }
			 if (member != null) {
			 mSignatoryId = member.getSysid();
			 // The id is stored even when the member has no user name, in which case the shown
			 // text stays as it was.
			 if (member.getUser_name() != null) {
			 mAgreementSignatoryText.setText(member.getUser_name());
			 mAgreementSignatoryLabelText.setVisibility(View.VISIBLE);
			 }
			 }
			break;
		case AGREEMENT_TYPE:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					dictionary = (Dictionary) data.getExtras().get("dic");
				}
				if (dictionary != null) {
					// Dictionary value and displayed text are kept apart: the value goes to the
					// request, while the label goes on screen.
					mAgreementType = dictionary.getDic_value();
					mAgreementTypeText.setText(dictionary.getDic_show());
					mAgreementTypeLabelText.setVisibility(View.VISIBLE);
				}
			}
			break;
		case AGREEMENT_PAY_TYPE:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					dictionary = (Dictionary) data.getExtras().get("dic");
				}
				if (dictionary != null) {
					mAgreementPayType = dictionary.getDic_value();
					mAgreementPayTypeText.setText(dictionary.getDic_show());
					mAgreementPayTypeLabelText.setVisibility(View.VISIBLE);
				}
			}
			break;
		case SELECT_PRODUCT:
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<Product> mProductSelList = null;
				if (data != null && data.getExtras() != null) {
					try {
						// An extra that cannot be cast leaves the list null, and the current
						// products are then kept unchanged.
						mProductSelList = (ArrayList<Product>) data.getExtras().get("productlist");
					} catch (Exception e) {
					}
				}
				if (mProductSelList != null) {
					int len = mProductSelList.size();
					for (int i = 0; i < len; i++) {
						String num = mProductSelList.get(i).getNum();
						// Quantities that are empty or "0" default to "1", so every product sent
						// has a quantity.
						if (TextUtils.isEmpty(num) || "0".equals(num)) {//判断数量
							mProductSelList.get(i).setNum("1");
						}
					}
					// The returned selection replaces the list in place, keeping the adapter's
					// reference valid.
					mProductList.clear();
					mProductList.addAll(mProductSelList);
					mAgreementProductAdapter.notifyDataSetChanged();
				}
			}
			break;
		case SET_PRODUCT_NUM:
			if (resultCode == Activity.RESULT_OK) {
				// Defaults to "1" when no data or no "productnum" extra comes back.
				String num = "1";
				if (data != null) {
					num = data.getStringExtra("productnum");
					if (num == null) {
						num = "1";
					}
				}
				// Sets the quantity on the same object, then removes it and inserts it at its old
				// index, which leaves order and size unchanged.
				Product product = mProductList.get(mSelectPosition);
				product.setNum(num);
				mProductList.remove(mSelectPosition);
				mProductList.add(mSelectPosition, product);
				mAgreementProductAdapter.notifyDataSetChanged();
			}
			break;
		case SELETE_CUSTOMER:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					customer = (Customer) data.getExtras().get("customer");
				}
				if (customer != null) {
					// Replaces the customer id but not mChanceid, which remains whatever initView
					// set.
					mCustomid = customer.getSysid();
					customerName = customer.getCustomername();
					mCustomerText.setText(customerName);
					mCustomerLabelText.setVisibility(View.VISIBLE);
				}
			}
			break;
		case ADD_PLAN:
			if (resultCode == Activity.RESULT_OK && data != null
					&& data.getExtras() != null) {
				// A plan from the creator is only added to the local list. It reaches the server
				// later through savePlans.
				CalendarRemark plan = (CalendarRemark) data.getExtras().get("moneyplan");
				if (plan != null) {
					mPlanList.add(plan);
					mReturnPlanAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		// Hides the soft keyboard whenever the screen is paused, such as when a picker opens.
		CommonUtils.hideSoftKeybord(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	/**
	 * Action whose broadcasts MessageReceiver handles. They carry a changed plan, its list
	 * position and edit or delete flags.
	 */
	public static final String MESSAGE_EDIT_RECEIVED_ACTION = "com.talnevel.app.qky.EDIT_PLAN";

	private MessageReceiver mMessageReceiver;

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// High priority only affects ordered broadcasts; matching is by this single action.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_EDIT_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_EDIT_RECEIVED_ACTION.equals(intent.getAction())) {
				CalendarRemark remark = null;
				if (intent.getExtras() != null) {
					remark = (CalendarRemark) intent.getExtras().get("moneyplan");
				}
				if (remark != null) {
					boolean isEdit = intent.getBooleanExtra(
							"intent_edit_plan", false);
					boolean isDelete = intent.getBooleanExtra(
							"intent_delete_plan", false);
					int position = intent.getIntExtra("position", -1);
					// A missing position (-1) or one past the end of mPlanList is ignored, so a
					// stale index cannot throw.
					if (position != -1 && mPlanList.size() > position) {
						if (isEdit) {
							mPlanList.remove(position);
							mPlanList.add(position, remark);
							mReturnPlanAdapter.notifyDataSetChanged();
						}

						// If both flags are set, the edit first replaces the row and the delete
						// then removes that same row.
						if (isDelete) {
							mPlanList.remove(position);
							mReturnPlanAdapter.notifyDataSetChanged();
						}

					}
				}
			}
		}
	}
	
	//产品列表 长按 dialog
	@SuppressLint("InflateParams")
	public void showDeleteProductDialog(final Product product) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.a_q_crm_delete_item_dialog_layout, null);
		TextView titleText = (TextView) view.findViewById(R.id.id_dialog_title_text);
		TextView okText = (TextView) view.findViewById(R.id.id_dialog_ok_text);
		TextView cancelText = (TextView) view.findViewById(R.id.id_dialog_cancel_text);
		titleText.setText(String.format(getResources().getString(
				R.string.agreement_edit_delete_product_tip),product.getName()));
		// The dialog is shown before its content view is set on the window.
		final Dialog dialog = new Dialog(mContext,R.style.Theme_AppCompat_Light_Dialog_NoActionBar);
		dialog.show();
		dialog.getWindow().setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		okText.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View clicked) {
				// ArrayList.remove(Object) removes the first element equal to this product, not a
				// row index.
				mProductList.remove(product);
				mAgreementProductAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		cancelText.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				dialog.dismiss();
			}
		});
	}
}
