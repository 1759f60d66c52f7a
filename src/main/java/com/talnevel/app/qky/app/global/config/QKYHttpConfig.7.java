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
 * Sends every backend request the app makes. Each method looks up an action code in API_URLS,
 * prepends one of three base prefixes and posts the caller's params. mContext and iAbHttpUtil must
 * both be set before any method runs, because every request uses iAbHttpUtil and most read the
 * version from mContext.
 */
public class QKYHttpConfig {
	
	/**
	 * Action codes are keys into API_URLS, not paths. Every value must stay distinct, or two
	 * actions would resolve to the same path.
	 */
	public static final Integer ACTION_LOGIN = 0;
	
	public static final Integer ACTION_GET_MEMBER_LIST = 1;
	
	public static final Integer ACTION_REIGSTER_MOBILE = 2;
	
	public static final Integer ACTION_GET_USER_BYIDS = 6;
	
	public static final Integer ACTION_GET_TASK_INFO = 11;
	
	public static final Integer ACTION_GET_UNFINISH_TASK = 12;
	
	public static final Integer ACTION_GET_TASK_COUNT = 14;
	
	public static final Integer ACTION_GET_TASK_DETAIL = 16;
	
	/**
	 * Private codes are reachable only through the methods of this class.
	 */
	private static final Integer ACTION_RESET_PASSWORD = 90;
	
	private static final Integer ACTION_GET_UNREADNUM = 95;
	
	public static final Integer ACTION_LOG_MARK_INFO = 97;
	
	public static final Integer ACTION_LOG_ADD = 98;
	
	private static final Integer ACTION_JOIN_CHAT_GROUP = 105;
	
	private static final Integer ACTION_QUIT_CHAT_GROUP = 108;
	
	private static final Integer ACTION_INVITE_PARTENER = 122;
	
	private static final Integer SIGNIN_OPER_TRACK = 127;
	
	private static final Integer ACTION_RECOMPOSE_TASKOVERTIME = 138;
	
	public static final Integer ACTION_LOG_ADD_DRAFT = 150;
	
	private static final Integer ACTION_LOG_SHORT_CUT = 153;
	
	private static final Integer ACTION_LOG_REMIND = 157;
	
	private static final Integer ACTION_GET_SUBORDINATE_CUSTOMER_LIST = 177;
	
	private static final Integer ACTION_GET_TODO_LIST = 182;
	
	private static final Integer ACTION_RESTORE_CUSTOMER = 186;
	
	private static final Integer ACTION_JUDGE_SUCCESS = 190;
	
	private static final Integer ACTION_IMPORT_CONTACT = 191;
	
	private static final Integer ACTION_GET_XIASHU_WHIT_COSTOMER = 193;
	
	private static final Integer ACTION_IS_FOLLOW = 197;
	
	private static final Integer ACTION_ADD_YEAR_MARKET_GOAL = 200;
	
	private static final Integer ACTION_ADD_PERSONAL_MARKET_GOAL = 205;
	
	private static final Integer ACTION_ADD_MINE_MARKET_GOAL = 206;
	
	private static final Integer ACTION_MODIFY_CHANCE_STATE = 209;
	
	private static final Integer ACTION_MINE_AND_SUB_STAGE = 215;
	
	private static final Integer ACTION_PREVENT_THE_SAME_LIST = 216;
	
	private static final Integer ACTION_SAVE_DEPARTMENT_BY_BACK = 222;
	
	/**
	 * These prefixes are computed once, when the class is initialized. The final URL is prefix
	 * plus looked-up path. For example, if code 177 maps to "list", qkyGetSuborDinateCustomerlist
	 * posts to URI_HEADER + "mobile/list".
	 */
	public static final String API_DATA_HOST_URL_NEW = QKYHttpConfig.URI_HEADER + "oauth2/";
	public static final String API_DATA_HOST_URL_CRM = QKYHttpConfig.URI_HEADER + "mobile/";
	private static final String API_CONVERSITION_HOST_URL = QKYHttpConfig.URI_HEADER + "token_formal/";
	
	/**
	 * The annotation silences lint's advice to use SparseArray for Integer keys. Lookups with the
	 * boxed constants work because HashMap compares keys with equals. A code with no entry makes
	 * get return null, and the concatenation then yields a URL ending in "null" instead of
	 * failing.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, String> API_URLS = new HashMap<Integer, String>();//新建map集合
	private Context mContext;
	private AbHttpUtil iAbHttpUtil;
	
	/**
	 * The three common parameters are written into the caller's own params object, so after the
	 * call it also carries client_key, client_secret and appversion. The same three puts repeat in
	 * every backend method, so a change to them has to be made in each one. This call uses the CRM
	 * prefix.
	 */
	public void qkyGetSuborDinateCustomerlist(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_GET_SUBORDINATE_CUSTOMER_LIST), params, responseListener);
	}
	
	//获取任务数量
	public void qkyGetTaskCount(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_GET_TASK_COUNT), params, responseListener);

	}
	
	//获取唯一任务详情
	public void qkyGetTaskDetail(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_GET_TASK_DETAIL), params, responseListener);
	}
	
	//获取任务详细信息集合
	public void qkyGetTaskInfo(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_GET_TASK_INFO), params, responseListener);
	}	

	/**
	 * This call posts under the mobile prefix, unlike the task calls around it, which use the
	 * oauth2 prefix.
	 */
	public void qkyGetTodoList(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_GET_TODO_LIST), params, responseListener);
	}
	
	//获取未完成任务的相关信息
	public void qkyGetUnfinishTaskInfo(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_GET_UNFINISH_TASK), params, responseListener);
	}
	
	//获取未读数集合
	public void qkyGetUnreadNum(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_GET_UNREADNUM), params, responseListener);
	}
	
	
	//根据id list获取用户列表数据
	public void qkyGetUserByids(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_GET_USER_BYIDS), params, responseListener);
	}
	
	//获取组织机构的用户信息
	public void qkyGetUserList(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_GET_MEMBER_LIST), params, responseListener);
	}
	//下属和客户
	public void qkyGetXiashuWithCustomer(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		// This call uses the CRM prefix, as does the contact import below it.
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_GET_XIASHU_WHIT_COSTOMER), params, responseListener);
	}
	//导入联系人
	public void qkyImportContact(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_IMPORT_CONTACT), params, responseListener);
	}
	
	//邀请用户
	public void qkyInviteWorker(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_INVITE_PARTENER), params, responseListener);
	}
	
	//判断关注和取消关注
	public void qkyIsFollow(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_IS_FOLLOW), params, responseListener);
	}
	
	/**
	 * Joining here and qkyQuitRongyunGroup are the only calls under the token_formal prefix.
	 */
	public void qkyJoinRongyunGroup(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_CONVERSITION_HOST_URL+API_URLS.get(ACTION_JOIN_CHAT_GROUP), params, responseListener);
	}
	
	//客户评审成功
	public void qkyJudgeSucceed(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_JUDGE_SUCCESS), params, responseListener);
	}
	
	//工作汇报
	public void qkyLogAdd(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_LOG_ADD), params, responseListener);
	}
	//草稿
	public void qkyLogAddDraft(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_LOG_ADD_DRAFT), params, responseListener);
	}
	
	//评论或是赞
	public void qkyLogMark(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_LOG_MARK_INFO), params, responseListener);
	}
	
	//提醒
	public void qkyLogRemind(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_LOG_REMIND), params, responseListener);
	}
	
	//快捷回复
	public void qkyLogShortCut(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_LOG_SHORT_CUT), params, responseListener);
	}
	
	public void qkyLogin(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_LOGIN), params, responseListener);
	}
	/**
	 * This sends a GET to a fixed external geocoder URL. It skips API_URLS and adds none of the
	 * common parameters, so only what the caller put in params goes out. The trailing "?" is part
	 * of the fixed URL string.
	 */
	public void qkyMapList(AbRequestParams params,AbStringHttpResponseListener responseListener){
		iAbHttpUtil.get("http://apis.map.qq.com/ws/geocoder/v1/?", params, responseListener);
	}
	

	public void qkyMineAndSupStage(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_MINE_AND_SUB_STAGE), params, responseListener);
	}
	
	//修改销售机会状态
	public void qkyModifySaleState(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_MODIFY_CHANCE_STATE), params, responseListener);		
	}
	
	//开启定位
	public void qkyOpenTrack(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		// SIGNIN_OPER_TRACK has no ACTION_ prefix, but it is looked up in API_URLS exactly like
		// the other codes.
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(SIGNIN_OPER_TRACK), params, responseListener);		
	}
	
	//防同名列表
	public void qkyPreventTheSamelist(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_PREVENT_THE_SAME_LIST), params, responseListener);
	}
	
	/**
	 * Like qkyMapList, this lookup and qkyQueryCompanyDetail use fixed external URLs with GET and
	 * send no common parameters.
	 */
	public void qkyQueryCompany(AbRequestParams params,AbStringHttpResponseListener responseListener){
		iAbHttpUtil.get("http://service.x315.com/qky/search?", params, responseListener);
	}
	public void qkyQueryCompanyDetail(AbRequestParams params,AbStringHttpResponseListener responseListener){
		iAbHttpUtil.get("http://service.x315.com/qky/org?", params, responseListener);
	}
	
	public void qkyQuitRongyunGroup(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_CONVERSITION_HOST_URL+API_URLS.get(ACTION_QUIT_CHAT_GROUP), params, responseListener);
	}
	
	/**
	 * This uses the oauth2 prefix with the private code 138.
	 */
	public void qkyRecomposeTaskOvertime(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_RECOMPOSE_TASKOVERTIME), params, responseListener);
	}
	
	public void qkyRegister(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_REIGSTER_MOBILE), params, responseListener);
	}
	
	/**
	 * Reset password goes through the oauth2 prefix with the private code 90, just like login and
	 * register.
	 */
	public void qkyResetPassword(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_RESET_PASSWORD), params, responseListener);
	}
	
	//顾客找回
	public void qkyRestoreCustomer(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_RESTORE_CUSTOMER), params, responseListener);
	}
	//保存部门
	public void qkySaveDepartmentByBack(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_SAVE_DEPARTMENT_BY_BACK), params, responseListener);
	}
	
	//添加销售目标
	public void qkySaveMineMarketGoal(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_MINE_MARKET_GOAL), params, responseListener);
	}
	
	/**
	 * Personal (205) and mine (206) goals are separate codes under the CRM prefix, so swapping the
	 * constants would swap the endpoints.
	 */
	public void qkySavePersonalMarketGoal(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_PERSONAL_MARKET_GOAL), params, responseListener);
	}
	
	//保存用户
	public void qkySaveUserByBack(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Unlike the other backend posts, the target here is a fixed full URL outside API_URLS and
		// the three prefixes. It still receives the three common parameters.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post("https://manage.backend.example/busi/addAndUpdateUserForQkyAuthority.action", params, responseListener);
	}
	
	//添加年度 销售目标
	public void qkySaveYearMarketGoal(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Year goals use code 200 under the CRM prefix, next to the personal and mine goal calls.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_YEAR_MARKET_GOAL), params, responseListener);
	}
	

}
