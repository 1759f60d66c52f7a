/*
 * Shows a customer's follow-up records inside the customer detail screen and lets the user page
 * through them, add records as text, a cropped photo or a picked location, delete records, and
 * change the sales stage of the customer's current chance. All requests go through the
 * application's HTTP config with parameter objects that are built once in onCreate and then edited
 * before each call. Each request has a BaseListener subclass that handles its result, and these
 * listeners share one progress dialog. A photo record follows a chain of activity results (pick or
 * capture, crop, save, upload). The upload callbacks go through the handler, which then sends the
 * add-record request. Each successful change reloads page 1 through a header refresh, and the
 * listeners copy the result into the list that backs the adapter.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.fragment.BaseFragment;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.crm.CrmChance;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.multimedia.ImageUpload;
import com.talnevel.app.qky.app.model.newcrm.ChanceStage;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementCreateActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.activity.CrmChanceDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.adapter.ChanceStatePopwindowApater;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmAddApplyActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmAddNoticeActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmCustomerCreateRequestActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.adapter.CrmCustomerRecordAdapter;
import com.talnevel.app.qky.app.modules.newcrm.customer.adapter.CrmCustomerRecordAdapter.OnDeleteListener;
import com.talnevel.app.qky.app.modules.office.sign.activity.SignReportPlaceActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.talnevel.app.util.BitmapSaver;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the pull-to-refresh callbacks for paging, UploadListener for the photo upload, and
 * OnClickListener for the add-chance header button.
 */
public class CrmCustomerDetailRecordFragment extends BaseFragment implements OnFooterLoadListener,
		OnHeaderRefreshListener, UploadListener, OnClickListener {

	/**
	 * Used both as the fragment name and as the analytics page key in onResume and onPause.
	 */
	public static final String TAG = "CrmCustomerDetailRecordFragment";

	/**
	 * 所属的客户详情页
	 */
	CrmNewCustomerDetailActivity mActivity;
	/**
	 * Header button found in onCreateView; its click reaches onClick below, which opens the
	 * request creation screen.
	 */
	private LinearLayout mAddChanceLayout;
	/**
	 * Shown and hidden only through showNochanceView and hideNochanceView.
	 */
	private LinearLayout mNoChanceHeaderLayout;
	/**
	 * 是否创建合同
	 */
	boolean isCreateAgreement = true;

	/**
	 * Calling headerRefreshing() on this view triggers onHeaderRefresh, which is how resume,
	 * retry, and every successful change reload page 1.
	 */
	AbPullToRefreshView mAbPullToRefreshView = null;
	/**
	 * Handler约定值
	 */
	protected static final int SHOW_PROCESS_LAYOUT = 1;
	/**
	 * 选择签到地点的请求码
	 */
	private static final int LOCATION = 99;

	/**
	 * Query for the record list: listid and listuserid from initParams, type "1" with typeid set
	 * to the customer id, and pageNum, which is rewritten before every fetch.
	 */
	public AbRequestParams mAbRequestParams;

	/**
	 * Shared by the stage list fetch and the stage change. The salestage, chanceid and customerid
	 * keys are written when a popup item is clicked, and the confirm dialogs later send whatever
	 * that click left here.
	 */
	AbRequestParams mStateParams;

	/**
	 * One parameter set is reused for every add. Each add path removes the keys that belong to the
	 * other record kinds (urljson, crmtext, location fields) before it puts its own, so values
	 * from an earlier add are not sent again.
	 */
	AbRequestParams mRecordParams;

	/**
	 * recordid is overwritten for each delete; listid and listuserid stay from initParams.
	 */
	AbRequestParams mDeleteRecordParams;

	/**
	 * Collects every page loaded so far. It is cleared on a header refresh and again when page 1
	 * succeeds, and filled from the shown list before a footer load.
	 */
	List<CrmRecord> mTempCrmRecordList;
	/**
	 * The list the adapter holds. It is cleared and refilled in place after each load, so the
	 * adapter's reference stays valid.
	 */
	List<CrmRecord> mCrmRecordList;
	/**
	 * The last page parsed from the server; null until the first successful parse.
	 */
	List<CrmRecord> mServerCrmRecordList;
	/**
	 * Created in onActivityCreated over mCrmRecordList.
	 */
	CrmCustomerRecordAdapter mCrmRecordAdapter;

	/**
	 * Text shown when the list is empty. What a click on it does depends on NodataType.
	 */
	@ViewInject(R.id.crm_customer_detail_record_nodate)
	TextView mNullDataView;
	/**
	 * Tapping it toggles mProcessContainerLayout through clickAdd.
	 */
	@ViewInject(R.id.crm_customer_detail_comment_ll_add)
	private LinearLayout mAddLayout;
	/**
	 * Panel of extra input actions. It is shown through the handler after a delay, and hidden on
	 * list touch, before the popup, and in editClick.
	 */
	@ViewInject(R.id.crm_customer_detail_process_change_ll)
	LinearLayout mProcessContainerLayout;
	/**
	 * Tapping it opens the stage popup; it is also the anchor the popup is placed against.
	 */
	@ViewInject(R.id.crm_customer_detail_record_process_state)
	private LinearLayout mChanceStateLayout;
	@ViewInject(R.id.crm_customer_detail_record_change_state_text)
	private TextView mChanceStateText;

	/**
	 * Field set by ViewUtils.inject in onViewCreated, so it is null before that point.
	 */
	@ViewInject(R.id.crm_customer_detail_comment_list_lv)
	ListView mRecordListView;

	@ViewInject(R.id.crm_customer_detail_comment_ll_ll)
	LinearLayout mCommentLayout;

	/**
	 * Text source for clickSend, and the target for the forced soft keyboard in inputRecord.
	 */
	@ViewInject(R.id.crm_customer_detail_comment_input_et)
	EditText mRecordInputText;

	/**
	 * Reloaded from the host activity right before each use instead of being kept current.
	 */
	Customer mCustomer;
	/**
	 * Taken from mCustomer each time mCustomer is reloaded.
	 */
	private CrmChance mChance;

	/**
	 * The last stage list parsed by GetDicListlistener; it stays as it was when a response has no
	 * "list".
	 */
	public List<ChanceStage> mServerDicList;
	/**
	 * 数据字典（状态）列表
	 */
	public List<ChanceStage> mDicList;

	/**
	 * Created once, on the first popup, over mDicList. Later refills of mDicList in place show up
	 * without a new adapter.
	 */
	ChanceStatePopwindowApater mChanceStatePopwindowApater;
	/**
	 * A new popup is built on each open; dimissPopupWindow clears this field after dismissing.
	 */
	PopupWindow mPopWindow;

	/**
	 * Set to NODATA or LOADFAIL by GetRecordListListener and read by clickNoDate.
	 */
	public int NodataType;
	/**
	 * 无网络时候提示
	 */
	public static final int LOADFAIL = 1;
	/**
	 * 数据为空时候提示
	 */
	public static final int NODATA = 0;

	/**
	 * The host activity, cached in onCreate and used as the Context everywhere.
	 */
	Context mContext;
	/**
	 * Gives access to the HTTP config and the cached identity list.
	 */
	QKYApplication mQkyApplication;

	/**
	 * One progress dialog shared by the upload handler and every HTTP listener. It is created
	 * lazily, shown again if hidden, and dismissed in each onFinish.
	 */
	Dialog mDialog;

	/**
	 * The camera writes to this file. Both the photo and camera paths point it at the same fixed
	 * name in the image download directory.
	 */
	protected File tempFile;
	/**
	 * Latitude, longitude and address from the last location pick; they stay in place when a later
	 * result carries no intent.
	 */
	private double mLon;
	private double mLat;
	private String mAddress;

	/**
	 * Opens request creation for the host's customer and returns without opening when the host has
	 * no customer. The chance is passed only while its rate is neither "0" nor "100", the two
	 * closed cases named in the comment below. With no host activity, the screen opens with no
	 * extras.
	 */
	@OnClick(R.id.crm_customer_detail_title_request)
	private void clickRequest(View view) {
		Intent intent = new Intent(mContext, CrmCustomerCreateRequestActivity.class);
		if (mActivity != null) {
			Customer customer = this.mActivity.getmCustomer();
			if (customer == null) {
				return;
			}
			intent.putExtra("customerid", customer.getSysid());
			CrmChance chance = customer.getChance();
			if (chance != null) {
				// Empty branch: a closed chance is left out of the intent.
				if("0".equals(chance.getSalestagerate()) || "100".equals(chance.getSalestagerate())){
					// 赢单或者输单
				}else{
					intent.putExtra("chance", customer.getChance());
				}
			}
		}
		startActivity(intent);
	}

	/**
	 * Adds a text record. recordid "0" is used by every add path in this class.
	 */
	@OnClick(R.id.crm_customer_detail_comment_ll_send)
	private void clickSend(View view) {
		// Put before the empty check, so it is set even when the input is rejected.
		mRecordParams.put("recordid", "0");
		String content = mRecordInputText.getText().toString().trim();
		// Input is trimmed first, so text made only of spaces counts as empty and shows the toast.
		if (TextUtils.isEmpty(content)) {
			AbToastUtil.showToast(mContext, R.string.record_empty);
		} else {

			// Clears keys left behind by an earlier photo or location add, so a text record is not
			// sent with them.
			mRecordParams.remove("urljson");
			mRecordParams.remove("latitude");
			mRecordParams.remove("longitude");
			mRecordParams.remove("location");
			mRecordParams.put("crmtext", content);
			// Default type; setRecordTypeParams may replace it with the open chance's stage name.
			mRecordParams.put("activetype", getResources().getString(R.string.str_common_created_record));
			// chanceid is refreshed from the host before the type is chosen; both read the same
			// fresh customer.
			setChanceidParams();
			this.setRecordTypeParams();
			// On success, AddRecordHttpResponseListener clears the input and reloads the list.
			mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(mRecordParams,
					new AddRecordHttpResponseListener(mContext));
		}
	}

	/**
	 * Picks from the gallery with request 1025. tempFile is set here too, but the gallery result
	 * is cropped from the returned intent's data.
	 */
	@OnClick(R.id.crm_customer_detail_comment_ll_photo)
	private void clickPhoto(View view) {
		tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
				getPhotoFileName());
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// 从相册选取
		startActivityForResult(intent, 1025);
	}

	/**
	 * EXTRA_OUTPUT makes the camera write the photo to tempFile, so result 1024 crops from that
	 * file rather than from returned data.
	 */
	@OnClick(R.id.crm_customer_detail_comment_ll_camera)
	private void clickCamera(View view) {
		tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
				getPhotoFileName());
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		// 调用相机拍照
		startActivityForResult(camera, 1024);
	}

	/**
	 * Opens the place picker with fromcrm set; its result arrives under LOCATION (99) in
	 * onActivityResult.
	 */
	@OnClick(R.id.crm_customer_detail_comment_ll_location)
	private void clickLocation(View view) {
		Intent intent = new Intent(mContext, SignReportPlaceActivity.class);
		intent.putExtra("fromcrm", true);
		startActivityForResult(intent, LOCATION);
	}

	/**
	 * Toggles the action panel. On show, the keyboard is hidden first and the panel appears 200 ms
	 * later: a one-shot Timer posts SHOW_PROCESS_LAYOUT, and the handler makes the view change.
	 */
	@OnClick(R.id.crm_customer_detail_comment_ll_add)
	private void clickAdd(View view) {
		if (mProcessContainerLayout.getVisibility() == View.VISIBLE) {
			mProcessContainerLayout.setVisibility(View.GONE);
		} else {
			CommonUtils.hideSoftKeybord(getActivity());
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = SHOW_PROCESS_LAYOUT;
					handler.sendMessage(msg);
					// Ends the Timer's thread after its single run.
					timer.cancel();
				}
			}, 200);

		}
	}

	/**
	 * With NODATA, the text hides the panel and brings up the keyboard for a first record. With
	 * LOADFAIL, it hides itself and retries by starting a header refresh.
	 */
	@OnClick(R.id.crm_customer_detail_record_nodate)
	private void clickNoDate(View view) {
		switch (NodataType) {
		case NODATA:
			if (mProcessContainerLayout.getVisibility() == View.VISIBLE) {
				mProcessContainerLayout.setVisibility(View.GONE);
			}
			inputRecord();
			break;
		case LOADFAIL:
			mNullDataView.setVisibility(View.GONE);
			// Goes through onHeaderRefresh, so the retry starts again from page 1.
			mAbPullToRefreshView.headerRefreshing();
			break;
		default:
			break;
		}
	}



	/**
	 * Changes the sales stage of the customer's chance. With no chance, or one without a sysid,
	 * the request creation screen opens instead.
	 */
	@OnClick(R.id.crm_customer_detail_record_process_state)
	private void clickChanceState(View view) {
		if (mActivity != null) {
			mCustomer = this.mActivity.getmCustomer();
		}

		if (mCustomer != null) {
			mChance = mCustomer.getChance();
		}

		if (mChance != null && !TextUtils.isEmpty(mChance.getSysid())) {
			// 赢单或者输单
			if (mChance != null
					&& ("0".equals(mChance.getSalestagerate()) || "100"
							.equals(mChance.getSalestagerate()))) {
				Intent intent = new Intent(mContext,
						CrmCustomerCreateRequestActivity.class);
				if (mCustomer != null) {
					intent.putExtra("customerid", mCustomer.getSysid());
				}
				startActivity(intent);
			} else {
				// The stage list has not arrived yet: it is requested and the tap ends here, so
				// the user must tap again once GetDicListlistener has filled mDicList.
				if (mDicList == null || mDicList.size() == 0) {
					requestDicList();
					return;
				}
				View contentView = View.inflate(mContext,
						R.layout.pop_chance_state, null);

				ListView listView = (ListView) contentView
						.findViewById(R.id.chance_state_view_list);
				if (mChanceStatePopwindowApater == null) {
					mChanceStatePopwindowApater = new ChanceStatePopwindowApater(
							mContext, R.layout.step_make_chance_item, mDicList);
				}
				listView.setAdapter(mChanceStatePopwindowApater);
				final String chanceid = mChance.getSysid();
				// Preselects the first stage whose getChancestate equals the chance's stage name.
				// When nothing matches, mTypeSeclectItem keeps its value from an earlier open, or
				// -1 on the first.
				for (int i = 0; i < mDicList.size(); i++) {
					if (mChance.getSalestagename() != null
							&& mChance.getSalestagename().equals(
									mDicList.get(i).getChancestate())) {
						mTypeSeclectItem = i;
						break;
					}
				}
				mChanceStatePopwindowApater.setSelectItem(mTypeSeclectItem);
				mChanceStatePopwindowApater.notifyDataSetInvalidated();
				// Fills mStateParams from the clicked stage. Rate "0" asks for confirmation first,
				// and rate "100" offers to create an agreement. Any other rate is sent at once.
				// The popup is dismissed in every case.
				listView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						ChanceStage dic = mChanceStatePopwindowApater
								.getItem(position);
						if (dic != null) {
							mStateParams.put("salestage", dic.getSysid());
						}
						mStateParams.put("chanceid", chanceid);
						if (mCustomer != null) {
							mStateParams.put("customerid",
									mCustomer.getSysid());
						}
							if ("0".equals(dic.getChancerate())) {
								showDeleteChanceDialog(position);
							} else if ("100".equals(dic.getChancerate())) {
								showCreateAgreementDialog(position);
							} else {
								mQkyApplication.mQkyHttpConfig
										.qkyModifySaleState(
												mStateParams,
												new ModifyChanceStateListener(
														mContext,
														position));
							}
						dimissPopupWindow();
					}
				});

				// 使用view容器来装载popwindow的内容，因为事先布局无法获取窗体大小，必须先组装
				AbViewUtil.measureView(contentView);
				// 弹窗高度
				int X = QkyCommonUtils.getListViewHeight(listView)
						+ DensityUtil.dip2px(mContext, 12);
				// 宽度差值
				int Y = DensityUtil.dip2px(mContext, 35);
				// The popup is 35dp wider than its measured content. X (the list height plus 12dp)
				// is used by showUp as the vertical offset. Example at density 2: a 300px list
				// gives X = 324, and content measured at 400px gives a width of 470px.
				mPopWindow = new PopupWindow(contentView, contentView.getMeasuredWidth()+Y, LayoutParams.WRAP_CONTENT);
				mPopWindow.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.popwindow_bg));
				// Focusable, with a background set, so a touch outside closes the popup.
				mPopWindow.setFocusable(true);
				mPopWindow.setOutsideTouchable(true);
				// Placed after a delay in showUp, once the panel and keyboard are out of the way.
				showUp(mChanceStateLayout, X);
			}
		} else {
			// Chance missing or without a sysid: opens request creation for the customer.
			Intent intent = new Intent(mContext,
					CrmCustomerCreateRequestActivity.class);
			if (mCustomer != null) {
				intent.putExtra("customerid", mCustomer.getSysid());
			}
			startActivity(intent);
		}
	}


	/**
	 * Opens the new-apply screen with no extras.
	 */
	@OnClick(R.id.crm_customer_detail_card_add_apply)
	public void clickNewApply(View view) {
		startActivity(new Intent(mContext, CrmAddApplyActivity.class));
	}

	/**
	 * Opens the new-notice screen with no extras.
	 */
	@OnClick(R.id.crm_customer_detail_card_add_todo)
	public void clickNewTodo(View view) {
		startActivity(new Intent(mContext, CrmAddNoticeActivity.class));
	}

	/**
	 * 是否正在添加记录
	 */
	public boolean isAddRecord = true;

	private String customerID;

	/**
	 * 页码
	 */
	int mCurrentPage = 1;

	/**
	 * Copies the shown list into the collection list before asking for the next page, so the new
	 * page is appended to what is on screen, including any deletions. Example: 10 shown and page 2
	 * returns 10, so 20 are shown.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		mTempCrmRecordList.clear();
		mTempCrmRecordList.addAll(mCrmRecordList);
		// Raised before the request; GetRecordListListener lowers it again when the page comes
		// back empty or fails.
		mCurrentPage++;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerOrChanceRecordList(
				mAbRequestParams, new GetRecordListListener(mContext));
	}

	/**
	 * Restarts at page 1 with an empty collection list; the shown list is replaced only when the
	 * response arrives.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		mCurrentPage = 1;
		mTempCrmRecordList.clear();
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetCustomerOrChanceRecordList(
				mAbRequestParams, new GetRecordListListener(mContext));
	}

	/**
	 * Lets other code trigger the same reload as a pull-down.
	 */
	public void refreshList() {
		mAbPullToRefreshView.headerRefreshing();
	}

	@Override
	public void onUploadProcess(int uploadSize) {

	}

	/**
	 * Forwards the upload start to the handler as message 103, with the file size, so the dialog
	 * is shown on the handler's thread whatever thread reports it.
	 */
	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		// 显示上传对话框
		msg.what = 103;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}

	/**
	 * Response code 1 becomes message 102, carrying the server text; every other code becomes 101.
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		switch (responseCode) {
		case 1:
			// 上传成功
			msg.what = 102;
			msg.arg1 = responseCode;
			msg.obj = message;
			handler.sendMessage(msg);
			break;
		default:
			// 上传失败
			msg.what = 101;
			msg.arg1 = responseCode;
			msg.obj = message;
			handler.sendMessage(msg);
			break;
		}
	}

	/**
	 * Runs the UI work for this fragment's messages: 1 shows the action panel, 103 shows the
	 * progress dialog, 102 turns a finished upload into an add-record request, and 101 reports
	 * upload failure.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROCESS_LAYOUT:
				mProcessContainerLayout.setVisibility(View.VISIBLE);
				break;
			case 103:
				// 显示上传对话框
				if(mDialog == null){
					mDialog = QkyCommonUtils.createProgressDialog(mContext, getResources()
							.getString(R.string.link_commiting));
					mDialog.show();
				}else{
					if(!mDialog.isShowing()){
						mDialog.show();
					}
				}
				break;
			case 102:
				// 上传完成
				String uploadJson = msg.obj + "";
				AbLogUtil.i(mContext, uploadJson);
				AbLogUtil.i(mContext, msg.obj.toString());
				// The upload reply counts as success only when its "msg" field is "1" and its
				// "items" array has a non-null first entry; every other case dismisses the dialog
				// and shows the failure toast.
				JSONObject jsonObj = JSON.parseObject(msg.obj.toString());
				String code = jsonObj.getString("msg");
				if (code != null && code.equals("1")) {// 成功
					JSONArray images = jsonObj.getJSONArray("items");
					String imagesJson = images.toString();
					List<ImageUpload> myImages = JSON.parseArray(imagesJson,
							ImageUpload.class);
					if (myImages != null && myImages.size() > 0) {
						ImageUpload imageUpload = myImages.get(0);
						if (imageUpload == null) {
							AbToastUtil.showToast(mContext,
									R.string.headportrait_upload_failure);
							try {
								if (mDialog != null) {
									mDialog.dismiss();
								}
							} catch (Exception e) {
							}
							return;
						}
						// Clears text and location keys from earlier adds so the photo record
						// carries only the image.
						mRecordParams.remove("crmtext");
						mRecordParams.remove("latitude");
						mRecordParams.remove("longitude");
						mRecordParams.remove("location");
						// Sends the whole upload reply text as urljson, not just the first image
						// entry.
						mRecordParams.put("urljson", uploadJson);
						mRecordParams.put("recordid", "0");
						mRecordParams.put("activetype", getResources().getString(R.string.str_common_created_record));

						// Same ordering as clickSend: chance id first, then the stage-based type.
						setChanceidParams();
						setRecordTypeParams();
						mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(
								mRecordParams,
								new AddRecordHttpResponseListener(mContext));
					} else {
						AbToastUtil.showToast(mContext,
								R.string.headportrait_upload_failure);
						try {
							if (mDialog != null) {
								mDialog.dismiss();
							}
						} catch (Exception e) {
						}
						return;
					}
				} else {
					AbToastUtil.showToast(mContext,
							R.string.headportrait_upload_failure);
					try {
						if (mDialog != null) {
							mDialog.dismiss();
						}
					} catch (Exception e) {
					}
				}
				break;
			// Upload failed: closes the progress dialog before showing the toast.
			case 101:
				// 上传失败
				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
				}
				AbToastUtil.showToast(mContext,
						R.string.headportrait_upload_failure);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};
	/**
	 * Path of the saved cropped photo that is handed to the uploader.
	 */
	private String filePath;
	/**
	 * Adapter position saved when a delete dialog opens; -1 means no delete is pending.
	 */
	protected int deletePosition = -1;


	/**
	 * The order matters: context and host first, then the four parameter sets, then the intent
	 * extras. initParams needs customerID, and requestDicList needs mStateParams.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = getActivity();
		if (getActivity() instanceof CrmNewCustomerDetailActivity) {
			mActivity = (CrmNewCustomerDetailActivity) getActivity();
		}
		mQkyApplication = (QKYApplication) mContext.getApplicationContext();
		mAbRequestParams = new AbRequestParams();
		mStateParams = new AbRequestParams();
		mRecordParams = new AbRequestParams();
		mDeleteRecordParams = new AbRequestParams();
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			customerID = intent.getStringExtra("customerid");
			// With isRecord set, the first list load opens the keyboard once, in
			// GetRecordListListener.onFinish.
			mIsReocord = intent.getBooleanExtra("isRecord", false);
		}
		initList();
		initParams();
		requestDicList();
	}

	/**
	 * 选择过的Item
	 */
	private int mTypeSeclectItem = -1;
	/**
	 * One-shot flag read and cleared in GetRecordListListener.onFinish.
	 */
	boolean mIsReocord = false;

	/**
	 * mServerCrmRecordList is left null here; it is first set when a page is parsed.
	 */
	private void initList() {
		mTempCrmRecordList = new ArrayList<CrmRecord>();
		mCrmRecordList = new ArrayList<CrmRecord>();
		mDicList = new ArrayList<ChanceStage>();
	}

	/**
	 * Loads the identity list from the database when the application has none cached. Without
	 * social or identity data, the listid or listuserid keys are simply not put into the list, add
	 * and delete parameter sets.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mAbRequestParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
				mDeleteRecordParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
				mRecordParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mAbRequestParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
				mRecordParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
				mDeleteRecordParams.put("listuserid",
						mQkyApplication.mIdentityList.getIdentity().getSysid());
			}
		}
		// type and typeid tie the list query to this customer's id from the intent.
		mAbRequestParams.put("type", "1");
		mAbRequestParams.put("typeid", customerID);

		mRecordParams.put("customerid", customerID);

		mRecordParams.put("activetype", getResources().getString(R.string.str_common_created_record));

		// Sent with every add request built from mRecordParams.
		mRecordParams.put("comefrom", "1");
	}

	/**
	 * Inflates the layout and wires the pull view. The annotated fields are still null here,
	 * because injection runs in onViewCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.crm_customer_detail_record_layout, container, false);
		mNoChanceHeaderLayout = (LinearLayout) view.findViewById(R.id.ll_nochance_header);
		mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullToRefreshView);

		mAddChanceLayout = (LinearLayout) view.findViewById(R.id.ll_nochance_header_add);
		mAddChanceLayout.setOnClickListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		return view;
	}

	/**
	 * After 300 ms on a Timer thread, forces the soft keyboard up for the record input, using both
	 * showSoftInput and toggleSoftInput.
	 */
	final void inputRecord() {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mRecordInputText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mRecordInputText, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
				// Stops the Timer's thread after its single run.
				timer.cancel();
			}
		}, 300);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	/**
	 * Fills the identity keys again before each fetch, since the stage change also uses
	 * mStateParams. The response fills mDicList through GetDicListlistener.
	 */
	private void requestDicList() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null) {
			if (mQkyApplication.mIdentityList.getIdentity() != null) {
				mStateParams.put("listuserid", mQkyApplication.mIdentityList
						.getIdentity().getSysid());
			}
			if (mQkyApplication.mIdentityList.getSocial() != null) {
				mStateParams.put("listid", mQkyApplication.mIdentityList
						.getSocial().getListid());
			}
		}
		mQkyApplication.mQkyHttpConfig.qkyGetSaleStateList(mStateParams,
				new GetDicListlistener());
	}

	// 显示Popwindow向上
	public void showUp(final View parent, final int offset) {
		// Hides the panel and keyboard, then positions the popup 200 ms later, once the layout has
		// settled.
		if (mProcessContainerLayout.getVisibility() == View.VISIBLE) {
			mProcessContainerLayout.setVisibility(View.GONE);
		}
		CommonUtils.hideSoftKeybord(getActivity());
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				int[] location = new int[2];
				parent.getLocationOnScreen(location);
				WindowManager windowManager = (WindowManager) mContext
						.getSystemService(Context.WINDOW_SERVICE);
				@SuppressWarnings("deprecation")
				int screenH = windowManager.getDefaultDisplay().getHeight();
				int selfH = parent.getMeasuredHeight();
				mPopWindow.setAnimationStyle(R.style.Animation_CallBack);
				// y is the screen height minus the anchor height, 10dp and offset; x is the
				// anchor's left edge minus 2dp. Example at density 2: screen 1920, anchor 96,
				// offset 324 gives y = 1920 − 96 − 20 − 324 = 1480.
				mPopWindow.showAtLocation(
						parent,
						Gravity.TOP | Gravity.LEFT,
						location[0] - DensityUtil.dip2px(mContext, 2),
						screenH - selfH
								- DensityUtil.dip2px(mContext, 10) - offset);
				mPopWindow.update();
			}
		}, 200);
	}

	/**
	 * A plain handler used only to delay the popup placement.
	 */
	Handler mHandler = new Handler();

	/**
	 * Puts the customer's chance id into mRecordParams. Without a customer, the chanceid from an
	 * earlier add stays in the map.
	 */
	final void setChanceidParams() {
		if (mActivity != null) {
			mCustomer = mActivity.getmCustomer();
		}
		if (mCustomer != null) {
		mRecordParams.put("chanceid", mCustomer.getChanceid());
		}
	}
	
	/**
	 * Clears the field only when the popup was showing; a popup that is already hidden stays
	 * referenced.
	 */
	protected void dimissPopupWindow() {
		if (mPopWindow != null) {
			if (mPopWindow.isShowing()) {
				mPopWindow.dismiss();
				mPopWindow = null;
			}
		}
	}

	/**
	 * Injection must run before onActivityCreated uses mRecordListView and the other annotated
	 * fields.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//注解View
		ViewUtils.inject(this, view);
	}

	/**
	 * A fixed name, so each new photo overwrites the previous file.
	 */
	private String getPhotoFileName() {
		return "temp_image_user_head.jpg";
	}

	/**
	 * Binds the adapter to mCrmRecordList. A delete confirms in a dialog, items of view type 1
	 * open the chance detail, and a touch on the list hides the keyboard and panel.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mCrmRecordAdapter = new CrmCustomerRecordAdapter(mContext,
				R.layout.crm_customer_detail_record_item,
				mCrmRecordList);
		mCrmRecordAdapter.setCommentClickListener(new OnDeleteListener() {

			@SuppressLint("InflateParams")
			@Override
			public void onDeleteClick(int position) {
				// The position is kept in deletePosition so DeleteRecordListener can remove the
				// same item on success.
				final CrmRecord record = mCrmRecordAdapter.getItem(position);
				deletePosition = position;
				LinearLayout loginView = (LinearLayout) LayoutInflater.from(mContext).inflate(
						R.layout.ios7_dialog, null);
				TextView textTitle = (TextView) loginView.findViewById(R.id.alert_title);
				TextView textSure = (TextView) loginView.findViewById(R.id.textview_ios7_dialog_sure);
				TextView textCancel = (TextView) loginView.findViewById(R.id.textview_ios7_dialog_cancel);
				textTitle.setText(R.string.str_delete_record);
				// This local dialog hides the field mDialog, so the confirm dialog is separate
				// from the shared progress dialog.
				final Dialog mDialog = new Dialog(mContext, R.style.dialog);
				mDialog.show();
				mDialog.getWindow().setContentView(loginView);
				textSure.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 删除记录的业务
						mDeleteRecordParams.put("recordid", record.getSysid());
						// The record's sysid is written into mDeleteRecordParams just before this
						// call.
						mQkyApplication.mQkyHttpConfig.qkyDeleteRecord(
								mDeleteRecordParams, new DeleteRecordListener(
										mContext));
						mDialog.dismiss();
					}
				});
				textCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
			}
		});
		mRecordListView.setAdapter(mCrmRecordAdapter);
		mRecordListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				CrmRecord crmRecord = mCrmRecordAdapter.getItem(position);
				// Only rows of view type 1 open the chance detail; other rows do nothing on click.
				if(mCrmRecordAdapter.getItemViewType(position) == 1){
					Intent intent = new Intent(mContext, CrmChanceDetailActivity.class);
					intent.putExtra("chanceid", crmRecord.getChanceid());
					startActivity(intent);
				}
			}
		});
		mRecordListView.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// 隐藏键盘事件
				CommonUtils.hideSoftKeybord(getActivity());
				mProcessContainerLayout.setVisibility(View.GONE);
				// Returning false lets the list go on scrolling and handling clicks.
				return false;
			}
		});
		
	}

	/**
	 * The only view registered here is the no-chance header button. It opens request creation,
	 * returns without opening when the host has no customer, and opens with no extras when there
	 * is no host.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_nochance_header_add:
			Intent intent = new Intent(mContext,
					CrmCustomerCreateRequestActivity.class);
			if (mActivity != null) {
				Customer customer = mActivity.getmCustomer();
				if (customer == null) {
					return;
				}
				intent.putExtra("customerid", customer.getSysid());
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reloads page 1 on every resume, so returning from the add or edit screens shows fresh
	 * records.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mAbPullToRefreshView.headerRefreshing();
		MobclickAgent.onPageStart(TAG);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
	
	/**
	 * 1025 (gallery) and 1024 (camera) both go on to a crop; 1026 carries the cropped bitmap;
	 * LOCATION adds a location record.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// 如果是直接从相册获取
		case 1025:
			// The gallery case checks only for a non-null intent, not the result code.
			if (intent != null) {
				startPhotoZoom(intent.getData(),
						300);
			}
			break;
		// 如果是调用相机拍照时
		case 1024:
			if (resultCode == Activity.RESULT_OK){
				startPhotoZoom(Uri.fromFile(tempFile),
						300);
			}
			break;
		// 取得裁剪后的图片
		case 1026:
			if (resultCode == Activity.RESULT_OK) {
				if (intent != null) {
					setPicToView(intent);
				}
			}
			break;
		case LOCATION:
			if (resultCode == Activity.RESULT_OK){
				String content = "";
				if(intent != null){
					// Missing extras default to 0 and null.
					mLat = intent.getDoubleExtra("lat", 0);
					mLon = intent.getDoubleExtra("lon", 0);
					mAddress = intent.getStringExtra("address");
					content = intent.getStringExtra("content");
				}
				// A pick counts when either coordinate is non-zero or the address is non-empty;
				// otherwise a failure toast is shown.
				if (mLat != 0 || mLon != 0 || !TextUtils.isEmpty(mAddress)){
					mRecordParams.remove("urljson");
					mRecordParams.put("crmtext", content);
					mRecordParams.put("recordid", "0");
					mRecordParams.put("latitude", mLat+"");
					mRecordParams.put("longitude", mLon+"");
					mRecordParams.put("location", mAddress);
					// setRecordTypeParams is not called on this path, so the location type is
					// never replaced by the stage name.
					mRecordParams.put("activetype", getResources().getString(R.string.str_common_to_live));
					setChanceidParams();
					mQkyApplication.mQkyHttpConfig.qkyAddOrEditRecord(
							mRecordParams, new AddRecordHttpResponseListener(mContext));
				}else{
					AbToastUtil.showToast(mContext, R.string.get_addr_failure);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 裁剪图片
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Asks for a 1:1 crop at size×size (300×300 from both callers). With return-data set, the
		// bitmap comes back in the "data" extra of result 1026.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX,aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 1026);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 */
	private void setPicToView(Intent intent) {

		// Saves the cropped bitmap at quality 100 to the fixed photo path, then uploads that file
		// under the field name "img". This fragment registers for the upload callbacks that drive
		// the handler.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			BitmapSaver.saveBmpToSd(AbFileUtil.getImageDownloadDir(mContext) + "/"
					+ getPhotoFileName(), photo, 100);
			filePath = AbFileUtil.getImageDownloadDir(mContext) + "/"
					+ getPhotoFileName();
			UploadManager mUploadManager = UploadManager
					.getInstance();
			mUploadManager.setOnUploadProcessListener(this);
			mUploadManager.uploadFile(filePath, "img",
					"http://203.0.113.1:8889/manyresources", null);
		}
	}

	/**
	 * Hides the action panel and asks the host to hide its head view.
	 */
	public void editClick(View view) {
		if (mProcessContainerLayout.getVisibility() == View.VISIBLE) {
			mProcessContainerLayout.setVisibility(View.GONE);
		}
		if (mActivity != null) {
			mActivity.hideHeadView();
		}
	}

	public void showNochanceView() {
		mNoChanceHeaderLayout.setVisibility(View.VISIBLE);
	}
	
	public void hideNochanceView() {
		mNoChanceHeaderLayout.setVisibility(View.GONE);
	}

	/**
	 * 设置类型
	 */
	final void setRecordTypeParams() {
		// Only when the chance is open (rate neither "0" nor "100") does activetype become the
		// stage name; otherwise the caller's type is kept.
		if (mActivity != null) {
			mCustomer = mActivity.getmCustomer();
		}

		if (mCustomer != null) {
			mChance = mCustomer.getChance();
		}

		if (mChance != null
				&& !("0".equals(mChance.getSalestagerate()) || "100"
						.equals(mChance.getSalestagerate()))) {
			// 修改跟进类型
			mRecordParams.put("activetype", mChance.getSalestagename());
		}

	}

	/**
	 * Confirming sends the stage change with mStateParams as the popup click left them.
	 */
	@SuppressLint("InflateParams")
	final void showDeleteChanceDialog(final int position) {
		LinearLayout loginView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.ios7_dialog, null);
		TextView textTitle = (TextView) loginView.findViewById(R.id.alert_title);
		TextView textSure = (TextView) loginView.findViewById(R.id.textview_ios7_dialog_sure);
		TextView textCancel = (TextView) loginView.findViewById(R.id.textview_ios7_dialog_cancel);
		textTitle.setText(R.string.str_delete_chance);
		final Dialog mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.show();
		mDialog.getWindow().setContentView(loginView);
		textSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除商机
				mQkyApplication.mQkyHttpConfig.qkyModifySaleState(mStateParams,
						new ModifyChanceStateListener(mContext,
								position));
				mDialog.dismiss();
			}
		});
		textCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	/**
	 * 数据字典的响应监听器
	 */
	class GetDicListlistener extends BaseListener {
		
		/**
		 * Reports through the fragment's context.
		 */
		public GetDicListlistener() {
			super(mContext);
		}

		@Override
		public void onStart() {
		}

		/**
		 * 处理数据字典列表
		 */
		@Override
		public void onSuccess(int statusCode, String responseBody) {
			// Code "0" shows the server's msg. Code "1" parses "list" and refills mDicList in
			// place, so the popup adapter built over it sees the new stages.
			JSONObject jsonResponse = JSON.parseObject(responseBody);
			if (jsonResponse != null) {
				String returncode = jsonResponse.getString("code");
				if ("0".equals(returncode)) {
					AbToastUtil.showToast(mContext, jsonResponse.getString("msg"));
				} else if ("1".equals(returncode)) {
					JSONArray temp = jsonResponse.getJSONArray("list");
					if (temp != null) {
						mServerDicList = JSON.parseArray(temp.toString(),
								ChanceStage.class);
					}
					// When "list" is absent, mDicList is refilled from the earlier mServerDicList,
					// if there is one.
					if (mServerDicList != null) {
						mDicList.clear();
						mDicList.addAll(mServerDicList);
					}
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String responseBody,
				Throwable error) {
			super.onFailure(statusCode, responseBody, error);
			AbLogUtil.i(mContext, "获取字典列表失败");
			AbLogUtil.i(mContext, "statusCode" + " = " + statusCode);
		}

		@Override
		public void onFinish() {
		}

	}

	/**
	 * 更换商机状态的监听
	 */
	class ModifyChanceStateListener extends BaseListener {

		/**
		 * The popup position of the chosen stage, stored at construction.
		 */
		private int selectPostion = -1;

		public ModifyChanceStateListener(Context context, int position) {
			super(context);
			selectPostion = position;
		}

		/**
		 * Reuses the shared progress dialog, or creates it on first use.
		 */
		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, getResources()
						.getString(R.string.link_commiting));
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		@Override
		public void onSuccess(int statusCode, String responseBody) {
			JSONObject jsonResponse = JSON.parseObject(responseBody);
			if (jsonResponse != null) {
				String returncode = jsonResponse.getString("code");
				if ("0".equals(returncode)) {
					AbToastUtil.showToast(mContext, jsonResponse.getString("msg"));
				} else if ("1".equals(returncode)) {
					// On success, broadcasts the update so the detail screen can refresh, then
					// reloads the records.
					AbToastUtil.showToast(mContext, "修改阶段成功");
					// 调用广播更改动作
					Intent intent = new Intent("com.talnevel.app.qky.UPDATE_CUSTOMER_DETAIL");
					intent.putExtra("intent_update_customer", true);
					mContext.sendBroadcast(intent);
					mAbPullToRefreshView.headerRefreshing();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String responseBody,
				Throwable error) {
			super.onFailure(statusCode, responseBody, error);
			AbLogUtil.i(mContext, "statusCode" + " = " + statusCode);
		}

		/**
		 * Always closes the shared dialog, whether the request succeeded or failed.
		 */
		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 删除记录的监听
	 */
	class DeleteRecordListener extends BaseListener {

		/**
		 * Shows the shared progress dialog during the delete.
		 */
		public DeleteRecordListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, getResources()
						.getString(R.string.link_commiting));
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		@Override
		public void onSuccess(int statusCode, String responseBody) {
			// The record is removed locally only for code "1"; any other code shows the server's
			// msg.
			JSONObject jsonResponse = JSON.parseObject(responseBody);
			String returncode = jsonResponse.getString("code");
			if ("1".equals(returncode)) {
				// deletePosition is the adapter position saved when the delete dialog opened. The
				// record leaves both the shown and the collected list; nothing is reloaded.
				if(deletePosition != -1){
					mTempCrmRecordList.remove(mCrmRecordList.remove(deletePosition));
				}
				mCrmRecordAdapter.notifyDataSetChanged();
				// 调用广播更改动作
				Intent intent = new Intent("com.talnevel.app.qky.UPDATE_CUSTOMER_DETAIL");
				intent.putExtra("intent_delete_record", true);
				mContext.sendBroadcast(intent);
				// When the last record is gone, the empty text is disabled, so tapping it does
				// nothing.
				if(mCrmRecordList.size() > 0){
					mNullDataView.setVisibility(View.GONE);
				}else{
					mNullDataView.setVisibility(View.VISIBLE);
					mNullDataView.setEnabled(false);
					mNullDataView.setText(getResources().getString(R.string.record_nochange));
				}
			} else {
				AbToastUtil.showToast(mContext, jsonResponse.getString("msg"));
			}
			AbLogUtil.i(mContext, jsonResponse.toString());
		}

		@Override
		public void onFailure(int statusCode, String responseBody,
				Throwable error) {
			super.onFailure(statusCode, responseBody, error);
			AbLogUtil.i(mContext, "statusCode" + " = " + statusCode);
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

	}

	/**
	 * The checkbox starts checked (isCreateAgreement true). Confirming while checked opens
	 * agreement creation for the host's customer and sends no stage change; confirming while
	 * unchecked sends the stage change.
	 */
	@SuppressLint("InflateParams")
	protected void showCreateAgreementDialog(final int position) {
		isCreateAgreement = true;
		LinearLayout loginView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.ios7_dialog_with_checkbox, null);
		TextView textTitle = (TextView) loginView
				.findViewById(R.id.ios7_dialog_checkbox_title);
		LinearLayout checkBoxLayout = (LinearLayout) loginView
				.findViewById(R.id.ios7_dialog_include);
		final ImageView checkBoxImg = (ImageView) loginView
				.findViewById(R.id.ios7_dialog_checkbox_view);
		TextView textSure = (TextView) loginView
				.findViewById(R.id.textview_ios7_dialog_sure);
		TextView textCancel = (TextView) loginView
				.findViewById(R.id.textview_ios7_dialog_cancel);
		textTitle.setText(R.string.str_change_chance_when_win);
		final Dialog mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.show();
		mDialog.getWindow().setContentView(loginView);
		textSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				if (isCreateAgreement) {
					Intent intent = new Intent(mContext,
							CrmAgreementCreateActivity.class);
					if (mActivity != null) {
						intent.putExtra(
								"customer",
								mActivity.getmCustomer());
					}
					startActivity(intent);
				} else {
					mQkyApplication.mQkyHttpConfig.qkyModifySaleState(
							mStateParams, new ModifyChanceStateListener(
									mContext, position));
				}

			}
		});
		textCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		checkBoxLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (isCreateAgreement) {
					checkBoxImg.setImageResource(R.drawable.select_box_pre);
				} else {
					checkBoxImg.setImageResource(R.drawable.select_box_g);
				}
				// The image is set from the old value before the flag flips, so each tap swaps
				// both the image and the flag.
				isCreateAgreement = !isCreateAgreement;
			}
		});

	}

	/**
	 * 添加记录的监听
	 */
	class AddRecordHttpResponseListener extends BaseListener {

		/**
		 * Opened by each of the three add paths: text, photo and location.
		 */
		public AddRecordHttpResponseListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, getResources()
						.getString(R.string.link_commiting));
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		/**
		 * On code "1", clears the input and sets isAddRecord so the reload scrolls to the top. It
		 * then reloads the list and asks the host to reload the customer detail.
		 */
		@Override
		public void onSuccess(int statusCode, String responseBody) {
			JSONObject jsonResponse = JSON.parseObject(responseBody);
			if (jsonResponse != null) {
				String returncode = jsonResponse.getString("code");
				if ("0".equals(returncode)) {
					AbToastUtil.showToast(mContext, jsonResponse.getString("msg"));
				} else if ("1".equals(returncode)) {
					mRecordInputText.getText().clear();
					isAddRecord = true;
					mAbPullToRefreshView.headerRefreshing();
					if (mActivity != null) {
						mActivity.requestCustomerDetail();
					}
				}
			}
		}

		@Override
		public void onFailure(int statusCode, String responseBody,
				Throwable error) {
			super.onFailure(statusCode, responseBody, error);
			AbLogUtil.i(mContext, "statusCode" + " = " + statusCode);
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

	}
	/**
	 * 获取记录列表的监听
	 */
	class GetRecordListListener extends BaseListener {

		/**
		 * Used by both the header refresh and the footer load.
		 */
		public GetRecordListListener(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "加载中...");
				mDialog.show();
			} else {
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		}

		/**
		 * Keeps mCurrentPage in step with what was loaded: code "0" or an empty or missing page
		 * steps it back, so the next footer load asks for the same page again. Example: on page 3
		 * an empty reply leaves 2, and the next footer load asks for 3.
		 */
		@Override
		public void onSuccess(int statusCode, String responseBody) {
			// Cleared before parsing, so a reply without "list" leaves it empty and counts as an
			// empty page.
			if (mServerCrmRecordList != null) {
				mServerCrmRecordList.clear();
			}
			JSONObject jsonResponse = JSON.parseObject(responseBody);
			if (jsonResponse != null) {
				String returncode = jsonResponse.getString("code");
				if ("0".equals(returncode)) {
					mCurrentPage--;
					AbToastUtil.showToast(mContext, jsonResponse.getString("msg"));
				} else if ("1".equals(returncode)) {
					JSONArray temp = jsonResponse.getJSONArray("list");
					if (temp != null) {
						mServerCrmRecordList = JSON.parseArray(temp.toString(), CrmRecord.class);
					}
					// A page-1 reply replaces the whole collection instead of appending to it.
					if (mCurrentPage == 1) {
						mTempCrmRecordList.clear();
					}
					if (mServerCrmRecordList != null) {
						if (mServerCrmRecordList.size() > 0) {
							mTempCrmRecordList.addAll(mServerCrmRecordList);
						} else {
							mCurrentPage--;
						}
					} else {
						mCurrentPage--;
					}
					// Copies the collection into the adapter's list in place.
					mCrmRecordList.clear();
					mCrmRecordList.addAll(mTempCrmRecordList);
					mCrmRecordAdapter.notifyDataSetChanged();
					// isAddRecord starts true, so the first load also scrolls to the top.
					if(isAddRecord){
						mRecordListView.smoothScrollToPosition(0);
						isAddRecord = false;
					}
					// An empty result turns the text into a tappable prompt that opens the
					// keyboard for a first record.
					if(mCrmRecordList.size() > 0){
						mNullDataView.setVisibility(View.GONE);
					}else{
						mNullDataView.setVisibility(View.VISIBLE);
						NodataType = NODATA;
						mNullDataView.setEnabled(true);
						mNullDataView.setText(getResources().getString(R.string.record_nochange));
					}
				}
			}
			
		}

		/**
		 * Keeps the current list when it has items. Only an empty list shows the retry text,
		 * enabled, with LOADFAIL.
		 */
		@Override
		public void onFailure(int statusCode, String responseBody,
				Throwable error) {
			super.onFailure(statusCode, responseBody, error);
			if(mCrmRecordList.size() > 0){
				mNullDataView.setVisibility(View.GONE);
			}else{
				mNullDataView.setVisibility(View.VISIBLE);
				mNullDataView.setEnabled(true);
				NodataType = LOADFAIL;
				mNullDataView.setText(R.string.load_fail);
			}
			// A failed page-1 load drops the page to 0; onFinish raises it back to 1.
			mCurrentPage--;
			AbLogUtil.i(mContext, "获取记录列表失败");
			AbLogUtil.i(mContext, "statusCode" + " = " + statusCode);
		}

		/**
		 * Stops both pull indicators whichever load ran, clamps the page to at least 1, closes the
		 * dialog, and opens the keyboard once if the screen was started with isRecord.
		 */
		@Override
		public void onFinish() {
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			if (mCurrentPage <= 0) {
				mCurrentPage = 1;
			}
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}
			if (mIsReocord) {
				inputRecord();
				mIsReocord = false;
			}
		}

	}

}
