/*
 * Runs a looping player over a fixed set of twelve bundled tracks, each paired by index with a
 * name in songnamelist and an image in ImageList. The user moves between tracks with buttons,
 * horizontal swipes or the slide menu. Every track change follows the same sequence: release the
 * current MediaPlayer, move currenttrack with wrap-around, create and start a new player at
 * finalvolumevalue, then refresh the name label, the flipper image, the drawer selection and the
 * title. currenttrack is the shared index read by the wallpaper, ringtone and share actions, so
 * those act on whichever track is showing. onPause, onResume and onDestroy release and rebuild the
 * player around the activity lifecycle, and an interstitial is requested at start and whenever the
 * index lands on a multiple of three.
 */
package com.renribex.lord.shiva.ringtones.dhun;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MainActivity extends ActionBarActivity implements  OnTouchListener{
	private PublisherInterstitialAd interstitialAd;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavDrawerListAdapter adapter;
    private ArrayList<NavDrawerItem> navDrawerItems;
    private TypedArray navMenuIcons;
	/**
	 * The single current player; every track-change path releases the old instance before this
	 * field is assigned a new one.
	 */
	MediaPlayer mp;
	/**
	 * songnamelist, songidlist and ImageList are parallel arrays indexed by currenttrack, so all
	 * three must keep the same length (twelve here).
	 */
	String[] songnamelist;
	Integer[] songidlist;
	Integer[] ImageList;
	ImageView settings;
	TextView songnameview;
	/**
	 * Playback offset in milliseconds, saved by onPause and restored with seekTo in onResume.
	 */
	int currentposition;
	int screenwidth,screenheight;
	Button play,next,back;
	SeekBar volume;
	int volumevalue;
	ViewFlipper flipper;
	ImageView iv;
	int currenttrack;//position
	/**
	 * Derived from the seek bar as progress / 100, e.g. progress 50 gives 0.5f; each newly created
	 * player is given this value.
	 */
	float finalvolumevalue;	//final volume value
	AudioManager manager ;
	PowerManager powermanager;
	boolean ispaused;
	Context context;
	/**
	 * Lets onResume skip the call that directly follows onCreate, so the player built there is not
	 * replaced.
	 */
	boolean hasoncreatebeencalled = false;
	boolean firstTime= true;
	/**
	 * Set only when onPause actually stopped a playing player; onResume rebuilds the player only
	 * in that case.
	 */
	boolean pausedone;
	/**
	 * Builds the drawer, ads, player and controls. The player and views must exist before the
	 * listeners are attached, because every listener reads mp, flipper and the arrays without
	 * checks.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);     
        context=this;
        mTitle = mDrawerTitle = getTitle();
 
        // load slide menu items
        navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
 
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
 
        navDrawerItems = new ArrayList<NavDrawerItem>();
   
        interstitialAd = new PublisherInterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.full_page_id));
        interstitialAd.setAdListener(new InterstitialAdListener());
        // Starts the first interstitial request; InterstitialAdListener shows the ad as soon as it
        // loads.
        loadInterstitial(mDrawerLayout);         
        iv=new ImageView(context);
        DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenheight = displaymetrics.heightPixels;
		screenwidth = displaymetrics.widthPixels;
        songidlist=new Integer[]{R.raw.a,R.raw.b,R.raw.c,R.raw.d,R.raw.e,R.raw.f,R.raw.g,R.raw.h,R.raw.i,R.raw.j,R.raw.k,R.raw.l};
		ImageList = new Integer[]{R.drawable.img1,R.drawable.img2,R.drawable.img3,R.drawable.img4,R.drawable.img5,R.drawable.img6,R.drawable.img1,R.drawable.img2,R.drawable.img3,R.drawable.img4,R.drawable.img5,R.drawable.img6};
		songnamelist=new String[]{"Har Har Mahadev","lord_shiva_devotiona","lordshiva","Om jai shivo","Om Jay Shiv","Om Namah Shivay","Om Shiv Tone","Rudra","Shiv Dhun","Shiv tandav","shiva_stotram","shivamantra"};
		for(int i = 0; i < songnamelist.length;i++)
		{
			// Every drawer entry uses the icon at index 0 of the typed array, with -1 returned if
			// that entry is not a resource.
			navDrawerItems.add(new NavDrawerItem(songnamelist[i], navMenuIcons.getResourceId(0, -1)));
		}
        currentposition=0;
        currenttrack=0;
        manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        hasoncreatebeencalled = true;
        ispaused=false;
		flipper=(ViewFlipper)findViewById(R.id.viewflipper);
		FrameLayout layMain = (FrameLayout) findViewById(R.id.frame_container);
		layMain.setOnTouchListener(this);
		songnameview=(TextView)findViewById(R.id.audioclipname);
		play=(Button)findViewById(R.id.play);
		next=(Button)findViewById(R.id.next);
		back=(Button)findViewById(R.id.back);
        volume=(SeekBar)findViewById(R.id.volume);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    // The first player is for track 0 at half volume, and the slider is set to 50 so that 50 /
	    // 100 matches the 0.5f level.
	    mp=MediaPlayer.create(context, songidlist[currenttrack]);
		mp.setVolume(0.5f, 0.5f);
		finalvolumevalue=0.5f;
		volume.setProgress(50);
		iv.setImageResource(ImageList[currenttrack]);
		iv.setScaleType(ScaleType.FIT_XY);
		// The flipper is kept holding exactly one child, the image for the current track.
		flipper.removeAllViews();
		flipper.addView(iv);
		songnameview.setText(songnamelist[currenttrack]);
		play.setOnClickListener(new OnClickListener() 
		{						
				@Override
				public void onClick(View v) 
				{
					// Pausing keeps the position, so the next tap resumes from there; looping is
					// switched on at every start.
					if(mp.isPlaying()){
					mp.pause();
					play.setBackgroundResource(R.drawable.playbutton_ui);
					ispaused=true;
					}else{
						ispaused=false;
						mp.start();	
						songnameview.setText(songnamelist[currenttrack]);
						mp.setLooping(true);
						play.setBackgroundResource(R.drawable.pausebutton_ui);
					}
				}
		});
		back.setOnClickListener(new OnClickListener() 
		{						
				@Override
				public void onClick(View v) 
				{
					// The old player is stopped only when audio is active and this player is
					// playing. It is released in any case before the field is overwritten by the
					// new player below.
					if(manager.isMusicActive()){
					if(mp.isPlaying()){
					mp.stop();
					mp.reset();
					}
					}
					mp.release();
					// Wraps backwards: from index 0 the track becomes length - 1, i.e. 11.
					if(currenttrack==0){
						currenttrack=songidlist.length-1;
					}else{
						currenttrack--;
					}
					// An interstitial is requested when the new index is 0, 3, 6 or 9, e.g.
					// stepping back from 1 to 0.
					if(currenttrack%3==0){
						loadInterstitial(mDrawerLayout);}
					mp =MediaPlayer.create(context, songidlist[currenttrack]);	
					mp.setVolume(finalvolumevalue, finalvolumevalue);
					mp.start();	
					mp.setLooping(true);
					songnameview.setText(songnamelist[currenttrack]);
					play.setBackgroundResource(R.drawable.pausebutton_ui);
					iv=new ImageView(context);
					iv.setScaleType(ScaleType.FIT_XY);
					iv.setImageResource(ImageList[currenttrack]);
					// With only the fresh image view in the flipper, showPrevious just plays the
					// right-push animations onto that single view.
					flipper.removeAllViews();
					flipper.addView(iv);
					flipper.setInAnimation(context,R.anim.push_right_in);
					flipper.setOutAnimation(context, R.anim.push_right_out);
					flipper.showPrevious();		
					// Keeps the drawer list's checked row and scroll position in step with the
					// track picked by this button.
					mDrawerList.setItemChecked(currenttrack, true);
					mDrawerList.setSelection(currenttrack);
					setTitle(songnamelist[currenttrack]);
				}
		});
		next.setOnClickListener(new OnClickListener() 
		{						
				@Override
				public void onClick(View v) 
				{
					if(manager.isMusicActive()){
						if(mp.isPlaying()){
						mp.stop();
						mp.reset();
						}
						}
						mp.release();
						
					// Wraps forwards: from the last index (11) the track returns to 0.
					if(currenttrack==songidlist.length-1){
							currenttrack=0;
						}
					else{
							currenttrack++;
					}
					if(currenttrack%3==0){
					loadInterstitial(mDrawerLayout);}
					mp=MediaPlayer.create(context, songidlist[currenttrack]);	
					mp.setVolume(finalvolumevalue, finalvolumevalue);
					mp.start();	
					mp.setLooping(true);
					songnameview.setText(songnamelist[currenttrack]);
					play.setBackgroundResource(R.drawable.pausebutton_ui);
					iv=new ImageView(context);
					iv.setScaleType(ScaleType.FIT_XY);
					iv.setImageResource(ImageList[currenttrack]);
					flipper.removeAllViews();
					flipper.addView(iv);
					flipper.setInAnimation(context,R.anim.push_left_in);
					flipper.setOutAnimation(context, R.anim.push_left_out);
					flipper.showNext();	
					mDrawerList.setItemChecked(currenttrack, true);
					mDrawerList.setSelection(currenttrack);
					setTitle(songnamelist[currenttrack]);
				}
		});
        volume.setOnSeekBarChangeListener(new OnSeekBarChangeListener() 
			{						
					@Override
					public void onStopTrackingTouch(SeekBar seekBar){}
					
					@Override
					public void onStartTrackingTouch(SeekBar seekBar){}
										
					@Override
					public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
					volumevalue=progress;	
					// The level is applied and stored only while a player is playing, e.g.
					// progress 75 gives 0.75f; changes made while paused leave finalvolumevalue as
					// it was.
					if(manager.isMusicActive()){
					if(mp.isPlaying()){
					finalvolumevalue=(float) (volumevalue/100.0);
                    mp.setVolume(finalvolumevalue, finalvolumevalue);
          		    }	
					}
					}		
			 });	
        	songnameview.setOnLongClickListener(new OnLongClickListener() {			
				@SuppressWarnings("deprecation")
				@Override
				public boolean onLongClick(View v) {
					// A long press on the name opens a menu whose indices 0, 1 and 2 map to the
					// three branches below.
					final String[]arrayfordialog={"Wallpaper","Ringtone","Share Via"};
					
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setIcon(R.drawable.options);	
					builder.setTitle("Set As ").setItems(arrayfordialog, new DialogInterface.OnClickListener(){
							@SuppressWarnings("deprecation")
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(which==0){
								WallpaperManager wallpapermanager = WallpaperManager.getInstance(getApplicationContext());
				        		try {
				        			Bitmap bit = BitmapFactory.decodeResource(getResources(),ImageList[currenttrack]);
				        			// The image is stretched to the screen size captured in
				        			// onCreate, without keeping its aspect ratio.
				        			wallpapermanager.setBitmap(Bitmap.createScaledBitmap(bit, screenwidth, screenheight, false));
				        			Toast.makeText(context, "Wallpaper Set", Toast.LENGTH_LONG).show();
				        		} catch (IOException e) {
				        			e.printStackTrace();
				        		}		                  
				        }else if(which==1){
							// saveas copies the raw resource of the current track; the toast
							// appears only when it returns true.
							if(saveas(R.raw.a)){
								 Toast.makeText(context, "Ringtone Set", Toast.LENGTH_LONG).show();
					        }	
						}else{
							AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
							builder1.setIcon(R.drawable.options);	
							// A second dialog: entry 0 shares the current image and any other
							// entry shares the current track.
							builder1.setTitle("Share:").setItems(R.array.array_share_action, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								if(which==0){
									shareImage();
								}else{
									shareRingtone();
								}
								}
							});
							AlertDialog dialog1 = builder1.create();
							dialog1.show();
						}						
					}});	
					builder.create();
					builder.show();
				return true;
				}			
			});
       	// Recycled only after the loop above has read every icon id, since a TypedArray can no
       	// longer be read after recycle.
       	navMenuIcons.recycle(); 
        // setting the nav drawer list adapter
        mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
        adapter = new NavDrawerListAdapter(getApplicationContext(),navDrawerItems);  
        mDrawerList.setAdapter(adapter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // enabling action bar app icon and behaving it as toggle button
 
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.drawable.ic_drawer, //nav menu toggle icon
                R.string.app_name, // nav drawer open - description for accessibility
                R.string.app_name // nav drawer close - description for accessibility
        ) {
            // Opening and closing both show mDrawerTitle and rebuild the options menu.
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mDrawerTitle);
                // calling onPrepareOptionsMenu()
                invalidateOptionsMenu();
        
            }
 
            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mDrawerTitle);
                // calling onPrepareOptionsMenu()
                invalidateOptionsMenu();
         
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        
        // Only on a fresh start; displayView(0) then replaces the player created above with an
        // unstarted one for track 0.
        if (savedInstanceState == null) {
            // on first time display view for first nav item
            displayView(0);
        }
	}
	/**
	 * On the action bar's menu, calls the non-public setOptionalIconsVisible through reflection so
	 * that menu icons are drawn.
	 */
	public boolean onMenuOpened(int featureId, Menu menu) {
		  if(featureId == Window.FEATURE_ACTION_BAR && menu != null){
		    // Matched by simple class name, so any other menu implementation is left untouched.
		    if(menu.getClass().getSimpleName().equals("MenuBuilder")){
		      try{
		        Method m = menu.getClass().getDeclaredMethod(
		            "setOptionalIconsVisible", boolean.class);
		        m.setAccessible(true);
		        m.invoke(menu, true);
		      }
		      catch(NoSuchMethodException e){
		        // A missing method is only logged and the menu opens without icons; any other
		        // reflection failure is rethrown unchecked.
		        Log.e("t", "onMenuOpened", e);
		      }
		      catch(Exception e){
		        throw new RuntimeException(e);
		      }
		    }
		  }
		  return super.onMenuOpened(featureId, menu);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean returnValue = true;
        boolean callSuper = false;
      	// The drawer toggle gets the first chance, so a tap on the home icon opens or closes the
      	// drawer instead of reaching the switch.
      	if (mDrawerToggle.onOptionsItemSelected(item)) {
      		returnValue = true;
        }else {
            switch (item.getItemId()) {
        
        
        case R.id.action_set_wallpaper:
        	WallpaperManager wallpapermanager = WallpaperManager.getInstance(getApplicationContext());
    		try {
    			// Same wallpaper steps as the long-press dialog, using the image of the current
    			// track.
    			Bitmap bit = BitmapFactory.decodeResource(getResources(),ImageList[currenttrack]);
    			wallpapermanager.setBitmap(Bitmap.createScaledBitmap(bit, screenwidth, screenheight, false));
    			Toast.makeText(context, "Wallpaper Set", Toast.LENGTH_LONG).show();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
            break;
			
        case R.id.action_set_ringtone:
			// Same ringtone path as the long-press dialog.
			if(saveas(R.raw.a)){
				 Toast.makeText(context, "Ringtone Set", Toast.LENGTH_LONG).show();
            }
            break;
		
		case R.id.action_share_ringtone:
			shareRingtone();
			
            break;
		case R.id.action_share_wallpaper:
			shareImage();
			break;
		case R.id.action_rate_app:
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.renribex.lord.shiva.ringtones.dhun")));

			break;

		case R.id.action_share_app:
			ShareAppFunction();
			
			break;
		case R.id.action_more_app:
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=sampledev&hl=en")));
			
			
			break;

			// Only ids not handled above fall through to the superclass.
			default:
				callSuper = true;
			}
        }
		if (callSuper) {
				returnValue = super.onOptionsItemSelected(item);
		}
		return returnValue;

    }
 
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mDrawerLayout.isDrawerOpen(mDrawerList);
         
        return super.onPrepareOptionsMenu(menu);
    }
     
   
    /**
     * Sends a plain-text message holding the store link through a chooser.
     */
    public void ShareAppFunction()
	{
		Intent sharingIntent = new Intent(); 
		sharingIntent.setAction(Intent.ACTION_SEND); 
		sharingIntent.putExtra(Intent.EXTRA_TEXT, "Best Ringtones: https://play.google.com/store/apps/details?id=com.renribex.lord.shiva.ringtones.dhun");
		sharingIntent.setType("text/plain");
		startActivity(Intent.createChooser(sharingIntent, "Share with")); 
	}    
	/**
	 * Switches to the given track without starting it: the player is created looping at the
	 * current volume and the name is set, while the new image view is not added to the flipper.
	 */
	private void displayView(int position) {
		if(manager.isMusicActive()){
			if(mp.isPlaying()){
			mp.stop();
			mp.reset();
			}
			}		
			mp.release();
			currenttrack = position;
			mp=MediaPlayer.create(context, songidlist[currenttrack]);		
			mp.setVolume(finalvolumevalue, finalvolumevalue);
			mp.setLooping(true);
			songnameview.setText(songnamelist[currenttrack]);
			iv=new ImageView(context);
			iv.setScaleType(ScaleType.FIT_XY);
			iv.setImageResource(ImageList[currenttrack]);
        }
    


	/**
	 * Stores the title in mTitle; the action bar keeps showing mDrawerTitle, the title captured in
	 * onCreate.
	 */
	@Override
	public void setTitle(CharSequence title) {
		        mTitle = title;
		        getSupportActionBar().setTitle(mDrawerTitle);
	}

    /**
	     * When using the ActionBarDrawerToggle, you must call it during
	     * onPostCreate() and onConfigurationChanged()...
	     */
	    @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	        super.onPostCreate(savedInstanceState);
	        // Sync the toggle state after onRestoreInstanceState has occurred.
	        mDrawerToggle.syncState();
	    }
	 
	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // Pass any configuration change to the drawer toggls
	        mDrawerToggle.onConfigurationChanged(newConfig);
	    }
	
		
		/**
		 * Plays the track picked in the slide menu
		 * */
	private class SlideMenuClickListener implements ListView.OnItemClickListener {
      	        /**
      	         * The clicked position indexes the parallel arrays directly, because the drawer
      	         * items were added in songnamelist order.
      	         */
      	        @Override
          	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(manager.isMusicActive()){
				if(mp.isPlaying()){
				mp.stop();
				mp.reset();
				}
				}
				mp.release();
				currenttrack = position;		
				// As on the next and back controls, the new player gets finalvolumevalue.
				mp=MediaPlayer.create(context, songidlist[currenttrack]);
				mp.setVolume(finalvolumevalue, finalvolumevalue);
				mp.start();		
        		mp.setLooping(true);
				songnameview.setText(songnamelist[currenttrack]);
				play.setBackgroundResource(R.drawable.pausebutton_ui);
				iv=new ImageView(context);
				iv.setScaleType(ScaleType.FIT_XY);
				iv.setImageResource(ImageList[currenttrack]);
				flipper.removeAllViews();
				flipper.addView(iv);
				flipper.setInAnimation(context,R.anim.push_left_in);
				flipper.setOutAnimation(context, R.anim.push_left_out);
				flipper.showNext();	
				mDrawerList.setItemChecked(currenttrack, true);
				mDrawerList.setSelection(currenttrack);
				setTitle(songnamelist[currenttrack]);
				// The drawer closes only after the new track has started and the views are
				// updated.
				mDrawerLayout.closeDrawer(mDrawerList);
			
               }
              
        }
  /**
   * Copies the current image resource into a fixed-name file in the external cache directory,
   * overwriting the previous copy, and sends its file URI to a chooser. Any exception is only
   * printed, and nothing is shared.
   */
  private void shareImage() {
    	try {
	    		File newImageFile = new File(this.getExternalCacheDir(), "/DavidGuetta.jpg");
		    	// The resource is addressed by the package name plus its numeric resource id.
		    	Uri mUri = Uri.parse("android.resource://com"+".renribex.lord.shiva.ringtones.dhun/"+ImageList[currenttrack]);
				AssetFileDescriptor imageFile =  this.getContentResolver().openAssetFileDescriptor(mUri, "r");
		    	// copy the resource into the cache file
		    	byte[] readData = new byte[1024];
		    	FileInputStream fis = imageFile.createInputStream();
		    	FileOutputStream fos = new FileOutputStream(newImageFile);
		    	// read returns -1 at the end; each pass writes only the bytes actually read, at
		    	// most 1024.
		    	int i = fis.read(readData);
		    	// write your data
		    	while (i != -1)
		    	{
		    	    fos.write(readData, 0, i);
		    	    i = fis.read(readData);
		    	}
		    	fos.close();
		    	fis.close();
	    	
	    	Intent intent = new Intent(Intent.ACTION_SEND);
	        intent.setType("image/jpeg");
	        Uri imageUri = Uri.fromFile(newImageFile);
	        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
	        startActivity(Intent.createChooser(intent, "Share image via:"));
	        }catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
  }
    /**
     * Same copy-then-share steps as shareImage, applied to the current track's audio resource and
     * sent with type audio/ogg.
     */
    private void shareRingtone() {
    	try {
    		File newSoundFile = new File(getExternalCacheDir(), "/DavidGuetta.mp3");
	    	Uri mUri = Uri.parse("android.resource://com"+".renribex.lord.shiva.ringtones.dhun/"+songidlist[currenttrack]);
			AssetFileDescriptor soundFile =  this.getContentResolver().openAssetFileDescriptor(mUri, "r");
	    	// copy the resource into the cache file
	    	byte[] readData = new byte[1024];
	    	FileInputStream fis = soundFile.createInputStream();
	    	FileOutputStream fos = new FileOutputStream(newSoundFile);
	    	int i = fis.read(readData);

	    	while (i != -1)
	    	{
	    	    fos.write(readData, 0, i);
	    	    i = fis.read(readData);
	    	}
	    	fos.close();
	    	fis.close();
	    	Intent intent = new Intent(Intent.ACTION_SEND);
	        intent.setType("audio/ogg");
	        Uri soundUri = Uri.fromFile(newSoundFile);
	        intent.putExtra(Intent.EXTRA_STREAM, soundUri);
	        startActivity(Intent.createChooser(intent, "Share ringtone via:"));
	        }catch(Exception e)
	        {
	        	e.printStackTrace();
	        }
      }
    
    /**
     * Copies the current track's raw resource to external storage, registers it in MediaStore as a
     * ringtone and makes it the default ringtone. Returns false only when reading the resource or
     * writing the file throws.
     */
    public boolean saveas(int ressound) {
    	InputStream fIn = getBaseContext().getResources().openRawResource(songidlist[currenttrack]);
  	  int size = 0;
  	  byte[]buffer = null;
  			try {
  			// The buffer is sized by available() and filled by a single read call.
  			size = fIn.available();
  				buffer = new byte[size];
  				fIn.read(buffer);
  				fIn.close();
  	  } 
  		catch (IOException e1) {
  				return false;
  		}
  			// The directory is created if missing; the file name is fixed, so each call overwrites
  			// the previous copy.
  			String path = Environment.getExternalStorageDirectory().getPath()+"/sounds/media/";
  			String filename = "Christmas.mp3";
  			boolean exists = (new File(path)).exists();
  			if (!exists){ new File(path).mkdirs();}
  			FileOutputStream save;
  				try {
  					save = new FileOutputStream(path+filename);
  					save.write(buffer);
  					save.flush();
  					save.close();
  				} 
  				catch (FileNotFoundException e) 
  				{
  					return false;
  				} 
  				catch (IOException e) 
  				{
  					return false;
  				}
  				// Asks the media scanner to index the new file.
  				this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + path+filename)));
  				File savedFile = new File(path, filename);
  				ContentValues values = new ContentValues();
  				values.put(MediaStore.MediaColumns.DATA, savedFile.getAbsolutePath());
  				values.put(MediaStore.MediaColumns.TITLE, "tone");
  				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
  				values.put(MediaStore.Audio.Media.ARTIST, "ABC");
  				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
  				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
  				values.put(MediaStore.Audio.Media.IS_ALARM, false);
  				values.put(MediaStore.Audio.Media.IS_MUSIC, false);
  				Uri uri = MediaStore.Audio.Media.getContentUriForPath(savedFile.getAbsolutePath());
  				// Deletes any MediaStore row with the same path first, so repeated saves do not
  				// pile up duplicate entries.
  				this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{savedFile.getAbsolutePath()});
  				Uri newUri = this.getContentResolver().insert(uri, values);
  				// The row returned by insert becomes the system's default ringtone.
  				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
  				return true;
	}
/**
 * X coordinate recorded on ACTION_DOWN and compared against the X of the matching ACTION_UP.
 */
private float downXValue;

   @Override
		public boolean onTouch(View v, MotionEvent event) {
		    // Other actions are ignored. Returning true for every event keeps this view receiving
		    // the gesture, so ACTION_UP arrives after ACTION_DOWN.
		    switch(event.getAction()){
		    
			case MotionEvent.ACTION_DOWN: {
				downXValue = event.getX();
			}
			break;
			case MotionEvent.ACTION_UP:{
		    	float currentX = event.getX();
				  // A rightward swipe goes to the previous track, e.g. down at x=100 and up at
				  // x=300.
				  if (downXValue < currentX) {
					  if(manager.isMusicActive()){
							if(mp.isPlaying()){
							mp.stop();
							mp.reset();
							}
							}
							mp.release();
					  if(currenttrack==0){
							currenttrack=songidlist.length-1;
						}else{
							currenttrack--;
						}
						if(currenttrack%3==0){
							loadInterstitial(mDrawerLayout);}
						mp =MediaPlayer.create(context, songidlist[currenttrack]);	
						mp.setVolume(finalvolumevalue, finalvolumevalue);
						mp.start();	
						mp.setLooping(true);
						songnameview.setText(songnamelist[currenttrack]);
						play.setBackgroundResource(R.drawable.pausebutton_ui);
						iv=new ImageView(context);
						iv.setScaleType(ScaleType.FIT_XY);
						iv.setImageResource(ImageList[currenttrack]);
						flipper.removeAllViews();
						flipper.addView(iv);
						flipper.setInAnimation(context,R.anim.push_right_in);
						flipper.setOutAnimation(context, R.anim.push_right_out);
						flipper.showPrevious();		
						mDrawerList.setItemChecked(currenttrack, true);
						mDrawerList.setSelection(currenttrack);
						setTitle(songnamelist[currenttrack]);


				   }
				  // A leftward swipe goes to the next track; when both X values are equal, neither
				  // branch runs.
				  if (downXValue > currentX) {
					  if(manager.isMusicActive()){
							if(mp.isPlaying()){
							mp.stop();
							mp.reset();
							}
							}
							mp.release();
							
						if(currenttrack==songidlist.length-1){
								currenttrack=0;
							}
						else{
								currenttrack++;
						}
						if(currenttrack%3==0){
							loadInterstitial(mDrawerLayout);}
						mp=MediaPlayer.create(context, songidlist[currenttrack]);	
						mp.setVolume(finalvolumevalue, finalvolumevalue);
						mp.start();	
						mp.setLooping(true);
						songnameview.setText(songnamelist[currenttrack]);
						play.setBackgroundResource(R.drawable.pausebutton_ui);
						iv=new ImageView(context);
						iv.setScaleType(ScaleType.FIT_XY);
						iv.setImageResource(ImageList[currenttrack]);
						flipper.removeAllViews();
						flipper.addView(iv);
						flipper.setInAnimation(context,R.anim.push_left_in);
						flipper.setOutAnimation(context, R.anim.push_left_out);
						flipper.showNext();	
						mDrawerList.setItemChecked(currenttrack, true);
						mDrawerList.setSelection(currenttrack);
						setTitle(songnamelist[currenttrack]);
			        }
		      }
			break;
		    }//end of switch
			return true;
	   }	
/**
 * Saves the position and releases the player only when it is playing; pausedone tells onResume to
 * rebuild it.
 */
@Override
	protected void onPause() {
		if(manager.isMusicActive())
		{
		if(mp.isPlaying()){
		currentposition=mp.getCurrentPosition();
		mp.stop();
		mp.release();
		pausedone=true;
		}
		}	
		super.onPause();
   }
   @Override
	protected void onDestroy() {
		// onPause releases only a playing player; a paused or unstarted one is released here.
		mp.release();
		super.onDestroy();
   }
   @Override
	protected void onResume() {
		// The first resume after onCreate only clears the flag; later resumes rebuild the player
		// only when onPause released one.
		if(hasoncreatebeencalled){
			hasoncreatebeencalled = false;
		} 
		else if(pausedone){
			mp=MediaPlayer.create(context, songidlist[currenttrack]);		
			mp.setVolume(finalvolumevalue, finalvolumevalue);
			mp.start();
			mp.setLooping(true);
			// The track restarts at the position saved in onPause and keeps looping.
			mp.seekTo(currentposition);
			pausedone=false; 
		} 
		super.onResume();
   }
/**
 * Starts an asynchronous ad request; the ad is shown from the listener, not here.
 */
public void loadInterstitial(View unusedview) {
  // Create ad request.
  PublisherAdRequest  adRequest = new PublisherAdRequest.Builder().build();

  // Begin loading your interstitial.
  interstitialAd.loadAd(adRequest);
}

/** Shows an interstitial if one is loaded. */
public void showInterstitial(View unusedview) {
  // Does nothing when no ad has finished loading.
  if (interstitialAd.isLoaded()) {
    interstitialAd.show();
  }
}

/** Interstitial ad listener to see changes in state of the interstitial ad. */
private class InterstitialAdListener extends AdListener {
  

  /** Called when an ad is loaded. */
  @Override
  public void onAdLoaded() {
	  // Each successful load is shown at once, so every request made in onCreate or on a track
	  // change can end in a full-screen ad.
	  showInterstitial(mDrawerLayout);

  }

  /** Called when an ad request failed. */
  @Override
  public void onAdFailedToLoad(int errorCode) {
  }

  /** Called when an ad is clicked and going to start a new Activity that will leave the application. */
  @Override
  public void onAdLeftApplication() {
   
  }

  /** Called when the user is about to return to the application after tapping on an ad. */
  @Override
  public void onAdOpened() {
  
  }

  /** Called when the interstitial ad is closed. */
  @Override
  public void onAdClosed() {
  }
}


}
