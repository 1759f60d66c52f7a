/*
 * Loads one dynamic's detail from the server and fills the detail activity's views with it.
 * doInBackground posts the user id and dynamic id and parses the reply with Gson. onPostExecute
 * runs on the UI thread and keeps the first returned dynamic in activity.dynamic. It then sets the
 * avatar, the menu button, name, time, company, content, images, praise icon, counts and comment
 * list from that same element.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseDynamicDetailModel;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class DynamicDetailTask2 extends AsyncTask<String, Void, ResponseDynamicDetailModel> {

	final CompanyRingDynamicDetailActivity activity;
	
	DynamicDetailTask2(CompanyRingDynamicDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected ResponseDynamicDetailModel doInBackground(String... params) {
		ResponseDynamicDetailModel object = null;
		
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		// params[0] must be the user id and params[1] the dynamic id, the order DynamicClickTask2
		// uses.
		postParams.add(new BasicNameValuePair("appUserId", params[0]));
		postParams.add(new BasicNameValuePair("appDynamicsId", params[1]));
		
		String response;
		try {
			response = HttpUtil.sendHttpPostRequest(
					"http://backend.example/busi/appGetDynamicsDetailByIdV2040.action", postParams, activity);
			// A missing body, a NetWorkException and malformed JSON all end as a null result, so
			// onPostExecute has a single failure case.
			if(response == null)
				return object;
			Gson gson = new Gson();
			object = gson.fromJson(response, ResponseDynamicDetailModel.class);
		} catch (NetWorkException e) {
			return object;
		} catch (JsonParseException e) {
			return null;
		}
		
		return object;
	}

	@Override
	protected void onPostExecute(ResponseDynamicDetailModel result) {
		// A non-null result whose code is not 1 changes nothing and shows no message.
		if(result == null){
			Toast.makeText(activity, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
		}else if(result.getCode() == 1){
			// Only the first element of getDynamics() is used; an empty list throws
			// IndexOutOfBoundsException here.
			activity.dynamic = result.getDynamics().get(0);
			// A null photo path falls back to a fixed background drawable instead of loading a
			// remote image.
			if(result.getDynamics().get(0).getCrePhoto() != null){
				activity.bitmapUtils.display(activity.avatarImage, 
						"http://backend.example/"+result.getDynamics().get(0).getCrePhoto());
			}else{
				activity.avatarImage.setBackgroundResource(R.drawable.company_ring_dynamic_avatar_bg);
			}
			// When the stored user id equals the dynamic's creator id, the button shows an icon
			// with no text. Otherwise it shows a text label with no background.
			if(activity.sharedPrefs.getInt("share_p_id", -1) == result.getDynamics().get(0).getCreId()){
				activity.moreText.setText("");
				activity.moreText.setBackgroundResource(R.drawable.more_share_icon);
			}else{
				activity.moreText.setText("举报");
				activity.moreText.setBackgroundDrawable(null);
			}
			activity.nameText.setText(result.getDynamics().get(0).getCreName());
			activity.timeText.setText(result.getDynamics().get(0).getCreTime());
			activity.addressText.setText(result.getDynamics().get(0).getCorpName());
			// Null or empty content hides the content view.
			if(result.getDynamics().get(0).getReaContent()!=null && 
					!"".equals(result.getDynamics().get(0).getReaContent())){
				activity.contentText.setText(result.getDynamics().get(0).getReaContent());
			}else{
				activity.contentText.setVisibility(View.GONE);
			}
			
			// One image goes to the single photoView, and two or more go to photoGrid through a
			// new ImageGridAdapter. A null or empty list hides both views.
			if(result.getDynamics().get(0).getImgs() != null && result.getDynamics().get(0).getImgs().size() > 0){
				if(result.getDynamics().get(0).getImgs().size() == 1){
					activity.photoView.setVisibility(View.VISIBLE);
					activity.photoGrid.setVisibility(View.GONE);
					activity.bitmapUtils.display(activity.photoView, 
							"http://backend.example/Upload/image/appListImg/"
							+result.getDynamics().get(0).getImgs().get(0));
				}else{
					activity.photoView.setVisibility(View.GONE);
					activity.photoGrid.setVisibility(View.VISIBLE);
					ImageGridAdapter gridAdapter = new ImageGridAdapter(activity, 
							result.getDynamics().get(0).getImgs());
					activity.photoGrid.setAdapter(gridAdapter);
				}
			}else{
				activity.photoView.setVisibility(View.GONE);
				activity.photoGrid.setVisibility(View.GONE);
			}
			
			// Any positive isPraise value counts as praised.
			if(result.getDynamics().get(0).getIsPraise() > 0){
				activity.praiseIcon.setImageResource(R.drawable.dynamic_ding_yes);
			}else{
				activity.praiseIcon.setImageResource(R.drawable.dynamic_ding_no);
			}
			
			activity.praiseCountText.setText("评论（"+
					result.getDynamics().get(0).getCommentNum()+"）");
			activity.commentCountText.setText("赞（"+
					result.getDynamics().get(0).getPraiseNum()+"）");
			
			// This layout holds the praise summary string and is hidden when the praise count is
			// 0.
			if(result.getDynamics().get(0).getPraiseNum() == 0){
				activity.commentsLayout.setVisibility(View.GONE);
			}else{
				activity.commentsLayout.setVisibility(View.VISIBLE);
				activity.commentEmptyText.setText(result.getDynamics().get(0).getPraiseStr());
			}
			if(result.getDynamics().get(0).getCommentList() != null && 
					result.getDynamics().get(0).getCommentList().size() > 0){
				// The adapter receives only the activity. The list is shown only when the reply
				// carries at least one comment.
				activity.commentAdapter = new CommentListAdapter(activity);
				activity.commentList.setVisibility(View.VISIBLE);
				activity.commentList.setAdapter(activity.commentAdapter);
			}else{
				activity.commentList.setVisibility(View.GONE);
			}
		}
	}
	
}
