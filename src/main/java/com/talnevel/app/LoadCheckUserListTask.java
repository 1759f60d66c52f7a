/*
 * Loads one page of the company's check users and merges it into the activity's receivers list.
 * The page number, page size and whether to replace existing rows are fixed in the constructor,
 * and the corp id arrives through execute. The result step updates paging state shared on the
 * activity: page, hasNextPage, receivers, the adapter and the list footer. The footer is removed
 * on a failure, on an empty page, or when the first page has fewer than 30 rows.
 */
package com.talnevel.app;

import android.os.AsyncTask;
import android.widget.Toast;

import com.talnevel.app.http.HttpUtil;
import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.model.response.ResponseSettingPersonModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class LoadCheckUserListTask extends
		AsyncTask {
	final CompanySettingMessageActivity activity;
	private int rowSize;
	private int pageNo;
	private boolean refresh;

	public LoadCheckUserListTask(CompanySettingMessageActivity activity, int rowSize, int pageNo, boolean refresh) {
		this.activity = activity;
		this.rowSize = rowSize;
		this.pageNo = pageNo;
		this.refresh = refresh;
	}

	protected ResponseSettingPersonModel requestCheckUserList(
			String... params) {
		ResponseSettingPersonModel result = null;
		// 向服务器发送请求
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("appCorpId", params[0]));
		pairs.add(new BasicNameValuePair("pageno", pageNo + ""));
		pairs.add(new BasicNameValuePair("rowsize", rowSize + ""));
		// 数据返回
		String response = null;
		try {
			response = HttpUtil
					.sendHttpPostRequest(
							"http://manage.service.example/busi/appGetCheckUserList.action",
							pairs, activity);
		} catch (NetWorkException e) {
			// A network exception and an empty reply both give null, which is shown as a network
			// error.
			return result;
		}
		if (response == null) {
			return result;
		}
		Gson gson = new Gson();
		result = gson.fromJson(response, ResponseSettingPersonModel.class);
		return result;
	}

	protected void showCheckUserList(
			ResponseSettingPersonModel result) {
		// Cleared on every outcome, including success.
		activity.hasNextPage = false;
		if (result == null) {
			activity.receiverList.removeFooterView(activity.footerView);
			Toast.makeText(activity, "网络异常，请检查您的网络",
					Toast.LENGTH_SHORT).show();
		} else if (result.getCode() == 1) {
			// page ends at pageNo + 1 only when rows came back; an empty page leaves it at pageNo.
			// For example, pageNo 2 with 30 rows sets page to 3.
			activity.page = pageNo;
			if (result.getList() != null && result.getList().size() > 0) {
				// Only a first page shorter than 30 rows removes the footer here. The count is
				// compared with the literal 30, not with rowSize. For later pages the footer is
				// removed only when a page comes back empty.
				if (pageNo == 1 && result.getList().size() < 30) {
					activity.receiverList.removeFooterView(activity.footerView);
				}
				activity.page++;
				// With refresh set, the new page replaces the current rows; without it, the page
				// is appended.
				if (refresh) {
					activity.receivers.clear();
				}
				activity.receivers.addAll(result.getList());
				// The adapter receives the activity's own receivers list, so later changes to that
				// list appear after notifyDataSetChanged.
				activity.receiverAdapter.refreshListView(activity.receivers);
			} else {
				activity.receiverList.removeFooterView(activity.footerView);
				Toast.makeText(activity,
						result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			activity.receiverList.removeFooterView(activity.footerView);
			Toast.makeText(activity, result.getMsg(),
					Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Copies the Object[] into a String[] for the varargs call; the corp id must be the first
		// argument.
		return requestCheckUserList(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
	    showCheckUserList(
				(ResponseSettingPersonModel) result);		
	}

	;
}
