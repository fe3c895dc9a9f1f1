/*
 * Posts a feedback request over HTTP, with companyName and key URL-encoded into the query string,
 * and delivers the reply to a Handler. sendFeedback does the request and yields the body only for
 * status 200, and null otherwise. doInBackground wraps it and sends the result as Message.obj,
 * which may be null. The other overrides only call through to AsyncTask.
 */
package com.dalbelia.anpr_china;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.net.URLEncoder;

/** 
 * 反馈信息发送类
 */

public class FeedbackSendTask extends AsyncTask<String, Integer, String> {

	public Handler handler;
	public FeedbackSendTask(Handler handler) {
		super();
		this.handler = handler;
	}

	public String sendFeedback(String companyName,String key) {
		// null, as on an error, unless the server answers 200
		String result = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			// the system property feedback.server points it at another server, such as a local one
			String url = System.getProperty("feedback.server", "http://feedback.vendor.example")
					+ "/emailServer/servlet/SendMessage?companyName="
					+ URLEncoder.encode(companyName, "UTF-8") + "&key=" + URLEncoder.encode(key, "UTF-8");
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("accept",
					"text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			HttpResponse httpResponse = httpClient.execute(httpPost);
			System.out.println("response.getStatusLine().getStatusCode()："
					+ httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			// The finally block shuts down the connection manager on every path, so each call
			// creates and discards its own client.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
	@Override
	protected String doInBackground(String... params) {
		// params must hold at least two strings: the company name first, then the key.
		String result = sendFeedback(params[0],params[1]);
		// The message's what stays 0, so a receiver can tell success from failure only by whether
		// obj is null.
		Message msg = new Message();
		msg.obj = result;
		handler.sendMessage(msg);
		return result;
	}

	@Override
	protected void onPostExecute(String params){
		super.onPostExecute(params);
	}
	
	protected void deliverResult(String params){
		onPostExecute(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
