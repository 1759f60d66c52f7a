/*
 * Gathers the parts of one detail response: an ExpertModel, a HouseDetailModel, a list of
 * ImageInfoModel entries, a list of NewHouseDetailModel entries, an int code and a message. Each
 * part is set and read on its own, so any of them may be null while the others are present.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.ExpertModel;
import com.talnevel.app.model.HouseDetailModel;
import com.talnevel.app.model.ImageInfoModel;
import com.talnevel.app.model.NewHouseDetailModel;

import java.util.List;

/**
 * 新房详情返回的model
 */
public class ResponseNewHouseDetailModel {
	
	private int code;
	private ExpertModel expert;// 专家信息
	private HouseDetailModel hourSource;// 房源信息
	/**
	 * Set apart from hourSource, so the images here are not checked against that object.
	 */
	private List<ImageInfoModel> imgHsList;
	private String msg;
	/**
	 * Holds NewHouseDetailModel entries, which are a different type from the HouseDetailModel in
	 * hourSource.
	 */
	private List<NewHouseDetailModel> sameHsList;
	
	public int getCode() {
		return code;
	}
	public ExpertModel getExpert() {
		return expert;
	}
	public HouseDetailModel getHourSource() {
		return hourSource;
	}
	public List<ImageInfoModel> getImgHsList() {
		return imgHsList;
	}
	public String getMsg() {
		return msg;
	}
	public List<NewHouseDetailModel> getSameHsList() {
		return sameHsList;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setExpert(ExpertModel expert) {
		this.expert = expert;
	}
	public void setHourSource(HouseDetailModel hourSource) {
		this.hourSource = hourSource;
	}
	public void setImgHsList(List<ImageInfoModel> imgHsList) {
		this.imgHsList = imgHsList;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setSameHsList(List<NewHouseDetailModel> sameHsList) {
		this.sameHsList = sameHsList;
	}
	
}
