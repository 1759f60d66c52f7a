/*
 * Base activity for the office module. onCreate keeps a reference to the QKYApplication and
 * creates a reusable request-parameter object and an image loader. It then builds a vertical
 * layout, an AbTitleBar over a FrameLayout, which setAbContentView fills. The class also carries
 * the row actions of the event feed: each starts an activity found by class name, or sends a like
 * or collect request signed with the user's identity through putIdentity. Those requests report
 * back through EditDynamicListener, which broadcasts EDIT_DYNAMIC when the code is "1".
 */
package com.talnevel.app.qky.app.global.activty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.ab.image.AbImageLoader;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.model.space.Eventson;
import com.talnevel.app.qky.app.utils.DbUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 办公模块Activity基类：顶部标题栏加内容区，提供全局Application和请求参数
 */
public class BaseActivity extends FragmentActivity {

	/** 全局Application */
	public QKYApplication mQkyApplication;

	/** 请求参数 */
	public AbRequestParams mAbRequestParams;

	/** Application的Context */
	public Context mApplicationContext;

	/** 网络图片加载 */
	public AbImageLoader mAbImageLoader;

	/** 标题栏 */
	private AbTitleBar mAbTitleBar;

	/** 内容区 */
	private FrameLayout mContentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application class must be QKYApplication, or this cast throws ClassCastException.
		mQkyApplication = (QKYApplication) getApplication();
		mApplicationContext = getApplicationContext();
		// The shared parameter object that putIdentity() fills; the like and collect requests
		// build fresh ones instead.
		mAbRequestParams = new AbRequestParams();
		mAbImageLoader = new AbImageLoader(this);

		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		mAbTitleBar = new AbTitleBar(this);
		rootLayout.addView(mAbTitleBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mContentLayout = new FrameLayout(this);
		rootLayout.addView(mContentLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Subclasses must call super.onCreate before setAbContentView or getTitleBar, because both
		// depend on views created here.
		setContentView(rootLayout);
	}

	/**
	 * 设置标题栏下方的内容布局
	 */
	public void setAbContentView(int layoutResID) {
		// Clearing first makes a second call replace the content instead of stacking layouts.
		mContentLayout.removeAllViews();
		// Inflating with the container as root attaches the layout at once, keeping the layout
		// parameters from its XML.
		getLayoutInflater().inflate(layoutResID, mContentLayout);
	}

	/**
	 * 获取标题栏
	 */
	public AbTitleBar getTitleBar() {
		return mAbTitleBar;
	}

	// ---- 动态列表（NewEventAdapter）的行内操作：打开详情、人员、图片、地图、转发，赞和收藏。
	// 详情等页面按类名打开，列表的改动经动态修改广播（EDIT_DYNAMIC）回到列表。

	static final String SPACE = "com.talnevel.app.qky.app.modules.office.space.activity.";

	/** 动态修改广播 */
	static final String EDIT_DYNAMIC = "com.talnevel.app.qky.EDIT_DYNAMIC";

	/**
	 * Target activities are named only by string, so a wrong name compiles and fails later at
	 * startActivity with ActivityNotFoundException.
	 */
	Intent intentOf(String className) {
		return new Intent().setClassName(this, className);
	}

	/** 人员的个人中心 */
	public void toDetailPeopleAddInfoActivity(Member user) {
		Intent intent = intentOf("com.talnevel.app.qky.app.modules.office.personal.activity.PersonalCenterActivity");
		intent.putExtra("user", user);
		startActivity(intent);
	}

	/** 动态的图片大图浏览 */
	public void getDatasFromBigImage(List<Eventson> eventsons, boolean isGrid) {
		Intent intent = intentOf(SPACE + "DynamicImageViewActivity");
		// The list is copied into an ArrayList because List itself is not Serializable and
		// putExtra needs a Serializable value.
		intent.putExtra("eventsonlist", (Serializable) new ArrayList<Eventson>(eventsons));
		startActivity(intent);
	}

	/** 在地图上显示位置；没有坐标也没有地址时不打开 */
	public void setMyAddrssMap(String longitude, String latitude, String address) {
		// Both values start at 0 and are reset together, so one bad value, for example longitude
		// "116.4" with latitude "abc", leaves both at 0.
		double lon = 0;
		double lat = 0;
		try {
			lon = Double.parseDouble(longitude);
			lat = Double.parseDouble(latitude);
		} catch (Exception e) {
			lon = 0;
			lat = 0;
		}
		// The map opens if either coordinate is non-zero or the address is non-empty: (0, 0) with
		// address "" does nothing, while (0, 0) with any address opens it.
		if (lat != 0 || lon != 0 || (address != null && address.length() > 0)) {
			Intent intent = intentOf("com.talnevel.app.qky.app.modules.company.activity.CompanyMapActivity");
			intent.putExtra("lat", lat);
			intent.putExtra("lon", lon);
			intent.putExtra("mAddress", address);
			startActivity(intent);
		}
	}

	public void toDetailCommentActivity(Event event) {
		// Position -1 is passed when the caller has no list row to report.
		toDetailCommentActivity(event, -1);
	}

	/** 按动态类型打开详情（任务、审批、日志、CRM，其余为动态详情），并到评论处 */
	public void toDetailCommentActivity(Event event, int position) {
		// A null or non-numeric event type makes parseInt throw; the catch leaves type at 0, which
		// falls through to the general detail page.
		int type = 0;
		try {
			type = Integer.parseInt(event.getEventtype());
		} catch (Exception e) {
		}
		Intent intent;
		// Each detail page takes the type id under its own key (typeid, applyid, logid); the CRM
		// types 23 and 26 get no id extra, only the event below.
		switch (type) {
		case 21:
			intent = intentOf("com.talnevel.app.qky.app.modules.office.task.activity.TaskDetailActivity");
			intent.putExtra("typeid", event.getTypeid());
			break;
		case 18:
			intent = intentOf("com.talnevel.app.qky.app.modules.office.apply.activity.ApplyArrpovalDetailActivity");
			intent.putExtra("applyid", event.getTypeid());
			break;
		case 24:
			intent = intentOf("com.talnevel.app.qky.app.modules.office.log.activity.LogDetailActivity");
			intent.putExtra("logid", event.getTypeid());
			break;
		case 23:
		case 26:
			intent = intentOf(SPACE + "EventCrmDetailActivity");
			break;
		default:
			intent = intentOf(SPACE + "DynamicDetailActivity");
			break;
		}
		// These extras go to every target: the whole event, the list position and a flag to open
		// at the comments.
		intent.putExtra("event", event);
		intent.putExtra("position", position);
		intent.putExtra("isComment", true);
		// sisid is added only when the event has a user, so targets must cope with it missing.
		if (event.getUser() != null) {
			intent.putExtra("sisid", event.getUser().getSysid());
		}
		startActivity(intent);
	}

	/** CRM 动态详情 */
	public void toDetailCrmActivity(Event event) {
		Intent intent = intentOf(SPACE + "EventCrmDetailActivity");
		intent.putExtra("event", event);
		startActivity(intent);
	}

	/** 转发动态：oeventid 为原动态（转发的转发仍指向最初的动态） */
	public void toForwardNewsActivity(Event event) {
		Intent intent = intentOf(SPACE + "DynamicCreateActivity");
		intent.putExtra("eventid", event.getSysid());
		// Forwarding a forward points at the first event in the chain: if event B forwards A,
		// oeventid is A's id; for an original event it is the event's own id.
		intent.putExtra("oeventid", event.getOriginalevent() != null ? event.getOriginalevent().getSysid() : event.getSysid());
		// Request code 2 brings the result back to this activity's onActivityResult.
		startActivityForResult(intent, 2);
	}

	/** 赞或取消赞 */
	public void setGreatSend(Event event) {
		// A new parameter object is made per request, so it does not share or clear the fields in
		// mAbRequestParams.
		AbRequestParams params = new AbRequestParams();
		if (!putIdentity(params)) {
			return;
		}
		params.put("eventid", event.getSysid());
		// An iszan value of "1" means already liked, so this call cancels; any other value, null
		// included, sends a like.
		if ("1".equals(event.getIszan())) {
			mQkyApplication.mQkyHttpConfig.qkyCancelZanDynamic(params, new EditDynamicListener(this, event.getSysid(), "intent_zan_event"));
		} else {
			mQkyApplication.mQkyHttpConfig.qkyZanDynamic(params, new EditDynamicListener(this, event.getSysid(), "intent_zan_event"));
		}
	}

	/** 审批行的赞 */
	public void setGreatSend(Member approvalUser, Event event) {
		// Delegates to the single-event form, so the result is the same as liking the event alone.
		setGreatSend(event);
	}

	/** 收藏动态 */
	public void setDynamicCollecttion(String eventid) {
		collect(eventid, null);
	}

	/** 收藏任务 */
	public void setTaskReception(String eventid, String tasktype) {
		collect(eventid, tasktype);
	}

	/** 收藏日志 */
	public void setEventCollecttion(String eventid, int logtype, int status) {
		// The log type goes to the server as the "type" string.
		collect(eventid, String.valueOf(logtype));
	}

	/**
	 * Shared by the three collect methods: typeid is always sent, and type only when it is not
	 * null.
	 */
	void collect(String eventid, String type) {
		AbRequestParams params = new AbRequestParams();
		if (!putIdentity(params)) {
			return;
		}
		params.put("typeid", eventid);
		if (type != null) {
			params.put("type", type);
		}
		mQkyApplication.mQkyHttpConfig.qkyCollectDynamic(params, new EditDynamicListener(this, eventid, "intent_collent_event"));
	}

	/**
	 * Fills the shared mAbRequestParams; callers must stop when it returns false.
	 */
	protected boolean putIdentity() {
		return putIdentity(mAbRequestParams);
	}

	/**
	 * The identity list is loaded from the database only once and cached on the application
	 * object; if it is still null, the user sees a toast and the caller gets false, so no request
	 * is sent.
	 */
	boolean putIdentity(AbRequestParams params) {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(this);
		}
		if (mQkyApplication.mIdentityList == null) {
			AbToastUtil.showToast(this, "用户信息错误，请退出重新登录");
			return false;
		}
		// Adds the identity sysid as "ids" and the social listid as "listid" to every signed
		// request.
		params.put("ids", mQkyApplication.mIdentityList.getIdentity().getSysid());
		params.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		return true;
	}
}

/** 赞、收藏的结果：成功时发动态修改广播，列表据此改这条动态 */
class EditDynamicListener extends BaseListener {

	/**
	 * The activity sends the broadcast, eventid names the changed event and flag is the extra key
	 * that tells receivers which action succeeded.
	 */
	final BaseActivity activity;
	final String eventid;
	final String flag;

	EditDynamicListener(BaseActivity activity, String eventid, String flag) {
		super(activity);
		this.activity = activity;
		this.eventid = eventid;
		this.flag = flag;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// The response body is parsed as a JSON object; if parsing gives null, neither a broadcast
		// nor a toast follows.
		JSONObject result = JSON.parseObject(content);
		// Success is decided only by a "code" value of "1"; any other code falls to the toast
		// branch.
		if (result != null && "1".equals(result.getString("code"))) {
			Intent intent = new Intent(BaseActivity.EDIT_DYNAMIC);
			// The flag extra is set to true, so receivers check which key is present
			// ("intent_zan_event" or "intent_collent_event").
			intent.putExtra(flag, true);
			intent.putExtra("eventid", eventid);
			activity.sendBroadcast(intent);
		} else if (result != null) {
			// On failure the user sees the server's msg text.
			AbToastUtil.showToast(activity, result.getString("msg"));
		}
	}
}
