/*
 * Shows one plan passed in the moneyplan extra and lets the user toggle its reminder, open it for
 * editing in ReturnPlanCreateActivity, or delete it from a popup menu. onCreate reads the extras
 * and draws the plan with initViews. Outside create mode it also fills the shared mAbRequestParams
 * through initParams, whose mSysid decides whether the menu is shown. mMoneyPlan is the only
 * source initViews reads; the listeners in this package and onActivityResult replace it and call
 * initViews again. mDialog is progress state that the delete and detail listeners create and
 * dismiss.
 */
package com.talnevel.app.qky.app.modules.newcrm.returnplan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.calendar.CalendarRemark;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.modules.common.adapter.RightPopwindowAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Detail screen for one return plan (a CalendarRemark). With isFromCreateAgreement set, edits and
 * deletes are only broadcast back as "com.talnevel.app.qky.EDIT_PLAN" with the plan and its position;
 * otherwise they go to the server.
 */
public class ReturnPlanDetailActivity extends BaseActivity {

	/**
	 * Bound to l_back; clickback further down does the same for m_left_layout.
	 */
	@OnClick(R.id.l_back)
	private void clickBack(View view) {
		finish();
	}

	private static final String TAG = "ReturnPlanDetailActivity";
	// 通知提醒的几种情况
	private static final int NOTICE_TIME = 0;

	@ViewInject(R.id.m_title_layout)
	private LinearLayout mTitleLayout;

	@ViewInject(R.id.l_title_right)
	private LinearLayout mTitleRightlayout;
	/**
	 * EDIT_PLAN and DELETE_PLAN are the values initMap stores per menu label. They must stay equal
	 * to EDIT and DELETE, because onItemClick unboxes them and switches on those int cases.
	 */
	private static final Integer EDIT_PLAN = 0;
	private static final Integer DELETE_PLAN = 1;
	/**
	 * EDIT is also the request code for the edit screen, which onActivityResult matches.
	 */
	protected static final int EDIT = 0;
	protected static final int DELETE = 1;

	@ViewInject(R.id.m_customer_name_text)
	private TextView mCustomertNameText;

	String mCustomerName;
	/**
	 * Set only in initParams from the current identity. It stays null in create mode and when no
	 * identity is found.
	 */
	private String mSysid;

	@ViewInject(R.id.m_agreement_name_text)
	private TextView mAgreementNameText;

	/**
	 * Overwritten in onCreate by the agreement's theme whenever an agreement extra is present.
	 */
	String mAgreementName;

	// theme
	@ViewInject(R.id.m_theme_label)
	private TextView mThemeLabel;

	@ViewInject(R.id.m_theme_text)
	private TextView mThemeText;

	@ViewInject(R.id.m_theme_image)
	private TextView mMoneyImage;

	@ViewInject(R.id.m_theme_clear)
	private ImageView mThemeClear;

	// money
	@ViewInject(R.id.m_money_label)
	private TextView mMoneyLabel;

	@ViewInject(R.id.m_money_text)
	private TextView mMoneyText;

	@ViewInject(R.id.m_money_clear)
	private ImageView mMoneyClear;

	// Notice time
	@ViewInject(R.id.m_notice_date_layout)
	private LinearLayout mNoticeDateLayout;

	@ViewInject(R.id.m_notice_date_label)
	private TextView mNoticeDateLabel;

	@ViewInject(R.id.m_notice_date_text)
	private TextView mNoticeDateText;

	// 是否通知
	@ViewInject(R.id.m_isNotice_image)
	private ImageView mIsNoticeImage;

	// 备注
	@ViewInject(R.id.m_remark_label)
	private TextView mRemarkLabel;

	@ViewInject(R.id.m_remark_text)
	private TextView mRemarkText;

	@ViewInject(R.id.m_remark_clear)
	private ImageView mRemarkClear;

	/**
	 * isNotice and mIsNotice move together. A mIsNotice of -1 means isNotice is false and the
	 * notice date is drawn grey; any other value, 0 when toggled here, means true.
	 */
	private boolean isNotice = false;
	private String mIsNotice = "-1";

	/**
	 * Taken from the isFromCreate extra. It picks the broadcast path or the server path for the
	 * toggle and for delete, and is passed on to the edit screen.
	 */
	boolean isFromCreateAgreement = false;

	Context mContext;
	/**
	 * Shared with DeletePlanListener and GetBackMoneyDetailListener, which create it lazily;
	 * AddorUpdateCalendrLinsener keeps its own.
	 */
	Dialog mDialog;

	CalendarRemark mMoneyPlan;
	CrmAgreement mAgreement;

	/**
	 * Maps each menu label to its action; initMap must run before the menu is clicked.
	 */
	HashMap<String, Integer> map;
	private List<String> mRightList;

	RightPopwindowAdapter mRightPopwindowAdapter;
	private PopupWindow mPopWindow;
	/**
	 * The position extra, -1 when absent, sent back unchanged in every broadcast and to the edit
	 * screen.
	 */
	int mSelectPos = -1;

	/**
	 * 是否设置提醒
	 */
	@OnClick(R.id.m_isNotice_image)
	private void clickIsNotice(View view) {

		// Create mode: flip the state, recolour at once, write the new alerttype into the plan and
		// broadcast it, with no server call.
		if (isFromCreateAgreement) {
			if (isNotice) {
				mIsNoticeImage.setImageResource(R.drawable.common_btn_on);
				mIsNotice = "-1";
				mNoticeDateLabel.setTextColor(getResources().getColor(
						R.color.grey));
				mNoticeDateText.setTextColor(getResources().getColor(
						R.color.grey));

			} else {
				mIsNoticeImage.setImageResource(R.drawable.common_btn_off);
				mIsNotice = "0";
				mNoticeDateLabel.setTextColor(getResources().getColor(
						R.color.black));
				mNoticeDateText.setTextColor(getResources().getColor(
						R.color.common_text_color));

			}
			isNotice = !isNotice;
			mMoneyPlan.setAlerttype(mIsNotice);

			Intent intent = new Intent(
					"com.talnevel.app.qky.EDIT_PLAN");
			intent.putExtra("moneyplan", mMoneyPlan);
			intent.putExtra("intent_edit_plan", true);
			intent.putExtra("position", mSelectPos);
			sendBroadcast(intent);
		} else {
			// A plan without a dutytime ignores the toggle entirely. A null plan does not stop
			// here.
			if (mMoneyPlan != null
					&& TextUtils.isEmpty(mMoneyPlan.getDutytime())) {
				return;

			}
			// Only the flags change here. The views are redrawn later by
			// AddorUpdateCalendrLinsener through initViews when the server returns the plan.
			if (isNotice) {
				mIsNotice = "-1";
			} else {
				mIsNotice = "0";
			}
			isNotice = !isNotice;

			if (mMoneyPlan != null) {

				// These are added to mAbRequestParams, which already holds what initParams put in
				// (listid, listuserid, dutyid).
				mAbRequestParams.put("dutyid", mMoneyPlan.getSysid());
				mAbRequestParams.put("dutydesc", mMoneyPlan.getDutydesc());
				mAbRequestParams.put("duty_title", mMoneyPlan.getDuty_title());
				mAbRequestParams.put("extradata", mMoneyPlan.getExtradata());
				if (!TextUtils.isEmpty(mMoneyPlan.getStarttime())) {

					mAbRequestParams.put("starttime", mMoneyPlan.getStarttime());
				}
				if (!TextUtils.isEmpty(mMoneyPlan.getDutytime())) {

					mAbRequestParams.put("dutytime", mMoneyPlan.getDutytime());
				}

			}

			mAbRequestParams.put("repeat", "0");
			mAbRequestParams.put("alerttype", mIsNotice);
			mAbRequestParams.put("type", "4");
			mAbRequestParams.put("comfrom", "1");
			// Without an agreement, no request is sent and a toast is shown instead.
			if (mAgreement != null) {

				mAbRequestParams.put("customerid", mAgreement.getCustomerid());
				mAbRequestParams.put("typeid", mAgreement.getSysid());

				mQkyApplication.mQkyHttpConfig.qkyAddorUpdateCalendar(
						mAbRequestParams, new AddorUpdateCalendrLinsener(this,
								mContext));
			} else {
				AbToastUtil.showToast(mContext, "数据异常，请退出后重试");
			}
		}
	}

	/**
	 * 右上角菜单：编辑、删除
	 * 
	 * @param view
	 */
	@OnClick(R.id.l_title_right)
	private void clickTitleRight(View view) {
		// The two labels are re-added on every open in a fixed order, edit then delete. The
		// adapter is built only on the first open and is invalidated on later ones.
		if (mRightList == null) {
			mRightList = new ArrayList<String>();
		} else {
			mRightList.clear();
		}
		mRightList.add(getResources().getString(R.string.mine_alter_plan));
		mRightList.add(getResources().getString(R.string.select_pop_delete));
		View mPopView = View.inflate(mContext,
				R.layout.plan_edit_popupwindow_layout, null);
		ListView mListView = (ListView) mPopView
				.findViewById(R.id.m_rightpopListView);
		if (mRightPopwindowAdapter == null) {
			mRightPopwindowAdapter = new RightPopwindowAdapter(mContext,
					R.layout.item_mine_reimbursement, mRightList);
		}
		mListView.setAdapter(mRightPopwindowAdapter);
		mRightPopwindowAdapter.notifyDataSetInvalidated();
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@SuppressLint("InflateParams")
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// An unknown label gives -1, which reaches default and only closes the
						// popup.
						String item = mRightPopwindowAdapter.getItem(position);
						int state;
						if (map.containsKey(item)) {
							state = map.get(item);
						} else {
							state = -1;
						}
						switch (state) {
						// Edit starts ReturnPlanCreateActivity with request code EDIT, so the
						// edited plan comes back through onActivityResult.
						case EDIT:
							Intent intent = new Intent(mContext,
									ReturnPlanCreateActivity.class);
							intent.putExtra("isEdit", true);
							intent.putExtra("moneyplan", mMoneyPlan);
							intent.putExtra("position", mSelectPos);
							intent.putExtra("customername", mCustomerName);
							if (mAgreement != null) {
								intent.putExtra("agreement", mAgreement);
							}
							intent.putExtra("agreementname", mAgreementName);
							intent.putExtra("isFromCreate", isFromCreateAgreement);
							startActivityForResult(intent, EDIT);
							break;
						// Delete asks for confirmation in a dialog. The dialog is shown before its
						// content view is set.
						case DELETE:
							final LinearLayout layout = (LinearLayout) LayoutInflater
									.from(mContext).inflate(
											R.layout.dialog_agreement_layout,
											null);
							final TextView theme = (TextView) layout
									.findViewById(R.id.m_title);
							TextView delete = (TextView) layout
									.findViewById(R.id.m_confirm);
							TextView cancel = (TextView) layout
									.findViewById(R.id.m_cancel);
							theme.setText(R.string.is_sure_delete);
							final Dialog dialog = new Dialog(mContext,
									R.style.agreement_dialog);
							dialog.show();
							dialog.getWindow().setContentView(layout);
							// 删除
							delete.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									// Create mode broadcasts intent_delete_plan and finishes at
									// once. Otherwise only dutyid is sent, and DeletePlanListener
									// finishes the screen on success.
									if (isFromCreateAgreement) {
										Intent intent = new Intent(
												"com.talnevel.app.qky.EDIT_PLAN");
										intent.putExtra("moneyplan", mMoneyPlan);
										intent.putExtra("intent_delete_plan",
												true);
										intent.putExtra("position", mSelectPos);
										sendBroadcast(intent);
										finish();
									} else {
										mAbRequestParams.put("dutyid",
												mMoneyPlan.getSysid());
										mQkyApplication.mQkyHttpConfig
												.qkyDeleteCalendar(
														mAbRequestParams,
														new DeletePlanListener(
																ReturnPlanDetailActivity.this,
																mContext));
									}
								}
							});
							cancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							break;
						default:
							break;
						}
						// Runs after every choice, so the popup closes before the edit screen or
						// the confirm dialog takes over.
						dimissPopupWindow();
					}
				});
		// The popup is its measured content width plus 30dp, with its right edge 10 px inside the
		// title bar. For example, a title width of 1080, a content width of 300 and dip2px(30) of
		// 90 give fullWidth 390 and x = 1080 - 390 - 10 = 680.
		AbViewUtil.measureView(mPopView);
		int fullWidth = mPopView.getMeasuredWidth();
		fullWidth += DensityUtil.dip2px(mContext, 30);
		mPopWindow = new PopupWindow(mPopView, fullWidth,
				WindowManager.LayoutParams.WRAP_CONTENT);
		int x = mTitleLayout.getMeasuredWidth() - fullWidth;
		// A negative y offset pulls the popup up over the bottom of the title layout.
		int y = -DensityUtil.dip2px(mContext, 12);
		x -= 10;
		mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.common_popup_shape));
		// 设置好参数之后再show
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAsDropDown(mTitleLayout, x, y);
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	@OnClick(R.id.m_left_layout)
	private void clickback(View view) {
		finish();
	}

	/**
	 * Keys are built from the same string resources as the menu labels, so lookups by the
	 * displayed item text match.
	 */
	private void initMap() {
		map = new HashMap<String, Integer>();
		map.put(getResources().getString(R.string.mine_alter_plan), EDIT_PLAN);
		map.put(getResources().getString(R.string.select_pop_delete),
				DELETE_PLAN);
	}

	/**
	 * 请求参数
	 */
	private void initParams() {
		// The identity list is read from the database only when the application has none cached,
		// and the result is cached there.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		// listid and listuserid are added only when those parts exist; otherwise mSysid stays null
		// and the menu stays hidden.
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mSysid = mQkyApplication.mIdentityList.getIdentity().getSysid();
				mAbRequestParams.put("listuserid", mSysid);
			}
		}
		// Without a plan there is nothing to show or request, so the screen closes.
		if (mMoneyPlan != null) {
			mAbRequestParams.put("dutyid", mMoneyPlan.getSysid());
		} else {
			finish();
		}

	}

	/**
	 * 填充数据视图
	 */
	final void initViews() {
		// Package-private so the listeners can call it. With no plan it returns and leaves the
		// previous text in place.
		if (mMoneyPlan == null) {
			return;
		}
		if (!TextUtils.isEmpty(mCustomerName)) {
			mCustomertNameText.setText(mCustomerName);
		}
		if (!TextUtils.isEmpty(mAgreementName)) {
			mAgreementNameText.setText(mAgreementName);
		}
		String theme = mMoneyPlan.getDuty_title();
		if (!TextUtils.isEmpty(theme)) {
			mThemeText.setText(theme);
		} else {
			mThemeText.setText("");
		}

		String moneyText = mMoneyPlan.getExtradata();
		// Extradata is passed to formatMoneyWithDot without an empty check, and the result is
		// prefixed with the yuan sign.
		mMoneyText.setText("¥ " + QkyCommonUtils.formatMoneyWithDot(moneyText));
		// 是否显示通知相关
		String alertype = mMoneyPlan.getAlerttype();
		if (!TextUtils.isEmpty(alertype)) {
			mIsNotice = alertype;
		} else {
			mIsNotice = "-1";
		}
		// An empty alerttype was turned into -1 above, so it also lands in the off state here.
		if ("-1".equals(mIsNotice)) {
			isNotice = false;
			mIsNoticeImage.setImageResource(R.drawable.common_btn_on);
			mNoticeDateLabel.setTextColor(getResources().getColor(R.color.grey));
			mNoticeDateText.setTextColor(getResources().getColor(R.color.grey));
		} else {
			isNotice = true;
			mIsNoticeImage.setImageResource(R.drawable.common_btn_off);
			mNoticeDateLabel.setTextColor(getResources().getColor(R.color.black));
			mNoticeDateText.setTextColor(getResources().getColor(
					R.color.common_text_color));
		}

		// 通知时间
		String noticeDate = mMoneyPlan.getDutytime();
		if (!TextUtils.isEmpty(noticeDate)) {
			mNoticeDateText.setText(DateUtils.newFormatDate(noticeDate));
		} else {
			mNoticeDateText.setText("");
		}
		String remark = mMoneyPlan.getDutydesc();
		if (!TextUtils.isEmpty(remark)) {
			mRemarkText.setText(remark);
		} else {
			mRemarkText.setText("");
		}

	}

	/**
	 * 请求详情
	 */
	private void requestDetail() {
		// Uses whatever mAbRequestParams holds at the time; the reply goes to
		// GetBackMoneyDetailListener.
		mQkyApplication.mQkyHttpConfig.qkyGetBackMoneyDetail(mAbRequestParams,
				new GetBackMoneyDetailListener(this, mContext));
	}

	/**
	 * Clears the reference after dismissing; clickTitleRight builds a fresh PopupWindow on every
	 * open.
	 */
	protected void dimissPopupWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
		}
	}

	/**
	 * Only an EDIT result with RESULT_OK and a non-null moneyplan extra replaces the plan. The
	 * EDIT case falls through into default, which only breaks.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case EDIT:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					CalendarRemark plan = (CalendarRemark) data.getExtras()
							.get("moneyplan");
					if (plan != null) {
						mMoneyPlan = plan;
						initViews();
					}
				}
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_plan_detail_layout);
		// Injection must follow setContentView and come before initViews touches any view field.
		ViewUtils.inject(this);
		mContext = this;
		// Built before the menu can be opened.
		initMap();
		Intent intent = getIntent();
		if (intent != null) {
			isFromCreateAgreement = intent.getBooleanExtra("isFromCreate", false);
			mSelectPos = intent.getIntExtra("position", -1);
			mCustomerName = intent.getStringExtra("customername");
			mAgreementName = intent.getStringExtra("agreementname");
			if (intent.getExtras() != null) {
				// Missing extras come back as null, and initViews then returns early.
				mMoneyPlan = (CalendarRemark) intent.getExtras().get("moneyplan");
				mAgreement = (CrmAgreement) intent.getExtras().get("agreement");
				if (mAgreement != null) {
					mAgreementName = mAgreement.getTheme();
				}
			}

		}
		// Create mode always shows the menu and builds no request params. Otherwise initParams may
		// finish the screen, and the menu appears only when the plan's ids equals the current
		// user's sysid.
		if (isFromCreateAgreement) {
			initViews();
			mTitleRightlayout.setVisibility(View.VISIBLE);
		} else {
			initViews();
			initParams();

			if (mMoneyPlan != null && mMoneyPlan.getIds() != null
					&& mMoneyPlan.getIds().equals(mSysid)) {
				mTitleRightlayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		/** 页面结束 */
		MobclickAgent.onPageEnd(TAG);
		/** 退出或离线统计时，需要调用该方法 */
		MobclickAgent.onPause(this);
	}

	/**
	 * Pairs with onPause, so analytics time the page under TAG while it is visible.
	 */
	protected void onResume() {
		super.onResume();
		/** 页面开始 */
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
}
