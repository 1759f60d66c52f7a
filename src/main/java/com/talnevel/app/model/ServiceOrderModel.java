package com.talnevel.app.model;

/**
 * 园区服务的订单（报修单）
 */
public class ServiceOrderModel {
	private int state;// 状态 0排队中 1已派单 2已完成 3已撤销
	private String typeName;// 服务类型名称
	private String orderNum;// 单号
	private String detail;// 内容
	private String appCtime;// 提交时间

	public int getState() {
		return state;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getDetail() {
		return detail;
	}

	public String getAppCtime() {
		return appCtime;
	}
}
