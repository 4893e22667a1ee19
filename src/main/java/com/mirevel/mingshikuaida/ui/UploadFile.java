/*
 * Sends one POST to the endpoint built from HttpThread.server plus head, writing optional text, a
 * compressed JPEG and a voice file as raw bytes into the same body, then turns the JSON reply into
 * an Android Message. initHttpRequestParams opens conn and the shared out stream, the Upload
 * methods append to out in that order, and getResponseData flushes, closes and reads the reply.
 * Because conn and out are instance state, the calls must keep this order. Every outcome returns a
 * Message with what 1 and a Bundle whose status is "0" on success or "1" otherwise.
 */
package com.mirevel.mingshikuaida.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.save.DataSaveUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadFile {
	private String useid;
	private String askid;
	private Context context;
	private Handler myHandler = null;
	private HttpURLConnection conn;

	public UploadFile(Context context) {
		this.context = context;
		useid = DataSaveUtils.getUser(context, "user_id");
	}

	String boundary = "*****";
	private OutputStream out = null;

	/**
	 * canshu, param_image and param_yuyin are written verbatim ahead of their content, so they
	 * must carry whatever separators the server expects. Null or empty parts are skipped, and any
	 * exception, including a failed connect, yields the setFailed message.
	 */
	public Message initHttpRequestParams(String head, String canshu,
			String param_image, String param_yuyin, Uri uri, String FileName) {
		Message mess = new Message();
		try {
			URL url = new URL(HttpThread.server("http://interface.upload.example/apiv6/index.php?") + head);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;boundary=" + boundary);
			conn.connect();
			conn.setConnectTimeout(10000);

			out = conn.getOutputStream();
			if (canshu != null && !canshu.equals("")) {
				UploadWords(canshu);
			}

			if (uri != null && !uri.equals("")) {
				UploadImage(param_image, uri);
			}

			if (FileName != null && !FileName.equals("")) {
				UploadVoice(param_yuyin, FileName);
			}

			// This closes out, so no part can be added afterwards.
			mess = getResponseData();
		} catch (Exception e) {
			e.printStackTrace();
			setFailed(mess, new Bundle());
		}
		return mess;
	}

	public void UploadWords(String content) {
		try {
			out.write(content.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void UploadImage(String param, Uri uri) {
		try {
			if (uri != null && !uri.equals("")) {
				String suburi = uri.toString().substring(7);
				Log.v("fkjfdkldkf", suburi);
				Bitmap bitmap = getimage(suburi);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				int options = 100;
				while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
					baos.reset();// 重置baos即清空baos
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
					options -= 10;// 每次都减少10
				}
				ByteArrayInputStream isBm = new ByteArrayInputStream(
						baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
				DataInputStream in = new DataInputStream(isBm);
				int bytes = 0;
				byte[] buffer = new byte[1024];
				out.write(param.getBytes());
				while ((bytes = in.read(buffer)) != -1) {
					out.write(buffer, 0, bytes);
				}
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Streams the file in 1 KB chunks after param. The file is closed even if writing fails, and
	 * errors are only logged, so the request still continues.
	 */
	public void UploadVoice(String param, String FileName) {
		if (FileName != null && !FileName.equals("")) {
			try (FileInputStream fStream = new FileInputStream(FileName)) {
				int bufferSize = 1024;
				byte[] buffer = new byte[bufferSize];
				int length = -1;
				out.write(param.getBytes());
				while ((length = fStream.read(buffer)) != -1) {
					out.write(buffer, 0, length);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Status "0" fills pic and audio from data, while status "1" keeps only the last error code
	 * when several are listed. data is read before status is checked, so a reply without it takes
	 * the failure path, and any other status leaves the bundle empty with what still 1. A non-200
	 * code is thrown so it fails the same way.
	 */
	public Message getResponseData() {
		Message mess = new Message();
		Bundle bundle = new Bundle();
		try {
			out.flush();
			out.close();

			int code = conn.getResponseCode();
			Log.v("code", code + "");
			if (code == 200) {
				InputStream inptStream = conn.getInputStream();

				JSONObject response = new JSONObject(
						dealResponseResult(inptStream));
				String status = response.getString("status");
				JSONObject data_object = response.getJSONObject("data");

				if (status.equals("0")) {
					bundle.putString("errorcode", "上传成功");
					bundle.putString("status", "0");
					bundle.putString("pic", data_object.getString("pic"));
					bundle.putString("audio", data_object.getString("audio"));
				} else if (status.equals("1")) {
					bundle.putString("status", "1");
					JSONArray data = response.getJSONArray("error");
					for (int i = 0; i < data.length(); i++) {
						String errorcode = data.getJSONObject(i).getString(
								"code");
						bundle.putString("errorcode", errorcode);
					}
				}
				mess.setData(bundle);
				mess.what = 1;
			} else {
				throw new IOException("HTTP " + code);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setFailed(mess, bundle);
		}
		return mess;
	}

	/** Marks mess as an upload that did not get through: status 1 with the retry text. */
	private static void setFailed(Message mess, Bundle bundle) {
		bundle.putString("status", "1");
		bundle.putString("errorcode", "上传异常！请重新上传");
		mess.setData(bundle);
		mess.what = 1;
	}

	/**
	 * Downsamples the image to fit roughly 480 wide or 800 tall. For example, a 1920×1080
	 * landscape image gives be = 1920/480 = 4 and decodes at 480×270, and a 1080×1920 portrait
	 * image gives (int) 2.4 = 2 and decodes at 540×960. Square images keep be 1.
	 */
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();

		// This pass only fills outWidth and outHeight, without allocating pixels.
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;

		float hh = 800f;

		float ww = 480f;

		int be = 1;
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;

		return BitmapFactory.decodeFile(srcPath, newOpts);
	}

	/**
	 * Reads the whole stream into memory and decodes it with the platform default charset; a read
	 * error keeps whatever was read up to that point.
	 */
	public static String dealResponseResult(InputStream inputStream) {
		String resultData = null;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		try {
			while ((len = inputStream.read(data)) != -1) {
				byteArrayOutputStream.write(data, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		resultData = new String(byteArrayOutputStream.toByteArray());
		try {
			byteArrayOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.v("resultData", resultData);
		return resultData;
	}
}
