/*
 * Shows one product passed in under the "product" extra and lets users with role "9" or "1" open
 * ProductCreateActivity to edit it. onCreate reads the product and, only when one is present,
 * fills the views and sets the edit button's visibility. An edit returns through request code 1. A
 * returned product replaces the shown one, and initView redraws every field.
 */
package com.talnevel.app.qky.app.modules.crm.product.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.Product;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.widget.view.DampView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ProductDetailActivity extends BaseActivity {

	@ViewInject(R.id.product_img)
	private ImageView mProductImageView;

	@ViewInject(R.id.product_name)
	private TextView mProductNameView;

	@ViewInject(R.id.product_price)
	private TextView mProductPriceView;

	@ViewInject(R.id.product_unit)
	private TextView mProductUnitView;

	@ViewInject(R.id.product_type)
	private TextView mProductTypeView;

	@ViewInject(R.id.product_remark)
	private TextView mProductRemarkView;

	@ViewInject(R.id.btn_title_right)
	private TextView mCompileTextView;

	@ViewInject(R.id.damp_view)
	private DampView mDampView;

	private Product mProduct;
	private Context mContext;

	@OnClick(R.id.btn_title_right)
	private void compileProduct(View v) {
		Intent intent = new Intent(mContext, ProductCreateActivity.class);
		intent.putExtra("type", "1");

		if (mProduct != null) {
			intent.putExtra("product", mProduct);
		}

		// Request code 1 is the one onActivityResult handles.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		ViewUtils.inject(this);
		Intent intent = this.getIntent();
		// Without a product extra nothing below runs, so the views keep their layout defaults.
		if (intent != null && intent.getExtras() != null) {
			mProduct = (Product) intent.getExtras().get("product");
		}
		if (mProduct != null) {
			mContext = this;
			initView();
			initJuris();
		}
	}

	private void initJuris() {
		// Same lazy load of the cached identity list as the market list screen; mQkyApplication
		// comes from BaseActivity.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		// With no identity the edit button keeps whatever visibility the layout gives it.
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getIdentity() != null) {
			if ("9".equals(mQkyApplication.mIdentityList.getIdentity()
					.getUser_role())
					|| "1".equals(mQkyApplication.mIdentityList.getIdentity()
							.getUser_role())) {
				mCompileTextView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the button's space in the layout.
				mCompileTextView.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void initView() {
		// Every field is set, with "" for missing values, because this also runs after an edit and
		// must overwrite the old text.
		if (mProduct != null) {
			if (mProduct.getName() != null) {
				mProductNameView.setText(mProduct.getName());
			} else {
				mProductNameView.setText("");
			}

			if (mProduct.getPrice() != null) {
				// A decimal point in the stored text selects two decimals; whole prices are shown
				// without them. A price that is no number is shown as stored.
				String price = QkyCommonUtils.formatPrice(mProduct.getPrice());
				mProductPriceView.setText(price != null ? price + " 元" : mProduct.getPrice());

			} else {
				mProductPriceView.setText("");
			}

			if (!TextUtils.isEmpty(mProduct.getUnit())) {
				// Example: unit "kg" shows " /kg" after the price.
				mProductUnitView.setText(" /" + mProduct.getUnit());
			} else {
				mProductUnitView.setText("");
			}

			if (mProduct.getType() != null) {
				mProductTypeView.setText(mProduct.getType());
			} else {
				mProductTypeView.setText("");
			}

			if (mProduct.getRemark() != null) {
				mProductRemarkView.setText(mProduct.getRemark());
			} else {
				mProductRemarkView.setText("");
			}

			if (!TextUtils.isEmpty(mProduct.getImageurl())) {
				mAbImageLoader.display(mProductImageView,
						mProduct.getImageurl());
			} else {
				// A missing image URL shows the built-in placeholder instead of an earlier
				// picture.
				mProductImageView.setImageResource(R.drawable.wuzhaopian);
			}
			mDampView.setImageView(mProductImageView);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes are ignored.
		switch (requestCode) {
		case 1: {
			if (resultCode == RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					Product product = (Product) data.getExtras().get("product");
					if (product != null) {
						mProduct = product;
					}
				}
				// Even without a returned product the current one is redrawn.
				if (mProduct != null) {
					initView();
				}

			}
			break;
		}

		default:
			break;
		}
	}

	@OnClick(R.id.btn_title_left)
	public void clickBack(View v) {
		finish();
	}
}
