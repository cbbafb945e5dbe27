/*
 * Checks the engine's requests that leave the game: a dialog, a link handed to the system,
 * finishing, and a URL requested in the background, including that a failed request leaves the
 * game running. The requests run only once the main looper is drained.
 */
package eu.evrezo.snowboardracingultimatefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LinksTest
{
	@Test
	public void dialogBrowserAndExit() throws Exception
	{
		ActivityController<ActivityPlay> c = GameStart.launch();
		MyRenderer r = GameStart.renderer();
		r.ShowDialog("Title", "Message");
		r.OpenURL("http://localhost/page");
		AdTest.idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Title", shadowOf(d).getTitle());
		assertEquals("Message", shadowOf(d).getMessage());
		// Robolectric records the started intent instead of opening a browser.
		Intent i = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://localhost/page", i.getDataString());
		r.Exit();
		AdTest.idle();
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void startUrlRequestsTheUrlAndAFailureLeavesTheGameRunning() throws Exception
	{
		ActivityController<ActivityPlay> c = GameStart.launch();
		MyRenderer r = GameStart.renderer();
		BlockingQueue<String> seen = new LinkedBlockingQueue<>();
		// Port 0 lets the system pick a free port, which is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Records the method and path, then answers 204 with no body, which the length -1 gives.
		server.createContext("/", x -> { seen.add(x.getRequestMethod() + " " + x.getRequestURI()); x.sendResponseHeaders(204, -1); x.close(); });
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/score?id=1";
		r.StartURL(url, 5);
		AdTest.idle();
		// Waits up to 10 s, because the request runs on its own thread.
		assertEquals("GET /score?id=1", seen.poll(10, TimeUnit.SECONDS));
		server.stop(0);
		List<Throwable> uncaught = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Any exception that escapes the request thread would land here; the old handler is
		// restored before the asserts.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
		r.StartURL(url, 1);
		AdTest.idle();
		// With the server stopped, the 1 s request fails at once or times out; 1.5 s lets its
		// thread end first.
		Thread.sleep(1500);
		Thread.setDefaultUncaughtExceptionHandler(before);
		assertTrue(uncaught.isEmpty());
		assertFalse(c.get().isFinishing());
	}
}
