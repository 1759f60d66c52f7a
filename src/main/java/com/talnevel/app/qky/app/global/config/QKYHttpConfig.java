package com.talnevel.app.qky.app.global.config;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ab.http.AbHttpUtil;

import java.util.HashMap;
import java.util.Map;

public class QKYHttpConfig {

    public static final String API_SOURCE_HOST_URL = "http://203.0.113.1:8889/manyresources";

    public static String URI_HEADER = "http://mobile.app-host.example/";
    public static String URI_HEADER_CEO = URI_HEADER + "mobile/";

    public final static String API_DATA_HOST_URL_NEW = URI_HEADER
            + "oauth2/";

    public final static String API_DATA_HOST_URL_BOSS = URI_HEADER
            + "oauth2/boss/";

    public final static String API_DATA_CUSTOMER_URL_NEW = URI_HEADER;

    public final static String API_DATA_HOST_URL_CRM = URI_HEADER + "mobile/";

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
	private static final Integer ACTION_FOGET_PASSWORD_CHECK_CODE = 89;
	private static final Integer ACTION_RESET_PASSWORD = 90;
	private static final Integer ACTION_GET_INFORMATION = 91;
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


    private static final Integer ACTION_CHECK_VERSION_UPDATE = 99;
    private static final Integer ACTION_GET_RONGYUN_TOKEN = 100;
    private static final Integer ACTION_CREATE_CHAT_GROUP = 101;

	/**
	 * 获取考勤信息
	 */
	private static final Integer ACTION_GET_SIGNIN = 102;
    private static final Integer ACTION_GET_CHAT_GROUP_LIST = 103;
    private static final Integer ACTION_GET_CHAT_GROUP_DETAIL = 104;
    private static final Integer ACTION_JOIN_CHAT_GROUP = 105;
    private static final Integer ACTION_UPDATE_CHAT_GROUP_NAME = 106;
    private static final Integer ACTION_UPDATE_CHAT_GROUP_ICON = 107;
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

    public static final Integer ACTION_GET_EXPERIENCE_CODE = 119;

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
	private static final Integer ACTION_GET_CEO_DEMAND_LIST = 165;
	private static final Integer ACTION_GET_CEO_FRIEND_LIST = 166;
	private static final Integer ACTION_GET_MINE_CEO_COMMUNITY = 167;
	private static final Integer ACTION_EXCHANGE_CARD = 168;
	private static final Integer ACTION_CEO_ALL_MEMBER = 169;
	private static final Integer ACTION_GET_CEO_MEMBER_DETAIL = 170;
	private static final Integer ACTION_ADD_NEED = 171;
	private static final Integer ACTION_CEO_SELECT_LABEL = 172;
	private static final Integer ACTION_ADD_TO_SUPPLIER = 173;
	private static final Integer ACTION_GET_CEO_NOTICES_LIST = 174;
	private static final Integer ACTION_SELECT_AGREE_OR_NOT = 175;//查看是否已经点赞

	private static final Integer ACTION_GET_CEO_SOMEONE_DEMAND = 176;//查看某人的需求

	/*以下几个是公海*/
	//公海下属客户
	private static final Integer ACTION_GET_SUBORDINATE_CUSTOMER_LIST = 177;
	//公海回收站
	private static final Integer ACTION_GET_RECYCLE_CUSTOMER_LIST = 178;
	//从公海获得公海客户列表
	private static final Integer ACTION_GET_FROM_PUBLIC_CUSTOMER_LIST = 179;

	private static final Integer ACTION_ADD_CRM_NOTICE_CUSTOMER = 180;//添加公海客户，并且提供记录
	private static final Integer ACTION_GET_CONTACTLIST_BY_CUSTOMER = 181;//根据客户id，获取联系人列表
	private static final Integer ACTION_GET_TODO_LIST = 182;//CRM获取代办事件

	private static final Integer ACTION_GET_AGREEMENT_LIST_BY_CUSTOMER = 183;//根据客户id，客户下合同列表
	private static final Integer ACTION_GET_RETURNMONEY_LIST_BY_AGREEMENT = 184;//根据合同id，合同下回款列表
	private static final Integer ACTION_GET_MY_SUBORDINATE_LIST = 185;//获取我的下属列表
	private static final Integer ACTION_RESTORE_CUSTOMER = 186;//恢复客户
	private static final Integer ACTION_GET_MY_CONTACTLIST = 187;//获取我的联系人列表
	private static final Integer ACTION_CHANGE_REQUIREMENT = 188;//转移公海中的某个客户里的需求
	private static final Integer ACTION_ADD_RETURN_MONEY = 189;//新增打款记录
	private static final Integer ACTION_JUDGE_SUCCESS = 190;
	private static final Integer ACTION_IMPORT_CONTACT = 191;//粘贴，上传联系人

	private static final Integer ACTION_GET_MY_CONTACT_DETAIL = 192;//我的联系人详情
	private static final Integer ACTION_GET_XIASHU_WHIT_COSTOMER = 193;//推送部门下，人员队形
	private static final Integer ACTION_GET_AGREEMENTDETAIL_BY_CHANCEID = 194;//销售机会下 合同id 和名称

	private static final Integer ACTION_GET_HELP_LIST = 195;//云助手

  //销售目标
	private static final Integer ACTION_GET_PERSONAL_STASTICS = 196;//销售目标
	private static final Integer ACTION_IS_FOLLOW = 197;//查看是否收藏了用户
	private static final Integer ACTION_ADD_FOLLOW = 198;//收藏用户
	private static final Integer ACTION_DEL_FOLLOW = 199;//取消收藏用户
	private static final Integer ACTION_ADD_YEAR_MARKET_GOAL = 200;//设置全公司年度销售目标
	private static final Integer ACTION_GET_SALEGOAL_STATISTICS = 201;//销售目标
	private static final Integer ACTION_GET_MARKET_GOAL = 202;//查询人员销售目标
	private static final Integer ACTION_GET_MY_SUBORDINATES_FORECAST = 203;//查看下属预测数据
	private static final Integer ACTION_SHORTCUT_DISTRIBUTE = 204;//快捷分配
	private static final Integer ACTION_ADD_PERSONAL_MARKET_GOAL = 205;//添加个人销售目标
	private static final Integer ACTION_ADD_MINE_MARKET_GOAL = 206;//添加我的销售目标
	private static final Integer ACTION_GET_SALESTAGE_LIST = 207;//获取销售阶段列表
	private static final Integer ACTION_ADD_OR_UPDATE_SALECHANCE = 208;//新增销售机会
	private static final Integer ACTION_MODIFY_CHANCE_STATE = 209;//修改销售机会状态
	private static final Integer ACTION_TEAM_STAGE = 210;//团队动态
	private static final Integer ACTION_GET_CUSTOMER_CHANCE_RECORD_LIST = 211;//根据客户查询对应的销售机会
	private static final Integer ACTION_GET_STATE_RECORD_NUM_LIST = 212;//销售阶段下的机会数量列表
	private static final Integer ACTION_ADD_OR_EDIT_STAGE = 213;//新增或编辑销售阶段
	private static final Integer ACTION_DELETE_SALE_STAGE = 214;//删除销售阶段
	private static final Integer ACTION_MINE_AND_SUB_STAGE = 215;//个人动态和团队动态
	private static final Integer ACTION_PREVENT_THE_SAME_LIST = 216;//判断客户等id
	private static final Integer ACTION_TRANS_TO_FROM_PUBLIC = 217;//变为公海客户持有者
	private static final Integer ACTION_GET_BACK_DEPARTMENT_LIST = 218;//根据id获取部门信息
	private static final Integer ACTION_SAVE_USER_BY_BACK = 219;//后台保存用户
	private static final Integer ACTION_GET_BACK_COMMUNITY_MESSAGE = 220;//获取后台圈子信息
	private static final Integer ACTION_EDIT_COMPANY_MESSAGE = 221;//修改企业信息
	private static final Integer ACTION_SAVE_DEPARTMENT_BY_BACK = 222;//后台新增或编辑部门
	private static final Integer ACTION_GET_DISABLE_USER_LIST = 223;//获取后台已禁用的用户
	private static final Integer ACTION_GET_RENEW_USER = 224;//恢复已禁用的用户
	private static final Integer ACTION_GET_PERMISSION_USER_LIST = 225;//获取权限人员列表
	private static final Integer ACTION_ADD_PERMISSION_USER_LIST = 226;//添加权限人
	private static final Integer ACTION_DELETE_PERMISSION_USER_LIST = 227;//删除权限人
	private static final Integer ACTION_BACK_DELETE_DEPARTMENT = 228;//后台删除部门
	private static final Integer ACTION_BACK_RESTORE_THE_PASSWORD = 229;//后台重置密码
	private static final Integer ACTION_ADD_UPDATE_CALENDAR = 230;//创建、编辑日程
	private static final Integer ACTION_GET_BACK_MONEY_PLAN_LIST = 231;//回款列表统计
	private static final Integer ACTION_BACK_MONEY_DETAIL = 232;//后台回款详情列表
	private static final Integer ACTION_DELETE_CALENDAR = 233;//删除日程
	private static final Integer ACTION_GET_CALENDAR_LIST_BY_DATA = 234;//根据时间获取日程列表
	private static final Integer ACTION_GET_BACK_DEPARTMENT_LIST_BY_ID = 235;//得到下属部门信息和人员信息
	@SuppressLint("UseSparseArrays")
	private Map<Integer, String> API_URLS = new HashMap<Integer, String>();

	private Context mContext;
	private AbHttpUtil iAbHttpUtil;

	public QKYHttpConfig(Context context) {
		mContext = context;
		iAbHttpUtil = AbHttpUtil.getInstance(mContext);
		
		initRequestParams();
	}

}
