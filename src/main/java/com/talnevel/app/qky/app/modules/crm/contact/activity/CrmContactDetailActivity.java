/*
 * Shows one CRM contact with header fields, an opportunity count, and a paged list of follow-up
 * records that can be filtered, plus actions to dial, edit, add a record or open related screens.
 * onCreate reads the contact or its id from the intent, fills the shared request params and sends
 * the contact detail and label dictionary requests; onResume, which follows, sends the first
 * record page. Each request's listener class writes its results straight back into this activity's
 * package-visible fields. The label filter, footer loading, onResume and a broadcast receiver all
 * restart or extend the same record request, using mCurrentPage and the temp lists as shared
 * state. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.talnevel.app.qky.app.modules.crm.contact.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.talnevel.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.CrmContact;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.crm.chance.activity.CrmChanceCustomerDetailActivity;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomDetailLabelAdapter;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomRecordAdapter;
import com.talnevel.app.qky.app.modules.crm.record.activity.CrmRecordDetailActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详情
 */
public class CrmContactDetailActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterLoadListener {
    /**
     * Used as the page name for the MobclickAgent page start and end calls in onResume and
     * onPause.
     */
    public static final String TAG = "CrmContactDetailActivity";

    /**
     * 联系人详情
     */
    CrmContact mContactDetail;

    /**
     * 商机数量
     */
    @ViewInject(R.id.contact_cjwc_chance_num)
    TextView mChanceNumText;

    /**
     * Contact currently shown. It is set from the intent, from the edit screen's result or from
     * the detail response, and is passed on to the chance, edit and add-record screens.
     */
    CrmContact mContact;

    @ViewInject(R.id.listview)
    private ListView mListView;
    // 加载进度框
    public Dialog mDialog;
    @ViewInject(R.id.header_layout)
    private LinearLayout mHeaderLayout;
    /**
     * Found by id in onCreate instead of being injected; the record listeners end its header and
     * footer animations in onFinish.
     */
    MyPullToRefreshView mAbPullToRefreshView;

    /**
     * Backing list of mContactRecordAdapter. Listeners clear it and copy a temp list into it, so
     * the adapter keeps the same list instance.
     */
    List<CrmRecord> mContactRecordList;

    CustomRecordAdapter mContactRecordAdapter;

    @ViewInject(R.id.iv_head)
    private RoundAngleImageView mContactHeaderImage;

    public boolean isFirstIn = true;

    @ViewInject(R.id.tv_name)
    private TextView mContactNameView;

    @ViewInject(R.id.tv_owner_name)
    private TextView mContactOwnerNameView;

    @ViewInject(R.id.tv_company)
    private TextView mContactComapnyView;

    // 跟进记录
    @ViewInject(R.id.record_label_layout)
    TextView mContactlabelView;

    @ViewInject(R.id.record_label_spinner_layout)
    private LinearLayout mContactlabelLayout;

    /**
     * Created anew each time the label popup opens; GetDicListlistener notifies it only if a popup
     * has already been built.
     */
    CustomDetailLabelAdapter mCustomDetailLabelAdapter;

    private PopupWindow mPopWindow;

    /**
     * Index into mLabelList of the chosen filter; 0 is the local "全部" entry and means no
     * activetype filter.
     */
    int mTypeSeclectItem = 0;

    /**
     * Filter labels: index 0 is added by initList, and server labels are appended after it by
     * GetDicListlistener.
     */
    List<Dictionary> mLabelList;

    List<Dictionary> mServerCustomLabelList;

    private String contactID;

    Context mContext;

    /**
     * Records parsed from the latest list response; each successful parse replaces it, and the
     * next response clears it first.
     */
    List<CrmRecord> mServerContactRecordList;

    /**
     * Accumulated pages for the refresh triggered by the broadcast receiver through
     * GetAddRecordListListener.
     */
    List<CrmRecord> mTempAddRecordList;

    /**
     * Accumulated pages for ordinary loads; footer loading seeds it with what is already shown
     * before the next page arrives.
     */
    List<CrmRecord> mTempRecordList;

    // 当前的页码
    int mCurrentPage = 1;

    /**
     * Kept so onDestroy can unregister the same instance.
     */
    private RecordReceiver mRecordReceiver;

    private static final int EDIT_CONTACT = 1;

    /**
     * Separate params for the dictionary request, so its dicCodes do not end up in
     * mAbRequestParams, which the detail and record requests share.
     */
    private AbRequestParams mDicParams;

    // 新增跟进记录的广播Action
    public static final String RECORD_RECEIVED_ACTION = "com.talnevel.app.qky.CONTACT_RECORD_RECEIVED_ACTION";


    @OnClick(R.id.back_button)
    public void clickBack(View view) {
        finish();
    }

    @OnClick(R.id.contact_layout)
    public void clickTitleLayout(View view) {
    }

    /**
     * 拨打联系人电话号码
     *
     * @param view
     */
    @OnClick(R.id.contact_telephone_layout)
    public void clickCall(View view) {
        // The mobile number wins over the landline. With no contact, or with both numbers empty, a
        // toast is shown and nothing is dialed. ACTION_DIAL only opens the dialer with the number
        // filled in; the user still places the call.
        String phone = "";
        if (mContact != null) {
            // 优先使用手机号码
            if (!TextUtils.isEmpty(mContact.getMobile())) {
                phone = mContact.getMobile();
            } else {// 手机号码为空时使用固定电话
                phone = mContact.getTelephone();
            }
        }
        // 手机号码、固定电话为空
        if (TextUtils.isEmpty(phone)) {
            AbToastUtil.showToast(mContext, "该联系人电话号码为空");
            return;
        } else {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(callIntent);
        }
    }

    /**
     * 跳转商机列表
     *
     * @param view
     */
    @OnClick(R.id.contact_chance_layout)
    public void clickChance(View view) {
        Intent intent = new Intent(mContext, CrmContactChanceListAcitivty.class);
        intent.putExtra("contact", mContact);
        CrmContactDetailActivity.this.startActivity(intent);
    }

    /**
     * 跳转客户详情页面
     *
     * @param view
     */
    @OnClick(R.id.contact_customer_layout)
    public void clickCustomer(View view) {
        Intent intent = new Intent(mContext, CrmChanceCustomerDetailActivity.class);
        // Only the contact's account id is passed, under the key customerid.
        intent.putExtra("customerid", mContact.getAccountid());
        CrmContactDetailActivity.this.startActivity(intent);
    }

    @OnClick(R.id.record_label_spinner_layout)
    public void clickRecordLabel(View view) {
        // Builds a fresh dropdown of mLabelList under the label bar on every tap, so labels that
        // arrived since the last open are included.
        View popView = View.inflate(mContext, R.layout.popwindow_record_lable_list, null);

        ListView mListView = (ListView) popView.findViewById(R.id.listview);

        // 设置adapter
        mCustomDetailLabelAdapter = new CustomDetailLabelAdapter(mContext, R.layout.label_detail_list_item, mLabelList);

        mListView.setAdapter(mCustomDetailLabelAdapter);

        // Highlights the filter chosen last time.
        mCustomDetailLabelAdapter.setSelectItem(mTypeSeclectItem);

        mCustomDetailLabelAdapter.notifyDataSetInvalidated();

        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mContactlabelView.setText(mCustomDetailLabelAdapter.getItem(position).getDic_show());

                mCustomDetailLabelAdapter.setSelectItem(position);

                mCustomDetailLabelAdapter.notifyDataSetInvalidated();

                // Remembered so the next popup highlights it and the activetype rule below can
                // test it.
                mTypeSeclectItem = position;

                // 当页码重新恢复到1

                mCurrentPage = 1;

                // Both lists are emptied at once so records of the old filter disappear before the
                // response; GetRecordListListener then fills them from page 1.
                mTempRecordList.clear();
                mContactRecordList.clear();
                mContactRecordAdapter.notifyDataSetChanged();

                // pageNum and activetype stay in the shared params, so later footer loads, header
                // refreshes, onResume and broadcast refreshes keep this filter. Example: picking
                // position 2 sends mLabelList.get(2)'s dic_value with pageNum 1; picking 0 sends
                // an empty activetype.
                mAbRequestParams.put("pageNum", String.valueOf(mCurrentPage));
                // 如果选择的不是全部
                if (mTypeSeclectItem != 0) {
                    mAbRequestParams.put("activetype", mCustomDetailLabelAdapter.getItem(position).getDic_value());
                } else {
                    mAbRequestParams.put("activetype", "");
                }

                mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
                        new GetRecordListListener(CrmContactDetailActivity.this, mContext));

                dimissPopupWindow();
            }
        });

        AbViewUtil.measureView(popView);
        // Popup width is the measured content width plus 30dp converted to pixels; the height
        // wraps the list.
        int popWidth = popView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 30);
        mPopWindow = new PopupWindow(popView, popWidth, LayoutParams.WRAP_CONTENT);

        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.main_order_popupwindow));

        // 设置点击popwindow窗口之外时popwindow窗口消失
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(mContactlabelLayout);
    }

    public void dimissPopupWindow() {
        // Nulls the field only when the popup was actually showing.
        if (mPopWindow != null) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        }
    }

    /**
     * 添加新的联系人跟进记录
     *
     * @param view
     */
    @OnClick(R.id.base_add_textview)
    public void clickTitleRight(View view) {
        Intent intent = new Intent(mContext, CrmAddContactRecordActivity.class);
        // Index 1 is the first server label, since index 0 is the local "全部" entry; it is passed
        // only once at least one server label has arrived.
        if (mLabelList != null && mLabelList.size() > 1) {
            intent.putExtra("firstlabel", mLabelList.get(1));
        }
        intent.putExtra("contact", mContact);
        // The id is passed alongside the contact because mContact can still be null when this
        // screen was opened with only an id and the detail has not arrived.
        intent.putExtra("contactid", contactID);
        CrmContactDetailActivity.this.startActivity(intent);
    }

    /**
     * 编辑联系人按钮操作事件
     *
     * @param view
     */
    @OnClick(R.id.contact_edit_imageview)
    public void clickContactEdit(View view) {
        // 跳转编辑联系人页面
        Intent intent = new Intent(mContext, CrmContactEditActivity.class);
        intent.putExtra("contact", mContact);
        // Started for a result so onActivityResult can close this screen on delete or show the
        // edited contact.
        CrmContactDetailActivity.this.startActivityForResult(intent, EDIT_CONTACT);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局内容
        setContentView(R.layout.activity_contact_detail);

        // Injection must run right after setContentView so the @ViewInject fields exist before
        // initContactDetail and the list setup touch them.
        ViewUtils.inject(this);
        Intent intent = getIntent();

        if (intent != null) {
            if (intent.getExtras() != null) {
                mContact = (CrmContact) intent.getExtras().get("contact");
            }
        }
        if (intent != null) {
            contactID = intent.getStringExtra("contactid");
        }

        // Without a contact or an id there is nothing to request, so the screen closes.
        if (mContact == null && contactID == null) {
            finish();
            return;
        }

        if (mContact != null) {
            // A passed contact's sysid overrides any contactid extra, and its fields are shown at
            // once, before the detail request returns.
            contactID = mContact.getSysid();
            initContactDetail();
        }

        // 让View获取到焦点
        mHeaderLayout.requestFocus();

        // mContext is assigned only here, so nothing above this line may rely on it.
        mContext = this;

        mDicParams = new AbRequestParams();

        // The lists must exist before the adapter below is built on mContactRecordList.
        initList();

        // 设置下拉刷新提示样式
        mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mPull_refresh_list);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        mAbPullToRefreshView.setPullRefreshEnable(false);

        // 设置adapter
        mContactRecordAdapter = new CustomRecordAdapter(mContext, R.layout.record_list_item, mContactRecordList);

        mListView.setAdapter(mContactRecordAdapter);


        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped record's detail screen, passing the record object itself.
                CrmRecord selectRecord = mContactRecordAdapter.getItem(position);
                Intent intent = new Intent(mContext, CrmRecordDetailActivity.class);
                intent.putExtra("record", selectRecord);
                CrmContactDetailActivity.this.startActivity(intent);
            }
        });


        // 请求联系人详情链接
        mAbRequestParams.put("contactid", contactID);
        // 获取身份信息
        if (mQkyApplication.mIdentityList == null) {
            // The identity list is loaded from the local database once and cached on the
            // application object; requestRecordDicList repeats the same check.
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        // listid and listuserid are added only when those identity parts exist; otherwise the
        // request goes out without them.
        if (mQkyApplication.mIdentityList != null) {
            if (mQkyApplication.mIdentityList.getSocial() != null) {
                mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
            }
            if (mQkyApplication.mIdentityList.getIdentity() != null) {
                mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
            }
        }
        // 记录所属的类型及具体id值
        mAbRequestParams.put("type", "2");
        // type "2" and typeid stay in the shared params, so every later record list request sent
        // with mAbRequestParams carries them along with contactid.
        mAbRequestParams.put("typeid", contactID);
        // The first record page is not requested here; onResume, which follows onCreate, sends it.
        mQkyApplication.mQkyHttpConfig.qkyGetContactDetail(mAbRequestParams, new GetContactDetailListener(this, mContext));


        // 请求跟进记录标签列表
        requestRecordDicList();

        // 注册广播监听器
        registerRecordReceiver();
    }

    /**
     * 初始化联系人详细信息
     */
    final void initContactDetail() {
        // Only non-empty fields overwrite the views, so a partial contact leaves earlier text in
        // place. The avatar falls back to a bundled image when no head URL is set.
        if (mContact != null) {
            if (!TextUtils.isEmpty(mContact.getUsername())) {
                mContactNameView.setText(mContact.getUsername());
            }
            if (!TextUtils.isEmpty(mContact.getOwner())) {
                mContactOwnerNameView.setText(mContact.getOwner());
            }
            if (!TextUtils.isEmpty(mContact.getHead_url())) {
                mAbImageLoader.display(mContactHeaderImage, mContact.getHead_url());
            } else {
                mContactHeaderImage.setImageResource(R.drawable.crm_customer_lishi_moren);
            }
            if (!TextUtils.isEmpty(mContact.getCompanyname())) {
                mContactComapnyView.setText(mContact.getCompanyname());
            }
        }
    }

    /**
     * 初始化列表的相关结构
     */
    private void initList() {
        // 标签列表
        mLabelList = new ArrayList<Dictionary>();
        // 第一项为"全部"
        Dictionary firstLabel = new Dictionary();
        // This entry stays at index 0 for the life of the activity, and selection index 0 is
        // treated as no filter.
        firstLabel.setDic_show("全部");
        firstLabel.setDic_value("全部");
        mLabelList.add(firstLabel);
        // Three separate lists: one for the records shown, one to accumulate normal paging, and
        // one to accumulate broadcast refreshes.
        mTempRecordList = new ArrayList<CrmRecord>();
        mContactRecordList = new ArrayList<CrmRecord>();
        mTempAddRecordList = new ArrayList<CrmRecord>();
    }

    @Override
    public void onFooterLoad(MyPullToRefreshView view) {
        // Snapshot of what is shown now, so the next page is appended to it. Example: with page 1
        // shown, this asks for page 2; if page 2 comes back empty, the listener drops mCurrentPage
        // back to 1, so the next footer pull asks for page 2 again.
        mTempRecordList.clear();
        mTempRecordList.addAll(mContactRecordList);
        mCurrentPage++;
        mAbRequestParams.put("pageNum", String.valueOf(mCurrentPage));
        mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
                new GetRecordListListener(CrmContactDetailActivity.this, mContext));
    }

    @Override
    public void onHeaderRefresh(MyPullToRefreshView view) {
        // 当页码重新恢复到1
        mCurrentPage = 1;
        // Only the temp list is cleared; the records shown stay visible until page 1 arrives and
        // replaces them.
        mTempRecordList.clear();
        mAbRequestParams.put("pageNum", String.valueOf(mCurrentPage));
        mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
                new GetRecordListListener(CrmContactDetailActivity.this, mContext));
    }

    /**
     * 刷新列表
     */
    final void refreshRecordList() {
        // 当页码重新恢复到1
        mCurrentPage = 1;

        // Uses the separate add-record accumulator, so a broadcast refresh starts from page 1
        // without touching mTempRecordList.
        mTempAddRecordList.clear();

        mAbRequestParams.put("pageNum", String.valueOf(mCurrentPage));
        mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
                new GetAddRecordListListener(this, mContext));
    }

    /**
     * 加载第一页数据
     */
    private void requestFirstPageRecordList() {

        // Restarts at page 1 with the current filter; the records shown remain until the response
        // replaces them.
        mCurrentPage = 1;
        mTempRecordList.clear();

        mAbRequestParams.put("pageNum", String.valueOf(mCurrentPage));
        mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams, new GetRecordListListener(CrmContactDetailActivity.this, mContext));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
        // Every return to this screen, including right after onCreate, reloads the first record
        // page.
        MobclickAgent.onResume(this); // 统计时长
        // 加载第一页数据
        requestFirstPageRecordList();
    }

    /**
     * 回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the edit request is handled. A delete flag closes this screen. Otherwise any
        // returned contact is shown at once, and the detail is requested again with the unchanged
        // shared params to refresh the fields and the chance count.
        switch (requestCode) {
            case EDIT_CONTACT:
                if (resultCode == RESULT_OK) {
                    boolean isdelete = false;
                    CrmContact contact = null;
                    if (data != null) {
                        isdelete = data.getBooleanExtra("isdelete", false);
                        if (data.getExtras() != null) {
                            contact = (CrmContact) data.getExtras().get("contact");
                        }
                    }

                    if (isdelete) {
                        //已被删除
                        finish();
                    } else {
                        if (contact != null) {
                            mContact = contact;
                            initContactDetail();
                        }
                        // 重新获取详情信息
                        mQkyApplication.mQkyHttpConfig.qkyGetContactDetail(mAbRequestParams, new GetContactDetailListener(
                                CrmContactDetailActivity.this, mContext));
                    }
                }
                break;
            default:
                break;
        }
    }


    public void registerRecordReceiver() {
        // 注册跟进记录广播接收器
        mRecordReceiver = new RecordReceiver(CrmContactDetailActivity.this);
        // 创建IntentFilter
        IntentFilter filter = new IntentFilter();
        // 指定BroadcastReceiver监听的Action
        filter.setPriority(1000);
        // A receiver registered at runtime for RECORD_RECEIVED_ACTION; the priority only matters
        // for ordered broadcasts.
        filter.addAction(RECORD_RECEIVED_ACTION);
        // 注册BroadcastReceiver
        registerReceiver(mRecordReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); // 统计页面
        MobclickAgent.onPause(this); // 统计时长
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解除广播接收器
        if (mRecordReceiver != null) {
            // Pairs with the registration in onCreate; mRecordReceiver is null only if onCreate
            // returned early.
            unregisterReceiver(mRecordReceiver);
        }

    }

    /**
     * 请求标签列表
     */
    private void requestRecordDicList() {
        // Only the ACTIVITYTYPE dictionary is asked for, and GetDicListlistener reads that same
        // key from the response.
        mDicParams.put("dicCodes", "ACTIVITYTYPE");
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null) {
            if (mQkyApplication.mIdentityList.getSocial() != null) {
                mDicParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
            }
        }
        mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mDicParams, new GetDicListlistener(CrmContactDetailActivity.this, mContext));
    }
}
