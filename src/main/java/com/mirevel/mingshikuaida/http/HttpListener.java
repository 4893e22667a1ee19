/*
 * Callbacks for HttpThread: initHttp before sending, then doResponse or doError.
 */
package com.mirevel.mingshikuaida.http;

public interface HttpListener {
	void doResponse(byte command, String data);
	void doError(String errCode);
	void initHttp();
}
