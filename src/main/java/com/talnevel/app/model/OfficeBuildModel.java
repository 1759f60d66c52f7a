/*
 * Describes one office building for listing screens: location ids and names, area and price
 * ranges, rent and sale counts, flags, images and browse statistics. Each field has one plain
 * getter and setter that store or return it untouched, and no count or price is derived from
 * another here. Image and browse data are held as lists whose references are shared with callers.
 * The class is Serializable, so serializing an instance also writes those lists and their
 * elements.
 */
package com.talnevel.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if the runtime lists and every element of browseList are
 * serializable.
 */
public class OfficeBuildModel implements Serializable {
	private float acreage;//楼宇面积范围
	private String address;  //楼宇地址
	/**
	 * Stored, not computed: setUnderCnt and setRemainCnt do not touch it. With underCnt 3 and
	 * remainCnt 2, the comment's sum of 5 holds only if the caller also sets allCnt to 5.
	 */
	private int allCnt;  //在售租数量+在售售数量
	private int blockId;  //商圈ID
	private String blockName;  //商圈名称
	private int cityId;  //地市ID
	private String cityName;  //地市名称
	private int countyId;  //区县ID
	private String countyName;  //区县名称
	private String coverImg;  //小区封面
	private int creId;  //创建人ID
	private String creName;  //创建人名称
	private String desc;  // 小区描述
	private int floorCnt;  //楼宇在售租数量
	private float floorHigh;  //楼层高度
	private int id;  //楼宇信息ID
	
	/**
	 * The 1/0 flags are plain ints; any value is accepted, and an unset one reads 0, the same as
	 * no.
	 */
	private int isCooperate;  // 是否合作（1是 0否）
    private int isIdentify;   //-是否户认证（1是 0否）
    
	/**
	 * Codes 1, 2 and 3 are not checked, and the 0 of an unset instance fits none of them.
	 */
	private int isOnsell;  //楼宇是否可租售，1可租，2可售,3,可租可售
	private int isTuijian;  //是否推荐
	private float latitude;  //纬度
	private float longitude;  //经度
	/**
	 * Price fields are float, so unit prices lose precision beyond about seven significant digits.
	 */
	private float maxMonthPrice;  //楼宇最高月租价格月单价
	private String name;  //楼宇名称
	private int opeId;  //运营商ID
	private String opeName;  //运营商名称
	private String pinyin;  // 拼音
	private String pinyinShort;  //拼音
	private float remainAcreage;  //楼宇剩余面积
	private int remainCnt;  //在售售户数量
	private String remark;  //防伪信息
	private String repPhone;  //楼宇关系方手机号
	private float sellPrice;  //楼宇最低售价单价
	/**
	 * Nothing here builds this text from sellPrice, startMonthPrice or maxMonthPrice; it holds
	 * whatever the last setShowPrice call stored.
	 */
	private String showPrice;// 前端显示的价格

	private String speRemind;  //特别提醒
	private float standardAcreage;  //楼宇建筑面积范围
	private int underCnt;  //在售租数量
	private float startMonthPrice;//起始月租价格月单价

	/**
	 * As a primitive int it is never null, so a missing value and 0 look the same.
	 */
	private int isAttention;//是否被收藏  默认是0
    
    /**
     * Held as a String, so the codes arrive as text such as "1"; compare them with equals, not ==.
     */
    private String typeStr;//二手房(1),新房(2)-生成
    
    private String sysServer;
    
    /**
     * Both image lists are stored and returned by reference, and a list that was never set stays
     * null, so callers must check it before iterating.
     */
    private List<String> officeBuildImgs;//(Array,option)-楼宇图片
    
    
    private List<String> hourSourceImgs;//（Array,option）-二手房封面图片
    
	/**
	 * Separate from browseList: setting the list does not update this total, so the two can
	 * differ.
	 */
	private int browseNum;// 楼宇资源的总访问量
	private List<BrowseModel> browseList;

	public float getAcreage() {
		return acreage;
	}

	public String getAddress() {
		return address;
	}

	public int getAllCnt() {
		return allCnt;
	}

	public int getBlockId() {
		return blockId;
	}

	public String getBlockName() {
		return blockName;
	}

	public List<BrowseModel> getBrowseList() {
		return browseList;
	}

	public int getBrowseNum() {
		return browseNum;
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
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

	public String getCreName() {
		return creName;
	}

	public String getDesc() {
		return desc;
	}

	public int getFloorCnt() {
		return floorCnt;
	}

	public float getFloorHigh() {
		return floorHigh;
	}

	public List<String> getHourSourceImgs() {
		return hourSourceImgs;
	}

	public int getId() {
		return id;
	}

	public int getIsAttention() {
		return isAttention;
	}

	public int getIsCooperate() {
		return isCooperate;
	}

	public int getIsIdentify() {
		return isIdentify;
	}

	public int getIsOnsell() {
		return isOnsell;
	}

	public int getIsTuijian() {
		return isTuijian;
	}

	public float getLatitude() {
		return latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public float getMaxMonthPrice() {
		return maxMonthPrice;
	}

	public String getName() {
		return name;
	}

	public List<String> getOfficeBuildImgs() {
		return officeBuildImgs;
	}

	public int getOpeId() {
		return opeId;
	}

	public String getOpeName() {
		return opeName;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getPinyinShort() {
		return pinyinShort;
	}

	public float getRemainAcreage() {
		return remainAcreage;
	}

	public int getRemainCnt() {
		return remainCnt;
	}

	public String getRemark() {
		return remark;
	}

	public String getRepPhone() {
		return repPhone;
	}

	public float getSellPrice() {
		return sellPrice;
	}

	public String getShowPrice() {
		return showPrice;
	}

	public String getSpeRemind() {
		return speRemind;
	}

	public float getStandardAcreage() {
		return standardAcreage;
	}

	public float getStartMonthPrice() {
		return startMonthPrice;
	}

	public String getSysServer() {
		return sysServer;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public int getUnderCnt() {
		return underCnt;
	}

	/**
	 * Setters do no validation: negative areas, counts or prices are stored as given.
	 */
	public void setAcreage(float acreage) {
		this.acreage = acreage;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAllCnt(int allCnt) {
		this.allCnt = allCnt;
	}

	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list show through getBrowseList.
	 */
	public void setBrowseList(List<BrowseModel> browseList) {
		this.browseList = browseList;
	}

	public void setBrowseNum(int browseNum) {
		this.browseNum = browseNum;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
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

	public void setCreName(String creName) {
		this.creName = creName;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFloorCnt(int floorCnt) {
		this.floorCnt = floorCnt;
	}

	public void setFloorHigh(float floorHigh) {
		this.floorHigh = floorHigh;
	}

	public void setHourSourceImgs(List<String> hourSourceImgs) {
		this.hourSourceImgs = hourSourceImgs;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsAttention(int isAttention) {
		this.isAttention = isAttention;
	}

	public void setIsCooperate(int isCooperate) {
		this.isCooperate = isCooperate;
	}

	public void setIsIdentify(int isIdentify) {
		this.isIdentify = isIdentify;
	}

	public void setIsOnsell(int isOnsell) {
		this.isOnsell = isOnsell;
	}

	public void setIsTuijian(int isTuijian) {
		this.isTuijian = isTuijian;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setMaxMonthPrice(float maxMonthPrice) {
		this.maxMonthPrice = maxMonthPrice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOfficeBuildImgs(List<String> officeBuildImgs) {
		this.officeBuildImgs = officeBuildImgs;
	}

	public void setOpeId(int opeId) {
		this.opeId = opeId;
	}

	public void setOpeName(String opeName) {
		this.opeName = opeName;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setPinyinShort(String pinyinShort) {
		this.pinyinShort = pinyinShort;
	}

	public void setRemainAcreage(float remainAcreage) {
		this.remainAcreage = remainAcreage;
	}

	public void setRemainCnt(int remainCnt) {
		this.remainCnt = remainCnt;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRepPhone(String repPhone) {
		this.repPhone = repPhone;
	}

	public void setSellPrice(float sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setShowPrice(String showPrice) {
		this.showPrice = showPrice;
	}

	public void setSpeRemind(String speRemind) {
		this.speRemind = speRemind;
	}

	public void setStandardAcreage(float standardAcreage) {
		this.standardAcreage = standardAcreage;
	}

	public void setStartMonthPrice(float startMonthPrice) {
		this.startMonthPrice = startMonthPrice;
	}

	public void setSysServer(String sysServer) {
		this.sysServer = sysServer;
	}

	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}

	/**
	 * Like setRemainCnt, this changes only underCnt; allCnt keeps its old value until it is set
	 * separately.
	 */
	public void setUnderCnt(int underCnt) {
		this.underCnt = underCnt;
	}
}
