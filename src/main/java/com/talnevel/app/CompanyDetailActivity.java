/*
 * Shows one company service record, received as a Serializable CompanyServiceModel under the
 * intent extra "model". onCreate reads the model before initViews, because initViews writes its
 * fields straight into the text views. loadImages then fills an image pager and its dot indicator
 * when the model has images. Tapping the call row opens a confirmation dialog showing the phone
 * number. Its yes and no buttons go to CallClickListener and CompanyDetailDismissListener, which
 * both receive the dialog.
 */
package com.talnevel.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevel.app.model.CompanyServiceModel;
import com.talnevel.app.view.CustomViewPager;
import com.talnevel.app.view.PageControlView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class CompanyDetailActivity extends Activity implements
                                OnClickListener {

    private ImageView backButton;
    private TextView nameText;
    private TextView dateText;
    private TextView viewNumText;
    private TextView orderNumText;
    private TextView phoneText;
    private TextView serverTypeText;
    private TextView addressText;
    private TextView descText;
    private RelativeLayout imageLayout;
    private CustomViewPager imagePager;
    private CompanyImagePagerAdapter imageAdapter;
    private LinearLayout callLayout;

    /**
     * Set once in onCreate from the intent; initViews reads it without a null check, while
     * loadImages guards against null.
     */
    private CompanyServiceModel company;

    /* 图片块 */
    BitmapUtils bitmapUtils;
    /**
     * Set up in onCreate so that default_bg is shown both while an image loads and when it fails.
     */
    BitmapDisplayConfig displayConfig;

    /* 图片指标 */
    int pageIndex = 0;
    /**
     * Dot indicator for the image pager; it is sized to the image count in loadImages.
     */
    PageControlView pageControl;

    private void initViews() {
        imageLayout = (RelativeLayout) findViewById(R.id.company_detail_image_layout);
        nameText = (TextView) findViewById(R.id.company_detail_name);
        dateText = (TextView) findViewById(R.id.company_detail_date);
        viewNumText = (TextView) findViewById(R.id.company_detail_view_num);
        orderNumText = (TextView) findViewById(R.id.company_detail_order_num);
        phoneText = (TextView) findViewById(R.id.company_detail_phone);
        serverTypeText = (TextView) findViewById(R.id.company_detail_server_type_text);
        addressText = (TextView) findViewById(R.id.company_detail_address);
        descText = (TextView) findViewById(R.id.company_detail_desc);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        callLayout = (LinearLayout) findViewById(R.id.company_info_call);
        callLayout.setOnClickListener(this);
        imagePager = (CustomViewPager) findViewById(R.id.company_detail_image_pager);
        // The page-change listener is handed this activity, so it can reach the activity's
        // package-visible fields such as pageControl.
        imagePager.setOnPageChangeListener(new ImagePageChangeListener(this));
        pageControl = (PageControlView) findViewById(R.id.company_info_image_points);
        // The first drawable marks the current page and the second marks the other pages.
        pageControl.initImageSourceId(R.drawable.dot_on, R.drawable.dot_off);

        nameText.setText(company.getName());
        // Plain concatenation, so a null value from the model prints as "null"; for example, phone
        // 800 with contact A shows as "800(A)".
        dateText.setText("发布时间" + company.getCreTime());
        viewNumText.setText("浏览(" + company.getViewNum() + ")");
        orderNumText.setText("累计" + company.getOrderNum() + "人预约");
        phoneText.setText(company.getTelPhone() + "(" + company.getContactName() + ")");
        serverTypeText.setText(company.getServerType());
        addressText.setText(company.getAddress());
        descText.setText(company.getDesc());
    }

    /**
     * 加载图片
     */
    private void loadImages() {
        // With no model or an empty image list, the image area's visibility and the pager adapter
        // are left as the layout defines them.
        if (company != null) {
            if (company.getImgList() != null
                            && company.getImgList().size() > 0) {
                this.imageLayout.setVisibility(View.VISIBLE);
                this.imageAdapter = new CompanyImagePagerAdapter(
                                this, company.getImgList(), this);
                this.imagePager.setAdapter(imageAdapter);

                /* 初始化图片指标 */
                pageControl.setCount(company.getImgList().size());
                pageControl.snapCurrentIndex(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /* 退出按钮 */
            case R.id.back:
                finish();
                break;
            /* 点击拨打热线电话 */
            case R.id.company_info_call:
                // Passes the model's phone and numeric id, which the dialog hands on to its
                // confirm listener.
                showUpdateDialog(company.getTelPhone(), company.getId());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, which dereferences company for every text field.
        company = (CompanyServiceModel) getIntent().getSerializableExtra("model");
        setContentView(R.layout.company_detail);
        this.bitmapUtils = new BitmapUtils(CompanyDetailActivity.this);
        this.displayConfig = new BitmapDisplayConfig();
        // The same drawable is used for the loading and failed states.
        this.displayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.default_bg));
        this.displayConfig.setLoadFailedDrawable(getResources().getDrawable(
                        R.drawable.default_bg));
        initViews();
        loadImages();
    }

    /**
     * 拨打电话信息框
     */
    public void showUpdateDialog(final String phone, final int id) {

        // Inflated with no parent, so the dialog window takes the layout as its whole content.
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                                        R.layout.ssk_dialog_confim, null);
        TextView nameText = (TextView) dialogLayout
                                        .findViewById(R.id.dialog_name);
        TextView msgText = (TextView) dialogLayout
                                        .findViewById(R.id.dialog_msg);
        TextView yesText = (TextView) dialogLayout
                                        .findViewById(R.id.dialog_yes);
        TextView noText = (TextView) dialogLayout
                                        .findViewById(R.id.dialog_no);
        msgText.setText("是否拨打电话");
        nameText.setText(phone);
        nameText.setGravity(Gravity.CENTER);
        nameText.setTextColor(0xFF333333);
        nameText.setTextSize(20F);

        // The dialog is shown first, and then its window content is replaced with the inflated
        // layout.
        final Dialog updateDialog = new Dialog(this, R.style.simple_dialog);
        updateDialog.show();
        updateDialog.getWindow().setContentView(dialogLayout);
        // Both listeners receive this activity and the dialog instance; the confirm listener also
        // gets the phone and id.
        yesText.setOnClickListener(new CallClickListener(this, phone, id,
                        updateDialog));
        noText.setOnClickListener(new CompanyDetailDismissListener(this,
                        updateDialog));
    }
}
