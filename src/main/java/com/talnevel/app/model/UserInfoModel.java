/*
 * Bean for the user profile returned by login, registration and profile calls. ResponseLoginModel
 * wraps it as appUserInfo and ResponseCreateCompanyModel as userInfo. It groups identity, company,
 * building, 企信 ids, display flags, business city and area, and points. Every accessor stores or
 * returns the value unchanged, with no checks.
 */
package com.talnevel.app.model;

/**
 * 登录、注册及获取用户信息时返回的用户信息（appUserInfo / userInfo）
 */
public class UserInfoModel {
	/**
	 * App user id, a separate value from qiUserid and initUserid below.
	 */
	private int id;// 用户id
	private String name;// 昵称
	private String phone;// 手机号
	private String images;// 头像地址
	private int sex;// 性别
	private int age;// 年龄
	private String sign;// 个性签名
	private String userType;// 用户类型
	/**
	 * 0 marks "no company", which is also the value of an unset int, so a profile that never had
	 * corpId set reads as not joined.
	 */
	private int corpId;// 所属公司id，0为未加入公司
	private String corpName;// 公司名称
	private String corpShortName;// 公司简称
	/**
	 * Stored as free text; its field comment calls it a company number rather than an address.
	 */
	private String corpAddr;// 公司编号
	/**
	 * Like corpId, this reads 0 when never set.
	 */
	private int buildId;// 所属楼宇id
	private String buildName;// 楼宇名称
	private String buildTime;// 绑定楼宇时间
	private String buildCoverImg;// 楼宇封面图
	/**
	 * An int flag rather than a boolean; it reads 0 until set.
	 */
	private int isBuildInvalid;// 楼宇是否失效
	/**
	 * Two ids in the 企信 system, kept apart from the app id above; both read 0 when never set.
	 */
	private int qiCorpid;// 企信企业id
	private int qiUserid;// 用户企信id
	private int initUserid;
	/**
	 * The three isShow* flags are ints that read 0 when never set, so a missing flag looks the
	 * same as an explicit 0.
	 */
	private int isShowMsg;// 是否显示消息
	private int isShowOpe;// 是否显示运营
	private int isShowCircle;// 是否显示圈子
	/**
	 * The business city and area are each stored twice, as an id string and as a display name, and
	 * the setters never keep the pairs in step.
	 */
	private String oprCity;// 业务城市id
	private String oprCityName;// 业务城市
	private String oprArea;// 业务区域id
	private String oprAreaName;// 业务区域
	private String workAge;// 从业年限
	private String successHistory;// 成功案例
	/**
	 * The point total and a flag for whether points were already added; both read 0 until set.
	 */
	private int integralScore;// 积分
	private int isAddintegral;// 是否已加积分

	public int getAge() {
		return age;
	}

	public String getBuildCoverImg() {
		return buildCoverImg;
	}

	public int getBuildId() {
		return buildId;
	}

	public String getBuildName() {
		return buildName;
	}

	public String getBuildTime() {
		return buildTime;
	}

	public String getCorpAddr() {
		return corpAddr;
	}

	public int getCorpId() {
		return corpId;
	}

	public String getCorpName() {
		return corpName;
	}

	public String getCorpShortName() {
		return corpShortName;
	}

	public int getId() {
		return id;
	}

	public String getImages() {
		return images;
	}

	public int getInitUserid() {
		return initUserid;
	}

	public int getIntegralScore() {
		return integralScore;
	}

	public int getIsAddintegral() {
		return isAddintegral;
	}

	public int getIsBuildInvalid() {
		return isBuildInvalid;
	}

	public int getIsShowCircle() {
		return isShowCircle;
	}

	public int getIsShowMsg() {
		return isShowMsg;
	}

	public int getIsShowOpe() {
		return isShowOpe;
	}

	public String getName() {
		return name;
	}

	public String getOprArea() {
		return oprArea;
	}

	public String getOprAreaName() {
		return oprAreaName;
	}

	public String getOprCity() {
		return oprCity;
	}

	public String getOprCityName() {
		return oprCityName;
	}

	public String getPhone() {
		return phone;
	}

	public int getQiCorpid() {
		return qiCorpid;
	}

	public int getQiUserid() {
		return qiUserid;
	}

	public int getSex() {
		return sex;
	}

	public String getSign() {
		return sign;
	}

	public String getSuccessHistory() {
		return successHistory;
	}

	public String getUserType() {
		return userType;
	}

	public String getWorkAge() {
		return workAge;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setBuildCoverImg(String buildCoverImg) {
		this.buildCoverImg = buildCoverImg;
	}

	public void setBuildId(int buildId) {
		this.buildId = buildId;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public void setBuildTime(String buildTime) {
		this.buildTime = buildTime;
	}

	public void setCorpAddr(String corpAddr) {
		this.corpAddr = corpAddr;
	}

	public void setCorpId(int corpId) {
		this.corpId = corpId;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public void setCorpShortName(String corpShortName) {
		this.corpShortName = corpShortName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setInitUserid(int initUserid) {
		this.initUserid = initUserid;
	}

	public void setIntegralScore(int integralScore) {
		this.integralScore = integralScore;
	}

	public void setIsAddintegral(int isAddintegral) {
		this.isAddintegral = isAddintegral;
	}

	public void setIsBuildInvalid(int isBuildInvalid) {
		this.isBuildInvalid = isBuildInvalid;
	}

	public void setIsShowCircle(int isShowCircle) {
		this.isShowCircle = isShowCircle;
	}

	public void setIsShowMsg(int isShowMsg) {
		this.isShowMsg = isShowMsg;
	}

	public void setIsShowOpe(int isShowOpe) {
		this.isShowOpe = isShowOpe;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOprArea(String oprArea) {
		this.oprArea = oprArea;
	}

	public void setOprAreaName(String oprAreaName) {
		this.oprAreaName = oprAreaName;
	}

	public void setOprCity(String oprCity) {
		this.oprCity = oprCity;
	}

	public void setOprCityName(String oprCityName) {
		this.oprCityName = oprCityName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setQiCorpid(int qiCorpid) {
		this.qiCorpid = qiCorpid;
	}

	public void setQiUserid(int qiUserid) {
		this.qiUserid = qiUserid;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSuccessHistory(String successHistory) {
		this.successHistory = successHistory;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setWorkAge(String workAge) {
		this.workAge = workAge;
	}
}
