/*
 * Holds one product entry, with price, unit, count and image links as Strings plus a selection
 * flag that starts false. Accessors store and return values directly. Nothing parses price or num,
 * so an empty string, null or non-numeric text passes through. toString prints every field, ending
 * with isSelect.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

public class Product extends BaseModel {

	private static final long serialVersionUID = 1L;
	private boolean isSelect = false;

	private String createtime;
	private String unit;
	/**
	 * price and num are text, so arithmetic needs parsing first. new BigDecimal("9.90") keeps both
	 * decimals, while Double.parseDouble cannot hold 9.90 exactly.
	 */
	private String price;
	private String updatetime;
	private String remark;
	private String ids;
	private String name;
	private String listid;
	private String type;
	/**
	 * imageurl and imageurl_w100_h100 are set separately, and neither is derived from the other
	 * here.
	 */
	private String imageurl;
	private String sysid;
	private String delflag;
	private String num;
	private String imageurl_w100_h100;

	public String getCreatetime() {
		return createtime;
	}

	public String getDelflag() {
		return delflag;
	}

	public String getIds() {
		return ids;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getImageurl_w100_h100() {
		return imageurl_w100_h100;
	}

	public String getListid() {
		return listid;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}

	public String getRemark() {
		return remark;
	}

	public String getSysid() {
		return sysid;
	}

	public String getType() {
		return type;
	}

	public String getUnit() {
		return unit;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public void setImageurl_w100_h100(String imageurl_w100_h100) {
		this.imageurl_w100_h100 = imageurl_w100_h100;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * Any new field appears in this text only if it is added to the concatenation by hand. Null
	 * fields print as "null".
	 */
	@Override
	public String toString() {
		return "Product [createtime=" + createtime + ", unit=" + unit
				+ ", price=" + price + ", updatetime=" + updatetime
				+ ", remark=" + remark + ", ids=" + ids + ", name=" + name
				+ ", listid=" + listid + ", type=" + type + ", imageurl="
				+ imageurl + ", sysid=" + sysid + ", delflag=" + delflag
				+ ", num=" + num + ", imageurl_w100_h100="
				+ imageurl_w100_h100 + ", isSelect=" + isSelect + "]";
	}

}
