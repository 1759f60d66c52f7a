/*
 * Hosts three log list pages (daily, weekly, monthly) in one container and switches between them
 * by hiding all three and showing the chosen one. onCreate builds the title filter labels, then
 * initFragment adds all three pages. onResume and the three tab clicks go through onTabSelected,
 * with mIndex holding the current tab between them. A drop-down under the title picks a type
 * filter, which is pushed to every page found by tag, and each page then refreshes. The plus
 * button opens a bottom dialog that starts LogDateSelectActivity for the chosen log kind.
 */
package com.talnevel.app.qky.app.modules.office.log.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbViewUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.common.adapter.TitlePopwindowAdapter;
import com.talnevel.app.qky.app.modules.office.log.fragment.LogFragment;
import com.talnevel.app.qky.app.modules.office.log.fragment.LogMonthFragment;
import com.talnevel.app.qky.app.modules.office.log.fragment.LogWeekFragment;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainLogActivity extends BaseActivity {
    /**
     * Tab indexes read by onTabSelected; the click handlers write the same values 0, 1 and 2 into
     * mIndex as literals, so the two sets must stay in step.
     */
    private static final int TAB_LOG = 0; //日志
    private static final int TAB_LOG_WEEK = 1; //周志
    private static final int TAB_LOG_MONTH = 2; //月志

    @ViewInject(R.id.title_layout)
    private LinearLayout mTitleLayout;

    @ViewInject(R.id.log_title_text)
    TextView mTitleTextView;

    @ViewInject(R.id.log_title_image)
    ImageView mLogTitleImage;

    @ViewInject(R.id.log_layout)
    private LinearLayout mLinear;


    @ViewInject(R.id.relative_image)
    RelativeLayout mImage;

    @ViewInject(R.id.log)
    private TextView mLogView;
    @ViewInject(R.id.log_week)
    private TextView mLogWeekView;
    @ViewInject(R.id.log_month)
    private TextView mLogMonthView;

    private PopupWindow mPopWindow;

    private LogFragment mLogFragment;
    private LogWeekFragment mLogWeekFragment;
    private LogMonthFragment mLogMonthFragment;


    TitlePopwindowAdapter mTitlePopwindowAdapter;

    private List<String> mTitleList;

    /**
     * Position of the chosen filter in mTitleList, 0 to 3; it is applied again as the highlighted
     * row each time the drop-down is rebuilt.
     */
    int mTypeSeclectItem = 0;

    Context mContext;

    FragmentManager mLogFragmentManager;

    /**
     * Current tab, kept across pause and resume so that onResume shows the same page again.
     */
    private int mIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_log_layout);

        // Injection fills the @ViewInject fields from the inflated layout, so it must run after
        // setContentView and before any of those views are used below.
        ViewUtils.inject(this);

        mContext = this;

        //首次使用图片显示的
        SharedPreferences mPreferences = getSharedPreferences("share",
                Context.MODE_PRIVATE);
        // The flag defaults to true, so the guide image shows until a tap on it stores false.
        boolean isFirst = mPreferences.getBoolean("isFirstLog", true);
        final SharedPreferences.Editor editor = mPreferences.edit();
        if (isFirst) {
            mImage.setVisibility(View.VISIBLE);
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written only when the guide is tapped; leaving the screen
                    // without tapping shows the guide again on the next visit.
                    mImage.setVisibility(View.GONE);
                    editor.putBoolean("isFirstLog", false);
                    editor.commit();
                }
            });
        } else {
            mImage.setVisibility(View.GONE);
            mLinear.setVisibility(View.VISIBLE);
        }

        initList();
        // The manager must be set before initFragment, which reads it.
        mLogFragmentManager = getSupportFragmentManager();
        initFragment();
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("MainLogActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tab is applied on every resume, so on first launch this is the step that hides two
        // of the three freshly added pages and leaves page 0 showing.
        onTabSelected(mIndex);
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MainLogActivity");
    }

    @OnClick(R.id.back)
    public void clickBack(View v) {
        finish();
    }

    /**
     * 左边的标题，含有下拉选项，重复请求了接口
     */
    @OnClick(R.id.log_title_text)
    public void clickTitle(View v) {
        mLogTitleImage.setImageResource(R.drawable.moments_up);
        // The pop-up and its adapter are built anew on each title click; the selection survives
        // only through mTypeSeclectItem.
        View mPopWindowView = View.inflate(mContext, R.layout.item_popupwindows_log, null);
        ListView mTitlePopupWindowView = (ListView) mPopWindowView.findViewById(R.id.title_listview);
        mTitlePopwindowAdapter = new TitlePopwindowAdapter(mContext, R.layout.item_popupwindows, mTitleList);
        mTitlePopupWindowView.setAdapter(mTitlePopwindowAdapter);

        mTitlePopwindowAdapter.setSelectItem(mTypeSeclectItem);
        mTitlePopwindowAdapter.notifyDataSetInvalidated();

        mTitlePopupWindowView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // The filter goes to all three pages found by tag, not only the visible one, so
                // every list refreshes with the same type; a tag that is not found is skipped.
                LogWeekFragment logWeekFragment = (LogWeekFragment) mLogFragmentManager.findFragmentByTag("LogWeekFragment");
                if (logWeekFragment != null) {
                    logWeekFragment.setmTypeParams(pos);
                    logWeekFragment.refreshList();
                }
                LogFragment logFragment = (LogFragment) mLogFragmentManager.findFragmentByTag("LogFragment");
                if (logFragment != null) {
                    logFragment.setmTypeParams(pos);
                    logFragment.refreshList();
                }
                LogMonthFragment logMonthFragment = (LogMonthFragment) mLogFragmentManager.findFragmentByTag("LogMonthFragment");
                if (logMonthFragment != null) {
                    logMonthFragment.setmTypeParams(pos);
                    logMonthFragment.refreshList();
                }
                // pos indexes mTitleList, so the title shows the label of the picked row.
                mTitleTextView.setText((CharSequence) mTitlePopwindowAdapter.getItem(pos));
                mTitlePopwindowAdapter.setSelectItem(pos);
                mTitlePopwindowAdapter.notifyDataSetInvalidated();
                mTypeSeclectItem = pos;
                dimissPopupWindow();
            }
        });

        // The view must be measured before its measured width is read; otherwise getMeasuredWidth
        // would not reflect the content.
        AbViewUtil.measureView(mPopWindowView);
        // The width is the content width plus 50dp of padding.
        int popupWidth = mPopWindowView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 50);

        int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        mPopWindow = new PopupWindow(mPopWindowView, popupWidth, popupHeight);

        // This centres the pop-up under the title bar: a 1080px title and a 400px pop-up give left
        // = 340. If the pop-up is wider than the title, the offset is negative.
        int left = (mTitleLayout.getMeasuredWidth() - popupWidth) / 2;
        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.title_popwindow_bg));
        // With focus, outside touch and a background drawable, a tap outside or the back key
        // dismisses the pop-up, which fires the listener below to turn the arrow back down.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(mTitleLayout, left, -(DensityUtil.dip2px(mContext, 12)));
        //设置popupWindow的消失事件
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLogTitleImage.setImageResource(R.drawable.moments_down);
            }
        });
    }

    /**
     * Dismisses the pop-up only if it is showing, then drops the reference, so a second call does
     * nothing.
     */
    public void dimissPopupWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    /**
     * 左边的下拉标题数据
     */
    private void initList() {
        // The order of these four labels defines pos for setmTypeParams: index 0 is the first
        // string, 3 the last.
        mTitleList = new ArrayList<String>();
        mTitleList.add(getResources().getString(R.string.log_type_0));
        mTitleList.add(getResources().getString(R.string.log_type_1));
        mTitleList.add(getResources().getString(R.string.log_type_2));
        mTitleList.add(getResources().getString(R.string.log_type_3));
    }

    /**
     * 日志
     */
    @OnClick(R.id.log)
    public void clickLog(View v) {
        mIndex = 0;
        onTabSelected(mIndex);
    }

    /**
     * 周志
     */
    @OnClick(R.id.log_week)
    public void clickLogWeek(View v) {
        mIndex = 1;
        onTabSelected(mIndex);
    }

    /**
     * 月志
     */
    @OnClick(R.id.log_month)
    public void clickLogMonth(View v) {
        mIndex = 2;
        onTabSelected(mIndex);
    }


    /**
     * 加号按钮　新建日志
     */
    @OnClick(R.id.button_right)
    public void clickRightButton(View v) {
        showDialog();
    }


    /**
     * 初始化三个fragment
     */
    private void initFragment() {
        // 先移除重建时恢复的旧页面，免得与新加的重叠
        for (String tag : new String[] { "LogFragment", "LogWeekFragment", "LogMonthFragment" }) {
            android.support.v4.app.Fragment old = mLogFragmentManager.findFragmentByTag(tag);
            if (old != null) {
                mLogFragmentManager.beginTransaction().remove(old).commit();
            }
        }
        // Each add is committed on its own, and all three pages are added visible and stacked in
        // the same container. The onTabSelected call from onResume is what hides two of them.
        mLogFragment = new LogFragment();
        mLogFragmentManager.beginTransaction().add(R.id.log_fragment, mLogFragment, "LogFragment").commit();

        mLogWeekFragment = new LogWeekFragment();
        mLogFragmentManager.beginTransaction().add(R.id.log_fragment, mLogWeekFragment, "LogWeekFragment").commit();

        mLogMonthFragment = new LogMonthFragment();
        mLogFragmentManager.beginTransaction().add(R.id.log_fragment, mLogMonthFragment, "LogMonthFragment").commit();
    }

    @SuppressLint("InflateParams")
    public void showDialog() {
        // The layout is inflated with no parent, hence the lint suppression; its size comes from
        // the LayoutParams passed to setContentView.
        final View mBottomSheetDialog = getLayoutInflater().inflate(R.layout.new_work_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(mBottomSheetDialog, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.show();
        // These views are looked up after show(). They come from the inflated view held above, so
        // they are found either way.
        TextView dialog_log = (TextView) mBottomSheetDialog.findViewById(R.id.dialog_log);
        TextView dialog_log_week = (TextView) mBottomSheetDialog.findViewById(R.id.dialog_log_week);
        TextView dialog_log_month = (TextView) mBottomSheetDialog.findViewById(R.id.dialog_log_month);
        TextView dialog_cancel = (TextView) mBottomSheetDialog.findViewById(R.id.dialog_cancel);

        dialog_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        LogDateSelectActivity.class);
                // The string "logtype" ("1" to "3") and the int "type" (0 to 2) carry the same
                // choice in two forms. The three handlers differ only in these values.
                intent.putExtra("logtype", "1");
                intent.putExtra("type", 0);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog_log_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        LogDateSelectActivity.class);
                intent.putExtra("logtype", "2");
                intent.putExtra("type", 1);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog_log_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        LogDateSelectActivity.class);
                intent.putExtra("logtype", "3");
                intent.putExtra("type", 2);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds one transaction that hides every existing page and shows the chosen one. It also
     * gives the chosen tab the highlight colour and the other two the plain title colour. An index
     * outside 0 to 2 hides all pages and highlights no tab.
     */
    public void onTabSelected(int index) {
        FragmentTransaction transaction = mLogFragmentManager.beginTransaction();
        //隐藏所有的fragment
        hideFragments(transaction);
        switch (index) {
            case TAB_LOG://日志
                mLogView.setBackgroundColor(getResources().getColor(R.color.text_log_yellow));
                mLogWeekView.setBackgroundColor(getResources().getColor(R.color.log_title_bg));
                mLogMonthView.setBackgroundColor(getResources().getColor(R.color.log_title_bg));
                if (mLogFragment == null) {
                    mLogFragment = new LogFragment();
                    transaction.add(R.id.log_fragment, mLogFragment, "LogFragment");
                } else {
                    transaction.show(mLogFragment);
                }
                break;
            case TAB_LOG_WEEK: //周志
                mLogView.setBackgroundColor(getResources().getColor(R.color.log_title_bg));
                mLogWeekView.setBackgroundColor(getResources().getColor(R.color.text_log_yellow));
                mLogMonthView.setBackgroundColor(getResources().getColor(R.color.log_title_bg));
                if (mLogWeekFragment == null) {
                    mLogWeekFragment = new LogWeekFragment();
                    transaction.add(R.id.fragment_container, mLogWeekFragment, "LogWeekFragment");
                } else {//总是执行
                    transaction.show(mLogWeekFragment);
                }
                break;
            case TAB_LOG_MONTH: //月志
                mLogView.setBackgroundColor(getResources().getColor(R.color.log_title_bg));
                mLogWeekView.setBackgroundColor(getResources().getColor(R.color.log_title_bg));
                mLogMonthView.setBackgroundColor(getResources().getColor(R.color.text_log_yellow));
                if (mLogMonthFragment == null) {
                    mLogMonthFragment = new LogMonthFragment();
                    transaction.add(R.id.fragment_container, mLogMonthFragment, "LogMonthFragment");
                } else {//总是执行
                    transaction.show(mLogMonthFragment);
                }
                break;
        }
        // Allowing state loss lets this commit run after the state has been saved. A lost hide or
        // show is reapplied by the call in onResume.
        transaction.commitAllowingStateLoss();
    }

    /**
     * fragment的隐藏
     */
    private void hideFragments(FragmentTransaction mLogFragmentManager) {
        // The parameter is the open transaction, despite its name. Only pages that exist are
        // hidden, and nothing is committed here; the caller commits.
        if (mLogFragment != null) {
            mLogFragmentManager.hide(mLogFragment);
        }
        if (mLogWeekFragment != null) {
            mLogFragmentManager.hide(mLogWeekFragment);
        }
        if (mLogMonthFragment != null) {
            mLogFragmentManager.hide(mLogMonthFragment);
        }
    }


}
