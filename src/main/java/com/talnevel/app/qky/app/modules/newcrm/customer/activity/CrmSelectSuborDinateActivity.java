/*
 * Lets the user pick one subordinate from a list, then either transfers the chosen customers to
 * that person or assigns pool customers to them, depending on the "type" extra. onCreate reads the
 * customer lists and the type from the intent, and initParams starts the subordinate request.
 * GetSuborDinateListListener then fills mMemberList and refreshes the adapter. Tapping a row
 * records the member and opens a confirmation dialog, and confirming sends a transfer or a restore
 * request built on the same mRequestParams. The three listener classes in this package read and
 * write this activity's package-private fields, including the shared progress dialog mDialog.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.SuperCustomer;
import com.talnevel.app.qky.app.modules.newcrm.customer.adapter.CrmSuborDinateAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择下属
 * <p/>
 * <p/>
 * 选择下属后分配或转移客户
 */
public class CrmSelectSuborDinateActivity extends BaseActivity {

    public static final String TAG = "CrmSelectSuborDinateActivity";

    /**
     * Filled by ViewUtils.inject in onCreate, so it is null before that call.
     */
    @ViewInject(R.id.listview)
    private ListView mListView;

    /**
     * Built in onCreate on mMemberList, so refreshing it after that list changes is enough to show
     * new rows.
     */
    CrmSuborDinateAdapter mCrmSuborDinateAdapter;

    /**
     * GetSuborDinateListListener clears and refills this same instance and then notifies the
     * adapter that was given it, so the list object is never swapped out.
     */
    List<Member> mMemberList;

    /**
     * Holds the members parsed from the server, copied into mMemberList without the extra first
     * row that is added when assigning.
     */
    List<Member> mServerMemberList;

    /**
     * 每个list_item后面选中的状态
     */
    int mPosition = -1;

    @OnClick(R.id.btn_title_back)
    private void clickBack(View v) {
        this.finish();
    }

    @OnClick(R.id.ivTitleBtnRigh)
    private void clickOK(View v) {
    }

    /**
     * Set to this activity in onCreate; the listeners use it for toasts, logs and the progress
     * dialog.
     */
    Context mContext;

    /**
     * Created in onCreate and filled by initParams. The confirm handler adds keys to this same
     * object, so transfer and restore requests also carry listuserid, listid and leaveoffice.
     */
    AbRequestParams mRequestParams;

    /**
     * Progress dialog shared by all three listeners: the first onStart creates it with that
     * listener's message, later requests only show it again, and each onFinish dismisses it.
     */
    Dialog mDialog;

    //公海请求分配传的客户Id
    ArrayList<SuperCustomer> mGroupSuperCustomerList;

    //客户选择后传递过来的客户Id
    ArrayList<Customer> mSelectCustomerList;

    //选择的类型  如果为1，则转移客户，否则分配客户
    int fromtype = -1;

    //选中客户的Id用逗号拼接成的一个字符串
    String customerID;

    /**
     * 选择完成后下属的Id
     */
    String suborDinateID;

    /**
     * 选择完成后代表的名字
     */
    String suborDinateName;


    /**
     * The lists are created before the intent is read and before initParams starts the request,
     * and the adapter is built on mMemberList so the listener's later refill appears in the list.
     * With no extras the activity calls finish, but the rest of the setup still runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_select_suordinate_activity);
        ViewUtils.inject(this);
        mContext = this;
        mRequestParams = new AbRequestParams();
        mMemberList = new ArrayList<Member>();
        mServerMemberList = new ArrayList<Member>();
        // Empty default. When extras exist it is replaced by the "grouplist" extra, which is null
        // if that key is absent.
        mGroupSuperCustomerList = new ArrayList<SuperCustomer>();

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            //公海
            mGroupSuperCustomerList = (ArrayList<SuperCustomer>)
                    intent.getExtras().get("grouplist");
            mSelectCustomerList = (ArrayList<Customer>) intent
                    .getExtras().get("customerlist");
            // Stays -1 when the extra is missing, which sends the confirm button down the
            // assignment branch.
            fromtype = intent.getIntExtra("type", fromtype);
        } else {
            finish();
        }
        initParams();
        mCrmSuborDinateAdapter = new CrmSuborDinateAdapter(mContext, mMemberList);
        if (mPosition != -1) {
            mCrmSuborDinateAdapter.setSelectItem(mPosition);
        }
        mListView.setAdapter(mCrmSuborDinateAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Tapping the selected row again clears the highlight, but the member's id and name
            // are still recorded and the dialog still opens, so confirming acts on that member
            // either way.
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                //在列表中选中的对象
                Member member = (Member) mCrmSuborDinateAdapter
                        .getItem(position);
                suborDinateID = member.getSysid();
                //刷新CheckBox
                if (position == mPosition) {
                    mCrmSuborDinateAdapter.setSelectItem(-1);
                    mPosition = -1;
                } else {
                    mCrmSuborDinateAdapter
                            .setSelectItem(position);
                    mPosition = position;
                }
                // Makes the list redraw so the check marks follow the new selection.
                mCrmSuborDinateAdapter.notifyDataSetInvalidated();
                suborDinateName = member.getUser_name();
                //显示分配提示
                showDialog();
            }
        });
    }


    /**
     * Loads the identity from the database when the application has none cached, adds the user id
     * and list id when present, and asks only for employees still on staff. It then starts the
     * asynchronous subordinate request, whose result arrives in GetSuborDinateListListener.
     */
    private void initParams() {
        if (mQkyApplication.mIdentityList == null) {
            mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
        }
        if (mQkyApplication.mIdentityList != null) {
            if (mQkyApplication.mIdentityList.getIdentity() != null) {
                mRequestParams.put("listuserid",
                        mQkyApplication.mIdentityList.getIdentity().getSysid());
            }
            if (mQkyApplication.mIdentityList.getSocial() != null) {
                mRequestParams.put("listid",
                        mQkyApplication.mIdentityList.getSocial().getListid());
            }
        }
        //只获取未离职的员工
        mRequestParams.put("leaveoffice", "0");
        mQkyApplication.mQkyHttpConfig.qkyGetMySuborDinateList(mRequestParams,
                new GetSuborDinateListListener(this, mContext));
    }


    /**
     * 显示分配或者转移提示
     */
    @SuppressLint("InflateParams")
    final void showDialog() {
        // The confirmation text is the toggle_customer string followed by the name chosen in
        // onItemClick.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.capture_dialog, null);
        TextView tip = (TextView) layout.findViewById(R.id.tv_tip);
        TextView cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        TextView ok = (TextView) layout.findViewById(R.id.tv_ok);
        cancel.setText(R.string.cancel);
        ok.setText(R.string.ok);
        tip.setText(getResources().getString(R.string.toggle_customer) + suborDinateName);
        final Dialog dialog = new Dialog(mContext, R.style.custom_dialog);
        dialog.show();
        dialog.getWindow().setContentView(layout);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 transfers mSelectCustomerList to the member through transferToUserId; any
                // other value, including the default -1, assigns mGroupSuperCustomerList through
                // otherlistuserid.
                switch (fromtype) {
                    case 1:
                        if (mSelectCustomerList != null && mSelectCustomerList.size() > 0) {
                            StringBuffer sb = new StringBuffer();
                            int size = mSelectCustomerList.size();
                            for (int i = 0; i < size; i++) {
                                // Each id is prefixed with a comma and the first comma is then
                                // removed, so ids 12 and 34 give ",12,34" and then "12,34".
                                sb.append(",").append(mSelectCustomerList.get(i).getSysid());
                            }
                            if (sb.length() > 0) {
                                sb.deleteCharAt(0);
                            }
                            customerID = sb.toString();
                        }
                        // If the list is null or empty, customerID keeps its previous value (null
                        // the first time), and that value is sent.
                        mRequestParams.put("customerids", customerID);
                        mRequestParams.put("transferToUserId", suborDinateID);
                        mQkyApplication.mQkyHttpConfig.qkyTransferCustomer(mRequestParams,
                                new TransferCustomerListener(CrmSelectSuborDinateActivity.this, mContext));
                        break;
                    default:
                        if (mGroupSuperCustomerList != null && mGroupSuperCustomerList.size() > 0) {
                            StringBuffer sb = new StringBuffer();
                            int size = mGroupSuperCustomerList.size();
                            for (int i = 0; i < size; i++) {
                                // Each pool entry contributes the id of the Customer it wraps,
                                // joined in the same way as in the transfer branch.
                                sb.append(",").append(mGroupSuperCustomerList.get(i).getCustomer().getSysid());
                            }
                            if (sb.length() > 0) {
                                sb.deleteCharAt(0);
                            }
                            customerID = sb.toString();
                        }
                        mRequestParams.put("customerids", customerID);
                        mRequestParams.put("otherlistuserid", suborDinateID);
                        mQkyApplication.mQkyHttpConfig.qkyRestoreCustomer(mRequestParams,
                                new GetRestoreCustomer(CrmSelectSuborDinateActivity.this, mContext));
                        break;
                }
                // Closes only the confirmation dialog; the progress dialog is handled by the
                // request listener.
                dialog.dismiss();
            }
        });
    }

}
