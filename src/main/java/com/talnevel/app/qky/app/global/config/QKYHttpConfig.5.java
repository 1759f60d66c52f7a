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
 * Builds and posts requests to the server. Every method adds the same three fixed parameters, then
 * posts to a base path joined with the path stored in API_URLS under an action id.
 */
public class QKYHttpConfig {

	// 获得联系人信息
			public void qkyGetContactListByChance(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				// These puts write into the caller's params object. After the call the caller sees
				// client_key, client_secret and appversion added, and a params object that is
				// reused already carries them.
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				// The version name is read from mContext on every call, so mContext has to be set
				// before any request method runs.
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				
				// The path suffix comes from API_URLS by action id. If the id has no entry, get
				// returns null and Java string concatenation appends the text "null", so each id
				// must be mapped before use. For example, with the "mobile/" base and no entry for
				// 111, the posted URL ends in "mobile/null".
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_CONTACT_LIST_BY_CHANCE), params, responseListener);
			}
			/**
			 * Contacts under a customer, id 181. It uses the same CRM base as the chance lookup
			 * above; only the action id differs.
			 */
			public void qkyGetContactListByCustomer(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_CONTACTLIST_BY_CUSTOMER), params, responseListener);
			}
			public void qkyGetCustomDetail(AbRequestParams params, final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM + this.API_URLS.get(ACTION_GET_CUSTOM_DETAIL), params, responseListener);	
			}
			/**
			 * This is not the same call as qkyGetCustomerlist below, although the names differ
			 * only in case. This one uses id 130 on API_DATA_CUSTOMER_URL_NEW, and that one uses
			 * id 32 on the CRM base.
			 */
			public void qkyGetCustomerList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				// API_DATA_CUSTOMER_URL_NEW is URI_HEADER with nothing appended, so the entry for
				// id 130 has to carry the whole path below URI_HEADER.
				this.iAbHttpUtil.post(API_DATA_CUSTOMER_URL_NEW
						+ this.API_URLS.get(ACTION_GET_CUSTOMER_INFO), params, responseListener);
			}
			
			public void qkyGetCustomerOrChanceRecordList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_CUSTOMER_CHANCE_RECORD_LIST), params, responseListener);
			}
			public void qkyGetCustomerbyIndustryList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				// Statistics base, "mobile/statistics/" under URI_HEADER.
				this.iAbHttpUtil.post(API_CRM_STATISTICS
						+ this.API_URLS.get(ACTION_GET_CUSOMER_BY_INDUSTRY_LIST), params,responseListener);
			}
			/**
			 * Counterpart of qkyGetCustomerList above: id 32 on the CRM base.
			 */
			public void qkyGetCustomerlist(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key","key");
				params.put("client_secret","secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_CUSTOMER_LIST), params,
						responseListener);
			}
			
			// 获取该用户所在的部门groupid
			public void qkyGetDepartList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				// Uses id 118 on the "oauth2/" base. qkyGetDepartmentList below uses id 135 on
				// "oauth2/boss/", so the two names are not interchangeable.
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW
						+ this.API_URLS.get(ACTION_GET_DEPARTMENTLIST), params,
						responseListener);
			}
			
			public void qkyGetDepartmentList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				// The three department methods here share the "oauth2/boss/" base and differ only
				// in action ids 135, 137 and 134.
				this.iAbHttpUtil.post(API_DATA_HOST_URL_BOSS
						+ this.API_URLS.get(ACTION_GET_DEPARTMENT_LIST), params,
						responseListener);
			}
			
			public void qkyGetDepartmentManList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_BOSS
						+ this.API_URLS.get(ACTION_GET_DEPARTMENT_MAN_LIST), params,
						responseListener);
			}
			public void qkyGetDepartmentMemberList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_BOSS
						+ this.API_URLS.get(ACTION_GET_DEPARTMENT_MEMBER_LIST), params,
						responseListener);
			}
			public void qkyGetDiclist(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_DICLIST), params,
						responseListener);
			}
			
			public void qkyGetDisableUserlist(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW + this.API_URLS.get(ACTION_GET_DISABLE_USER_LIST), params,
						responseListener);
			}
			public void qkyGetDynamic(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW + this.API_URLS.get(ACTION_GET_DYNAMIC), params,
					responseListener);
			}
			public void qkyGetDynamicComment(AbRequestParams params, 
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW + this.API_URLS.get(ACTION_GET_DYNAMIC_COMMENT), params,
						responseListener);	
			}

			public void qkyGetEventList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW + this.API_URLS.get(ACTION_GET_EVENT_LIST), params,
						responseListener);	
			}

			public void qkyGetExperience(AbRequestParams params, final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				// Posts under "oauth2/try/" rather than the common "oauth2/" base.
				this.iAbHttpUtil.post(API_LOG_EXPERIENCE+ this.API_URLS.get(ACTION_GET_EXPERIENCE_CODE), params,
						responseListener);
			}

			public void qkyGetFinishTaskInfo(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW
						+ this.API_URLS.get(ACTION_GET_FINISH_TASK), params,
						responseListener);
			}

			
			public void qkyGetForgetPassCode(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW
						+ this.API_URLS.get(ACTION_FOGET_PASSWORD_GET_CODE),
						params, responseListener);
			}

			// 公共客户列表
			public void qkyGetFromPublicCustomerlist(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_FROM_PUBLIC_CUSTOMER_LIST), params,
						responseListener);
			}
			// 获得帮助信息
			public void qkyGetHelpList(AbRequestParams params, final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW + this.API_URLS.get(ACTION_GET_HELP_LIST), params,
						responseListener);
			}
			// 获取问候信息
			public void qkyGetInformation(AbRequestParams params, final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW	+ this.API_URLS.get(ACTION_GET_INFORMATION), params,
						responseListener);
			}
			
			// 企客云开票记录列表
			public void qkyGetInvoiceRecordList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_INVOICERECORD_LIST), params,
						responseListener);
			}

			// 开票详情
			public void qkyGetInvoicerecordDetail(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_INVOICERECORD_DETAIL), params,
						responseListener);
			}
			
			
			
			// 获取日志详情评论列表
			public void qkyGetLogCommentList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW	+ this.API_URLS.get(ACTION_GET_LOG_COMMENT), params,
						responseListener);
			}
			
			// 企客云日志详情
			public void qkyGetLogDetail(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW	+ this.API_URLS.get(ACTION_GET_LOGDETAIL), params,
						responseListener);
			}
			
			public void qkyGetLogList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW	+ this.API_URLS.get(ACTION_GET_LOG_INFO), params,
						responseListener);
			}

			// 获取该用户签到的地点
			public void qkyGetLookupReportLocation(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW	+ this.API_URLS.get(SIGNIN_LOOKUP_REPORT_LOCATION), params,
						responseListener);
			}
			public void qkyGetMarketDetail(AbRequestParams params, final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM	+ this.API_URLS.get(ACTION_GET_MARKET_DETAIL), params,
						responseListener);	
			}
			
			public void qkyGetMarketGoal(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {

				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_MARKET_GOAL), params,
						responseListener);
			}
			
			// 获得市场活动列表
			public void qkyGetMarketList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM	+ this.API_URLS.get(ACTION_GET_MARKET_LIST), params,
						responseListener);
			}
			
			public void qkyGetMineCeoCommunity(AbRequestParams params, final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				// This is the only request that uses URI_HEADER_CEO. That field is not final, so
				// reassigning it redirects this call alone, while API_DATA_HOST_URL_CRM keeps its
				// own copy of the same "mobile/" path.
				this.iAbHttpUtil.post(URI_HEADER_CEO	+ this.API_URLS.get(ACTION_GET_MINE_CEO_COMMUNITY), params,
						responseListener);	
			}


			
			public void qkyGetMoneyPlanList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_MONEY_PLAN_LIST), params,
						responseListener);
			}
			
			// 获取收款记录列表
			public void qkyGetMoneyRecordList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM	+ this.API_URLS.get(ACTION_GET_MONEYRECORD_LIST), params,
						responseListener);
			}
			
			
	 		/**
	 		 * Must be assigned before any request method runs, since each one reads the version
	 		 * name through it.
	 		 */
	 		private Context mContext;
	    /**
	     * Every request method dereferences this, so it must be non-null before the first call, or
	     * the call throws NullPointerException.
	     */
	    private AbHttpUtil iAbHttpUtil;
		/**
		 * Action ids are keys into API_URLS. No two constants here share a value; keep it so,
		 * because a shared value would map two actions to one path.
		 */
		private static final Integer ACTION_GET_MONEY_PLAN_LIST = Integer
				.valueOf(66);// 回款/款计划
		private static final Integer ACTION_GET_MARKET_LIST = Integer
				.valueOf(54);// 根据条件查询市场活动信息
		private static final Integer ACTION_GET_MARKET_GOAL= Integer
				.valueOf(202);// 获取市场活动目标列表
	   /**
	    * Autoboxing gives the same Integer as Integer.valueOf(32), and HashMap compares keys with
	    * equals, so either form works for lookup.
	    */
	   private static final Integer ACTION_GET_CUSTOMER_LIST= 32;// 获取客户列表
		
	   private static final Integer ACTION_GET_EVENT_LIST= Integer
				.valueOf(84);// 获取跟进记录
		private static final Integer ACTION_GET_CUSTOM_DETAIL = Integer
				.valueOf(35);// 获取客户详细信息
		private static final Integer ACTION_GET_LOG_COMMENT = Integer
				.valueOf(149);// 获取日志评论列表
		public static final Integer ACTION_GET_DYNAMIC= Integer
				.valueOf(18);// 获取动态刷新后的条数
	  private static final Integer ACTION_GET_DYNAMIC_COMMENT= Integer
				.valueOf(19);// 获取动态评论倒序列表
      private static final Integer SIGNIN_LOOKUP_REPORT_LOCATION = Integer
				.valueOf(144);// 获取签到地点列表
		public static final Integer ACTION_GET_LOG_INFO= Integer
				.valueOf(96);// 获取日志列表
		private static final Integer ACTION_GET_MONEYRECORD_LIST= Integer
				.valueOf(70);// 获取收款记录列表
		private static final Integer ACTION_GET_INVOICERECORD_LIST= Integer.valueOf(75);//获取开票记录列表
		private static final Integer ACTION_GET_INVOICERECORD_DETAIL= Integer.valueOf(78);//获取开票详情
		
		private static final Integer ACTION_GET_LOGDETAIL= Integer.valueOf(146);//获取日志详情
		private static final Integer ACTION_GET_INFORMATION = Integer.valueOf(91);// 获取问候信息

		private static final Integer ACTION_GET_HELP_LIST= Integer
				.valueOf(195);// 获取操作帮助列表
		private static final Integer ACTION_GET_DICLIST = Integer
				.valueOf(31);// 跃迁轨迹分类
	   private static final Integer ACTION_GET_MINE_CEO_COMMUNITY = Integer
				.valueOf(167);

		public static final Integer ACTION_GET_CUSTOMER_INFO= Integer
				.valueOf(130);// 获取企客云客户
	    private static final Integer ACTION_GET_CUSTOMER_CHANCE_RECORD_LIST = Integer
				.valueOf(211);// 企客云根据客户id，获取机会或销售记录列表.
	   private static final Integer ACTION_GET_CUSOMER_BY_INDUSTRY_LIST = Integer
				.valueOf(154);
		private static final Integer ACTION_GET_CONTACT_LIST_BY_CHANCE = Integer
				.valueOf(111);// 机会级联联系人
		private static final Integer ACTION_GET_CONTACTLIST_BY_CUSTOMER = Integer
				.valueOf(181);// 获取某客户下的联系人
		private static final Integer ACTION_GET_DEPARTMENT_LIST = Integer
				.valueOf(135);// 获得组织结构部门
		private static final Integer ACTION_GET_DEPARTMENTLIST = Integer
				.valueOf(118);// 获取部门groupid
		private static final Integer ACTION_GET_DEPARTMENT_MAN_LIST = Integer
				.valueOf(137);//  跃迁轨迹人员列表
		private static final Integer ACTION_GET_DEPARTMENT_MEMBER_LIST = Integer
				.valueOf(134);// 人员列表
		
		private static final Integer ACTION_GET_FROM_PUBLIC_CUSTOMER_LIST = Integer.valueOf(179);//  公共客户
	    public static final Integer ACTION_GET_FINISH_TASK = 13;// 获取完成任务数
		public static final Integer ACTION_GET_EXPERIENCE_CODE = Integer.valueOf(119);

		private static final Integer ACTION_FOGET_PASSWORD_GET_CODE = Integer.valueOf(88);// 忘记密码获取验证码
		private static final Integer ACTION_GET_DISABLE_USER_LIST = Integer.valueOf(223);//  禁用用户
		
	    /**
	     * Evaluated once at class initialisation from URI_HEADER; the other bases below are fixed
	     * the same way.
	     */
	    public static String URI_HEADER_CEO = QKYHttpConfig.URI_HEADER+"mobile/";
		public static final String API_DATA_HOST_URL_NEW = QKYHttpConfig.URI_HEADER+"oauth2/";//企客云公用接口
	    public static final String API_DATA_HOST_URL_BOSS= QKYHttpConfig.URI_HEADER+"oauth2/boss/";//BOSS接口
		   public static final String API_DATA_CUSTOMER_URL_NEW = QKYHttpConfig.URI_HEADER;//获取企客云客户

	 
	    /**
	     * Same string as URI_HEADER_CEO, but final, so it stays fixed if URI_HEADER_CEO is
	     * reassigned.
	     */
	    public static final String API_DATA_HOST_URL_CRM = QKYHttpConfig.URI_HEADER+"mobile/";//企客云CRM
		private static final String API_LOG_EXPERIENCE = QKYHttpConfig.URI_HEADER+ "oauth2/try/";// 试用版

		private static final String API_CRM_STATISTICS= QKYHttpConfig.URI_HEADER+"mobile/statistics/";
		/**
		 * Keys are boxed Integers, and the annotation silences Android lint's advice to use
		 * SparseArray for int keys. This is an instance field, so each QKYHttpConfig holds its own
		 * map, and that map must be filled before its request methods are called.
		 */
		@SuppressLint("UseSparseArrays")
		private Map<Integer, String> API_URLS = new HashMap<>();

}
