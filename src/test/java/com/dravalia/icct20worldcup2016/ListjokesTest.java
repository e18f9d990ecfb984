/*
 * Opens Listjokes under Robolectric against StubServer's match, score and image files. It checks
 * the listed rows, live-score polling and its end once the activity is destroyed, missing data,
 * team images and ads. open runs the clock in 100 ms steps until the list has an adapter, for up
 * to about 10 s, plus 300 ms more. score rewrites scores.properties in the rule's folder, which
 * StubServer rereads on each request, so a test can change what later polls see.
 */
package com.dravalia.icct20worldcup2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravalia.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListjokesTest {

	@Rule
	public Host.Servers data = new Host.Servers();

	private ListView open() throws InterruptedException {
		Listjokes activity = Robolectric.buildActivity(Listjokes.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list);
		for (int waited = 0; waited < 100 && list.getAdapter() == null; waited++) {
			Host.run(100);
		}
		Host.run(300);
		return list;
	}

	private static String text(ListView list, int row, int id) {
		// Rows are built fresh from the adapter, so any row can be checked whether or not it is on
		// screen.
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private void score(String line) throws Exception {
		// Writes a single unique_id=score line. A file without the polled id makes StubServer's
		// lookup give null and answer 404.
		Files.write(new File(data.getRoot(), "scores.properties").toPath(), line.getBytes());
	}

	@Test
	public void listsEveryMatchWithTodayGreenAndOpensAtTheLiveOne() throws Exception {
		ListView list = open();
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("15 Mar 2016", text(list, 0, R.id.date));
		assertEquals("19:30", text(list, 0, R.id.time));
		assertEquals("New Zealand V/S India", text(list, 0, R.id.team));
		assertEquals("Vidarbha Cricket Association Stadium, Nagpur", text(list, 0, R.id.place));
		assertEquals("Match 13", text(list, 0, R.id.matchgroup));
		assertEquals("New Zealand won by 47 runs", text(list, 0, R.id.matchresult));

		View finished = list.getAdapter().getView(0, null, list);
		View live = list.getAdapter().getView(3, null, list);
		assertNull(finished.getBackground());
		assertEquals(View.GONE, finished.findViewById(R.id.livestatus).getVisibility());
		// Only the live row gets a ColorDrawable background and a visible livestatus; the finished
		// row has no background at all.
		assertEquals(0xff66cc66, ((ColorDrawable) live.getBackground()).getColor());
		assertEquals(View.VISIBLE, live.findViewById(R.id.livestatus).getVisibility());
		// The list must be scrolled so that row 3 lies within the visible range.
		assertTrue(list.getFirstVisiblePosition() <= 3 && 3 <= list.getLastVisiblePosition());
	}

	@Test
	public void liveRowShowsTheServedScoreAndALaterPollsChange() throws Exception {
		ListView list = open();
		// Row 3 shows the served score in place of a result. Row 4, not yet started, shows its
		// start time.
		assertEquals("India 152/4 (18.3 ov)", text(list, 3, R.id.matchresult));
		assertEquals("Starts at 23:30", text(list, 4, R.id.matchresult));

		score("1001=India 171/6 (20 ov)");
		// Checks once a second for up to about 35 s, bounding however long the activity waits
		// between polls.
		for (int waited = 0; waited < 35 && text(list, 3, R.id.matchresult).startsWith("India 152"); waited++) {
			Host.run(1000);
		}
		assertEquals("India 171/6 (20 ov)", text(list, 3, R.id.matchresult));
	}

	@Test
	public void aClosedListPollsNoMore() throws Exception {
		ActivityController<Listjokes> controller = Robolectric.buildActivity(Listjokes.class).setup();
		controller.pause().stop().destroy();
		// Destroyed at once, the activity may still receive its adapter from the first load
		// already running. The wait, up to 10 s, lets that land first.
		for (int waited = 0; waited < 500 && controller.get().adapter == null; waited++) {
			Host.run(20);
		}
		CustomList shown = controller.get().adapter;
		// Seeing the same adapter 1.5 s later shows that no poll replaced it after destruction.
		Host.run(1500);
		assertSame(shown, controller.get().adapter);
	}

	@Test
	public void pollWithoutAScoreLeavesTheStoredResult() throws Exception {
		score("");
		// With no score served the row keeps the result from the match data.
		assertEquals("Match in progress", text(open(), 3, R.id.matchresult));
	}

	@Test
	public void matchDataThatCantBeHadListsNothing() throws Exception {
		// Without matches.json StubServer answers 404 for the match list. The test expects an
		// empty adapter and the loading view hidden.
		assertTrue(new File(data.getRoot(), "matches.json").delete());
		ListView list = open();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.loading).getVisibility());
	}

	@Test
	public void eachShownRowLoadsBothTeamImages() throws Exception {
		ListView list = open();
		// An extra second lets the team image downloads for visible rows finish.
		Host.run(1000);
		// Checks only laid-out children, the rows actually on screen.
		assertTrue(list.getChildCount() > 0);
		for (int child = 0; child < list.getChildCount(); child++) {
			assertNotNull(((ImageView) list.getChildAt(child).findViewById(R.id.teamA)).getDrawable());
			assertNotNull(((ImageView) list.getChildAt(child).findViewById(R.id.teamB)).getDrawable());
		}
	}

	@Test
	public void adsLoadAndARowTapAsksForAnotherInterstitial() throws Exception {
		ListView list = open();
		assertEquals(1, Host.adLogs("banner loaded"));
		// One interstitial is requested, and once the stub's posted onAdLoaded arrives it is shown
		// at least once.
		assertEquals(1, Host.adLogs("interstitial requested"));
		assertTrue(Host.adLogs("interstitial shown") >= 1);

		// Tapping the first visible row requests a second interstitial.
		list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
		assertEquals(2, Host.adLogs("interstitial requested"));
	}
}
