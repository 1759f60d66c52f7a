package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 附件
 */
public class CrmAttachment extends BaseModel {

	private static final long serialVersionUID = 1L;
}
