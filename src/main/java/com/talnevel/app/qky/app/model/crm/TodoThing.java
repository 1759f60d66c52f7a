package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 待办事项
 */
public class TodoThing extends BaseModel {

	private static final long serialVersionUID = 1L;
}
