package com.dalbelia.anpr_china;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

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
		String result = "";
		// the system property feedback.server points it at another server, such as a local one
		String url = System.getProperty("feedback.server", "http://feedback.vendor.example")
				+ "/emailServer/servlet/SendMessage?companyName="
				+ companyName + "&key=" + key;
		try {
			HttpClient httpClient = new DefaultHttpClient();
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
		}
		return result;
	}
	@Override
	protected String doInBackground(String... params) {
		String temp = sendFeedback(params[0],params[1]);
		Message msg = new Message();
		msg.obj = temp;
		handler.sendMessage(msg);
		return temp;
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
