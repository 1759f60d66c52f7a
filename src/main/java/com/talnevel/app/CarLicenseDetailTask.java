/*
 * Fetches one car-license application by application id and building id on a background thread,
 * parses the JSON reply with Gson, and fills the detail screen's views on the UI thread.
 * doInBackground turns a null body, a NetWorkException or malformed JSON into a null result, so
 * showCarLicenseDetail only has to tell null apart from the server's code. It writes straight into
 * fields of the owning activity, including status, which PlanQueueAdapter reads when it draws its
 * rows.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.model.response.ResponseCarModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CarLicenseDetailTask extends AsyncTask<String, Void, ResponseCarModel> {
	
	final CarLicenseDetailActivity activity;
	
	CarLicenseDetailTask(CarLicenseDetailActivity inActivity){
		this.activity = inActivity;
	}

	@Override
	protected ResponseCarModel doInBackground(String... params) {
		ResponseCarModel queryResult = null;
		
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("appApplyId", params[0]));
		param.add(new BasicNameValuePair("appBuildId", params[1]));
		
		String feedbackContent = null;
		try {
			feedbackContent = HttpUtil.sendHttpPostRequest("http://manage.app-server.example/busi/appGetCarLicenseById.action", param, this.activity);
			// A null body and a network exception are both returned as null, the same value the UI
			// shows as a network error.
			if(feedbackContent == null){
				return queryResult;
			}
		} catch (NetWorkException e) {
			return queryResult;
		}
		
		Gson gson = new Gson();
		try {
			queryResult = gson.fromJson(feedbackContent, ResponseCarModel.class);
		} catch (JsonParseException e) {
			// Malformed JSON is also mapped to null instead of throwing on the background thread.
			return null;
		}
		return queryResult;
	}

	@Override
	protected void onPostExecute(ResponseCarModel result) {
		showCarLicenseDetail(result);
		super.onPostExecute(result);
	}
	
	protected void showCarLicenseDetail(ResponseCarModel result) {
		
		// Null covers every failure path from doInBackground; a non-1 code, or code 1 with no
		// license object, leaves the screen unchanged and shows no message.
		if(result == null){
			Toast.makeText(this.activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();//网络不通
		}else if(result.getCode() == 1 && result.getCarLicense() != null){
			// Field names do not match what they show here: statusView gets a labelled order
			// number, timeView the plate number, corpNumberView the company address, and so on, so
			// go by the trailing comments rather than the view names.
			this.activity.statusView.setText("申请编号:"+result.getCarLicense().getOrderNum());
			this.activity.timeView.setText(result.getCarLicense().getCarLicenseNum());//车牌号码
			this.activity.carModelView.setText(result.getCarLicense().getCarBrand());//车辆品牌
			this.activity.carColorView.setText(result.getCarLicense().getCarColor());//车辆颜色
			this.activity.ownerPhoneView.setText(result.getCarLicense().getCarOwnerPhone());//车主手机号码
			this.activity.buildNameView.setText(result.getCarLicense().getCorpName());
			this.activity.corpNumberView.setText(result.getCarLicense().getCorpAddr());//企业注册地址
			this.activity.contactView.setText(result.getCarLicense().getCreName());//申请人
			this.activity.plateView.setText(result.getCarLicense().getCrePhone());//申请人电话
			// The photo view is made visible only when an image name is present and non-empty;
			// otherwise its visibility stays as the layout set it.
			if(result.getCarLicense().getImgSaveName() != null && !"".equals(result.getCarLicense().getImgSaveName())){
				this.activity.licensePhotoView.setVisibility(View.VISIBLE);
				this.activity.bitmapUtils.display(this.activity.licensePhotoView, "http://manage.app-server.example/Upload/image/appListImg/"+result.getCarLicense().getImgSaveName());
			}
			// This is set before the adapter is built because PlanQueueAdapter reads
			// activity.status in getView to choose the first row's text.
			this.activity.status = result.getCarLicense().getApplyStatus();
			// An empty or missing progress list leaves any earlier adapter in place.
			if(result.getCarLicense().getCoreList() != null && result.getCarLicense().getCoreList().size() > 0){
				this.activity.detailList.setAdapter(new PlanQueueAdapter(this.activity,result.getCarLicense().getCoreList()));
			}
			// Both flags are checked in turn, so if both are 1 the second block wins: canRevoke
			// ends false and the button shows the collected-license label in the second colour.
			if(result.getCarLicense().getIsChexiao() == 1){
				this.activity.canRevoke = true;
				this.activity.actionView.setVisibility(View.VISIBLE);
				this.activity.actionView.setText("撤销申请");
				this.activity.actionView.setTextColor(0xff30906c);
			}
			if(result.getCarLicense().getIsLingzheng() == 1){
				this.activity.canRevoke = false;
				this.activity.actionView.setVisibility(View.VISIBLE);
				this.activity.actionView.setText("已领车证");
				this.activity.actionView.setTextColor(0xffff8e08);
			}
		}
	}

}
