/*
 * Serializable holder with no fields of its own; it carries only a serialization version id.
 */
package com.talnevel.app.model;

import java.io.Serializable;

/**
 * 楼宇访问记录
 */
public class BrowseModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
