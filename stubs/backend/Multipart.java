package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/** Reads a multipart/form-data body into fields and files, every file part kept (part of the backend stand-in). */
class Multipart {

	static void parse(byte[] body, String type, Map<String, String> fields, Map<String, byte[]> files) {
		// the boundary runs to the next parameter, if any (httpmime adds "; charset=...")
		String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, mark, 0);
		while (start >= 0) {
			int headersStart = start + mark.length + 2;
			int next = indexOf(body, mark, headersStart);
			if (next < 0 || headersStart >= body.length) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
			String name = attribute(headers, "name");
			if (attribute(headers, "filename") != null) {
				// several files under one field name (UploadManager sends each as "img"): each kept, the
				// later ones as name2, name3, ...
				String key = name;
				for (int n = 2; files.containsKey(key); n++) {
					key = name + n;
				}
				files.put(key, content);
			} else if (name != null) {
				fields.put(name, new String(content, StandardCharsets.UTF_8));
			}
			start = next;
		}
	}

	private static String attribute(String headers, String key) {
		int at = headers.indexOf(" " + key + "=\"");
		if (at < 0) {
			at = headers.indexOf(";" + key + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int from = at + key.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
