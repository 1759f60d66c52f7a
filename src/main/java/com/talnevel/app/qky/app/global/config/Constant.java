/*
 * Collects app-wide constants: preference key names, numeric codes for feed and message types,
 * request and upload status codes, codes for which user field is being edited, CRM record types,
 * bottom-bar fragment indices and SDK keys. Each member is a public static final initialized from
 * a literal, so it is a compile-time constant that javac copies into the classes that use it. Any
 * class that reads a constant must be recompiled after its value changes. Preference key strings
 * also name stored data, so changing their text leaves values saved under the old text unread.
 */
package com.talnevel.app.qky.app.global.config;

/**
 * Codes are not unique across or even within groups. TYPE_SPACE, TYPE_PLACE and TYPE_AGREEMENT are
 * all 1, TYPE_INDUSTRY and TYPE_CHANCE are 0, and TYPE_VIDEO and TYPE_RETURNMONEY are 2. One
 * switch cannot use two equal constants as case labels, and a code alone does not tell which
 * constant produced it.
 */
public class Constant {
    /**
     * 公司检索key
     */
    public static final String COMPANY_SEARCH_KEY = "YOUR_COMPANY_SEARCH_KEY";

    /**
     * 第一个fragment的标签Id
     */
    public static final int FIRST_FRAGMENT_INDEX = 3;
    /**
     * 分组
     */
    public static final String GROUP_USERNAME = "item_groups";
    /**
     * 新朋友
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

    /**
     * 融云token的首选项字段
     */
    public static final String RONG_YUN_TOKEN = "rongYunToken";

    /**
     * cookie用户Id
     */
    public static final String COOKIE_LISTID = "cookieListId";


    /**
     * 应用程序配置文件的名
     */
    public static final String QIKEYUN_SHARE_PREFERENCE = "app_share";
    /*
     * Preference字段, 用来标识用户登陆成功
	 */
    public static final String IS_AUTO_LOGIN = "isAutoLogin";
    /**
     * 是否是第一次进入程序
     */
    public static final String IS_FIRST_START = "isfirstStart";
    /*
     * Preference字段, 用来标识用户是用那个帐号登陆过
	 */
    public static final String COOKIE_ACCOUNT_NUMBER = "cookieAccount_Number";

    /*
     * Preference字段, 用来标识用户是用那个密码登陆过
	 */
    public static final String COOKIE_PASSWORD = "cookiePassword";
    /**
     * 会议
     */
    public static final int TYPE_huiyishi = 17;

    /**
     * 动态信息
     */
    public static final int TYPE_SPACE = 1;
    /**
     * 发生地点
     */
    public static final int TYPE_PLACE = 1;
    /**
     * 发生的行业
     */
    public static final int TYPE_INDUSTRY = 0;
    /**
     * 商机
     */
    public static final int TYPE_CHANCE = 0;

    /**
     * 签到
     */
    public static final int TYPE_REGISTRATION = 26;

    /**
     * @ME
     */
    public static final int TYPE_ATME = 10;
    /**
     * 文件
     */
    public static final int TYPE_FILE = 15;

    /**
     * 投票
     */
    public static final int TYPE_vote = 20;

    /**
     * 活动
     */
    public static final int TYPE_huodong = 19;
    /**
     * 待办
     */
    public static final int TYPE_TASK = 21;

    /**
     * 签批
     */
    public static final int TYPE_APPROVEL = 18;

    /**
     * 日程
     */
    public static final int TYPE_richeng = 22;


    /**
     * 查看客户
     */
    public static final int TYPE_CRM = 23;


    /**
     * 日志
     */
    public static final int TYPE_LOG = 24;

    /**
     * 日志评论
     */
    public static final int TYPE_LOGDISSCUSS = 25;

    /**
     * 关注
     */
    public static final int TYPE_FOLLOW = 14;
    /**
     * 微博
     */
    public static final int TYPE_WEIBO = 13;
    /**
     * 评论
     */
    public static final int TYPE_DISCUSS = 8;
    /**
     * AtmeDiscuzz
     */
    public static final int TYPE_ATMEDISCUZZ = 12;
    /**
     * AtmeContent
     */
    public static final int TYPE_ATMECONTENT = 11;
    /**
     * 私信
     */
    public static final int TYPE_LETTER = 9;
    /**
     * 转发
     */
    public static final int TYPE_FORWORD = 7;
    /**
     * 相册
     */
    public static final int TYPE_ALBUM = 4;
    /**
     * 文章
     */
    public static final int TYPE_ARTICLE = 3;
    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 2;
    /**
     * 照片
     */
    public static final int TYPE_PHOTO = 5;
    /**
     * 合同
     */
    public static final int TYPE_AGREEMENT = 1;
    /**
     * 还款
     */
    public static final int TYPE_RETURNMONEY = 2;

    /**
     * 公告
     */
    public static final int TYPE_BULLETIN = 16;
    /**
     * 百度key
     */
    public static final String BAIDU_AK = "YOUR_BAIDU_AK";


    /**
     * 云平台的服务
     */
    public static final String QIKEYUN_SERVICE = "com.talnevel.app.qky.QikeyunService";

    /**
     * 请求成功状态码
     */
    public static final int REQUEST_OK = 200;
    /**
     * 请求失败状态码
     */
    public static final int REQUEST_ERROR = 500;
    /**
     * CEO的listid
     */
    public static final String CEO_LISTID = "633";
    /**
     * 根目录
     */
    public static final String PATH_ROOT = "QiKeYun";

    /**
     * 缓存路径
     */
    public static final String PATH_IMAGE_CACHE = "/QiKeYun/ImageCache";
    /**
     * 获取拍的照片的返回码
     */
    public static final int PHOTO_REQUEST_TAKEPHOTO = 1024;
    /**
     * 获取已有的照片的返回码
     */
    public static final int PHOTO_REQUEST_GALLERY = 1025;
    /**
     * 照片的裁剪
     */
    public static final int PHOTO_REQUEST_CUT = 1026;
    /**
     * 上传文件
     */
    public static final int TO_UPLOAD_FILE = 100;
    /**
     * 上传成功
     */
    public static final int UPLOAD_FILE_DONE = 102;
    /**
     * 上传失败
     */
    public static final int UPLOAD_FILE_FAIL = 101;

    /**
     * 上传文件初始化
     */
    public static final int UPLOAD_INIT_PROCESS = 103;
    /**
     * 上传文件中
     */
    public static final int UPLOAD_IN_PROCESS = 104;

    /**
     * 修改用户昵称
     */
    public static final int EDIT_USER_NICK = 1;
    /**
     * 修改用户性别
     */
    public static final int EDIT_USER_SEX = 2;
    /**
     * 修改用户职位
     */
    public static final int EDIT_USER_POSITION = 3;
    /**
     * 修改用户邮箱
     */
    public static final int EDIT_USER_EMAIL = 4;
    /**
     * 修改用户手机号
     */
    public static final int EDIT_USER_PHONE = 5;
    /**
     * 修改用户电话号码
     */
    public static final int EDIT_USER_TEL = 6;
    /**
     * 修改用户QQ
     */
    public static final int EDIT_USER_QQ = 7;
    /**
     * 修改用户个签
     */

    public static final int EDIT_USER_LABEL = 8;
    /**
     * 修改用户Abstract
     */

    public static final int EDIT_USER_ABSTRACT = 9;

    /**
     * 修改用户头像
     */
    public static final int EDIT_USER_HEAD = 10;


    /**
     * CRM 记录类型
     */
    public static final int CRM_RECORD_TYPE_ALL = 0;
    /**
     * The record types run 0, 1, 2 and then jump to 5, 6 and 7. A value of 3 or 4 matches none of
     * these.
     */
    public static final int CRM_RECORD_TYPE_CUSTOMER = 1;
    public static final int CRM_RECORD_TYPE_CONTACT = 2;
    public static final int CRM_RECORD_TYPE_CHANCE = 5;
    public static final int CRM_RECORD_TYPE_AGREEMENT = 6;
    public static final int CRM_RECORD_TYPE_ACTIVITY = 7;


    /**
     * appkey
     */
    public static final String RC_APPKEY = "YOUR_RC_APPKEY";

    /**
     * secret
     */
    public static final String RC_SECRET = "YOUR_RC_SECRET";
    /**
     * Each string is the key a setting is stored under. Two keys with the same text would read and
     * write the same stored value.
     */
    public static final String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
    public static final String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
    public static final String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
    public static final String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";

    public static final String SHARED_KEY_SETTING_TOP = "shared_key_setting_top";

    /**
     * Being a compile-time constant, it fixes at build time which branch a check on it takes.
     * Flipping it needs a rebuild of the classes that read it.
     */
    public static final boolean IS_YIYUN = false;


    /**
     * 下面是fragment的Index,用来确定点击的是底部的哪一个button
     */
    public static final int OFFICE_FRAGMENT_INDEX = 0;
    /**
     * The bottom-bar indices here are 0, 1, 2, 4, 5 and 6. Index 3 is the value of
     * FIRST_FRAGMENT_INDEX above, and each button needs an index distinct from the others.
     */
    public static final int CRM_FRAGMENT_INDEX = 1;
    public static final int IM_FRAGMENT_INDEX = 2;
    public static final int HOME_FRAGMENT_INDEX = 4;
    public static final int MONITOR_FRAGMENT_INDEX = 5;
    public static final int CEO_FRAGMENT_INDEX = 6;

}
