package com.talnevel.app.qky.app.global.config;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.HashMap;
import java.util.Map;

public class QKYHttpConfig {
	public static String URI_HEADER_CEO = URI_HEADER + "mobile/";
	public static final String API_DATA_HOST_URL_NEW = URI_HEADER + "oauth2/";
	public static final String API_DATA_HOST_URL_CRM = URI_HEADER + "mobile/";
	private static final String API_CONVERSITION_HOST_URL = URI_HEADER + "token_formal/";
	private static final String API_LOG_EXPERIENCE = URI_HEADER + "oauth2/try/";
	private static final String API_CRM_STATISTICS = URI_HEADER + "mobile/statistics/";
	public static final Integer ACTION_VERIFY_CODE = 3;
	public static final Integer ACTION_VERIFY_COMPANY_NAME = 4;
	public static final Integer ACTION_UPDATE_USER = 7;
	public static final Integer ACTION_UPDATE_USER_HEAD = 8;
	public static final Integer ACTION_UPDATE_TASK = 15;
	public static final Integer ACTION_TASK_FEEDBACK = 17;
	private static final Integer ACTION_TRANSFER_CUSTOM = 38;
	private static final Integer ACTION_TRANSFER_CHANCE = 52;
	private static final Integer ACTION_TRANSFER_MARKET = 59;
	private static final Integer ACTION_TRANSFER_AGREEMENT = 65;
	private static final Integer ACTION_ZAN_DYNAMIC = 86;
	private static final Integer ACTION_NOTICE_UPDATE = 94;
	private static final Integer ACTION_UPDATE_CHAT_GROUP_NAME = 106;
	private static final Integer ACTION_UPDATE_CHAT_GROUP_ICON = 107;
	private static final Integer ACTION_SIGN_ADD = 110;
	private static final Integer ACTION_RELETE_CONTACT_BY_CHANCE = 113;
	private static final Integer ACTION_RELETE_CHANCE_BY_CONTACT = 114;
	public static final Integer ACTION_JYDGE_EXPERIENCE_CODE = 120;
	private static final Integer ACTION_UNBIND_USER = 121;
	private static final Integer ACTION_SEARCH_COMPANY = 125;
	private static final Integer ACTION_TASK_COMMENT = 139;
	private static final Integer ACTION_SELECT_LOG_ISOPEN = 156;
	private static final Integer ACTION_GET_STATISTICS_CUSTOMER_LIST = 158;
	private static final Integer ACTION_CEO_SELECT_LABEL = 172;
	private static final Integer ACTION_SELECT_AGREE_OR_NOT = 175;
	private static final Integer ACTION_SHORTCUT_DISTRIBUTE = 204;
	private static final Integer ACTION_TEAM_STAGE = 210;
	private static final Integer ACTION_TRANS_TO_FROM_PUBLIC = 217;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, String> API_URLS = new HashMap<Integer, String>();
	private AbHttpUtil iAbHttpUtil;
	private Context mContext;

	public void qkySearchCompany(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_SEARCH_COMPANY), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkySelectAgreeOrNot(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_SELECT_AGREE_OR_NOT), iAbRequestParams,
				iAbStringHttpResponseListener);
	}
	
	public void qkySelectLabel(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_CEO_SELECT_LABEL), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkySelectLogIsOpen(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_SELECT_LOG_ISOPEN), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkySetNoticeRead(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_NOTICE_UPDATE), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyShortcutDistribute(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_SHORTCUT_DISTRIBUTE), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkySignAdd(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_SIGN_ADD), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyStatisticsCustomerList(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_CRM_STATISTICS
				+ API_URLS.get(ACTION_GET_STATISTICS_CUSTOMER_LIST), iAbRequestParams,
				iAbStringHttpResponseListener);
	}
	
	public void qkyTaskComment(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_TASK_COMMENT), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyTaskFeedback(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_TASK_FEEDBACK), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyTeamStage(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_TEAM_STAGE), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyTransToFromPublic(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_TRANS_TO_FROM_PUBLIC), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyTransferAgreement(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_TRANSFER_AGREEMENT), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyTransferChance(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_TRANSFER_CHANCE), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyTransferCustomer(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_TRANSFER_CUSTOM), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyTransferMarket(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_TRANSFER_MARKET), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyUnbindUser(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_UNBIND_USER), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyUpdateRongyunGroupIcon(
			AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_CONVERSITION_HOST_URL
				+ API_URLS.get(ACTION_UPDATE_CHAT_GROUP_ICON),
				iAbRequestParams, iAbStringHttpResponseListener);
	}

	public void qkyUpdateRongyunGroupName(
			AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_CONVERSITION_HOST_URL
				+ API_URLS.get(ACTION_UPDATE_CHAT_GROUP_NAME),
				iAbRequestParams, iAbStringHttpResponseListener);
	}

	public void qkyUpdateTask(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_UPDATE_TASK), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyUpdateUser(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_UPDATE_USER), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyUpdateUserHead(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_UPDATE_USER_HEAD), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyUploadUserHead(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		// uploads go to a fixed resource server, not to the API host
		iAbHttpUtil.post("http://203.0.113.10:8889/manyresources", iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyVerifyCode(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_VERIFY_CODE), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyVerifyCompanyName(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_VERIFY_COMPANY_NAME), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyVerifyExperienceCode(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_LOG_EXPERIENCE
				+ API_URLS.get(ACTION_JYDGE_EXPERIENCE_CODE), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyZanDynamic(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_ZAN_DYNAMIC), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	public void qkyreleteChanceByContact(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_RELETE_CHANCE_BY_CONTACT),
				iAbRequestParams, iAbStringHttpResponseListener);
	}

	public void qkyreleteContactByChance(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_RELETE_CONTACT_BY_CHANCE),
				iAbRequestParams, iAbStringHttpResponseListener);
	}

}
