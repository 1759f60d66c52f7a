/*
 * Shows the comments on the user's posts and lets the user mark them all as read. CommentListTask,
 * given share_p_id, reloads the list on every onResume. A RESULT_OK return from request 1 also
 * starts a load, and because onActivityResult runs before onResume, two loads start at that point.
 * Clearing joins the ids in commentModels into unreadIds and opens a confirm dialog whose buttons
 * get listener objects holding the dialog. Leaving by the back icon or the back key sets
 * RESULT_OK.
 */
package com.talnevel.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.app.model.DynamicConmentModel;
import com.talnevel.app.util.AppCommonUtils;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CompanyCommentListActivity extends Activity implements OnClickListener{

	private ImageView backButton;//返回
	ListView commentList;//评论列表
	DynamicCommentAdapter adapter;
	BitmapUtils bitmapUtils;
	private SharedPreferences sharePrefs;
	/**
	 * Stays null until it is filled from outside this class; while it is null, the clear button
	 * only shows a "no unread messages" toast.
	 */
	List<DynamicConmentModel> commentModels=null;//评论列表数据
	/**
	 * Built as a comma-terminated list of ids, for example ids 3 and 7 give "3,7,". This method
	 * never resets it to null.
	 */
	String unreadIds=null;//拼接未读信息id
	private TextView clearView;//清空未读
	
	private void initViews(){
		clearView=(TextView) findViewById(R.id.clear_message);
		clearView.setOnClickListener(this);
		backButton=(ImageView) findViewById(R.id.comment_list_back);
		backButton.setOnClickListener(this);
		commentList=(ListView) findViewById(R.id.dynamic_comment_list);
		adapter=new DynamicCommentAdapter(this);
		commentList.setAdapter(adapter);
		commentList.setOnItemClickListener(new CommentItemClickListener(this));
	}
	

    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    { 
        super.onActivityResult(requestCode, resultCode, data); 
        switch (requestCode) 
        { 
            // The missing break only falls into the empty default case.
            case 1://详情回调
                if (resultCode == RESULT_OK)
                {
                	new CommentListTask(this).execute(sharePrefs.getInt("share_p_id", -1)+"");
                }
            default: 
                break; 
        } 
    } 
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.comment_list_back:
			// RESULT_OK is set before finishing so the caller can tell that the user left this
			// screen.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.clear_message:
			if (commentModels!=null) {
				// A list that is empty but not null adds no ids and still opens the confirm
				// dialog.
				for (int i = 0; i < commentModels.size(); i++) {
					if (unreadIds==null) {
						unreadIds=(commentModels.get(i).getId()+",");
					}else {
						unreadIds+=(commentModels.get(i).getId()+",");
					}
				}
				showUpdateDialog();
			}else {
				Toast.makeText(this, "目前没有未读的消息", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		sharePrefs= AppCommonUtils.getSharePrefrece(this);
		bitmapUtils=new BitmapUtils(this);
		
		initViews();
	}

	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Handles the hardware back key the same way as the back icon, then also passes the
			// event to the superclass.
			setResult(RESULT_OK);
			finish();
			break;
		}
		return super.onKeyUp(keyCode, event);
	}


	@Override
	protected void onResume() {
		// The list is reloaded on every resume, including the first show after onCreate.
		new CommentListTask(this).execute(sharePrefs.getInt("share_p_id", -1)+"");
		super.onResume();
		MobclickAgent.onPageStart("CompanyCommentListActivity");
		MobclickAgent.onResume(this);
	}

	
	/**
	 * Reuses the shared "dialog" layout. It hides the second option and its divider and puts a
	 * centered confirmation question in the remaining text view.
	 */
	public void showUpdateDialog(){
		LinearLayout layout=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog, null);
		TextView nocheckView=(TextView) layout.findViewById(R.id.id_checkupdate_info_nocheck);
		TextView checkView=(TextView) layout.findViewById(R.id.id_checkupdate_info_check);
		View lineView=layout.findViewById(R.id.id_checkupdate_line);
		checkView.setVisibility(View.GONE);
		lineView.setVisibility(View.GONE);
		
		TextView cancelView=(TextView) layout.findViewById(R.id.id_checkupdate_cancel);
		TextView submitView=(TextView) layout.findViewById(R.id.id_checkupdate_btn);
		
		nocheckView.setText("你确定要清空所有未读消息吗？");
		nocheckView.setGravity(Gravity.CENTER);
		nocheckView.setTextColor(0xFF333333);
		nocheckView.setTextSize(20);
		
		// The content view is set on the window after show(), once the window has been created.
		final Dialog checkUpdateDialog=new Dialog(this, R.style.CustomDialog);
		//显示对话框
		checkUpdateDialog.show();
		//设置界面
		checkUpdateDialog.getWindow().setContentView(layout);
		
		// The cancel view gets ClearCommentsClickListener and the confirm view gets
		// DialogDismissClickListener; each receives this activity and the dialog.
		cancelView.setOnClickListener(new ClearCommentsClickListener(this, checkUpdateDialog));
		submitView.setOnClickListener(new DialogDismissClickListener(this, checkUpdateDialog));
	}
}
