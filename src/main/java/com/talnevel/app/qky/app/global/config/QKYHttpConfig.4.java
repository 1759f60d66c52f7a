package com.talnevel.app.qky.app.global.config;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.talnevel.app.qky.app.utils.QkyCommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds each request by joining a base URL with a path looked up in API_URLS. It adds the same
 * three fields to the caller's params and posts through iAbHttpUtil. Results reach only the
 * listener; no method returns anything.
 */
public class QKYHttpConfig {

	/**
	 * Every request method posts through this, so it must be set before any of them is called.
	 */
	private AbHttpUtil iAbHttpUtil;

	/**
	 * Read on every request to get the app version name, so it has to be set before the first
	 * call.
	 */
	private Context mContext;
	/**
	 * Unlike the other bases, this one is neither final nor private, so reassigning it redirects
	 * every CEO request. It is computed once, at class initialisation, from URI_HEADER. At that
	 * point it holds the same text as API_DATA_HOST_URL_CRM.
	 */
	public static String URI_HEADER_CEO = URI_HEADER + "mobile/";

	/**
	 * Base of the oauth2 group. For ACTION_GET_APPLY_LIST (25) the posted URL is URI_HEADER +
	 * "oauth2/" + API_URLS.get(25).
	 */
	public static final String API_DATA_HOST_URL_NEW = URI_HEADER
			+ "oauth2/";
	/**
	 * Within this class, only qkyGetAnalysistrajectoryForPersonList posts to this base.
	 */
	public static final String API_DATA_HOST_URL_BOSS = URI_HEADER
			+ "oauth2/boss/";
	public static final String API_DATA_HOST_URL_CRM = URI_HEADER
			+ "mobile/";

	/**
	 * Only the two agreement statistics requests use this base; their path is appended after
	 * "statistics/".
	 */
	private static final String API_CRM_STATISTICS = URI_HEADER
			+ "mobile/statistics/";

	/**
	 * This turns off the lint hint that suggests a sparse array for Integer keys, so lookups go
	 * through HashMap and compare boxed keys with equals. If an action id has no entry, get
	 * returns null, and the request goes to the base URL followed by the text "null".
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, String> API_URLS = new HashMap<Integer, String>();

	/**
	 * These ids are the keys into API_URLS and must stay distinct, because two constants with the
	 * same value would share one path. Keys compare by value, so which boxed instance is used does
	 * not matter.
	 */
	private final static Integer ACTION_FORWARD_DYNAMIC = Integer
			.valueOf(22);
	private final static Integer ACTION_GET_APPLY_LIST = Integer.valueOf(25);
	private final static Integer ACTION_GET_APPROVAL_LIST = Integer
			.valueOf(26);
	private final static Integer ACTION_GET_BULLETIN_LIST = Integer.valueOf(29);
	private final static Integer ACTION_GET_COMMENTLIST = Integer.valueOf(42);
	private final static Integer ACTION_GET_CONTACTLIST = Integer.valueOf(44);
	private final static Integer ACTION_GET_CONTACT_DETAIL = Integer.valueOf(47);
	private final static Integer ACTION_GET_CHANCE_LIST = Integer.valueOf(48);
	private final static Integer ACTION_GET_CHANCE_DETAIL = Integer
			.valueOf(51);

	private final static Integer ACTION_GET_AGREEMENT_LIST = Integer
			.valueOf(60);
	private final static Integer ACTION_GET_AGREEMENT_DETAIL = Integer
			.valueOf(63);

	private final static Integer ACTION_GET_ATTACHMENT_LIST = Integer
			.valueOf(80);
	private final static Integer ACTION_GET_CHANCE_AGREEMENT_LIST = Integer
			.valueOf(81);
	private final static Integer ACTION_GET_CHANCELIST_BY_CONTACT = Integer
			.valueOf(112);
	private final static Integer ACTION_GET_APPLY_APPROVAL_DETAIL = Integer
			.valueOf(115);
	private final static Integer ACTION_GET_COMPANY_DETAIL = Integer
			.valueOf(124);
	private final static Integer ACTION_GET_GATHER_FOR_PERSON = Integer
			.valueOf(131);
	private final static Integer ACTION_GET_BLANK_LOG_LIST = Integer
			.valueOf(151);
	private final static Integer ACTION_GET_AGREEMENT_FORPIC_LIST = Integer
			.valueOf(161);

	private final static Integer ACTION_GET_ALL_AGREEMENT_LIST = Integer
			.valueOf(162);
	
	private final static Integer ACTION_GET_CEO_SUPPLIER_LIST = Integer
			.valueOf(164);
	private final static Integer ACTION_GET_CEO_DEMAND_LIST = Integer
			.valueOf(165);
	private final static Integer ACTION_GET_CEO_FRIEND_LIST = Integer
			.valueOf(166);
	private final static Integer ACTION_CEO_ALL_MEMBER = Integer
			.valueOf(169);
	private final static Integer ACTION_GET_CEO_MEMBER_DETAIL = Integer
			.valueOf(170);
	private final static Integer ACTION_GET_CEO_NOTICES_LIST = Integer
			.valueOf(174);
	private final static Integer ACTION_GET_AGREEMENT_LIST_BY_CUSTOMER = Integer
			.valueOf(183);
	private final static Integer ACTION_GET_AGREEMENTDETAIL_BY_CHANCEID = Integer
			.valueOf(194);

	private final static Integer ACTION_GET_BACK_DEPARTMENT_LIST = Integer.valueOf(218);
	private final static Integer ACTION_GET_BACK_COMMUNITY_MESSAGE = Integer.valueOf(220);
	private final static Integer ACTION_GET_BACK_MONEY_PLAN_LIST = Integer.valueOf(231);
	private final static Integer ACTION_BACK_MONEY_DETAIL = Integer.valueOf(232);
	private final static Integer ACTION_GET_CALENDAR_LIST_BY_DATA = Integer.valueOf(234);
	private final static Integer ACTION_GET_BACK_DEPARTMENT_LIST_BY_ID = Integer.valueOf(235);

	/**
	 * This is the one request that uses the boss base rather than plain oauth2.
	 */
	public void qkyGetAnalysistrajectoryForPersonList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		// The three shared fields are put in before post so that they are part of the request. The
		// caller's params object is changed and still holds them after the call. Every method
		// below repeats this block with the same three keys.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_BOSS
				+ API_URLS.get(ACTION_GET_GATHER_FOR_PERSON), params,
				iAbStringHttpResponseListener);
	}

	public void qkyGetBlankLogListTypeList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		// This and the approval, apply, bulletin, forward, company and detail requests in the
		// oauth2 group share API_DATA_HOST_URL_NEW.
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_BLANK_LOG_LIST), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetApprovalList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_APPROVAL_LIST), params,
				iAbStringHttpResponseListener);

	}
	

	public void qkyGetApplyList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_APPLY_LIST), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetBulletinList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_BULLETIN_LIST), params,
				iAbStringHttpResponseListener);
	}

	public void qkyGetCommentList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		// Comments go to the mobile base, as do the contact, chance, agreement and attachment
		// requests below.
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_COMMENTLIST), params,
				iAbStringHttpResponseListener);
	}

	public void qkyForwardDynamic(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_FORWARD_DYNAMIC), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetContactList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_CONTACTLIST), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetChanceList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_CHANCE_LIST), params,
				iAbStringHttpResponseListener);

	}
	
	public void qkyGetAgreeementForPicList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		// Uses the statistics base, not the plain mobile one, even though the action is agreement
		// data.
		iAbHttpUtil.post(API_CRM_STATISTICS
				+ API_URLS.get(ACTION_GET_AGREEMENT_FORPIC_LIST), params,
				iAbStringHttpResponseListener);

	}
	
	public void qkyGetAllAgreementlist(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		// Shares the statistics base with qkyGetAgreeementForPicList; both paths come from
		// API_URLS under their own ids.
		iAbHttpUtil.post(API_CRM_STATISTICS
				+ API_URLS.get(ACTION_GET_ALL_AGREEMENT_LIST), params,
				iAbStringHttpResponseListener);

	}
	public void qkyGetAgreementList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		// Agreement lists, details and lookups by customer or chance id all use the mobile base.
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_AGREEMENT_LIST), params,
				iAbStringHttpResponseListener);

	}
	public void qkyGetAgreementListByCustomer(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_AGREEMENT_LIST_BY_CUSTOMER), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetChanceAgreementist(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_CHANCE_AGREEMENT_LIST), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetAttachmentList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_ATTACHMENT_LIST), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetChanceListByContact(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_CHANCELIST_BY_CONTACT), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetApplyApprovalDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_APPLY_APPROVAL_DETAIL), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetCompanyDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_COMPANY_DETAIL), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetContactDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_CONTACT_DETAIL), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetChanceDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_CHANCE_DETAIL), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetAgreementDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_AGREEMENT_DETAIL), params,
				iAbStringHttpResponseListener);

	}
	public void qkyGetAgreementDetailByChanceId(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_AGREEMENTDETAIL_BY_CHANCEID), params,
				iAbStringHttpResponseListener);

	}
	public void qkyGetCeoSupplierList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		// Goes through the reassignable URI_HEADER_CEO, as do the other CEO requests down to the
		// notice list.
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_GET_CEO_SUPPLIER_LIST), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetCeoDemandList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_GET_CEO_DEMAND_LIST), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetCEOFriendlist(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_GET_CEO_FRIEND_LIST), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetAllMemberList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_CEO_ALL_MEMBER), params,
				iAbStringHttpResponseListener);

	}

	public void qkyGetCEOMemberDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_GET_CEO_MEMBER_DETAIL), params,
				iAbStringHttpResponseListener);

	}
	
	public void qkyGetCeoNoticeList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_GET_CEO_NOTICES_LIST), params,
				iAbStringHttpResponseListener);

	}
	
	/**
	 * The back-office, calendar and money-plan requests from here down use the oauth2 base again.
	 */
	public void qkyGetBackDepartmentlist(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_BACK_DEPARTMENT_LIST), params,
				iAbStringHttpResponseListener);

	}
	public void qkyGetBackCommunityMessage(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_BACK_COMMUNITY_MESSAGE), params,
				iAbStringHttpResponseListener);

	}
	
	public void qkyGetBackMoneyPlanList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_BACK_MONEY_PLAN_LIST), params,
				iAbStringHttpResponseListener);

	}
	
	public void qkyGetBackMoneyDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_BACK_MONEY_DETAIL), params,
				iAbStringHttpResponseListener);

	}
	public void qkyGetCalendarListByData(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_CALENDAR_LIST_BY_DATA), params,
				iAbStringHttpResponseListener);

	}
	
	public void qkyGetBackDepartmentlistById(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_BACK_DEPARTMENT_LIST_BY_ID), params,
				iAbStringHttpResponseListener);

	}
	

}
