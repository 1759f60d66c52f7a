/*
 * Holds one property listing's detail as a flat bean: location ids and names, building, prices,
 * area, flags, status, images, share link and review text. Every field has one getter and one
 * setter that read or store it as-is; nothing is computed, validated or linked between fields.
 * Numeric codes stay as raw ints, so an unset one reads as 0, and times stay as unparsed strings.
 * toString renders most fields for logging, and the class is Serializable so an instance can be
 * written out as a whole.
 */
package com.talnevel.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so an instance serializes only if the List
 * held in imgs is itself serializable, as ArrayList is.
 */
public class HouseDetailModel implements Serializable {
	private float acreage;// 面积
	private int blockId;
	private String blockName;
	/**
	 * Bond and the three prices are float, which keeps about seven significant digits; a value of
	 * 1234567.89 is stored as 1234567.875.
	 */
	private float bond;// 保证金
	private String buildLoca;// 坐落
	private int cityId;
	private String cityName;
	private String code;// 房源编码
	private int countyId;
	private String countyName;
	private int creId;
	/**
	 * Day, month and year prices are independent fields: no setter derives one from another, so
	 * changing monthPrice leaves dayPrice and yearPrice as they were.
	 */
	private float dayPrice;// 日价格
	private String desc;// 描述
	/**
	 * Stored as an int; an instance never given a value reads 0, the Java default.
	 */
	private int divideId;// 是否有代理关系
	private int divideIsDel;// 代理关系是否删除
	private int divideOpeId;
	private int divideOrgId;
	private int divideResId;
	private String flag;// 标识
	private String floor;// 楼栋层数
	/**
	 * Only codes 1 and 2 are listed; the setter accepts any int, and a fresh instance holds 0,
	 * which matches neither.
	 */
	private int hsNew;// 二手房新房 ，1二手，2新房
	private int id;
	private String ids;
	private int isDel;
	private int isReco;// 是否推荐
	/**
	 * As with hsNew, 0 means the field was never set; nothing keeps it to 1 or 2.
	 */
	private int isShow;// 出租、出售(1:出售;2:出租)
	private int isTop;
	/**
	 * Coordinates are float, so a longitude such as 116.397128 keeps only about five decimal
	 * places, around 116.39713.
	 */
	private float latitude;// 纬度
	private float longitude;// 经度
	/**
	 * Kept as one string; this class neither splits it nor maps the codes to the amenities listed.
	 */
	private String matchStr;// 配套信息1电梯;2停车位;3WiFi;4中央空调;5咖啡休闲区;6免费茶水;7宽带;8热水器;9微波炉;10独立卫生间
	private float monthPrice;// 月租
	private String officeBuildAddress;// 楼宇地址
	private int officeBuildId;
	private String officeBuildName;// 楼宇名称
	private int opeId;
	private String orienStr;// 坐向
	private String projMerit;// 项目优点
	private String remark;// 备注
	private String renovationStr;// 装修程度
	private String repPhone;// 代表手机号
	private String resName;// 资源名称
	private String roomNum;// 3房,2,1
	/**
	 * The setter does not enforce the 1 to 7 range, and a fresh instance reads 0.
	 */
	private int status;// 状态（1：未出租、2：合适客户、3：跟踪中、4：高意向客户、5：已出租出售、6：废盘、7：非我方户），

	private String typeStr;// 类型
	private float yearPrice;// 年租
	/**
	 * getImgs and setImgs hand over the same List reference, so edits made through either side
	 * show up in this model.
	 */
	private List<String> imgs;// 图片资源地址

	private String url;// 分享地址

	private int attentionState;// 收藏状态

	private String compReview; // 点评
	public float getAcreage() {
		return acreage;
	}

	public int getAttentionState() {
		return attentionState;
	}

	public int getBlockId() {
		return blockId;
	}

	public String getBlockName() {
		return blockName;
	}

	public float getBond() {
		return bond;
	}

	public String getBuildLoca() {
		return buildLoca;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCode() {
		return code;
	}

	public String getCompReview() {
		return compReview;
	}

	public int getCountyId() {
		return countyId;
	}

	public String getCountyName() {
		return countyName;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public int getCreId() {
		return creId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public float getDayPrice() {
		return dayPrice;
	}

	public String getDesc() {
		return desc;
	}

	public int getDivideId() {
		return divideId;
	}

	public int getDivideIsDel() {
		return divideIsDel;
	}

	public int getDivideOpeId() {
		return divideOpeId;
	}

	public int getDivideOrgId() {
		return divideOrgId;
	}

	public int getDivideResId() {
		return divideResId;
	}

	public String getFlag() {
		return flag;
	}

	public String getFloor() {
		return floor;
	}

	public String getFloorHeight() {
		return floorHeight;
	}

	public int getHsNew() {
		return hsNew;
	}

	public int getId() {
		return id;
	}

	public String getIds() {
		return ids;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public int getIsDel() {
		return isDel;
	}

	public int getIsReco() {
		return isReco;
	}

	public int getIsShow() {
		return isShow;
	}

	public int getIsTop() {
		return isTop;
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public String getMatchStr() {
		return matchStr;
	}

	public float getMonthPrice() {
		return monthPrice;
	}

	public String getOfficeBuildAddress() {
		return officeBuildAddress;
	}

	public int getOfficeBuildId() {
		return officeBuildId;
	}

	public String getOfficeBuildName() {
		return officeBuildName;
	}

	public int getOpeId() {
		return opeId;
	}

	public String getOrienStr() {
		return orienStr;
	}

	public String getOutDateTime() {
		return outDateTime;
	}

	public String getProjMerit() {
		return projMerit;
	}

	public String getRemark() {
		return remark;
	}

	public String getRenovationStr() {
		return renovationStr;
	}

	public String getRepPhone() {
		return repPhone;
	}

	public String getResName() {
		return resName;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public int getSiteExpertId() {
		return siteExpertId;
	}

	public int getStatus() {
		return status;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public String getUrl() {
		return url;
	}

	public float getYearPrice() {
		return yearPrice;
	}

	/**
	 * Setters store the argument as given, with no range or null checks, and their call order does
	 * not matter because no field depends on another.
	 */
	public void setAcreage(float acreage) {
		this.acreage = acreage;
	}

	public void setAttentionState(int attentionState) {
		this.attentionState = attentionState;
	}

	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	public void setBond(float bond) {
		this.bond = bond;
	}

	public void setBuildLoca(String buildLoca) {
		this.buildLoca = buildLoca;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCompReview(String compReview) {
		this.compReview = compReview;
	}

	public void setCountyId(int countyId) {
		this.countyId = countyId;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public void setCreId(int creId) {
		this.creId = creId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDayPrice(float dayPrice) {
		this.dayPrice = dayPrice;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDivideId(int divideId) {
		this.divideId = divideId;
	}

	public void setDivideIsDel(int divideIsDel) {
		this.divideIsDel = divideIsDel;
	}

	public void setDivideOpeId(int divideOpeId) {
		this.divideOpeId = divideOpeId;
	}

	public void setDivideOrgId(int divideOrgId) {
		this.divideOrgId = divideOrgId;
	}

	public void setDivideResId(int divideResId) {
		this.divideResId = divideResId;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setFloorHeight(String floorHeight) {
		this.floorHeight = floorHeight;
	}

	public void setHsNew(int hsNew) {
		this.hsNew = hsNew;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	public void setIsDel(int isDel) {
		this.isDel = isDel;
	}

	public void setIsReco(int isReco) {
		this.isReco = isReco;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setMatchStr(String matchStr) {
		this.matchStr = matchStr;
	}

	public void setMonthPrice(float monthPrice) {
		this.monthPrice = monthPrice;
	}

	public void setOfficeBuildAddress(String officeBuildAddress) {
		this.officeBuildAddress = officeBuildAddress;
	}

	public void setOfficeBuildId(int officeBuildId) {
		this.officeBuildId = officeBuildId;
	}

	public void setOfficeBuildName(String officeBuildName) {
		this.officeBuildName = officeBuildName;
	}

	public void setOpeId(int opeId) {
		this.opeId = opeId;
	}

	public void setOrienStr(String orienStr) {
		this.orienStr = orienStr;
	}

	public void setOutDateTime(String outDateTime) {
		this.outDateTime = outDateTime;
	}

	public void setProjMerit(String projMerit) {
		this.projMerit = projMerit;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRenovationStr(String renovationStr) {
		this.renovationStr = renovationStr;
	}

	public void setRepPhone(String repPhone) {
		this.repPhone = repPhone;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public void setSiteExpertId(int siteExpertId) {
		this.siteExpertId = siteExpertId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setYearPrice(float yearPrice) {
		this.yearPrice = yearPrice;
	}

	/**
	 * Builds a bracketed name=value list in declaration order, ending at attentionState;
	 * projMerit, repPhone, compReview and the five fields declared after this method do not
	 * appear. Null strings print as null and imgs uses the list's own toString.
	 */
	@Override
	public String toString() {
		return "HouseDetailModel [acreage=" + acreage + ", blockId="
				+ blockId + ", blockName=" + blockName + ", bond=" + bond
				+ ", buildLoca=" + buildLoca + ", cityId=" + cityId
				+ ", cityName=" + cityName + ", code=" + code + ", countyId="
				+ countyId + ", countyName=" + countyName + ", creId=" + creId
				+ ", dayPrice=" + dayPrice + ", desc=" + desc + ", divideId="
				+ divideId + ", divideIsDel=" + divideIsDel + ", divideOpeId="
				+ divideOpeId + ", divideOrgId=" + divideOrgId
				+ ", divideResId=" + divideResId + ", flag=" + flag
				+ ", floor=" + floor + ", hsNew=" + hsNew + ", id=" + id
				+ ", ids=" + ids + ", isDel=" + isDel + ", isReco=" + isReco
				+ ", isShow=" + isShow + ", isTop=" + isTop + ", latitude="
				+ latitude + ", longitude=" + longitude + ", matchStr="
				+ matchStr + ", monthPrice=" + monthPrice
				+ ", officeBuildAddress=" + officeBuildAddress
				+ ", officeBuildId=" + officeBuildId + ", officeBuildName="
				+ officeBuildName + ", opeId=" + opeId + ", orienStr="
				+ orienStr + ", remark=" + remark + ", renovationStr="
				+ renovationStr + ", resName=" + resName + ", roomNum="
				+ roomNum + ", status=" + status + ", typeStr=" + typeStr
				+ ", yearPrice=" + yearPrice + ", imgs=" + imgs
				+ ", url=" + url + ", attentionState=" + attentionState + "]";
	}

	/**
	 * Declared after the methods, which Java allows; the getters and setters above reach them
	 * normally, but toString leaves them out.
	 */
	private String createTime;// 创建时间
	private String outDateTime;// 挂牌日期
	/**
	 * Reads 0 until setSiteExpertId is called.
	 */
	private int siteExpertId;// 派单人ID
	private String coverImg;// 二手房封面图
	private String floorHeight;// 层高
}
