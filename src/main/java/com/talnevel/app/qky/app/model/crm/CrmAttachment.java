/*
 * Holds one attachment's download address, file extension, file name and size as plain properties,
 * each read and written through a getter and setter with no checks or conversion.
 */
package com.talnevel.app.qky.app.model.crm;

import com.talnevel.app.qky.core.model.BaseModel;

/**
 * @ClassName 附件
 */
public class CrmAttachment extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String downloadurl;
	private String extension;
	private String filename;
	/**
	 * filesize is a primitive long, so an attachment whose size was never set reads back as 0
	 * rather than null.
	 */
	private long filesize;

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}
}
