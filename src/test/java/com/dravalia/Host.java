package com.dravalia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

/**
 * What a device gives the app under Robolectric: time that passes, media players that open real
 * files, and the servers that the app names, reached through the proxy setting.
 */
public final class Host {

	private Host() {
	}

	/**
	 * A copy of the servers' data in a temporary folder, served from there for one test.
	 */
	public static class Servers extends TemporaryFolder {
		private HttpServer server;

		@Override
		protected void before() throws Throwable {
			// super.before creates the root folder, so it must run before anything is copied into
			// it.
			super.before();
			for (File file : new File("stubs/server").listFiles()) {
				Files.copy(file.toPath(), new File(getRoot(), file.getName()).toPath());
			}
			// Port 0 lets the system pick a free port, which is read back for the proxy setting.
			server = StubServer.start(0, getRoot());
			// With the proxy set, HttpURLConnection sends the app's absolute URLs to this local
			// server instead of their real hosts.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}

		@Override
		protected void after() {
			server.stop(0);
			super.after();
		}
	}

	/**
	 * Lets the main looper and its clock run for about the given time while background threads
	 * work for real.
	 */
	public static void run(long millis) throws InterruptedException {
		// Works in 20 ms steps, rounding up to a whole step. For 1000 ms that is 50 rounds, each
		// idling the looper clock 20 ms and sleeping 20 ms, so posted tasks and real threads both
		// move on.
		for (long passed = 0; passed < millis; passed += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/**
	 * How often the ads stand-in has logged the message.
	 */
	public static int adLogs(String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			count += item.msg.equals(message) ? 1 : 0;
		}
		return count;
	}

	/**
	 * A media player opens a file that exists, as long as its size at a nominal 8 kbit/s (a
	 * millisecond a byte), and fails with an IOException on one that doesn't.
	 */
	public static void installMediaPlayer() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			File file = new File((String) ReflectionHelpers.getField(source, "dataSource"));
			if (!file.isFile()) {
				throw Host.<RuntimeException>sneaky(new IOException("can't open " + file));
			}
			// A 30000-byte file gives a 30000 ms track.
			return new ShadowMediaPlayer.MediaInfo((int) file.length(), 0);
		});
	}

	/**
	 * Throws a checked exception through the provider, whose signature declares none, as a
	 * device's setDataSource throws it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> T sneaky(Throwable t) throws T {
		throw (T) t;
	}
}
