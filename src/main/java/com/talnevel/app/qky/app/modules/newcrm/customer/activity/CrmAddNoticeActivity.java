/*
 * Screen for adding a to-do reminder to one customer, whose id arrives in the "customerid" intent
 * extra. The user enters a title and picks one of five repeat options from a list. A time comes
 * back from DateAndTimePickerActivity through onActivityResult. clickSave checks the title, then
 * that a time is set, then the time's offset. Only after all three does it send the inherited
 * request params through qkyAddCrmNotice. AddCrmNoticeListener then drives the progress dialog and
 * finishes this screen on success.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.common.activity.DateAndTimePickerActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.adapter.CrmCustomerGradeAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 	类描述： 客户详情待办
 */
public class CrmAddNoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	Context mContext;
	@ViewInject(R.id.add_schedule_theme_text)
	private TextView mEventThemeText;
	@ViewInject(R.id.add_schedule_theme_text_input)
	private EditText mEventThemeEdit;
	@ViewInject(R.id.add_schedule_notify_me_time_text)
	private TextView mTimeRemindText;
	@ViewInject(R.id.add_schedule_notify_me_time_text_notify)
	private TextView mTimeRemindTextUp;
	private ArrayList<String> mList;
	@ViewInject(R.id.schedule_notice_listview)
	private NoScrollListView mListview;

	private CrmCustomerGradeAdapter mAddNoticeAdapter;
    private String mEventThemeStr = null;


	private int mPosition = -1;
	/**
	 * Sent as repeattype; stays "0" until a row is clicked, then holds that row's index as text,
	 * e.g. tapping the third row gives "2".
	 */
	private String repeatType = "0";
    private static final int THEME_TIME = 0;
    /**
     * Null until the picker returns a time; save refuses to send while it is empty.
     */
    private String mTimeString = null;
    /**
     * Public so AddCrmNoticeListener can create, show and dismiss it.
     */
    public Dialog mDialog;
    private String customerID;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_schedule2);
		ViewUtils.inject(this);
		mContext = this;

		Intent intent = getIntent();
		if(intent != null){
			customerID = intent.getStringExtra("customerid");
		}

		// 设置内容文字大小颜色
		QkyCommonUtils.setTextChangeLinster(mEventThemeEdit, mEventThemeText);
		addList();
		mAddNoticeAdapter = new CrmCustomerGradeAdapter(mContext, mList);
		mListview.setAdapter(mAddNoticeAdapter);
		mListview.setOnItemClickListener(this);
	}

	/**
	 * The five entries' order defines the index that onItemClick stores in repeatType.
	 */
	private void addList(){
		mList = new ArrayList<String>();
		mList.add(getResources().getString(R.string.notice0));
		mList.add(getResources().getString(R.string.notice1));
		mList.add(getResources().getString(R.string.notice2));
		mList.add(getResources().getString(R.string.notice3));
		mList.add(getResources().getString(R.string.notice4));

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		repeatType=position+"";
		if (position == mPosition) {  // 传递要关闭的position
			mAddNoticeAdapter.setSelectItem(-1);
		} else {
			// 传递刷新标记和要选中的统一项位置
			mAddNoticeAdapter.setSelectItem(position);
		}
		// Invalidating forces the list to redraw so the new selection highlight appears.
		mAddNoticeAdapter.notifyDataSetInvalidated();
	}

	@OnClick(R.id.add_schedule_page_topview_back)
	private void clickBack(View v) {
			finish();
	}

	@OnClick(R.id.add_schedule_page_topview_save)
	private void clickSave(View v) {
		mEventThemeStr = mEventThemeEdit.getText()
				.toString();
		// The identity list is loaded from the local database when the cached one is null.
		// listuserid and listid are added only when the matching part exists.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
		// Checks run in order: title first, then a chosen time, then the time's offset. Each
		// failure shows its own toast and sends nothing.
		if (!TextUtils.isEmpty(mEventThemeStr)) {
			mAbRequestParams.put("title", mEventThemeStr);

			if (TextUtils.isEmpty(mTimeString)) {
				Toast.makeText(mContext, R.string.time_not_empty,
						Toast.LENGTH_SHORT).show();
				return;
			}
			mAbRequestParams.put("customerid", customerID);
			// Seconds are appended to the 16-character picked value before computing the offset.
			// The request is sent only when that offset is negative; otherwise the user is asked
			// for a later time.
			long tr = DateUtils.getOffectCurrentMinutes(mTimeString + ":00");
			if(tr < 0){

				// Begin and end are the same picked moment, so the reminder is a single point in
				// time.
				mAbRequestParams.put("begintime",mTimeString);
				mAbRequestParams.put("endtime",mTimeString);
				mAbRequestParams.put("repeattype",repeatType);

				AbLogUtil.i(mContext, "添加待办事项=" + mAbRequestParams.getParamString());

				// The listener receives this activity so it can reach mDialog and close the screen
				// after a successful add.
				mQkyApplication.mQkyHttpConfig.qkyAddCrmNotice(mAbRequestParams, new AddCrmNoticeListener(this, mContext));

			}else{
				Toast.makeText(mContext,getResources().getString(R.string.input_later_time),Toast.LENGTH_SHORT).show();
			}


		} else {
			Toast.makeText(mContext, R.string.crm_notice_null_check,
					Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.add_schedule_choose_notify_me_time_layout)
	private void clickSelectTime(View v) {

		Intent intent = new Intent(mContext, DateAndTimePickerActivity.class);
		intent.putExtra("iscurmin", true);
		startActivityForResult(intent, THEME_TIME);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case THEME_TIME:
				// Only an OK result carrying data updates the time. The picker's "time" extra is
				// trimmed to its first 16 characters before being shown and stored.
				if (resultCode == RESULT_OK && null != data) {
					mTimeRemindTextUp.setVisibility(View.VISIBLE);
					mTimeString = data.getStringExtra("time");
					mTimeString = mTimeString.substring(0, 16);
					mTimeRemindText.setText(mTimeString);
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
