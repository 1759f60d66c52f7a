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
 * Request methods that post parameters to the service endpoints, built from the shared base address.
 */
public class QKYHttpConfig {
	
	/**
	 * Not final, unlike the other bases, so code elsewhere can reassign it. Only qkyExchangeCard
	 * reads it, and it reads it at call time, so a reassignment redirects that one request. It
	 * starts out with the same text as API_DATA_HOST_URL_CRM.
	 */
	public static String URI_HEADER_CEO = URI_HEADER + "mobile/";
	/**
	 * Each base is built once when the class initializes, so later changes to URI_HEADER do not
	 * reach it. A method picks one base and appends the path stored in API_URLS under its action
	 * code. For example, code 99 gives API_DATA_HOST_URL_NEW followed by the path mapped to 99.
	 */
	public static final String API_DATA_HOST_URL_NEW = URI_HEADER + "oauth2/";	
	public static final String API_DATA_HOST_URL_CRM= URI_HEADER + "mobile/";
	/**
	 * Only qkyCreateRongyunGroup and qkyDismissRongyunGroup post to this base.
	 */
	private static final String API_CONVERSITION_HOST_URL = URI_HEADER + "token_formal/";
	
	
	/**
	 * 
	 * 
	 * 创建团队 
	 */
	public static final Integer ACTION_CREATE_COMPANY = 5;
	
	/**
	 * 创建任务
	 * 
	 */
	public static final Integer ACTION_CREAT_TASK = 10;
	
	/**
	 * 添加评论
	 */
	private static final Integer ACTION_COMMENT_DYNAMIC = 20;
		
	/**
	 * 发布动态
	 */
	private static final Integer ACTION_CREATE_DYNAMIC = 21;

	/**
	 * 收藏动态
	 */
	private static final Integer ACTION_COLLECT_DYNAMIC =23;
	
	
	/**
	 * 创建申请
	 */
	private static final Integer ACTION_CREATE_APPLY = 24;
	

	
	/**
	 * 创建审批
	 */
	private static final Integer ACTION_CREATE_APPROVAL = 27;
	
	/**
	 * 申请删除
	 */
	private static final Integer ACTION_DELETE_APPLY = 28;
	
	
	
	/**
	 * 删除客户
	 */
	private static final Integer ACTION_DELETE_CUSTOM = 37;
	
	

	
	/**
	 * 删除记录 商机  或 客户
	 */
	private static final Integer ACTION_DELETE_RECORD = 40;
	
	
	/**
	 * CRM 创建评论
	 */
	
	private static final Integer ACTION_CREATE_COMMENT = 43;
	

	
	/**
	 * CRM 删除联系人
	 * 
	 */
	private static final Integer ACTION_DELETE_CONTACT = 46;
	
	/**
	 * CRM 删除商机
	 */
	private static final Integer ACTION_DELETE_CHANCE = 50;
	
	/**
	 * 编辑商机状态
	 */
	private static final Integer ACTION_EDIT_CHANCE_STATE = 53;
	
	
	/**
	 * 删除市场活动
	 */
    private static final Integer ACTION_DELET_MARKET = 56;
    
    /**
     * 删除协议
     */
    private static final Integer ACTION_DELET_AGREEMENT = 62;
    
    /**
     * 删除回款计划
     */
    private static final Integer ACTION_DELETE_MONEYPLAN = 68;
    
    /**
     * 删除回款记录
     */
    
    private static final Integer ACTION_DELETE_MONEYRECORD = 72;
    
    
    /**
     * 删除开票记录
     */
    private static final Integer ACTION_DELETE_INVOICERECORD = 77;
    
    /**
     * crm 点赞
     */
    private static final Integer ACTION_CRM_RECORD_ZAN = 82;
    
    /**
     * CRM 取消点赞
     */
    private static final Integer ACTION_CRM_RECORD_CANCEL_ZAN = 83;
    
    /**
     * 取消收藏
     */
    private static final Integer ACTION_DELETE_COLLECT_DYNAMIC = 85;
    
    /**
     * 软件更新
     * 
     */
    private static final Integer ACTION_CHECK_VERSION_UPDATE = 99;
    
    /**
     * 创建群组
     * 
     */
    private static final Integer ACTION_CREATE_CHAT_GROUP = 101;
    
    /**
     * 解散群组
     */
    private static final Integer ACTION_DISMISS_CHAT_GROUP = 109;
    
    /**
     * 企业推荐
     */
    private static final Integer ACTION_COMMANY_RECOMEND = 123;
    
    /**
	 * 企业 office详情 添加到 自己的 CRM 
	 * 
	 */
	private static final Integer COMPANR_DETAIL_ADD_CRM = 126;

    /**
     * 签退
     * 
     */
    private static final Integer SIGNIN_CLOSE_TRACK = 128;
    

    /**
     * 日程删除
     * 
     */
    private static final Integer ACTION_DELETE_EVENT = 136;
    
    /**
     * 评论删除
     * 
     */
    
    private static final Integer ACTION_DELETE_COMMENT = 141;
    
    /**
     * 交换名片
     */
    private static final Integer ACTION_EXCHANGE_CARD = 168;
    
    
    /**
     * 取消关注
     * 
     */
    private static final Integer ACTION_DEL_FOLLOW = 199;
    
    /**
     * 删除销售阶段
     */
    private static final Integer ACTION_DELETE_SALE_STAGE = 214;
    
    /**
     * 编辑公司信息
     */
    private static final Integer ACTION_EDIT_COMPANY_MESSAGE = 221;
    
    /**
     * 我的权限删除用户
     */
    private static final Integer ACTION_DELETE_PERMISSION_USER_LIST = 227;
    
    /**
     * 删除日程
     * 
     */
    private static final Integer ACTION_DELETE_CALENDAR = 233;
    
	/**
	 * Silences the Android lint hint that proposes SparseArray for Integer-keyed maps, so this
	 * stays a HashMap. Its keys are the action codes above. Each code is distinct, and two codes
	 * sharing a value would send their methods to the same path. Boxed Integer keys compare by
	 * equals, so a code above 127 still finds its entry even when it is a different Integer
	 * object.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, String> API_URLS = new HashMap<Integer, String>();
	/**
	 * Read by every request method for the app version name. It and iAbHttpUtil must be set before
	 * any request method is called, because both are dereferenced without a check.
	 */
	private Context mContext;
	private AbHttpUtil iAbHttpUtil;
	

	
	/**
	 * Every request method has this shape. It writes client_key, client_secret and appversion into
	 * the caller's own params object and then posts. The caller's object therefore still carries
	 * these three fields after the call returns.
	 */
	public void qkyCheckVersionUpdate(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 // These puts must come before post, which takes params as it stands at that moment.
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 // The version is taken from mContext, not from anything the caller passes.
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 // If API_URLS holds no entry for the code, get returns null. String concatenation then
		 // appends the text "null" to the base, so the request still goes out to that address
		 // instead of failing here.
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_CHECK_VERSION_UPDATE), params, responseListener);
	}
	
	public void qkyCloseTrack(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(SIGNIN_CLOSE_TRACK), params, responseListener);
	}
	
	public void qkyCollectDynamic(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_COLLECT_DYNAMIC), params, responseListener);
	}
	public void qkyCommentDynamic(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_COMMENT_DYNAMIC), params, responseListener);
	}
	
	/**
	 * 企业 office详情 添加到 自己的 CRM 
	 */
	
    public void qkyCompanyAddCRM(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 // Posts under the CRM base. qkyCreateComment, the two like methods and the delete methods
		 // for record, chance, contact, customer, agreement, market, money plan, money record,
		 // invoice record and sale stage do the same, as does qkyEditChanceState. The group
		 // methods use API_CONVERSITION_HOST_URL and qkyExchangeCard uses URI_HEADER_CEO. All
		 // others use API_DATA_HOST_URL_NEW.
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(COMPANR_DETAIL_ADD_CRM), params, responseListener);
	}
	
    public void qkyCompanyRecommend(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_COMMANY_RECOMEND), params, responseListener);
	}

	public void qkyCreateApply(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_CREATE_APPLY), params, responseListener);
	}
	
	public void qkyCreateApproval(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_CREATE_APPROVAL), params, responseListener);
	}
	
	public void qkyCreateComment(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_CREATE_COMMENT), params, responseListener);
	}
	
	public void qkyCreateCompany(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_CREATE_COMPANY), params, responseListener);
	}
	
	public void qkyCreateDynamic(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_CREATE_DYNAMIC), params, responseListener);
	}
	
	public void qkyCreateRongyunGroup(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 // Goes to the conversation base, not a data base; the path is whatever API_URLS maps 101
		 // to.
		 iAbHttpUtil.post(API_CONVERSITION_HOST_URL +API_URLS.get(ACTION_CREATE_CHAT_GROUP), params, responseListener);
	}
	
	public void qkyCreateTask(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_CREAT_TASK), params, responseListener);
	}
	
	public void qkyCrmRecordCancelZan(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_CRM_RECORD_CANCEL_ZAN), params, responseListener);
	}
	
	public void qkyCrmRecordZan(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_CRM_RECORD_ZAN), params, responseListener);
	}
	
	public void qkyDelFollow(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_DEL_FOLLOW), params, responseListener);
	}
	
	public void qkyDeleteAgreement(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELET_AGREEMENT), params, responseListener);
	}

	public void qkyDeleteApply(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_DELETE_APPLY), params, responseListener);
	}
	
	/*
	 * 删除日程
	 */
	public void qkyDeleteCalendar(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 // Code 233 here and code 136 in qkyDeleteEvent are separate keys, so the two methods can
		 // post to different paths.
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_DELETE_CALENDAR), params, responseListener);
	}
	
	public void qkyDeleteChance(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_CHANCE), params, responseListener);
	}
	
	
	public void qkyDeleteCollectDynamic(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_DELETE_COLLECT_DYNAMIC), params, responseListener);
	}
	
	public void qkyDeleteComment(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 // Unlike qkyCreateComment, which posts under the CRM base, this posts under
		 // API_DATA_HOST_URL_NEW.
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_DELETE_COMMENT), params, responseListener);
	}
	public void qkyDeleteContact(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_CONTACT), params, responseListener);
	}
	
	public void qkyDeleteCustomer(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_CUSTOM), params, responseListener);
	}
	
	/**
	 * 删除事件
	 */
	public void qkyDeleteEvent(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_DELETE_EVENT), params, responseListener);
	}
	
	/**
	 * 删除开票记录
	 */
	public void qkyDeleteInvoicerecord(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_INVOICERECORD), params, responseListener);
	}
	
	
	public void qkyDeleteMarket(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELET_MARKET), params, responseListener);
	}
	
	public void qkyDeleteMoneyplan(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_MONEYPLAN), params, responseListener);
	}
	
	public void qkyDeleteMoneyrecord(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_MONEYRECORD), params, responseListener);
	}

	/**
	 * 删除了我权限中的用户 
	 */
	
	public void qkyDeletePermissionsUserlist(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_DELETE_PERMISSION_USER_LIST),params,responseListener);
	}
	
	public void qkyDeleteRecord(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_RECORD), params, responseListener);
	}
	
	public void qkyDeleteSaleState(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_SALE_STAGE), params, responseListener);
	}
	
	public void qkyDismissRongyunGroup(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_CONVERSITION_HOST_URL +API_URLS.get(ACTION_DISMISS_CHAT_GROUP), params, responseListener);
	}
	
	public void qkyEditChanceState(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_EDIT_CHANCE_STATE), params, responseListener);
	}
	
	
	public void qkyEditCompanyMessage(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_EDIT_COMPANY_MESSAGE), params, responseListener);
	}
	
	
	public void qkyExchangeCard(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 // The only method whose target follows a reassignment of URI_HEADER_CEO, since that base
		 // is read here on each call.
		 iAbHttpUtil.post(URI_HEADER_CEO +API_URLS.get(ACTION_EXCHANGE_CARD), params, responseListener);
	}
}
