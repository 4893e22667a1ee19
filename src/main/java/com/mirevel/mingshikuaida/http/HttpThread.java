/*
 * Sends one HTTP POST per instance on its own thread and reports the result to an HttpListener.
 * Each constructor stores the command, form pairs, path and listener, calls initHttp on the
 * caller's thread, then starts itself. run() joins the server address, optionally redirected by
 * server(), with url and posts the pairs as UTF-8 form data. It then reads the body into one
 * string for doResponse, or passes a fixed text to doError. The worker prepares a Looper, and
 * loop() keeps it running four seconds so the listener's posted work can run before the thread
 * ends.
 */
package com.mirevel.mingshikuaida.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mirevel.mingshikuaida.util.MD5;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpThread extends Thread{
	/**
	 * 请求字段
	 */
	List<NameValuePair> pairList=new ArrayList<NameValuePair>();
	/**
	 * Passed back unchanged to doResponse, so one listener can tell its requests apart.
	 */
	public byte command;
	public String url ;
	public static final String SERVER = "http://interface.app.example/v6/index.php?";
	private String server = SERVER;
	private boolean  isAbandonData;
	private byte[] data = new byte[1];	
	private HttpListener listener;
	private static final int REQUEST_TIMEOUT = 100*1000;// 设置请求超时100秒钟  
	private static final int SO_TIMEOUT = 10*1000; // 设置等待数据超时时间10秒钟
	
	/**
	 * Keeps the default empty pairList, so run() posts an empty form body.
	 */
	public HttpThread(Context context, byte command, String url, HttpListener listener) {
		this.command = command;
		this.url = url;
		this.listener = listener;
		// initHttp runs on the caller's thread before start(), so it always comes before
		// doResponse or doError.
		listener.initHttp();
		this.start();
	}

	/**
	 * 带时间戳的构造方法
	 */
	public HttpThread(Context context, byte command, List<NameValuePair> pairList,String url,HttpListener listener) {
		this.command = command;
		this.pairList=pairList;
		try {
			// Appends to the caller's own list, so the caller sees the int and key pairs too. If
			// MD5 throws, int may be present without key, and the request still starts.
			pairList.add(new BasicNameValuePair("int", System.currentTimeMillis()/1000+""));
			pairList.add(new BasicNameValuePair("key", MD5.getMD5Str(System.currentTimeMillis()/1000+"")));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.url=url;
		this.listener = listener;
		server = SERVER;
		listener.initHttp();
		this.start();
	}
	
	/**
	 * 不带时间戳的构造方法
	 */
	public HttpThread(Context context, byte command, List<NameValuePair> pairList, String url, HttpListener listener, Boolean dataYoung) {
		this.command = command;
		this.pairList = pairList;
		this.url = url;
		this.listener = listener;
		server = SERVER;
		listener.initHttp();
		this.start();
	}
	
	/**
	 * 使用指定服务器地址的构造方法，url 参数不使用
	 */
	public HttpThread(Context context,  byte command, List<NameValuePair> pairList, String url, HttpListener listener, String server) {
		this.command = command;
		this.pairList=pairList;
		this.url = "";
		this.listener = listener;
		this.server = server;		
		listener.initHttp();
		this.start();
	}
	
	/**
	 * 设定了系统属性 mingshikuaida.server（如 http://127.0.0.1:8080）时，把地址指向那台服务器
	 */
	public static String server(String address) {
		String base = System.getProperty("mingshikuaida.server");
		return base == null ? address : base + address.substring(address.indexOf('/', 7));
	}

	/**
	 * Runs this thread's looper for what the listener posted, such as its toasts, then lets the
	 * thread end once a long toast has had its time.
	 */
	private void loop() {
		// new Handler() binds to the Looper that run() prepared on this thread; the quit posted
		// after 4000 ms makes Looper.loop() return so run() can finish.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Looper.myLooper().quit();
			}
		}, 4000);
		Looper.loop();
	}

	public void run() {
		// Must come before loop() and before any Handler the listener creates inside its callbacks
		// on this thread.
		Looper.prepare();
		//线程的内容
		server = server(server) + url;
		Log.v("RequestURL", server);
		HttpPost post;
		try {
			// Null only when a constructor was given null; the field default is an empty list,
			// which still gets an empty form entity.
			if (pairList==null) {
				post=new HttpPost(server);
			}

			else {
				Log.v("pairlist", pairList.toString());
				UrlEncodedFormEntity requestHttpEntity = new UrlEncodedFormEntity(pairList,"UTF-8");
				post = new HttpPost(server);
				post.setEntity(requestHttpEntity);
			}
			BasicHttpParams httpParameters = new BasicHttpParams();  
			HttpConnectionParams.setConnectionTimeout(httpParameters, REQUEST_TIMEOUT);  
			HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);  
			HttpClient httpclient = new DefaultHttpClient(httpParameters);  
			HttpResponse response = httpclient.execute(post);  
			if (response == null) {  
				listener.doError("lianjiechaoshi");
			} else {  
				int code = response.getStatusLine().getStatusCode();
				Log.v("code--->", code+"");
				if (code == 200) {  
					HttpEntity entity = response.getEntity();  
					InputStream is = entity.getContent();  
					BufferedReader br = new BufferedReader(new InputStreamReader(is));  
					String strResult = "";  
					String line = "";  
					// Lines are joined without separators, so a body a\nb arrives as ab; the
					// reader uses the platform default charset.
					while ((line = br.readLine()) != null) {  
						strResult += line;  
					}  
					if (!this.isAbandonData) {
						listener.doResponse(command, strResult);
						loop();
					}
				}
				else {
					// Every status other than 200 reports the same code 123.
					if (!this.isAbandonData) {
						listener.doError("123");
						loop();
					}
				}  
			}  
		} catch (ClientProtocolException e) {
			listener.doError("ClientProtocolException");
			loop();
		} catch (IllegalStateException e) {
			listener.doError("IllegalStateException");
			loop();
		} catch (IOException e) {
			e.printStackTrace();
			listener.doError("刷新数据失败");
			loop();
		}
	}	
}
