/*
 * Shows one approval passed in the launching Intent under the extra "approval". onCreate inflates
 * the layout, binds the annotated views, builds the title bar and reads the extra, and then
 * initView copies the approval's fields into the views. Each field is written only when its source
 * value is non-empty, so missing data leaves the layout's own text. Analytics page tracking is
 * opened in onResume and closed in onPause under the same page name.
 */
package com.talnevel.app.qky.app.modules.office.approval.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbLogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.approval.Approval;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.core.widget.image.RoundedImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>
 * Title: 审批详情
 * </p>
 */
public class ApprovalDetailActivity extends BaseActivity {


    /** 顶部条. */
    private AbTitleBar mAbTitleBar = null;
    
    /**
     * Set to the activity itself in onCreate before initTitleBar runs, because initTitleBar needs
     * it to construct the right-hand ImageView.
     */
    private Context mContext;
    
    /**
     * Read from the Intent extras; it stays null when the bundle or the extra is missing, and then
     * initView leaves every view untouched.
     */
    private Approval mApproval;
    
    @ViewInject(R.id.approval_detail_avater)
    private RoundedImageView mAvater;
    
    @ViewInject(R.id.approval_detail_apply_tpye)
    private TextView mApplyTpyeView;
    
    @ViewInject(R.id.approval_detail_apply_createtime)
    private TextView mApplyCreateTimeView;
    
    @ViewInject(R.id.approval_detail_apply_content)
    private TextView mApplyContentView;
    
    @ViewInject(R.id.approval_detail_apply_time)
    private TextView mApplyTimeView;
    
    @ViewInject(R.id.approval_detail_apply_name)
    private TextView mApprovalNameView;
    
    @ViewInject(R.id.approval_detail_result)
    private TextView mApprovalResultView;
    
    /** 初始化顶部条. */
    private void initTitleBar() {

        mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText(R.string.approval_detail_title);
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setTitleTextColor(this.getResources().getColor(R.color.white));
        mAbTitleBar.setLogo(R.drawable.button_selector_back);

        // A plain ImageView with a fixed drawable id is appended to the right side of the bar; no
        // click handler is attached here.
        ImageView rightprogressImageView = new ImageView(mContext);
        rightprogressImageView.setImageResource(2130838877);
        mAbTitleBar.addRightView(rightprogressImageView);

    }
	
	 
    private void initView(){
    	if(mApproval != null) {
    		Member login = mApproval.getUser();
    		if(login != null && !TextUtils.isEmpty(login.getUserhead_160())) {
    			// The applicant's head image URL is handed to the image loader inherited from
    			// BaseActivity, and only when both the user and the URL are present.
    			mAbImageLoader.display(mAvater, login.getUserhead_160());
    		}
    		
    		//申请内容
    		if(!TextUtils.isEmpty(mApproval.getApply_content())) {
    			mApplyContentView.setText(mApproval.getApply_content());
    		}
    		//申请分类
    		if(!TextUtils.isEmpty(mApproval.getType())) {
    			// Type codes map to labels: "1" and "2" get their own strings, and any other
    			// non-empty code falls back to approval_type_3.
    			if("1".equals(mApproval.getType())) {
    				mApplyTpyeView.setText(R.string.approval_type_1);
    			}else if("2".equals(mApproval.getType())) {
    				mApplyTpyeView.setText(R.string.approval_type_2);
    			}else {
    				mApplyTpyeView.setText(R.string.approval_type_3);
    			}
    		}
    		//申请时间MM-dd hh:mm
    		String createtime = mApproval.getCreatetime();
    		if(!TextUtils.isEmpty(createtime)) {
    			// Keeps characters 5 to 15, so a "yyyy-MM-dd HH:mm:ss" value becomes "MM-dd HH:mm"
    			// with the year and the seconds dropped.
    			mApplyCreateTimeView.setText(createtime.substring(5, 16));
    		}
    		//审批结果
    		if(!TextUtils.isEmpty(mApproval.getState())) {
    			// Only states "1" and "2" set a result label; any other state leaves the view as
    			// laid out.
    			if("1".equals(mApproval.getState())) {
    				mApprovalResultView.setText(R.string.approval_result_0);
    			}else if("2".equals(mApproval.getState())) {
    				mApprovalResultView.setText(R.string.approval_result_1);
    			}
    		}
    		
    	
    		//请假时间
    		if(!TextUtils.isEmpty(mApproval.getStartdate())) {
    			// Any exception while slicing, such as a null start or end time or a string
    			// shorter than the offsets, is caught and the period text is cleared.
    			try {
    				// With dates as "yyyy-MM-dd" and times as "HH:mm", the pieces become "MM月dd"
    				// and "HH", so the line reads label + "MM月dd日 HH点 >> MM月dd日 HH点".
    				String st = mApproval.getStartdate().substring(5).replace("-", "月");
    				String se = mApproval.getStarttime().substring(0, 2);
    				String et = mApproval.getEnddate().substring(5).replace("-", "月");
    				String ee = mApproval.getEndtime().substring(0, 2);
    				
    				StringBuffer sb = new StringBuffer("");
    				sb.append(getResources().getString(R.string.approval_detail_time)).append(st)
    				.append("日 ").append(se).append("点").append(" >> ").append(et)
    				.append("日 ").append(ee).append("点");
    				
    				mApplyTimeView.setText(sb.toString());
    			}catch (Exception e) {
    				AbLogUtil.e(mContext, "Approval Detail Parse time string error");
    				mApplyTimeView.setText("");
    			}
    		}
    		
    		//审批人信息
    		Member appruser = mApproval.getApprpuser();
    		// The approver line is the approval_approvalname string with the approver's user name
    		// appended.
    		if(appruser != null && !TextUtils.isEmpty(appruser.getUser_name())) {
    			mApprovalNameView.setText(getResources().getString(R.string.approval_approvalname) + appruser.getUser_name());
    		}
    		
    	}

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.approval_detail);
        // Must come before initView, because it binds the @ViewInject fields that initView writes
        // to.
        ViewUtils.inject(this);
        mContext = this;
        initTitleBar();
       
        Intent intent = getIntent();
        if(intent != null && intent.getExtras() != null) {
        	mApproval = (Approval) intent.getExtras().get("approval");
        }
        
        initView();

    }
    
    
    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("ApprovalDetailActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("ApprovalDetailActivity");
        MobclickAgent.onResume(this);
    }
    
   
    
}
