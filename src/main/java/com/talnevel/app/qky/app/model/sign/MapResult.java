/*
 * Carries an address lookup result: the plain address, a recommended wording, the city, the
 * coordinates as Locations and a list of nearby Pois. Each of the two nested static classes wraps
 * a single string, so the result keeps its nested shape. Reading the city goes through
 * address_component, and any level may be null.
 */
package com.talnevel.app.qky.app.model.sign;

import com.talnevel.app.qky.core.model.BaseModel;

import java.util.List;

/**
 * @ClassName 地址解析结果：地址、推荐地址、所在城市、坐标及附近地点
 */
public class MapResult extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String address;
	private FormattedAddresses formatted_addresses;
	private AddressComponent address_component;
	private Locations location;
	/**
	 * May be null or empty, so callers should guard before indexing into it.
	 */
	private List<Pois> pois;

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddress_component() {
		return address_component;
	}

	public FormattedAddresses getFormatted_addresses() {
		return formatted_addresses;
	}

	public Locations getLocation() {
		return location;
	}

	public List<Pois> getPois() {
		return pois;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddress_component(AddressComponent address_component) {
		this.address_component = address_component;
	}

	public void setFormatted_addresses(FormattedAddresses formatted_addresses) {
		this.formatted_addresses = formatted_addresses;
	}

	public void setLocation(Locations location) {
		this.location = location;
	}

	public void setPois(List<Pois> pois) {
		this.pois = pois;
	}

	/**
	 * 推荐的地址描述
	 */
	public static class FormattedAddresses extends BaseModel {

		private static final long serialVersionUID = 1L;

		/**
		 * This is the only field of the nested object. getFormatted_addresses() returns null if no
		 * such object was set, so check for null before calling getRecommend().
		 */
		private String recommend;

		public String getRecommend() {
			return recommend;
		}

		public void setRecommend(String recommend) {
			this.recommend = recommend;
		}
	}

	/**
	 * 地址组成（城市）
	 */
	public static class AddressComponent extends BaseModel {

		private static final long serialVersionUID = 1L;

		/**
		 * The city is reached as getAddress_component().getCity(), which throws
		 * NullPointerException if the component was never set.
		 */
		private String city;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}
	}
}
