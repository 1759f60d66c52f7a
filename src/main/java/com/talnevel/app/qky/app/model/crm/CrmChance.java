package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 销售机会
 */
public class CrmChance extends BaseModel {

	private static final long serialVersionUID = 1L;
}
