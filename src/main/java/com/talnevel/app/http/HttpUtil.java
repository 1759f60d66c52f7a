/*
 * Wraps the Apache HttpClient for the app's network calls: form-encoded GET and POST requests,
 * multipart image uploads, and raw-body uploads of a compressed copy of a file. Every method
 * builds its own DefaultHttpClient and shuts its connection manager down before returning, so
 * nothing is pooled between calls. The only shared state is sessionId, filled by
 * sendHttpGetRequest from a JSESSIONID cookie and read by sendHttpPostRequestRegister. A
 * successful GET must therefore come first for the register call to send a session cookie and
 * token. Failures mostly come back as null; the connectivity-checked methods throw
 * NetWorkException when offline, and the execute-based uploads let IOException through.
 */
package com.talnevel.app.http;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.talnevel.app.exception.NetWorkException;
import com.talnevel.app.util.AppCommonUtils;
import com.talnevel.app.util.EncryptUtil;
import com.talnevel.app.util.FileUtil;
import com.talnevel.app.util.ImageCompressor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * HTTP请求
 *
 */
public class HttpUtil {

	/**
	 * Process-wide and static: written only by sendHttpGetRequest after a 200 reply carrying a
	 * JSESSIONID cookie, and read only by sendHttpPostRequestRegister. It stays null until then
	 * and is never cleared.
	 */
	private static String sessionId=null;
	/**
	 * 将map型转为请求参数型
	 * 
	 * @param data
	 * @return
	 */
	public static StringBuffer getRequestData(Map<String, String> data,
			String encode) {
		// Joins entries as name=value&..., URL-encoding only the values with the given charset
		// name, in the map's iteration order; e.g. {q: "a b"} with "UTF-8" gives q=a+b.
		StringBuffer stringBuffer = new StringBuffer();
		String name;
		String value;
		try {
			for (Map.Entry<String, String> i : data.entrySet()) {
				name = i.getKey();
				value = i.getValue();
				stringBuffer.append(name).append("=")
						.append(URLEncoder.encode(value, encode)).append("&");
			}
			// Drops the trailing &. An empty map makes this throw StringIndexOutOfBoundsException,
			// which the catch swallows, so the result is empty. A failure mid-loop, such as an
			// unknown charset or a null value, returns the partial text built so far.
			stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringBuffer;
	}

	/** Sends the request, reads the answer as UTF-8 and always shuts the client down. */
	private static String execute(HttpClient httpClient, HttpPost postRequest) throws IOException {
		System.out.println("executing request " + postRequest.getRequestLine());
		HttpResponse response;
		String json = "";
		try {
			// The status line is only printed, not checked, so the body of any reply, error or
			// not, is what gets returned.
			response = httpClient.execute(postRequest);
			HttpEntity resEntity = response.getEntity();
			System.out.println(response.getStatusLine());
			if (resEntity != null) {
				// No entity leaves json as the empty string, never null.
				json = EntityUtils.toString(resEntity, "utf-8");
			}
			Log.v("tag", "json>>>>>>>>>>>" + json);
			if (resEntity != null) {
				resEntity.consumeContent();
			}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return json;
	}

	/**
	 * 上传图片
	 * 
	 * @param path
	 * @return
	 */
	public static String postImage(String path) throws IOException {
		// Multipart POST with the file in part "upload" plus a UTF-8 text part "appUploadType".
		// The file is read from disk only when execute writes the body, so it must still exist
		// then.
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		HttpPost postRequest = new HttpPost("http://api.example/busi/uploadSuccessHistoryImgs.action");
		File file = new File(path);
		MultipartEntity multipartEntity = new MultipartEntity();
		FileBody fileBody = new FileBody(file);
		multipartEntity.addPart("upload", fileBody);
		multipartEntity.addPart("appUploadType", new StringBody("dynamics",
				Charset.forName("UTF-8")));
		postRequest.setEntity(multipartEntity);
		return execute(httpClient, postRequest);
	}
	public static String postImage(String path, String id_name) throws IOException {
		// Same shape as postImage(path), but posts to the user-image endpoint and sends id_name in
		// part "appUserInfo_id", whose StringBody is built without an explicit charset.
		HttpClient httpClient = new DefaultHttpClient();
		Log.v("tag", path+">>id  name>>"+id_name);
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		HttpPost postRequest = new HttpPost("http://api.example/busi/appUploadUserImg.action");
		File file = new File(path);
		MultipartEntity multipartEntity = new MultipartEntity();
		FileBody fileBody = new FileBody(file);
		multipartEntity.addPart("upload", fileBody);
		multipartEntity.addPart("appUserInfo_id", new StringBody(id_name));
		postRequest.setEntity(multipartEntity);
		return execute(httpClient, postRequest);
	}
	
	/**
	 * HttpGet请求
	 * 
	 * @param urlStr
	 * @return
	 */
	public static String sendHttpGetRequest(String urlStr,Activity activity) throws NetWorkException {
		// Checked before any client is built, so an offline device gets NetWorkException instead
		// of null.
		if (!AppCommonUtils.isNetAvailable(activity)) {
			throw new NetWorkException();
		}
		String result = null;
		HttpGet httpGet= new HttpGet(urlStr);
		DefaultHttpClient httpClient= new DefaultHttpClient();
		try {
			
			
			HttpResponse httpResponse=httpClient.execute(httpGet);
			// Only a 200 reply sets result and may update sessionId; any other status logs code
			// and body and returns null.
			if(httpResponse.getStatusLine().getStatusCode()==HttpURLConnection.HTTP_OK){
				result=EntityUtils.toString(httpResponse.getEntity());
				// The cookie store belongs to this fresh client, so it holds only cookies from
				// this one exchange. The first JSESSIONID found overwrites any stored sessionId;
				// without one, the old value stays.
				List<Cookie> cookies = httpClient.getCookieStore().getCookies();
				for(int i=0;i<cookies.size();i++){
					if("JSESSIONID".equals(cookies.get(i).getName())){
						sessionId=cookies.get(i).getValue();
						break;
					}
				}
			}
			else{
				Log.v("tag", "responsecode ="+httpResponse.getStatusLine().getStatusCode()+"response="+EntityUtils.toString(httpResponse.getEntity()));
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			Log.e("tag", "error="+e);
		}
		finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Sends params as a UTF-8 form body with 40000 ms connect and read timeouts (both
	 * HttpConnectionParams values are in milliseconds). It returns the UTF-8 body only on 200; any
	 * other status or exception returns null, and no session cookie is sent.
	 */
	public static String sendHttpPostRequest(String url, List<NameValuePair> params,Context context) throws NetWorkException {
		if (!AppCommonUtils.isNetAvailable(context)) {
			throw new NetWorkException();
		}
		String result = null;
		HttpPost httpPost = new HttpPost(url);
		// 将参数生成请求实体。
		HttpClient httpClient = new DefaultHttpClient();
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			 httpClient.getParams().setParameter(
	        HttpConnectionParams.CONNECTION_TIMEOUT, 40000);
	        httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
	        		40000);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// 判断请求响应数据。
			if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(),HTTP.UTF_8);
			}

		} catch (UnsupportedEncodingException e) {
			Log.e("tag", "error="+e);
			e.printStackTrace();
		}
		catch (Exception e) {
			Log.e("tag", "error="+e);
		}
		finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
	/**
	 * Matches sendHttpPostRequest, including timeouts and the null-on-failure result, apart from
	 * the session handling below.
	 */
	public static String sendHttpPostRequestRegister(String url, List<NameValuePair> params,Context context) throws NetWorkException {
		if (!AppCommonUtils.isNetAvailable(context)) {
			throw new NetWorkException();
		}
		String result = null;
		HttpPost httpPost = new HttpPost(url);
		// 将参数生成请求实体。
		HttpClient httpClient = new DefaultHttpClient();
		try {
			// With a stored session, the request carries it as a JSESSIONID cookie and gains a
			// sendToken field, EncryptUtil.encrypt of sessionId + "_SEND_TOKEN_SALT". The field is
			// added to the caller's own list, so reusing that list sends sendToken twice. Without
			// a session the form goes out unchanged.
			if(sessionId!=null){
				httpPost.setHeader("Cookie", "JSESSIONID="+sessionId);
				String str=EncryptUtil.encrypt(sessionId+"_"+"SEND_TOKEN_SALT");
				params.add(new BasicNameValuePair("sendToken", str));
			}
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			 httpClient.getParams().setParameter(
	        HttpConnectionParams.CONNECTION_TIMEOUT, 40000);
	        httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
	        		40000);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// 判断请求响应数据。
			if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(),HTTP.UTF_8);
			}

		} catch (UnsupportedEncodingException e) {
			Log.e("tag", "error="+e);
			e.printStackTrace();
		}
		catch (Exception e) {
			Log.e("tag", "error="+e);
		}
		finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
	
	public static String sendImageToServer(String id_name,Bitmap bitmap,String name){
		Log.v("tag",id_name+">>id  name>>"+name);
		// Encodes the bitmap as JPEG at quality 75 fully in memory and sends it as part "upload"
		// with file name name, next to "appUserInfo_id". The reply is returned whatever its
		// status; any exception returns null.
		String result=null;
		HttpClient httpClient= new DefaultHttpClient();
		try {
			HttpPost httpPost= new HttpPost("http://api.example/busi/appUploadUserImg.action");
			MultipartEntity multipartEntity=new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			multipartEntity.addPart("appUserInfo_id", new StringBody(id_name));
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();   
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
			byte[] data = baos.toByteArray();
			ByteArrayBody fileBody = new ByteArrayBody(data,name);
			multipartEntity.addPart("upload", fileBody);
			httpPost.setEntity(multipartEntity);
			HttpResponse response = httpClient.execute(httpPost);
			// readLine drops line breaks, so a multi-line reply comes back joined into one line;
			// the stream is decoded as UTF-8.
			BufferedReader bufferedReader= new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
			String line;
			StringBuilder builder= new StringBuilder();
			while((line=bufferedReader.readLine())!=null){
				builder.append(line);
			}
			bufferedReader.close();
			result=builder.toString();
		} catch (Exception e) {
			Log.e("tag", "error="+e);
			
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		Log.v("tag",">>>>>>>>>>"+result);
		return result;
	}
	public static String tenementPostImage(String path, String id_name) throws IOException {
		// Same endpoint as postImage(path), but sends "appUserInfo_id" in place of
		// "appUploadType"; IOException from execute reaches the caller.
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		HttpPost postRequest = new HttpPost("http://api.example/busi/uploadSuccessHistoryImgs.action");
		File file = new File(path);
		MultipartEntity multipartEntity = new MultipartEntity();
		FileBody fileBody = new FileBody(file);
		multipartEntity.addPart("upload", fileBody);
		multipartEntity.addPart("appUserInfo_id", new StringBody(id_name));
		postRequest.setEntity(multipartEntity);
		return execute(httpClient, postRequest);
	}
	
	public static String uploadImageToServer(File file){
		//上传图片处理
		String sourcePath = file.getAbsolutePath();
		// Only the source's extension is kept, lower-cased, to name a temporary copy
		// <millis>.<ext> under the external storage's imageDir folder, e.g. photo.JPG becomes
		// <millis>.jpg. The source file itself is not the one sent.
		String newPath = FileUtil.getFileExtensionFromUrl(sourcePath);
        if(!TextUtils.isEmpty(newPath)){
        	 newPath = newPath.toLowerCase();
        }
        String timeStamp = String.valueOf(System.currentTimeMillis());
        File newFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + AppCommonUtils.imageDir + File.separator + timeStamp + "." + newPath);
        // Whether or not compression succeeds, newFile is what gets uploaded; the display pass
        // runs on it only after a successful compression.
        if(ImageCompressor.compressImageTo200KB(file, newFile)){
        	ImageCompressor.compressImageDisplay(newFile);
        }
        // The body is the raw file bytes with no multipart wrapper, so the server learns the file
        // name only from this query string.
        String path = "http://api.example/busi/appAddUserAttention.action" + "?filename=" + newFile.getName(); 
        HttpPost httpPost= new HttpPost(path);
        HttpClient httpClient= new DefaultHttpClient();
        FileEntity fileEntity = new FileEntity(newFile, "binary/octet-stream");
        String result = null;
        try {
        	 httpPost.setEntity(fileEntity);
             fileEntity.setContentEncoding("binary/octet-stream");
             httpClient.getParams().setParameter(
     	        HttpConnectionParams.CONNECTION_TIMEOUT, 40000);
     	        httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
     	        		40000);
			HttpResponse response = httpClient.execute(httpPost);
			if(response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK){
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			Log.e("tag", "error="+e);
		} finally {
			// The temporary copy is deleted once the request ends, whether it succeeded or not.
			newFile.delete();
			httpClient.getConnectionManager().shutdown();
		}
        return result;
	}

	public static String uploadUserPhotoImageToServer(File file, String userId) {
		//上传图片处理
		String sourcePath = file.getAbsolutePath();
		// Same flow as uploadImageToServer; the only difference is the userid query parameter
		// added below.
		String newPath = FileUtil.getFileExtensionFromUrl(sourcePath);
		if(!TextUtils.isEmpty(newPath)){
			newPath = newPath.toLowerCase();
		}
		String timeStamp = String.valueOf(System.currentTimeMillis());
		File newFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + AppCommonUtils.imageDir + File.separator + timeStamp + "." + newPath);
		if(ImageCompressor.compressImageTo200KB(file, newFile)){
			ImageCompressor.compressImageDisplay(newFile);
		}
		// userId is appended as is, without URL encoding, so it must already be safe in a query
		// string.
		String path = "http://api.example/busi/appAddUserAttention.action" + "?filename=" + newFile.getName() + "&userid=" + userId;
		HttpPost httpPost= new HttpPost(path);
		HttpClient httpClient= new DefaultHttpClient();
		FileEntity fileEntity = new FileEntity(newFile, "binary/octet-stream");
		String result = null;
		try {
			httpPost.setEntity(fileEntity);
			fileEntity.setContentEncoding("binary/octet-stream");
			httpClient.getParams().setParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, 40000);
			httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
					40000);
			HttpResponse response = httpClient.execute(httpPost);
			if(response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK){
				result = EntityUtils.toString(response.getEntity());
			}
		} catch (Exception e) {
			Log.e("tag", "error="+e);
		} finally {
			newFile.delete();
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
}
