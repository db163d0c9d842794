package com.jallatro.net.http;

//请求回调
public interface INetCallback {
	//请求成功
	public void OnSuccess(String result);
	//请求失败
	public void OnFail(Exception e);
}
