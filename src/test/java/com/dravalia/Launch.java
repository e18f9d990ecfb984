/*
 * Opens one screen under Robolectric for inspection by hand and dumps what it shows to standard
 * output. For SingleContactActivity it stores godid in the "god" preferences, builds the track
 * list and extras from system properties, and installs the media player provider. Any other value
 * opens Listjokes. After Host.run lets network work and timers progress, print walks the decor
 * view and reports names, colours, text, icons, images and list rows.
 */
package com.dravalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravalia.allgodarti.SingleContactActivity;
import com.dravalia.icct20worldcup2016.Listjokes;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start of each screen, not a test: it opens the activity that -Dactivity names
 * (Listjokes or SingleContactActivity) the way Android does, lets it run for -Dseconds, and prints
 * what it shows. SingleContactActivity takes -Dgodid, -Dposition, -Ddm_jock and -Dalldata, its
 * tracks as "name|url" joined by ";".
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Activity activity;
		if ("SingleContactActivity".equals(System.getProperty("activity"))) {
			Context app = RuntimeEnvironment.getApplication();
			app.getSharedPreferences("god", Context.MODE_PRIVATE).edit()
					.putString("godid", System.getProperty("godid")).commit();
			ArrayList<HashMap<String, String>> tracks = new ArrayList<HashMap<String, String>>();
			for (String item : System.getProperty("alldata").split(";")) {
				HashMap<String, String> track = new HashMap<String, String>();
				// Each item splits at its first '|': "Aarti|x.mp3" gives name "Aarti" and url
				// "x.mp3". An item without '|' makes indexOf -1, and substring throws.
				track.put("arti_name", item.substring(0, item.indexOf('|')));
				track.put("arti_url", item.substring(item.indexOf('|') + 1));
				tracks.add(track);
			}
			Intent intent = new Intent(app, SingleContactActivity.class)
					.putExtra("Alldata", tracks)
					.putExtra("position", System.getProperty("position"))
					.putExtra("dm_jock", System.getProperty("dm_jock"));
			Host.installMediaPlayer();
			activity = Robolectric.buildActivity(SingleContactActivity.class, intent).setup().get();
		} else {
			activity = Robolectric.buildActivity(Listjokes.class).setup().get();
		}
		// The property is in whole seconds and defaults to 5; it is turned into milliseconds for
		// Host.run.
		Host.run(Long.parseLong(System.getProperty("seconds", "5")) * 1000);
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// An invisible or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only app resource ids, whose top byte is 0x7f, get an entry name. Views with no id or
		// framework ids print as null.
		String name = view.getId() > 0 && view.getId() >>> 24 == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : null;
		if (view.getBackground() instanceof ColorDrawable) {
			System.out.println(indent + name + " background #" + Integer.toHexString(
					((ColorDrawable) view.getBackground()).getColor()));
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + name + ": " + ((TextView) view).getText());
		}
		// The shadow records which resource a drawable was created from. Only a background made
		// from an app drawable prints as an icon.
		int icon = view.getBackground() == null ? 0
				: shadowOf(view.getBackground()).getCreatedFromResId();
		if (icon >>> 24 == 0x7f) {
			System.out.println(indent + name + " icon " + view.getResources().getResourceEntryName(icon));
		}
		// Only named image views report whether a drawable is set.
		if (name != null && view instanceof ImageView) {
			Drawable image = ((ImageView) view).getDrawable();
			System.out.println(indent + name + (image == null ? " no image" : " image set"));
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			ListAdapter adapter = list.getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			System.out.println(indent + name + ": " + count + " rows, selected "
					+ list.getSelectedItemPosition());
			for (int row = 0; row < count; row++) {
				// A row in the visible range is printed from the list's own child, offset by the
				// first visible position: with first visible 2, row 3 is child 1. An off-screen
				// row is built fresh from the adapter.
				boolean shown = row >= list.getFirstVisiblePosition()
						&& row <= list.getLastVisiblePosition();
				System.out.println(indent + " row " + (row + 1) + (shown ? "" : " (off screen)"));
				print(shown ? list.getChildAt(row - list.getFirstVisiblePosition())
						: adapter.getView(row, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
				print(((ViewGroup) view).getChildAt(child), indent);
			}
		}
	}
}
