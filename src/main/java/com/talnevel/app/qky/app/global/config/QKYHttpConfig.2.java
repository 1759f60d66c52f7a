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
	
	// qualified access to URI_HEADER avoids an illegal forward reference in static initialization
	public static String URI_HEADER_CEO = QKYHttpConfig.URI_HEADER + "mobile/";
	
	public static final String API_DATA_HOST_URL_NEW = QKYHttpConfig.URI_HEADER + "oauth2/";
	
	public static final String API_DATA_HOST_URL_BOSS = QKYHttpConfig.URI_HEADER + "oauth2/boss/";
	
	public static final String API_DATA_HOST_URL_CRM = QKYHttpConfig.URI_HEADER + "mobile/";

	/** action 枚举 */
	public static final Integer ACTION_ADD_FEEDBACK = 9;
	private static final Integer ACTION_CHANGE_PASSWORD = 30;
	private static final Integer ACTION_ADD_OR_EDIT_CUSTOMER = 33;
	private static final Integer ACTION_CHANGE_CUSTOM_STATE = 36;
	private static final Integer ACTION_ADD_OR_EDIT_RECORD = 39;
	private static final Integer ACTION_ADD_OR_EDIT_CONTACT = 45;
	private static final Integer ACTION_ADD_OR_EDIT_CHANCE = 49;
	private static final Integer ACTION_ADD_OR_EDIT_MARKET = 55;
	private static final Integer ACTION_CHANGE_MARKET_STATE = 58;
	private static final Integer ACTION_ADD_OR_EDIT_AGREEMENT = 61;
	private static final Integer ACTION_CHANGE_AGREEMENT_STATE = 64;
	private static final Integer ACTION_ADD_OR_EDIT_MONEYPLAN = 67;
	private static final Integer ACTION_ADD_OR_EDIT_MONEYRECORD = 71;
	private static final Integer ACTION_CHANGE_MONEYRECORD_STATUS = 74;
	private static final Integer ACTION_ADD_OR_EDIT_INVOICERECORD = 76;
	private static final Integer ACTION_CHANGE_INVOICERECORD_STATUS = 79;
	private static final Integer ACTION_DELETE_ZAN_DYNAMIC = 87;
	private static final Integer ACTION_FOGET_PASSWORD_CHECK_CODE = 89;
	private static final Integer ACTION_BIND_USER = 93;
	private static final Integer ACTION_GET_TRAJECTORY_LIST = 132;
	private static final Integer ACTION_GET_ALL_STATE_LIST = 133;
	private static final Integer ACTION_ADD_PRODUCT = 147;
	private static final Integer ACTION_ADD_NEED = 171;
	private static final Integer ACTION_ADD_TO_SUPPLIER = 173;
	private static final Integer ACTION_ADD_CRM_NOTICE_CUSTOMER = 180;
	private static final Integer ACTION_CHANGE_REQUIREMENT = 188;
	private static final Integer ACTION_ADD_RETURN_MONEY = 189;
	private static final Integer ACTION_ADD_FOLLOW = 198;
	private static final Integer ACTION_ADD_OR_UPDATE_SALECHANCE = 208;
	private static final Integer ACTION_ADD_OR_EDIT_STAGE = 213;
	private static final Integer ACTION_ADD_PERMISSION_USER_LIST = 226;
	private static final Integer ACTION_BACK_DELETE_DEPARTMENT = 228;
	private static final Integer ACTION_BACK_RESTORE_THE_PASSWORD = 229;
	private static final Integer ACTION_ADD_UPDATE_CALENDAR = 230;


	/**
	 * Integer keys would draw the lint hint to use SparseArray instead; it is suppressed so the
	 * field stays a plain Map. Keys match by Integer.equals, so only the numeric value of an
	 * action id matters, not which boxed instance is passed.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, String> API_URLS = new HashMap<Integer, String>();

	/**
	 * The request methods read mContext and iAbHttpUtil without a null check, so both must be set
	 * before any request method runs, or it throws NullPointerException.
	 */
	private Context mContext;
	private AbHttpUtil iAbHttpUtil;


	
	/**
	 * Every request method follows this sequence. It writes client_key, client_secret and
	 * appversion into the caller's params, then posts to a base prefix plus the mapped path, and
	 * only the base and action differ. Because the caller's object is modified, the three entries
	 * remain on params after the call.
	 */
	public void qkyAddCrmNotice(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		// The version name is read from mContext on every call rather than cached.
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_CRM_NOTICE_CUSTOMER), params, responseListener);
		
	}

	
	/**
	 * Uses the oauth2 base (API_DATA_HOST_URL_NEW) with the public feedback action 9.
	 */
	public void qkyAddFeedback(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_ADD_FEEDBACK), params, responseListener);
		
	}

	
	public void qkyAddFollow(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_ADD_FOLLOW), params, responseListener);
		
	}

	
	/**
	 * Uses URI_HEADER_CEO as its base, so a later reassignment of that field redirects this
	 * request while CRM requests stay unchanged.
	 */
	public void qkyAddNeed(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO+API_URLS.get(ACTION_ADD_NEED), params, responseListener);
		
	}

	
	public void qkyAddOrEditCustomer(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_CUSTOMER), params, responseListener);
		
	}

	
	public void qkyAddOrEditRecord(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_RECORD), params, responseListener);
		
	}

	
	public void qkyAddOrUpdateSaleChance(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_UPDATE_SALECHANCE), params, responseListener);
		
	}

	
	public void qkyAddPermissionsUserlist(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_ADD_PERMISSION_USER_LIST), params, responseListener);
		
	}

	
	public void qkyAddProduct(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_PRODUCT), params, responseListener);
		
	}

	
	/**
	 * Same URI_HEADER_CEO base as qkyAddNeed, with action ACTION_ADD_TO_SUPPLIER.
	 */
	public void qkyAddSupplier(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO+API_URLS.get(ACTION_ADD_TO_SUPPLIER), params, responseListener);
		
	}

	
	public void qkyAddorEditAgreement(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_AGREEMENT), params, responseListener);
		
	}

	
	public void qkyAddorEditContact(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_CONTACT), params, responseListener);
		
	}

	
	public void qkyAddorEditInvoicerecord(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_INVOICERECORD), params, responseListener);
		
	}

	
	public void qkyAddorEditMarket(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_MARKET), params, responseListener);
		
	}

	
	public void qkyAddorEditMoneyplan(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_MONEYPLAN), params, responseListener);
		
	}

	
	public void qkyAddorEditMoneyrecord(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_MONEYRECORD), params, responseListener);
		
	}

	
	/**
	 * Posts under the stage action ACTION_ADD_OR_EDIT_STAGE, id 213, not a separate sale-state id.
	 */
	public void qkyAddorEditSaleState(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_STAGE), params, responseListener);
		
	}

	
	public void qkyAddorEidtChance(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_CHANCE), params, responseListener);
		
	}

	
	public void qkyAddorUpdateCalendar(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_ADD_UPDATE_CALENDAR), params, responseListener);
		
	}

	
	public void qkyAddorUpdateReurnMoney(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_RETURN_MONEY), params, responseListener);
		
	}

	
	/**
	 * Uses the oauth2/boss/ base; only this method and qkyAllTrajectoryList post under that
	 * prefix.
	 */
	public void qkyAllStateList(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_BOSS+API_URLS.get(ACTION_GET_ALL_STATE_LIST), params, responseListener);
		
	}

	
	/**
	 * Uses the oauth2/boss/ base with ACTION_GET_TRAJECTORY_LIST, id 132.
	 */
	public void qkyAllTrajectoryList(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_BOSS+API_URLS.get(ACTION_GET_TRAJECTORY_LIST), params, responseListener);
		
	}

	
	public void qkyBackDeleteDepart(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_BACK_DELETE_DEPARTMENT), params, responseListener);
		
	}

	
	public void qkyBackRestoreThePassword(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_BACK_RESTORE_THE_PASSWORD), params, responseListener);
		
	}

	
	public void qkyBindUser(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_BIND_USER), params, responseListener);
		
	}

	
	/**
	 * Posts the delete action ACTION_DELETE_ZAN_DYNAMIC, id 87, under the oauth2 base.
	 */
	public void qkyCancelZanDynamic(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_DELETE_ZAN_DYNAMIC), params, responseListener);
		
	}

	
	public void qkyChangeAgreementState(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_CHANGE_AGREEMENT_STATE), params, responseListener);
		
	}

	
	public void qkyChangeCustomState(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_CHANGE_CUSTOM_STATE), params, responseListener);
		
	}

	
	/**
	 * Posts ACTION_CHANGE_REQUIREMENT, id 188, under the CRM base.
	 */
	public void qkyChangeCustomerRequest(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_CHANGE_REQUIREMENT), params, responseListener);
		
	}

	
	public void qkyChangeInvoicerecordStatus(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_CHANGE_INVOICERECORD_STATUS), params, responseListener);
		
	}

	
	public void qkyChangeMarketState(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_CHANGE_MARKET_STATE), params, responseListener);
		
	}

	
	public void qkyChangeMoneyrecordStatus(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_CHANGE_MONEYRECORD_STATUS), params, responseListener);
		
	}

	
	public void qkyChangePassword(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_CHANGE_PASSWORD), params, responseListener);
		
	}

	
	/**
	 * Posts ACTION_FOGET_PASSWORD_CHECK_CODE, id 89, under the oauth2 base, next to the other
	 * password actions 30 and 229.
	 */
	public void qkyCheckForgetPassCode(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_FOGET_PASSWORD_CHECK_CODE), params, responseListener);
		
	}


}
