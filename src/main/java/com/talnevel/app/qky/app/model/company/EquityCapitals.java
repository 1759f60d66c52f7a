/*
 * One shareholder entry from OrgInfo's list. It holds String identity and amount fields plus two
 * nested lists of ShareholderSubscribeds and ShareholderContributions records.
 */
package com.talnevel.app.qky.app.model.company;

import java.util.List;
import com.talnevel.app.qky.core.model.BaseModel;

/**
 * 股东及出资
 */
public class EquityCapitals extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String gdmc;
	private String gdlxmc;
	private String zjlx;
	private String zjhm;
	/**
	 * rje and sje are text, so summing or comparing them requires parsing and handling of null or
	 * non-numeric values.
	 */
	private String rje;
	private String sje;
	/**
	 * Both lists stay null until set, so code that iterates them must check for null as well as
	 * for an empty list.
	 */
	private List<ShareholderSubscribeds> shareholderSubscribeds;
	private List<ShareholderContributions> shareholderContributions;

	public String getGdmc() {
		return gdmc;
	}

	public void setGdmc(String gdmc) {
		this.gdmc = gdmc;
	}

	public String getGdlxmc() {
		return gdlxmc;
	}

	public void setGdlxmc(String gdlxmc) {
		this.gdlxmc = gdlxmc;
	}

	public String getZjlx() {
		return zjlx;
	}

	public void setZjlx(String zjlx) {
		this.zjlx = zjlx;
	}

	public String getZjhm() {
		return zjhm;
	}

	public void setZjhm(String zjhm) {
		this.zjhm = zjhm;
	}

	public String getRje() {
		return rje;
	}

	public void setRje(String rje) {
		this.rje = rje;
	}

	public String getSje() {
		return sje;
	}

	public void setSje(String sje) {
		this.sje = sje;
	}

	public List<ShareholderSubscribeds> getShareholderSubscribeds() {
		return shareholderSubscribeds;
	}

	public void setShareholderSubscribeds(List<ShareholderSubscribeds> shareholderSubscribeds) {
		this.shareholderSubscribeds = shareholderSubscribeds;
	}

	public List<ShareholderContributions> getShareholderContributions() {
		return shareholderContributions;
	}

	public void setShareholderContributions(List<ShareholderContributions> shareholderContributions) {
		this.shareholderContributions = shareholderContributions;
	}
}
