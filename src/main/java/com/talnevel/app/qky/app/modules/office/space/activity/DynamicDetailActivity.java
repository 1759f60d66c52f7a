/*
 * Shows one feed post, passed in the launching Intent under "event", with its text, avatar, up to
 * nine images, any forwarded original post, and a paged list of comments fetched from the server.
 * onCreate reads the event, fills the header through initViews, builds the comment adapter, fills
 * mAbRequestParams in initParams and sends the first comment request.
 * GetDynamicCommentHttpResponseListener then merges each returned page into the displayed list.
 * Bottom-bar taps send like, collect, comment, forward and delete requests, each with its own
 * BaseListener inner class that shows the shared mDialog while running, updates mEvent and the bar
 * on success, and sends a broadcast. Later calls add their own keys to the parameters initParams
 * filled rather than building new ones.
 */
package com.talnevel.app.qky.app.modules.office.space.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.helper.BitmapHelper;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.space.DynamicComment;
import com.talnevel.app.qky.app.model.space.Event;
import com.talnevel.app.qky.app.model.space.Eventson;
import com.talnevel.app.qky.app.modules.common.adapter.CommentAdapter;
import com.talnevel.app.qky.app.modules.common.adapter.CommentAdapter.OnCommentProcessListener;
import com.talnevel.app.qky.app.modules.office.space.adapter.DynamicImageAdapter;
import com.talnevel.app.qky.app.modules.office.space.comment.DynamicCommentActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.MemberUtils;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.app.utils.SmileUtils;
import com.talnevel.app.qky.core.utils.DateUtils;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.NoScrollGridView;
import com.talnevel.app.qky.core.widget.view.NoScrollListView;
import com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The comment adapter's reply and delete callbacks arrive in onReplyClick and onDeleteClick, and
 * the pull view's header and footer callbacks arrive in onHeaderRefresh and onFooterLoad.
 */
public class DynamicDetailActivity extends BaseActivity implements
		OnCommentProcessListener, OnHeaderRefreshListener, OnFooterLoadListener {

	/**
	 * Set to this activity in onCreate before anything reads it; every inner listener is built
	 * with it as its context.
	 */
	Context mContext;

	/**
	 * The post on screen, read from the "event" extra; onCreate finishes when it is missing, and
	 * the like and collect listeners change its flags in place.
	 */
	Event mEvent;

	@ViewInject(R.id.listview)
	private NoScrollListView mListView;

	@ViewInject(R.id.imageview)
	private NoScrollGridView mGridview;

	/**
	 * Image grid for the forwarded post, shown only when mEvent has an original event with
	 * image-type items.
	 */
	@ViewInject(R.id.originalimageview)
	private NoScrollGridView mOringnalgridview;

	@ViewInject(R.id.user_head_145)
	private RoundAngleImageView mAvatarView;

	@ViewInject(R.id.username)
	private TextView mNameView;

	@ViewInject(R.id.time)
	private TextView mTimeView;

	@ViewInject(R.id.comform)
	private TextView mComfromView;

	@ViewInject(R.id.content)
	private TextView mContentView;

	@ViewInject(R.id.originalcontent)
	private TextView mOriginalContent;

	/**
	 * Made visible only when the event type parses to 3; tapping it runs clickMore.
	 */
	@ViewInject(R.id.more)
	private TextView mMore;

	@ViewInject(R.id.originalmore)
	private TextView mOriginalMore;

	/**
	 * Holds the forwarded post's text and grid; hidden when mEvent has no original event.
	 */
	@ViewInject(R.id.orginallayout)
	private LinearLayout mOringeLayout;

	/**
	 * Found with findViewById rather than injected; both pull gestures are turned off in onCreate.
	 */
	MyPullToRefreshView mAbPullToRefreshView;

	/**
	 * Progress dialog shared by every request listener: created on the first onStart and reused,
	 * so overlapping requests show one dialog and whichever finishes first hides it.
	 */
	public Dialog mDialog;
	/**
	 * Extra keys read by DynamicImageViewActivity: the filtered image list and the index of the
	 * tapped cell.
	 */
	public static final String INTENT_EVENTSONLIST = "eventsonlist";
	public static final String INTENT_POSITION = "position";

	// 头部View
	@ViewInject(R.id.headerlayout)
	LinearLayout mHeaderLayout;

	// 分页数
	public int mCurrentPage = 1;

	// 服务器返回
	List<DynamicComment> mServerDynamicCommentList;
	/**
	 * Accumulates every comment loaded since the last refresh; onFooterLoad seeds it with the
	 * displayed list and the response listener appends the new page before copying it into
	 * mDynamicCommentList.
	 */
	List<DynamicComment> mTempDynamicCommentList;
	/**
	 * Backing list of mDynamicCommentAdapter, rebuilt from mTempDynamicCommentList after each
	 * successful page.
	 */
	List<DynamicComment> mDynamicCommentList;
	CommentAdapter mDynamicCommentAdapter;

	/**
	 * Trimmed text of the comment box, sent as the "content" parameter by clickSend.
	 */
	private String mComment;

	// ---底部评论------
	@ViewInject(R.id.commentcontent)
	EditText mCommentContentText;

	/**
	 * Outer scroll view; after each loaded page it is moved either to the top or to the start of
	 * the comment list.
	 */
	@ViewInject(R.id.scrollview_one)
	ScrollView mScrollview;

	/**
	 * Holds the reply input; onReplyClick makes it visible.
	 */
	@ViewInject(R.id.scrollview_two)
	private ScrollView mBottomScrollview;

	@ViewInject(R.id.collectimage)
	ImageView mCollectImage;

	@ViewInject(R.id.collecttext)
	TextView mCollectText;

	@ViewInject(R.id.zanimage)
	ImageView mZanImage;

	@ViewInject(R.id.zantext)
	TextView mZanText;

	@ViewInject(R.id.nocomment)
	LinearLayout mNoCommentLinear;

	/**
	 * Request codes for startActivityForResult; onActivityResult acts only on COMMENT.
	 */
	private static final int COMMENT = 0;

	private static final int FORWARD = 1;

	@ViewInject(R.id.bottomzanlayout)
	private LinearLayout mZanLayout;

	@ViewInject(R.id.forwardlayout)
	private LinearLayout mForwardLayout;

	/**
	 * isFirstIn is cleared after the first scroll to the top; isComment comes from the "isComment"
	 * extra and makes even the first load scroll to the comments.
	 */
	boolean isFirstIn = true;
	boolean isComment = false;

	private AbTitleBar mAbTitleBar;// 标题栏
	private ImageView btn_bg;

	/**
	 * Eventson apptype values counted as images in both grids; items of any other type are left
	 * out.
	 */
	public static final String TYPE_ALBUM = "4";
	public static final String TYPE_PHOTO = "5";

	/**
	 * Parsed from the event type strings in onCreate; a value of 3 shows the matching more link.
	 */
	private int type;// 事件类型
	private int originaltype;

	/**
	 * Opens EventDetailActivity with this post's typeid.
	 */
	@OnClick(R.id.more)
	private void clickMore(View view){
		Intent intent = new Intent(mContext, EventDetailActivity.class);
		intent.putExtra("typeid", mEvent.getTypeid());
		mContext.startActivity(intent);
	}

	/**
	 * The link is shown only when the original event's type is 3, so an original event exists
	 * whenever this can be tapped.
	 */
	@OnClick(R.id.originalmore)
	private void clickOriginalMore(View view){
		Intent intent = new Intent(mContext, EventDetailActivity.class);
		intent.putExtra("typeid", mEvent.getOriginalevent().getTypeid());
		mContext.startActivity(intent);
	}

	// 渐变展示用的透明底图
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
			Color.TRANSPARENT);

	/**
	 * 渐变展示图片
	 *
	 * @param imageView
	 * @param bitmap
	 */
	final void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		// Layers a transparent drawable under the loaded bitmap and cross-fades between them over
		// 500 ms, so the avatar appears gradually.
		final TransitionDrawable transitionDrawable = new TransitionDrawable(
				new Drawable[] {
						TRANSPARENT_DRAWABLE,
						new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(transitionDrawable);
		transitionDrawable.startTransition(500);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// onCreate finishes before calling this when there is no event, so nothing is drawn
		// without one.
		if (mEvent == null) {
			return;
		}

		Member user = mEvent.getUser();

		// Flags arrive as strings and only "1" counts as set, so null or any other value shows the
		// unliked state; ZanListener redraws with the same rule.
		if ("1".equals(mEvent.getIszan())) {// 已经赞
			mZanImage.setImageResource(R.drawable.event_liked_icon);
			mZanText.setText(mContext.getResources().getString(R.string.liked));
		} else {
			mZanImage.setImageResource(R.drawable.event_like_selector);
			mZanText.setText(mContext.getResources().getString(R.string.like));
		}

		if ("1".equals(mEvent.getIscolleced())) {// 已经收藏
			mCollectImage.setImageResource(R.drawable.collect_after);
			mCollectText.setText(mContext.getResources().getString(
					R.string.collectd));
		} else {
			mCollectImage.setImageResource(R.drawable.collect_pre);
			mCollectText.setText(mContext.getResources().getString(
					R.string.collect));
		}

		// 发送时间
		String mbefore = DateUtils.formatDate(mEvent.getCreatetime());
		mTimeView.setText(mbefore);

		// 来自设备 0：电脑 1：手机 2.PAD
		if ("0".equals(mEvent.getComefrom())) {
			mComfromView.setText(R.string.fromcomputer);
		} else if ("1".equals(mEvent.getComefrom())) {
			mComfromView.setText(R.string.fromphone);
		} else if ("2".equals(mEvent.getComefrom())) {
			mComfromView.setText(R.string.frompad);
		} else {
			// An unknown or null comefrom clears the label, so no device text is shown.
			mComfromView.setText("");
		}

		// 显示内容
		if (!TextUtils.isEmpty(mEvent.getContent())) {

			// Emoji codes become image spans first, then MemberUtils styles the same Spannable;
			// BufferType.SPANNABLE keeps those spans when the text is set.
			Spannable span = SmileUtils.getSmiledText(mContext,
					mEvent.getContent());
			// 设置内容
			new MemberUtils().getColorText(mContext, span);
			mContentView.setText(span, TextView.BufferType.SPANNABLE);

		} else {
			mContentView.setText("");
		}

		// With no user, the name and avatar views keep whatever the layout gives them.
		if (user != null) {
			// 昵称
			if (user.getUser_name() != null) {
				mNameView.setText(user.getUser_name());
			} else {
				mNameView.setText("");
			}
			// 用户头像
			if (user.getUserhead_160() != null) {
				// mBitmapUtils must already be configured, which is why onCreate sets it up before
				// calling initViews; CustomBitmapLoadCallBack fades the loaded avatar in.
				mBitmapUtils.display(mAvatarView, user.getUserhead_160(),
						new CustomBitmapLoadCallBack());
			} else {
				mAvatarView.setImageResource(R.drawable.icon_default_user_head);
			}

		}
		// A forwarded post is drawn inside mOringeLayout with its own text and grid.
		if (mEvent.getOriginalevent() != null) {
			mOringeLayout.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(mEvent.getOriginalevent().getContent())) {
				mOriginalContent.setVisibility(View.VISIBLE);
				Spannable span = SmileUtils.getSmiledText(mContext, mEvent
						.getOriginalevent().getContent());
				// 设置内容
				new MemberUtils().getColorText(mContext, span);
				mOriginalContent.setText(span, TextView.BufferType.SPANNABLE);
			} else {
				mOriginalContent.setVisibility(View.GONE);
			}

			// Only items whose apptype is TYPE_ALBUM or TYPE_PHOTO are kept, at most 9. With 12 such
			// items the first 9 in list order are shown. Null entries are skipped without using a slot.
			List<Eventson> list = new ArrayList<Eventson>();
			List<Eventson> listtemp = new ArrayList<Eventson>();
			listtemp = mEvent.getOriginalevent().getEventsonlist();
			list.clear();
			if (listtemp != null && listtemp.size() > 0) {
				// 最多取9张图片
				int size = listtemp.size();
				int listsize = 0;
				for (int i = 0; i < size; i++) {
					Eventson son = listtemp.get(i);
					if (son == null) {
						continue;
					}
					if (TYPE_ALBUM.equals(son.getApptype())
							|| TYPE_PHOTO.equals(son.getApptype())) {
						if (listsize < 9) {
							list.add(son);
							listsize++;
						}

					}
				}

				if (list != null && list.size() > 0) {
					mOringnalgridview.setVisibility(View.VISIBLE);
					mOringnalgridview.setAdapter(new DynamicImageAdapter(
							mContext, R.layout.dynamic_image_item, list));
					mOringnalgridview
							.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View v, int position, long arg3) {

									AbLogUtil.i(mContext, "position = "
											+ position);

									// The intent carries the filtered list, not the event's full
									// eventson list, so the tapped position matches an entry in
									// it.
									Intent intent = new Intent(mContext,
											DynamicImageViewActivity.class);
									intent.putExtra(INTENT_EVENTSONLIST,
											(Serializable) list);
									intent.putExtra(INTENT_POSITION, position);
									startActivity(intent);

								}
							});
				} else {
					mOringnalgridview.setVisibility(View.GONE);
				}

			} else {
				mOringnalgridview.setVisibility(View.GONE);
			}
		} else {
			mOringeLayout.setVisibility(View.GONE);
		}

		// 显示图片
		List<Eventson> list = new ArrayList<Eventson>();
		List<Eventson> listtemp = new ArrayList<Eventson>();
		listtemp = mEvent.getEventsonlist();
		list.clear();
		// Same filter as for the forwarded post; for example 3 photos and 2 items of another type
		// give a grid of 3 cells.
		if (listtemp != null && listtemp.size() > 0) {
			// 最多取9张图片

			int size = listtemp.size();
			int listsize = 0;
			for (int i = 0; i < size; i++) {
				Eventson son = listtemp.get(i);
				if (son == null) {
					continue;
				}
				if (TYPE_ALBUM.equals(son.getApptype())
						|| TYPE_PHOTO.equals(son.getApptype())) {
					if (listsize < 9) {
						list.add(son);
						listsize++;
					}

				}
			}

			if (list != null && list.size() > 0) {
				mGridview.setVisibility(View.VISIBLE);
				mGridview.setAdapter(new DynamicImageAdapter(mContext,
						R.layout.dynamic_image_item, list));
				mGridview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View v,
							int position, long arg3) {

						AbLogUtil.i(mContext, "position = " + position);

						Intent intent = new Intent(mContext,
								DynamicImageViewActivity.class);
						intent.putExtra(INTENT_EVENTSONLIST,
								(Serializable) list);
						intent.putExtra(INTENT_POSITION, position);
						startActivity(intent);

					}
				});
			} else {
				// A list with items but none of an image type hides the grid, the same as an empty
				// list.
				mGridview.setVisibility(View.GONE);
			}

		} else {
			mGridview.setVisibility(View.GONE);
		}

	}

	/**
	 * Fills the request parameters for the comment query and gives the adapter the current user's
	 * id. It must run after mDynamicCommentAdapter exists, as onCreate arranges, because it calls
	 * setIds on it. The identity list is cached on the application and loaded from the database
	 * only when that cache is null.
	 */
	private void initParams() {
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
			mDynamicCommentAdapter.setIds(mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}

		// "1" is the same comefrom code that initViews shows as the phone label; pageNo starts at
		// mCurrentPage, which is 1 on entry.
		mAbRequestParams.put("comefrom", "1");
		mAbRequestParams.put("eventid", mEvent.getSysid());
		mAbRequestParams.put("pageNo", mCurrentPage + "");
	}

	// 初始化标题栏
	private void initTitleBar() {

		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.office_space_dynamic_detail);
		mAbTitleBar.setTitleBarBackground(R.drawable.alert_top_bg);
		mAbTitleBar.setTitleTextColor(getResources().getColor(
				R.color.bg_white));
		mAbTitleBar.setLogo(R.drawable.jia);

		// The dot icon on the right opens showPop, which holds the delete-post action; btn_bg is
		// kept in a field because showPop anchors the popup to it.
		btn_bg = new ImageView(mContext);
		btn_bg.setImageResource(R.drawable.point);
		mAbTitleBar.addRightView(btn_bg);
		btn_bg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				showPop(v);
			}
		});


	}

	/**
	 * Disk-cached image loader, configured in onCreate before initViews uses it for the avatar.
	 */
	private BitmapUtils mBitmapUtils;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.dynamic_detail);
		ViewUtils.inject(this);
		mContext = this;

		Intent intent = getIntent();
		if (intent != null) {

			// 是否需要评价
			isComment = intent.getBooleanExtra("isComment", false);

			if (intent.getExtras() != null) {
				mEvent = (Event) intent.getExtras().get("event");
			}

		}
		// Without an event nothing here can be drawn or requested, so the activity closes at once;
		// every later step reads mEvent without a null check.
		if (mEvent == null) {
			finish();
			return;
		}

		try {
			// A null or non-numeric eventtype is caught and logged, leaving type at 0 and the more
			// link as the layout sets it.
			type = Integer.parseInt(mEvent.getEventtype());
			if(type == 3){
				mMore.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			AbLogUtil.e("DynamicDetailActivity", "parse type error");
		}

		try {
			// When there is no original event this line throws and the exception is caught the
			// same way, so originaltype stays 0.
			originaltype= Integer.parseInt(mEvent.getOriginalevent().getEventtype());
			if(originaltype == 3){
				mOriginalMore.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			AbLogUtil.e("DynamicDetailActivity","parse originaltype error");
		}

		mBitmapUtils = BitmapHelper.getDiskBitmapUtils(mContext, Environment
				.getExternalStorageDirectory() + "/DemoApp/ImageCache");

		mBitmapUtils.configDefaultLoadingImage(R.drawable.default_avatar_160);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.default_avatar_145);
		// At RGB_565 each pixel takes 2 bytes, so a 160x160 avatar takes 160*160*2 = 51,200 bytes.
		mBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		mBitmapUtils
				.configDefaultBitmapMaxSize(new BitmapSize(160, 160));

		// Runs after mBitmapUtils is configured, because it displays the avatar through it.
		initViews();

		mHeaderLayout.requestFocus();

		initTitleBar();// 初始化标题栏

		// 服务器返回的评论列表
		mDynamicCommentList = new ArrayList<DynamicComment>();
		mTempDynamicCommentList = new ArrayList<DynamicComment>();

		mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView
				.getHeaderView()
				.setHeaderProgressBarDrawable(
						this.getResources().getDrawable(R.drawable.progress_circular));

		mAbPullToRefreshView
				.getFooterView()
				.setFooterProgressBarDrawable(
						this.getResources().getDrawable(R.drawable.progress_circular));
		// With both gestures off, comments load from onCreate, after a comment is sent and after
		// DynamicCommentActivity returns OK.
		mAbPullToRefreshView.setPullRefreshEnable(false);
		mAbPullToRefreshView.setLoadMoreEnable(false);

		// Wraps mDynamicCommentList, which was created just above; the response listener refills
		// that same list and notifies this adapter.
		mDynamicCommentAdapter = new CommentAdapter(mContext,
				R.layout.dynamic_detail_comment_item, mDynamicCommentList);

		mDynamicCommentAdapter.setCommentClickListener(this);
		// The adapter receives the post author's id only when the event has a user.
		if (mEvent.getUser() != null) {
			mDynamicCommentAdapter.setEventCreatIds(mEvent.getUser()
					.getSysid());
		}

		mListView.setAdapter(mDynamicCommentAdapter);

		initParams();

		// First request, for page 1, using the parameters initParams just filled.
		mQkyApplication.mQkyHttpConfig.qkyGetDynamicComment(mAbRequestParams,
				new GetDynamicCommentHttpResponseListener(mContext));
	}

	/**
	 * 封装请求Http返回的列表数据.
	 */
	class GetDynamicCommentHttpResponseListener extends BaseListener {

		public GetDynamicCommentHttpResponseListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			// Undo the page increment made by onFooterLoad so the next load asks for the same
			// page; a failed first page would drop to 0, so it is clamped to 1. Example: loading
			// page 3 fails and mCurrentPage returns to 2.
			mCurrentPage--;
			if (mCurrentPage == 0) {
				mCurrentPage = 1;
			}
			AbLogUtil.i(mContext, "获取失败");
			AbLogUtil.i(mContext, "statusCode" + statusCode);
		}

		@Override
		public void onFinish() {
			// Runs after both success and failure and stops both pull indicators, whichever one
			// started the load.
			mAbPullToRefreshView.onFooterLoadFinish();
			mAbPullToRefreshView.onHeaderRefreshFinish();
		}

		@Override
		public void onStart() {
			AbLogUtil.i(mContext, "onStart");
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// The previous page's list is emptied first; if this reply has no list array, that
			// emptied list is what gets checked below, and its size of 0 rolls the page back.
			if (mServerDynamicCommentList != null) {
				mServerDynamicCommentList.clear();
			}

			JSONObject jsonObject = JSON.parseObject(content);
			if (jsonObject != null) {
				// Code "0" shows the server's msg and rolls the page back; only "1" updates the
				// list, and any other code changes nothing.
				if ("0".equals(jsonObject.getString("code"))) {
					AbToastUtil.showToast(mContext,
							jsonObject.getString("msg"));
					mCurrentPage--;
				} else if ("1".equals(jsonObject.getString("code"))) {

					JSONArray arrayJson = jsonObject.getJSONArray("list");

					if (arrayJson != null) {
						mServerDynamicCommentList = JSONObject.parseArray(
								arrayJson.toString(), DynamicComment.class);
					}
					if (mServerDynamicCommentList != null) {
						AbLogUtil.i("alex", "mServerDynamicList = "
								+ mServerDynamicCommentList.toString());
						// Example: 40 comments shown, a footer load asks for page 3 with those 40
						// in the accumulator; a reply of 5 makes the display 45. A reply of 0
						// keeps 40 and puts mCurrentPage back to 2, so the next load asks for page
						// 3 again.
						if (mServerDynamicCommentList.size() > 0) {
							mTempDynamicCommentList
									.addAll(mServerDynamicCommentList);
						} else {
							mCurrentPage--;
						}
					} else {
						mCurrentPage--;
					}

					// Replaced in full rather than appended, so the adapter shows exactly the
					// accumulated list; after a refresh the accumulator was emptied, so older
					// comments drop out.
					mDynamicCommentList.clear();
					mDynamicCommentList.addAll(mTempDynamicCommentList);
					mDynamicCommentAdapter.notifyDataSetChanged();
					Log.d("sam", "mDynamicCommentList"+String.valueOf(mDynamicCommentList));
					// The empty-comment hint follows the final list size.
					if (mDynamicCommentList != null
							&& mDynamicCommentList.size() > 0) {
						mNoCommentLinear.setVisibility(View.GONE);
					} else {
						// 没有评论
						mNoCommentLinear.setVisibility(View.VISIBLE);
					}

					// 第一进入界面时进行位置的改动
					if (isFirstIn && !isComment) {
						// Posting delays the scroll until after the rows just added have been laid
						// out; on the first load, unless the screen was opened to comment, it
						// starts at the top.
						mScrollview.post(new Runnable() {
							@Override
							public void run() {
								mScrollview.smoothScrollTo(0, 0);
							}
						});
						isFirstIn = false;
					} else {
						// Otherwise the view scrolls past the header so the comment list starts at
						// the top of the screen; the height is read now, before the posted scroll
						// runs.
						final int measuredHeight = mHeaderLayout
								.getMeasuredHeight();
						mScrollview.post(new Runnable() {
							@Override
							public void run() {
								mScrollview.smoothScrollTo(0, measuredHeight);
							}
						});
					}

				}
			}
		}

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(MyPullToRefreshView view) {
		// A header refresh always restarts from page 1.
		refreshDynamicComment();
	}

	/**
	 * Starts over at page 1; emptying the accumulator makes the reply replace the whole list
	 * instead of extending it. Used by header refresh, after sending a comment and after
	 * DynamicCommentActivity returns OK.
	 */
	final void refreshDynamicComment() {
		mCurrentPage = 1;

		if (mTempDynamicCommentList != null) {
			mTempDynamicCommentList.clear();
		}
		mAbRequestParams.put("pageNo", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetDynamicComment(mAbRequestParams,
				new GetDynamicCommentHttpResponseListener(mContext));
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onFooterLoad(MyPullToRefreshView view) {
		// Seeds the accumulator with what is already shown, then asks for the next page; the
		// response listener appends to it, or rolls mCurrentPage back when the page is empty or
		// the request fails.
		mCurrentPage++;
		mTempDynamicCommentList.clear();
		mTempDynamicCommentList.addAll(mDynamicCommentList);
		mAbRequestParams.put("pageNo", mCurrentPage + "");
		mQkyApplication.mQkyHttpConfig.qkyGetDynamicComment(mAbRequestParams,
				new GetDynamicCommentHttpResponseListener(mContext));
	}

	/**
	 * Confirmation dialog for deleting this post's record; confirming sends recordid and the
	 * current user's id as listuserid, and DeleteRecordListener closes the screen on success.
	 */
	@SuppressLint("InflateParams")
	@OnClick(R.id.deletelayout)
	public void clickDelete(View view) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		final LinearLayout dialogView = (LinearLayout) inflater.inflate(
				R.layout.toast_push_layout, null);

		TextView titleText = (TextView) dialogView
				.findViewById(R.id.toasttitle);

		TextView toastConfirm = (TextView) dialogView
				.findViewById(R.id.toastconfirm);

		TextView toastCancel = (TextView) dialogView
				.findViewById(R.id.toastcancel);

		titleText.setText(R.string.contact_deletedynamic);

		final Dialog dialog = new Dialog(mContext, R.style.MyToastDialogStyle);
		dialog.show();
		// The content view is set on the window after show(), replacing the dialog's default
		// layout with the inflated one.
		dialog.getWindow().setContentView(dialogView);

		// 确认按钮监听
		toastConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mEvent != null) {
					mAbRequestParams.put("recordid", mEvent.getSysid());

				}

				if (mQkyApplication.mIdentityList == null) {
					mQkyApplication.mIdentityList = DbUtil
							.getIdentityList(mContext);
				}

				if (mQkyApplication.mIdentityList != null
						&& mQkyApplication.mIdentityList.getIdentity() != null) {
					mAbRequestParams.put("listuserid",
							mQkyApplication.mIdentityList.getIdentity()
									.getSysid());
				}
				mQkyApplication.mQkyHttpConfig.qkyDeleteRecord(mAbRequestParams,
						new DeleteRecordListener(mContext));
				dialog.dismiss();

			}
		});

		// 取消按钮监听
		toastCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}




	/**
	 * 显示弹窗
	 *
	 * @param view
	 */
	@SuppressLint("InflateParams")
	public void showPop(View view) {
		// 利用layoutInflater获得View
		LayoutInflater inflater = LayoutInflater.from(this);
		// Popup with a delete entry for the whole post. Delete goes ahead only when the current
		// user's id equals the post author's id; otherwise, or when the identity or author is
		// missing, a no-permission toast appears.
		View layout = inflater.inflate(R.layout.popup_window, null);

		TextView delete = (TextView) layout.findViewById(R.id.delete);

		// 创建一个popuwindow的实例
		final PopupWindow popupWindow = new PopupWindow(layout,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 移除弹窗popuwindow
				popupWindow.dismiss();

				if(mEvent==null){
					Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT).show();
				}else{
					if (mQkyApplication.mIdentityList == null) {
						mQkyApplication.mIdentityList = DbUtil
								.getIdentityList(mContext);
					}
					if (mQkyApplication.mIdentityList != null&&mEvent.getUser()!=null&&
							mQkyApplication.mIdentityList.getIdentity() != null
							) {
						// Only the post's author reaches the confirmation dialog.
						if (mQkyApplication.mIdentityList.getIdentity()
								.getSysid().equals(mEvent.getUser().getSysid())) {
							LayoutInflater inflater = LayoutInflater.from(mContext);
							final LinearLayout dialogView = (LinearLayout) inflater
									.inflate(R.layout.toast_push_layout, null);
							TextView titleText = (TextView) dialogView
									.findViewById(R.id.toasttitle);
							TextView toastConfirm = (TextView) dialogView
									.findViewById(R.id.toastconfirm);
							TextView toastCancel = (TextView) dialogView
									.findViewById(R.id.toastcancel);
							titleText.setText(R.string.deleteevent);
							final Dialog dialog = new Dialog(mContext, R.style.MyToastDialogStyle);
							dialog.show();
							dialog.getWindow().setContentView(dialogView);
							toastCancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							// 确认删除
							toastConfirm.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Closes the dialog, then sends eventid; DeleteEventListener
									// broadcasts the change and closes the screen on success.
									dialog.dismiss();
									mAbRequestParams.put("eventid", mEvent.getSysid());
									mQkyApplication.mQkyHttpConfig.qkyDeleteEvent(mAbRequestParams,
											new DeleteEventListener(mContext));
								}
							});
						} else {
							Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(mContext, "您没有权限删除该动态", Toast.LENGTH_SHORT).show();
					}

				}

				}
		});
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// The popup is created focusable, and setting a background lets it close on a touch
		// outside it; ColorDrawable(0) keeps that background transparent.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// The x offset is the title bar's full measured width, which pushes the popup toward the
		// right edge from the dot icon; -10 raises it 10 px.
		int xPos = mAbTitleBar.getMeasuredWidth();
		popupWindow.showAsDropDown(btn_bg, xPos, -10);// 弹窗位置设置

	}

	/**
	 * 点击转发
	 *
	 * @param v
	 */
	@OnClick(R.id.forwardlayout)
	public void clickForward(View v) {

		// oeventid is the forwarded post's id when this post is itself a forward, otherwise this
		// post's own id.
		Intent intent = new Intent(mContext, DynamicCreateActivity.class);
		if (mEvent != null) {
			intent.putExtra("eventid", mEvent.getSysid());
			if (mEvent.getOriginalevent() != null) {
				intent.putExtra("oeventid", mEvent.getOriginalevent()
						.getSysid());
			} else {
				intent.putExtra("oeventid", mEvent.getSysid());
			}
		}
		// The FORWARD result falls to the default branch in onActivityResult and changes nothing
		// here.
		startActivityForResult(intent, FORWARD);

	}

	/**
	 * 点击评论
	 *
	 * @param view
	 */
	@OnClick(R.id.bottomcommentlayout)
	public void clickComment(View view) {
		// DynamicCommentActivity receives only the event id; when it returns RESULT_OK,
		// onActivityResult reloads page 1 and raises the local comment count.
		Intent intent = new Intent(mContext, DynamicCommentActivity.class);
		if (mEvent != null) {
			intent.putExtra("eventid", mEvent.getSysid());
		}

		startActivityForResult(intent, COMMENT);
	}

	/**
	 * 回复
	 *
	 * @param position
	 */
	@Override
	public void onReplyClick(int position) {
		// Prefills the bottom input with a reply prefix naming the comment's author, moves the
		// caret to the end so typing follows the prefix, and focuses the field.
		DynamicComment child = mDynamicCommentAdapter.getItem(position);

		mBottomScrollview.setVisibility(View.VISIBLE);
		mCommentContentText.setText("回复@" + child.getUser().getUser_name() + " :");
		mCommentContentText.setSelection(mCommentContentText.getText().length());
		mCommentContentText.requestFocus();

		// 延迟弹出软键盘
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) mCommentContentText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mCommentContentText,
						InputMethodManager.SHOW_FORCED);

				inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
			}

		}, 300);

	}

	/**
	 * 删除
	 *
	 * @param position
	 */
	@Override
	public void onDeleteClick(int position) {
		// The comment is captured now and handed to DeleteCommentListener, so that same object is
		// removed from the adapter on success rather than whatever sits at this position by then.
		DynamicComment commentonson = mDynamicCommentAdapter.getItem(position);

		mAbRequestParams.put("commentid", commentonson.getSysid());
		AbLogUtil.i(mContext, "参数=" + mAbRequestParams.getParamString());
		mQkyApplication.mQkyHttpConfig.qkyDeleteComment(mAbRequestParams,
				new DeleteCommentListener(mContext, commentonson));

	}

	/**
	 * On success it broadcasts the CREATE_DYNAMIC action for any registered receiver and closes
	 * this screen; failures go to BaseListener.
	 */
	class DeleteEventListener extends BaseListener {

		public DeleteEventListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);

			if ("1".equals(jsonObject.getString("code"))) {
				Intent intent = new Intent(
						"com.talnevel.app.qky.CREATE_DYNAMIC");
				mContext.sendBroadcast(intent);

				AbToastUtil.showToast(mContext, "删除成功");
				finish();
			} else {
				AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
			}

		}

		@Override
		public void onStart() {
			// The shared dialog is created on first use and only shown again when it is hidden, so
			// one dialog serves every listener.
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}

		}

		@Override
		public void onFinish() {

			// Any exception from dismiss is caught and logged, so it cannot escape the callback.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e(mContext, "dimiss error");
			}
		}

	}

	/**
	 * 发送评论
	 *
	 * @param view
	 */
	@OnClick(R.id.sendbtn)
	public void clickSend(View view) {
		// Whitespace-only text trims to empty and is refused with a toast. Otherwise the keyboard
		// is hidden and content is added to the parameters initParams filled, which already carry
		// eventid and the user ids.
		mComment = mCommentContentText.getText().toString().trim();

		if (TextUtils.isEmpty(mComment)) {
			AbToastUtil.showToast(mContext, R.string.commentcontentnotnull);

		} else {
			CommonUtils.hideSoftKeybord(this);

			mAbRequestParams.put("content", mComment);
			AbLogUtil.i(mContext, "参数=" + mAbRequestParams.getParamString());
			mQkyApplication.mQkyHttpConfig.qkyCommentDynamic(mAbRequestParams,
					new ComentDynamicResponseListener(mContext));
		}

	}

	/**
	 * 删除评论监听
	 */
	class DeleteCommentListener extends BaseListener {

		/**
		 * The exact comment to remove once the server confirms.
		 */
		private DynamicComment dynamciComment;

		public DeleteCommentListener(Context context,
				DynamicComment dynamciComment) {
			super(context);
			this.dynamciComment = dynamciComment;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);

			// On success it broadcasts EDIT_DYNAMIC with intent_comment_delete and this event's
			// id, removes the comment from the adapter and lowers mEvent's count.
			if ("1".equals(jsonObject.getString("code"))) {
				Intent intent = new Intent(
						"com.talnevel.app.qky.EDIT_DYNAMIC");
				intent.putExtra("intent_comment_delete", true);
				intent.putExtra("eventid", mEvent.getSysid());
				sendBroadcast(intent);

				mDynamicCommentAdapter.remove(dynamciComment);

				mDynamicCommentAdapter.notifyDataSetChanged();

				// The count is kept as a string: "5" becomes 4, while a missing or non-numeric
				// count is taken as 0 and stays 0 after the clamp.
				int discusstemp = 0;

				try {
					discusstemp = Integer.parseInt(mEvent.getDiscussnum());
				} catch (Exception e) {
					discusstemp = 0;
				}
				discusstemp--;
				if (discusstemp < 0) {
					discusstemp = 0;
				}
				mEvent.setDiscussnum(String.valueOf(discusstemp));
			} else {
				AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
			}

			AbLogUtil.i(mContext, jsonObject.toString());
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			// Exceptions from dismiss are dropped here without logging.
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
			}

		}

	}

	/**
	 * 评论动态的回调
	 */
	class ComentDynamicResponseListener extends BaseListener {

		public ComentDynamicResponseListener(Context context) {
			super(context);
		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// The whole handler sits in a try, so a malformed reply is only printed and never
			// thrown.
			try {
				JSONObject jsonObject = JSON.parseObject(content);

				if ("1".equals(jsonObject.getString("code"))) {
					// The input is cleared only on success, so the text of a failed comment stays
					// editable.
					mCommentContentText.getText().clear();

					Intent intent = new Intent(
							"com.talnevel.app.qky.EDIT_DYNAMIC");
					intent.putExtra("intent_comment_event", true);
					intent.putExtra("eventid", mEvent.getSysid());
					sendBroadcast(intent);

					// Reloads from page 1 so the new comment appears, then raises the local count
					// by one; a non-numeric count becomes 1.
					refreshDynamicComment();

					int discusstemp = 0;

					try {
						discusstemp = Integer.parseInt(mEvent.getDiscussnum());
					} catch (Exception e) {
						discusstemp = 0;
					}
					discusstemp++;
					mEvent.setDiscussnum(String.valueOf(discusstemp));

				} else {
					AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
				}

				AbLogUtil.i(mContext, jsonObject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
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

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a COMMENT request that returns RESULT_OK changes anything: the list reloads and the
		// count rises by one, as when sending from the bottom bar.
		switch (requestCode) {
		// 点击评论
		case COMMENT:
			if (resultCode == RESULT_OK) {
				refreshDynamicComment();

				int discusstemp = 0;

				try {
					discusstemp = Integer.parseInt(mEvent.getDiscussnum());
				} catch (Exception e) {
					discusstemp = 0;
				}
				discusstemp++;
				mEvent.setDiscussnum(String.valueOf(discusstemp));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 点击赞
	 *
	 * @param view
	 */
	@OnClick(R.id.bottomzanlayout)
	public void clickZan(View view) {
		// Identity ids are refreshed the same way as in initParams before the like request.
		if (mEvent == null) {
			return;
		}

		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}

		mAbRequestParams.put("eventid", mEvent.getSysid());

		// The current flag picks the request: "1" cancels the like, and any other value likes.
		// ZanListener reads the same flag when built, before the reply arrives, so it can flip it
		// afterwards.
		if ("1".equals(mEvent.getIszan())) {
			mQkyApplication.mQkyHttpConfig.qkyCancelZanDynamic(mAbRequestParams,
					new ZanListener(mEvent));
		} else {
			mQkyApplication.mQkyHttpConfig.qkyZanDynamic(mAbRequestParams,
					new ZanListener(mEvent));
		}

	}

	/**
	 * 点击收藏
	 *
	 * @param view
	 */
	@OnClick(R.id.togglecollect)
	public void clickCollect(View view) {
		// Same toggle scheme as clickZan, using the iscolleced flag; here the post id travels as
		// typeid.
		if (mEvent == null) {
			return;
		}

		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("ids", mQkyApplication.mIdentityList
					.getIdentity().getSysid());
		}

		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}

		mAbRequestParams.put("typeid", mEvent.getSysid());

		if ("1".equals(mEvent.getIscolleced())) {
			mQkyApplication.mQkyHttpConfig.qkyDeleteCollectDynamic(
					mAbRequestParams, new CollectListener(mEvent));
		} else {
			mQkyApplication.mQkyHttpConfig.qkyCollectDynamic(mAbRequestParams,
					new CollectListener(mEvent));
		}

	}

	/**
	 * 点击赞的监听
	 */
	class ZanListener extends BaseListener {

		/**
		 * ZanEvent is the Event passed by clickZan, which is mEvent; zan is its like flag as it
		 * stood when the request was sent.
		 */
		private Event ZanEvent;
		private String zan;

		public ZanListener(Event event) {
			super(DynamicDetailActivity.this.mContext);
			ZanEvent = event;
			zan = ZanEvent.getIszan();
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);

			if ("1".equals(jsonObject.getString("code"))) {

				Intent intent = new Intent(
						"com.talnevel.app.qky.EDIT_DYNAMIC");
				intent.putExtra("intent_zan_event", true);
				intent.putExtra("eventid", mEvent.getSysid());
				mContext.sendBroadcast(intent);

				AbLogUtil.i(mContext, "修改赞成功");
				// Flips from that snapshot, not from the current value: "1" becomes "0" and any
				// other value becomes "1", then the bar is redrawn from the new flag.
				if ("1".equals(zan)) {
					ZanEvent.setIszan("0");
				} else {
					ZanEvent.setIszan("1");
				}
				if ("1".equals(ZanEvent.getIszan())) {
					mZanImage.setImageResource(R.drawable.event_liked_icon);
					mZanText.setText(mContext.getResources().getString(
							R.string.liked));
				} else {
					mZanImage.setImageResource(R.drawable.event_like_selector);
					mZanText.setText(mContext.getResources().getString(
							R.string.like));
				}
			} else {
				AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
			}

		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}

		}

		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e(mContext, "dimiss error");
			}

		}

	}

	/**
	 * 收藏的监听
	 */
	class CollectListener extends BaseListener {

		/**
		 * collectEvent is the Event passed by clickCollect; isCollect is its collect flag as it
		 * stood when the request was sent.
		 */
		private Event collectEvent;
		private String isCollect;

		public CollectListener(Event collectEvent) {
			super(DynamicDetailActivity.this.mContext);
			this.collectEvent = collectEvent;
			isCollect = this.collectEvent.getIscolleced();
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);

			if ("1".equals(jsonObject.getString("code"))) {
				Intent intent = new Intent(
						"com.talnevel.app.qky.EDIT_DYNAMIC");
				intent.putExtra("intent_collent_event", true);
				intent.putExtra("eventid", mEvent.getSysid());
				mContext.sendBroadcast(intent);

				AbLogUtil.i("DynamicDetail", "修改收藏成功");
				// Same flip as ZanListener: "1" becomes "0" and anything else becomes "1", then
				// the collect icon and text follow the new value.
				if ("1".equals(isCollect)) {
					collectEvent.setIscolleced("0");
				} else {
					collectEvent.setIscolleced("1");
				}
				if ("1".equals(collectEvent.getIscolleced())) {
					mCollectImage.setImageResource(R.drawable.collect_after);
					mCollectText.setText(mContext.getResources().getString(
							R.string.collectd));
				} else {
					mCollectImage.setImageResource(R.drawable.collect_pre);
					mCollectText.setText(mContext.getResources().getString(
							R.string.collect));
				}
			} else {
				AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
			}

		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}

		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e(mContext, "dimiss error");
			}

		}
	}

	/**
	 * Closes the screen on success without sending a broadcast, unlike DeleteEventListener.
	 */
	class DeleteRecordListener extends BaseListener {

		public DeleteRecordListener(Context context) {
			super(context);
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			JSONObject jsonObject = JSON.parseObject(content);

			if ("1".equals(jsonObject.getString("code"))) {

				AbToastUtil.showToast(mContext, "删除成功");
				finish();
			} else {
				AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
			}
			AbLogUtil.i(mContext, jsonObject.toString());

		}

		@Override
		public void onFailure(int statusCode, String content, Throwable error) {
			super.onFailure(statusCode, content, error);
			AbLogUtil.i(mContext, "statusCode = " + statusCode);
		}

		@Override
		public void onStart() {
			if (mDialog == null) {
				mDialog = QkyCommonUtils.createProgressDialog(mContext, "发送中...");
				mDialog.show();
			} else if (!mDialog.isShowing()) {
				mDialog.show();
			}

		}

		@Override
		public void onFinish() {
			try {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			} catch (Exception e) {
				AbLogUtil.e(mContext, "dimiss error");
			}

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page-end and pause calls to MobclickAgent pair with the start and resume calls in
		// onResume under the same page name.
		MobclickAgent.onPageEnd("DynamicDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DynamicDetailActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * Replaces the loader's default display with fadeInDisplay on success; failures keep the
	 * default behaviour, which shows the configured load-failed image.
	 */
	public class CustomBitmapLoadCallBack extends
			DefaultBitmapLoadCallBack<ImageView> {
		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			fadeInDisplay(container, bitmap);
		}

		@Override
		public void onLoadFailed(ImageView container, String uri,
				Drawable drawable) {
			super.onLoadFailed(container, uri, drawable);
		}

	}

}
