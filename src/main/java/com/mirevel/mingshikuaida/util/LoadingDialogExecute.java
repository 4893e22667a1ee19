/*
 * Abstract task contract: execute reports success as a boolean, subclasses supply the success and
 * failure actions, and an error message defaults to a generic error text.
 */
package com.mirevel.mingshikuaida.util;

/**
 * 执行任务的抽象类
 */
public abstract class LoadingDialogExecute {
	
	public abstract boolean execute();  //执行语句如果返回true则表示执行成功, 否则失败
	
	public abstract void executeSuccess();  //执行成功方法
	
	public abstract void executeFailure();  //执行失败方法
	
	private String errorInfo = "发生错误";  //错误信息
	public String getErrorInfo() {
		return errorInfo;
	}
	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
	
}
