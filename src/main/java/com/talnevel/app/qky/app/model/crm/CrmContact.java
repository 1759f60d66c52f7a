package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 客户联系人
 */
public class CrmContact extends BaseModel {

	private static final long serialVersionUID = 1L;
}
