/*
 * Builds and sends the app's backend HTTP requests. The constructor keeps the Context, obtains one
 * AbHttpUtil and fills the instance map API_URLS from integer action codes to path names. Each
 * public qky method then adds client_key, client_secret and the app version name to the caller's
 * AbRequestParams, appends the path for its one code to one of the static base strings, and hands
 * URL, params and listener to AbHttpUtil. The bases are all copied from URI_HEADER when the class
 * is initialized and split the calls into oauth2, oauth2/boss, mobile, mobile/statistics,
 * token_formal, oauth2/try and bare-URI_HEADER groups, plus the non-final URI_HEADER_CEO. A few
 * methods skip the map and target fixed full URLs, and four send GET instead of POST. Nothing is
 * returned, so results reach the caller only through the listener.
 */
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
 * Instance state is the Context, the AbHttpUtil and API_URLS, all set in the constructor; none of
 * the methods below reassigns them or changes a map entry afterwards. The base URL strings are
 * static, so every instance shares them, and a change to URI_HEADER_CEO is seen by all instances
 * at once.
 */
public class QKYHttpConfig {

    /**
     * A compile-time constant, because it is final and initialized from a literal, so a class that
     * reads it gets the text copied in when that class is compiled, not when this one loads.
     */
    public static final String API_SOURCE_HOST_URL = "http://203.0.113.1:8889/manyresources";

    /**
     * Not final, but every base built from it copies its value once during class initialization.
     * That covers API_DATA_HOST_URL_NEW, _BOSS, _CRM, API_DATA_CUSTOMER_URL_NEW, URI_HEADER_CEO
     * and the private token_formal, oauth2/try and mobile/statistics bases. Assigning URI_HEADER
     * later therefore changes none of the URLs the request methods build.
     */
    public static String URI_HEADER = "http://mobile.app-host.example/";
    /**
     * Holds the same text as API_DATA_HOST_URL_CRM but is not final. All thirteen CEO-group
     * methods, codes 164 to 176, read it each time they run. Reassigning it redirects exactly
     * those requests, while the CRM base keeps the value computed at class initialization.
     */
    public static String URI_HEADER_CEO = URI_HEADER + "mobile/";

    /**
     * Base for the largest group of requests: login, registration, tasks, dynamics, logs, sign-in,
     * follows, calendar and back-office calls. Example: qkyLogin looks up code 0, gets "login",
     * and posts to this value + "login", which is URI_HEADER + "oauth2/login".
     */
    public final static String API_DATA_HOST_URL_NEW = URI_HEADER
            + "oauth2/";

    /**
     * Base for six requests: gather (131), trajectory (132), state list (133), department member
     * list (134), department list (135) and department man list (137). For example, code 135
     * yields this value + "getDepartmentList".
     */
    public final static String API_DATA_HOST_URL_BOSS = URI_HEADER
            + "oauth2/boss/";

    /**
     * Equal to URI_HEADER with nothing appended. Only qkyGetCustomerList uses it, so the code 130
     * path "getCustomerInfo" sits directly under URI_HEADER with no oauth2/ or mobile/ segment
     * between them.
     */
    public final static String API_DATA_CUSTOMER_URL_NEW = URI_HEADER;

    /**
     * Base for the CRM group: customers, contacts, chances, agreements, money plans and records,
     * invoices, sale stages and goals, and public-pool customers. Example: qkyDeleteCustomer uses
     * code 37, which maps to "deleteCustom", giving URI_HEADER + "mobile/deleteCustom".
     */
    public final static String API_DATA_HOST_URL_CRM = URI_HEADER + "mobile/";

    /**
     * Private base for the nine chat-group and token methods, which use codes 100, 101 and 103 to
     * 109. No other code is posted under it.
     */
    private static final String API_CONVERSITION_HOST_URL = URI_HEADER+"token_formal/";
    /**
     * 获取体验账号接口
     */
    private static final String API_LOG_EXPERIENCE = URI_HEADER + "oauth2/try/";
    /**
     * 智能统计图接口
     */
    private static final String API_CRM_STATISTICS = URI_HEADER + "mobile/statistics/";
    /**
     * 头像地址接口
     */
    public final static String HEAD_IMAGE_URL = QKYHttpConfig.IMAGE_HEADER
            + "imageView/mode/0/w/160/h/160?path=";
    
    /**
     * Declared after HEAD_IMAGE_URL, which reads it through the qualified name
     * QKYHttpConfig.IMAGE_HEADER. Both are compile-time constants, so HEAD_IMAGE_URL receives the
     * full text. A forward read of a non-constant static field would see null instead.
     */
    public final static String IMAGE_HEADER = "http://image.app-host.example/";
    
    private static final String CLIENT_KEY = "client_key";
    private static final String CLIENT_KEY_VALUE = "key";
    private static final String CLIENT_SECRET = "client_secret";
    private static final String CLIENT_SECRET_VALUE = "secret";
    private static final String PARAMS_ANDROID_VERSION = "appversion";
    /**
     * 搜索接口
     */
    private final static String SEARCH_URL = "http://service.x315.com/qky/search?";
    /**
     * 公司详情接口
     */
    private final static String DETAIL_URL = "http://service.x315.com/qky/org?";
    /*
     * 根据经纬度获取地址接口
     */
    public final static String MAP_LIST_URL = "http://apis.map.qq.com/ws/geocoder/v1/?";
    /**
     * 登录
     */
    public static final Integer ACTION_LOGIN = 0;
    /**
     * 获取成员列表
     */
    public static final Integer ACTION_GET_MEMBER_LIST = 1;
    /**
     * 注册
     */
    public static final Integer ACTION_REIGSTER_MOBILE = 2;
    /**
     * 发送验证码
     */
    public static final Integer ACTION_VERIFY_CODE = 3;
    /**
     * 校验公司名称
     */
    public static final Integer ACTION_VERIFY_COMPANY_NAME = 4;
    /**
     * 创建公司
     */
    public static final Integer ACTION_CREATE_COMPANY = 5;
    /**
     * 根据id获取用户信息
     */
    public static final Integer ACTION_GET_USER_BYIDS = 6;
    /**
     * 修改用户基本信息
     */
    public static final Integer ACTION_UPDATE_USER = 7;
    /**
     * 更新用户头像
     */
    public static final Integer ACTION_UPDATE_USER_HEAD = 8;
    /**
     * 添加意见反馈信息
     */
    public static final Integer ACTION_ADD_FEEDBACK = 9;
    /**
     * 创建并且分配任务
     */
    public static final Integer ACTION_CREAT_TASK = 10;
    /**
     * 获取任务详情
     */
    public static final Integer ACTION_GET_TASK_INFO = 11;
    /**
     * 获取未结束任务列表
     */
    public static final Integer ACTION_GET_UNFINISH_TASK = 12;
    /**
     * 查询已完成任务列表
     */
    public static final Integer ACTION_GET_FINISH_TASK = 13;
    /**
     * 查询待办事件数量
     */
    public static final Integer ACTION_GET_TASK_COUNT = 14;
    /**
     * 更新任务
     */
    public static final Integer ACTION_UPDATE_TASK = 15;
    /**
     * 获取任务详情
     */
    public static final Integer ACTION_GET_TASK_DETAIL = 16;
    /**
     * 任务反馈
     */
    public static final Integer ACTION_TASK_FEEDBACK = 17;
    /**
     * 获取动态列表
     */
    public static final Integer ACTION_GET_DYNAMIC = 18;
    /**
     * 获取动态评论列表
     */
    private static final Integer ACTION_GET_DYNAMIC_COMMENT = 19;
    /**
     * 评论动态
     */
    private static final Integer ACTION_COMMENT_DYNAMIC = 20;
    /**
     * 创建动态
     */
    private static final Integer ACTION_CREATE_DYNAMIC = 21;
    /**
     * 转发
     */
    private static final Integer ACTION_FORWARD_DYNAMIC = 22;
    /**
     * 收藏动态
     */
    private static final Integer ACTION_COLLECT_DYNAMIC = 23;
    /**
     * 创建申请信息
     */
    private static final Integer ACTION_CREATE_APPLY = 24;
    /**
     * 获取申请列表
     */
    private static final Integer ACTION_GET_APPLY_LIST = 25;
    /**
     * 获取审批列表
     */
    private static final Integer ACTION_GET_APPROVAL_LIST = 26;
    /**
     * 创建审批
     */
    private static final Integer ACTION_CREATE_APPROVAL = 27;
    /**
     * 删除申请
     */
    private static final Integer ACTION_DELETE_APPLY = 28;
    /**
     * 获取公告/点评/通知列表
     */
    private static final Integer ACTION_GET_BULLETIN_LIST = 29;
    /**
     * 根据用户id，修改密码
     */
    private static final Integer ACTION_CHANGE_PASSWORD = 30;
    /**
     * 获取字典
     */
    private static final Integer ACTION_GET_DICLIST = 31;
    /**
     * 客户信息
     */
    private static final Integer ACTION_GET_CUSTOMER_LIST = 32;
    /**
     * 新增或者编辑客户
     */
    private static final Integer ACTION_ADD_OR_EDIT_CUSTOMER = 33;
    /**
     * 客户日志 跟进记录
     */
    private static final Integer ACTION_GET_RECORD = 34;
    /**
     * 获取客户详情
     */
    private static final Integer ACTION_GET_CUSTOM_DETAIL = 35;
    /**
     * 编辑客户状态
     */
    private static final Integer ACTION_CHANGE_CUSTOM_STATE = 36;
    /**
     * 删除客户
     */
    private static final Integer ACTION_DELETE_CUSTOM = 37;
    /**
     * 客户转移
     */
    private static final Integer ACTION_TRANSFER_CUSTOM = 38;
    /**
     * 新增客户日志
     */
    private static final Integer ACTION_ADD_OR_EDIT_RECORD = 39;
    /**
     * 删除跟进记录
     */
    private static final Integer ACTION_DELETE_RECORD = 40;
    /**
     * 获取我的客户跟进记录
     */
    private static final Integer ACTION_GET_MYRECORD = 41;
    /**
     * 获取评论列表
     */
    private static final Integer ACTION_GET_COMMENTLIST = 42;
    /**
     * 创建评论
     */
    private static final Integer ACTION_CREATE_COMMENT = 43;
    /**
     * 获取联系人列表
     */
    private static final Integer ACTION_GET_CONTACTLIST = 44;
    /**
     * 新增编辑联系人
     */
    private static final Integer ACTION_ADD_OR_EDIT_CONTACT = 45;
    /**
     * 删除联系人
     */
    private static final Integer ACTION_DELETE_CONTACT = 46;
    /**
     * 获取联系人详情
     */
    private static final Integer ACTION_GET_CONTACT_DETAIL = 47;
    /**
     * 获取销售机会列表
     */
    private static final Integer ACTION_GET_CHANCE_LIST = 48;
    /**
     * 新增编辑销售机会
     */
    private static final Integer ACTION_ADD_OR_EDIT_CHANCE = 49;
    /**
     * 删除销售机会
     */
    private static final Integer ACTION_DELETE_CHANCE = 50;
    /**
     * 获取销售机会详情
     */
    private static final Integer ACTION_GET_CHANCE_DETAIL = 51;
    /**
     * 销售机会转移
     */
    private static final Integer ACTION_TRANSFER_CHANCE = 52;
    /**
     * 销售机会状态
     */
    private static final Integer ACTION_EDIT_CHANCE_STATE = 53;
    /**
     * 市场活动列表
     */
    private static final Integer ACTION_GET_MARKET_LIST = 54;
    /**
     * 新增编辑市场活动
     */
    private static final Integer ACTION_ADD_OR_EDIT_MARKET = 55;
    /**
     * 删除市场活动
     */
    private static final Integer ACTION_DELET_MARKET = 56;
    /**
     * 获取市场活动详情
     */
    private static final Integer ACTION_GET_MARKET_DETAIL = 57;
    /**
     * 修改市场活动状态
     */
    private static final Integer ACTION_CHANGE_MARKET_STATE = 58;
    /**
     * 市场活动转移
     */
    private static final Integer ACTION_TRANSFER_MARKET = 59;
    /**
     * 获取合同列表
     */
    private static final Integer ACTION_GET_AGREEMENT_LIST = 60;
    /**
     * 新增编辑合同
     */
    private static final Integer ACTION_ADD_OR_EDIT_AGREEMENT = 61;
    /**
     * 删除合同
     */
    private static final Integer ACTION_DELET_AGREEMENT = 62;
    /**
     * 获取合同详情
     */
    private static final Integer ACTION_GET_AGREEMENT_DETAIL = 63;
    /**
     * 修改合同状态
     */
    private static final Integer ACTION_CHANGE_AGREEMENT_STATE = 64;
    /**
     * 合同转移
     */
    private static final Integer ACTION_TRANSFER_AGREEMENT = 65;
    /**
     * 获取回款计划列表
     */
    private static final Integer ACTION_GET_MONEY_PLAN_LIST = 66;
    /**
     * 新增编辑回款计划
     */
    private static final Integer ACTION_ADD_OR_EDIT_MONEYPLAN = 67;
    /**
     * 删除回款计划
     */
    private static final Integer ACTION_DELETE_MONEYPLAN = 68;
    /**
     * 获取回款计划详情
     */
    private static final Integer ACTION_GET_MONEYPLAN_DETAIL = 69;
    /**
     * 获取回款列表
     */
    private static final Integer ACTION_GET_MONEYRECORD_LIST = 70;
    /**
     * 新增编辑回款
     */
    private static final Integer ACTION_ADD_OR_EDIT_MONEYRECORD = 71;
    /**
     * 删除回款
     */
    private static final Integer ACTION_DELETE_MONEYRECORD = 72;
    /**
     * 获取回款详情
     */
    private static final Integer ACTION_GET_MONEYRECORD_DETAIL = 73;
    /**
     * 修改回款状态
     */
    private static final Integer ACTION_CHANGE_MONEYRECORD_STATUS = 74;

    /**
     * 获取发票列表
     */
    private static final Integer ACTION_GET_INVOICERECORD_LIST = 75;
    /**
     * 新增编辑发票
     */
    private static final Integer ACTION_ADD_OR_EDIT_INVOICERECORD = 76;
    /**
     * 删除发票
     */
    private static final Integer ACTION_DELETE_INVOICERECORD = 77;
    /**
     * 获取发票详情
     */
    private static final Integer ACTION_GET_INVOICERECORD_DETAIL = 78;
    /**
     * 修改发票状态
     */
    private static final Integer ACTION_CHANGE_INVOICERECORD_STATUS = 79;

    /**
     * 附件 获取文件列表
     */
    private static final Integer ACTION_GET_ATTACHMENT_LIST = 80;

    /**
     * 从销售机会详情页面获取合同列表
     */
    private static final Integer ACTION_GET_CHANCE_AGREEMENT_LIST = 81;
    /**
     * CRM点赞
     */
    private static final Integer ACTION_CRM_RECORD_ZAN = 82;
    /**
     * CRM取消点赞
     */
    private static final Integer ACTION_CRM_RECORD_CANCEL_ZAN = 83;
    /**
     * 获取事件列表
     */
    private static final Integer ACTION_GET_EVENT_LIST = 84;
    /**
     * 删除收藏
     */
    private static final Integer ACTION_DELETE_COLLECT_DYNAMIC = 85;
    /**
     * 动态赞
     */
    private static final Integer ACTION_ZAN_DYNAMIC = 86;
    /**
     * 取消赞
     */
    private static final Integer ACTION_DELETE_ZAN_DYNAMIC = 87;
    /**
	 * 忘记密码获取验证码
	 */
	private static final Integer ACTION_FOGET_PASSWORD_GET_CODE = 88;
	/**
	 * Paired with code 88: qkyGetForgetPassCode sends 88 and qkyCheckForgetPassCode sends 89, both
	 * under API_DATA_HOST_URL_NEW. The reset step that follows uses code 90 on the same base.
	 */
	private static final Integer ACTION_FOGET_PASSWORD_CHECK_CODE = 89;
	/**
	 * Mapped to "resetPassword". It is distinct from code 30, "changePassword" in
	 * qkyChangePassword, and from code 229, "backRestoreThePassword" in qkyBackRestoreThePassword.
	 * Each of the three has its own method and path.
	 */
	private static final Integer ACTION_RESET_PASSWORD = 90;
	/**
	 * Read by qkyGetInformation. Code 140, GET_MY_INFORMATION, is a different key used by
	 * qkyGetMyInformation, and both go to the oauth2 base with different paths.
	 */
	private static final Integer ACTION_GET_INFORMATION = 91;
	/**
	 * Read by qkyGetMyEventList. Code 84 serves qkyGetEventList and code 136 serves
	 * qkyDeleteEvent, all three under API_DATA_HOST_URL_NEW.
	 */
	private static final Integer ACTION_GET_MYEVENT_LIST = 92;

	/*
	 *绑定用户
	 */
	private static final Integer ACTION_BIND_USER = 93;

	/**
	 * 是否用强制升级
	 */
	private static final Integer ACTION_NOTICE_UPDATE = 94;
	/**
	 * 获取未读信息条数
	 */
	private static final Integer ACTION_GET_UNREADNUM = 95;

	/**
	 * 获取日志主页信息
	 */
	public static final Integer ACTION_GET_LOG_INFO = 96;
	/**
	 * 持续时间的存储
	 */
	public static final Integer ACTION_LOG_MARK_INFO = 97;
	/**
	 * 写日志
	 */
	public static final Integer ACTION_LOG_ADD = 98;


    /**
     * Used only by qkyCheckVersionUpdate, which posts to API_DATA_HOST_URL_NEW +
     * "checkVersionUpdate". Code 94, "noticeUpdate", is a separate key sent by qkySetNoticeRead.
     */
    private static final Integer ACTION_CHECK_VERSION_UPDATE = 99;
    /**
     * qkyGetRongyunToken sends this code to API_CONVERSITION_HOST_URL + "getRongyunToken", not to
     * the oauth2 or mobile base.
     */
    private static final Integer ACTION_GET_RONGYUN_TOKEN = 100;
    /**
     * The create-group code. It and codes 103 to 109 below all resolve under
     * API_CONVERSITION_HOST_URL.
     */
    private static final Integer ACTION_CREATE_CHAT_GROUP = 101;

	/**
	 * 获取考勤信息
	 */
	private static final Integer ACTION_GET_SIGNIN = 102;
    /**
     * Codes 103 and 104 are read by qkyGetRongyunGroupList and qkyGetRongyunGroupDetail, giving
     * paths "getChatGroupList" and "getChatGroupDetail".
     */
    private static final Integer ACTION_GET_CHAT_GROUP_LIST = 103;
    private static final Integer ACTION_GET_CHAT_GROUP_DETAIL = 104;
    /**
     * Read by qkyJoinRongyunGroup; the matching leave code is 108 in qkyQuitRongyunGroup.
     */
    private static final Integer ACTION_JOIN_CHAT_GROUP = 105;
    /**
     * Read by qkyUpdateRongyunGroupName. Code 107 on the next line serves
     * qkyUpdateRongyunGroupIcon on the same base.
     */
    private static final Integer ACTION_UPDATE_CHAT_GROUP_NAME = 106;
    private static final Integer ACTION_UPDATE_CHAT_GROUP_ICON = 107;
    /**
     * Leaving a group (108, qkyQuitRongyunGroup) and dismissing it (109, qkyDismissRongyunGroup)
     * are separate codes and separate paths.
     */
    private static final Integer ACTION_QUIT_CHAT_GROUP = 108;
    private static final Integer ACTION_DISMISS_CHAT_GROUP = 109;

	/**
	 * 补签
	 */
	private static final Integer ACTION_SIGN_ADD = 110;

	/**
	 * 客户关联->联系人->销售机会列表
	 */
	private static final Integer ACTION_GET_CONTACT_LIST_BY_CHANCE = 111;
	/**
	 * 客户关联->销售机会->联系人列表
	 */
	private static final Integer ACTION_GET_CHANCELIST_BY_CONTACT = 112;
	/**
	 * 客户关联-> 联系人->销售机会列表 解除关联
	 */
	private static final Integer ACTION_RELETE_CONTACT_BY_CHANCE = 113;


	/**
	 * 客户关联-> 销售机会->联系人列表 解除关联
	 */
	private static final Integer ACTION_RELETE_CHANCE_BY_CONTACT = 114;
	/**
	 * 获取申请详情
	 */
	private static final Integer ACTION_GET_APPLY_APPROVAL_DETAIL = 115;

	/**
	 * 获取按天查询考勤统计信息
	 */
	private static final Integer ACTION_GET_ALL_SIGNIN = 116;

	/**
	 * 按时间段查询考勤统计信息
	 */
	private static final Integer ACTION_GET_SIGNIN_TIME = 117;

	/**
	 * 获取子部门信息
	 */
	private static final Integer ACTION_GET_DEPARTMENTLIST = 118;

    /**
     * Public, unlike most codes. qkyGetExperience resolves it under API_LOG_EXPERIENCE, the
     * oauth2/try/ base, giving that base + "getExperienceCode".
     */
    public static final Integer ACTION_GET_EXPERIENCE_CODE = 119;

    /**
     * Read by qkyVerifyExperienceCode on the same oauth2/try/ base. Codes 119 and 120 are the only
     * ones sent there.
     */
    public static final Integer ACTION_JYDGE_EXPERIENCE_CODE = 120;

	/**
	 * 解绑用户
	 */
	private static final Integer ACTION_UNBIND_USER = 121;
	/**
	 * 邀请合作伙伴
	 */
	private static final Integer ACTION_INVITE_PARTENER = 122;
	/**
	 * 企业推荐
	 */
	private static final Integer ACTION_COMMANY_RECOMEND = 123;
	/**
	 * 根据id获取企业详情
	 */
	private static final Integer ACTION_GET_COMPANY_DETAIL = 124;

	/**
	 * 企业搜索
	 */
	private static final Integer ACTION_SEARCH_COMPANY = 125;
	/**
	 * 企业主页添加CRM
	 */
	private static final Integer COMPANR_DETAIL_ADD_CRM = 126;
	/**
	 * 	上下班位置
	 */
	  private static final Integer SIGNIN_OPER_TRACK = 127;
	/**
	 * 	关闭或打开轨迹
	 */
	  private static final Integer SIGNIN_CLOSE_TRACK = 128;
	/**
	 * 	获取位置
	 */
	  private static final Integer SIGNIN_OBTAIN_TRACK = 129;
    /**
     * 获取客户的基本信息和附件信息
     */
    public static final Integer ACTION_GET_CUSTOMER_INFO = 130;
    /**
     * 获取个人汇总信息
     */
    private static final Integer ACTION_GET_GATHER_FOR_PERSON = 131;
    /**
     * 获取轨迹记录列表
     */
    private static final Integer ACTION_GET_TRAJECTORY_LIST = 132;
    /**
     * 获取公共分享状态列表
     */
    private static final Integer ACTION_GET_ALL_STATE_LIST = 133;
    /**
     * 获取部门下人员列表
     */
    private static final Integer ACTION_GET_DEPARTMENT_MEMBER_LIST = 134;
    /**
     * 获取子部门列表
     */
    private static final Integer ACTION_GET_DEPARTMENT_LIST = 135;
    /**
     * 删除事件
     */
    private static final Integer ACTION_DELETE_EVENT = 136;
    /**
     * 获取子部门和用户列表
     */
    private static final Integer ACTION_GET_DEPARTMENT_MAN_LIST = 137;
    /**
     * 任务调整
     */
    private static final Integer ACTION_RECOMPOSE_TASKOVERTIME = 138;
    /**
     * 评论任务 加批注
     */
    private static final Integer ACTION_TASK_COMMENT = 139;
    /**
     * 获取未读信息
     */
    private static final Integer GET_MY_INFORMATION = 140;
	/**
	 * 删除评论
	 */
	private static final Integer ACTION_DELETE_COMMENT = 141;
	/**
	 * 收到的评论
	 */
	private static final Integer ACTION_GET_MYRECEIVE_COMMENT_LIST = 142;
	/**
	 * 	发出的评论
	 */
	  private static final Integer ACTION_GET_MYSEND_COMMENT_LIST = 143;
	/**
	 * 	查看谁查看了我的位置
	 */
	  private static final Integer SIGNIN_LOOKUP_REPORT_LOCATION = 144;

	/**
	 * 产品库列表
	 */
	private static final Integer ACTION_GET_PRODUCT_LIST = 145;

	/**
	 * 根据日志Id，获取日志详情
	 */
	private static final Integer ACTION_GET_LOGDETAIL = 146;

	/**
	 * 添加产品
	 */
	private static final Integer ACTION_ADD_PRODUCT = 147;
	/**
	 * 日志类型
	 */
	private static final Integer ACTION_GET_TYPE_LIST = 148;

	/**
	 * 日志评论列表
	 */
	private static final Integer ACTION_GET_LOG_COMMENT = 149;

	//日志草稿箱
	public static final Integer ACTION_LOG_ADD_DRAFT = 150;

	//获取需要写的日志以及写日志的说明
	private static final Integer ACTION_GET_BLANK_LOG_LIST = 151;

	//快捷客户操作
	private static final Integer ACTION_LOG_SHORT_CUT = 153;

	//获取客户分行业列表
	private static final Integer ACTION_GET_CUSOMER_BY_INDUSTRY_LIST = 154;
	//获取我的日志统计分析
	private static final Integer ACTION_GET_MULTIPLE_STATISTICS = 155;

	/**
	 * 查看日志是否被打开
	 */
	private static final Integer ACTION_SELECT_LOG_ISOPEN = 156;

	/**
	 * Read by qkyLogRemind under API_DATA_HOST_URL_NEW, the same base as the other log codes 96 to
	 * 98, 150 and 153.
	 */
	private static final Integer ACTION_LOG_REMIND = 157;

	//统计客户列表
	private static final Integer ACTION_GET_STATISTICS_CUSTOMER_LIST = 158;

	//根据名称搜索用户列表
	private static final Integer ACTION_GET_SEARCH_CUSTOMER_LIST = 159;

	//获取CRM统计主页面数据
	private static final Integer ACTION_GET_MAIN_STATISTICS = 160;
	//图纸列表
	private static final Integer ACTION_GET_AGREEMENT_FORPIC_LIST = 161;
	//获取所有合同列表
	private static final Integer ACTION_GET_ALL_AGREEMENT_LIST = 162;
	//获取销售机会的用户列表
	private static final Integer ACTION_GET_SALE_USER_LIST = 163;

	// 供应商（CEO）
	private static final Integer ACTION_GET_CEO_SUPPLIER_LIST = 164;
	/**
	 * Demand-list code sent by qkyGetCeoDemandList. Code 176 further down is a separate per-person
	 * demand lookup used by qkyGetSomeoneCeoDemandList.
	 */
	private static final Integer ACTION_GET_CEO_DEMAND_LIST = 165;
	/**
	 * Read by qkyGetCEOFriendlist under URI_HEADER_CEO.
	 */
	private static final Integer ACTION_GET_CEO_FRIEND_LIST = 166;
	/**
	 * Read by qkyGetMineCeoCommunity, giving URI_HEADER_CEO + "getMineCeoCommunity".
	 */
	private static final Integer ACTION_GET_MINE_CEO_COMMUNITY = 167;
	/**
	 * Read by qkyExchangeCard under URI_HEADER_CEO.
	 */
	private static final Integer ACTION_EXCHANGE_CARD = 168;
	/**
	 * Read by qkyGetAllMemberList. The method name and the stored path "ceoAllMember" differ, so
	 * search by the constant, not the path, to find the caller.
	 */
	private static final Integer ACTION_CEO_ALL_MEMBER = 169;
	/**
	 * Read by qkyGetCEOMemberDetail under URI_HEADER_CEO.
	 */
	private static final Integer ACTION_GET_CEO_MEMBER_DETAIL = 170;
	/**
	 * Read by qkyAddNeed. Codes 165 and 176 read demand lists back from the same base.
	 */
	private static final Integer ACTION_ADD_NEED = 171;
	/**
	 * Read by qkySelectLabel under URI_HEADER_CEO.
	 */
	private static final Integer ACTION_CEO_SELECT_LABEL = 172;
	/**
	 * Read by qkyAddSupplier. The supplier list it adds to is fetched with code 164 by
	 * qkyGetCeoSupplierList.
	 */
	private static final Integer ACTION_ADD_TO_SUPPLIER = 173;
	/**
	 * Read by qkyGetCeoNoticeList under URI_HEADER_CEO.
	 */
	private static final Integer ACTION_GET_CEO_NOTICES_LIST = 174;
	/**
	 * Read by qkySelectAgreeOrNot. It goes to URI_HEADER_CEO, not to the oauth2 base used by the
	 * dynamic like codes 86 and 87.
	 */
	private static final Integer ACTION_SELECT_AGREE_OR_NOT = 175;//查看是否已经点赞

	/**
	 * The highest CEO-group code. Codes 164 through 176 are all sent through URI_HEADER_CEO.
	 */
	private static final Integer ACTION_GET_CEO_SOMEONE_DEMAND = 176;//查看某人的需求

	/*以下几个是公海*/
	//公海下属客户
	private static final Integer ACTION_GET_SUBORDINATE_CUSTOMER_LIST = 177;
	//公海回收站
	private static final Integer ACTION_GET_RECYCLE_CUSTOMER_LIST = 178;
	//从公海获得公海客户列表
	private static final Integer ACTION_GET_FROM_PUBLIC_CUSTOMER_LIST = 179;

	/**
	 * Read by qkyAddCrmNotice, which posts to API_DATA_HOST_URL_CRM + "addCrmNoticeCustomer".
	 */
	private static final Integer ACTION_ADD_CRM_NOTICE_CUSTOMER = 180;//添加公海客户，并且提供记录
	/**
	 * Read by qkyGetContactListByCustomer on the CRM base. Code 44 is the general contact list in
	 * qkyGetContactList.
	 */
	private static final Integer ACTION_GET_CONTACTLIST_BY_CUSTOMER = 181;//根据客户id，获取联系人列表
	/**
	 * Read by qkyGetTodoList on the CRM base, whereas the task codes 10 to 16 go to the oauth2
	 * base.
	 */
	private static final Integer ACTION_GET_TODO_LIST = 182;//CRM获取代办事件

	/**
	 * Read by qkyGetAgreementListByCustomer. Code 60 is the unfiltered agreement list, and both
	 * use the CRM base.
	 */
	private static final Integer ACTION_GET_AGREEMENT_LIST_BY_CUSTOMER = 183;//根据客户id，客户下合同列表
	/**
	 * Read by qkyGetReurnMoneyListByAgreement under the CRM base.
	 */
	private static final Integer ACTION_GET_RETURNMONEY_LIST_BY_AGREEMENT = 184;//根据合同id，合同下回款列表
	/**
	 * Read by qkyGetMySuborDinateList, which posts to the oauth2 base. The subordinate forecast,
	 * code 203, goes to the CRM base instead.
	 */
	private static final Integer ACTION_GET_MY_SUBORDINATE_LIST = 185;//获取我的下属列表
	/**
	 * Read by qkyRestoreCustomer on the CRM base. The recycle list it restores from is code 178,
	 * read by qkyGetRecycleCustomerlist.
	 */
	private static final Integer ACTION_RESTORE_CUSTOMER = 186;//恢复客户
	/**
	 * Read by qkyGetMyContactList. Code 44, read by qkyGetContactList, is a different path on the
	 * same CRM base.
	 */
	private static final Integer ACTION_GET_MY_CONTACTLIST = 187;//获取我的联系人列表
	/**
	 * Read by qkyChangeCustomerRequest on the CRM base.
	 */
	private static final Integer ACTION_CHANGE_REQUIREMENT = 188;//转移公海中的某个客户里的需求
	/**
	 * Read by qkyAddorUpdateReurnMoney and mapped to "addReturnMoney". Code 71, read by
	 * qkyAddorEditMoneyrecord, is a different path on the same base.
	 */
	private static final Integer ACTION_ADD_RETURN_MONEY = 189;//新增打款记录
	/**
	 * Read by qkyJudgeSucceed on the CRM base, with stored path "judgeSuccess".
	 */
	private static final Integer ACTION_JUDGE_SUCCESS = 190;
	/**
	 * Read by qkyImportContact on the CRM base.
	 */
	private static final Integer ACTION_IMPORT_CONTACT = 191;//粘贴，上传联系人

	/**
	 * Read by qkyGetMyContactDetail. Code 47 is the general contact detail read by
	 * qkyGetContactDetail, and both use the CRM base.
	 */
	private static final Integer ACTION_GET_MY_CONTACT_DETAIL = 192;//我的联系人详情
	/**
	 * Read by qkyGetXiashuWithCustomer on the CRM base.
	 */
	private static final Integer ACTION_GET_XIASHU_WHIT_COSTOMER = 193;//推送部门下，人员队形
	/**
	 * Read by qkyGetAgreementDetailByChanceId on the CRM base. Code 81, read by
	 * qkyGetChanceAgreementist, lists agreements for a chance instead.
	 */
	private static final Integer ACTION_GET_AGREEMENTDETAIL_BY_CHANCEID = 194;//销售机会下 合同id 和名称

	/**
	 * Read by qkyGetHelpList on the oauth2 base.
	 */
	private static final Integer ACTION_GET_HELP_LIST = 195;//云助手

  //销售目标
	private static final Integer ACTION_GET_PERSONAL_STASTICS = 196;//销售目标
	/**
	 * The follow codes form a trio on the oauth2 base: 197 checks (qkyIsFollow), 198 adds
	 * (qkyAddFollow) and 199 removes (qkyDelFollow).
	 */
	private static final Integer ACTION_IS_FOLLOW = 197;//查看是否收藏了用户
	private static final Integer ACTION_ADD_FOLLOW = 198;//收藏用户
	private static final Integer ACTION_DEL_FOLLOW = 199;//取消收藏用户
	/**
	 * Set by qkySaveYearMarketGoal. The read side uses code 201 in qkyGetSaleGoalStatistics and
	 * code 202 in qkyGetMarketGoal, all on the CRM base.
	 */
	private static final Integer ACTION_ADD_YEAR_MARKET_GOAL = 200;//设置全公司年度销售目标
	/**
	 * Read by qkyGetSaleGoalStatistics through the CRM base, not through the mobile/statistics
	 * base, despite the name.
	 */
	private static final Integer ACTION_GET_SALEGOAL_STATISTICS = 201;//销售目标
	/**
	 * Read by qkyGetMarketGoal on the CRM base.
	 */
	private static final Integer ACTION_GET_MARKET_GOAL = 202;//查询人员销售目标
	/**
	 * Read by qkyGetMySubordinatesForecast on the CRM base.
	 */
	private static final Integer ACTION_GET_MY_SUBORDINATES_FORECAST = 203;//查看下属预测数据
	/**
	 * Read by qkyShortcutDistribute on the CRM base.
	 */
	private static final Integer ACTION_SHORTCUT_DISTRIBUTE = 204;//快捷分配
	private static final Integer ACTION_ADD_PERSONAL_MARKET_GOAL = 205;//添加个人销售目标
	private static final Integer ACTION_ADD_MINE_MARKET_GOAL = 206;//添加我的销售目标
	/**
	 * Read by qkyGetSaleStateList. Stages are edited with 213 and deleted with 214 on the same
	 * base.
	 */
	private static final Integer ACTION_GET_SALESTAGE_LIST = 207;//获取销售阶段列表
	/**
	 * Read by qkyAddOrUpdateSaleChance. Code 49, read by qkyAddorEidtChance, maps to a different
	 * path, "addOrEditChance".
	 */
	private static final Integer ACTION_ADD_OR_UPDATE_SALECHANCE = 208;//新增销售机会
	/**
	 * Read by qkyModifySaleState. Code 53, read by qkyEditChanceState, is a separate path,
	 * "editChanceState".
	 */
	private static final Integer ACTION_MODIFY_CHANCE_STATE = 209;//修改销售机会状态
	/**
	 * Read by qkyTeamStage. The combined personal-and-team view is code 215 in qkyMineAndSupStage.
	 */
	private static final Integer ACTION_TEAM_STAGE = 210;//团队动态
	/**
	 * Read by qkyGetCustomerOrChanceRecordList on the CRM base.
	 */
	private static final Integer ACTION_GET_CUSTOMER_CHANCE_RECORD_LIST = 211;//根据客户查询对应的销售机会
	/**
	 * Read by qkyGetStateRecordNumList on the CRM base.
	 */
	private static final Integer ACTION_GET_STATE_RECORD_NUM_LIST = 212;//销售阶段下的机会数量列表
	private static final Integer ACTION_ADD_OR_EDIT_STAGE = 213;//新增或编辑销售阶段
	/**
	 * Read by qkyDeleteSaleState on the CRM base.
	 */
	private static final Integer ACTION_DELETE_SALE_STAGE = 214;//删除销售阶段
	private static final Integer ACTION_MINE_AND_SUB_STAGE = 215;//个人动态和团队动态
	/**
	 * Read by qkyPreventTheSamelist on the CRM base.
	 */
	private static final Integer ACTION_PREVENT_THE_SAME_LIST = 216;//判断客户等id
	/**
	 * Read by qkyTransToFromPublic on the CRM base.
	 */
	private static final Integer ACTION_TRANS_TO_FROM_PUBLIC = 217;//变为公海客户持有者
	/**
	 * Read by qkyGetBackDepartmentlist. The by-id variant is code 235, and both use the oauth2
	 * base.
	 */
	private static final Integer ACTION_GET_BACK_DEPARTMENT_LIST = 218;//根据id获取部门信息
	/**
	 * Mapped in API_URLS, but qkySaveUserByBack posts to a fixed full URL and does not look this
	 * code up. This entry therefore does not decide where that request goes.
	 */
	private static final Integer ACTION_SAVE_USER_BY_BACK = 219;//后台保存用户
	/**
	 * Read by qkyGetBackCommunityMessage on the oauth2 base.
	 */
	private static final Integer ACTION_GET_BACK_COMMUNITY_MESSAGE = 220;//获取后台圈子信息
	/**
	 * Read by qkyEditCompanyMessage on the oauth2 base.
	 */
	private static final Integer ACTION_EDIT_COMPANY_MESSAGE = 221;//修改企业信息
	/**
	 * Read by qkySaveDepartmentByBack. Deleting a department is code 228 in qkyBackDeleteDepart,
	 * and both use the oauth2 base.
	 */
	private static final Integer ACTION_SAVE_DEPARTMENT_BY_BACK = 222;//后台新增或编辑部门
	/**
	 * Read by qkyGetDisableUserlist. Code 224, read by qkyGetRenewUser, is the matching restore
	 * path on the same base.
	 */
	private static final Integer ACTION_GET_DISABLE_USER_LIST = 223;//获取后台已禁用的用户
	private static final Integer ACTION_GET_RENEW_USER = 224;//恢复已禁用的用户
	/**
	 * Codes 225, 226 and 227 list, add and delete permission users. They are read by
	 * qkyGetPermissionsUserlist, qkyAddPermissionsUserlist and qkyDeletePermissionsUserlist, all
	 * on the oauth2 base.
	 */
	private static final Integer ACTION_GET_PERMISSION_USER_LIST = 225;//获取权限人员列表
	private static final Integer ACTION_ADD_PERMISSION_USER_LIST = 226;//添加权限人
	private static final Integer ACTION_DELETE_PERMISSION_USER_LIST = 227;//删除权限人
	/**
	 * Read by qkyBackDeleteDepart on the oauth2 base.
	 */
	private static final Integer ACTION_BACK_DELETE_DEPARTMENT = 228;//后台删除部门
	/**
	 * Read by qkyBackRestoreThePassword on the oauth2 base.
	 */
	private static final Integer ACTION_BACK_RESTORE_THE_PASSWORD = 229;//后台重置密码
	/**
	 * Calendar codes 230, 233 and 234 are read by qkyAddorUpdateCalendar, qkyDeleteCalendar and
	 * qkyGetCalendarListByData, all on the oauth2 base.
	 */
	private static final Integer ACTION_ADD_UPDATE_CALENDAR = 230;//创建、编辑日程
	/**
	 * Read by qkyGetBackMoneyPlanList on the oauth2 base. The CRM money-plan list is code 66 on
	 * the mobile base.
	 */
	private static final Integer ACTION_GET_BACK_MONEY_PLAN_LIST = 231;//回款列表统计
	/**
	 * Read by qkyGetBackMoneyDetail on the oauth2 base.
	 */
	private static final Integer ACTION_BACK_MONEY_DETAIL = 232;//后台回款详情列表
	private static final Integer ACTION_DELETE_CALENDAR = 233;//删除日程
	/**
	 * Read by qkyGetCalendarListByData on the oauth2 base.
	 */
	private static final Integer ACTION_GET_CALENDAR_LIST_BY_DATA = 234;//根据时间获取日程列表
	/**
	 * The highest code. API_URLS keys run from 0 to 235, with 152 never used as a key.
	 */
	private static final Integer ACTION_GET_BACK_DEPARTMENT_LIST_BY_ID = 235;//得到下属部门信息和人员信息
	/**
	 * Suppresses Android lint's advice to replace a HashMap with Integer keys by a SparseArray.
	 * The map keeps boxed Integer keys, and lookups compare by value through equals and hashCode.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, String> API_URLS = new HashMap<Integer, String>();

	/**
	 * Kept for the object's lifetime. Each request method reads it again to get the version name,
	 * and the constructor passes it to AbHttpUtil.getInstance.
	 */
	private Context mContext;
	/**
	 * Obtained once in the constructor and then used by every request method. None of them
	 * replaces it.
	 */
	private AbHttpUtil iAbHttpUtil;

	/**
	 * Construction performs all setup, so a request method can be called as soon as the
	 * constructor returns. There is no separate init call to remember.
	 */
	public QKYHttpConfig(Context context) {
		// Must be assigned before the next line, because getInstance receives mContext, and every
		// later request reads it for the appversion value.
		mContext = context;
		// The same object handles all requests from this instance, including the four GET calls
		// and the fixed-URL posts.
		iAbHttpUtil = AbHttpUtil.getInstance(mContext);
		
		// Filling the map here means all 235 codes have a path before any request method can run.
		// Each new instance repeats the fill into its own map.
		initRequestParams();
	}

	/**
	 * 初始化各接口地址（API_URLS）
	 */
	private void initRequestParams() {
		// Each put stores the camel-case form of the constant's name, for example
		// ACTION_GET_MEMBER_LIST to "getMemberList". The order is ascending by code, 0 to 151 and
		// then 153 to 235. Putting a code that already has an entry would silently replace its
		// path.
		API_URLS.put(ACTION_LOGIN, "login");
		API_URLS.put(ACTION_GET_MEMBER_LIST, "getMemberList");
		API_URLS.put(ACTION_REIGSTER_MOBILE, "reigsterMobile");
		API_URLS.put(ACTION_VERIFY_CODE, "verifyCode");
		API_URLS.put(ACTION_VERIFY_COMPANY_NAME, "verifyCompanyName");
		API_URLS.put(ACTION_CREATE_COMPANY, "createCompany");
		API_URLS.put(ACTION_GET_USER_BYIDS, "getUserByids");
		API_URLS.put(ACTION_UPDATE_USER, "updateUser");
		API_URLS.put(ACTION_UPDATE_USER_HEAD, "updateUserHead");
		API_URLS.put(ACTION_ADD_FEEDBACK, "addFeedback");
		API_URLS.put(ACTION_CREAT_TASK, "creatTask");
		API_URLS.put(ACTION_GET_TASK_INFO, "getTaskInfo");
		API_URLS.put(ACTION_GET_UNFINISH_TASK, "getUnfinishTask");
		API_URLS.put(ACTION_GET_FINISH_TASK, "getFinishTask");
		API_URLS.put(ACTION_GET_TASK_COUNT, "getTaskCount");
		API_URLS.put(ACTION_UPDATE_TASK, "updateTask");
		API_URLS.put(ACTION_GET_TASK_DETAIL, "getTaskDetail");
		API_URLS.put(ACTION_TASK_FEEDBACK, "taskFeedback");
		API_URLS.put(ACTION_GET_DYNAMIC, "getDynamic");
		API_URLS.put(ACTION_GET_DYNAMIC_COMMENT, "getDynamicComment");
		API_URLS.put(ACTION_COMMENT_DYNAMIC, "commentDynamic");
		API_URLS.put(ACTION_CREATE_DYNAMIC, "createDynamic");
		API_URLS.put(ACTION_FORWARD_DYNAMIC, "forwardDynamic");
		API_URLS.put(ACTION_COLLECT_DYNAMIC, "collectDynamic");
		API_URLS.put(ACTION_CREATE_APPLY, "createApply");
		API_URLS.put(ACTION_GET_APPLY_LIST, "getApplyList");
		API_URLS.put(ACTION_GET_APPROVAL_LIST, "getApprovalList");
		API_URLS.put(ACTION_CREATE_APPROVAL, "createApproval");
		API_URLS.put(ACTION_DELETE_APPLY, "deleteApply");
		API_URLS.put(ACTION_GET_BULLETIN_LIST, "getBulletinList");
		API_URLS.put(ACTION_CHANGE_PASSWORD, "changePassword");
		API_URLS.put(ACTION_GET_DICLIST, "getDiclist");
		API_URLS.put(ACTION_GET_CUSTOMER_LIST, "getCustomerList");
		API_URLS.put(ACTION_ADD_OR_EDIT_CUSTOMER, "addOrEditCustomer");
		API_URLS.put(ACTION_GET_RECORD, "getRecord");
		API_URLS.put(ACTION_GET_CUSTOM_DETAIL, "getCustomDetail");
		API_URLS.put(ACTION_CHANGE_CUSTOM_STATE, "changeCustomState");
		API_URLS.put(ACTION_DELETE_CUSTOM, "deleteCustom");
		API_URLS.put(ACTION_TRANSFER_CUSTOM, "transferCustom");
		API_URLS.put(ACTION_ADD_OR_EDIT_RECORD, "addOrEditRecord");
		API_URLS.put(ACTION_DELETE_RECORD, "deleteRecord");
		API_URLS.put(ACTION_GET_MYRECORD, "getMyrecord");
		API_URLS.put(ACTION_GET_COMMENTLIST, "getCommentlist");
		API_URLS.put(ACTION_CREATE_COMMENT, "createComment");
		API_URLS.put(ACTION_GET_CONTACTLIST, "getContactlist");
		API_URLS.put(ACTION_ADD_OR_EDIT_CONTACT, "addOrEditContact");
		API_URLS.put(ACTION_DELETE_CONTACT, "deleteContact");
		API_URLS.put(ACTION_GET_CONTACT_DETAIL, "getContactDetail");
		API_URLS.put(ACTION_GET_CHANCE_LIST, "getChanceList");
		API_URLS.put(ACTION_ADD_OR_EDIT_CHANCE, "addOrEditChance");
		API_URLS.put(ACTION_DELETE_CHANCE, "deleteChance");
		API_URLS.put(ACTION_GET_CHANCE_DETAIL, "getChanceDetail");
		API_URLS.put(ACTION_TRANSFER_CHANCE, "transferChance");
		API_URLS.put(ACTION_EDIT_CHANCE_STATE, "editChanceState");
		API_URLS.put(ACTION_GET_MARKET_LIST, "getMarketList");
		API_URLS.put(ACTION_ADD_OR_EDIT_MARKET, "addOrEditMarket");
		API_URLS.put(ACTION_DELET_MARKET, "deletMarket");
		API_URLS.put(ACTION_GET_MARKET_DETAIL, "getMarketDetail");
		API_URLS.put(ACTION_CHANGE_MARKET_STATE, "changeMarketState");
		API_URLS.put(ACTION_TRANSFER_MARKET, "transferMarket");
		API_URLS.put(ACTION_GET_AGREEMENT_LIST, "getAgreementList");
		API_URLS.put(ACTION_ADD_OR_EDIT_AGREEMENT, "addOrEditAgreement");
		API_URLS.put(ACTION_DELET_AGREEMENT, "deletAgreement");
		API_URLS.put(ACTION_GET_AGREEMENT_DETAIL, "getAgreementDetail");
		API_URLS.put(ACTION_CHANGE_AGREEMENT_STATE, "changeAgreementState");
		API_URLS.put(ACTION_TRANSFER_AGREEMENT, "transferAgreement");
		API_URLS.put(ACTION_GET_MONEY_PLAN_LIST, "getMoneyPlanList");
		API_URLS.put(ACTION_ADD_OR_EDIT_MONEYPLAN, "addOrEditMoneyplan");
		API_URLS.put(ACTION_DELETE_MONEYPLAN, "deleteMoneyplan");
		API_URLS.put(ACTION_GET_MONEYPLAN_DETAIL, "getMoneyplanDetail");
		API_URLS.put(ACTION_GET_MONEYRECORD_LIST, "getMoneyrecordList");
		API_URLS.put(ACTION_ADD_OR_EDIT_MONEYRECORD, "addOrEditMoneyrecord");
		API_URLS.put(ACTION_DELETE_MONEYRECORD, "deleteMoneyrecord");
		API_URLS.put(ACTION_GET_MONEYRECORD_DETAIL, "getMoneyrecordDetail");
		API_URLS.put(ACTION_CHANGE_MONEYRECORD_STATUS, "changeMoneyrecordStatus");
		API_URLS.put(ACTION_GET_INVOICERECORD_LIST, "getInvoicerecordList");
		API_URLS.put(ACTION_ADD_OR_EDIT_INVOICERECORD, "addOrEditInvoicerecord");
		API_URLS.put(ACTION_DELETE_INVOICERECORD, "deleteInvoicerecord");
		API_URLS.put(ACTION_GET_INVOICERECORD_DETAIL, "getInvoicerecordDetail");
		API_URLS.put(ACTION_CHANGE_INVOICERECORD_STATUS, "changeInvoicerecordStatus");
		API_URLS.put(ACTION_GET_ATTACHMENT_LIST, "getAttachmentList");
		API_URLS.put(ACTION_GET_CHANCE_AGREEMENT_LIST, "getChanceAgreementList");
		API_URLS.put(ACTION_CRM_RECORD_ZAN, "crmRecordZan");
		API_URLS.put(ACTION_CRM_RECORD_CANCEL_ZAN, "crmRecordCancelZan");
		API_URLS.put(ACTION_GET_EVENT_LIST, "getEventList");
		API_URLS.put(ACTION_DELETE_COLLECT_DYNAMIC, "deleteCollectDynamic");
		API_URLS.put(ACTION_ZAN_DYNAMIC, "zanDynamic");
		API_URLS.put(ACTION_DELETE_ZAN_DYNAMIC, "deleteZanDynamic");
		API_URLS.put(ACTION_FOGET_PASSWORD_GET_CODE, "fogetPasswordGetCode");
		API_URLS.put(ACTION_FOGET_PASSWORD_CHECK_CODE, "fogetPasswordCheckCode");
		API_URLS.put(ACTION_RESET_PASSWORD, "resetPassword");
		API_URLS.put(ACTION_GET_INFORMATION, "getInformation");
		API_URLS.put(ACTION_GET_MYEVENT_LIST, "getMyeventList");
		API_URLS.put(ACTION_BIND_USER, "bindUser");
		API_URLS.put(ACTION_NOTICE_UPDATE, "noticeUpdate");
		API_URLS.put(ACTION_GET_UNREADNUM, "getUnreadnum");
		API_URLS.put(ACTION_GET_LOG_INFO, "getLogInfo");
		API_URLS.put(ACTION_LOG_MARK_INFO, "logMarkInfo");
		API_URLS.put(ACTION_LOG_ADD, "logAdd");
		// Code 99 maps to "checkVersionUpdate", used under the oauth2 base by
		// qkyCheckVersionUpdate.
		API_URLS.put(ACTION_CHECK_VERSION_UPDATE, "checkVersionUpdate");
		API_URLS.put(ACTION_GET_RONGYUN_TOKEN, "getRongyunToken");
		API_URLS.put(ACTION_CREATE_CHAT_GROUP, "createChatGroup");
		API_URLS.put(ACTION_GET_SIGNIN, "getSignin");
		API_URLS.put(ACTION_GET_CHAT_GROUP_LIST, "getChatGroupList");
		API_URLS.put(ACTION_GET_CHAT_GROUP_DETAIL, "getChatGroupDetail");
		API_URLS.put(ACTION_JOIN_CHAT_GROUP, "joinChatGroup");
		API_URLS.put(ACTION_UPDATE_CHAT_GROUP_NAME, "updateChatGroupName");
		API_URLS.put(ACTION_UPDATE_CHAT_GROUP_ICON, "updateChatGroupIcon");
		API_URLS.put(ACTION_QUIT_CHAT_GROUP, "quitChatGroup");
		API_URLS.put(ACTION_DISMISS_CHAT_GROUP, "dismissChatGroup");
		API_URLS.put(ACTION_SIGN_ADD, "signAdd");
		API_URLS.put(ACTION_GET_CONTACT_LIST_BY_CHANCE, "getContactListByChance");
		API_URLS.put(ACTION_GET_CHANCELIST_BY_CONTACT, "getChancelistByContact");
		API_URLS.put(ACTION_RELETE_CONTACT_BY_CHANCE, "releteContactByChance");
		API_URLS.put(ACTION_RELETE_CHANCE_BY_CONTACT, "releteChanceByContact");
		API_URLS.put(ACTION_GET_APPLY_APPROVAL_DETAIL, "getApplyApprovalDetail");
		API_URLS.put(ACTION_GET_ALL_SIGNIN, "getAllSignin");
		API_URLS.put(ACTION_GET_SIGNIN_TIME, "getSigninTime");
		API_URLS.put(ACTION_GET_DEPARTMENTLIST, "getDepartmentlist");
		// This path and the next, codes 119 and 120, are resolved under API_LOG_EXPERIENCE rather
		// than the common oauth2/ base.
		API_URLS.put(ACTION_GET_EXPERIENCE_CODE, "getExperienceCode");
		API_URLS.put(ACTION_JYDGE_EXPERIENCE_CODE, "jydgeExperienceCode");
		API_URLS.put(ACTION_UNBIND_USER, "unbindUser");
		API_URLS.put(ACTION_INVITE_PARTENER, "invitePartener");
		API_URLS.put(ACTION_COMMANY_RECOMEND, "commanyRecomend");
		API_URLS.put(ACTION_GET_COMPANY_DETAIL, "getCompanyDetail");
		API_URLS.put(ACTION_SEARCH_COMPANY, "searchCompany");
		API_URLS.put(COMPANR_DETAIL_ADD_CRM, "companrDetailAddCrm");
		API_URLS.put(SIGNIN_OPER_TRACK, "signinOperTrack");
		API_URLS.put(SIGNIN_CLOSE_TRACK, "signinCloseTrack");
		API_URLS.put(SIGNIN_OBTAIN_TRACK, "signinObtainTrack");
		// Code 130 is the only entry appended straight to URI_HEADER, through
		// API_DATA_CUSTOMER_URL_NEW, giving URI_HEADER + "getCustomerInfo".
		API_URLS.put(ACTION_GET_CUSTOMER_INFO, "getCustomerInfo");
		API_URLS.put(ACTION_GET_GATHER_FOR_PERSON, "getGatherForPerson");
		API_URLS.put(ACTION_GET_TRAJECTORY_LIST, "getTrajectoryList");
		API_URLS.put(ACTION_GET_ALL_STATE_LIST, "getAllStateList");
		API_URLS.put(ACTION_GET_DEPARTMENT_MEMBER_LIST, "getDepartmentMemberList");
		API_URLS.put(ACTION_GET_DEPARTMENT_LIST, "getDepartmentList");
		API_URLS.put(ACTION_DELETE_EVENT, "deleteEvent");
		API_URLS.put(ACTION_GET_DEPARTMENT_MAN_LIST, "getDepartmentManList");
		API_URLS.put(ACTION_RECOMPOSE_TASKOVERTIME, "recomposeTaskovertime");
		API_URLS.put(ACTION_TASK_COMMENT, "taskComment");
		API_URLS.put(GET_MY_INFORMATION, "getMyInformation");
		API_URLS.put(ACTION_DELETE_COMMENT, "deleteComment");
		API_URLS.put(ACTION_GET_MYRECEIVE_COMMENT_LIST, "getMyreceiveCommentList");
		API_URLS.put(ACTION_GET_MYSEND_COMMENT_LIST, "getMysendCommentList");
		API_URLS.put(SIGNIN_LOOKUP_REPORT_LOCATION, "signinLookupReportLocation");
		API_URLS.put(ACTION_GET_PRODUCT_LIST, "getProductList");
		API_URLS.put(ACTION_GET_LOGDETAIL, "getLogdetail");
		API_URLS.put(ACTION_ADD_PRODUCT, "addProduct");
		API_URLS.put(ACTION_GET_TYPE_LIST, "getTypeList");
		API_URLS.put(ACTION_GET_LOG_COMMENT, "getLogComment");
		API_URLS.put(ACTION_LOG_ADD_DRAFT, "logAddDraft");
		API_URLS.put(ACTION_GET_BLANK_LOG_LIST, "getBlankLogList");
		API_URLS.put(ACTION_LOG_SHORT_CUT, "logShortCut");
		API_URLS.put(ACTION_GET_CUSOMER_BY_INDUSTRY_LIST, "getCusomerByIndustryList");
		API_URLS.put(ACTION_GET_MULTIPLE_STATISTICS, "getMultipleStatistics");
		API_URLS.put(ACTION_SELECT_LOG_ISOPEN, "selectLogIsopen");
		API_URLS.put(ACTION_LOG_REMIND, "logRemind");
		API_URLS.put(ACTION_GET_STATISTICS_CUSTOMER_LIST, "getStatisticsCustomerList");
		API_URLS.put(ACTION_GET_SEARCH_CUSTOMER_LIST, "getSearchCustomerList");
		API_URLS.put(ACTION_GET_MAIN_STATISTICS, "getMainStatistics");
		API_URLS.put(ACTION_GET_AGREEMENT_FORPIC_LIST, "getAgreementForpicList");
		API_URLS.put(ACTION_GET_ALL_AGREEMENT_LIST, "getAllAgreementList");
		API_URLS.put(ACTION_GET_SALE_USER_LIST, "getSaleUserList");
		API_URLS.put(ACTION_GET_CEO_SUPPLIER_LIST, "getCeoSupplierList");
		API_URLS.put(ACTION_GET_CEO_DEMAND_LIST, "getCeoDemandList");
		API_URLS.put(ACTION_GET_CEO_FRIEND_LIST, "getCeoFriendList");
		API_URLS.put(ACTION_GET_MINE_CEO_COMMUNITY, "getMineCeoCommunity");
		API_URLS.put(ACTION_EXCHANGE_CARD, "exchangeCard");
		API_URLS.put(ACTION_CEO_ALL_MEMBER, "ceoAllMember");
		API_URLS.put(ACTION_GET_CEO_MEMBER_DETAIL, "getCeoMemberDetail");
		API_URLS.put(ACTION_ADD_NEED, "addNeed");
		API_URLS.put(ACTION_CEO_SELECT_LABEL, "ceoSelectLabel");
		API_URLS.put(ACTION_ADD_TO_SUPPLIER, "addToSupplier");
		API_URLS.put(ACTION_GET_CEO_NOTICES_LIST, "getCeoNoticesList");
		API_URLS.put(ACTION_SELECT_AGREE_OR_NOT, "selectAgreeOrNot");
		API_URLS.put(ACTION_GET_CEO_SOMEONE_DEMAND, "getCeoSomeoneDemand");
		API_URLS.put(ACTION_GET_SUBORDINATE_CUSTOMER_LIST, "getSubordinateCustomerList");
		API_URLS.put(ACTION_GET_RECYCLE_CUSTOMER_LIST, "getRecycleCustomerList");
		API_URLS.put(ACTION_GET_FROM_PUBLIC_CUSTOMER_LIST, "getFromPublicCustomerList");
		API_URLS.put(ACTION_ADD_CRM_NOTICE_CUSTOMER, "addCrmNoticeCustomer");
		API_URLS.put(ACTION_GET_CONTACTLIST_BY_CUSTOMER, "getContactlistByCustomer");
		API_URLS.put(ACTION_GET_TODO_LIST, "getTodoList");
		API_URLS.put(ACTION_GET_AGREEMENT_LIST_BY_CUSTOMER, "getAgreementListByCustomer");
		API_URLS.put(ACTION_GET_RETURNMONEY_LIST_BY_AGREEMENT, "getReturnmoneyListByAgreement");
		API_URLS.put(ACTION_GET_MY_SUBORDINATE_LIST, "getMySubordinateList");
		API_URLS.put(ACTION_RESTORE_CUSTOMER, "restoreCustomer");
		API_URLS.put(ACTION_GET_MY_CONTACTLIST, "getMyContactlist");
		API_URLS.put(ACTION_CHANGE_REQUIREMENT, "changeRequirement");
		API_URLS.put(ACTION_ADD_RETURN_MONEY, "addReturnMoney");
		API_URLS.put(ACTION_JUDGE_SUCCESS, "judgeSuccess");
		API_URLS.put(ACTION_IMPORT_CONTACT, "importContact");
		API_URLS.put(ACTION_GET_MY_CONTACT_DETAIL, "getMyContactDetail");
		API_URLS.put(ACTION_GET_XIASHU_WHIT_COSTOMER, "getXiashuWhitCostomer");
		API_URLS.put(ACTION_GET_AGREEMENTDETAIL_BY_CHANCEID, "getAgreementdetailByChanceid");
		API_URLS.put(ACTION_GET_HELP_LIST, "getHelpList");
		// Code 196 is the only mapped path fetched with get instead of post, in
		// qkyGetPersonalStastics.
		API_URLS.put(ACTION_GET_PERSONAL_STASTICS, "getPersonalStastics");
		API_URLS.put(ACTION_IS_FOLLOW, "isFollow");
		API_URLS.put(ACTION_ADD_FOLLOW, "addFollow");
		API_URLS.put(ACTION_DEL_FOLLOW, "delFollow");
		API_URLS.put(ACTION_ADD_YEAR_MARKET_GOAL, "addYearMarketGoal");
		API_URLS.put(ACTION_GET_SALEGOAL_STATISTICS, "getSalegoalStatistics");
		API_URLS.put(ACTION_GET_MARKET_GOAL, "getMarketGoal");
		API_URLS.put(ACTION_GET_MY_SUBORDINATES_FORECAST, "getMySubordinatesForecast");
		API_URLS.put(ACTION_SHORTCUT_DISTRIBUTE, "shortcutDistribute");
		API_URLS.put(ACTION_ADD_PERSONAL_MARKET_GOAL, "addPersonalMarketGoal");
		API_URLS.put(ACTION_ADD_MINE_MARKET_GOAL, "addMineMarketGoal");
		API_URLS.put(ACTION_GET_SALESTAGE_LIST, "getSalestageList");
		API_URLS.put(ACTION_ADD_OR_UPDATE_SALECHANCE, "addOrUpdateSalechance");
		API_URLS.put(ACTION_MODIFY_CHANCE_STATE, "modifyChanceState");
		API_URLS.put(ACTION_TEAM_STAGE, "teamStage");
		API_URLS.put(ACTION_GET_CUSTOMER_CHANCE_RECORD_LIST, "getCustomerChanceRecordList");
		API_URLS.put(ACTION_GET_STATE_RECORD_NUM_LIST, "getStateRecordNumList");
		API_URLS.put(ACTION_ADD_OR_EDIT_STAGE, "addOrEditStage");
		API_URLS.put(ACTION_DELETE_SALE_STAGE, "deleteSaleStage");
		API_URLS.put(ACTION_MINE_AND_SUB_STAGE, "mineAndSubStage");
		API_URLS.put(ACTION_PREVENT_THE_SAME_LIST, "preventTheSameList");
		API_URLS.put(ACTION_TRANS_TO_FROM_PUBLIC, "transToFromPublic");
		API_URLS.put(ACTION_GET_BACK_DEPARTMENT_LIST, "getBackDepartmentList");
		// qkySaveUserByBack posts to a fixed URL, so this entry does not decide its target.
		API_URLS.put(ACTION_SAVE_USER_BY_BACK, "saveUserByBack");
		API_URLS.put(ACTION_GET_BACK_COMMUNITY_MESSAGE, "getBackCommunityMessage");
		API_URLS.put(ACTION_EDIT_COMPANY_MESSAGE, "editCompanyMessage");
		API_URLS.put(ACTION_SAVE_DEPARTMENT_BY_BACK, "saveDepartmentByBack");
		API_URLS.put(ACTION_GET_DISABLE_USER_LIST, "getDisableUserList");
		API_URLS.put(ACTION_GET_RENEW_USER, "getRenewUser");
		API_URLS.put(ACTION_GET_PERMISSION_USER_LIST, "getPermissionUserList");
		API_URLS.put(ACTION_ADD_PERMISSION_USER_LIST, "addPermissionUserList");
		API_URLS.put(ACTION_DELETE_PERMISSION_USER_LIST, "deletePermissionUserList");
		API_URLS.put(ACTION_BACK_DELETE_DEPARTMENT, "backDeleteDepartment");
		API_URLS.put(ACTION_BACK_RESTORE_THE_PASSWORD, "backRestoreThePassword");
		API_URLS.put(ACTION_ADD_UPDATE_CALENDAR, "addUpdateCalendar");
		API_URLS.put(ACTION_GET_BACK_MONEY_PLAN_LIST, "getBackMoneyPlanList");
		API_URLS.put(ACTION_BACK_MONEY_DETAIL, "backMoneyDetail");
		API_URLS.put(ACTION_DELETE_CALENDAR, "deleteCalendar");
		API_URLS.put(ACTION_GET_CALENDAR_LIST_BY_DATA, "getCalendarListByData");
		API_URLS.put(ACTION_GET_BACK_DEPARTMENT_LIST_BY_ID, "getBackDepartmentListById");
	}



	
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
		// Code 180 resolves to "addCrmNoticeCustomer", so the request goes to
		// API_DATA_HOST_URL_CRM + "addCrmNoticeCustomer".
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_CRM_NOTICE_CUSTOMER), params, responseListener);
		
	}

	
	/**
	 * Uses the oauth2 base (API_DATA_HOST_URL_NEW) with the public feedback action 9.
	 */
	public void qkyAddFeedback(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		// responseListener is passed through untouched. Whatever the server answers, or any
		// failure, reaches the caller only through it, as in every method here.
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_ADD_FEEDBACK), params, responseListener);
		
	}

	
	/**
	 * Adds a follow through code 198 on the oauth2 base. qkyIsFollow (197) and qkyDelFollow (199)
	 * use the same base, so a change to that base moves all three together.
	 */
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
		// Code 171 resolves to "addNeed". While URI_HEADER_CEO still holds its initial value, the
		// URL is URI_HEADER + "mobile/addNeed", the same path the CRM base would give.
		iAbHttpUtil.post(URI_HEADER_CEO+API_URLS.get(ACTION_ADD_NEED), params, responseListener);
		
	}

	
	/**
	 * Code 33 gives API_DATA_HOST_URL_CRM + "addOrEditCustomer". One path serves both adding and
	 * editing, and only the caller's params differ between the two.
	 */
	public void qkyAddOrEditCustomer(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_CUSTOMER), params, responseListener);
		
	}

	
	/**
	 * Code 39, "addOrEditRecord", on the CRM base. The matching record codes are 34 (list), 40
	 * (delete) and 41 (my records), all on the same base.
	 */
	public void qkyAddOrEditRecord(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_RECORD), params, responseListener);
		
	}

	
	/**
	 * Code 208, "addOrUpdateSalechance", on the CRM base. qkyAddorEidtChance uses code 49 with a
	 * different path, so the two methods are not interchangeable.
	 */
	public void qkyAddOrUpdateSaleChance(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_UPDATE_SALECHANCE), params, responseListener);
		
	}

	
	/**
	 * Code 226, "addPermissionUserList", on the oauth2 base. The matching list and delete codes
	 * are 225 and 227 on the same base.
	 */
	public void qkyAddPermissionsUserlist(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_ADD_PERMISSION_USER_LIST), params, responseListener);
		
	}

	
	/**
	 * Code 147, "addProduct", on the CRM base. The product list (145) and type list (148) share
	 * this base.
	 */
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
		// Code 173 gives URI_HEADER_CEO + "addToSupplier". The supplier list it adds to is read
		// with code 164 by qkyGetCeoSupplierList.
		iAbHttpUtil.post(URI_HEADER_CEO+API_URLS.get(ACTION_ADD_TO_SUPPLIER), params, responseListener);
		
	}

	
	/**
	 * Code 61, "addOrEditAgreement". Agreement delete (62), detail (63), state (64) and transfer
	 * (65) all use the same CRM base.
	 */
	public void qkyAddorEditAgreement(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_AGREEMENT), params, responseListener);
		
	}

	
	/**
	 * Code 45, "addOrEditContact", on the CRM base. Delete is 46 and detail is 47.
	 */
	public void qkyAddorEditContact(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_CONTACT), params, responseListener);
		
	}

	
	/**
	 * Code 76, "addOrEditInvoicerecord". The invoice list (75), delete (77), detail (78) and
	 * status (79) use the same CRM base.
	 */
	public void qkyAddorEditInvoicerecord(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_INVOICERECORD), params, responseListener);
		
	}

	
	/**
	 * Code 55, "addOrEditMarket". Market list (54), delete (56), detail (57), state (58) and
	 * transfer (59) share the CRM base.
	 */
	public void qkyAddorEditMarket(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_MARKET), params, responseListener);
		
	}

	
	/**
	 * Code 67, "addOrEditMoneyplan", on the CRM base. List is 66, delete 68 and detail 69.
	 */
	public void qkyAddorEditMoneyplan(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_MONEYPLAN), params, responseListener);
		
	}

	
	/**
	 * Code 71, "addOrEditMoneyrecord". List (70), delete (72), detail (73) and status (74) share
	 * the CRM base.
	 */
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
		// The URL is API_DATA_HOST_URL_CRM + "addOrEditStage". qkyDeleteSaleState (214) and
		// qkyGetSaleStateList (207) use the same base.
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_STAGE), params, responseListener);
		
	}

	
	/**
	 * Code 49, "addOrEditChance", on the CRM base. Chance delete (50), detail (51), transfer (52)
	 * and state (53) follow in sequence.
	 */
	public void qkyAddorEidtChance(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_ADD_OR_EDIT_CHANCE), params, responseListener);
		
	}

	
	/**
	 * Code 230, "addUpdateCalendar", on the oauth2 base. One path serves both create and edit.
	 */
	public void qkyAddorUpdateCalendar(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_ADD_UPDATE_CALENDAR), params, responseListener);
		
	}

	
	/**
	 * Code 189 maps to "addReturnMoney", so the URL is API_DATA_HOST_URL_CRM + "addReturnMoney".
	 */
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
		// Code 133 gives API_DATA_HOST_URL_BOSS + "getAllStateList". The gather method and the
		// three department methods, codes 131, 134, 135 and 137, also post under this base.
		iAbHttpUtil.post(API_DATA_HOST_URL_BOSS+API_URLS.get(ACTION_GET_ALL_STATE_LIST), params, responseListener);
		
	}

	
	/**
	 * Uses the oauth2/boss/ base with ACTION_GET_TRAJECTORY_LIST, id 132.
	 */
	public void qkyAllTrajectoryList(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		// Code 132 gives API_DATA_HOST_URL_BOSS + "getTrajectoryList". The sign-in track codes 127
		// to 129 go to the oauth2 base instead.
		iAbHttpUtil.post(API_DATA_HOST_URL_BOSS+API_URLS.get(ACTION_GET_TRAJECTORY_LIST), params, responseListener);
		
	}

	
	/**
	 * Code 228, "backDeleteDepartment", on the oauth2 base.
	 */
	public void qkyBackDeleteDepart(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_BACK_DELETE_DEPARTMENT), params, responseListener);
		
	}

	
	/**
	 * Code 229, "backRestoreThePassword", on the oauth2 base. It is distinct from the user's own
	 * password change, code 30.
	 */
	public void qkyBackRestoreThePassword(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_BACK_RESTORE_THE_PASSWORD), params, responseListener);
		
	}

	
	/**
	 * Code 93, "bindUser", on the oauth2 base. The reverse is code 121 in qkyUnbindUser.
	 */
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
		// The like that this removes is sent by qkyZanDynamic with code 86 on the same base.
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_DELETE_ZAN_DYNAMIC), params, responseListener);
		
	}

	
	/**
	 * Code 64, "changeAgreementState", on the CRM base.
	 */
	public void qkyChangeAgreementState(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_CHANGE_AGREEMENT_STATE), params, responseListener);
		
	}

	
	/**
	 * Code 36, "changeCustomState", on the CRM base.
	 */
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
		// The URL is API_DATA_HOST_URL_CRM + "changeRequirement".
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_CHANGE_REQUIREMENT), params, responseListener);
		
	}

	
	/**
	 * Code 79, "changeInvoicerecordStatus", on the CRM base.
	 */
	public void qkyChangeInvoicerecordStatus(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_CHANGE_INVOICERECORD_STATUS), params, responseListener);
		
	}

	
	/**
	 * Code 58, "changeMarketState", on the CRM base.
	 */
	public void qkyChangeMarketState(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_CHANGE_MARKET_STATE), params, responseListener);
		
	}

	
	/**
	 * Code 74, "changeMoneyrecordStatus", on the CRM base.
	 */
	public void qkyChangeMoneyrecordStatus(AbRequestParams params, AbStringHttpResponseListener responseListener) {
		params.put("client_key","key");
		params.put("client_secret","secret");
		params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_CHANGE_MONEYRECORD_STATUS), params, responseListener);
		
	}

	
	/**
	 * Code 30 gives API_DATA_HOST_URL_NEW + "changePassword".
	 */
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
		// The URL is API_DATA_HOST_URL_NEW + "fogetPasswordCheckCode". The code-request step
		// before it is code 88 in qkyGetForgetPassCode.
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_FOGET_PASSWORD_CHECK_CODE), params, responseListener);
		
	}
	

	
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
	
	/**
	 * Code 128, "signinCloseTrack", on the oauth2 base. Open (127) and obtain (129) use the same
	 * base.
	 */
	public void qkyCloseTrack(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(SIGNIN_CLOSE_TRACK), params, responseListener);
	}
	
	/**
	 * Code 23, "collectDynamic", on the oauth2 base. Removing a collection is code 85 in
	 * qkyDeleteCollectDynamic.
	 */
	public void qkyCollectDynamic(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_COLLECT_DYNAMIC), params, responseListener);
	}
	/**
	 * Code 20, "commentDynamic", on the oauth2 base. Reading those comments back is code 19 in
	 * qkyGetDynamicComment.
	 */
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
	
    /**
     * Code 123, "commanyRecomend", on the oauth2 base.
     */
    public void qkyCompanyRecommend(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_COMMANY_RECOMEND), params, responseListener);
	}

	/**
	 * Code 24, "createApply". Apply list (25), delete (28) and detail (115) share the oauth2 base.
	 */
	public void qkyCreateApply(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_CREATE_APPLY), params, responseListener);
	}
	
	/**
	 * Code 27, "createApproval", on the oauth2 base. The approval list is code 26.
	 */
	public void qkyCreateApproval(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_CREATE_APPROVAL), params, responseListener);
	}
	
	/**
	 * Code 43, "createComment", on the CRM base. The list, code 42, is there too, while delete
	 * (141) goes to the oauth2 base.
	 */
	public void qkyCreateComment(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_CREATE_COMMENT), params, responseListener);
	}
	
	/**
	 * Code 5, "createCompany", on the oauth2 base. The name check before it is code 4 in
	 * qkyVerifyCompanyName.
	 */
	public void qkyCreateCompany(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_CREATE_COMPANY), params, responseListener);
	}
	
	/**
	 * Code 21, "createDynamic", on the oauth2 base. The dynamic list is code 18.
	 */
	public void qkyCreateDynamic(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_CREATE_DYNAMIC), params, responseListener);
	}
	
	/**
	 * The other group operations, join, quit, rename, icon change and dismiss, post under the same
	 * conversation base as this create call.
	 */
	public void qkyCreateRongyunGroup(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 // Goes to the conversation base, not a data base; the path is whatever API_URLS maps 101
		 // to.
		 iAbHttpUtil.post(API_CONVERSITION_HOST_URL +API_URLS.get(ACTION_CREATE_CHAT_GROUP), params, responseListener);
	}
	
	/**
	 * Code 10 maps to "creatTask", giving API_DATA_HOST_URL_NEW + "creatTask".
	 */
	public void qkyCreateTask(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_CREAT_TASK), params, responseListener);
	}
	
	/**
	 * Code 83, "crmRecordCancelZan", on the CRM base. It undoes code 82 from qkyCrmRecordZan.
	 */
	public void qkyCrmRecordCancelZan(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_CRM_RECORD_CANCEL_ZAN), params, responseListener);
	}
	
	/**
	 * Code 82, "crmRecordZan", on the CRM base. These CRM likes are distinct from the dynamic
	 * likes, codes 86 and 87, on the oauth2 base.
	 */
	public void qkyCrmRecordZan(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_CRM_RECORD_ZAN), params, responseListener);
	}
	
	/**
	 * Code 199, "delFollow", on the oauth2 base.
	 */
	public void qkyDelFollow(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_DEL_FOLLOW), params, responseListener);
	}
	
	/**
	 * Code 62 maps to "deletAgreement" on the CRM base.
	 */
	public void qkyDeleteAgreement(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELET_AGREEMENT), params, responseListener);
	}

	/**
	 * Code 28, "deleteApply", on the oauth2 base.
	 */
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
	
	/**
	 * Code 50, "deleteChance", on the CRM base.
	 */
	public void qkyDeleteChance(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_CHANCE), params, responseListener);
	}
	
	
	/**
	 * Code 85, "deleteCollectDynamic", on the oauth2 base.
	 */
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
	/**
	 * Code 46, "deleteContact", on the CRM base.
	 */
	public void qkyDeleteContact(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_CONTACT), params, responseListener);
	}
	
	/**
	 * Code 37 maps to "deleteCustom", so the URL is API_DATA_HOST_URL_CRM + "deleteCustom".
	 */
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
		
		 // Code 136, "deleteEvent", on the oauth2 base.
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_DELETE_EVENT), params, responseListener);
	}
	
	/**
	 * 删除开票记录
	 */
	public void qkyDeleteInvoicerecord(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 // Code 77, "deleteInvoicerecord", on the CRM base.
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_INVOICERECORD), params, responseListener);
	}
	
	
	/**
	 * Code 56 maps to "deletMarket" on the CRM base.
	 */
	public void qkyDeleteMarket(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELET_MARKET), params, responseListener);
	}
	
	/**
	 * Code 68, "deleteMoneyplan", on the CRM base.
	 */
	public void qkyDeleteMoneyplan(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_MONEYPLAN), params, responseListener);
	}
	
	/**
	 * Code 72, "deleteMoneyrecord", on the CRM base.
	 */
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
		
		 // Code 227, "deletePermissionUserList", on the oauth2 base.
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_DELETE_PERMISSION_USER_LIST),params,responseListener);
	}
	
	/**
	 * Code 40, "deleteRecord", on the CRM base.
	 */
	public void qkyDeleteRecord(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_RECORD), params, responseListener);
	}
	
	/**
	 * Code 214, "deleteSaleStage", on the CRM base.
	 */
	public void qkyDeleteSaleState(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_DELETE_SALE_STAGE), params, responseListener);
	}
	
	/**
	 * Code 109, "dismissChatGroup", under API_CONVERSITION_HOST_URL.
	 */
	public void qkyDismissRongyunGroup(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_CONVERSITION_HOST_URL +API_URLS.get(ACTION_DISMISS_CHAT_GROUP), params, responseListener);
	}
	
	/**
	 * Code 53, "editChanceState", on the CRM base. It is separate from code 209,
	 * "modifyChanceState", in qkyModifySaleState.
	 */
	public void qkyEditChanceState(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_CRM +API_URLS.get(ACTION_EDIT_CHANCE_STATE), params, responseListener);
	}
	
	
	/**
	 * Code 221, "editCompanyMessage", on the oauth2 base.
	 */
	public void qkyEditCompanyMessage(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 iAbHttpUtil.post(API_DATA_HOST_URL_NEW +API_URLS.get(ACTION_EDIT_COMPANY_MESSAGE), params, responseListener);
	}
	
	
	/**
	 * Code 168 gives URI_HEADER_CEO + "exchangeCard". It is one of the thirteen CEO-group methods
	 * that read that field on each call.
	 */
	public void qkyExchangeCard(AbRequestParams params,AbStringHttpResponseListener responseListener){
		
		 params.put("client_key", "key");
	     params.put("client_secret", "secret");
		 params.put("appversion",QkyCommonUtils.getApplicationVersionName(mContext));
		 // The only method whose target follows a reassignment of URI_HEADER_CEO, since that base
		 // is read here on each call.
		 iAbHttpUtil.post(URI_HEADER_CEO +API_URLS.get(ACTION_EXCHANGE_CARD), params, responseListener);
	}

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
		// Code 131 gives API_DATA_HOST_URL_BOSS + "getGatherForPerson".
		iAbHttpUtil.post(API_DATA_HOST_URL_BOSS
				+ API_URLS.get(ACTION_GET_GATHER_FOR_PERSON), params,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 151 gives API_DATA_HOST_URL_NEW + "getBlankLogList".
	 */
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

	/**
	 * Code 26, "getApprovalList", on the oauth2 base.
	 */
	public void qkyGetApprovalList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_APPROVAL_LIST), params,
				iAbStringHttpResponseListener);

	}
	

	/**
	 * Code 25, "getApplyList", on the oauth2 base.
	 */
	public void qkyGetApplyList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_APPLY_LIST), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 29, "getBulletinList", on the oauth2 base.
	 */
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

	/**
	 * Code 22, "forwardDynamic", on the oauth2 base.
	 */
	public void qkyForwardDynamic(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_FORWARD_DYNAMIC), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 44, "getContactlist", on the CRM base.
	 */
	public void qkyGetContactList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_CONTACTLIST), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 48, "getChanceList", on the CRM base.
	 */
	public void qkyGetChanceList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_CHANCE_LIST), params,
				iAbStringHttpResponseListener);

	}
	
	/**
	 * Code 161 gives API_CRM_STATISTICS + "getAgreementForpicList".
	 */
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
	/**
	 * Code 60 gives API_DATA_HOST_URL_CRM + "getAgreementList".
	 */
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
	/**
	 * Code 183, "getAgreementListByCustomer", on the CRM base.
	 */
	public void qkyGetAgreementListByCustomer(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_AGREEMENT_LIST_BY_CUSTOMER), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 81, "getChanceAgreementList", on the CRM base.
	 */
	public void qkyGetChanceAgreementist(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_CHANCE_AGREEMENT_LIST), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 80, "getAttachmentList", on the CRM base.
	 */
	public void qkyGetAttachmentList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_ATTACHMENT_LIST), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 112, "getChancelistByContact", on the CRM base. The reverse lookup is code 111, and the
	 * unlink codes are 113 and 114.
	 */
	public void qkyGetChanceListByContact(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_CHANCELIST_BY_CONTACT), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 115, "getApplyApprovalDetail", on the oauth2 base.
	 */
	public void qkyGetApplyApprovalDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_APPLY_APPROVAL_DETAIL), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 124, "getCompanyDetail", posted to the oauth2 base. qkyQueryCompanyDetail is a separate
	 * GET to a fixed URL with no common fields.
	 */
	public void qkyGetCompanyDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_COMPANY_DETAIL), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 47, "getContactDetail", on the CRM base.
	 */
	public void qkyGetContactDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_CONTACT_DETAIL), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 51, "getChanceDetail", on the CRM base.
	 */
	public void qkyGetChanceDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_CHANCE_DETAIL), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 63, "getAgreementDetail", on the CRM base.
	 */
	public void qkyGetAgreementDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_AGREEMENT_DETAIL), params,
				iAbStringHttpResponseListener);

	}
	/**
	 * Code 194, "getAgreementdetailByChanceid", on the CRM base.
	 */
	public void qkyGetAgreementDetailByChanceId(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_GET_AGREEMENTDETAIL_BY_CHANCEID), params,
				iAbStringHttpResponseListener);

	}
	/**
	 * Code 164 gives URI_HEADER_CEO + "getCeoSupplierList".
	 */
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

	/**
	 * Code 165, "getCeoDemandList", under URI_HEADER_CEO.
	 */
	public void qkyGetCeoDemandList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_GET_CEO_DEMAND_LIST), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 166, "getCeoFriendList", under URI_HEADER_CEO.
	 */
	public void qkyGetCEOFriendlist(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_GET_CEO_FRIEND_LIST), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 169 maps to "ceoAllMember", posted under URI_HEADER_CEO.
	 */
	public void qkyGetAllMemberList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_CEO_ALL_MEMBER), params,
				iAbStringHttpResponseListener);

	}

	/**
	 * Code 170, "getCeoMemberDetail", under URI_HEADER_CEO.
	 */
	public void qkyGetCEOMemberDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_GET_CEO_MEMBER_DETAIL), params,
				iAbStringHttpResponseListener);

	}
	
	/**
	 * Code 174, "getCeoNoticesList", under URI_HEADER_CEO.
	 */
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
		// Code 218 gives API_DATA_HOST_URL_NEW + "getBackDepartmentList".
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_BACK_DEPARTMENT_LIST), params,
				iAbStringHttpResponseListener);

	}
	/**
	 * Code 220, "getBackCommunityMessage", on the oauth2 base.
	 */
	public void qkyGetBackCommunityMessage(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_BACK_COMMUNITY_MESSAGE), params,
				iAbStringHttpResponseListener);

	}
	
	/**
	 * Code 231, "getBackMoneyPlanList", on the oauth2 base.
	 */
	public void qkyGetBackMoneyPlanList(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_BACK_MONEY_PLAN_LIST), params,
				iAbStringHttpResponseListener);

	}
	
	/**
	 * Code 232, "backMoneyDetail", on the oauth2 base.
	 */
	public void qkyGetBackMoneyDetail(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_BACK_MONEY_DETAIL), params,
				iAbStringHttpResponseListener);

	}
	/**
	 * Code 234, "getCalendarListByData", on the oauth2 base.
	 */
	public void qkyGetCalendarListByData(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_CALENDAR_LIST_BY_DATA), params,
				iAbStringHttpResponseListener);

	}
	
	/**
	 * Code 235, "getBackDepartmentListById", on the oauth2 base. It is the highest code in the
	 * map.
	 */
	public void qkyGetBackDepartmentlistById(AbRequestParams params,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {

		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_GET_BACK_DEPARTMENT_LIST_BY_ID), params,
				iAbStringHttpResponseListener);

	}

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
				// The URL is API_DATA_HOST_URL_CRM + "getContactlistByCustomer".
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_CONTACTLIST_BY_CUSTOMER), params, responseListener);
			}
			/**
			 * Code 35, "getCustomDetail", on the CRM base.
			 */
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
			
			/**
			 * Code 211, "getCustomerChanceRecordList", on the CRM base.
			 */
			public void qkyGetCustomerOrChanceRecordList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_CUSTOMER_CHANCE_RECORD_LIST), params, responseListener);
			}
			/**
			 * Code 154 gives API_CRM_STATISTICS + "getCusomerByIndustryList".
			 */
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
				// Code 32 gives API_DATA_HOST_URL_CRM + "getCustomerList".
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
			
			/**
			 * Code 135 gives API_DATA_HOST_URL_BOSS + "getDepartmentList".
			 */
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
			
			/**
			 * Code 137, "getDepartmentManList", on the oauth2/boss/ base.
			 */
			public void qkyGetDepartmentManList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_BOSS
						+ this.API_URLS.get(ACTION_GET_DEPARTMENT_MAN_LIST), params,
						responseListener);
			}
			/**
			 * Code 134, "getDepartmentMemberList", on the oauth2/boss/ base.
			 */
			public void qkyGetDepartmentMemberList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_BOSS
						+ this.API_URLS.get(ACTION_GET_DEPARTMENT_MEMBER_LIST), params,
						responseListener);
			}
			/**
			 * Code 31 gives API_DATA_HOST_URL_CRM + "getDiclist".
			 */
			public void qkyGetDiclist(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_DICLIST), params,
						responseListener);
			}
			
			/**
			 * Code 223, "getDisableUserList", on the oauth2 base.
			 */
			public void qkyGetDisableUserlist(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW + this.API_URLS.get(ACTION_GET_DISABLE_USER_LIST), params,
						responseListener);
			}
			/**
			 * Code 18, "getDynamic", on the oauth2 base.
			 */
			public void qkyGetDynamic(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW + this.API_URLS.get(ACTION_GET_DYNAMIC), params,
					responseListener);
			}
			/**
			 * Code 19, "getDynamicComment", on the oauth2 base.
			 */
			public void qkyGetDynamicComment(AbRequestParams params, 
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW + this.API_URLS.get(ACTION_GET_DYNAMIC_COMMENT), params,
						responseListener);	
			}

			/**
			 * Code 84, "getEventList", on the oauth2 base.
			 */
			public void qkyGetEventList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW + this.API_URLS.get(ACTION_GET_EVENT_LIST), params,
						responseListener);	
			}

			/**
			 * Code 119 is public and gives API_LOG_EXPERIENCE + "getExperienceCode".
			 */
			public void qkyGetExperience(AbRequestParams params, final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				// Posts under "oauth2/try/" rather than the common "oauth2/" base.
				this.iAbHttpUtil.post(API_LOG_EXPERIENCE+ this.API_URLS.get(ACTION_GET_EXPERIENCE_CODE), params,
						responseListener);
			}

			/**
			 * Code 13, "getFinishTask", on the oauth2 base. The unfinished list is code 12 in
			 * qkyGetUnfinishTaskInfo.
			 */
			public void qkyGetFinishTaskInfo(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW
						+ this.API_URLS.get(ACTION_GET_FINISH_TASK), params,
						responseListener);
			}

			
			/**
			 * Code 88, "fogetPasswordGetCode", on the oauth2 base.
			 */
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
				// Code 179, "getFromPublicCustomerList", on the CRM base.
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM
						+ this.API_URLS.get(ACTION_GET_FROM_PUBLIC_CUSTOMER_LIST), params,
						responseListener);
			}
			// 获得帮助信息
			public void qkyGetHelpList(AbRequestParams params, final AbStringHttpResponseListener responseListener) {
				// Code 195, "getHelpList", on the oauth2 base.
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW + this.API_URLS.get(ACTION_GET_HELP_LIST), params,
						responseListener);
			}
			// 获取问候信息
			public void qkyGetInformation(AbRequestParams params, final AbStringHttpResponseListener responseListener) {
				// Code 91, "getInformation", on the oauth2 base.
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW	+ this.API_URLS.get(ACTION_GET_INFORMATION), params,
						responseListener);
			}
			
			// 企客云开票记录列表
			public void qkyGetInvoiceRecordList(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				// Code 75, "getInvoicerecordList", on the CRM base.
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
				// Code 78, "getInvoicerecordDetail", on the CRM base.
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
				// Code 149, "getLogComment", on the oauth2 base.
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW	+ this.API_URLS.get(ACTION_GET_LOG_COMMENT), params,
						responseListener);
			}
			
			// 企客云日志详情
			public void qkyGetLogDetail(AbRequestParams params,
					final AbStringHttpResponseListener responseListener) {
				// Code 146, "getLogdetail", on the oauth2 base.
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW	+ this.API_URLS.get(ACTION_GET_LOGDETAIL), params,
						responseListener);
			}
			
			/**
			 * Reads code 96, "getLogInfo", not a separate list code, so the URL is
			 * API_DATA_HOST_URL_NEW + "getLogInfo".
			 */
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
				// Code 144, "signinLookupReportLocation", on the oauth2 base.
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_NEW	+ this.API_URLS.get(SIGNIN_LOOKUP_REPORT_LOCATION), params,
						responseListener);
			}
			/**
			 * Code 57, "getMarketDetail", on the CRM base.
			 */
			public void qkyGetMarketDetail(AbRequestParams params, final AbStringHttpResponseListener responseListener) {
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM	+ this.API_URLS.get(ACTION_GET_MARKET_DETAIL), params,
						responseListener);	
			}
			
			/**
			 * Code 202, "getMarketGoal", on the CRM base.
			 */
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
				// Code 54, "getMarketList", on the CRM base.
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM	+ this.API_URLS.get(ACTION_GET_MARKET_LIST), params,
						responseListener);
			}
			
			/**
			 * Code 167 gives URI_HEADER_CEO + "getMineCeoCommunity". Twelve other CEO-group
			 * methods read the same field.
			 */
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


			
			/**
			 * Code 66, "getMoneyPlanList", on the CRM base.
			 */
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
				// Code 70, "getMoneyrecordList", on the CRM base.
				params.put("client_key", "key");
				params.put("client_secret", "secret");
				params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
				this.iAbHttpUtil.post(API_DATA_HOST_URL_CRM	+ this.API_URLS.get(ACTION_GET_MONEYRECORD_LIST), params,
						responseListener);
			}

    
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
    	// Code 73 resolves to "getMoneyrecordDetail" under the CRM base.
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
    	// Code 192, "getMyContactDetail", on the CRM base.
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
    	// Code 187, "getMyContactlist", on the CRM base.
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
        // Code 140, "getMyInformation", on the oauth2 base.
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
        // Code 142, "getMyreceiveCommentList", on the oauth2 base. The sent-comment list is code
        // 143.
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
        // Code 143, "getMysendCommentList", on the oauth2 base.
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
    	// Code 185, "getMySubordinateList", on the oauth2 base.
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
    	// Code 203, "getMySubordinatesForecast", on the CRM base.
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
    	// Code 225, "getPermissionUserList", on the oauth2 base.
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
    	// This is one of four get calls in the class and the only one that also adds the three
    	// common fields. qkyMapList, qkyQueryCompany and qkyQueryCompanyDetail send only the
    	// caller's params to fixed URLs.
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
    	// Code 145, "getProductList", on the CRM base.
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
    	// Code 148 maps to "getTypeList", giving API_DATA_HOST_URL_CRM + "getTypeList".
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
    	// Code 34, "getRecord", on the CRM base.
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
    	// Code 178, "getRecycleCustomerList", on the CRM base. Restoring from it is code 186.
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
    	// Code 184, "getReturnmoneyListByAgreement", on the CRM base.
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
        // Code 103, "getChatGroupList", under API_CONVERSITION_HOST_URL.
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
    	// Code 201, "getSalegoalStatistics", on the CRM base, not the statistics base.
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
    	// Code 207, "getSalestageList", on the CRM base.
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
        // Code 117, "getSigninTime", on the oauth2 base.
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
        // Code 116, "getAllSignin", on the oauth2 base.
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
        // Code 102, "getSignin", on the oauth2 base.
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
        // Code 129, "signinObtainTrack", on the oauth2 base.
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
    	// Code 212, "getStateRecordNumList", on the CRM base.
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
		// Code 177 gives API_DATA_HOST_URL_CRM + "getSubordinateCustomerList".
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_GET_SUBORDINATE_CUSTOMER_LIST), params, responseListener);
	}
	
	//获取任务数量
	public void qkyGetTaskCount(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 14, "getTaskCount", on the oauth2 base.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_GET_TASK_COUNT), params, responseListener);

	}
	
	//获取唯一任务详情
	public void qkyGetTaskDetail(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 16, "getTaskDetail", on the oauth2 base. Code 11, "getTaskInfo", is a separate path
		// used by qkyGetTaskInfo.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_GET_TASK_DETAIL), params, responseListener);
	}
	
	//获取任务详细信息集合
	public void qkyGetTaskInfo(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 11, "getTaskInfo", on the oauth2 base.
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
		// Code 182 gives API_DATA_HOST_URL_CRM + "getTodoList".
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_GET_TODO_LIST), params, responseListener);
	}
	
	//获取未完成任务的相关信息
	public void qkyGetUnfinishTaskInfo(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 12, "getUnfinishTask", on the oauth2 base.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_GET_UNFINISH_TASK), params, responseListener);
	}
	
	//获取未读数集合
	public void qkyGetUnreadNum(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 95, "getUnreadnum", on the oauth2 base.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_GET_UNREADNUM), params, responseListener);
	}
	
	
	//根据id list获取用户列表数据
	public void qkyGetUserByids(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 6, "getUserByids", on the oauth2 base.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_GET_USER_BYIDS), params, responseListener);
	}
	
	//获取组织机构的用户信息
	public void qkyGetUserList(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Reads code 1, so despite the method name the path is "getMemberList", giving
		// API_DATA_HOST_URL_NEW + "getMemberList".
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
		// Code 191, "importContact", on the CRM base.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_IMPORT_CONTACT), params, responseListener);
	}
	
	//邀请用户
	public void qkyInviteWorker(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 122 maps to "invitePartener" on the oauth2 base.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_INVITE_PARTENER), params, responseListener);
	}
	
	//判断关注和取消关注
	public void qkyIsFollow(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 197, "isFollow", on the oauth2 base.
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
		// Code 105 gives API_CONVERSITION_HOST_URL + "joinChatGroup". Eight other methods also
		// post under this base: create, dismiss, detail, list, token, quit, rename and icon.
		iAbHttpUtil.post(API_CONVERSITION_HOST_URL+API_URLS.get(ACTION_JOIN_CHAT_GROUP), params, responseListener);
	}
	
	//客户评审成功
	public void qkyJudgeSucceed(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 190 maps to "judgeSuccess" on the CRM base.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_JUDGE_SUCCESS), params, responseListener);
	}
	
	//工作汇报
	public void qkyLogAdd(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 98, "logAdd", on the oauth2 base. The draft variant is code 150.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_LOG_ADD), params, responseListener);
	}
	//草稿
	public void qkyLogAddDraft(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 150, public, "logAddDraft", on the oauth2 base.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_LOG_ADD_DRAFT), params, responseListener);
	}
	
	//评论或是赞
	public void qkyLogMark(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 97, "logMarkInfo", on the oauth2 base.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_LOG_MARK_INFO), params, responseListener);
	}
	
	//提醒
	public void qkyLogRemind(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 157, "logRemind", on the oauth2 base.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_LOG_REMIND), params, responseListener);
	}
	
	//快捷回复
	public void qkyLogShortCut(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 153, "logShortCut", on the oauth2 base.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_LOG_SHORT_CUT), params, responseListener);
	}
	
	/**
	 * Code 0 gives API_DATA_HOST_URL_NEW + "login". The same three fields are added here as on
	 * every later request.
	 */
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
		// The method itself writes nothing into params and reads neither mContext nor API_URLS.
		// The only instance state it uses is iAbHttpUtil.
		iAbHttpUtil.get("http://apis.map.qq.com/ws/geocoder/v1/?", params, responseListener);
	}
	

	/**
	 * Code 215, "mineAndSubStage", on the CRM base.
	 */
	public void qkyMineAndSupStage(AbRequestParams params,AbStringHttpResponseListener responseListener){
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_MINE_AND_SUB_STAGE), params, responseListener);
	}
	
	//修改销售机会状态
	public void qkyModifySaleState(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 209, "modifyChanceState", on the CRM base.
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
		// Code 216, "preventTheSameList", on the CRM base.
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
		// No fields are added and no code is looked up, so what the server receives is exactly the
		// caller's params.
		iAbHttpUtil.get("http://service.x315.com/qky/search?", params, responseListener);
	}
	/**
	 * Separate from qkyGetCompanyDetail, which posts code 124 with the common fields to the oauth2
	 * base.
	 */
	public void qkyQueryCompanyDetail(AbRequestParams params,AbStringHttpResponseListener responseListener){
		iAbHttpUtil.get("http://service.x315.com/qky/org?", params, responseListener);
	}
	
	/**
	 * Code 108, "quitChatGroup", under API_CONVERSITION_HOST_URL.
	 */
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
		// Code 138 gives API_DATA_HOST_URL_NEW + "recomposeTaskovertime".
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_RECOMPOSE_TASKOVERTIME), params, responseListener);
	}
	
	/**
	 * Code 2 maps to "reigsterMobile" on the oauth2 base. The verify code (3), company-name check
	 * (4) and company creation (5) use the same base.
	 */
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
		// The URL is API_DATA_HOST_URL_NEW + "resetPassword".
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_RESET_PASSWORD), params, responseListener);
	}
	
	//顾客找回
	public void qkyRestoreCustomer(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 186, "restoreCustomer", on the CRM base.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM+API_URLS.get(ACTION_RESTORE_CUSTOMER), params, responseListener);
	}
	//保存部门
	public void qkySaveDepartmentByBack(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 222, "saveDepartmentByBack", on the oauth2 base.
		params.put("client_key", "key");
		params.put("client_secret", "secret");
		params.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW+API_URLS.get(ACTION_SAVE_DEPARTMENT_BY_BACK), params, responseListener);
	}
	
	//添加销售目标
	public void qkySaveMineMarketGoal(AbRequestParams params,AbStringHttpResponseListener responseListener){
		// Code 206, "addMineMarketGoal", on the CRM base.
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
		// The URL is API_DATA_HOST_URL_CRM + "addPersonalMarketGoal".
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

	/**
	 * Code 125, "searchCompany", posted to the oauth2 base with the common fields. qkyQueryCompany
	 * is a separate GET to a fixed URL.
	 */
	public void qkySearchCompany(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_SEARCH_COMPANY), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 175, "selectAgreeOrNot", under URI_HEADER_CEO.
	 */
	public void qkySelectAgreeOrNot(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_SELECT_AGREE_OR_NOT), iAbRequestParams,
				iAbStringHttpResponseListener);
	}
	
	/**
	 * Code 172, "ceoSelectLabel", under URI_HEADER_CEO.
	 */
	public void qkySelectLabel(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(URI_HEADER_CEO
				+ API_URLS.get(ACTION_CEO_SELECT_LABEL), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 156, "selectLogIsopen", on the oauth2 base.
	 */
	public void qkySelectLogIsOpen(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_SELECT_LOG_ISOPEN), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Reads code 94, so the path is "noticeUpdate", giving API_DATA_HOST_URL_NEW + "noticeUpdate".
	 */
	public void qkySetNoticeRead(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_NOTICE_UPDATE), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 204, "shortcutDistribute", on the CRM base.
	 */
	public void qkyShortcutDistribute(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_SHORTCUT_DISTRIBUTE), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 110, "signAdd", on the oauth2 base.
	 */
	public void qkySignAdd(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_SIGN_ADD), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 158 gives API_CRM_STATISTICS + "getStatisticsCustomerList".
	 */
	public void qkyStatisticsCustomerList(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_CRM_STATISTICS
				+ API_URLS.get(ACTION_GET_STATISTICS_CUSTOMER_LIST), iAbRequestParams,
				iAbStringHttpResponseListener);
	}
	
	/**
	 * Code 139, "taskComment", on the oauth2 base. Task feedback is a separate code, 17.
	 */
	public void qkyTaskComment(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_TASK_COMMENT), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 17, "taskFeedback", on the oauth2 base.
	 */
	public void qkyTaskFeedback(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_TASK_FEEDBACK), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 210, "teamStage", on the CRM base.
	 */
	public void qkyTeamStage(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_TEAM_STAGE), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 217, "transToFromPublic", on the CRM base.
	 */
	public void qkyTransToFromPublic(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_TRANS_TO_FROM_PUBLIC), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 65, "transferAgreement", on the CRM base.
	 */
	public void qkyTransferAgreement(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_TRANSFER_AGREEMENT), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 52, "transferChance", on the CRM base.
	 */
	public void qkyTransferChance(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_TRANSFER_CHANCE), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 38 maps to "transferCustom" on the CRM base.
	 */
	public void qkyTransferCustomer(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_TRANSFER_CUSTOM), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 59, "transferMarket", on the CRM base.
	 */
	public void qkyTransferMarket(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_TRANSFER_MARKET), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 121, "unbindUser", on the oauth2 base.
	 */
	public void qkyUnbindUser(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_UNBIND_USER), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 107, "updateChatGroupIcon", under API_CONVERSITION_HOST_URL.
	 */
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

	/**
	 * Code 106, "updateChatGroupName", under API_CONVERSITION_HOST_URL.
	 */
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

	/**
	 * Code 15, "updateTask", on the oauth2 base.
	 */
	public void qkyUpdateTask(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_UPDATE_TASK), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 7, "updateUser", on the oauth2 base.
	 */
	public void qkyUpdateUser(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_UPDATE_USER), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 8, "updateUserHead", on the oauth2 base. qkyUploadUserHead below posts to a fixed URL
	 * instead.
	 */
	public void qkyUpdateUserHead(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_UPDATE_USER_HEAD), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * No code is looked up, so no API_URLS entry affects this target, yet the three common fields
	 * are still added.
	 */
	public void qkyUploadUserHead(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		// uploads go to a fixed resource server, not to the API host
		iAbHttpUtil.post("http://203.0.113.10:8889/manyresources", iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 3, "verifyCode", on the oauth2 base.
	 */
	public void qkyVerifyCode(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_VERIFY_CODE), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 4, "verifyCompanyName", on the oauth2 base.
	 */
	public void qkyVerifyCompanyName(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_VERIFY_COMPANY_NAME), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 120 gives API_LOG_EXPERIENCE + "jydgeExperienceCode".
	 */
	public void qkyVerifyExperienceCode(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_LOG_EXPERIENCE
				+ API_URLS.get(ACTION_JYDGE_EXPERIENCE_CODE), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 86, "zanDynamic", on the oauth2 base. It is undone by code 87 in qkyCancelZanDynamic.
	 */
	public void qkyZanDynamic(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_NEW
				+ API_URLS.get(ACTION_ZAN_DYNAMIC), iAbRequestParams,
				iAbStringHttpResponseListener);
	}

	/**
	 * Code 114, "releteChanceByContact", on the CRM base.
	 */
	public void qkyreleteChanceByContact(AbRequestParams iAbRequestParams,
			AbStringHttpResponseListener iAbStringHttpResponseListener) {
		iAbRequestParams.put("client_key", "key");
		iAbRequestParams.put("client_secret", "secret");
		iAbRequestParams.put("appversion", QkyCommonUtils.getApplicationVersionName(mContext));
		iAbHttpUtil.post(API_DATA_HOST_URL_CRM
				+ API_URLS.get(ACTION_RELETE_CHANCE_BY_CONTACT),
				iAbRequestParams, iAbStringHttpResponseListener);
	}

	/**
	 * Code 113, "releteContactByChance", on the CRM base. With 114 above, it undoes the links
	 * listed by codes 111 and 112.
	 */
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
