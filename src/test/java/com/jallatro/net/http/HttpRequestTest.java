/*
 * Calls HttpRequest.sendPost once against a local PushMessageServer and once against a closed
 * port, and reads the result from the two callback fields. The asserts run right after sendPost
 * returns, so these tests expect the callback to have been called by then.
 */
package com.jallatro.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import pushserver.PushMessageServer;

public class HttpRequestTest {
	/**
	 * Exactly one of these is expected to be set per test: body on success, failure on error.
	 */
	private String body;
	private Exception failure;

	private final INetCallback callback = new INetCallback() {
		@Override
		public void OnSuccess(String result) {
			body = result;
		}

		@Override
		public void OnFail(Exception e) {
			failure = e;
		}
	};

	@Test
	public void okAnswerGivesItsBody() throws Exception {
		// With an empty message map every imei matches nothing, so the server answers with an
		// empty msg_list.
		HttpServer server = PushMessageServer.start(0, Collections.<String, List<String[]>>emptyMap());
		try {
			HttpRequest.sendPost("http://127.0.0.1:" + server.getAddress().getPort() + PushMessageServer.PATH, "imei=5", callback);
		} finally {
			server.stop(0);
		}
		assertNull(failure);
		assertEquals("{\"msg_list\":[]}", body);
	}

	@Test
	public void refusedConnectionFails() throws Exception {
		// Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
		// so the connect is expected to be refused.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		HttpRequest.sendPost("http://127.0.0.1:" + port + "/", "imei=5", callback);
		assertNull(body);
		assertTrue(failure instanceof ConnectException);
	}
}
