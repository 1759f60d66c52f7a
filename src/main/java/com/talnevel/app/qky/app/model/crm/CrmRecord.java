package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 跟进记录
 */
public class CrmRecord extends BaseModel {

	private static final long serialVersionUID = 1L;
}
