// Stand-in for the AndBase library: its file helpers, written for this project from its callers.
package com.ab.util;

import java.io.File;

import android.content.Context;

public class AbFileUtil {

	/** Folder for downloaded and taken images, under the app's own files folder; made if missing. */
	public static String getImageDownloadDir(Context context) {
		File dir = new File(context.getFilesDir(), "download" + File.separator + "image");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
