/*
 * Shows a paged, filterable product list and provides entry points to create a product, either
 * directly or from a cropped camera photo. A pull-down refresh and a pull-up load both send one
 * shared request-parameter object with pageNum, types and name, and GetProductListListener merges
 * each reply into this activity's lists. mCurrentPage, mTypeParams and mQueryParams are shared
 * state: the search box, the type picker and the listener change them, and they are read each time
 * a request is built. The camera path runs capture, then crop, then setPicToView, and ends by
 * opening ProductCreateActivity.
 */
package com.talnevel.app.qky.app.modules.crm.product.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.frame.utils.CommonUtils;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.Product;
import com.talnevel.app.qky.app.model.crm.ProductType;
import com.talnevel.app.qky.app.modules.crm.product.adapter.ProductAdapter;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.util.BitmapSaver;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 产品的主界面
 */
public class ProductMainActivity extends BaseActivity implements
		OnFooterLoadListener,
		OnHeaderRefreshListener {

	/**
	 * Used both as the log tag and as the page name given to the analytics calls in onPause and
	 * onResume.
	 */
	public static final String TAG = "ProductMainActivity";
	Context mContext;
	AbPullToRefreshView mAbPullToRefreshView;
	/**
	 * Backing list handed to the adapter. mTempProductList collects every page loaded so far, and
	 * mServerProductList holds only the latest page parsed by the listener.
	 */
	List<Product> mProductList;
	ProductAdapter mProductAdapter;
	/* 临时的列表 */
	List<Product> mTempProductList;
	/* 服务器最新的数据 */
	List<Product> mServerProductList;
	/**
	 * Page number of the most recent request. The listener lowers it again when that page brings
	 * nothing.
	 */
	int mCurrentPage = 1;
	/* 选择类型 */
	private static final int SELECT_TYPE = 0;
	@ViewInject(R.id.product_typeText)
	private TextView mSelectType;
	/** 标题 */
	@ViewInject(R.id.title_text)
	private TextView mTitleText;
	/** 搜索输入框 */
	@ViewInject(R.id.queryText)
	private EditText mQueryText;
	/** 搜索条 */
	@ViewInject(R.id.search_bg_linearLayout)
	private LinearLayout mSearchLinearLayout;

	@ViewInject(R.id.search_image)
	private ImageView mSearchImage;

	@ViewInject(R.id.clear_search_btn)
	ImageButton mSearchClear;

	@ViewInject(R.id.title_addproduct_image)
	private ImageView mAddProductImage;

	@ViewInject(R.id.camera_image)
	private ImageView mCameraImage;

	@ViewInject(R.id.productListView)
	private ListView mListView;

	// 返回键
	@OnClick(R.id.title_back_btn)
	public void clickBack(View v) {
		this.finish();
	}

	// 新建产品
	@OnClick(R.id.title_addproduct_image)
	private void createProduct(View v) {
		Intent intent = new Intent(mContext, ProductCreateActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.camera_image)
	private void clickCamera(View v) {

		// The photo always goes to the same file name in the image download directory, so each
		// capture overwrites the previous one.
		tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
				getPhotoFileName());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));

		startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);

	}

	// 清空查询
	@OnClick(R.id.clear_search_btn)
	public void clickClearSearch(View v) {
		// Clearing the text fires onTextChanged with empty text, which reloads the unfiltered list
		// if a search was active.
		CommonUtils.hideSoftKeybord(ProductMainActivity.this);
		mQueryText.getText().clear();

	}

	private String getPhotoFileName() {
		return "temp_image_user_head.jpg";
	}

	/**
	 * An empty string sends no type filter. mQueryParams works the same way for the name filter.
	 */
	private String mTypeParams = "";
	/* 查询条件 */
	String mQueryParams = "";
	/* 是否是按下了搜索按钮 */
	boolean isClickSearch = false;

	/**
	 * 点击产品类别
	 * 
	 * @param view
	 */
	@OnClick({ R.id.product_type })
	public void clickType(View view) {
		Intent intent = new Intent(mContext, ProductTypeActivity.class);
		// The current type is passed along, and request code 0 (SELECT_TYPE) routes the reply to
		// the type branch of onActivityResult.
		intent.putExtra("currentdic", mTypeParams);
		intent.putExtra("isSearch", true);
		startActivityForResult(intent, SELECT_TYPE);

	}

	/**
	 * 点击产品查询按钮
	 * 
	 * @param view
	 */
	@OnClick({ R.id.search_bg_linearLayout })
	public void clickSearch(View view) {

		String queryParams = mQueryText.getText().toString();
		// Empty text is ignored. A name filter takes effect only through this button, not while
		// typing.
		if (!TextUtils.isEmpty(queryParams)) {
			CommonUtils.hideSoftKeybord(ProductMainActivity.this);
			mQueryParams = queryParams;
			isClickSearch = true;
			mAbPullToRefreshView.headerRefreshing();
		}

	}

	protected File tempFile;
	private String filePath;

	// 保存相片
	private static final int PHOTO_REQUEST_CURSOR = 1025;// 从相册中选择相片
	/**
	 * Request codes for the photo flow, kept distinct from SELECT_TYPE (0) so that
	 * onActivityResult can tell the replies apart.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1024;// 从照相机中获取相片
	private static final int PHOTO_RESULT = 1026;// 结果

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PHOTO_REQUEST_CURSOR:
			if (data != null) {
				startPhotoZoom(data.getData(), 500);
			}
			break;
		case PHOTO_REQUEST_TAKEPHOTO:
			if (resultCode == Activity.RESULT_OK) {
				// If the field is null here, the same fixed path the camera was told to write to
				// is rebuilt.
				if (tempFile == null) {
					tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),
							getPhotoFileName());
				}
				startPhotoZoom(Uri.fromFile(tempFile), 500);
			}
			break;

		case PHOTO_RESULT:
			if (data != null) {
				setPicToView(data);
			}
			break;
		case SELECT_TYPE:
			if (resultCode == Activity.RESULT_OK) {
				ProductType dic = null;
				boolean isAll = false;
				if (data != null && data.getExtras() != null) {
					dic = (ProductType) data.getExtras().get("dic");
					isAll = data.getBooleanExtra("isAll", false);
				}
				// The label shows the picked type's name. When isAll is set, the name stays on the
				// label but the filter is cleared, so the request sends types="".
				if (dic != null) {
					mTypeParams = dic.getType();
					mSelectType.setText(mTypeParams);
					if (isAll) {
						mTypeParams = "";
					}
					mAbPullToRefreshView.headerRefreshing();
				} else {
					// No type came back, so both the filter and the label are cleared before
					// reloading.
					mTypeParams = "";
					mSelectType.setText(mTypeParams);
					mAbPullToRefreshView.headerRefreshing();
				}

			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * 拍照后裁剪
	 * 
	 * @param uri
	 *            原始图片
	 * @param size
	 *            裁剪图片宽高
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Asks for a square size-by-size crop. With return-data set, the cropped bitmap comes back
		// in the result extras under "data", which setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true是设置在开启的Intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX,aspectY 是宽高的比例，这里设置正方形
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_RESULT);
	}

	private void setPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			Bitmap photo = bundle.getParcelable("data");
			// 保存图片
			BitmapSaver.saveBmpToSd(
					AbFileUtil.getImageDownloadDir(mContext) + "/"
							+ getPhotoFileName(), photo, 100);
			// 再次定义这个路径
			filePath = AbFileUtil.getImageDownloadDir(mContext)
					+ "/"
					+ getPhotoFileName();
			if (filePath != null) {
				Intent intent = new Intent(mContext,
						ProductCreateActivity.class);
				intent.putExtra("filePath", filePath);
				intent.putExtra("photo", photo);
				startActivity(intent);

			}
		}

	}

	private void initList() {
		mProductList = new ArrayList<Product>();
		mTempProductList = new ArrayList<Product>();
	}

	/**
	 * 初始化权限
	 */
	private void initJuris() {
		// Requires a list with at least three entries. If entry 0 or entry 2 is true, the add and
		// camera buttons are shown and the normal title is used; otherwise both buttons are
		// hidden.
		ArrayList<Boolean> jurisArrayList = QkyCommonUtils.GetProxy(mContext);

		if (jurisArrayList.get(0) || jurisArrayList.get(2)) {
			mAddProductImage.setVisibility(View.VISIBLE);
			mCameraImage.setVisibility(View.VISIBLE);
			mTitleText.setText(getResources().getString(R.string.CRM_Product));
		} else {
			mAddProductImage.setVisibility(View.INVISIBLE);
			mCameraImage.setVisibility(View.INVISIBLE);
			mTitleText.setText(getResources().getString(
					R.string.CRM_Product_null));
		}
	}

	private void initParams() {
		// The identity list is loaded from the database only when the application has not cached
		// it. Its listid is then put into the shared request parameters, where it stays for every
		// later page request.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		if (mQkyApplication.mIdentityList != null
				&& mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList
					.getSocial().getListid());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.product_main_act);
		// Injection must run before any @ViewInject field is touched. mContext and initList must
		// come before initParams and the adapter, which use them.
		ViewUtils.inject(this);
		mContext = ProductMainActivity.this;
		initList();
		initParams();
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mAbPullToRefreshView);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mProductAdapter = new ProductAdapter(mContext,
				R.layout.product_list_item, mProductList);
		mListView.setAdapter(mProductAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Product product = mProductAdapter.getItem(position);
				Intent intent = new Intent(mContext,
						ProductDetailActivity.class);
				intent.putExtra("product", product);
				startActivity(intent);
			}
		});
		// Typing only toggles the clear button and the search-bar state. When the text becomes
		// empty after a committed search, the name filter is dropped, the unfiltered list is
		// reloaded once, and isClickSearch is reset.
		mQueryText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String queryParams = s.toString();

				if (TextUtils.isEmpty(queryParams)) {
					mSearchClear.setVisibility(View.GONE);
					mQueryParams = "";
					setQueryBtnUnEnable();
					// 点击了查询按钮才会触发

					if (isClickSearch) {
						mAbPullToRefreshView.headerRefreshing();
						isClickSearch = false;
					}
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				String sString = s.toString();

				if (TextUtils.isEmpty(sString)) {
					mSearchClear.setVisibility(View.GONE);
					setQueryBtnUnEnable();
				} else {
					mSearchClear.setVisibility(View.VISIBLE);
					setQueryBtnEnable();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Initial load of page 1, started after the adapter and listeners are in place.
		mAbPullToRefreshView.headerRefreshing();
		initJuris();
	}

	/**
	 * Shows the search bar as disabled (gray background with a different icon) and blocks clicks
	 * on it.
	 */
	final void setQueryBtnUnEnable() {
		mSearchLinearLayout.setEnabled(false);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(
				R.color.dr_bg_gray));
		mSearchImage.setImageResource(R.drawable.ico_search_set);
	}

	final void setQueryBtnEnable() {
		mSearchLinearLayout.setEnabled(true);
		mSearchLinearLayout.setBackgroundColor(getResources().getColor(
				R.color.white));
		mSearchImage.setImageResource(R.drawable.ic_action_search);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is advanced before the request, and the listener rolls it back when nothing
		// comes. For example, after 2 pages a pull-up sends pageNum=3, and if that page is empty
		// the counter returns to 2.
		mCurrentPage += 1;
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("types", mTypeParams + "");
		mAbRequestParams.put("name", mQueryParams + "");
		mQkyApplication.mQkyHttpConfig.qkyGetProductList(this.mAbRequestParams,
				new GetProductListListener(ProductMainActivity.this, mContext));
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A refresh always restarts at page 1. pageNum, types and name are rewritten on the shared
		// parameter object, so every request reflects the current filters.
		mCurrentPage = 1;
		mAbRequestParams.put("types", mTypeParams + "");
		mAbRequestParams.put("pageNum", mCurrentPage + "");
		mAbRequestParams.put("name", mQueryParams + "");
		mQkyApplication.mQkyHttpConfig.qkyGetProductList(this.mAbRequestParams,
				new GetProductListListener(ProductMainActivity.this, mContext));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// Every return to this screen reloads page 1, so products created or edited elsewhere show
		// up.
		mAbPullToRefreshView.headerRefreshing();
	}

}
