/*
 * Sends a form-encoded POST and reports the outcome through an INetCallback instead of returning
 * it. sendPost blocks while it connects, writes the parameter string and reads the body, so
 * callers run it off the main thread. A 200 response leads to OnSuccess with the whole body. Any
 * other status, or any exception, leads to OnFail.
 */
package com.jallatro.net.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {	
	/**
     * 向指定 URL 发送Post方法的请求
     * 
     * @param url
     *            发送请求的 URL
     * @param param
     *            请求参数
     * @param callback
     *            请求结果回调
     */
    public static void sendPost(String url, String param, INetCallback callback) {
    	PrintWriter out = null;
        BufferedReader in = null;
        // Lines are joined without their line breaks, so a two-line body "a\nb" reaches OnSuccess
        // as "ab".
        String result = "";
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);           
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Charset", "utf-8");
            // 建立实际的连接
            conn.connect();
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 仅在响应码为200时读取URL的响应
            int code = conn.getResponseCode();
            // Any other status, for example 404, becomes an IOException "HTTP 404", which the
            // catch below hands to OnFail.
            if(HttpURLConnection.HTTP_OK == code) {
            	in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            	String line;
                while ((line = in.readLine()) != null) {
                    result += line;
                }  
                callback.OnSuccess(result);
            } else {
                throw new IOException("HTTP " + code);
            }
        } catch (Exception e) {
            callback.OnFail(e);
        }        
    	finally {
            try {
            	if (out != null) {
            		out.close();
             	}
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
	}
}
