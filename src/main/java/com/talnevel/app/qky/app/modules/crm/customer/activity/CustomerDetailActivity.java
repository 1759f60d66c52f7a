/*
 * Shows one CRM customer's header (name, state, owner avatar, counts) above a paged list of that
 * customer's follow-up records, and starts the screens that edit or extend the customer. The
 * customer comes from the launching intent as a Customer object or just an id, and onResume
 * reloads the first record page and the customer detail each time the screen returns. Record
 * requests share mAbRequestParams, whose pageNum and activetype are rewritten per call, while
 * mCurrentPage tracks paging and is rolled back on failure or an empty page. A record-type
 * dictionary fills a dropdown filter, and RecordReceiver reloads the records when a matching
 * broadcast arrives.
 */
package com.talnevel.app.qky.app.modules.crm.customer.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.ab.util.AbLogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnevel.app.R;
import com.talnevel.app.qky.app.frame.utils.LogUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.listener.BaseListener;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.CrmRecord;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.CustomerDetail;
import com.talnevel.app.qky.app.model.crm.Dictionary;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomDetailLabelAdapter;
import com.talnevel.app.qky.app.modules.crm.customer.adapter.CustomRecordAdapter;
import com.talnevel.app.qky.app.modules.office.contacts.activity.MemberActivity;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.DensityUtil;
import com.talnevel.app.qky.core.widget.image.RoundAngleImageView;
import com.talnevel.app.qky.core.widget.view.MyPullToRefreshView;
import com.talnevel.app.qky.core.widget.view.OnHeaderRefreshListener;
import com.talnevel.app.qky.core.widget.view.OnFooterLoadListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both pull listeners so the footer pull can page forward; header pull is turned off in
 * onCreate but its handler still restarts from page one.
 */
public class CustomerDetailActivity extends BaseActivity  implements
    OnHeaderRefreshListener, OnFooterLoadListener {
  public static final String TAG = "CustomerDetailActivity";  
  /**
   * Action a broadcast must carry for RecordReceiver to reload the record list.
   */
  public static final String RECORD_RECEIVED_ACTION = "com.talnevel.app.RECORD_RECEIVED_ACTION";
  /**
   * Request codes for startActivityForResult; CUSTOMER_CHANCE is reused by the agreement, chance
   * and contact screens and has no case in onActivityResult, so their changes show only through
   * the detail reload in onResume.
   */
  private static final int EDIT_STATE = 0;
  private static final int EDIT_CUSTOMER = 1;
  private static final int TRANSFER_CUSTOMER = 2;
  private static final int CUSTOMER_CHANCE = 3;   
  
  /**
   * Created during field initialisation, so it posts to the looper of the thread building the
   * activity; used only to run myRunnable after a delay.
   */
  private Handler handler = new Handler();
  Dictionary mDic;
  Context mContext;
  public Dialog mDialog = null;
  Customer mCustomer;
  CustomerDetail mCustomerDetail;
  CustomRecordAdapter mCustomRecordAdapter;
  /**
   * Accumulates every page loaded so far; mCustomerRecordList, the adapter's backing list, is
   * refilled from it after each page response.
   */
  List<CrmRecord> mTempRecordList;
  List<CrmRecord> mCustomerRecordList;
  /**
   * Buffer used only by the broadcast-driven refresh in GetAddRecordListListener.
   */
  List<CrmRecord> mTempAddRecordList;
  /**
   * One-based page counter sent as pageNum; incremented before a footer load and decremented when
   * a page fails or comes back empty.
   */
  int mCurrentPage = 1;
  @ViewInject(R.id.list_view)
  private ListView mListView;
  MyPullToRefreshView mAbPullToRefreshView;
  private AbRequestParams mDicParams;
  CustomDetailLabelAdapter mCustomDetailLabelAdapter;
  List<Dictionary> mLabelList;
  /**
   * Last parsed ACTIVITYTYPE dictionary from the server, appended after the default label in
   * mLabelList.
   */
  List<Dictionary> mServerCustomLabelList;
  List<CrmRecord> mServerCustomerRecordList;
  /**
   * Index into mLabelList of the filter shown as selected; 0 is the default entry that means no
   * activetype filter.
   */
  int mTypeSeclectItem = 0;
  private PopupWindow mPopWindow;
  private RecordReceiver mRecordReceiver;
  @ViewInject(R.id.container_transfer_custom)
  private TextView mTransferCustomerLayout;
  @ViewInject(R.id.list_header)
  private LinearLayout mHeaderLayout;
  @ViewInject(R.id.container_custom_label)
  private LinearLayout mCustomlabelLayout;
  @ViewInject(R.id.custom_name)
  private TextView mCustomNameView;
  @ViewInject(R.id.custom_label)
  TextView mCustomLabelView;
  @ViewInject(R.id.custom_state)
  TextView mCustomStateView;
  @ViewInject(R.id.chance_num)
  TextView mChanceNumView;
  @ViewInject(R.id.contact_num)
  TextView mContactNumView;
  @ViewInject(R.id.contract_num)
  TextView mContractNumView;
  @ViewInject(R.id.text_transfer_customer)
  private TextView mTransferCustomer;
  @ViewInject(R.id.responser_avater)
  private RoundAngleImageView mResponserAvater; 
  /**
   * Id of the shown customer, from the intent or from mCustomer; every request here identifies the
   * customer through it.
   */
  private String customerID;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_custom_detail);
    ViewUtils.inject(this);
    Intent intent = getIntent();
    if (intent != null && intent.getExtras() != null) {
      // A serialized Customer under the "customer" extra lets the header be filled at once instead
      // of waiting for the detail request.
      mCustomer = (Customer) intent.getExtras().get("customer");
    }
    if (intent != null) {
      customerID = intent.getStringExtra("customerid");
    }
    // Without either a customer object or an id there is nothing to load, so the screen closes;
    // the else branch is skipped, so the receiver is never registered in that case.
    if (mCustomer == null && customerID == null) {
      finish();
    } else {
      // With only an id, the header stays empty until GetCustomerDetailListener replaces mCustomer
      // and calls initCustomDetail.
      if (mCustomer != null) {
        customerID = mCustomer.getSysid();
        initCustomDetail();
      } 
      mHeaderLayout.requestFocus();
      mContext = this;
      mDicParams = new AbRequestParams();  
      initList();
      mAbPullToRefreshView = (MyPullToRefreshView) findViewById(R.id.mAbPullToRefreshView);   
      mAbPullToRefreshView.setOnHeaderRefreshListener(this);
      mAbPullToRefreshView.setOnFooterLoadListener(this);
      mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
          this.getResources().getDrawable(R.drawable.progress_circular));
      mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
          this.getResources().getDrawable(R.drawable.progress_circular));
      // Pull-down refresh is disabled; the list instead reloads from onResume and from the
      // broadcast receiver.
      mAbPullToRefreshView.setPullRefreshEnable(false);
      mCustomRecordAdapter = new CustomRecordAdapter(mContext, R.layout.custom_record_item, 
          mCustomerRecordList);
      mListView.setAdapter(mCustomRecordAdapter);
      mListView.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
          CrmRecord record = mCustomRecordAdapter.getItem(position);
          Intent intent = new Intent(mContext, CustomerRecordDetailActivity.class);
          intent.putExtra("customerRecord", record);
          startActivity(intent);
        }
      });
      // These keys stay in the shared params object, so the record list, customer detail and
      // transfer requests all send them; listid and listuserid come from the identity cached on
      // the application or loaded from the database.
      mAbRequestParams.put("customerid", customerID);
      if (mQkyApplication.mIdentityList == null) {
        mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
      } 
      if (mQkyApplication.mIdentityList != null) {
        if (mQkyApplication.mIdentityList.getSocial() != null) {
          mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
        }
        if (mQkyApplication.mIdentityList.getIdentity() != null) {
          mAbRequestParams.put("listuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
        }
      }
      mAbRequestParams.put("type", "1");
      mAbRequestParams.put("typeid", customerID);
      // The dictionary request uses its own mDicParams, so paging and filter keys never leak into
      // it.
      requestCustomDicList();
      registerMessageReceiver();
    } 
  }
  
  /**
   * Requires mCustomer to be non-null; called from onCreate, after an edit result and after each
   * detail response.
   */
  final void initCustomDetail() {
    mCustomNameView.setText(mCustomer.getCustomername());
    mCustomStateView.setText(mCustomer.getStatus());
    Member response = mCustomer.getListuser();
    // Falls back to the bundled default icon when there is no owner or the owner has no 160-pixel
    // head image URL.
    if (response != null && !TextUtils.isEmpty((response.getUserhead_160()))) {
      mAbImageLoader.display(mResponserAvater, response.getUserhead_160());
    } else {
      mResponserAvater.setImageResource(R.drawable.default_icon);
    }
    // Customer type "2" labels the button with the receive text; clickTransferCustom uses the same
    // test to claim rather than transfer.
    if ("2".equals(mCustomer.getType())) {
      mTransferCustomer.setText(getResources().getString(R.string.receive_custom));
    } else {
      mTransferCustomer.setText(getResources().getString(R.string.transfer_custom));
    }
  }

  /**
   * Index 0 of mLabelList is a fixed local default entry; server labels from GetDicListlistener
   * are appended after it, so selected indices and the "firstlabel" lookup depend on this order.
   */
  private void initList() {
    mLabelList = new ArrayList<Dictionary>();
    Dictionary defaultLabel = new Dictionary();
    defaultLabel.setDic_show("全部");
    defaultLabel.setDic_value("全部");
    mLabelList.add(defaultLabel);
    mTempRecordList = new ArrayList<CrmRecord>();
    mCustomerRecordList = new ArrayList<CrmRecord>();
    mTempAddRecordList = new ArrayList<CrmRecord>();
  }  

  
  @OnClick(R.id.title_left) 
  public void clickBack(View v) {
    finish();
  }
  
  @OnClick(R.id.title_right) 
  public void clickTitleRight(View v) {
    Intent intent = new Intent(mContext, CustomerAddRecordActivity.class);
    // A size above 1 means at least one server label has loaded; index 1 is then the first server
    // label, passed to the add-record screen as its preselected type.
    if (mLabelList != null && mLabelList.size() > 1) {
      intent.putExtra("firstlabel", mLabelList.get(1));
    }
    intent.putExtra("customer", mCustomer); 
    intent.putExtra("customerid", customerID);
    startActivity(intent);
  }
  
  @OnClick(R.id.container_custom_label) 
  public void clickCustomLabel(View v) {
    
    // The popup and its adapter are rebuilt on every click over the shared mLabelList, so labels
    // arriving later appear on the next opening.
    View contentView = View.inflate(mContext, R.layout.custom_dropdown_item, null);
    ListView listView = (ListView) contentView.findViewById(R.id.list_view); 
    mCustomDetailLabelAdapter = new CustomDetailLabelAdapter(mContext, 
        R.layout.machine_refresh_item,  mLabelList);
    listView.setAdapter(mCustomDetailLabelAdapter);
    // Restores the highlight from the last choice, since each opening creates a fresh adapter.
    mCustomDetailLabelAdapter.setSelectItem(mTypeSeclectItem);
    mCustomDetailLabelAdapter.notifyDataSetInvalidated();
    listView.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, final View view, int position,
          long id) {    
        Dictionary dic = mCustomDetailLabelAdapter.getItem(position);
        mCustomLabelView.setText(dic.getDic_show());
        mCustomDetailLabelAdapter.setSelectItem(position);
        mCustomDetailLabelAdapter.notifyDataSetInvalidated();
        mTypeSeclectItem = position;
        // A new filter restarts paging: the shown list is emptied at once and page 1 is requested;
        // GetRecordListListener clears mTempRecordList because mCurrentPage is 1.
        mCurrentPage = 1;
        mCustomerRecordList.clear();  
        mCustomRecordAdapter.notifyDataSetChanged();
        mAbRequestParams.put("pageNum", new StringBuilder(String.valueOf(mCurrentPage)).toString());
        // Position 0 sends an empty activetype, which is how the default entry shows every record
        // type.
        if (mTypeSeclectItem != 0) {
          mAbRequestParams.put("activetype", dic.getDic_value());
        } else {
          mAbRequestParams.put("activetype", "");
        }
        mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams, 
            new GetRecordListListener(mContext));
        dimissPopupWindow();
      }
    });  
    AbViewUtil.measureView(contentView); 
    // Widens the popup past the measured content by 30 dp in pixels; if the content measures 200
    // px and 30 dp converts to 60 px, the popup is 260 px wide.
    int widthPX = contentView.getMeasuredWidth() + DensityUtil.dip2px(mContext, 30);
    mPopWindow = new PopupWindow(contentView, widthPX,
        LayoutParams.WRAP_CONTENT);
    mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
        R.drawable.bg_complaint_item_drop_down));
    // With a background drawable set, a focusable, outside-touchable PopupWindow is dismissed by a
    // touch outside it or by the back key.
    mPopWindow.setFocusable(true);
    mPopWindow.setOutsideTouchable(true);
    mPopWindow.showAsDropDown(mCustomlabelLayout);
  }
  
  @OnClick(R.id.container_custom_agreement) 
  public void clickCustomAgreement(View v) {
    Intent intent = new Intent(mContext, CustomerAgreementListAcitivity.class);
    intent.putExtra("customerid", customerID);
    intent.putExtra("customer", mCustomer);
    startActivityForResult(intent, CUSTOMER_CHANCE);
  }
  
  @OnClick(R.id.container_custom_chance) 
  public void clickCustomChance(View v) {
    Intent intent = new Intent(mContext, CustomerChanceListActivity.class);
    intent.putExtra("customerid", customerID);
    intent.putExtra("customer", mCustomer);
    startActivityForResult(intent, CUSTOMER_CHANCE);
  }
  
  @OnClick(R.id.container_custom_state) 
  public void clickCustomState(View v) {
    Intent intent = new Intent(mContext, EditCustomerStateActivity.class); 
    intent.putExtra("customid", customerID);
    intent.putExtra("customstate", mCustomStateView.getText().toString());
    startActivityForResult(intent, EDIT_STATE);
  }
  
  @OnClick(R.id.container_custom_contact) 
  public void clickCustomContact(View v) {
    Intent intent = new Intent(mContext, CustomerContactListAcitivty.class);
    intent.putExtra("customerid", customerID);
    intent.putExtra("customer", mCustomer);
    startActivityForResult(intent, CUSTOMER_CHANCE);
  }
  
  
  @OnClick(R.id.text_custom_edit) 
  public void clickCustomEdit(View v) {
    Intent intent = new Intent(mContext, CustomEditActivity.class);
    intent.putExtra("customer", mCustomer);
    startActivityForResult(intent, EDIT_CUSTOMER);
    
  }
  
  @OnClick(R.id.title_layout) 
  public void clickTitleLayout(View v) {
  }
  
  @OnClick(R.id.container_transfer_custom) 
  public void clickTransferCustom(View v) {
    // The identity is loaded lazily from the database; without it, or without a customer, the
    // click does nothing.
    if (mQkyApplication.mIdentityList == null) {
      mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
    }
    if (mCustomer != null && mQkyApplication.mIdentityList != null &&  mQkyApplication.mIdentityList.getIdentity() != null) {
      // Type "2" customers are claimed straight away by sending the current user as the new owner.
      if ("2".equals(mCustomer.getType())) {
        mAbRequestParams.put("tolistuserid", mQkyApplication.mIdentityList.getIdentity().getSysid());
        mQkyApplication.mQkyHttpConfig.qkyTransferCustomer(mAbRequestParams, 
            new TransferCustomerListener(mContext));
      } else if (mQkyApplication.mIdentityList.getIdentity().getSysid().equals(mCustomer.getIds())) {
        Intent intent = new Intent(mContext, MemberActivity.class);
        startActivityForResult(intent, TRANSFER_CUSTOMER);
      } else {
        AbToastUtil.showToast(mContext, "您没有权限转移责任人");
      }
    } 
  }
  
  /**
   * Clears the field after dismissing so the next label click builds a new popup.
   */
  public void dimissPopupWindow() {
    if (mPopWindow != null && mPopWindow.isShowing()) {
      mPopWindow.dismiss();
      mPopWindow = null;
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Cancelled or failed child screens are ignored; only RESULT_OK results are handled.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
      case EDIT_STATE: 
        if (intent != null && intent.getExtras() != null) {
          // mDic stays set after this, so a later EDIT_STATE result without a "dic" extra still
          // posts the previous state.
          mDic = (Dictionary) (intent.getExtras()).get("dic");
        }
        if (mDic != null) { 
          // The new state is applied 700 ms later by myRunnable instead of at once.
          handler.postDelayed(myRunnable, 700);
        }
        break; 
      case TRANSFER_CUSTOMER:
        Member member = null;
        if (intent != null && intent.getExtras() != null) {
          member = (Member) (intent.getExtras()).get("member");
        }
        if (member != null) { 
          // Sends the chosen member's sysid as the new owner; success finishes this screen in
          // TransferCustomerListener.
          mAbRequestParams.put("tolistuserid", member.getSysid());
          mQkyApplication.mQkyHttpConfig.qkyTransferCustomer(mAbRequestParams, 
              new TransferCustomerListener(mContext));
        }
        break;
      case EDIT_CUSTOMER:
        boolean isDeleteCustomer = false;
        Customer editCustomer = null;
        if (intent != null) {
          isDeleteCustomer = intent.getBooleanExtra("isdelete", false);
          if (intent.getExtras() != null) {
            editCustomer = (Customer) (intent.getExtras()).get("customer");
          }
        }
        // A deleted customer closes this screen; an edited one replaces mCustomer and redraws the
        // header.
        if (isDeleteCustomer) {
          finish();
        } else if (editCustomer != null) {
          mCustomer = editCustomer;
          initCustomDetail();
        }
        break;
      default:
        break;
      }  
    }
  }
  
  /**
   * Shows the chosen dictionary's display text and stores its value as the customer status; run
   * through handler after an EDIT_STATE result.
   */
  private Runnable myRunnable = new Runnable() {
    public void run() { 
      if (mDic != null) {
        mCustomStateView.setText(mDic.getDic_show());
        mCustomer.setStatus(mDic.getDic_value());
      }
    }
  }; 
  
  /**
   * Reloads page 1 with GetAddRecordListListener, which rebuilds both record lists from the
   * response instead of appending, so a broadcast cannot duplicate records.
   */
  final void refreshRecordList() {
    mCurrentPage = 1;
    mTempAddRecordList.clear();
    mAbRequestParams.put("pageNum", new StringBuilder(
        String.valueOf(mCurrentPage)).toString());
    mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
        new GetAddRecordListListener(mContext));
  }   
  
  public class RecordReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // The action is checked again even though the filter registers only this action.
      if (RECORD_RECEIVED_ACTION.equals(intent.getAction())) {
        CustomerDetailActivity.this.refreshRecordList();
      }
    }

  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // the receiver is not registered when onCreate finished early
    if (mRecordReceiver != null) {
      unregisterReceiver(mRecordReceiver);
    }
  }
  
  /**
   * Handles first pages and footer pages of records, appending each page to mTempRecordList and
   * showing all of it.
   */
  class GetRecordListListener extends BaseListener {

    public GetRecordListListener(Context context) {
      super(context);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
      super.onFailure(statusCode, content, error);
      // Rolls the page back so the next footer pull asks for the same page again; onFinish lifts a
      // result of 0 back to 1.
      mCurrentPage--;
      AbLogUtil.i(mContext, "获取记录列表失败");
      AbLogUtil.i(mContext, "statusCode = " + statusCode);

    }

    @Override
    public void onFinish() {
      // Both pull indicators are stopped whichever pull started the request.
      mAbPullToRefreshView.onHeaderRefreshFinish();
      mAbPullToRefreshView.onFooterLoadFinish();
      // Example: a first-page failure drops mCurrentPage from 1 to 0, and this resets it to 1.
      if (mCurrentPage <= 0) {
        mCurrentPage = 1;
      }
    }

    @Override
    public void onSuccess(int statusCode, String content) {  
      // The previous page's parsed list is cleared first; if this response has no recordsList, the
      // emptied list makes the code below count the page as empty.
      if (mServerCustomerRecordList != null) {
        mServerCustomerRecordList.clear();
      }
      JSONObject jsonObject = JSON.parseObject(content);
      if (jsonObject != null) {
        // Code "0" is a server-side rejection; its message is shown and the page is rolled back
        // like a failure.
        if ("0".equals(jsonObject.getString("code"))) {
          AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
          mCurrentPage--;
        } else if ("1".equals(jsonObject.getString("code"))) {
          JSONArray jsonArray = jsonObject.getJSONArray("recordsList");
          if (jsonArray != null) {
            mServerCustomerRecordList = JSON.parseArray(jsonArray.toString(), CrmRecord.class);
          }
          // Page 1 replaces everything accumulated so far; later pages append.
          if (mCurrentPage == 1) {
            mTempRecordList.clear();
          }
          if (mServerCustomerRecordList != null) {
            if (mServerCustomerRecordList.size() > 0) {
              mTempRecordList.addAll(mServerCustomerRecordList);
            } else {
              // An empty page means the end was passed; with page 3 loaded, a footer pull sets 4,
              // this returns it to 3, and the next pull asks for 4 again.
              mCurrentPage--;
            }
          } else {
            mCurrentPage--;
          }
          // The adapter's list is refilled from the accumulated pages rather than replaced,
          // keeping the adapter's reference valid.
          mCustomerRecordList.clear();
          mCustomerRecordList.addAll(mTempRecordList);
          mCustomRecordAdapter.notifyDataSetChanged();
        }
      } 
    } 
  }
  
  /**
   * Same paging rules as GetRecordListListener, but fills mTempAddRecordList and copies the result
   * into both the shown list and mTempRecordList.
   */
  class GetAddRecordListListener extends BaseListener {

    public GetAddRecordListListener(Context context) {
      super(context);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
      super.onFailure(statusCode, content, error);
      mCurrentPage--;
      AbLogUtil.i(mContext, "获取记录列表失败");
      AbLogUtil.i(mContext, "statusCode = " + statusCode);

    }

    @Override
    public void onFinish() {
      mAbPullToRefreshView.onHeaderRefreshFinish();
      mAbPullToRefreshView.onFooterLoadFinish();
      if (mCurrentPage <= 0) {
        mCurrentPage = 1;
      }
    }

    @Override
    public void onSuccess(int statusCode, String content) {  
      if (mServerCustomerRecordList != null) {
        mServerCustomerRecordList.clear();
      }
      JSONObject jsonObject = JSON.parseObject(content);
      if (jsonObject != null) {
        if ("0".equals(jsonObject.getString("code"))) {
          AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
          mCurrentPage--;
        } else if ("1".equals(jsonObject.getString("code"))) {
          JSONArray jsonArray = jsonObject.getJSONArray("recordsList");
          if (jsonArray != null) {
            mServerCustomerRecordList = JSON.parseArray(jsonArray.toString(), CrmRecord.class);
          }
          // Always true here, since refreshRecordList sets page 1 before this request.
          if (mCurrentPage == 1) {
            mTempAddRecordList.clear();
          }
          if (mServerCustomerRecordList != null) {
            if (mServerCustomerRecordList.size() > 0) {
              mTempAddRecordList.addAll(mServerCustomerRecordList);
            } else {
              mCurrentPage--;
            }
          } else {
            mCurrentPage--;
          }
          mCustomerRecordList.clear();
          mCustomerRecordList.addAll(mTempAddRecordList);
          // Syncing mTempRecordList keeps later footer loads appending to the refreshed records
          // instead of older ones.
          mTempRecordList.clear();
          mTempRecordList.addAll(mTempAddRecordList);
          mCustomRecordAdapter.notifyDataSetChanged();
        }
      } 
    } 
  }
  
  /**
   * Fills the counts and header from the customer detail response; started by onResume on every
   * return to the screen.
   */
  class GetCustomerDetailListener extends BaseListener {

    public GetCustomerDetailListener(Context context) {
      super(context);
    }

    @Override
    public void onStart() {
      // One dialog is created the first time any request needs it and then reused, so it keeps the
      // text it was created with.
      if (mDialog == null) {
        mDialog = QkyCommonUtils.createProgressDialog(mContext, "获取中...");
        mDialog.show();
      } else if (!mDialog.isShowing()) {
        mDialog.show();
      }
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
      super.onFailure(statusCode, content, error); 
      AbLogUtil.i(mContext, "获取客户详情失败");
      AbLogUtil.i(mContext, "statusCode = " + statusCode);
    }

    @Override
    public void onFinish() {
      // Any exception thrown by dismiss is swallowed so onFinish never throws.
      try {
        if (mDialog != null) {
          mDialog.dismiss();
        }
      } catch (Exception e) {

      }
    }

    @Override
    public void onSuccess(int statusCode, String content) {  
      JSONObject jsonObject = JSON.parseObject(content);
      if (jsonObject != null) {
       if ("0".equals(jsonObject.getString("code"))) {
          AbToastUtil.showToast(mContext, jsonObject.getString("msg"));
        } else if ("1".equals(jsonObject.getString("code"))) {
          // The whole response object maps onto CustomerDetail, whose customer then replaces
          // mCustomer before the header is redrawn.
          mCustomerDetail = JSON.parseObject(jsonObject.toString(), CustomerDetail.class);
          if (mCustomerDetail != null) {
            mChanceNumView.setText(mCustomerDetail.getChangeNum());
            mContractNumView.setText(mCustomerDetail.getAgreementNum());
            mContactNumView.setText(mCustomerDetail.getContactNum());
            mCustomer = mCustomerDetail.getCustomer();
            initCustomDetail();
          }
        }
      } 
    } 
  }
  
  class GetDicListlistener extends BaseListener {

    public GetDicListlistener(Context context) {
      super(context);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
      super.onFailure(statusCode, content, error); 
      AbLogUtil.i(mContext, "获取字典列表失败");
      AbLogUtil.i(mContext, "statusCode = " + statusCode);
    }

    @Override
    public void onFinish() { 
    }

    @Override
    public void onSuccess(int statusCode, String content) {  
      JSONObject jsonObject = JSON.parseObject(content);
      if (jsonObject != null) {
        // dicList is read as a string and parsed again, so it may arrive as a nested object or as
        // JSON text.
        JSONObject dicJsonArray = JSON.parseObject(jsonObject.getString("dicList"));
        if (dicJsonArray != null) {
          
          JSONArray jsonArray1 = dicJsonArray.getJSONArray("ACTIVITYTYPE"); 
          if (jsonArray1 != null) {
            mServerCustomLabelList = JSON.parseArray(jsonArray1.toString(), Dictionary.class);
          }
          if (mServerCustomLabelList != null) {
            // Server labels are appended after the default entry; each successful response appends
            // again, and onCreate sends one request.
            mLabelList.addAll(mServerCustomLabelList);
          }
          // The adapter exists only once the dropdown has been opened; if so, the open list picks
          // up the new labels.
          if (mCustomDetailLabelAdapter != null) {
            mCustomDetailLabelAdapter.notifyDataSetChanged();
          }
        } 
      } 
    } 
  }

  class TransferCustomerListener extends BaseListener {

    public TransferCustomerListener(Context context) {
      super(context);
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
    public void onFailure(int statusCode, String content, Throwable error) {
      super.onFailure(statusCode, content, error); 
      LogUtils.i(TAG, "statusCode = " + statusCode + "content = " + content);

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

    @Override
    public void onSuccess(int statusCode, String content) {  
      JSONObject jsonObject = JSON.parseObject(content);
      // On code "1" the claim or transfer succeeded; the toast text depends on the same type "2"
      // test, and the screen then closes.
      if ("1".equals(jsonObject.getString("code"))) {
        LogUtils.i(TAG, "转移成功");
        if ("2".equals(mCustomer.getType())) {
          AbToastUtil.showToast(mContext, "认领成功"); 
        } else {
         
          AbToastUtil.showToast(mContext, "转移成功"); 
        }
        finish(); 
      } else {
        AbToastUtil.showToast(mContext, jsonObject.getString("msg"));      
      }
      LogUtils.i(TAG, jsonObject.toString());
    } 
  }
  
  private void requestCustomDicList() {
    mDicParams.put("dicCodes", "ACTIVITYTYPE");
    if (mQkyApplication.mIdentityList == null) {
      mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
    }
    if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
      mDicParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
    }
    mQkyApplication.mQkyHttpConfig.qkyGetDiclist(mDicParams, 
        new GetDicListlistener(mContext));
  }
  
  /**
   * Used from onResume; restarts paging and clears accumulated records before asking for page 1.
   */
  private void requestFirstPageRecordList() {
    mCurrentPage = 1;
    mTempRecordList.clear();
    mAbRequestParams.put("pageNum", new StringBuilder(
        String.valueOf(mCurrentPage)).toString());
    mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
        new GetRecordListListener(mContext));
  }  

  @Override
  public void onFooterLoad(MyPullToRefreshView view) {
    // Advances the page before the request; GetRecordListListener rolls it back if the page fails
    // or is empty.
    mCurrentPage++;
    mAbRequestParams.put("pageNum", new StringBuilder(
        String.valueOf(mCurrentPage)).toString());
    mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
        new GetRecordListListener(mContext));
  }

  @Override
  public void onHeaderRefresh(MyPullToRefreshView view) {
    mCurrentPage = 1;
    mTempRecordList.clear();
    mAbRequestParams.put("pageNum", new StringBuilder(
        String.valueOf(mCurrentPage)).toString());
    mQkyApplication.mQkyHttpConfig.qkyGetRecordList(mAbRequestParams,
        new GetRecordListListener(mContext));
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(TAG);
    MobclickAgent.onResume(this);  
    // Both requests run on every resume, including the first, so data changed in any started
    // screen is reloaded here.
    requestFirstPageRecordList();
    mQkyApplication.mQkyHttpConfig.qkyGetCustomDetail(mAbRequestParams, 
        new GetCustomerDetailListener(mContext)); 
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(TAG); 
    MobclickAgent.onPause(this);
  }
  
  public void registerMessageReceiver() {
    mRecordReceiver = new RecordReceiver();
    IntentFilter filter = new IntentFilter();
    // Registered dynamically at high priority for the record action only; onDestroy unregisters it
    // when it was registered.
    filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
    filter.addAction(RECORD_RECEIVED_ACTION);
    registerReceiver(mRecordReceiver, filter);
  }
}
