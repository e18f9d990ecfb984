/*
 * Plays one audio track from a list passed in the launching Intent, and keeps each track as an MP3
 * file under external storage, downloading it the first time it is needed. onCreate reads god_id
 * from SharedPreferences to pick a folder and file prefix and builds fullpath and temppath. If the
 * file exists it prepares a MediaPlayer on it; if not, it starts DownloadFile, whose onPostExecute
 * prepares a fresh player on fullpath. The next and previous buttons move currentpostion through
 * artiList and repeat the same saved-or-download choice, while mUpdateTimeTask, posted through
 * mHandler, keeps the seek bar and time labels in step with mPlayer. The fields mPlayer,
 * currentpostion, fullpath, temppath, cacheDir and f are read and written by onCreate, the button
 * handlers and DownloadFile alike.
 */
package com.dravalia.allgodarti;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Registers itself as the seek bar listener and as the first player's completion listener; later
 * players get anonymous completion listeners instead.
 */
public class SingleContactActivity extends Activity implements OnCompletionListener,OnSeekBarChangeListener {
	/**
	 * Distance each next or previous tap moves through artiList; it is 1 and is not changed in
	 * this class.
	 */
	public int step = 1;
	public Context context;
	String god_id;
	String fullpath;
	JSONArray contacts = null;
	MediaPlayer mPlayer;
	ImageView songimage;
	/**
	 * Count of next and previous taps since the last interstitial request, shared by both buttons.
	 */
	int taps = 0;
	int k= 0;
	int l = 0;
	/**
	 * Zero-based index into artiList of the track now shown; the screen shows this value plus one.
	 */
	public int currentpostion;
	TextView titlename;
	/**
	 * Replaced in onCreate by the "Alldata" extra; each map is read for "arti_name" and
	 * "arti_url".
	 */
	public ArrayList<HashMap<String, String>> artiList;
	private static final String TAG_NAME = "dm_jock";
	public TextView lblName;
	boolean hasoncreatebeencalled = false;
	public Button share;
	public Button previous;
	private ProgressDialog pDialog;
	Button play;
	private SeekBar songProgressBar;
	public Button like;
	public Button copy;
	public Button next;
	ArrayList<String> arrayList;

	private Utilities utils;

	private TextView songTitleLabel;
	private TextView songCurrentDurationLabel;
	private TextView songTotalDurationLabel;
	SharedPreferences sp;
	SharedPreferences sp1;
	SharedPreferences.Editor editor1;
	private Handler mHandler = new Handler();
	private int seekForwardTime = 5000;
	private int seekBackwardTime = 5000;
	private int currentSongIndex = 0;
	public int newposition;
	/**
	 * Reads the player's duration and position, writes both as timer text, sets the bar from their
	 * percentage and reposts itself. It keeps running until a handler removes it with
	 * removeCallbacks.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			long totalDuration = mPlayer.getDuration();
			long currentDuration = mPlayer.getCurrentPosition();
			songTotalDurationLabel.setText(""
					+ utils.milliSecondsToTimer(totalDuration));
			songCurrentDurationLabel.setText(""
					+ utils.milliSecondsToTimer(currentDuration));
			int progress = utils.getProgressPercentage(currentDuration,
					totalDuration);
			songProgressBar.setProgress(progress);
			// Reposting every 100 ms is what makes this a loop; next, previous, seek-bar drags and
			// back each remove it before touching the player.
			mHandler.postDelayed(this, 100);
		}
	};
	TextView currenttrack;
	TextView totaltrack;
	String jokeid;
	LinearLayout l1;
	RelativeLayout r1;
	String likeit;
	SharedPreferences likesp;
	float finalvolumevalue;
	float finalheight;
	int finalWidth;
	int volumevalue;
	int finalHeight;
	File cacheDir;
	/**
	 * Target file for DownloadFile; set in doInBackground just before the download writes to it.
	 */
	File f;
	public int layoutHeight;
	LinearLayout m1,m2,m3;
	ScrollView sv;
	private InterstitialAd interstitial;
	// for donload statement save
	String didval;
	String changejokeid;
	String udid;
	AdRequest adRequest;
	PowerManager powermanager;
	PowerManager.WakeLock mainlock;
	String dataDir;
	String ringname;
	
	/**
	 * Folder path plus file prefix, without index or extension; navigation appends index and
	 * ".mp3", so temppath ".../ganesh" with index 3 gives ".../ganesh3.mp3".
	 */
	String temppath;
	
	private AdView mAdView;
	private  ClipboardManager myClipboard;
	private  ClipData  myClip;
	
	String newjson;
	AudioManager manager; 
	
	boolean ispaused;
	boolean pausedone;
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_out_left,R.anim.pull_in_right);
		// A custom title feature has to be requested before setContentView; the title layout
		// itself is set after the content view.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		
		PackageManager m = getPackageManager();
	    dataDir = getPackageName();
	    try {
	        // dataDir becomes the app's data directory. If the package lookup fails, it keeps the
	        // package name.
	        PackageInfo p = m.getPackageInfo(dataDir, 0);
	        dataDir = p.applicationInfo.dataDir;
	    } catch (NameNotFoundException e) {
	    }
	    final float density = getResources().getDisplayMetrics().density;
		
		final float heightDp = outMetrics.heightPixels / density;
		final float widthDp = outMetrics.widthPixels / density;
	
		setContentView(R.layout.activity_single_contact);
		
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebarlastscreen);
		// First player, released and replaced in the branch below when the file is already saved.
		mPlayer = new MediaPlayer();
		titlename=(TextView)findViewById(R.id.titlelast);
		songProgressBar = (SeekBar) findViewById(R.id.songProgressBar);
		songCurrentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
		songTotalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);
		ispaused = false;
		play = (Button) findViewById(R.id.play);
		songimage=(ImageView)findViewById(R.id.songimage);
		l1 = (LinearLayout) findViewById(R.id.bottomlayout);
		r1 = (RelativeLayout)findViewById(R.id.bottomlayoutsound);
	
		
		songProgressBar.setOnSeekBarChangeListener(this);
		mPlayer.setOnCompletionListener(this);
		
		sp = getSharedPreferences("god", Context.MODE_PRIVATE);
		// god_id chooses the folder branch below; a value outside "1" to "12" matches no branch,
		// so no path is set and nothing is played or downloaded here.
		god_id = sp.getString("godid", null);
		Log.d("godid", god_id);

		mAdView = (AdView) findViewById(R.id.adView);
		
		// Create an ad request.
		adRequest = new AdRequest.Builder().build();
		
		// Start loading the ad in the background.
		
		mAdView.loadAd(adRequest);
		
		utils = new Utilities();
		udid = getSharedPreferences("new", Context.MODE_PRIVATE).getString("u_id", null);

		artiList = new ArrayList<HashMap<String, String>>();
		next = (Button) findViewById(R.id.next);
		previous = (Button) findViewById(R.id.previous);
		
		myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
		
		Intent in = getIntent();
		// Overwrites the empty list made above with the serialized list from the Intent.
		artiList = (ArrayList<HashMap<String, String>>) getIntent()
				.getSerializableExtra("Alldata");
		// The position arrives as a string; text that is not a whole number throws
		// NumberFormatException here.
		currentpostion = Integer.parseInt(in.getStringExtra("position"));
		ImageView lastimg=(ImageView)findViewById(R.id.songimage);
		
		// Each branch sets the title text and image, a folder under external storage, temppath and
		// fullpath, then plays or downloads. Branches "10" and "12" use the same folder and
		// prefix, so they share saved files.
		if(god_id.equals("1")){
			titlename.setText("SHREE GANESH");
			lastimg.setImageResource(R.drawable.ganeshsongimage);
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					"Sounds/Mediagod/allgodarti/ganesh");
			temppath = cacheDir + "/ganesh";
	
			// For position 0 this gives ".../ganesh/ganesh0.mp3", the same name DownloadFile
			// writes.
			fullpath  = cacheDir + "/ganesh"+currentpostion+".mp3";
			ringname = "ganesh"+currentpostion+".mp3";

			final File f = new File(fullpath);
			// A file at fullpath counts as a saved track; DownloadFile deletes its output when a
			// download fails, so half-written files are not left behind.
			if(f.exists()){
				  // The first player is released before a new one is made, so each branch holds a
				  // single live player.
				  mPlayer.release();
				  mPlayer = new MediaPlayer();
	        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	  try {
	        	   mPlayer.setDataSource(fullpath);
	        	   // Preparation is asynchronous, so start happens in onPrepared rather than here.
	        	   mPlayer.prepareAsync();
	        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
	        	    
	        	    @Override
	        	    public void onPrepared(MediaPlayer mp) {
	        	     // MediaPlayer start when prepared
	        	    	mPlayer.start(); 
	     				songProgressBar.setProgress(0);
	     				songProgressBar.setMax(100);
	     				updateProgressBar();
	        	    }
	        	   });
	        	 
	        	  } catch (IOException e) {
	        	   e.printStackTrace();
	        	  }
			}else{
				// DownloadFile reads god_id and currentpostion to choose the file and the URL, and
				// plays it when done.
				new DownloadFile().execute();
	
			}
			
		}else if(god_id.equals("2")){
			titlename.setText("SWAMINARAYAN");
			lastimg.setImageResource(R.drawable.swaminarayansongimage);
			
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					"Sounds/Mediagod/allgodarti/swaminarayan");
			temppath = cacheDir + "/swaminarayan";
	
			fullpath = cacheDir + "/swaminarayan"+currentpostion+".mp3";

			final File f = new File(fullpath);
			if(f.exists()){
				  mPlayer.release();
				  mPlayer = new MediaPlayer();
	        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	  try {
	        	   mPlayer.setDataSource(fullpath);
	        	   mPlayer.prepareAsync();
	        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
	        	    
	        	    @Override
	        	    public void onPrepared(MediaPlayer mp) {
	        	     // MediaPlayer start when prepared
	        	    	mPlayer.start(); 
	     				songProgressBar.setProgress(0);
	     				songProgressBar.setMax(100);
	     				updateProgressBar();
	        	    }
	        	   });
	        	 
	        	  } catch (IOException e) {
	        	   e.printStackTrace();
	        	  }
			}else{
				new DownloadFile().execute();
			
			}
			
			
			}else if(god_id.equals("3")){
			titlename.setText("SAI BABA");
			lastimg.setImageResource(R.drawable.saibabasongimage);
			
			cacheDir = new File(Environment.getExternalStorageDirectory(),"Sounds/Mediagod/allgodarti/saibaba");
			temppath = cacheDir + "/saibaba";
	
			fullpath = cacheDir + "/saibaba"+currentpostion+".mp3";
			final File f = new File(fullpath);
			if(f.exists()){
				  mPlayer.release();
				  mPlayer = new MediaPlayer();
	        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	  try {
	        	   mPlayer.setDataSource(fullpath);
	        	   mPlayer.prepareAsync();
	        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
	        	    
	        	    @Override
	        	    public void onPrepared(MediaPlayer mp) {
	        	     // MediaPlayer start when prepared
	        	    	mPlayer.start(); 
	     				songProgressBar.setProgress(0);
	     				songProgressBar.setMax(100);
	     				updateProgressBar();
	        	    }
	        	   });
	        	 
	        	  } catch (IOException e) {
	        	   e.printStackTrace();
	        	  }
			}else{
			new DownloadFile().execute();
			
			}
			}else if(god_id.equals("4")){
			titlename.setText("LORD SHIVA");
			lastimg.setImageResource(R.drawable.shivasongimage);
			
			cacheDir = new File(Environment.getExternalStorageDirectory(),
			"Sounds/Mediagod/allgodarti/shiv");
			temppath = cacheDir + "/shiv";
	
			fullpath = cacheDir + "/shiv"+currentpostion+".mp3";

			final File f = new File(fullpath);
			if(f.exists()){
				  mPlayer.release();
				  mPlayer = new MediaPlayer();
	        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	  try {
	        	   mPlayer.setDataSource(fullpath);
	        	   mPlayer.prepareAsync();
	        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
	        	    
	        	    @Override
	        	    public void onPrepared(MediaPlayer mp) {
	        	     // MediaPlayer start when prepared
	        	    	mPlayer.start(); 
	     				songProgressBar.setProgress(0);
	     				songProgressBar.setMax(100);
	     				updateProgressBar();
	        	    }
	        	   });
	        	 
	        	  } catch (IOException e) {
	        	   e.printStackTrace();
	        	  }
			}else{
			new DownloadFile().execute();
			}
			

			}else if(god_id.equals("5")){
			titlename.setText("SHREE KRISHNA");
			lastimg.setImageResource(R.drawable.krishanasongimage);
			
			cacheDir = new File(Environment.getExternalStorageDirectory(),
			"Sounds/Mediagod/allgodarti/krishna");
			temppath = cacheDir + "/krishna";
	
			fullpath = cacheDir + "/krishna"+currentpostion+".mp3";
			final File f = new File(fullpath);
			if(f.exists()){
				  mPlayer.release();
				  mPlayer = new MediaPlayer();
	        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	  try {
	        	   mPlayer.setDataSource(fullpath);
	        	   mPlayer.prepareAsync();
	        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
	        	    
	        	    @Override
	        	    public void onPrepared(MediaPlayer mp) {
	        	     // MediaPlayer start when prepared
	        	    	mPlayer.start(); 
	     				songProgressBar.setProgress(0);
	     				songProgressBar.setMax(100);
	     				updateProgressBar();
	        	    }
	        	   });
	        	 
	        	  } catch (IOException e) {
	        	   e.printStackTrace();
	        	  }
			}else{
			new DownloadFile().execute();
			}
			
			

			}else if(god_id.equals("6")){
			titlename.setText("HANUMAN");
			lastimg.setImageResource(R.drawable.hanuansongimage);
		
			cacheDir = new File(Environment.getExternalStorageDirectory(),
			"Sounds/Mediagod/allgodarti/hanuman");
			temppath = cacheDir + "/hanuman";
	
			fullpath = cacheDir + "/hanuman"+currentpostion+".mp3";
			final File f = new File(fullpath);
			if(f.exists()){
				  mPlayer.release();
				  mPlayer = new MediaPlayer();
	        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	  try {
	        	   mPlayer.setDataSource(fullpath);
	        	   mPlayer.prepareAsync();
	        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
	        	    
	        	    @Override
	        	    public void onPrepared(MediaPlayer mp) {
	        	     // MediaPlayer start when prepared
	        	    	mPlayer.start(); 
	     				songProgressBar.setProgress(0);
	     				songProgressBar.setMax(100);
	     				updateProgressBar();
	        	    }
	        	   });
	        	 
	        	  } catch (IOException e) {
	        	   e.printStackTrace();
	        	  }
			}else{
			new DownloadFile().execute();
			}
			

			
			
			}else if(god_id.equals("7")){
			titlename.setText("SHRI RAM");
			lastimg.setImageResource(R.drawable.shriramsongimage);
			
			cacheDir = new File(Environment.getExternalStorageDirectory(),
			"Sounds/Mediagod/allgodarti/ram");
			temppath = cacheDir + "/ram";
	
			fullpath = cacheDir + "/ram"+currentpostion+".mp3";
			final File f = new File(fullpath);
			if(f.exists()){
				  mPlayer.release();
				  mPlayer = new MediaPlayer();
	        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	  try {
	        	   mPlayer.setDataSource(fullpath);
	        	   mPlayer.prepareAsync();
	        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
	        	    
	        	    @Override
	        	    public void onPrepared(MediaPlayer mp) {
	        	     // MediaPlayer start when prepared
	        	    	mPlayer.start(); 
	     				songProgressBar.setProgress(0);
	     				songProgressBar.setMax(100);
	     				updateProgressBar();
	        	    }
	        	   });
	        	 
	        	  } catch (IOException e) {
	        	   e.printStackTrace();
	        	  }
			}else{
			new DownloadFile().execute();
			}
			}else if(god_id.equals("8")){
			titlename.setText("RAMDEV PIR");
			lastimg.setImageResource(R.drawable.ramdevpirsongimage);
		
			cacheDir = new File(Environment.getExternalStorageDirectory(),
			"Sounds/Mediagod/allgodarti/ramapir");
			temppath = cacheDir + "/ramapir";
		
			fullpath = cacheDir + "/ramapir"+currentpostion+".mp3";
	
			final File f = new File(fullpath);
			if(f.exists()){
				  mPlayer.release();
				  mPlayer = new MediaPlayer();
	        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	  try {
	        	   mPlayer.setDataSource(fullpath);
	        	   mPlayer.prepareAsync();
	        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
	        	    
	        	    @Override
	        	    public void onPrepared(MediaPlayer mp) {
	        	     // MediaPlayer start when prepared
	        	    	mPlayer.start(); 
	     				songProgressBar.setProgress(0);
	     				songProgressBar.setMax(100);
	     				updateProgressBar();
	        	    }
	        	   });
	        	 
	        	  } catch (IOException e) {
	        	   e.printStackTrace();
	        	  }
			}else{
			new DownloadFile().execute();
			}

			}else if(god_id.equals("9")){
			titlename.setText("SHREENATHJI");
			lastimg.setImageResource(R.drawable.shrinathjisongimage);
			
			cacheDir = new File(Environment.getExternalStorageDirectory(),
			"Sounds/Mediagod/allgodarti/shreenathji");
			temppath = cacheDir + "/shreenathji";
		
			fullpath = cacheDir + "/shreenathji"+currentpostion+".mp3";
	
			
			final File f = new File(fullpath);
			if(f.exists()){
				  mPlayer.release();
				  mPlayer = new MediaPlayer();
	        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	  try {
	        	   mPlayer.setDataSource(fullpath);
	        	   mPlayer.prepareAsync();
	        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
	        	    
	        	    @Override
	        	    public void onPrepared(MediaPlayer mp) {
	        	     // MediaPlayer start when prepared
	        	    	mPlayer.start(); 
	     				songProgressBar.setProgress(0);
	     				songProgressBar.setMax(100);
	     				updateProgressBar();
	        	    }
	        	   });
	        	 
	        	  } catch (IOException e) {
	        	   e.printStackTrace();
	        	  }
			}else{
			new DownloadFile().execute();
			}
			

			}else if(god_id.equals("10")){
			titlename.setText("MATAJI");
			lastimg.setImageResource(R.drawable.matajisongimage);
			
			cacheDir = new File(Environment.getExternalStorageDirectory(),
			"Sounds/Mediagod/allgodarti/mataji");
			temppath = cacheDir + "/mataji";
			
			fullpath = cacheDir + "/mataji"+currentpostion+".mp3";
			final File f = new File(fullpath);
			if(f.exists()){
				  mPlayer.release();
				  mPlayer = new MediaPlayer();
	        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	  try {
	        	   mPlayer.setDataSource(fullpath);
	        	   mPlayer.prepareAsync();
	        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
	        	    
	        	    @Override
	        	    public void onPrepared(MediaPlayer mp) {
	        	     // MediaPlayer start when prepared
	        	    	mPlayer.start(); 
	     				songProgressBar.setProgress(0);
	     				songProgressBar.setMax(100);
	     				updateProgressBar();
	        	    }
	        	   });
	        	 
	        	  } catch (IOException e) {
	        	   e.printStackTrace();
	        	  }
			}else{
			new DownloadFile().execute();
			}
			
	
			}else if(god_id.equals("11")){
			titlename.setText("JALARAM BAPA");
			lastimg.setImageResource(R.drawable.jalarambapasongimage);
			
			cacheDir = new File(Environment.getExternalStorageDirectory(),
			"Sounds/Mediagod/allgodarti/jalaram");
			temppath = cacheDir + "/jalaram";
			
			fullpath = cacheDir + "/jalaram"+currentpostion+".mp3";
			final File f = new File(fullpath);
			if(f.exists()){
				  mPlayer.release();
				  mPlayer = new MediaPlayer();
	        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	  try {
	        	   mPlayer.setDataSource(fullpath);
	        	   mPlayer.prepareAsync();
	        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
	        	    
	        	    @Override
	        	    public void onPrepared(MediaPlayer mp) {
	        	     // MediaPlayer start when prepared
	        	    	mPlayer.start(); 
	     				songProgressBar.setProgress(0);
	     				songProgressBar.setMax(100);
	     				updateProgressBar();
	        	    }
	        	   });
	        	 
	        	  } catch (IOException e) {
	        	   e.printStackTrace();
	        	  }
			}else{
			new DownloadFile().execute();
			}
			

			}else if(god_id.equals("12")){
			titlename.setText("MATAJI");
			lastimg.setImageResource(R.drawable.matajisongimage);
		
			cacheDir = new File(Environment.getExternalStorageDirectory(),
			"Sounds/Mediagod/allgodarti/mataji");
			temppath = cacheDir + "/mataji";
			
			fullpath = cacheDir + "/mataji"+currentpostion+".mp3";
			final File f = new File(fullpath);
			if(f.exists()){
				  mPlayer.release();
				  mPlayer = new MediaPlayer();
	        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        	  try {
	        	   mPlayer.setDataSource(fullpath);
	        	   mPlayer.prepareAsync();
	        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
	        	    
	        	    @Override
	        	    public void onPrepared(MediaPlayer mp) {
	        	     // MediaPlayer start when prepared
	        	    	mPlayer.start(); 
	     				songProgressBar.setProgress(0);
	     				songProgressBar.setMax(100);
	     				updateProgressBar();
	        	    }
	        	   });
	        	 
	        	  } catch (IOException e) {
	        	   e.printStackTrace();
	        	  }
			}else{
			new DownloadFile().execute();
			}
	
			}
		// Half volume on both channels for the player held in mPlayer at this moment.
		mPlayer.setVolume(0.5f, 0.5f);
	
		
		
		String name = in.getStringExtra(TAG_NAME);
		
		// Extras read for this track's status and id.
		likeit = in.getStringExtra("jokestatus");
		jokeid = in.getStringExtra("jokeid");

		Log.d("cposition", String.valueOf(currentpostion));
		sp1 = getSharedPreferences("isdownload", Context.MODE_PRIVATE);
		// Stored download id, defaulting to "0" when none is saved.
		didval = sp1.getString("downloadid", "0");

		hasoncreatebeencalled = true;
		ispaused = false;
		lblName = (TextView) findViewById(R.id.name_label);
		currenttrack = (TextView) findViewById(R.id.currenttrack);
		
		// One-based display: position 0 shows "1".
		currenttrack.setText(String.valueOf(currentpostion + 1));
		totaltrack = (TextView) findViewById(R.id.totaltrack);
		// Total count of tracks in the passed list.
		totaltrack.setText(String.valueOf(artiList.size()));
		lblName.setText(name);
		
		// Replaces the activity's own completion listener on the current player; both set the play
		// icon.
		mPlayer.setOnCompletionListener(new OnCompletionListener(){

			@Override
			public void onCompletion(MediaPlayer mp) {
				
				Log.d("completed","song");
				
				play.setBackgroundResource(R.drawable.play);
				
				
			}
			
		});
		next.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				
			 // step is 1 in this class, so each tap moves exactly one track.
			 newposition = (currentpostion + step);
				// The update loop is stopped first because it calls getDuration on mPlayer, which
				// is released just below.
				mHandler.removeCallbacks(mUpdateTimeTask);
				// With 5 tracks the valid positions are 0 to 4; from position 4, newposition 5
				// fails this test and only the tap count changes.
				if (newposition <= artiList.size() - 1) {
						lblName.setText(artiList.get(newposition).get("arti_name"));
						play.setBackgroundResource(R.drawable.pause);
						// A playing player is stopped and reset; release follows in either case.
						if(mPlayer.isPlaying()){
							mPlayer.stop();
							mPlayer.reset();
						}
						mPlayer.release();
						// Uses temppath from the folder chosen earlier, so the new track is looked
						// for in the same folder.
						final File f = new File(temppath + newposition + ".mp3");
						if(f.exists()){
							fullpath = temppath + newposition + ".mp3";
							mPlayer = new MediaPlayer();
				        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				        	  try {
				        	   mPlayer.setDataSource(temppath + newposition+ ".mp3");
				        	   mPlayer.prepareAsync();
				        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
				        	    
				        	    @Override
				        	    public void onPrepared(MediaPlayer mp) {
				        	     // MediaPlayer start when prepared
				        	    	mPlayer.start(); 
				     				songProgressBar.setProgress(0);
				     				songProgressBar.setMax(100);
				     				updateProgressBar();
				        	    }
				        	   });
				        	 
				        	  } catch (IOException e) {
				        	   e.printStackTrace();
				        	  }
						}else{
							// Set before the download starts because doInBackground reads
							// currentpostion to choose the file and the URL.
							currentpostion = newposition;
							new DownloadFile().execute();
						}
						
			             
		
						currentpostion = newposition;
						currenttrack.setText(String.valueOf(currentpostion + 1));

						// In the download case mPlayer here is the released player; onPostExecute
						// gives the new player its own completion listener.
						mPlayer.setOnCompletionListener(new OnCompletionListener(){

							@Override
							public void onCompletion(MediaPlayer mp) {
								
								Log.d("completed","song");
								play.setBackgroundResource(R.drawable.play);
								
								
							}
							
						});
						
					} 
				// taps counts the taps on next and previous together, including taps at either end of
				// the list. On every second tap an interstitial is requested, and taps goes back to 0.
				// For example, taps 1 and 2 give one ad request, and tap 3 starts counting again.
				taps = taps + 1;
				Log.d("j", String.valueOf(taps));
				if (taps == 2) {
					// A new InterstitialAd is built for each request, and it is shown from
					// onAdLoaded.
					interstitial = new InterstitialAd(SingleContactActivity.this);
					interstitial.setAdUnitId(getResources().getString(
							R.string.interstial_ad_unit_id));

					adRequest = new AdRequest.Builder().build();
					// Begin loading your interstitial.
					interstitial.loadAd(adRequest);
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							
							displayInterstitial();
						}
					});

					taps = 0;

				}
				

			}
		});

		play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				
				if (mPlayer.isPlaying()) {

					mPlayer.pause();
					ispaused = true;
					play.setBackgroundResource(R.drawable.play);
				}else {
					ispaused = false;
					play.setBackgroundResource(R.drawable.pause);
					mPlayer.start();
					mPlayer.setLooping(true);
				}
			}

		});

		previous.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				
				newposition = (currentpostion - step);
				mHandler.removeCallbacks(mUpdateTimeTask);
				// With step equal to 1, both tests reject a move back from the first track. In that
				// case nothing but the ad counter changes.
				if (currentpostion==0||newposition<0) {
					
				}
				else{
					// From here the steps match the next button: stop the loop, release the
					// player, then play the saved file or download it.
					lblName.setText(artiList.get(newposition).get("arti_name"));
					play.setBackgroundResource(R.drawable.pause);
					if(mPlayer.isPlaying()){
						mPlayer.stop();
						mPlayer.reset();
					}
					mPlayer.release();
					final File f = new File(temppath + newposition + ".mp3");
					if(f.exists()){
						fullpath = temppath + newposition + ".mp3";
						mPlayer = new MediaPlayer();
			        	  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			        	  try {
			        	   mPlayer.setDataSource(temppath + newposition+ ".mp3");
			        	   mPlayer.prepareAsync();
			        	   mPlayer.setOnPreparedListener(new OnPreparedListener() {
			        	    
			        	    @Override
			        	    public void onPrepared(MediaPlayer mp) {
			        	     // MediaPlayer start when prepared
			        	    	mPlayer.start(); 
			     				songProgressBar.setProgress(0);
			     				songProgressBar.setMax(100);
			     				updateProgressBar();
			        	    }
			        	   });
			        	 
			        	  } catch (IOException e) {
			        	   e.printStackTrace();
			        	  }
					}else{
						// Set before the download for the same reason as in the next button.
						currentpostion = newposition;
						new DownloadFile().execute();
					}
		     
					currentpostion = newposition;
					currenttrack.setText(String.valueOf(currentpostion + 1));
					
					mPlayer.setOnCompletionListener(new OnCompletionListener(){

						@Override
						public void onCompletion(MediaPlayer mp) {
							
							Log.d("completed","song");
							play.setBackgroundResource(R.drawable.play);
							
							
						}
						
					});
					
				} 
				// Shares the taps counter with the next button, so one tap on each also reaches 2.
				taps = taps + 1;
				Log.d("j", String.valueOf(taps));
				if (taps == 2) {
					interstitial = new InterstitialAd(SingleContactActivity.this);
					interstitial.setAdUnitId(getResources().getString(
							R.string.interstial_ad_unit_id));

					adRequest = new AdRequest.Builder().build();
					// Begin loading your interstitial.
					interstitial.loadAd(adRequest);
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							displayInterstitial();
						}
					});

					taps = 0;

				

			}

			}
		});

		ImageView iv = (ImageView) findViewById(R.id.imgshare);
		// Sends the file at fullpath to a chooser as an audio stream through a file Uri. Any
		// exception while building or starting the intent is printed and the tap does nothing
		// more.
		iv.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				
				try {
					
					Intent intent = new Intent(Intent.ACTION_SEND);
					// set type as audio
					intent.setType("audio/mp3");
					
					File track = new File(fullpath);
					
					Uri trackUri = Uri.fromFile(track);
					intent.putExtra(Intent.EXTRA_STREAM, trackUri);
					
					// launch the android share intent
					startActivity(Intent.createChooser(intent,
							"Share Ringtone Via:"));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		ImageView back = (ImageView) findViewById(R.id.imgback);
		// Goes through onBackPressed so the same player cleanup and exit animation run.
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		
		
	}
	/**
	 * Schedules the first run of the update loop after 100 ms. Each call adds another chain, so
	 * callers that may have one running remove it first, as onStopTrackingTouch does.
	 */
	public void updateProgressBar() {
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}



	/**
	 * Downloads the track at currentpostion into the folder for god_id and then plays it.
	 * onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker thread; the
	 * String parameter and result are not used.
	 */
	private class DownloadFile extends AsyncTask<String, Integer, String>{

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it,
			// whether or not the download worked.
			pDialog = new ProgressDialog(SingleContactActivity.this,R.style.StyledDialog);

			pDialog.setTitle("Please Wait..");
			pDialog.setMessage("Aarti Loading Only First Time...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.d("hello", String.valueOf(artiList.size()));
			try {
				
				// Rebuilds the same folder, prefix and paths as onCreate, and also sets f, using
				// the currentpostion in effect when the task runs.
				if(god_id.equals("1")){
					 cacheDir = new File(Environment.getExternalStorageDirectory(),
								"Sounds/Mediagod/allgodarti/ganesh");
					 f = new File(cacheDir,
								"ganesh"+currentpostion+".mp3");
					temppath = cacheDir + "/ganesh";
					ringname = "ganesh"+currentpostion+".mp3";
					fullpath  = cacheDir + "/ganesh"+currentpostion+".mp3";
	
					}else if(god_id.equals("2")){
					
						 cacheDir = new File(Environment.getExternalStorageDirectory(),
									"Sounds/Mediagod/allgodarti/swaminarayan");
						 f = new File(cacheDir,
									"swaminarayan"+currentpostion+".mp3");
						temppath = cacheDir + "/swaminarayan";
						
						fullpath = cacheDir + "/swaminarayan"+currentpostion+".mp3";
						
					}else if(god_id.equals("3")){
						
						
						 cacheDir = new File(Environment.getExternalStorageDirectory(),
									"Sounds/Mediagod/allgodarti/saibaba");
						 f = new File(cacheDir,
									"saibaba"+currentpostion+".mp3");
						temppath = cacheDir + "/saibaba";
						
						fullpath = cacheDir + "/saibaba"+currentpostion+".mp3";

					}else if(god_id.equals("4")){
						
						
						 cacheDir = new File(Environment.getExternalStorageDirectory(),
									"Sounds/Mediagod/allgodarti/shiv");
						 f = new File(cacheDir,
									"shiv"+currentpostion+".mp3");
						temppath = cacheDir + "/shiv";
						
						fullpath = cacheDir + "/shiv"+currentpostion+".mp3";

					}else if(god_id.equals("5")){
						
						
						
						 cacheDir = new File(Environment.getExternalStorageDirectory(),
									"Sounds/Mediagod/allgodarti/krishna");
						 f = new File(cacheDir,
									"krishna"+currentpostion+".mp3");
						temppath = cacheDir + "/krishna";
						
						fullpath = cacheDir + "/krishna"+currentpostion+".mp3";

					}else if(god_id.equals("6")){
						
						
						
						 cacheDir = new File(Environment.getExternalStorageDirectory(),
									"Sounds/Mediagod/allgodarti/hanuman");
						 f = new File(cacheDir,
									"hanuman"+currentpostion+".mp3");
						temppath = cacheDir + "/hanuman";
						
						fullpath = cacheDir + "/hanuman"+currentpostion+".mp3";

					}else if(god_id.equals("7")){
						
						
						 cacheDir = new File(Environment.getExternalStorageDirectory(),
									"Sounds/Mediagod/allgodarti/ram");
						 f = new File(cacheDir,
									"ram"+currentpostion+".mp3");
						temppath = cacheDir + "/ram";
						
						fullpath = cacheDir + "/ram"+currentpostion+".mp3";

					}else if(god_id.equals("8")){
						
						
						 cacheDir = new File(Environment.getExternalStorageDirectory(),
									"Sounds/Mediagod/allgodarti/ramapir");
						 f = new File(cacheDir,
									"ramapir"+currentpostion+".mp3");
						temppath = cacheDir + "/ramapir";
						
						fullpath = cacheDir + "/ramapir"+currentpostion+".mp3";

					}else if(god_id.equals("9")){
						
						
						 cacheDir = new File(Environment.getExternalStorageDirectory(),
									"Sounds/Mediagod/allgodarti/shreenathji");
						 f = new File(cacheDir,
									"shreenathji"+currentpostion+".mp3");
						temppath = cacheDir + "/shreenathji";
						
						fullpath = cacheDir + "/shreenathji"+currentpostion+".mp3";

					}else if(god_id.equals("10")){
						
						
						 cacheDir = new File(Environment.getExternalStorageDirectory(),
									"Sounds/Mediagod/allgodarti/mataji");
						 f = new File(cacheDir,
									"mataji"+currentpostion+".mp3");
						temppath = cacheDir + "/mataji";
						
						fullpath = cacheDir + "/mataji"+currentpostion+".mp3";

					}else if(god_id.equals("11")){
						
						
						
						 cacheDir = new File(Environment.getExternalStorageDirectory(),
									"Sounds/Mediagod/allgodarti/jalaram");
						 f = new File(cacheDir,
									"jalaram"+currentpostion+".mp3");
						temppath = cacheDir + "/jalaram";
						
						fullpath = cacheDir + "/jalaram"+currentpostion+".mp3";

					}else if(god_id.equals("12")){
						
						
						
						 cacheDir = new File(Environment.getExternalStorageDirectory(),
									"Sounds/Mediagod/allgodarti/mataji");
						 f = new File(cacheDir,
									"mataji"+currentpostion+".mp3");
						temppath = cacheDir + "/mataji";
						
						fullpath = cacheDir + "/mataji"+currentpostion+".mp3";

					}
					
				// The folder is made before opening the output stream; FileOutputStream cannot
				// create missing parent folders.
				if (!cacheDir.exists())
			    cacheDir.mkdirs();
				
				
				// The URL comes from the list entry at the same position used for the file name.
				String artiUrl = artiList.get(currentpostion).get("arti_url");

				// download the file
			
				URL url = new URL(artiUrl.replace(" ", "%20"));

				InputStream input = new BufferedInputStream(url.openStream());
				
				OutputStream output = new FileOutputStream(f);
				// total counts loop passes, not bytes: a 5000-byte body takes at least three
				// passes of the 2048-byte buffer.
				byte data[] = new byte[2048];
				long total = 0;
				int count;
				// read returns -1 at end of stream; writing just count bytes keeps a short last
				// read from adding stale buffer bytes.
				while ((count = input.read(data)) != -1) {
					total = total + 1;
					Log.e("while", "A"+total);
					output.write(data, 0, count);
				}

				// Flushing before close makes sure buffered bytes reach the file before
				// onPostExecute opens it.
				output.flush();
				output.close();
				input.close();

			} catch (Exception e) {
				e.printStackTrace();
				// A part-written file would pass for a saved track on the next open.
				if (f != null) f.delete();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			pDialog.dismiss();
			 // Releases the player left from onCreate or from a navigation tap before replacing
			 // it.
			 mPlayer.release();
			 mPlayer = new MediaPlayer();

			  mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			  try {
			 
			   mPlayer.setDataSource(fullpath);
			   mPlayer.prepareAsync();
			  
			   mPlayer.setOnPreparedListener(new OnPreparedListener() {
			    
			    @Override
			    public void onPrepared(MediaPlayer mp) {
			     // MediaPlayer start when prepared
			    	mPlayer.start(); 
    				songProgressBar.setProgress(0);
    				songProgressBar.setMax(100);
    				updateProgressBar();
			    }
			   });
			 
			   // A new player does not keep earlier listeners, so the completion listener is set
			   // again here.
			   mPlayer.setOnCompletionListener(new OnCompletionListener(){

					@Override
					public void onCompletion(MediaPlayer mp) {
						
						Log.d("completed","song");
						play.setBackgroundResource(R.drawable.play);
						
						
					}
					
				});
			 
			  } catch (IOException e) {
			   e.printStackTrace();
			  }

		
		}

		}
	private void initMediaPlayer() {
		try {
			Log.d("called",god_id);
		

			mPlayer.setDataSource(cacheDir + "/ganesh" + currentpostion + ".mp3");
			mPlayer.prepare();
			mPlayer.start();
			mPlayer.setLooping(true);
			mPlayer.setVolume(0.5f, 0.5f);
			finalvolumevalue = 0.5f;
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resume the AdView.
		if (mAdView != null) {
			mAdView.resume();

		}
	}
	
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromTouch) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mUpdateTimeTask);
		int totalDuration = mPlayer.getDuration();
		int currentPosition = utils.progressToTimer(seekBar.getProgress(),
				totalDuration);

		mPlayer.seekTo(currentPosition);

		updateProgressBar();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		play.setBackgroundResource(R.drawable.play);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		mHandler.removeCallbacks(mUpdateTimeTask);
		if (mPlayer.isPlaying()) {
			mPlayer.stop();

		}
		mPlayer.release();
	
		// Reverse animation of the one set when the screen opened.
		overridePendingTransition(R.anim.push_out_right,R.anim.pull_in_left);
	finish();

	}
	
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
      
    }
    
    /**
     * Called from onAdLoaded; the isLoaded check keeps show from running on an ad that has not
     * loaded.
     */
    public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
