/*
 * One point per date, with three amounts kept as strings. Nothing here parses them, so code that
 * plots them must convert them and handle null or non-numeric text itself.
 */
package com.talnevel.app.qky.app.model.statistics;

/**
 * 销售趋势折线的一个点：某天的合同、机会、回款金额
 */
public class AgreementMoney {

	/**
	 * The date is plain text, and no format is enforced here.
	 */
	private String createdate;
	private String agreementmoney;
	private String chancemoney;
	private String returnmoney;

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getAgreementmoney() {
		return agreementmoney;
	}

	public void setAgreementmoney(String agreementmoney) {
		this.agreementmoney = agreementmoney;
	}

	public String getChancemoney() {
		return chancemoney;
	}

	public void setChancemoney(String chancemoney) {
		this.chancemoney = chancemoney;
	}

	public String getReturnmoney() {
		return returnmoney;
	}

	public void setReturnmoney(String returnmoney) {
		this.returnmoney = returnmoney;
	}
}
