/*
 * Drives SingleContactActivity under Robolectric against StubServer's files and the Host media
 * player provider. It checks downloading, the saved copy, playback, track navigation, seeking,
 * sharing, closing and ads. Each test stores godid 1 and opens the three NAMES tracks at a
 * position. It then settles until the download dialog closes and the player starts. Saved files
 * stay in external storage for the whole test. Deleting a server file then shows whether a later
 * open plays the saved copy.
 */
package com.dravalia.allgodarti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravalia.Host;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SingleContactActivityTest {

	/**
	 * The three track names, also expected in name_label and passed as dm_jock for the opened
	 * position.
	 */
	private static final String[] NAMES = { "Jai Ganesh Deva", "Sukhkarta Dukhharta", "Ganpati Aarti" };

	@Rule
	public Host.Servers data = new Host.Servers();

	@Before
	public void device() {
		Host.installMediaPlayer();
		RuntimeEnvironment.getApplication().getSharedPreferences("god", Context.MODE_PRIVATE).edit()
				.putString("godid", "1").commit();
	}

	private SingleContactActivity open(int position) throws InterruptedException {
		ArrayList<HashMap<String, String>> tracks = new ArrayList<HashMap<String, String>>();
		for (int track = 0; track < NAMES.length; track++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("arti_name", NAMES[track]);
			// Track n's url ends in aarti(n+1).mp3, which StubServer serves from the file of that
			// name in the rule's folder.
			item.put("arti_url", "http://audio.example/aarti" + (track + 1) + ".mp3");
			tracks.add(item);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleContactActivity.class)
				.putExtra("Alldata", tracks).putExtra("position", String.valueOf(position))
				.putExtra("dm_jock", NAMES[position]);
		SingleContactActivity activity = Robolectric.buildActivity(SingleContactActivity.class, intent)
				.setup().get();
		// Returning only after settle means every test starts with the download done and the
		// player started.
		settle();
		return activity;
	}

	/**
	 * Waits for a download to end, then lets the player prepare.
	 */
	private static void settle() throws InterruptedException {
		// Waits at most 100 rounds of 100 ms, about 10 s, while the latest dialog is showing. With
		// no dialog, or one already dismissed, it goes straight to the final 300 ms that lets the
		// player prepare and start.
		for (int waited = 0; waited < 100 && ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing(); waited++) {
			Host.run(100);
		}
		Host.run(300);
	}

	private static File saved(int position) {
		// Where the tests expect the activity to save the track at a position; position 0 is
		// ganesh0.mp3.
		return new File(Environment.getExternalStorageDirectory(),
				"Sounds/Mediagod/allgodarti/ganesh/ganesh" + position + ".mp3");
	}

	private static String text(SingleContactActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int icon(SingleContactActivity activity) {
		// The play button's state is read as the resource its background came from,
		// R.drawable.play or R.drawable.pause.
		return shadowOf(activity.findViewById(R.id.play).getBackground()).getCreatedFromResId();
	}

	@Test
	public void firstOpenDownloadsAndPlaysThenASecondPlaysTheSavedFile() throws Exception {
		SingleContactActivity first = open(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse(dialog.isShowing());
		// Dismissed by now, the dialog still keeps its message, which marks it as the download's
		// progress dialog.
		assertEquals("Aarti Loading Only First Time...", shadowOf((ProgressDialog) dialog).getMessage());
		// The saved file must match the served bytes exactly.
		assertArrayEquals(Files.readAllBytes(new File(data.getRoot(), "aarti1.mp3").toPath()),
				Files.readAllBytes(saved(0).toPath()));
		assertTrue(first.mPlayer.isPlaying());
		assertEquals("SHREE GANESH", text(first, R.id.titlelast));
		assertEquals(R.drawable.ganeshsongimage, shadowOf(
				((ImageView) first.findViewById(R.id.songimage)).getDrawable()).getCreatedFromResId());
		assertEquals("1", text(first, R.id.currenttrack));
		assertEquals("3", text(first, R.id.totaltrack));
		assertEquals(NAMES[0], text(first, R.id.name_label));

		// With the server's file gone, the second open can only play from the saved copy. The
		// unchanged latest dialog shows that no new progress dialog was made.
		assertTrue(new File(data.getRoot(), "aarti1.mp3").delete());
		SingleContactActivity second = open(0);
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(second.mPlayer.isPlaying());
	}

	@Test
	public void downloadCutShortDismissesTheDialogAndKeepsNoPartForTheNextOpen() throws Exception {
		// A server on its own port sends a 200 with length 0, which means chunked with no length
		// fixed. It writes 10000 zero bytes and then throws, so the body breaks off partway.
		HttpServer cut = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		cut.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(new byte[10000]);
			exchange.getResponseBody().flush();
			throw new IOException("connection lost");
		});
		cut.start();
		// The rule's proxy port is kept and put back, so the later open in this test reaches
		// StubServer again.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(cut.getAddress().getPort()));
		SingleContactActivity activity = open(0);
		cut.stop(0);
		System.setProperty("http.proxyPort", port);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(saved(0).exists());
		assertFalse(activity.mPlayer.isPlaying());

		// The reopen must download in full: 30000 bytes, the same size the 0:30 label elsewhere
		// implies. This shows none of the 10000 cut bytes was kept as the saved file.
		assertTrue(open(0).mPlayer.isPlaying());
		assertEquals(30000, saved(0).length());
	}

	@Test
	public void endOfTrackRestoresPlayAndTheButtonPausesAndResumes() throws Exception {
		SingleContactActivity activity = open(0);
		assertEquals(R.drawable.pause, icon(activity));
		// Host sizes the file at 30 s, so 31 s of clock passes the end and fires completion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertFalse(activity.mPlayer.isPlaying());
		assertEquals(R.drawable.play, icon(activity));

		// After completion a click restarts playback, and a second click pauses it.
		activity.findViewById(R.id.play).performClick();
		assertTrue(activity.mPlayer.isPlaying());
		assertEquals(R.drawable.pause, icon(activity));
		activity.findViewById(R.id.play).performClick();
		assertFalse(activity.mPlayer.isPlaying());
		assertEquals(R.drawable.play, icon(activity));
	}

	@Test
	public void nextAndPreviousMoveOneTrackWithinTheListAndEverySecondTapAsksForAnAd()
			throws Exception {
		SingleContactActivity activity = open(0);
		View next = activity.findViewById(R.id.next);
		View previous = activity.findViewById(R.id.previous);

		// Previous on the first track stays there, and as the first tap it requests no ad.
		previous.performClick();
		assertEquals("1", text(activity, R.id.currenttrack));
		assertEquals(0, Host.adLogs("interstitial requested"));
		// The second tap moves to track 2 and downloads it. Being an even tap, it requests the
		// first interstitial.
		next.performClick();
		settle();
		assertEquals("2", text(activity, R.id.currenttrack));
		assertEquals(NAMES[1], text(activity, R.id.name_label));
		assertTrue(saved(1).exists());
		assertTrue(activity.mPlayer.isPlaying());
		assertEquals(1, Host.adLogs("interstitial requested"));

		next.performClick();
		settle();
		// The fourth tap, with track 3 already current, leaves it at 3. As an even tap it raises
		// the ad count to 2.
		next.performClick();
		assertEquals("3", text(activity, R.id.currenttrack));
		assertEquals(NAMES[2], text(activity, R.id.name_label));
		assertEquals(2, Host.adLogs("interstitial requested"));

		// Deleting aarti2.mp3 proves that going back to track 2 plays the copy saved by the
		// earlier next.
		assertTrue(new File(data.getRoot(), "aarti2.mp3").delete());
		previous.performClick();
		settle();
		assertEquals("2", text(activity, R.id.currenttrack));
		assertEquals(NAMES[1], text(activity, R.id.name_label));
		assertTrue(activity.mPlayer.isPlaying());
	}

	@Test
	public void labelsFollowTheTrackAndDraggingTheBarSeeks() throws Exception {
		SingleContactActivity activity = open(0);
		// 30000 ms formats as 0:30. The current label may already read 0:01 after settling.
		assertEquals("0:30", text(activity, R.id.songTotalDurationLabel));
		assertTrue(text(activity, R.id.songCurrentDurationLabel).matches("0:0[01]"));

		SeekBar bar = (SeekBar) activity.findViewById(R.id.songProgressBar);
		activity.onStartTrackingTouch(bar);
		// Set between the tracking calls, 50 on a 30000 ms track seeks to 50 * 30000 / 100 = 15000
		// ms.
		bar.setProgress(50);
		activity.onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(15000, activity.mPlayer.getCurrentPosition());
		// 1.1 s of clock later playback is near 16100 ms. That gives the label 0:16 and the bar
		// 16100 * 100 / 30000 = 53.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals("0:16", text(activity, R.id.songCurrentDurationLabel));
		assertEquals(53, bar.getProgress());
	}

	@Test
	public void shareSendsTheCurrentTrackFile() throws Exception {
		SingleContactActivity activity = open(0);
		// After moving to track 2 and back, the share must use track 0, the one now current.
		activity.findViewById(R.id.next).performClick();
		settle();
		activity.findViewById(R.id.previous).performClick();
		activity.findViewById(R.id.imgshare).performClick();

		// Share starts a chooser that wraps an ACTION_SEND whose stream is the saved file's uri.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(saved(0)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backStopsPlaybackAndCloses() throws Exception {
		SingleContactActivity activity = open(0);
		activity.findViewById(R.id.imgback).performClick();
		assertTrue(activity.isFinishing());
		// END is the state after release, so back released the player rather than only pausing it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mPlayer).getState());
	}

	@Test
	public void bannerLoadsAtStart() throws Exception {
		open(0);
		// Opening logs exactly one banner load.
		assertEquals(1, Host.adLogs("banner loaded"));
	}
}
