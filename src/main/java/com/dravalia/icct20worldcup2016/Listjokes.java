package com.dravalia.icct20worldcup2016;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the matches, then polls a single live score and rebuilds the list after every poll.
 */
public class Listjokes extends Activity {

	private static String url = "http://matchdata.example/services/t20worldcup/get_match_details.php";
	String matchid;

	// JSON Node names
	private static final String TAG_MATCHES = "Alldetails";
	JSONArray matches = null;

	/**
	 * idList to matchNumberList are parallel lists with one entry per match in feed order.
	 * livescoreList holds at most one score per poll.
	 */
	public ArrayList<String> idList;
	public ArrayList<String> teamAList;
	public ArrayList<String> teamBList;
	public ArrayList<String> teamAimgList;
	public ArrayList<String> teamBimgList;
	public ArrayList<String> dateList;
	public ArrayList<String> timeList;
	public ArrayList<String> venueList;
	public ArrayList<String> isLiveList;
	public ArrayList<String> istodayList;
	public ArrayList<String> dayList;
	public ArrayList<String> matchresultList;
	public ArrayList<String> matchNumberList;
	public ArrayList<String> livescoreList;
	String[] id, teamA, teamB, teamAimg, teamBimg, date, time, venue, isLive,
			istoday, day, matchresult, matchNumber;
	public String[] livescore;
	int isdone = 0;

	public CustomList adapter;
	ArrayAdapter<CustomList> madapter;
	ListView list;
	private InterstitialAd interstitial;

	// banner ad
	private AdView mAdView;

	AdRequest adRequest;

	public RelativeLayout loading;

	private ProgressDialog pDialog;
	int currentselection = 0;
	Handler mHandler;
	Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_out_left, R.anim.pull_in_right);
		// The custom title must be requested before setContentView, and setFeatureInt must come
		// after it.
		getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list_jokes);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.maintitlebar);

		mAdView = (AdView) findViewById(R.id.adView);

		adRequest = new AdRequest.Builder().build();

		// Start loading the ad for the first time.
		mAdView.loadAd(adRequest);
		loading = (RelativeLayout) findViewById(R.id.loading);

		interstitial = new InterstitialAd(Listjokes.this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.interstial_ad_unit_id));
		adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);
		idList = new ArrayList<String>();
		teamAList = new ArrayList<String>();
		teamBList = new ArrayList<String>();
		teamAimgList = new ArrayList<String>();
		teamBimgList = new ArrayList<String>();
		dateList = new ArrayList<String>();
		timeList = new ArrayList<String>();
		venueList = new ArrayList<String>();
		isLiveList = new ArrayList<String>();
		istodayList = new ArrayList<String>();
		dayList = new ArrayList<String>();
		matchresultList = new ArrayList<String>();
		matchNumberList = new ArrayList<String>();
		livescoreList = new ArrayList<String>();

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The interstitial is shown as soon as any load finishes, including the first one
				// started in onCreate.
				displayInterstitial();
			}
		});
		new GetMatches().execute();
		int delay = 1000;
		// The first poll runs 1 s after start and then every 30 s, in addition to the poll that
		// GetMatches starts when it finishes.
		int period = 30000;

		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {

			public void run() {
				// The task starts on the main thread, where its pre-execute step clears the score.
				runOnUiThread(new Runnable() {
					public void run() {
						new Getlivescore().execute();
					}
				});
			}
		}, delay, period);

		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// A fresh load is usually not ready yet, so the immediate call shows only an ad
				// that is already loaded. The listener shows the new one when it arrives.
				adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				displayInterstitial();

			}
		});

	}

	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	private class Getlivescore extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The score is cleared before each fetch, so a failed poll leaves live rows showing
			// the stored result.
			livescoreList.clear();
			livescore = new String[0];

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			Log.d("matchid", String.valueOf(matchid));
			// matchid stays null until GetMatches finds a livescoreid other than "0". Until then
			// the query ends in the text "null".
			String jsonStr = sh.makeServiceCall(
					"http://livescore.example/api/cricketScore?unique_id="
							+ matchid, 1);

			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					String score = jsonObj.getString("score");

					Log.d("score", score);
					livescoreList.add(score);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The arrays are rebuilt from the lists on every poll. Before GetMatches
			// finishes they are all empty and the list shows no rows.
			livescore = livescoreList.toArray(new String[livescoreList.size()]);
			id = idList.toArray(new String[idList.size()]);
			teamA = teamAList.toArray(new String[teamAList.size()]);
			teamB = teamBList.toArray(new String[teamBList.size()]);
			teamAimg = teamAimgList.toArray(new String[teamAimgList.size()]);
			teamBimg = teamBimgList.toArray(new String[teamBimgList.size()]);
			date = dateList.toArray(new String[dateList.size()]);
			time = timeList.toArray(new String[timeList.size()]);
			venue = venueList.toArray(new String[venueList.size()]);
			isLive = isLiveList.toArray(new String[isLiveList.size()]);
			istoday = istodayList.toArray(new String[istodayList.size()]);
			day = dayList.toArray(new String[dayList.size()]);
			matchresult = matchresultList.toArray(new String[matchresultList.size()]);
			matchNumber = matchNumberList.toArray(new String[matchNumberList.size()]);

			Log.d("lenght", String.valueOf(livescore.length));
			// Both branches build and set a new adapter. The first pass scrolls to the live match,
			// later ones keep the row the user scrolled to.
			if (isdone == 0) {
				adapter = new CustomList(Listjokes.this, id, teamA, teamB,
						teamAimg, teamBimg, date, time, venue, isLive, istoday,
						day, matchresult, matchNumber, livescore);
				list.setAdapter(adapter);
				// This scrolls to the live match chosen in GetMatches; it stays at 0 when no
				// match is live.
				list.setSelection(currentselection);
				isdone = 1;
			} else {
				Log.d("callede", "true");
				adapter = new CustomList(Listjokes.this, id, teamA, teamB,
						teamAimg, teamBimg, date, time, venue, isLive, istoday,
						day, matchresult, matchNumber, livescore);

				int shown = list.getFirstVisiblePosition();
				list.setAdapter(adapter);
				list.setSelection(shown);
			}

		}

	}

	private class GetMatches extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading.setVisibility(View.VISIBLE);
			// Preparing progress dialog
			pDialog = new ProgressDialog(Listjokes.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(url, 1);

			if (jsonStr != null) {
				// A missing key ends the loop partway through an entry. The lists already filled
				// are then one entry longer than the later ones.
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					matches = jsonObj.getJSONArray(TAG_MATCHES);
					Log.d("output", String.valueOf(matches.length()));
					// looping through all matches
					for (int i = 0; i < matches.length(); i++) {
						JSONObject c = matches.getJSONObject(i);

						Log.d("name", c.getString("id"));
						idList.add(c.getString("id"));
						teamAList.add(c.getString("teamAName"));
						teamBList.add(c.getString("teamBName"));
						teamAimgList.add(c.getString("teamAImg"));
						teamBimgList.add(c.getString("teamBImg"));
						dateList.add(c.getString("date"));
						timeList.add(c.getString("time"));
						venueList.add(c.getString("venue"));
						isLiveList.add(c.getString("isLive"));
						if (c.getString("isLive").equals("1")) {
							int id = Integer.parseInt(c.getString("id"));
							// This assumes ids start at 1 in list order, so id "5" selects row 4.
							// The last live match wins.
							currentselection = id - 1;
						}
						istodayList.add(c.getString("isTodyMatch"));
						dayList.add(c.getString("day"));
						matchresultList.add(c.getString("result"));
						matchNumberList.add(c.getString("matchNumber"));
						// "0" means no live feed. The last match with another value supplies
						// matchid.
						if (!c.getString("livescoreid").equals("0")) {
							matchid = c.getString("livescoreid");
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			loading.setVisibility(View.GONE);
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			// Only Getlivescore creates the adapter, so the match list first appears after this
			// fetch.
			new Getlivescore().execute();

		}

	}

}
