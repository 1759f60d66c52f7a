/*
 * Shows one sales agreement's detail screen: header fields, its products, its return-money records
 * and a paged list of follow-up records that the user can add (as text, a location or a cropped
 * photo) or delete. The agreement comes from the intent, or is fetched by agreement id on each
 * resume or once by sale-chance id. GetAgreementDetailListener then replaces mAgreement, writes
 * the agreement id into the shared request params, redraws the header and starts a header refresh
 * that reloads the records. Four AbRequestParams objects are reused across requests, so each add
 * path removes the keys of the other paths before sending. The photo flow goes camera or gallery,
 * then crop, then setPicToView, whose upload callbacks post messages to handler, and handler adds
 * an image record on success.
 */
package com.talnevel.app.qky.app.modules.newcrm.agreement.activity;

import com.talnevel.app.qky.app.R;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.MoneyRecord;
import com.talnevel.app.qky.app.model.crm.Product;
import com.talnevel.app.qky.app.model.multimedia.ImageUpload;
import com.talnevel.app.qky.app.modules.newcrm.agreement.adapter.CrmMoneyRecordAdapter;
import com.talnevel.app.qky.app.modules.newcrm.agreement.adapter.CrmProductAdapter;
import com.talnevel.app.qky.app.modules.newcrm.record.CrmRecordAdapter;
import com.talnevel.app.qky.app.modules.newcrm.record.CrmRecordAdapter.OnDeleteListener;
import com.talnevel.app.qky.app.modules.newcrm.returnplan.activity.ReturnPlanListActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.talnevel.app.util.BitmapSaver;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/********************************************************************
 * Title: 合同详情
 ********************************************************************/
public class CrmAgreementDetailActivity extends BaseActivity implements
		OnFooterLoadListener, OnHeaderRefreshListener, UploadListener {

	/**
	 * Set to this activity in onCreate. The handler, dialogs and every listener use it as their
	 * context.
	 */
	Context mContext;
	@ViewInject(R.id.linear_add)
	private LinearLayout mAddLayout;

	@ViewInject(R.id.linear_process_container)
	LinearLayout mProcessContainerLayout; // 下拉菜单

	@ViewInject(R.id.scroll_head)
	private ScrollView mHeadScrollView;

	@ViewInject(R.id.ivBack)
	private ImageView mMoreImage;

	@ViewInject(2131231418)
	private TextView mAgreementNameText;// 合同名称

	@ViewInject(R.id.tv_agreement_create_name)
	private TextView mAgreementCreateNameText;// 合同创建人

	@ViewInject(R.id.tv_agreement_money_num)
	private TextView mAgreementMoneyText;// 合同金额

	@ViewInject(R.id.tv_customer_name)
	private TextView mAgreementCustomerNameText;// 合同客户

	@ViewInject(R.id.tv_agreement_not_back_money_num)
	private TextView mAgreementNotBackMoneyText;// 未回款

	@ViewInject(R.id.tv_agreement_rmember_num)
	private TextView mAgreementRmemberNumText;
	// 助记码

	@ViewInject(R.id.lv_back_money_record)
	private NoScrollListView mBackMoneyListView;// 回款记录

	@ViewInject(R.id.tv_agreement_product_num)
	private TextView mAgreementProductNumText;// 合同产品

	@ViewInject(R.id.lv_agreement_product)
	private NoScrollListView mProductListView;// 合同产品

	@ViewInject(R.id.tvTitleRight)
	private LinearLayout mTitleRightLayout;

	/** Dialog */
	protected Dialog mDialog;
	/** 下拉刷新 上拉加载更多 */
	AbPullToRefreshView mAbPullToRefreshView;
	/**
	 * Current agreement. It comes from the "agreement" extra and is replaced by each successful
	 * detail response. It is passed on to the edit, return-plan and return-money screens.
	 */
	CrmAgreement mAgreement;
	private CrmProductAdapter mCrmProductAdapter;
	CrmMoneyRecordAdapter mCrmMoneyRecordAdapter;
	/** 列表无数据 */
	@ViewInject(R.id.tv_null_date)
	TextView mNullDataView;

	/**
	 * When non-empty, onCreate requests the detail by this chance id. The return-money request
	 * then waits until that response supplies the agreement id.
	 */
	String mChanceId;

	/**
	 * Money records work in three stages: the server list holds the last parsed response, the temp
	 * list builds the new content, and mMoneyRecordList, which the adapter holds, is cleared and
	 * refilled from temp. It is never reassigned.
	 */
	List<MoneyRecord> mTempMoneyRecordList;

	List<MoneyRecord> mServerMoneyRecordList;

	List<MoneyRecord> mMoneyRecordList;

	private List<Product> mProductList;

	// 跟进记录

	/** 输入框 */
	@ViewInject(R.id.et_content)
	EditText mRecordInputText;
	/** 列表控件 */
	@ViewInject(R.id.lv_morelist)
	ListView mRecordListView;
	/** 提交信息接口网络请求参数 */
	AbRequestParams mRecordParams;

	/**
	 * Carries listid and listuserid from initParams. recordid is set just before each delete
	 * request.
	 */
	AbRequestParams mDeleteRecordParams;

	List<CrmRecord> mTempCrmRecordList;

	List<CrmRecord> mServerCrmRecordList;

	List<CrmRecord> mCrmRecordList;
	CrmRecordAdapter mCrmRecordAdapter;
	/** 第N页 */
	int mCurrentPage = 1;

	/** 合同ID */
	String mAgreementID;

	/**
	 * Parameters for the return-money list. It gets listid but no listuserid in initParams.
	 */
	AbRequestParams mReturnMoneyParams;

	/** 动态菜单消息 */
	protected static final int SHOW_PROCESS_LAYOUT = 1;

	/**
	 * Created on the activity's thread, so all UI work from the upload callbacks and the clickAdd
	 * timer happens here. 103 shows the progress dialog, 102 means the upload succeeded, 101 means
	 * it failed, and SHOW_PROCESS_LAYOUT opens the add menu.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// The whole raw upload response is kept, and it is later sent as urljson for the
				// image record.
				String jsonStr = "" + msg.obj;
				AbLogUtil.i(mContext, jsonStr);
				AbLogUtil.i(mContext, msg.obj.toString());
				JSONObject object = JSON.parseObject(msg.obj.toString());
				String msgS = object.getString("msg");
				// The upload response's "msg" must be "1". Its "items" array is then parsed, and
				// only the first ImageUpload is checked for null.
				if (msgS != null && msgS.equals("1")) {
					List<ImageUpload> uploads = JSON.parseArray(object
							.getJSONArray("items").toString(), ImageUpload.class);
					if (uploads != null && uploads.size() > 0) {
						ImageUpload uploadImage = uploads.get(0);
						if (uploadImage == null) {
							AbToastUtil
									.showToast(mContext, R.string.opt_failure);
							try {
								if (mDialog != null) {
									mDialog.dismiss();
								}
							} catch (Exception e) {
							}
							return;
						}

						// mRecordParams is shared by the text, location and image paths. Removing
						// these keys keeps an image record from carrying text or a location left
						// over from an earlier submission.
						mRecordParams.remove("crmtext");
						mRecordParams.remove("latitude");
						mRecordParams.remove("longitude");
						mRecordParams.remove("location");

						mRecordParams.put("urljson", jsonStr);
						// Every add path in this class sends recordid "0" to qkyAddOrEditRecord.
						mRecordParams.put("recordid", "0");
						mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(
								mRecordParams,
								new AddRecordHttpResponseListener(mContext));
					} else {
						// Each dismiss here is wrapped so that any exception it throws is ignored.
						AbToastUtil.showToast(mContext, R.string.opt_failure);
						try {
							if (mDialog != null) {
								mDialog.dismiss();
							}
						} catch (Exception e) {
						}
					}

				} else {
					AbToastUtil.showToast(mContext, R.string.opt_failure);
					try {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					} catch (Exception e) {
					}
				}
				break;
			case 101:
				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
				}

				AbToastUtil.showToast(mContext, R.string.opt_failure);
				break;
			case 103:
				// mDialog is one progress dialog shared with the HTTP listeners. It is created
				// lazily and shown only if it is not already showing.
				if (mDialog == null) {
					mDialog = QkyCommonUtils.createProgressDialog(mContext,
							getResources().getString(R.string.hints_wait_tip));
					mDialog.show();
				} else {
					if (!mDialog.isShowing()) {
						mDialog.show();
					}
				}
				break;
			case SHOW_PROCESS_LAYOUT:
				mProcessContainerLayout.setVisibility(View.VISIBLE);
				break;

			}
			super.handleMessage(msg);
		}

	};

	@OnClick(R.id.tvTitleRight)
	private void clickTitleRight(View v) {
		// The edit screen's result code EDIT_AGREEMENT has no case in onActivityResult. Edits
		// still show up because onResume requests the detail again.
		Intent intent = new Intent(mContext, CrmAgreementEditActivity.class);
		intent.putExtra("agreement", mAgreement);
		startActivityForResult(intent, EDIT_AGREEMENT);
	}

	@OnClick(R.id.linear_camera)
	private void clickCamera(View v) {
		// The camera writes into a file with a fixed name, so each capture overwrites the last
		// one. Request 1024 then crops Uri.fromFile(tempFile).
		tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
				getPhotoFileName());
		// select from camera
		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(tempFile));
		startActivityForResult(intent, 1024);
	}

	@OnClick(R.id.linear_photo)
	private void clickPhoto(View v) {
		// For a gallery pick, the image Uri comes back in the result's data under request 1025 and
		// is passed to the crop step.
		tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
				getPhotoFileName());
		// select from file
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 1025);
	}

	@OnClick(R.id.tv_null_date)
	private void clickNoDate(View v) {
		// Hides the empty-state text and starts the pull view's header refresh to retry loading
		// the records.
		mNullDataView.setVisibility(View.GONE);
		mAbPullToRefreshView.headerRefreshing();
	}

	@OnClick(R.id.linear_add_return_plan)
	private void clickReturnPlan(View v) {
		Intent intent = new Intent(mContext, ReturnPlanListActivity.class);
		intent.putExtra("agreement", mAgreement);
		startActivity(intent);
	}
	
	@OnClick(R.id.linear_add_return_money)
	private void clickBackMoney(View v) {
		Intent intent = new Intent(mContext, CrmAgreementAddReturnMoneyActivity.class);
		intent.putExtra("agreement", mAgreement);
		// When the result is RESULT_OK, onActivityResult reloads the return-money list through
		// requestReturnMoney.
		startActivityForResult(intent, RETURN_MONEY);
	}

	/** 展开详情 */
	@OnClick(2131232826)
	private void clickSeeMore(View v) {
		// Toggles the header details and flips the arrow to match: down when hidden, up when
		// shown.
		if (mHeadScrollView.getVisibility() == View.VISIBLE) {
			mHeadScrollView.setVisibility(View.GONE);
			mMoreImage.setImageResource(R.drawable.arrow_down);
		} else {
			mHeadScrollView.setVisibility(View.VISIBLE);
			mMoreImage.setImageResource(R.drawable.arrow_up);
		}
	}

	/** 点击返回 */
	@OnClick(R.id.ivTitleBtnLeft)
	private void clickBack(View v) {
		finish();
	}

	/** 点击提交 */
	@OnClick(R.id.tv_send)
	private void clickSend(View v) {
		// Text records must not be blank after trimming. recordid is set even when the toast
		// rejects the input.
		mRecordParams.put("recordid", "0");
		String content = mRecordInputText.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			AbToastUtil.showToast(mContext, R.string.agreement_edit_hints_tip);
		} else {
			// Drops the image and location keys from earlier submissions, so only crmtext goes
			// with this record.
			mRecordParams.remove("urljson");
			mRecordParams.remove("latitude");
			mRecordParams.remove("longitude");
			mRecordParams.remove("location");
			mRecordParams.put("crmtext", content);
			mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(mRecordParams,
					new AddRecordHttpResponseListener(mContext));
		}
	}

	/** 添加选项(地点,图文) */
	@OnClick(R.id.linear_add)
	private void clickAdd(View view) {
		if (mProcessContainerLayout.getVisibility() == View.VISIBLE) {
			mProcessContainerLayout.setVisibility(View.GONE);
		} else {
			// The keyboard is hidden at once, and the menu appears 200 ms later. TimerTask runs on
			// a Timer thread, so it cancels its timer after one run and posts to handler instead
			// of touching the view.
			CommonUtils.hideSoftKeybord(this);
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					timer.cancel();
					// send msg to show layout
					Message message = new Message();
					message.what = SHOW_PROCESS_LAYOUT;
					handler.sendMessage(message);
				}
			}, 200);
		}

	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		// Must run before the adapters are built in onCreate, because each adapter keeps these
		// exact list instances. The server lists stay null until the first response.
		mTempMoneyRecordList = new ArrayList<MoneyRecord>();
		mMoneyRecordList = new ArrayList<MoneyRecord>();
		mProductList = new ArrayList<Product>();

		mTempCrmRecordList = new ArrayList<CrmRecord>();
		mCrmRecordList = new ArrayList<CrmRecord>();
	}

	/** 合同详情 */
	final void initAgreementDetail() {
		// No agreement is known yet when the screen opens with only ids. The header is filled
		// later by GetAgreementDetailListener.
		if (mAgreement == null) {
			return;
		}

		// 编辑按钮
		if (QkyCommonUtils.isSelf(mContext, mAgreement.getIds())) {
			mTitleRightLayout.setVisibility(View.VISIBLE);
		} else {
			mTitleRightLayout.setVisibility(View.INVISIBLE);
		}

		if (mAgreement.getTheme() != null) {
			mAgreementNameText.setText(mAgreement.getTheme());
		} else {
			mAgreementNameText.setText("");
		}

		Member tempCreateName = mAgreement.getUser();
		if (tempCreateName != null
				&& !TextUtils.isEmpty(tempCreateName.getUser_name())) {
			mAgreementCreateNameText.setText(tempCreateName.getUser_name());
		} else {
			mAgreementCreateNameText.setText("");
		}

		double totalMoney = mAgreement.getTotalmoney();
		double notMoney = mAgreement.getNotreturnmoney();

		// The default-locale formatter, with grouping off and no fraction digits, rounds
		// half-even, so 12345.67 becomes "12346". Commas are stripped before formatMoneyWithDot is
		// applied.
		DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
		format.setGroupingUsed(false);
		format.setMaximumFractionDigits(0);

		if (!TextUtils.isEmpty(format.format(notMoney))) {
			mAgreementNotBackMoneyText.setText("¥ "
					+ QkyCommonUtils.formatMoneyWithDot(format.format(notMoney)
							.replaceAll(",", "")));
		} else {
			mAgreementNotBackMoneyText.setText("¥ 0");
		}

		if (!TextUtils.isEmpty(format.format(totalMoney))) {
			mAgreementMoneyText.setText("¥ "
					+ QkyCommonUtils.formatMoneyWithDot(format
							.format(totalMoney).replaceAll(",", "")));
		} else {
			mAgreementMoneyText.setText("¥ 0");
		}

		Customer customerTemp = mAgreement.getCustomer();
		if (customerTemp != null
				&& !TextUtils.isEmpty(customerTemp.getCustomername())) {
			mAgreementCustomerNameText.setText(customerTemp.getCustomername());
		} else {
			mAgreementCustomerNameText.setText("");
		}

		if (!TextUtils.isEmpty(mAgreement.getMnemoniccode())) {
			mAgreementRmemberNumText.setText(mAgreement.getMnemoniccode());
		} else {
			mAgreementRmemberNumText.setText("");
		}

		if (!TextUtils.isEmpty(mAgreement.getMnemoniccode())) {
			mAgreementRmemberNumText.setText(mAgreement.getMnemoniccode());
		} else {
			mAgreementRmemberNumText.setText("");
		}

		int productNum = 0;

		// A null product list leaves the shown products as they were, while the count text shows
		// 0.
		List<Product> products = mAgreement.getProductList();
		if (products != null) {
			mProductList.clear();
			mProductList.addAll(products);
			mCrmProductAdapter.notifyDataSetChanged();

			productNum = products.size();
		}

		// The count is placed into the crm_product_num_tip format string, so 3 products fill its
		// placeholder with "3".
		String productNumText = String.format(getResources().getString(
				R.string.crm_product_num_tip),
				new StringBuilder(String.valueOf(productNum)).toString());
		mAgreementProductNumText.setText(productNumText);

	}

	/**
	 * 初始化网络参数
	 */
	private void initParams() {
		// 跟进记录参数

		mAbRequestParams.put("agreementid", mAgreementID);

		// The identity list is loaded from the database once and cached on the application object
		// for later screens.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null) {
			// listid comes from the social entry and goes into all four param sets. listuserid
			// comes from the identity entry and goes into every set except mReturnMoneyParams.
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
				mRecordParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
				mDeleteRecordParams.put("listid",
						mQkyApplication.mIdentityList.getSocial().getListid());
				mReturnMoneyParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());

			}

			if (mQkyApplication.mIdentityList != null
					&& mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
				mRecordParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
				mDeleteRecordParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
		}

		mAbRequestParams.put("type", "6");

		// 跟进记录
		mRecordParams.put("activetype",
				getResources().getString(R.string.crm_record_agreement));

		// With a chance-id start, mAgreement is null here. GetAgreementDetailListener fills
		// customerid, chanceid, agreementid and typeid later.
		if (mAgreement != null) {
			mRecordParams.put("customerid", mAgreement.getCustomerid());
			mAbRequestParams.put("typeid", mAgreement.getSysid());
			mRecordParams.put("chanceid", mAgreement.getSalechanceid());
			mRecordParams.put("agreementid", mAgreement.getSysid());
		}

		mRecordParams.put("comefrom", "1");

		mReturnMoneyParams.put("desc", "0");
		mReturnMoneyParams.put("agreementid", mAgreementID);
		mReturnMoneyParams.put("pageSize", "0");

	}

	/**
	 * Request codes matched in onActivityResult. RETURN_MONEY comes from clickBackMoney and
	 * EDIT_AGREEMENT from clickTitleRight.
	 */
	private static final int LOCATION = 99;
	private static final int RETURN_MONEY = 1;
	private static final String TAG = "CrmAgreementDetailActivity";
	private static final int EDIT_AGREEMENT = 0;
	/**
	 * Filled from a LOCATION result. Zero latitude, zero longitude and an empty address together
	 * count as no location.
	 */
	private double mLat;
	private double mLon;
	private String mAddress;

	protected File tempFile;

	private String filePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_agreement_detail);

		// Injection must follow setContentView so the @ViewInject fields and @OnClick methods bind
		// to the inflated layout.
		ViewUtils.inject(this);
		mContext = this;

		// These must exist before initParams fills them and before any request listener uses them.
		mRecordParams = new AbRequestParams();
		mDeleteRecordParams = new AbRequestParams();
		mReturnMoneyParams = new AbRequestParams();

		/** 下拉刷新 */
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.refresh_view);
		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView()
				.setHeaderProgressBarDrawable(
						this.getResources().getDrawable(
								R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView()
				.setFooterProgressBarDrawable(
						this.getResources().getDrawable(
								R.drawable.progress_circular));

		/** 列表 */
		initList();
		mCrmMoneyRecordAdapter = new CrmMoneyRecordAdapter(mContext,
				R.layout.layout_crm_agreement_money_record_item,
				mMoneyRecordList);
		mBackMoneyListView.setAdapter(mCrmMoneyRecordAdapter);

		mCrmProductAdapter = new CrmProductAdapter(mContext,
				R.layout.layout_crm_product_item, mProductList);
		mProductListView.setAdapter(mCrmProductAdapter);

		mCrmRecordAdapter = new CrmRecordAdapter(mContext,
				R.layout.layout_crm_record_item, mCrmRecordList);
		// 删除
		mCrmRecordAdapter.setCommentClickListener(new OnDeleteListener() {

			@SuppressLint("InflateParams")
			@Override
			public void onDeleteClick(int position) {
				// 执行删除逻辑
				final CrmRecord item = mCrmRecordAdapter
						.getItem(position);

				// Only one pending position is stored, so the dialog opened last decides which row
				// DeleteRecordListener removes on success.
				deletePosition = position;

				LinearLayout contentView = (LinearLayout) LayoutInflater.from(
						mContext).inflate(R.layout.item_center_common_dialog,
						null);
				TextView title = (TextView) contentView
						.findViewById(R.id.title);
				// The view with id tvDialogCancel starts the delete, and the one with id
				// tvDialogOptionOne only closes the dialog.
				TextView confirmText = (TextView) contentView
						.findViewById(R.id.tvDialogCancel);
				TextView cancelText = (TextView) contentView
						.findViewById(R.id.tvDialogOptionOne);
				title.setText(R.string.other_comment_delete);
				final Dialog dialog = new Dialog(mContext,
						R.style.common_dialog_theme);
				dialog.show();
				// The content view is set on the window after show().
				dialog.getWindow().setContentView(contentView);

				confirmText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 发起请求
						mDeleteRecordParams.put("recordid", item.getSysid());
						mQkyApplication.mQkyHttpConfig.qkyDeleteRecord(
								mDeleteRecordParams,
								new DeleteRecordListener(mContext));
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
		});
		mRecordListView.setAdapter(mCrmRecordAdapter);

		/** 获取传值 */
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			// Read only when extras exist. A missing extra leaves mAgreement null.
			mAgreement = (CrmAgreement) intent.getExtras().get("agreement");
		}

		if (intent != null) {
			mAgreementID = intent.getStringExtra("agreementid");
			mChanceId = intent.getStringExtra("chanceid");
		}

		// An agreement extra's own sysid overrides the "agreementid" string extra.
		if (mAgreement != null) {
			mAgreementID = mAgreement.getSysid();
		}

		// With neither id there is nothing to load, so the screen closes. The return stops the
		// rest of onCreate from sending requests.
		if (TextUtils.isEmpty(mAgreementID) && TextUtils.isEmpty(mChanceId)) {
			finish();
			return;
		}

		/** 初始化界面 */
		initAgreementDetail();

		/** 初始化参数 */
		initParams();

		// Here the return-money request is left to GetAgreementDetailListener, which makes it once
		// through isFirst.
		if (!TextUtils.isEmpty(mChanceId)) {
			// 根据销售机会ID请求合同详情
			mAbRequestParams.put("chanceid", mChanceId);
			mQkyApplication.mQkyHttpConfig.qkyGetAgreementDetailByChanceId(
					mAbRequestParams, new GetAgreementDetailListener(mContext));
		} else {
			// 请求合同回款
			requestReturnMoney();
		}

		// Touching the record list hides the keyboard and the add menu. Returning false lets the
		// list still scroll and handle taps.
		mRecordListView.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				CommonUtils.hideSoftKeybord(CrmAgreementDetailActivity.this);
				mProcessContainerLayout.setVisibility(View.GONE);
				return false;
			}
		});

	}

	/**
	 * 请求回款
	 */
	final void requestReturnMoney() {
		mQkyApplication.mQkyHttpConfig.qkyGetReurnMoneyListByAgreement(
				mReturnMoneyParams, new getReturnMoneyListener(mContext));
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Snapshots the shown records into temp so the next page is appended to them. The page is
		// advanced before the request, and GetRecordListListener steps it back on failure, an
		// error code or an empty page.
		mTempCrmRecordList.clear();
		mTempCrmRecordList.addAll(mCrmRecordList);
		mCurrentPage++;
		mAbRequestParams.put("pageNum",
				new StringBuilder(String.valueOf(mCurrentPage)).toString());
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
				new GetRecordListListener(mContext));

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Starts again from page 1 with an empty temp list, so the response replaces the shown
		// records.
		mCurrentPage = 1;
		mTempCrmRecordList.clear();
		mAbRequestParams.put("pageNum", new StringBuilder(String
				.valueOf(mCurrentPage)).toString());
		mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
				new GetRecordListListener(mContext));
	}

	/**
	 * 临时图片文件名
	 */
	private String getPhotoFileName() {
		// The camera target, the crop save and the upload all use this one path.
		return "temp_image_user_head.jpg";
	}

	/**
	 * 截取之后的处理
	 */
	private void setPicToView(Intent picdata) {
		// The crop was started with return-data true, so the cropped bitmap arrives in the "data"
		// extra.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// 取得裁剪后的图片
			Bitmap photo = extras.getParcelable("data");

			// The bitmap is saved at quality 100 over the same temp path, and that path is then
			// uploaded.
			BitmapSaver.saveBmpToSd(
					AbFileUtil.getImageDownloadDir(mContext) + "/"
							+ getPhotoFileName(), photo, 100);
			// 图片保存路径
			filePath = AbFileUtil.getImageDownloadDir(mContext) + "/"
					+ getPhotoFileName();

			UploadManager manager = UploadManager.getInstance();

			// This activity receives the upload progress through initUpload and onUploadDone. The
			// file is sent under the field name "img".
			manager.setOnUploadProcessListener(this);

			manager.uploadFile(filePath, "img",
					"http://203.0.113.10:8889/manyresources", null);

		}
	}

	private void startPhotoZoom(Uri uri, int size) {
		// The crop is square (aspect 1:1) and outputs size×size pixels, 300 from both callers. Its
		// result comes back under request 1026.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1026);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics page end is paired with onPageStart in onResume, and the keyboard is
		// hidden as the screen leaves.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		CommonUtils.hideSoftKeybord(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		/** 如果合同Id不为空 刷新数据 */
		if (!TextUtils.isEmpty(mAgreementID)) {
			mQkyApplication.mQkyHttpConfig.qkyGetAgreementDetail(
					mAbRequestParams, new GetAgreementDetailListener(mContext));
		}
	}

	@Override
	public void initUpload(int totalSize) {
		// Upload events go to handler as messages, and handler does all the dialog and request
		// work.
		Message msg = Message.obtain();
		msg.what = 103;
		msg.arg1 = totalSize;
		handler.sendMessage(msg);
	}

	@Override
	public void onUploadProcess(int currentSize) {

	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		// Response code 1 becomes message 102 with the response body. Any other code becomes 101,
		// which shows a failure toast.
		switch (responseCode) {
		case 1:
			msg.what = 102;
			msg.arg1 = responseCode;
			msg.obj = message;

			handler.sendMessage(msg);
			break;
		default:
			msg.what = 101;
			msg.arg1 = responseCode;
			msg.obj = message;

			handler.sendMessage(msg);
			break;
		}

	}

	/**
	 * Replaces the whole return-money list with the response's "list" array. Code "0" shows the
	 * server msg, and any other code changes nothing.
	 */
	class getReturnMoneyListener extends BaseListener {

		public getReturnMoneyListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取记录列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// The previous parse is cleared first. If "list" is missing, that emptied list stays,
			// and the display ends up empty.
			if (mServerMoneyRecordList != null) {
				mServerMoneyRecordList.clear();
			}
			JSONObject object = JSON.parseObject(content);
			if (object != null) {
				String code = object.getString("code");
				if ("0".equals(code)) {
					AbToastUtil.showToast(mContext,
							object.getString("msg"));
				} else if ("1".equals(code)) {
					JSONArray jsonArray = object.getJSONArray("list");
					if (jsonArray != null) {
						mServerMoneyRecordList = JSON.parseArray(
								jsonArray.toString(), MoneyRecord.class);
					}

					mTempMoneyRecordList.clear();

					if (mServerMoneyRecordList != null
							&& mServerMoneyRecordList.size() > 0) {
						mTempMoneyRecordList.addAll(mServerMoneyRecordList);
					}
					mMoneyRecordList.clear();
					mMoneyRecordList.addAll(mTempMoneyRecordList);
					mCrmMoneyRecordAdapter.notifyDataSetChanged();

				}
			}
		}

	}

	/**
	 * Loads one page of follow-up records. It appends or replaces depending on mCurrentPage and
	 * keeps the empty-state text in step.
	 */
	class GetRecordListListener extends BaseListener {

		public GetRecordListListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// On failure the empty-state text stays tappable so the user can retry. The page
			// advanced in onFooterLoad is rolled back.
			if (mCrmRecordList.size() > 0) {
				mNullDataView.setVisibility(View.GONE);
			} else {
				mNullDataView.setVisibility(View.VISIBLE);
				mNullDataView.setEnabled(true);
				mNullDataView.setText(getResources().getString(
						R.string.agreement_null_data));
			}
			mCurrentPage--;
			AbLogUtil.i(mContext, "获取记录列表失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {
			// Stops both spinners and keeps the page at least 1. For example, a failed refresh at
			// page 1 drops it to 0, and this resets it to 1.
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			if (mCurrentPage <= 0) {
				mCurrentPage = 1;
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			if (mServerCrmRecordList != null) {
				mServerCrmRecordList.clear();
			}
			JSONObject object = JSON.parseObject(content);
			if (object != null) {
				String code = object.getString("code");
				if ("0".equals(code)) {
					AbToastUtil.showToast(mContext,
							object.getString("msg"));
					// An error code rolls back the page that was advanced for this request.
					mCurrentPage--;
				} else if ("1".equals(code)) {
					JSONArray jsonArray = object.getJSONArray("recordsList");
					if (jsonArray != null) {
						mServerCrmRecordList = JSON.parseArray(
								jsonArray.toString(), CrmRecord.class);
					}
					// Page 1 replaces all records, while later pages append to the snapshot taken
					// in onFooterLoad.
					if (mCurrentPage == 1) {
						mTempCrmRecordList.clear();
					}
					if (mServerCrmRecordList != null) {
						if (mServerCrmRecordList.size() > 0) {
							mTempCrmRecordList.addAll(mServerCrmRecordList);
						} else {
							// An empty or missing page is not counted. If page 3 comes back empty,
							// mCurrentPage returns to 2 and the next pull asks for page 3 again.
							mCurrentPage--;
						}
					} else {
						mCurrentPage--;
					}

					mCrmRecordList.clear();
					mCrmRecordList.addAll(mTempCrmRecordList);
					mCrmRecordAdapter.notifyDataSetChanged();
					// After a record is added, the list scrolls back to its first row once, and
					// the flag is reset.
					if (isAddRecord) {
						mRecordListView.smoothScrollToPosition(0);
						isAddRecord = false;
					}

					// The empty state after a successful load is disabled, so tapping it does not
					// retry, unlike after a failure.
					if (mCrmRecordList.size() > 0) {
						mNullDataView.setVisibility(View.GONE);
					} else {
						mNullDataView.setVisibility(View.VISIBLE);
						mNullDataView.setEnabled(false);
						mNullDataView.setText(getResources().getString(
								R.string.null_data));
					}
				}
			}
		}

	}

	/** 待删除记录的位置 */
	public int deletePosition = -1;

	/**
	 * Set when a record is added successfully, and read by the next successful record-list load.
	 */
	public boolean isAddRecord = false;

	/**
	 * Removes the row at deletePosition once the server confirms the delete, showing the shared
	 * progress dialog meanwhile.
	 */
	class DeleteRecordListener extends BaseListener {

		public DeleteRecordListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						getResources().getString(R.string.hints_wait_tip));
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject object = JSON.parseObject(content);
			String code = object.getString("code");
			if ("1".equals(code)) {
				// Removes by index, so this relies on the list not having changed since the delete
				// dialog was opened.
				if (deletePosition != -1) {
					mCrmRecordList.remove(deletePosition);
				}

				mCrmRecordAdapter.notifyDataSetChanged();
				if (mCrmRecordList.size() > 0) {
					mNullDataView.setVisibility(View.GONE);
				} else {
					mNullDataView.setVisibility(View.VISIBLE);
					mNullDataView.setEnabled(false);
					mNullDataView.setText(getResources().getString(
							R.string.null_data));
				}

			} else {
				AbToastUtil.showToast(mContext, object.getString("msg"));
			}

			AbLogUtil.i(mContext, object.toString());
		}

	}

	/**
	 * Handles both the chance-id request and the agreement-id request from onResume, and keeps the
	 * activity's ids and params in step with the returned agreement.
	 */
	class GetAgreementDetailListener extends BaseListener {

		/** 合同详情 */
		private CrmAgreement mAgreementDetail;

		public GetAgreementDetailListener(Context context) {
			super(context);

		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "获取合同详情失败");
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						getResources().getString(R.string.loading));
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject object = JSON.parseObject(content);
			if (object != null) {
				String code = object.getString("code");
				if ("0".equals(code)) {
					AbToastUtil.showToast(mContext,
							object.getString("msg"));
				} else if ("1".equals(code)) {
					mAgreementDetail = JSON.parseObject(
							object.getString("agreement"), CrmAgreement.class);

					if (mAgreementDetail != null) {
						// Every later request uses the server's copy and its sysid, so both the
						// listing and the return-money params are updated before anything is sent.
						mAgreement = mAgreementDetail;
						mAgreementID = mAgreement.getSysid();
						mAbRequestParams.put("agreementid",
								mAgreementID);
						mReturnMoneyParams.put("agreementid",
								mAgreementID);
						// Only a chance-id start requests return money here, and isFirst limits
						// that to the first detail response.
						if (isFirst && !TextUtils.isEmpty(mChanceId)) {
							requestReturnMoney();
							isFirst = false;
						}

						/** 初始化界面 */
						initAgreementDetail();
						mAbRequestParams.put("typeid",
								mAgreement.getSysid());
						// The header refresh reloads page 1 of the records for this agreement's
						// typeid.
						mAbPullToRefreshView.headerRefreshing();
						mRecordParams.put("customerid",
								mAgreement.getCustomerid());
						mRecordParams.put("chanceid",
								mAgreement.getSalechanceid());
						mRecordParams.put("agreementid", mAgreementID);

					}

				}
			}
		}

	}

	/**
	 * Cleared after the single deferred return-money request for a chance-id start.
	 */
	boolean isFirst = true;

	/** 添加跟进记录 */
	class AddRecordHttpResponseListener extends BaseListener {

		public AddRecordHttpResponseListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext,
						getResources().getString(R.string.hints_wait_tip));
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);

		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject object = JSON.parseObject(content);
			if (object != null) {
				String code = object.getString("code");
				if ("0".equals(code)) {
					AbToastUtil.showToast(mContext,
							object.getString("msg"));
				} else if ("1".equals(code)) {
					// Clears the input and flags the next successful record-list load to scroll to
					// the first row.
					mRecordInputText.getText().clear();
					isAddRecord = true;
					// 刷新记录列表
					mAbPullToRefreshView.headerRefreshing();
				}

			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A gallery pick is cropped whenever data is present, without checking resultCode.
		case 1025:
			if (data != null) {
				startPhotoZoom(data.getData(), 300);
			}
			break;
		// 如果是调用相机拍照时
		case 1024:
			// The camera returns no data here, so the crop uses the file it was told to write.
			if (resultCode == RESULT_OK) {
				startPhotoZoom(Uri.fromFile(tempFile), 300);
			}
			break;
		// 裁剪结果
		case 1026:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					setPicToView(data);
				}
			}
			break;
		case LOCATION:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					mLat = data.getDoubleExtra("lat", 0);
					mLon = data.getDoubleExtra("lon", 0);
					mAddress = data.getStringExtra("address");
				}
				// A location result counts only if it has non-zero coordinates or a non-empty
				// address. Otherwise a toast is shown and nothing is sent.
				if (mLat == 0 && mLon == 0 && TextUtils.isEmpty(mAddress)) {
					AbToastUtil.showToast(mContext, 2131166370);
				} else {
					mRecordParams.remove("urljson");
					mRecordParams.remove("crmtext");
					mRecordParams.put("recordid", "0");
					mRecordParams.put("latitude", new StringBuilder(
							String.valueOf(mLat)).toString());
					mRecordParams.put("longitude", new StringBuilder(
							String.valueOf(mLon)).toString());
					mRecordParams.put("location", mAddress);
					mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(
							mRecordParams,
							new AddRecordHttpResponseListener(mContext));
				}
			}
			// falls through: the return money list is refreshed as well
		case RETURN_MONEY:
			if (resultCode == RESULT_OK) {
				requestReturnMoney();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	public void editClick(View v) {

		// Only closes the add menu. It never opens it.
		if (mProcessContainerLayout.getVisibility() == View.VISIBLE) {
			mProcessContainerLayout.setVisibility(View.GONE);
		}

	}

}
