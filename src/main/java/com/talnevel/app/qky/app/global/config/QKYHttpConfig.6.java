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
 * Builds and sends the app's API requests. Each request method adds the same three fields to the
 * caller's params, picks one of the host prefixes below, and appends the path that API_URLS holds
 * for its action id.
 */
public class QKYHttpConfig {
	/**
	 * Same suffix as API_DATA_HOST_URL_CRM, but not final. qkyGetSomeoneCeoDemandList reads it at
	 * call time, so reassigning it only moves that one request.
	 */
	public static String URI_HEADER_CEO = URI_HEADER + "mobile/";// api接口地址
    /**
     * Prefix for the sign-in, comment, personal-info, subordinate, permission, event and
     * personal-statistics requests.
     */
    public static final String API_DATA_HOST_URL_NEW = URI_HEADER + "oauth2/";
    public static final String API_DATA_HOST_URL_CRM = URI_HEADER + "mobile/";
    /**
     * Prefix used only by the three chat calls: token, group list and group detail.
     */
    private static final String API_CONVERSITION_HOST_URL = URI_HEADER + "token_formal/";
    /**
     * Nested under the mobile/ prefix. A path stored for a statistics action is resolved below
     * mobile/statistics/, not directly under mobile/.
     */
    private static final String API_CRM_STATISTICS = URI_HEADER + "mobile/statistics/";

    /**
     * These ids are keys into API_URLS, not paths. Two constants with the same value would resolve
     * to the same path, and all values here are currently distinct.
     */
    private static final Integer ACTION_GET_RECORD = 34; // 跟进记录列表
    /**
     * Same description as ACTION_GET_RECORD, but a separate key. qkyGetMyRecord uses this one and
     * qkyGetRecordList uses 34, both on the CRM prefix.
     */
    private static final Integer ACTION_GET_MYRECORD = 41; // 跟进记录列表
    private static final Integer ACTION_GET_MONEYPLAN_DETAIL = 69; // 回款计划详情
    private static final Integer ACTION_GET_MONEYRECORD_DETAIL = 73; // 回款记录单详情
    private static final Integer ACTION_GET_MYEVENT_LIST = 92;// 事件列表
    private static final Integer ACTION_GET_RONGYUN_TOKEN = 100; // 融云token
    private static final Integer ACTION_GET_SIGNIN = 102; // 获取签到数据
    private static final Integer ACTION_GET_CHAT_GROUP_LIST = 103;// 会话组列表
    private static final Integer ACTION_GET_CHAT_GROUP_DETAIL = 104; // 会话组详情

    private static final Integer ACTION_GET_ALL_SIGNIN = 116; // 全部签到数据
    private static final Integer ACTION_GET_SIGNIN_TIME = 117;// 签到时间范围数据
    private static final Integer SIGNIN_OBTAIN_TRACK = 129;// 获取签到轨迹数据
    private static final Integer GET_MY_INFORMATION = 140; //我的个人资料
    private static final Integer ACTION_GET_MYRECEIVE_COMMENT_LIST = 142; // 个人接收的签到点评
    private static final Integer ACTION_GET_MYSEND_COMMENT_LIST = 143; // 个人发送的签到点评
    private static final Integer ACTION_GET_PRODUCT_LIST = 145;           //产品列表
    private static final Integer ACTION_GET_TYPE_LIST = 148;           //类型列表
    private static final Integer ACTION_GET_MULTIPLE_STATISTICS = 155;   //快速响应
    private static final Integer ACTION_GET_SEARCH_CUSTOMER_LIST=159;  //客户搜索列表
    private static final Integer ACTION_GET_MAIN_STATISTICS = 160;        // 主页统计

    private static final Integer ACTION_GET_SALE_USER_LIST=163;// 员工销售数据

    private static final Integer ACTION_GET_CEO_SOMEONE_DEMAND = 176;// ceo统计模块具体数据查询
    private static final Integer ACTION_GET_RECYCLE_CUSTOMER_LIST=178; // 回收站列表
    private static final Integer ACTION_GET_RETURNMONEY_LIST_BY_AGREEMENT=184; // 回款列表
    private static final Integer ACTION_GET_MY_SUBORDINATE_LIST=185; // 下属列表
    private static final Integer ACTION_GET_MY_CONTACTLIST=187; // 我的联系人列表
    private static final Integer ACTION_GET_MY_CONTACT_DETAIL=192; // 我的联系人详情
    private static final Integer ACTION_GET_PERSONAL_STASTICS = 196;//个人统计
    private static final Integer ACTION_GET_SALEGOAL_STATISTICS = 201; // 销售目标
    private static final Integer ACTION_GET_MY_SUBORDINATES_FORECAST = 203;
    private static final Integer ACTION_GET_SALESTAGE_LIST = 207;
    private static final Integer ACTION_GET_STATE_RECORD_NUM_LIST = 212;
    private static final Integer ACTION_GET_RENEW_USER = 224;//查看权限
    private static final Integer ACTION_GET_PERMISSION_USER_LIST = 225;//选择权限
    /**
     * The keys are boxed Integer ids, so lint's SparseArray suggestion is switched off. Lookups
     * still match, because HashMap compares keys with equals, not identity.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> API_URLS = new HashMap<Integer, String>();
    /**
     * Every request method dereferences this, so it must be assigned before any of them is called.
     */
    private AbHttpUtil iAbHttpUtil;
    /**
     * Passed to the version-name lookup on every request.
     */
    private Context mContext;

    
    /*
     * 回款计划详情
     * ACTION_GET_MONEYPLAN_DETAIL
     */
    public void qkyGetMoneyplanDetail(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	// The caller's params object is changed in place. After this call it also carries
    	// client_key, client_secret and appversion, so reusing it for another request sends them
    	// again.
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        // Read fresh on every call instead of being cached, so each request reports the running
        // app's version name.
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	// The URL is prefix + stored path. For id 69 it is URI_HEADER + "mobile/" +
    	// API_URLS.get(69). With no entry for 69, get returns null and string concatenation turns
    	// it into the text "null", giving URI_HEADER + "mobile/null". The three fields must
    	// already be in params here, because post receives this same object.
    	iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_MONEYPLAN_DETAIL), params,
    			abStringHttpResponseListener);
	}

    /*
     * 回款记录详情
     * ACTION_GET_MONEYRECORD_DETAIL
     */
    public void qkyGetMoneyrecordDetail(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_MONEYRECORD_DETAIL), params,
    			abStringHttpResponseListener);
	}

    /*
     * 统计快速响应
     * ACTION_GET_MULTIPLE_STATISTICS
     */
    public void qkyGetMultipleStatistics(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	// Goes through the statistics prefix, so the stored path for 155 is resolved below
    	// mobile/statistics/.
    	iAbHttpUtil.post(API_CRM_STATISTICS + API_URLS.get(ACTION_GET_MULTIPLE_STATISTICS), params,
    			abStringHttpResponseListener);
	}

    /*
     * 获取我的联系人详情
     * ACTION_GET_MY_CONTACT_DETAIL
     */
    public void qkyGetMyContactDetail(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_MY_CONTACT_DETAIL), params,
    			abStringHttpResponseListener);
	}

    /*
     * 获取我的联系人列表
     * ACTION_GET_MY_CONTACTLIST
     */
    public void qkyGetMyContactList(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_MY_CONTACTLIST), params,
    			abStringHttpResponseListener);
	}

    /*
     * 获取事件列表信息
     * ACTION_GET_MYEVENT_LIST
     */
    public void qkyGetMyEventList(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
        params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
        // Unlike the CRM-list calls above, this one uses the oauth2/ prefix.
        iAbHttpUtil.post(API_DATA_HOST_URL_NEW + API_URLS.get(ACTION_GET_MYEVENT_LIST), params,
                abStringHttpResponseListener);
    }
    
    /*
     * 获取我的个人资料
     * GET_MY_INFORMATION
     */
    public void qkyGetMyInformation(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
        params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
        iAbHttpUtil.post(API_DATA_HOST_URL_NEW + API_URLS.get(GET_MY_INFORMATION), params,
                abStringHttpResponseListener);
    }

    /*
     * 获取个人签到接收的点评数据
     * ACTION_GET_MYRECEIVE_COMMENT_LIST
     */
    public void qkyGetMyReceiveCommentList(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
        params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
        iAbHttpUtil.post(API_DATA_HOST_URL_NEW + API_URLS.get(ACTION_GET_MYRECEIVE_COMMENT_LIST), params,
                abStringHttpResponseListener);
    }

    /*
     * 获取跟进记录
     * ACTION_GET_MYRECORD
     */
    public void qkyGetMyRecord(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
        params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
        // Posts with id 41, while qkyGetRecordList posts with id 34. Both share the same prefix
        // and differ only in the stored path.
        iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_MYRECORD), params,
                abStringHttpResponseListener);
    }

    /*
     * 获取个人签到发送的点评数据
     * ACTION_GET_MYSEND_COMMENT_LIST
     */
    public void qkyGetMySendCommentList(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
        params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
        iAbHttpUtil.post(API_DATA_HOST_URL_NEW + API_URLS.get(ACTION_GET_MYSEND_COMMENT_LIST), params,
                abStringHttpResponseListener);
    }
    
    /*
     * 获取下属列表
     * ACTION_GET_MY_SUBORDINATE_LIST
     */
    public void qkyGetMySuborDinateList(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_NEW + API_URLS.get(ACTION_GET_MY_SUBORDINATE_LIST), params,
    			abStringHttpResponseListener);
	}
    
    /*
     * 预测列表
     * ACTION_GET_MY_SUBORDINATES_FORECAST
     */
    public void qkyGetMySubordinatesForecast(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_MY_SUBORDINATES_FORECAST), params,
    			abStringHttpResponseListener);
	}
    
    /*
     * 权限用户列表
     * ACTION_GET_PERMISSION_USER_LIST
     */
    public void qkyGetPermissionsUserlist(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
    	params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_NEW + API_URLS.get(ACTION_GET_PERMISSION_USER_LIST), params,
    			abStringHttpResponseListener);
    }
    
    /*
     * 获取个人统计数据
     * ACTION_GET_PERSONAL_STASTICS
     */
    public void qkyGetPersonalStastics(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	// This is the only method in the class that issues a get instead of a post. The params,
    	// including client_key, client_secret and appversion, are handed to get in the same way.
    	iAbHttpUtil.get(API_DATA_HOST_URL_NEW + API_URLS.get(ACTION_GET_PERSONAL_STASTICS), params,
    			abStringHttpResponseListener);
	}

    /*
     * 获取产品列表
     * ACTION_GET_PRODUCT_LIST
     */
    public void qkyGetProductList(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_PRODUCT_LIST), params,
    			abStringHttpResponseListener);
	}
    
    /*
     * 获取类型列表
     * ACTION_GET_TYPE_LIST
     */
    public void qkyGetProductTypeList(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_TYPE_LIST), params,
    			abStringHttpResponseListener);
	}
    
    /*
     * 跟进列表
     * ACTION_GET_RECORD
     */
    public void qkyGetRecordList(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_RECORD), params,
    			abStringHttpResponseListener);
	}

    /*
     * 获取回收站列表
     * ACTION_GET_RECYCLE_CUSTOMER_LIST
     */
    public void qkyGetRecycleCustomerlist(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_RECYCLE_CUSTOMER_LIST), params,
    			abStringHttpResponseListener);
	}

    
    /*
     * 查看权限
     * ACTION_GET_RENEW_USER
     */
    public void qkyGetRenewUser(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	// Id 224 is described as viewing permission, and qkyGetPermissionsUserlist uses id 225 for
    	// choosing it. Both go through the oauth2/ prefix.
    	iAbHttpUtil.post(API_DATA_HOST_URL_NEW + API_URLS.get(ACTION_GET_RENEW_USER), params,
    			abStringHttpResponseListener);
	}
    
    /*
     * 回款列表 通过合同
     * ACTION_GET_RETURNMONEY_LIST_BY_AGREEMENT
     */
    public void qkyGetReurnMoneyListByAgreement(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_RETURNMONEY_LIST_BY_AGREEMENT), params,
    			abStringHttpResponseListener);
	}
    
    /*
     * 获取融云会话组单个详细内容
     * ACTION_GET_CHAT_GROUP_DETAIL
     */
    public void qkyGetRongyunGroupDetail(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
        params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
        // Chat requests use the token_formal/ prefix. This covers the group detail here as well as
        // the group list and the token.
        iAbHttpUtil.post(API_CONVERSITION_HOST_URL + API_URLS.get(ACTION_GET_CHAT_GROUP_DETAIL), params,
                abStringHttpResponseListener);
    }

    /*
     * 获取融云会话组列表
     * ACTION_GET_CHAT_GROUP_LIST
     */
    public void qkyGetRongyunGroupList(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
        params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
        iAbHttpUtil.post(API_CONVERSITION_HOST_URL + API_URLS.get(ACTION_GET_CHAT_GROUP_LIST), params,
                abStringHttpResponseListener);
    }
    
    /*
     * 获取融云 token
     * ACTION_GET_RONGYUN_TOKEN
     */
    public void qkyGetRongyunToken(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
        params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
        // Id 100 on the token_formal/ prefix. The fields sent are the same three added to every
        // other request.
        iAbHttpUtil.post(API_CONVERSITION_HOST_URL + API_URLS.get(ACTION_GET_RONGYUN_TOKEN), params,
                abStringHttpResponseListener);
    }

    /*
     * 销售目标统计
     * ACTION_GET_SALEGOAL_STATISTICS
     */
    public void qkyGetSaleGoalStatistics(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_SALEGOAL_STATISTICS), params,
    			abStringHttpResponseListener);
	}
    
    /*
     * 统计阶段
     * ACTION_GET_SALESTAGE_LIST
     */
    public void qkyGetSaleStateList(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_SALESTAGE_LIST), params,
    			abStringHttpResponseListener);
	}
    
    /*
     * 用户列表
     * ACTION_GET_SALE_USER_LIST
     */
    public void qkyGetSaleUserlist(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	// Sale-user data is posted under mobile/statistics/, like the main statistics page.
    	iAbHttpUtil.post(API_CRM_STATISTICS + API_URLS.get(ACTION_GET_SALE_USER_LIST), params,
    			abStringHttpResponseListener);
	}

    /*
     * 搜索客户列表
     * ACTION_GET_SEARCH_CUSTOMER_LIST
     */
    public void qkyGetSearchCustomerlist(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	// The customer search is posted through the statistics prefix, not API_DATA_HOST_URL_CRM.
    	// Its stored path for 159 is therefore resolved below mobile/statistics/.
    	iAbHttpUtil.post(API_CRM_STATISTICS + API_URLS.get(ACTION_GET_SEARCH_CUSTOMER_LIST), params,
    			abStringHttpResponseListener);
	}
    
    /*
     * 获取签到时间范围数据
     * ACTION_GET_SIGNIN_TIME
     */
    public void qkyGetSignTime(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
        params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
        iAbHttpUtil.post(API_DATA_HOST_URL_NEW + API_URLS.get(ACTION_GET_SIGNIN_TIME), params,
                abStringHttpResponseListener);
    }
    
    /*
     * 获取全部签到数据
     * ACTION_GET_ALL_SIGNIN
     */
    public void qkyGetSigninData(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
        params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
        iAbHttpUtil.post(API_DATA_HOST_URL_NEW + API_URLS.get(ACTION_GET_ALL_SIGNIN), params,
                abStringHttpResponseListener);
    }

    /*
     * 获取今日签到信息
     * ACTION_GET_SIGNIN
     */
    public void qkyGetSigninToday(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
        params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
        iAbHttpUtil.post(API_DATA_HOST_URL_NEW + API_URLS.get(ACTION_GET_SIGNIN), params,
                abStringHttpResponseListener);
    }

    /*
     * 获取签到轨迹数据
     * SIGNIN_OBTAIN_TRACK
     */
    public void qkyGetSigninTrack(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
        params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
        iAbHttpUtil.post(API_DATA_HOST_URL_NEW + API_URLS.get(SIGNIN_OBTAIN_TRACK), params,
                abStringHttpResponseListener);
    }
    
    /*
     * ceo统计模块具体数据查询
     * ACTION_GET_CEO_SOMEONE_DEMAND
     */
    public void qkyGetSomeoneCeoDemandList(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	// URI_HEADER_CEO is read when this line runs, so a reassigned value takes effect from the
    	// next call onward.
    	iAbHttpUtil.post(URI_HEADER_CEO + API_URLS.get(ACTION_GET_CEO_SOMEONE_DEMAND), params,
    			abStringHttpResponseListener);
	}
    
    /*
     * 阶段变化记录数量
     * ACTION_GET_STATE_RECORD_NUM_LIST
     */
    public void qkyGetStateRecordNumList(AbRequestParams params, AbStringHttpResponseListener abStringHttpResponseListener) {
    	params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
    	iAbHttpUtil.post(API_DATA_HOST_URL_CRM + API_URLS.get(ACTION_GET_STATE_RECORD_NUM_LIST), params,
    			abStringHttpResponseListener);
	}

    /*
     * 获取统计主页面信息
     * ACTION_GET_MAIN_STATISTICS
     */
    public void qkyGetStatisticsIndex(AbRequestParams params,
                                     AbStringHttpResponseListener abStringHttpResponseListener) {
        params.put("client_key", "key"); // 进行身份签名的凭证
        params.put("client_secret", "secret"); // 进行身份签名的密钥
        String version = QkyCommonUtils.getApplicationVersionName(mContext);
        params.put("appversion",version);//APP版本
        // Id 160 on the statistics prefix, the same prefix as qkyGetMultipleStatistics with id
        // 155.
        iAbHttpUtil.post(API_CRM_STATISTICS + API_URLS.get(ACTION_GET_MAIN_STATISTICS), params,
                abStringHttpResponseListener);
    }
}
