/*
 * Serves as a CRM menu screen. onCreate inflates crm_main and binds the annotated views and click
 * handlers through xUtils' ViewUtils.inject. It then reads a first-visit flag from the private
 * "share" preferences, and initJuris shows or hides rows according to the Boolean flags returned
 * by QkyCommonUtils.GetProxy. Each @OnClick handler only starts another activity, with no extras.
 * The first-visit overlay keeps appearing on every launch until the user taps it, because only
 * that tap writes the flag back as false.
 */
package com.talnevel.app.qky.app.modules.newcrm.customer.activity;

import com.talnevel.app.qky.app.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.modules.company.activity.CompanyActivity;
import com.talnevel.app.qky.app.modules.crm.chance.activity.CrmChanceMainActivity;
import com.talnevel.app.qky.app.modules.crm.dashboard.DashBoardMainActivity;
import com.talnevel.app.qky.app.modules.crm.market.activity.CrmMarketActivity;
import com.talnevel.app.qky.app.modules.crm.product.activity.ProductMainActivity;
import com.talnevel.app.qky.app.modules.crm.record.activity.CrmRecordMainActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.StatisticsMainActivity;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementMainActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.activity.CrmMarketChanceActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.activity.StatisticsActivity;
import com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmContactMainActivity;
import com.talnevel.app.qky.app.modules.newcrm.market.activity.CrmMarketGoalActivity;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class CRMActivity extends BaseActivity {
    public static final String TAG = "CRMFragment";

    @ViewInject(R.id.layout_chacne) private RelativeLayout mCrmRelative;

    @ViewInject(R.id.iv_product) private ImageView mProductImageView;

    @ViewInject(R.id.tv_product) private TextView mProductTextView;

    /**
     * Overlay container shown over the product row on a first visit. Tapping it hides it and
     * persists the flag, so it is not shown on later launches.
     */
    @ViewInject(R.id.customer_first_linear) LinearLayout mProductFirstLinear;

    @ViewInject(R.id.customer_first_imageview) private ImageView mProductFirstImage;

    @ViewInject(R.id.ll_data_statistics) private RelativeLayout mCRMStatics;

    @ViewInject(R.id.iv_data_statistics_line) private View mCrmView;

    @ViewInject(R.id.ll_dashboard) private RelativeLayout mCRMDashBoard;

    @ViewInject(R.id.iv_dash_board_line) private View mDashLine;

    @ViewInject(R.id.tv_contact) private TextView mContactText;

    @ViewInject(R.id.layout_company) private RelativeLayout mCompanyLayout;

    @ViewInject(R.id.company_line) private View mCompanyLine;

    @ViewInject(R.id.contact_preventsame) private RelativeLayout mSearchCustomerLinear;

    @ViewInject(R.id.contact_preventsame_line) private View mSearchCustomerView;

    private Context mContext;

    public QKYApplication mQkyApplication;

    /**
     * Read once in onCreate. The overlay listeners write only to preferences, not to this field,
     * so it keeps its old value until the activity is created again.
     */
    boolean isFirstCrmProduct;//是否第一次进入过产品界面

    SharedPreferences sharedPreferences;

    /**
     * Created once in onCreate and shared by both overlay listeners in initJuris. commit() writes
     * synchronously.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_main);
        mContext = this;
        // Must follow setContentView, because the injector looks up the annotated ids in the
        // inflated layout. Run earlier, the fields would stay null and initJuris would throw.
        ViewUtils.inject(this);
        mQkyApplication = (QKYApplication) mContext.getApplicationContext();
        sharedPreferences=mContext.getSharedPreferences("share", MODE_PRIVATE);
        // Defaults to true when the key has never been written, so a fresh install shows the
        // overlay.
        isFirstCrmProduct=sharedPreferences.getBoolean("isFirstCrmProduct", true);
        editor=sharedPreferences.edit();
        // Runs last because it dereferences the injected views and installs listeners that use
        // editor. Both must already be assigned at this point.
        initJuris();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The title back button just finishes this screen and returns to whatever launched it.
     */
    @OnClick(R.id.layout_title_back) private void clickBack(View v) {
        this.finish();
    }

    /**
     * The icon and label of this row are not fixed in the layout alone; initJuris overwrites them
     * depending on the flags.
     */
    @OnClick(R.id.layout_chacne) public void clickProduct(View v) {
        Intent intent = new Intent(mContext, ProductMainActivity.class);
        mContext.startActivity(intent);

    }


    @OnClick(R.id.layout_market) public void clickMarket(View v) {
        Intent intent = new Intent(mContext, CrmMarketActivity.class);
        mContext.startActivity(intent);

    }



    @OnClick(R.id.layout_customer) public void clickCustomer(View v) {
        Intent intent=new Intent(mContext,ClaimCustomerFromPublicActivity.class);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.layout_agreement) public void clickAgreement(View v) {
        Intent intent=new Intent(mContext,CrmAgreementMainActivity.class);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.record_linear) public void clickRecord(View v) {
        Intent intent = new Intent(mContext, CrmRecordMainActivity.class);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.ll_dashboard) public void clickDashboard(View v) {
        Intent intent = new Intent(mContext, DashBoardMainActivity.class);
        mContext.startActivity(intent);
    }


    @OnClick(R.id.ll_data_statistics) public void clickstatistics(View v) {
        Intent intent = new Intent(mContext, StatisticsMainActivity.class);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.layout_chance) public void clickChance(View v) {
        Intent intent = new Intent(mContext, CrmChanceMainActivity.class);
        mContext.startActivity(intent);

    }

    @OnClick(R.id.layout_contact) public void clickContact(View v) {
        Intent intent = new Intent(mContext, CrmContactMainActivity.class);
        mContext.startActivity(intent);

    }

    @OnClick(R.id.layout_marked) public void clickMarkedGoal(View v) {
        Intent intent = new Intent(mContext, CrmMarketGoalActivity.class);
        mContext.startActivity(intent);

    }

    /**
     * Reachable only when initJuris left the company row visible, that is when flag index 4 is
     * true.
     */
    @OnClick(R.id.layout_company) public void clickCompany(View v){
        Intent intent=new Intent(mContext,CompanyActivity.class);
        startActivity(intent);
    }

    /**
     * Like the company row, this row is visible only when flag index 4 is true.
     */
    @OnClick(R.id.contact_preventsame) private void clickSearchCustomer(View v){
        Intent intent=new Intent(mContext,CrmCustomerPreventThesame.class);
        startActivity(intent);
    }

    @OnClick(R.id.chance_statistics) public void clickChanceStaistics(View v){
        Intent intent=new Intent(mContext,StatisticsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.chance_market_chance) public void clickMarketChance(View v){
        Intent intent=new Intent(mContext,CrmMarketChanceActivity.class);
        startActivity(intent);
    }


    /**
     * Fetches a fresh flag list on each call and reads indexes 4, 0 and 2. The list must hold at
     * least five non-null entries, or get() or Boolean unboxing will throw. Example: [false,
     * false, true, x, false] hides the company and search rows, relabels the contact row, shows
     * statistics and labels the product row report_forms.
     */
    private void initJuris(){
        ArrayList<Boolean> mProxyArrayList= QkyCommonUtils.GetProxy(mContext);
        // Index 4 true shows the company and search-customer rows with their separator lines. When
        // false, those rows are hidden and the contact label is replaced with R.string.customer.
        if(mProxyArrayList.get(4)){
            mCompanyLayout.setVisibility(View.VISIBLE);
            mCompanyLine.setVisibility(View.VISIBLE);
            mSearchCustomerLinear.setVisibility(View.VISIBLE);
            mSearchCustomerView.setVisibility(View.VISIBLE);
        }else {
            mContactText.setText(getResources().getString(R.string.customer));
            mCompanyLayout.setVisibility(View.GONE);
            mCompanyLine.setVisibility(View.GONE);
            mSearchCustomerLinear.setVisibility(View.GONE);
            mSearchCustomerView.setVisibility(View.GONE);
        }
        // Either index 0 or index 2 being true selects the report variant. In both branches the
        // dashboard row and its line end up hidden.
        if(mProxyArrayList.get(0)||mProxyArrayList.get(2)){
            mCRMDashBoard.setVisibility(View.GONE);
            mDashLine.setVisibility(View.GONE);
            mCRMStatics.setVisibility(View.VISIBLE);
            mCrmView.setVisibility(View.VISIBLE);
            mProductImageView.setImageResource(R.drawable.crm_product_form);
            mProductTextView.setText(getResources().getString(R.string.report_forms));
            // This branch keeps whatever image the overlay has in the layout. The other branch
            // swaps in customer_first_product.
            if(isFirstCrmProduct){
                mProductFirstLinear.setVisibility(View.VISIBLE);
                mProductFirstLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mProductFirstLinear.setVisibility(View.GONE);
                        // Writing false means the next onCreate reads false and takes the else
                        // branch, hiding the overlay.
                        editor.putBoolean("isFirstCrmProduct", false);
                        editor.commit();
                    }
                });
            }else{
                mProductFirstLinear.setVisibility(View.GONE);
            }
        }else{
            mCRMDashBoard.setVisibility(View.GONE);
            mDashLine.setVisibility(View.GONE);
            // Without flag 0 or 2, the statistics row is hidden too and the product row is
            // labelled cantact_product.
            mCRMStatics.setVisibility(View.GONE);
            mCrmView.setVisibility(View.GONE);
            mProductImageView.setImageResource(R.drawable.crm_product_form);
            mProductTextView.setText(getResources().getString(R.string.cantact_product));
            if(isFirstCrmProduct){
                mProductFirstLinear.setVisibility(View.VISIBLE);
                mProductFirstImage.setImageResource(R.drawable.customer_first_product);
                mProductFirstLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mProductFirstLinear.setVisibility(View.GONE);
                        editor.putBoolean("isFirstCrmProduct", false);
                        editor.commit();
                    }
                });
            }else{
                mProductFirstLinear.setVisibility(View.GONE);
            }
        }

    }


}
