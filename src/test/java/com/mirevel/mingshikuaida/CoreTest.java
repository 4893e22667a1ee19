/*
 * Two Robolectric checks of the app's lower layers: one runs HttpThread against a local JDK
 * HttpServer and checks both what the thread sent and what it hands its listener. The other drives
 * DataHelper's cached-question table through save, lookup, update and listing. The server address
 * reaches HttpThread only through the mingshikuaida.server system property, so the property is set
 * before the thread is built and restored afterwards.
 */
package com.mirevel.mingshikuaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirevel.mingshikuaida.db.DataHelper;
import com.mirevel.mingshikuaida.http.HttpListener;
import com.mirevel.mingshikuaida.http.HttpThread;
import com.mirevel.mingshikuaida.mode.QuestionTimes;
import com.mirevel.mingshikuaida.util.MD5;
import com.sun.net.httpserver.HttpServer;

import android.app.Application;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	@Test
	public void httpThreadPostsFormWithTimeKeyToTheConfiguredServer() throws Exception {
		// The handler runs on the server's own thread, so it records the request into these final
		// holders for the test to read once the reply has arrived.
		final Map<String, String> form = new HashMap<String, String>();
		final String[] query = new String[1];
		// Port 0 lets the system pick a free port, which is read back below through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/v6/index.php", exchange -> {
			query[0] = exchange.getRequestURI().getQuery();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				// Limit 2 keeps any '=' inside a value, and each value is URL-decoded, so "一道题"
				// comes back exactly as sent.
				String[] kv = pair.split("=", 2);
				form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
			}
			byte[] reply = "{\"status\":\"0\",\"data\":\"好\"}".getBytes(StandardCharsets.UTF_8);
			// The length is the UTF-8 byte count, not the character count, because "好" takes three
			// bytes.
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		// setProperty returns the earlier value, which the finally block puts back.
		String old = System.setProperty("mingshikuaida.server", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			final BlockingQueue<String> replies = new ArrayBlockingQueue<String>(1);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("words", "一道题"));
			// Command byte 8 comes back unchanged as the first argument of doResponse, giving the
			// "8:" prefix expected below.
			HttpThread thread = new HttpThread(RuntimeEnvironment.getApplication(), (byte) 8, pairs,
					"c=Question&a=addQuestion", new HttpListener() {
						public void doResponse(byte command, String data) {
							replies.add(command + ":" + data);
						}

						public void doError(String errCode) {
							replies.add("error:" + errCode);
						}

						public void initHttp() {
						}
					});
			assertEquals("8:{\"status\":\"0\",\"data\":\"好\"}", replies.poll(10, TimeUnit.SECONDS));
			// The thread ends a few seconds after its reply.
			for (int i = 0; i < 100 && thread.isAlive(); i++) {
				org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(5));
				thread.join(100);
			}
			assertTrue(!thread.isAlive());
			assertEquals("c=Question&a=addQuestion", query[0]);
			assertEquals("一道题", form.get("words"));
			// The request carries "int" and "key", with key the MD5 of int; int must be the
			// current Unix time in seconds, within 5 s.
			assertEquals(MD5.getMD5Str(form.get("int")), form.get("key"));
			assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(form.get("int"))) < 5);
		} finally {
			server.stop(0);
			if (old == null) {
				System.clearProperty("mingshikuaida.server");
			} else {
				System.setProperty("mingshikuaida.server", old);
			}
		}
	}

	@Test
	public void dataHelperSavesFindsUpdatesAndListsCachedQuestions() {
		Application app = RuntimeEnvironment.getApplication();
		DataHelper helper = new DataHelper(app);
		QuestionTimes first = new QuestionTimes();
		first.setQuestion_id("7");
		first.setTimes("{\"a\":1}");
		// SaveUserInfo must return a positive value for a new row.
		assertTrue(helper.SaveUserInfo(first) > 0);
		QuestionTimes second = new QuestionTimes();
		second.setQuestion_id("9");
		second.setTimes("{\"b\":2}");
		helper.SaveUserInfo(second);
		assertTrue(helper.HaveUserInfo("7"));
		// Updating by question id "7" must report exactly one changed row.
		assertEquals(1, helper.UpdateUserInfo("{\"a\":3}", null, "7"));
		List<QuestionTimes> list = helper.GetUserList(false);
		assertEquals(2, list.size());
		// Question "9", saved second, comes first in the list read with false.
		assertEquals("9", list.get(0).getQuestion_id());
		// The read-back list holds the updated times of "7"; getUserByName searches the list by
		// question id and gives null for "8", which was never saved.
		assertEquals("{\"a\":3}", DataHelper.getUserByName("7", list).getTimes());
		assertNull(DataHelper.getUserByName("8", list));
		helper.Close();
	}
}
