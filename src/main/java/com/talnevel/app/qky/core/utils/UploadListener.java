package com.talnevel.app.qky.core.utils;

/**
 * 文件上传的状态监听
 */
public interface UploadListener {

	/**
	 * 上传开始，size为要上传的总字节数
	 */
	void initUpload(int size);

	/**
	 * 上传中，uploadSize为已上传的字节数
	 */
	void onUploadProcess(int uploadSize);

	/**
	 * 上传结束，responseCode为1时成功，message为服务端返回的内容；否则失败，message为原因
	 */
	void onUploadDone(int responseCode, String message);
}
