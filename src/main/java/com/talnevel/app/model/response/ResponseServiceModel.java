/*
 * Holds only an int code and a list of ServiceModel entries; there is no message field, unlike
 * most responses in this package.
 */
package com.talnevel.app.model.response;

import com.talnevel.app.model.ServiceModel;

import java.util.List;

public class ResponseServiceModel {
	
	private int code;
	private List<ServiceModel> serviceList;
	
	public int getCode() {
		return code;
	}
	public List<ServiceModel> getServiceList() {
		return serviceList;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setServiceList(List<ServiceModel> serviceList) {
		this.serviceList = serviceList;
	}
	
}
