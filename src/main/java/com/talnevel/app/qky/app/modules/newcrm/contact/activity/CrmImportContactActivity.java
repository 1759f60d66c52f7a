/*
 * Lets the user pick contacts from the device phone book and submit them as contacts of one
 * customer. On creation it reads the customer id, name and origin from the intent, loads device
 * contacts on a background thread and hands them to the main-thread handler, which fills both the
 * full list and the shown list. Typing in the query box rebuilds the shown list from the full
 * list, and tapping a row toggles it in the selection and updates the count on the confirm button.
 * Confirming builds request parameters with a JSON string of the selection, asks in a dialog, then
 * sends it, and the listener shows progress and closes the screen on code "1".
 */
package com.talnevel.app.qky.app.modules.newcrm.contact.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.contacts.SuperMember;
import com.talnevel.app.qky.app.modules.common.adapter.WorkerAdapter;
import com.talnevel.app.qky.app.modules.common.view.WorkerLetterBar;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.pinyin.CharacterParser;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CrmImportContactActivity extends BaseActivity {
	private static final String TAG = "CrmImportContactActivity";

	public static String SELECTLIST = "selectlist";
	/**
	 * Message code posted by the loader thread; the handler matches it as the literal case 0.
	 */
	private static final int IMPORT_CONTACT = 0;
	
	@ViewInject(R.id.clear_search)
	ImageButton mClearSearch;
	
	@ViewInject(R.id.btn_title_right)
	TextView mOkBtn;
	
	/**
	 * The adapter is given the mWorkerList instance itself, so that list is always cleared and
	 * refilled in place rather than reassigned, or the view would stop following it.
	 */
	WorkerAdapter mWorkerAdapter;
	@ViewInject(R.id.query)
	private EditText mTextQuery;
	@ViewInject(R.id.friend_sort_listview)
	private ListView mWorkerListView;
	@ViewInject(R.id.friendDialog)
	private WorkerLetterBar mSiderBar;
	
	/**
	 * Shown list, always rebuilt from mOringeWorkerList; both hold the same SuperMember objects,
	 * so a selection flag set on a filtered row is still set when the filter is cleared.
	 */
	List<SuperMember> mWorkerList;
	List<SuperMember> mOringeWorkerList;
	Context mContext;
	/**
	 * Progress dialog shared by contact loading and the import listener; it is created once and
	 * reused, so its text stays whatever it was first created with.
	 */
	Dialog mDialog;
	String mCustomerid;
	/**
	 * When this is "list", a successful import opens the customer detail screen before finishing.
	 */
	String mComeStr;
	CharacterParser mCharacterParser;
	/**
	 * Selected members in tap order; this is what gets serialized and submitted.
	 */
	ArrayList<SuperMember> mGroups;
	/**
	 * 客户名称
	 */
	private String mCustomerName;
	

	/**
	 * Created on the main thread as a field, so handleMessage runs on the UI thread and the list
	 * updates and adapter refresh happen there.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Dismissal can throw if the window is gone; the reference is then dropped so the
				// next use creates a fresh dialog.
				try {
					if (mDialog != null) {
						mDialog.dismiss();
					}
				} catch (Exception e) {
					mDialog = null;
				}
				@SuppressWarnings("unchecked")
				List<SuperMember> loaded = (List<SuperMember>) msg.obj;
				mWorkerList.addAll(loaded);
				mOringeWorkerList.addAll(loaded);
				// Checked after adding, so the toast appears only when the phone book yields no
				// contacts at all.
				if (mWorkerList.size() == 0) {
					AbToastUtil.showToast(
							mContext,
							getResources().getString(R.string.no_phone_address_books));
				}

				mWorkerAdapter.notifyDataSetChanged();
				break;
			}

		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_contact_import);
		ViewUtils.inject(this);
		mContext = this;

		mCharacterParser = CharacterParser.getInstance();
		//注意这里我们假定了该值都有值
		if(null != getIntent()){
			mCustomerid = getIntent().getStringExtra("customerid");
			mCustomerName = getIntent().getStringExtra("customername");
			mComeStr = getIntent().getStringExtra("come");
		}
		// Must run before the adapter is built, since the adapter receives the mWorkerList
		// reference created here.
		initData();

		mWorkerAdapter = new WorkerAdapter(mContext, R.layout.contacts_item,
				mWorkerList,mSiderBar);
		mWorkerAdapter.setShowNum(true);
		mWorkerListView.setAdapter(mWorkerAdapter);
		mWorkerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int i, long id) {
				// Toggles selection and relabels the button: no selection shows plain confirm
				// text, 1 to 99 shows the count, e.g. the third pick gives confirm plus "(3)", and
				// 100 or more shows "(99+)". In the add branch the size is at least 1, so the zero
				// case is reached only after a removal.
				SuperMember worker = mWorkerAdapter.getItem(i);
				if (worker.isSelect()) {
					mGroups.remove(worker);
					if (mGroups.size() == 0) {
						mOkBtn.setText(getResources().getString(R.string.confirm));
					} else if (mGroups.size() > 99) {
						mOkBtn.setText(getResources().getString(R.string.confirm) + "(99+)");
					} else {
						mOkBtn.setText(getResources().getString(R.string.confirm) + "("
								+ mGroups.size() + ")");
					}
					worker.setSelect(false);
				} else {
					worker.setSelect(true);
					mGroups.add(worker);
					if (mGroups.size() == 0) {
						mOkBtn.setText(getResources().getString(R.string.confirm));
					} else if (mGroups.size() > 99) {
						mOkBtn.setText(getResources().getString(R.string.confirm) + "(99+)");
					} else {
						mOkBtn.setText(getResources().getString(R.string.confirm) + "("
								+ mGroups.size() + ")");
					}
				}
				mWorkerAdapter.notifyDataSetChanged();
			}
		});

		mSiderBar.setListView(mWorkerListView);

		mTextQuery.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A member matches if its name contains the query as typed, or if the lowercased
				// result of getSelling on the name contains the lowercased query; filtering always
				// starts from the full list, so deleting characters widens the results again.
				String queryKey = s.toString();
				List<SuperMember> temp = new ArrayList<SuperMember>();
				if (!TextUtils.isEmpty(queryKey)) {
					mClearSearch.setVisibility(View.VISIBLE);
					temp.clear();
					for (SuperMember member : mOringeWorkerList) {
						String name = member.getMember().getUser_name();
						if (name.indexOf(queryKey) != -1
								|| mCharacterParser
										.getSelling(name)
										.toLowerCase(Locale.US)
										.indexOf(queryKey.toLowerCase(Locale.US)) != -1) {
							temp.add(member);
						}

					}
					mWorkerList.clear();
					mWorkerList.addAll(temp);
				} else {
					mClearSearch.setVisibility(View.INVISIBLE);
					mWorkerList.clear();
					mWorkerList.addAll(mOringeWorkerList);
				}
				mWorkerAdapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		// 获取手机通讯录联系人
		getPhoneContact();

	}


	/**
	 * Shows or reuses the progress dialog, then reads contacts off the UI thread, wrapping each
	 * Member in an unselected SuperMember; the handler dismisses the dialog and adds the results.
	 */
	private void getPhoneContact() {
		if (mDialog == null) {
			mDialog = QkyCommonUtils.createProgressDialog(mContext, getResources()
					.getString(R.string.loading));
			mDialog.show();
		} else {
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Member> addressList = MemberUtils
						.getPhoneContacts(mContext);
				List<SuperMember> loaded = new ArrayList<SuperMember>();
				for (int i = 0; i < addressList.size(); i++) {

					SuperMember worker = new SuperMember();
					worker.setMember(addressList.get(i));
					worker.setSelect(false);
					loaded.add(worker);

				}
				// send message
				Message msg = new Message();
				msg.what = IMPORT_CONTACT;
				msg.obj = loaded;
				// The worker thread only builds its own list and hands it over, leaving the shared
				// lists to the UI thread.
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end and pause here pair with page start and resume in onResume under the same TAG.
		MobclickAgent.onPageEnd(TAG); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); 
		MobclickAgent.onResume(this);
	}

	private void initData() {
		mOringeWorkerList = new ArrayList<SuperMember>();
		mWorkerList = new ArrayList<SuperMember>();
		mGroups = new ArrayList<SuperMember>();
	}
	
	@OnClick(R.id.clear_search)
	public void clickSearchClear(View v){
		CommonUtils.hideSoftKeybord(this);
		// Clearing the text fires onTextChanged with an empty query, which restores the full list
		// and hides the clear button.
		mTextQuery.getText().clear();
	}

	@OnClick(R.id.btn_title_left)
	public void clickTitleBack(View v){
		CommonUtils.hideSoftKeybord(this);
		finish();
	}

	@SuppressLint("InflateParams")
	@OnClick(R.id.btn_title_right)
	public void clickTitleRight(View v){
		// With nothing selected a toast is shown and no parameters are built or sent.
		if (mGroups==null||mGroups.size()==0) {
			AbToastUtil.showToast(mContext, R.string.towhom_notseleected);
			return;
		}

		// The identity list is loaded from the database only when the application holds none;
		// listuserid and listid are set only when the matching parts exist.
		if(null == mQkyApplication.mIdentityList){
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
    	}
    	if(null != mQkyApplication.mIdentityList){
    		if(null != mQkyApplication.mIdentityList.getIdentity()){
    			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
    		}
    		if(null != mQkyApplication.mIdentityList.getSocial()){
    			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
    		}
    	}
		mAbRequestParams.put("customerid", mCustomerid);
		mAbRequestParams.put("comefrom", "1");
		// Parameters are stored before the dialog shows, so a cancel leaves them in
		// mAbRequestParams and a later confirm overwrites the same keys.
		mAbRequestParams.put("contacts", getContactJsonParams(mGroups));
		LinearLayout dialogLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.dialog_view, null);
		TextView tv_dialogtitle = (TextView) dialogLayout.findViewById(R.id.tv_dialogtitle);
		TextView tv_dialog_ok = (TextView) dialogLayout.findViewById(R.id.tv_dialog_ok);
		tv_dialog_ok.setText(R.string.leave_it);
		TextView tv_dialog_cancel = (TextView) dialogLayout.findViewById(R.id.tv_dialog_cancel);
		tv_dialog_cancel.setText(R.string.cancel);
		// With no customer name, an empty string is substituted into the format.
		tv_dialogtitle.setText((TextUtils.isEmpty(mCustomerName)?String.format(getResources().getString(R.string.confirm_submit_contact), ""):String.format(getResources().getString(R.string.confirm_submit_contact), mCustomerName)));
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
		dialog.show();
		dialog.getWindow().setContentView(dialogLayout);
		tv_dialog_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request is sent only from the OK button; the listener gets the activity so
				// it can reach the shared dialog and the intent values.
				mQkyApplication.mQkyHttpConfig.qkyImportContact(mAbRequestParams, new ImportContactListener(CrmImportContactActivity.this, mContext));
				dialog.dismiss();
			}
		});
		tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	
	}
	
	private String contactToJsonStr(Member contact){
		StringBuffer sb = new StringBuffer("");
		String name = contact.getUser_name();
		String phone = contact.getMobile();
		// 对字段值做JSON转义，避免引号等字符破坏结构
		sb.append("{\"username\":").append(JSON.toJSONString(String.valueOf(name))).append(",\"mobile\":").append(JSON.toJSONString(String.valueOf(phone))).append("}");
		return sb.toString();
	}
	
	/**
	 * 生成导入联系人需要的Json类型的字符串
	 * */
	private String getContactJsonParams(List<SuperMember> contactList){
		// Each entry is followed by a comma and the last comma is deleted, so two contacts give
		// {"contacts":[{...},{...}]}. The list must be non-empty, as the caller ensures, or the
		// deletion would remove the "[". Empty names are replaced in the Member object itself, so
		// the change stays after submission.
		StringBuffer sb = new StringBuffer("");
		sb.append("{").append("\"contacts\":[");
		int size = contactList.size();
		for(int i = 0;i < size;i++){
			SuperMember superMember = contactList.get(i);
			Member contact = superMember.getMember();
			if(TextUtils.isEmpty(contact.getUser_name())){
				contact.setUser_name(getResources().getString(R.string.stranger));
			}
			
			sb.append(contactToJsonStr(contact)).append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append("]").append("}");
		return sb.toString();
	}
	
	/**
	 * Static nested class holding an explicit activity reference, through which it reads the
	 * activity's dialog, context and intent values.
	 */
	static class ImportContactListener extends BaseListener {

		final CrmImportContactActivity activity;
		public ImportContactListener(CrmImportContactActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}
		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			LogUtils.i(TAG, "statusCode = " + statusCode);
		}

		@Override
		public void onFinish() {
			try {
				if (activity.mDialog != null) {
					activity.mDialog.dismiss();
				}
			} catch (Exception e) {

			}
		}

		@Override
		public void onStart() {
			// If the loading dialog object already exists it is shown again with its original text
			// rather than the submitting text.
			if (activity.mDialog == null) {
				activity.mDialog = QkyCommonUtils.createProgressDialog(activity.mContext, activity
						.getResources().getString(R.string.submiting));
				activity.mDialog.show();
			} else {
				if (!activity.mDialog.isShowing()) {
					activity.mDialog.show();
				}
			}
		}
		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject obj = JSON.parseObject(content);
			String code = obj.getString("code");
			// Code "1" in the response body means success; any other code shows the server's msg
			// text and leaves the screen open.
			if ("1".equals(code)) {
				AbToastUtil.showToast(activity.mContext, R.string.submit_sucess);
				if ("list".equals(activity.mComeStr)) {
					Intent intent = new Intent(activity.mContext,
							CrmNewCustomerDetailActivity.class);
					intent.putExtra("customerid", activity.mCustomerid);
					// The detail screen receives the same customer id and the marker "isfromlist".
					intent.putExtra("comefrom", "isfromlist");
					activity.startActivity(intent);
				}
				activity.finish();
			} else {
				AbToastUtil.showToast(activity.mContext, obj.getString("msg"));
			}
			LogUtils.i(TAG, obj.toString());
		}
		
	}
}
