/*
 * Turns parallel string arrays, one entry per match, into rows for a ListView. The id array gives
 * the ArrayAdapter its row count, and getView reads every other array at the same position. Each
 * row is inflated new and filled with date, time, teams, venue and match number. It is tinted
 * green for a match today, shows a live marker for a live match, and loads both team images with
 * Picasso. Only the first element of the livescore array is ever read.
 */
package com.dravalia.icct20worldcup2016;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class CustomList extends ArrayAdapter<String> {

	private final Activity context;
	private final String[] id;
	private final String[] teamAname;

	private final String[] teamBname;

	private final String[] teamAimg;
	private final String[] teamBimg;
	private final String[] date;
	private final String[] time;
	private final String[] venue;
	private final String[] islive;
	private final String[] istoday;
	private final String[] day;
	private final String[] result;
	private final String[] livescore;
	private final String[] matchNumber;

	int i = 0;
	TextView txtresult;

	/**
	 * matchNumber comes before livescore here, the reverse of the field order, and Listjokes
	 * passes them in this order.
	 */
	public CustomList(Activity context, String[] id, String[] teamAname,
			String[] teamBname, String[] teamAimg, String[] teamBimg,
			String[] date, String[] time, String[] venue, String[] islive,
			String[] istoday, String[] day, String[] result,
			String[] matchNumber, String[] livescore) {

		// The id array sets the row count, so each other per-match array needs at least id.length
		// entries or getView throws ArrayIndexOutOfBoundsException.
		super(context, R.layout.list_item, id);

		this.context = context;
		this.id = id;
		this.teamAname = teamAname;
		this.teamBname = teamBname;
		this.teamAimg = teamAimg;
		this.teamBimg = teamBimg;
		this.date = date;
		this.time = time;
		this.venue = venue;
		this.islive = islive;
		this.istoday = istoday;
		this.day = day;
		this.result = result;
		this.livescore = livescore;
		this.matchNumber = matchNumber;

	}

	public View getView(int position, View view, ViewGroup parent) {

		LayoutInflater inflater = context.getLayoutInflater();
		// The recycled view argument is not used, so every call inflates a new row.
		View rowView = inflater.inflate(R.layout.list_item, null, true);
		TextView txtdate = (TextView) rowView.findViewById(R.id.date);

		TextView txttime = (TextView) rowView.findViewById(R.id.time);
		TextView txtteam = (TextView) rowView.findViewById(R.id.team);
		TextView txtplace = (TextView) rowView.findViewById(R.id.place);
		txtresult = (TextView) rowView.findViewById(R.id.matchresult);
		TextView txtstatus = (TextView) rowView.findViewById(R.id.livestatus);
		ImageView imgA = (ImageView) rowView.findViewById(R.id.teamA);
		ImageView imgB = (ImageView) rowView.findViewById(R.id.teamB);
		TextView txtgroup = (TextView) rowView.findViewById(R.id.matchgroup);

		txtdate.setText(date[position]);
		txttime.setText(time[position]);
		LinearLayout main = (LinearLayout) rowView
				.findViewById(R.id.main_layout);
		// Flags match only the exact string "1"; any other value keeps the layout's default
		// background or hidden status.
		if (istoday[position].equals("1")) {
			main.setBackgroundColor(Color.parseColor("#66cc66"));
		}
		if (islive[position].equals("1")) {
			txtstatus.setVisibility(View.VISIBLE);
		}

		// The callbacks are empty, so a failed load leaves the ImageView as it was inflated.
		Picasso.with(context)
				.load(teamAimg[position])
				.into(imgA,
						new Callback() {
							@Override
							public void onSuccess() {
							}

							@Override
							public void onError() {
							}
						});
		Picasso.with(context)
				.load(teamBimg[position])
				.into(imgB,
						new Callback() {
							@Override
							public void onSuccess() {
							}

							@Override
							public void onError() {
							}
						});

		// For example, "India" and "Pakistan" give "India V/S Pakistan".
		txtteam.setText(teamAname[position] + " V/S " + teamBname[position]);
		txtplace.setText(venue[position]);
		txtgroup.setText(matchNumber[position]);
		// fall back to the stored result when no live score was fetched
		if (islive[position].equals("1") && livescore.length > 0) {
			// Every live row shows this same first score, since Listjokes holds at most one score
			// per poll.
			txtresult.setText(livescore[0]);
		} else {
			txtresult.setText(result[position]);
		}
		return rowView;
	}

}
