/*
 * Screen that creates a new product or edits an existing one, sending its name, category, unit,
 * price and remark to the server. onCreate fills the form from an optional "product" extra and
 * switches to edit mode when the "type" extra is "1". As the user types, the price field regroups
 * its digits. A photo comes from the camera or the gallery, passes through a crop activity, and is
 * saved to a file whose path is kept in filePath. On save with filePath set, the image is uploaded
 * first through UploadManager and UploadResultHandler then sends the product; otherwise the
 * product goes at once, and SaveProductResponseListener handles the reply.
 */
package com.talnevel.app.qky.app.modules.crm.product.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.model.crm.Product;
import com.talnevel.app.qky.app.model.crm.ProductType;
import com.talnevel.app.qky.app.utils.DbUtil;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;
import com.talnevel.app.qky.core.utils.UploadListener;
import com.talnevel.app.qky.core.utils.UploadManager;
import com.talnevel.app.util.BitmapSaver;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ProductCreateActivity extends BaseActivity implements UploadListener{
	private static final String TAG="ProductCreateActivity";
	Context mContext;
	/**
	 * Server id of the product; "0" is sent for a new product, and onCreate replaces it with the
	 * sysid of the product being edited in edit mode.
	 */
	String mProductid = "0";
	@ViewInject(R.id.titlename) private TextView mTitleName; 
	@ViewInject(R.id.input_product_name_ET) EditText mProductINputNameET;
	String mProductINputName;
	@ViewInject(R.id.product_category_TV) TextView mProductSelectCategoryTV;
	/**
	 * Category text; selectCategory passes it to the picker, and saveProduct reads it again from
	 * the TextView before sending.
	 */
	String mProductSelectCategory = "";
	@ViewInject(R.id.unit_price_ET) EditText mProductUnitPriceET;
	String mProductUnitPrice;
	@ViewInject(R.id.unit_ET) EditText mProductUnitET;
	String mProductUnit;
	@ViewInject(R.id.remark_ET) EditText mInputRemarkET;
	String mInputRemark;
	@ViewInject(R.id.product_photo_show_IV) private ImageView mProductImage;
	@ViewInject(R.id.product_photo_tv_IV) private ImageView mProductPhoto;
	/**
	 * Progress dialog shared with SaveProductResponseListener and UploadResultHandler, which both
	 * create it on first use and dismiss it.
	 */
	public Dialog mDialog;
    
	/**
	 * Mutable copy of the cropped bitmap made in setPicToView; it is what mProductImage shows once
	 * a crop is saved.
	 */
	private Bitmap mBitmap=null;
	/**
	 * Target file for the camera capture, set in the picker dialog before the capture starts.
	 */
	protected File tempFile;
    /**
     * A non-empty value makes saveProduct upload this file before sending the product.
     */
    private String filePath;//用来存放选择后的文件名
    
	/**
	 * Request code for the category picker; the camera, gallery and crop use the literal codes
	 * 1024, 1025 and 1026.
	 */
	private static final int SELECT_CATEGORY = 3;
	/**
	 * Message codes posted to handler; UploadResultHandler matches 4, 2 and 0 as literals, so
	 * these values must stay in step with it.
	 */
	protected static final int TO_UPLOAD_FILE = 1;
	protected static final int UPLOAD_FILE_DONE = 2;
	private static final int UPLOAD_FILE_FAIL = 0;
	private static final int UPLOAD_INIT_PROCESS = 4;
	private static final int UPLOAD_IN_PROCESS = 5;
	/**
	 * Value of the "type" extra; "1" means edit mode, both here and in
	 * SaveProductResponseListener.
	 */
	String mTempProductid;
	/**
	 * Bitmap passed in the "photo" extra; it is shown as the product image and recycled in
	 * onDestroy.
	 */
	private Bitmap photo;
	
	/**
	 * The name is fixed, so each crop overwrites the file saved by the previous one.
	 */
	final String getPhotoFileName() {
		return "temp_image_user_head.jpg";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.modules_crm_product_create);
		mContext = this;
		// Injection must follow setAbContentView so the @ViewInject fields and @OnClick handlers
		// can find their views.
		ViewUtils.inject(this);
		//接收前一个Activity传来的值
		Intent intent = getIntent();
		if(intent!=null&&intent.getExtras()!=null){
			mTempProductid= intent.getStringExtra("type");
			mProduct =(Product) intent.getExtras().get("product");
			
			filePath=intent.getExtras().getString("filePath");
		    photo=(Bitmap) intent.getExtras().get("photo");
		}
		
		// Edit mode needs both the "1" type and a product; a product without that type only
		// pre-fills the form and is still sent with productid "0".
		if("1".equals(mTempProductid)&&mProduct!=null)
		{
			mTitleName.setText(R.string.modules_crm_product_edit);
			mProductid=mProduct.getSysid();
		}
		
		if(mProduct!=null){
			mProductINputNameET.setText(mProduct.getName());
			if(!TextUtils.isEmpty(mProduct.getPrice())){
				// The stored price may contain grouping commas. For example, "1,234.5" is shown as
				// "1,234.50" and "1234" as "1,234"; a price that is no number is shown as stored.
				String price=QkyCommonUtils.formatPrice(mProduct.getPrice());
				mProductUnitPriceET.setText(price!=null?price:mProduct.getPrice());
			}
			mProductUnitET.setText(mProduct.getUnit());
			mProductSelectCategoryTV.setText(mProduct.getType());
			mInputRemarkET.setText(mProduct.getRemark());
			// A remote image replaces the placeholder, and mProductPhoto is hidden whenever an
			// image is shown.
			if(!TextUtils.isEmpty(mProduct.getImageurl()))
			{
				mAbImageLoader.display(mProductImage, mProduct.getImageurl());
				mProductPhoto.setVisibility(View.GONE);
			}
			mProductINputNameET.setSelection(mProductINputNameET.length());
		}
		
		// The passed-in bitmap is applied after the remote image, so it is the one shown when both
		// are present.
		if(photo!=null){
			mProductImage.setImageBitmap(photo);
			mProductPhoto.setVisibility(View.GONE);
		}
		
	    // The watcher is added after the pre-fill, so the price set above is not reformatted by
	    // it.
	    addComma();	
	}

	/**
	 *  设置",###"格式
	 */
	private void addComma() {
		// Groups the whole-number part of the price with the pattern ",###" after every change and
		// caps decimals at two. Setting the text inside the watcher fires it again, and the
		// beforeLen/afterLen check ends that loop once a pass leaves the length unchanged. For
		// "1234", the first pass sees 3 then 4 characters and sets the grouped text, the next pass
		// produces the same text, and the pass after that finds equal lengths and stops.
		mProductUnitPriceET.addTextChangedListener(new TextWatcher() {
			int beforeLen = 0;
			int afterLen = 0;

			@Override
			public void afterTextChanged(Editable s) {
				String etstring = s.toString();
				afterLen = etstring.length();
				
				// 小数位超过两位时不重新格式化
				if ((!etstring.contains(".") || etstring.length() - 1 - etstring.indexOf(".") <= 2)
						&& afterLen != beforeLen && afterLen != 0) {
					String str = "";
					// Only the part before the point is grouped, and the point and decimals are
					// appended as typed, so "12345.6" is parsed as 12345 and ".6" is kept.
					if (s.toString().contains(".")) {
						String zhengshu = etstring.substring(0,
								etstring.indexOf("."));
						String xiaoshu = etstring.substring(s
								.toString().indexOf("."));
						// Text that starts with a point, such as ".5", has no whole part to parse
						// and is left as it is.
						if (TextUtils.isEmpty(zhengshu)) {
							return;
						}

						// Existing commas are stripped before parsing, so "1,2345" is read as
						// 12345 and regrouped.
						String zhengshuString=QkyCommonUtils.customFormatDouble(",###", Long.parseLong(zhengshu.replaceAll(",", "")));
						str=new StringBuilder(zhengshuString).append(xiaoshu).toString();

					} else {
						str=QkyCommonUtils.customFormatDouble(",###", Long.parseLong(etstring.replaceAll(",", "")));
					}

					mProductUnitPriceET.setText(str);
					// The cursor is moved to the end after each reformat, since added commas shift
					// the positions.
					mProductUnitPriceET.setSelection(mProductUnitPriceET.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				// Length before each edit, compared with the new length in afterTextChanged.
				beforeLen = s.length();
				AbLogUtil.i("devtag", " beforeLen " + beforeLen);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A third decimal digit is cut off: "12.345" has the point at index 2 and three
				// digits after it, so the text becomes its first five characters, "12.34".
				if(s.toString().contains(".")){  
	                    if(s.length()-1-s.toString().indexOf(".")>2){    
	                        s = s.toString().subSequence(0,s.toString().indexOf(".")+2+1);    
	                        mProductUnitPriceET.setText(s);    
	                        mProductUnitPriceET.setSelection(s.length());    
	                    }    
	                }    
	                //不能直接输入.    
	                if(s.toString().trim().substring(0).equals(".")){    
	                    // A lone "." becomes "0.", with the cursor placed after the point.
	                    s = "0"+s;    
	                    mProductUnitPriceET.setText(s);    
	                    mProductUnitPriceET.setSelection(2);
	                }   
			}
		});
	}
	
	@OnClick(R.id.titlebar_back_RL)
	private void clickBack(View v) {
		finish();
	}
	
	@OnClick(R.id.product_photo_show_IV)
	private void selectImage(View v){
		showDialog();
	}
	
	@OnClick(R.id.input_product_category_LL)
	private void selectCategory(View v){
		Intent intent = new Intent(mContext, ProductTypeActivity.class);
		// Sends the current category and a "type" of "1" to the picker; its result comes back
		// under SELECT_CATEGORY.
		intent.putExtra("currentdic", mProductSelectCategory);
		intent.putExtra("type", "1");
		startActivityForResult(intent, SELECT_CATEGORY);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Camera and gallery results are cropped first, and only the crop result (1026) sets the
		// image; codes not handled here go to the base class.
		switch (requestCode) {
			case 1024: // 拍照返回
				// The camera writes to tempFile, which must be set before the
				// capture is launched.
				if (resultCode == RESULT_OK) {
					startPhotoZoom(Uri.fromFile(tempFile), 300);
				}
			
			break;
			case 1025: // 从相册选择返回
				// A null intent skips the crop.
				if(null!=intent){
					startPhotoZoom(intent.getData(),300);
				}
				
				
			break;
			case SELECT_CATEGORY:

				if (resultCode == RESULT_OK) {
					ProductType dic = null;
					if (intent != null && intent.getExtras() != null) {
						dic = (ProductType) intent.getExtras().get("dic");
					}
					// A successful result without a "dic" extra clears the category, and
					// saveProduct then rejects the form.
					if (dic != null) {
						mProductSelectCategory = dic.getType();
						mProductSelectCategoryTV.setText(mProductSelectCategory);
					}else{
						mProductSelectCategory = "";
						mProductSelectCategoryTV.setText(mProductSelectCategory);
					}
				}

				break;
			case 1026: // 裁剪返回
				if (resultCode == RESULT_OK&&null!=intent) {
					setPicToView(intent);
				}
				
			break;
			default:
				super.onActivityResult(requestCode, resultCode, intent);
				break;
		}
	}	
	
	/**
	 * 
	 * 裁剪图片方法实现
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri,int size) {
		
		// Asks the crop activity for a square size by size image returned inline as the "data"
		// extra (return-data), which setPicToView reads; with 300 the result is a 300 by 300
		// bitmap.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1026);
	}
	
	/**
	 * Shows the cropped bitmap and saves it twice under the same file name, first in the image
	 * download directory and then as a JPEG in myImage on external storage. The second path is
	 * stored in filePath, so saveProduct uploads that file.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");

			mProductImage.setImageBitmap(photo);
			mProductPhoto.setVisibility(View.GONE);
			String fileName = getPhotoFileName();

			BitmapSaver.saveBmpToSd(AbFileUtil.getImageDownloadDir(mContext)
					+ "/" + fileName, photo, 100);

		
			Bitmap photoBmp = null;

			if (extras != null) {
				FileOutputStream outStream = null;
				try {
					photoBmp = (Bitmap) extras.getParcelable(
							"data");

					// Without bitmap data nothing is written, and filePath keeps its previous
					// value.
					if (photoBmp == null) {
						if (outStream != null) {
							outStream.close();
						}
						if (photoBmp != null && !photoBmp.isRecycled()) {
							photoBmp.recycle();
						}
						return;
					}

					// 创建文件夹
					File mediaStorageDir = new File(
							Environment.getExternalStorageDirectory()
									+ "/myImage/");
					// Creates myImage on first use; if the folder cannot be made, opening the
					// stream below throws and the catch handles it.
					if (!mediaStorageDir.exists()) {
						mediaStorageDir.mkdirs();
					}

					String tempFileName = Environment
							.getExternalStorageDirectory()
							+ "/myImage/"
							+ getPhotoFileName();

					outStream = new FileOutputStream(tempFileName);

					photoBmp.compress(Bitmap.CompressFormat.JPEG, 100,
							outStream);
					outStream.flush();
					outStream.close();

					// Set only after the file is fully written, so a failed write leaves
					// saveProduct with no new path.
					filePath=tempFileName;
					AbLogUtil.i(mContext, "照片已保存到："+tempFileName);
					
					if(photoBmp!=null){
						// The copy is needed because finally recycles photoBmp on this path, so
						// the view is switched to the copy first.
						mBitmap = photoBmp.copy(photoBmp.getConfig(), true);
					}
					mProductImage.setImageBitmap(mBitmap);

				} catch (Exception ex) {
					ex.printStackTrace();
					// photoBmp is still the bitmap mProductImage shows, so it is not recycled.
					photoBmp = null;
				} finally {
					if (outStream != null) {
						try {
							outStream.close();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
					// Runs on success, when the view already shows mBitmap; after an exception
					// photoBmp is null and nothing is recycled.
					if (photoBmp != null && !photoBmp.isRecycled()) {
						photoBmp.recycle();
					}
				}
			}
		}
	}
	
	/**
	 * Bottom sheet with camera, gallery and cancel buttons; each button dismisses the sheet before
	 * it acts.
	 */
	@SuppressLint("InflateParams") private void showDialog() {
		  
		View dialogContentView  = getLayoutInflater().inflate(R.layout.modules_multimedia_album_pop, null); 
		final Dialog dialog = new Dialog(this,R.style.MyDialogStyleBottom);
		dialog.setContentView(dialogContentView,new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));  
		Window dialogWindow = dialog.getWindow();  
		dialogWindow.setWindowAnimations(R.style.dialog_bottom_animation);
		
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
		lp.x = 0; 
		// A y equal to the display height pushes the window to the bottom edge, together with the
		// bottom style and animation.
		lp.y = getWindowManager().getDefaultDisplay().getHeight(); 
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  
		dialog.onWindowAttributesChanged(lp);  
		dialog.setCanceledOnTouchOutside(true);  
		dialog.show();
		
		Button takePhoto = (Button) dialogContentView.findViewById(R.id.modules_multimedia_tap_pop_takephoto);
		Button selectFrAlbum = (Button) dialogContentView.findViewById(R.id.modules_multimedia_tap_pop_selectfralbum);
		Button cancelButton = (Button) dialogContentView.findViewById(R.id.modules_multimedia_tap_pop_cancel);
		selectFrAlbum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),getPhotoFileName());
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
				startActivityForResult(intent, 1025);
			}
		});
		
		
		takePhoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			
			dialog.dismiss();
			tempFile = new File(AbFileUtil.getImageDownloadDir(mContext),getPhotoFileName());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to tempFile instead of returning it, and case 1024
			// crops that file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(intent, 1024);
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			dialog.dismiss();
			}
		});
		
		
		}
	
	@OnClick(R.id.save_BT)
	private void addProduct(View v)
	{
		saveProduct();
	}
	private Product mProduct;
	/**
	 * Created during field setup, so it runs on the thread that builds the activity; the upload
	 * callbacks post messages here, so the dialog and form are only touched in handleMessage.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new UploadResultHandler(this);
	@Override
	public void initUpload(int tcount) {

		Message msg = Message.obtain();
        // Announces the start of the upload so the handler shows the progress dialog.
        msg.what = UPLOAD_INIT_PROCESS;
        msg.arg1 = tcount;
        handler.sendMessage(msg);
		
	}
	@Override
	public void onUploadProcess(int uploadSize) {
		
	}
	@Override
	public void onUploadDone(int responseCode, String message) {

        Message msg = Message.obtain();;
        // Only response code 1 counts as success; its message, the server reply, is passed to the
        // handler for parsing, and any other code becomes a failure message.
        switch(responseCode)
        {
            case 1: // 上传成功
                msg.what = UPLOAD_FILE_DONE;
                msg.arg1 = responseCode;
                msg.obj = message;
                handler.sendMessage(msg);
                break;
            default:
                msg.what = UPLOAD_FILE_FAIL;
                msg.arg1 = responseCode;
                msg.obj = message;
                handler.sendMessage(msg);
                break;
        }
		
	}
	
	/**
	 * Reads the form, fills mAbRequestParams and checks that a name and a category are present,
	 * then either uploads the image or sends the product directly.
	 */
	private void saveProduct(){
		mProductINputName = mProductINputNameET.getText().toString().trim();
		mProductSelectCategory = mProductSelectCategoryTV.getText().toString().trim();
		// Both ASCII and full-width commas are removed, so "1,234.50" is sent as "1234.50".
		mProductUnitPrice = mProductUnitPriceET.getText().toString().replaceAll(",","").replaceAll("，", "").trim();
		mProductUnit = mProductUnitET.getText().toString().trim();
		mInputRemark = mInputRemarkET.getText().toString().trim();
		
		// The identity list is loaded from the local database when first needed and cached on the
		// application object.
		if (mQkyApplication.mIdentityList == null) {
			mQkyApplication.mIdentityList = DbUtil.getIdentityList(mContext);
		}
		
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getSocial() != null) {
			mAbRequestParams.put("listid", mQkyApplication.mIdentityList.getSocial().getListid());
		}
		if (mQkyApplication.mIdentityList != null && mQkyApplication.mIdentityList.getIdentity() != null) {
			mAbRequestParams.put("userid", mQkyApplication.mIdentityList.getIdentity().getUserid());
		}
		
		mAbRequestParams.put("productid", mProductid);
		// A missing name or category ends the save here with a toast and sends no request.
		if(!TextUtils.isEmpty(mProductINputName)){
			mAbRequestParams.put("name", mProductINputName);
		}else{
			Toast.makeText(mContext, R.string.modules_crm_product_hit_input, Toast.LENGTH_SHORT).show();
			return;
		}
		if(!TextUtils.isEmpty(mProductSelectCategory)){
			mAbRequestParams.put("type", mProductSelectCategory);
		}else{
			Toast.makeText(mContext, R.string.modules_crm_product_hit_select_type, Toast.LENGTH_SHORT).show();
			return;
		}
		mAbRequestParams.put("unit", mProductUnit);
		mAbRequestParams.put("price", mProductUnitPrice);
		mAbRequestParams.put("remark", mInputRemark);
		
		// With an image, the product is sent later by UploadResultHandler, once the upload reports
		// back through initUpload and onUploadDone.
		if (!TextUtils.isEmpty(filePath)) {
			
			UploadManager um;
            um = UploadManager.getInstance();
            um.setOnUploadProcessListener(this);
			um.uploadFile(filePath,"img","http://203.0.113.10:8889/manyresources",null);
		}else{
			mQkyApplication.mQkyHttpConfig.qkyAddProduct(mAbRequestParams, new SaveProductResponseListener(this));
		}
		AbLogUtil.i(mContext, "requestCode===" + mAbRequestParams.getParamString());
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the bitmap received in the "photo" extra.
		if(photo!=null){
			photo.recycle();
		}
	}
}
