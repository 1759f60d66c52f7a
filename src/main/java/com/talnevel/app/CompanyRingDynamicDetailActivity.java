/*
 * Shows one post with its author, text, address, photos, praise and comment counts and its
 * comments, and lets the user praise, comment, reply, delete or report. onCreate reads the post id
 * from the intent and starts DynamicDetailTask2. Photo, more and praise clicks are ignored until
 * dynamic is set. Each action goes through its own task or activity and passes the stored
 * share_p_id as the user id. When dataChanged is true, leaving through the back button or the back
 * key returns result code 100. Comment menus are bottom popups built from one shared layout.
 */
package com.talnevel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.model.DynamicModel;
import com.talnevel.app.util.AppCommonUtils;
import com.talnevel.app.view.CircularImage;
import com.talnevel.app.view.MyGridView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class CompanyRingDynamicDetailActivity extends Activity implements
		View.OnClickListener {

	DynamicModel dynamic;

	private ImageView backButton;

	CircularImage avatarImage;
	TextView nameText;
	TextView timeText;
	TextView contentText;
	TextView addressText;
	MyGridView photoGrid;

	TextView praiseCountText;
	TextView commentCountText;

	ImageView praiseIcon;

	LinearLayout commentsLayout;
	TextView commentEmptyText;
	private LinearLayout commentBar;

	private LinearLayout praiseLayout;
	BitmapUtils bitmapUtils;

	ListView commentList;
	CommentListAdapter commentAdapter;

	/**
	 * Post id from the "id" extra, 0 when absent; it is used for loading the post and for the
	 * report screen.
	 */
	int dynamicId;
	SharedPreferences sharedPrefs;

	TextView moreText;

	LinearLayout replyInputLayout;
	EditText replyEdit;
	Button sendReplyButton;
	private InputMethodManager inputManager;

	ImageView photoView;

	View rootView;

	/**
	 * Starts false; when it is true, both back paths set result 100.
	 */
	boolean dataChanged = false;

	private void initViews() {
		photoView = (ImageView) this.findViewById(R.id.photo_view);
		photoView.setOnClickListener(this);
		moreText = (TextView) this.findViewById(R.id.more);
		moreText.setOnClickListener(this);

		replyInputLayout = (LinearLayout) this
				.findViewById(R.id.reply_input_layout);
		replyEdit = (EditText) this.findViewById(R.id.reply_edit);
		sendReplyButton = (Button) this.findViewById(R.id.send_reply);
		sendReplyButton.setOnClickListener(this);
		backButton = (ImageView) this.findViewById(R.id.dynamic_detail_back);
		backButton.setOnClickListener(this);
		avatarImage = (CircularImage) this.findViewById(R.id.avatar);
		nameText = (TextView) this.findViewById(R.id.name);
		timeText = (TextView) this.findViewById(R.id.time);
		addressText = (TextView) this.findViewById(R.id.address);
		contentText = (TextView) this.findViewById(R.id.dynamic_content);
		photoGrid = (MyGridView) this.findViewById(R.id.gridview);
		commentBar = (LinearLayout) this.findViewById(R.id.comment_bar);
		commentBar.setOnClickListener(this);
		praiseLayout = (LinearLayout) this.findViewById(R.id.praise);
		praiseLayout.setOnClickListener(this);
		praiseCountText = (TextView) this.findViewById(R.id.praise_count);
		commentCountText = (TextView) this.findViewById(R.id.comment_count);
		praiseIcon = (ImageView) this.findViewById(R.id.praiseIcon);
		commentsLayout = (LinearLayout) this.findViewById(R.id.comments_list);
		commentEmptyText = (TextView) this
				.findViewById(R.id.comment_list_empty);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));

		commentList = (ListView) findViewById(R.id.comment_list_view);
		commentList.setOnItemClickListener(new CommentItemClickListener3(this));
	}

	@Override
	public void onClick(final View v) {
		// Only these three cases are guarded, because they read dynamic, which stays null until it
		// is assigned.
		if (dynamic == null && (v.getId() == R.id.photo_view
				|| v.getId() == R.id.more || v.getId() == R.id.praise)) {
			return;
		}
		switch (v.getId()) {
		case R.id.photo_view:
			Intent intent = new Intent(this, ShowBigPhotoActivity.class);
			intent.putExtra("pagenumber", 0);
			// getImgs is cast to ArrayList because putStringArrayListExtra requires that type; the
			// viewer opens at page 0.
			intent.putStringArrayListExtra("filepathlist",
					(ArrayList<String>) dynamic.getImgs());
			this.startActivity(intent);
			break;
		case R.id.dynamic_detail_back:
			if (dataChanged) {
				setResult(100);
			}
			finish();
			break;
		case R.id.more:
			moreText.setClickable(false);
			// The creator, whose creId equals the stored share_p_id, gets the delete confirmation;
			// anyone else goes to the report screen with dynamicId. With no stored id, -1 is used
			// in the comparison.
			if (dynamic.getCreId() == sharedPrefs.getInt(
					"share_p_id", -1)) {
				showUpdateDialog();
			} else {
				Intent intent2 = new Intent(this, ReportDynamicActivity.class);
				intent2.putExtra("id", dynamicId);
				this.startActivity(intent2);
			}
			moreText.setClickable(true);
			break;
		case R.id.praise:
			// A positive getIsPraise sends DeleteClickTask the post id and user id. Otherwise
			// DynamicClickTask2 gets the post id, user id, creId and getOfficeBuildId, all as
			// strings.
			if (dynamic.getIsPraise() > 0) {
				DeleteClickTask deleteClickTask = new DeleteClickTask(this);
				deleteClickTask.execute(new StringBuilder(String.valueOf(dynamic
						.getId())).toString(), new StringBuilder(String
						.valueOf(sharedPrefs.getInt("share_p_id", -1)))
						.toString());

			} else {
				// 发起点赞任务
				DynamicClickTask2 dynamicClickTask = new DynamicClickTask2(this);
				dynamicClickTask.execute(
						new StringBuilder(String.valueOf(dynamic.getId()))
								.toString(),
						new StringBuilder(String.valueOf(sharedPrefs.getInt(
								"share_p_id", -1))).toString(),
						new StringBuilder(String.valueOf(dynamic.getCreId()))
								.toString(),
						new StringBuilder(String.valueOf(dynamic
								.getOfficeBuildId())).toString());
			}
			break;
		case R.id.comment_bar:
			// Focus moves to the reply field before the keyboard is toggled; the reply bar is then
			// made visible.
			replyEdit.requestFocus();
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 控制输入法的弹出和收回
			replyInputLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.send_reply:
			// The bar is hidden first, whatever the text is; text that is blank after trimming
			// only produces a toast.
			replyInputLayout.setVisibility(View.GONE);
			if (!replyEdit.getText().toString().trim().equals("")) {
				AddCommentTask2 addComment = new AddCommentTask2(this);
				// The comment text is sent untrimmed, followed by the user id, getOfficeBuildId,
				// the post id and creId, all as strings.
				addComment.execute(replyEdit.getText().toString(),
						new StringBuilder(String.valueOf(sharedPrefs.getInt(
								"share_p_id", -1))).toString(),
						new StringBuilder(String.valueOf(dynamic
								.getOfficeBuildId())).toString(),
						new StringBuilder(String.valueOf(dynamic.getId()))
								.toString(),
						new StringBuilder(String.valueOf(dynamic.getCreId()))
								.toString());
			} else {
				Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			}
			// The keyboard is closed with the clicked view's window token on both branches.
			if (inputManager.isActive()) {
				inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = this.getLayoutInflater().inflate(
				R.layout.publish_company_ring_dynamic_detail, null);
		this.setContentView(rootView);
		// Obtained before initViews, so the comment_bar and send_reply clicks have it available.
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		sharedPrefs = AppCommonUtils.getSharePrefrece(this);
		dynamicId = this.getIntent().getIntExtra("id", 0);
		bitmapUtils = new BitmapUtils(this);
		initViews();

		// Runs after initViews, so every view is bound before loading starts.
		loadDynamicDetail();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Mirrors the back-button path, so both ways out report result 100 when dataChanged is
		// set.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.dataChanged) {
			setResult(100);
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Reuses the custom_dialog layout with its title and divider hidden, showing a single centred
	 * confirmation message.
	 */
	public void showUpdateDialog() {
		LinearLayout commentNickView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.custom_dialog, null);
		TextView mess = (TextView) commentNickView
				.findViewById(R.id.mDialogMessage);
		TextView title = (TextView) commentNickView
				.findViewById(R.id.mDialogTitle);
		View line = commentNickView.findViewById(R.id.line);
		title.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		TextView ok = (TextView) commentNickView.findViewById(R.id.mBtnOK);
		TextView cancel = (TextView) commentNickView
				.findViewById(R.id.mBtnCancel);

		mess.setText("你确定要删除此条动态吗？");
		mess.setGravity(Gravity.CENTER);
		mess.setTextColor(0xff333333);
		mess.setTextSize(20);

		final Dialog commentDialog = new Dialog(this,
				R.style.YellowDialogStyle);
		// The dialog is shown first and its window content then replaced with the inflated view.
		// OK goes to DeleteDynamicClickListener and Cancel to DismissDialogClickListener, and both
		// are given the dialog.
		commentDialog.show();
		commentDialog.getWindow().setContentView(commentNickView);

		ok.setOnClickListener(new DeleteDynamicClickListener(this,
				commentDialog));
		cancel.setOnClickListener(new DismissDialogClickListener(this,
				commentDialog));
	}

	private void loadDynamicDetail() {
		DynamicDetailTask2 dynamicDetailTask = new DynamicDetailTask2(this);
		// Sends the user id as a string, "-1" when absent, followed by dynamicId.
		dynamicDetailTask.execute(
				new StringBuilder(String.valueOf(sharedPrefs.getInt(
						"share_p_id", -1))).toString(), new StringBuilder(
						String.valueOf(dynamicId)).toString());
	}

	// 删除评论弹出框
	final void showCommentMenu(View view, int commentId) {
		// commentId and the popup go to DeleteCommentClickListener; Cancel gets the popup through
		// DismissPopupClickListener.
		View popView = getLayoutInflater().inflate(R.layout.cancel_or_delete,
				null);
		TextView textView1 = (TextView) popView
				.findViewById(R.id.item_popupwindows_check);
		TextView textView2 = (TextView) popView
				.findViewById(R.id.item_popupwindows_cancel);
		// The final true makes the popup focusable. Setting a background drawable, even a
		// transparent one, is what lets a touch outside close it on older Android versions.
		PopupWindow popupWindow = new PopupWindow(popView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		textView1.setOnClickListener(new DeleteCommentClickListener(this, commentId,
				popupWindow));
		textView2.setOnClickListener(new DismissPopupClickListener(this,
				popupWindow));

		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new PopupTouchListener(this));
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		// Anchored at the bottom of the window that holds view, with zero offsets.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	// 回复弹出框
	final void showReplyMenu(View view, int officeBuildId, int uid) {
		View popView = getLayoutInflater().inflate(R.layout.cancel_or_delete,
				null);
		TextView textView1 = (TextView) popView
				.findViewById(R.id.item_popupwindows_check);
		// Same layout as the delete menu, with the first item relabelled as reply. officeBuildId
		// and uid go to its listener.
		textView1.setText("回复");
		TextView textView2 = (TextView) popView
				.findViewById(R.id.item_popupwindows_cancel);
		PopupWindow popupWindow = new PopupWindow(popView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		textView1.setOnClickListener(new ReplyClickListener(this,
				popupWindow, officeBuildId, uid));
		textView2.setOnClickListener(new ClosePopupClickListener(this,
				popupWindow));

		popupWindow.setTouchable(true);
		// Uses DetailTouchListener, where the delete menu uses PopupTouchListener.
		popupWindow.setTouchInterceptor(new DetailTouchListener(this));
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
}
