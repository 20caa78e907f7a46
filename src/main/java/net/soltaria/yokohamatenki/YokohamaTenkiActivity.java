/*
 * Runs a weather viewer that shows bundled HTML pages in a WebView and moves between six screens
 * by replacing the whole content view. onCreate measures the display in dp, picks one of four
 * layout sets and loads that set's top screen. After that, setScreenContent handles each switch:
 * it drops the old WebView, inflates the new layout, loads the matching asset page through
 * callWebview and wires that screen's buttons through one of the set...ScreenContent methods.
 * Switches come from button clicks and from page script through the JavaScriptInterface object
 * registered as "Android", which posts the switch to the main thread. The layout-set fields, the
 * sound flag and umflg are set in onCreate and shared by all screens.
 */
package net.soltaria.yokohamatenki;

import java.io.File;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * Holds the current WebView in aWebView; callWebview replaces it on each switch, and onPause and
 * onDestroy act on whichever one is current.
 */
public class YokohamaTenkiActivity extends Activity{
	private String databasePath;
	private WebView aWebView;
	private String mUrl;
	private String mTarget;
	private String mAnime;
	/**
	 * Layout ids of the chosen set for the six screens (mTop, mWk, mZen, mAre, mRdr, mDen), fixed
	 * in onCreate and used as every navigation target; mType is 2, 1 or 0 and only selects phone
	 * or tablet sound icons.
	 */
	private int mType,mDen,mRdr,mAre,mZen,mWk,mTop,mSdkVer;
	/**
	 * Last layout, animation and WebView ids passed to setScreenContent and callWebview,
	 * overwritten on each switch.
	 */
	private int mScreenId,mEffectId,mWebviewId,lAnime;
	private SoundPool sp;
	/**
	 * SoundPool sample ids for se, se01 and se02, played by wavPlayA, wavPlayB and wavPlayC.
	 */
	private int[] sounds = new int[3];
	/**
	 * 0 means effects play and 1 means muted; loaded from the SoundEffent preference and flipped
	 * by the top screen's sound button.
	 */
	private int soundEffect;
	/**
	 * Created with the activity on the main thread, so runnables posted from the JavaScript bridge
	 * run there and may touch views.
	 */
	private Handler handler = new Handler();
	/**
	 * When false, each screen hides the bottom menu instead of wiring it; set in onCreate from the
	 * display height.
	 */
	private boolean umflg;

public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        DisplayMetrics display = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(display);
    	// density leaves out the user's font scale, so the font setting doesn't change the layout
    	// set. Example: 1080 px at density 3.0 gives 360, the base set.
    	float dis_dpi_w  = display.widthPixels  / display.density;//端末の横サイズdpiで
    	float dis_dpi_h  = display.heightPixels  / display.density;//端末の縦サイズdpiで
    	
    	SharedPreferences prefs = getSharedPreferences("MyPreference",MODE_PRIVATE);
        // App-private directory handed to each WebView as its database path.
        File aFile = YokohamaTenkiActivity.this.getApplicationContext().getDir("localstorage", MODE_PRIVATE);
        databasePath = aFile.getPath();
        // A missing value gives 0, so sounds are on at first launch; the key must match the one
        // the sound button writes.
        soundEffect = prefs.getInt("SoundEffent",0);
        // Allows up to three streams at once; load returns sample ids at once and decodes in the
        // background, so a play before decoding ends is silent.
        sp = new SoundPool(3,AudioManager.STREAM_MUSIC,0);
    	sounds[0] = sp.load(this, R.raw.se, 0);
    	sounds[1] = sp.load(this, R.raw.se01, 0);
    	sounds[2] = sp.load(this, R.raw.se02, 0);
        
        umflg = true;
        mSdkVer = Build.VERSION.SDK_INT;
    	// Picks the layout set by width in dp: 640 and up uses tablet, 480 to 639 middle, 390 to
    	// 479 rm, and below 390 the base set. Each branch also hides the bottom menu when the
    	// height is under that set's limit. Example: 800x1280 px at density 2.0 gives 400x640 dp,
    	// so the rm set is chosen, and since 640 is under 730, umflg becomes false.
    	if(dis_dpi_w >= 640){
    		mType = 2;
    		mTop = R.layout.tablet_main;
    		mWk = R.layout.tablet_week;
    		mZen = R.layout.tablet_zenkoku;
    		mAre = R.layout.tablet_area;
    		mRdr = R.layout.tablet_radar;
    		mDen = R.layout.tablet_denki;
    		if(dis_dpi_h < 1096){
    			umflg = false;
    		}
    		// setContentView must come first, because callWebview finds the WebView and
    		// setYohoScreenContent finds the buttons in the current content view.
    		setContentView(R.layout.tablet_main);
    		callWebview(R.id.myWebView,"file:///android_asset/tabletyoho.html");
    		setYohoScreenContent();
    	}else if(dis_dpi_w >= 480){
    		mType = 1;
    		mTop = R.layout.middle_main;
    		mWk = R.layout.middle_week;
    		mZen = R.layout.middle_zenkoku;
    		mAre = R.layout.middle_area;
    		mRdr = R.layout.middle_radar;
    		mDen = R.layout.middle_denki;
    		if(dis_dpi_h < 854){
    			umflg = false;
    		}
    		setContentView(R.layout.middle_main);
    		callWebview(R.id.myWebView,"file:///android_asset/middleyoho.html");
    		setYohoScreenContent();
    	}else if (dis_dpi_w >= 390){
    		mType = 1;
    		mTop = R.layout.rm_main;
    		mWk = R.layout.rm_week;
    		mZen = R.layout.rm_zenkoku;
    		mAre = R.layout.rm_area;
    		mRdr = R.layout.rm_radar;
    		mDen = R.layout.rm_denki;
    		if(dis_dpi_h < 730){
    			umflg = false;
    		}
    		setContentView(R.layout.rm_main);
    		callWebview(R.id.myWebView,"file:///android_asset/rmyoho.html");
    		setYohoScreenContent();
    	}else{
    		mType = 0;
    		mTop = R.layout.main;
    		mWk = R.layout.week;
    		mZen = R.layout.zenkoku;
    		mAre = R.layout.area;
    		mRdr = R.layout.radar;
    		mDen = R.layout.denki;
    		if(dis_dpi_h < 548){
    			umflg = false;
    		}
    		setContentView(R.layout.main);
    		callWebview(R.id.myWebView,"file:///android_asset/jsonyoho.html");
    		setYohoScreenContent();
    	}
}
private void wavPlayA(){
	// Passes priority 1, loop 0 (play once) and normal rate; wavPlayB and wavPlayC use the same
	// call at 0.3 and 0.2 volume.
	sp.play(sounds[0],0.4F, 0.4F, 1, 0, 1.0F);//０％～１００％で0.0Fから1.0Fの間の数値なので１００％だと、1.0Fとなる
}
private void wavPlayB(){
	sp.play(sounds[1],0.3F, 0.3F, 1, 0, 1.0F);//０％～１００％で0.0Fから1.0Fの間の数値なので１００％だと、1.0Fとなる
}
private void wavPlayC(){
	sp.play(sounds[2],0.2F, 0.2F, 1, 0, 1.0F);//０％～１００％で0.0Fから1.0Fの間の数値なので１００％だと、1.0Fとなる
}	
/**
 * Each time the activity leaves the foreground, clears the current page's cache, disk files
 * included, and its back history.
 */
public void onPause() {
	super.onPause();
	if(aWebView != null){
		aWebView.clearCache(true);
		aWebView.clearHistory();
	}
}
public void onResume() {
	super.onResume();
}
/**
 * Releases the sound pool, then detaches the client and destroys the current WebView; aWebView is
 * nulled so the destroyed view is not reused.
 */
protected void onDestroy() {
	sp.release();
	if(aWebView != null){
		aWebView.stopLoading();
		aWebView.setWebViewClient(null);
		aWebView.destroy();
		aWebView = null;
	}
	super.onDestroy();
}
	
/**
 * Binds the WebView with id wvid in the current content view and loads wurl into it, so the layout
 * holding that id must be set first or findViewById returns null. Each call attaches a fresh
 * MyWebViewClient and JavaScriptInterface, so page script on any screen can call Android.fling and
 * the CityStyle methods.
 */
public void callWebview(int wvid,String wurl){
    	mWebviewId = wvid;
    	mUrl = wurl;
        aWebView = (WebView) findViewById(mWebviewId);
        aWebView.setVerticalScrollbarOverlay(true);//不要な隙間表示を打ち消す
        aWebView.setVerticalScrollBarEnabled(false);//垂直スクロールなし
        aWebView.setHorizontalScrollBarEnabled(false);//水平スクロールなし
        aWebView.setWebViewClient(new MyWebViewClient(this));
        aWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));//背景を透明にする
        aWebView.getSettings().setJavaScriptEnabled(true);//JavaScript 許可
        // Web Storage keeps what the pages store even though each switch destroys the WebView and
        // builds a new one.
        aWebView.getSettings().setDomStorageEnabled(true);//WebStrage HTML5 サイトのWeb Storageを有効化
        aWebView.getSettings().setDatabasePath(databasePath);
        if (mSdkVer >= Build.VERSION_CODES.JELLY_BEAN) {
        	aWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        }
        // Registered before loadUrl so the interface is present when the page's script first runs.
        aWebView.addJavascriptInterface(new JavaScriptInterface(this),"Android");    
        aWebView.loadUrl(mUrl);
}
public class JavaScriptInterface {
	Context con;
	public JavaScriptInterface(Context con) {
		this.con=con;
	}
	
    /**
     * Stores the page's string as CityStyle in the same MyPreference file as the sound flag;
     * commit writes synchronously on the bridge thread.
     */
    @JavascriptInterface
    public void writeCitystyle(String str) {
    	SharedPreferences prefs = getSharedPreferences("MyPreference",MODE_PRIVATE);
    	Editor editor = prefs.edit();
    	editor.putString("CityStyle",str);
    	editor.commit();
    }
    /**
     * Returns the saved CityStyle, or the default given here when the page has never written one.
     */
    @JavascriptInterface
    public String readCitystyle() {
    	SharedPreferences prefs = getSharedPreferences("MyPreference",MODE_PRIVATE);
    		return prefs.getString("CityStyle","" );
    }	    
    /**
     * Maps the animation code to a resource (up, down, rl, lr; any other code fades in) and the
     * target name to a layout of the current set, then posts the switch to the main thread. An
     * unknown target posts nothing, though mTarget, mAnime and lAnime are still updated. Example:
     * fling("week","rl") runs setScreenContent(mWk, R.anim.r_to_l). A null anime throws on equals.
     */
    @JavascriptInterface
    public void fling(String target,String anime) { //コンテンツフリックで画面移動
    	mTarget = target;
    	mAnime = anime;
    	if(mAnime.equals("up")) {
    		lAnime = R.anim.up;
    	}else if(mAnime.equals("down")) {
    		lAnime = R.anim.down;
    	}else if(mAnime.equals("rl")) {
    		lAnime = R.anim.r_to_l;
    	}else if(mAnime.equals("lr")) {
    		lAnime = R.anim.l_to_r;
    	}else{
    		lAnime = R.anim.fade_in;
    	}
    	if(mTarget.equals("week")){
    		handler.post(new Runnable() {
        		public void run() {
        			setScreenContent(mWk,lAnime);
        		}
    		});  
    	}else if(mTarget.equals("radar")){
    		handler.post(new Runnable() {
        		public void run() {
        			setScreenContent(mRdr,lAnime);
        		}
    		}); 
    	}else if(mTarget.equals("top")){
    		handler.post(new Runnable() {
        		public void run() {
        			setScreenContent(mTop,lAnime);
        		}
    		});
    	}else if(mTarget.equals("area")){
    		handler.post(new Runnable() {
        		public void run() {
        			setScreenContent(mAre,lAnime);
        		}
    		});    		
    	}else if(mTarget.equals("zenkoku")){
    		handler.post(new Runnable() {
        		public void run() {
        			setScreenContent(mZen,lAnime);
        		}
    		});  
    	}else if(mTarget.equals("denki")){
    		handler.post(new Runnable() {
        		public void run() {
        			setScreenContent(mDen,lAnime);
        			}
    		});    		
        }
    }
}
	
/**
 * Shows progressBar1 while a page loads and hands each navigation the page attempts to an external
 * app. It is built inside callWebview after setContentView, so the field finds the progress bar of
 * the layout just shown.
 */
public class MyWebViewClient extends WebViewClient{
	private ProgressBar pbr = (ProgressBar) findViewById(R.id.progressBar1); 
	public MyWebViewClient(Context con) {
		pbr.setIndeterminate(true);
	}
	/**
	 * Returning true keeps the WebView from loading weburl itself; the link goes out through
	 * ACTION_VIEW to whatever app handles it. The initial loadUrl from callWebview does not pass
	 * through here.
	 */
	public boolean shouldOverrideUrlLoading(WebView view,String weburl) {
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(weburl));
		startActivity(intent);
		return true;
	}
	public void onPageStarted(WebView view,String url,Bitmap favicon) {
		super.onPageStarted(view,url,favicon);
		if(pbr != null){
			pbr.setVisibility(View.VISIBLE);
		}			
	}
		
	/**
	 * Hides the bar when loading ends; onReceivedError hides it too, so a failed load does not
	 * leave it spinning.
	 */
	public void onPageFinished(WebView view,String url) {
		super.onPageFinished(view,url);
		if(pbr != null){
			pbr.setVisibility(View.GONE);
		}
	}
	public void onReceivedError(WebView view,int errorCode,String description,String failingUrl) {
		if(pbr != null){
			pbr.setVisibility(View.GONE);
		}
	}


}


/**
 * Switches to layout idt with animation idd, then callWebview binds the new layout's WebView and
 * the matching set...ScreenContent method wires its buttons. The switch pairs each of the 24
 * layouts from the four sets with its WebView id and asset page; a layout not listed gets no page
 * and no buttons.
 */
private void setScreenContent(int idt,int idd) {
    	mScreenId = idt;
    	mEffectId = idd;
    	// Stops the outgoing page before its view is replaced, and destroys it once it is.
    	WebView oldWebView = aWebView;
    	aWebView.stopLoading();
		// Inflated without a parent, so the root's layout_ size attributes are ignored and
		// setContentView gives the view a match-parent size.
		View view = getLayoutInflater().inflate(mScreenId,null);
    	Animation anim = AnimationUtils.loadAnimation(this,mEffectId);
    	setContentView(view);
    	oldWebView.destroy();
    	view.startAnimation(anim);
    	// The WebView id depends only on the screen type and is the same in all four sets
    	// (myWebView top, myWebViewb week, myWebViewc zenkoku, myWebViewf area, myWebViewe radar,
    	// myWebViewg denki); only the asset page changes per set.
    	switch(mScreenId){
    	case  R.layout.main:
    		callWebview(R.id.myWebView,"file:///android_asset/jsonyoho.html");
    		setYohoScreenContent();
    		break;
    	case  R.layout.week:
    		callWebview(R.id.myWebViewb,"file:///android_asset/jsonweek.html");
    		setWeekScreenContent();
    		break;
    	case  R.layout.zenkoku:
    		callWebview(R.id.myWebViewc,"file:///android_asset/jsonzenkoku.html");
    		setZenkokuScreenContent();
    		break;
    	case  R.layout.area:
    		callWebview(R.id.myWebViewf,"file:///android_asset/jsonarea.html");
    		setAreaScreenContent();
    		break;
    	case  R.layout.radar:
    		callWebview(R.id.myWebViewe,"file:///android_asset/radar.html");
    		setRadarScreenContent();
    		break;
    	case  R.layout.denki:
    		callWebview(R.id.myWebViewg,"file:///android_asset/jsondenki.html");
    		setDenkiScreenContent();
    		break;
    		
    	case  R.layout.tablet_main:
    		callWebview(R.id.myWebView,"file:///android_asset/tabletyoho.html");
    		setYohoScreenContent();
    		break;
    	case  R.layout.tablet_week:
    		callWebview(R.id.myWebViewb,"file:///android_asset/tabletweek.html");
    		setWeekScreenContent();
    		break;
    	case  R.layout.tablet_zenkoku:
    		callWebview(R.id.myWebViewc,"file:///android_asset/tabletzenkoku.html");
    		setZenkokuScreenContent();
    		break;
    	case  R.layout.tablet_area:
    		callWebview(R.id.myWebViewf,"file:///android_asset/tabletarea.html");
    		setAreaScreenContent();
    		break;
    	case  R.layout.tablet_radar:
    		callWebview(R.id.myWebViewe,"file:///android_asset/tabletradar.html");
    		setRadarScreenContent();
    		break;
    	case  R.layout.tablet_denki:
    		callWebview(R.id.myWebViewg,"file:///android_asset/tabletdenki.html");
    		setDenkiScreenContent();
    		break;
    		
    	case  R.layout.middle_main:
    		callWebview(R.id.myWebView,"file:///android_asset/middleyoho.html");
    		setYohoScreenContent();
    		break;
    	case  R.layout.middle_week:
    		callWebview(R.id.myWebViewb,"file:///android_asset/middleweek.html");
    		setWeekScreenContent();
    		break;
    	case  R.layout.middle_zenkoku:
    		callWebview(R.id.myWebViewc,"file:///android_asset/middlezenkoku.html");
    		setZenkokuScreenContent();
    		break;
    	case  R.layout.middle_area:
    		callWebview(R.id.myWebViewf,"file:///android_asset/middlearea.html");
    		setAreaScreenContent();
    		break;
    	case  R.layout.middle_radar:
    		callWebview(R.id.myWebViewe,"file:///android_asset/middleradar.html");
    		setRadarScreenContent();
    		break;
    	case  R.layout.middle_denki:
    		callWebview(R.id.myWebViewg,"file:///android_asset/middledenki.html");
    		setDenkiScreenContent();
    		break;    		
    		
    	case  R.layout.rm_main:
    		callWebview(R.id.myWebView,"file:///android_asset/rmyoho.html");
    		setYohoScreenContent();
    		break;
    	case  R.layout.rm_week:
    		callWebview(R.id.myWebViewb,"file:///android_asset/rmweek.html");
    		setWeekScreenContent();
    		break;
    	case  R.layout.rm_zenkoku:
    		callWebview(R.id.myWebViewc,"file:///android_asset/rmzenkoku.html");
    		setZenkokuScreenContent();
    		break;
    	case  R.layout.rm_area:
    		callWebview(R.id.myWebViewf,"file:///android_asset/rmarea.html");
    		setAreaScreenContent();
    		break;
    	case  R.layout.rm_radar:
    		callWebview(R.id.myWebViewe,"file:///android_asset/rmradar.html");
    		setRadarScreenContent();
    		break;
    	case  R.layout.rm_denki:
    		callWebview(R.id.myWebViewg,"file:///android_asset/rmdenki.html");
    		setDenkiScreenContent();
    		break;
    	}
}
/**
 * Six buttons switch screens with a fade; the other two open the app's store entry and an external
 * site. Each set...ScreenContent method calls this only when umflg is true; otherwise the buttons
 * get no listeners and their container is hidden.
 */
private void underMenuContent(){
	Button BtopClick =(Button)findViewById(R.id.under_top);
	BtopClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			setScreenContent(mTop,R.anim.fade_in);
		}
	});
	Button BweekClick =(Button)findViewById(R.id.under_week);
	BweekClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			setScreenContent(mWk,R.anim.fade_in);
		}
	});
	Button BzenkokuClick =(Button)findViewById(R.id.under_zenkoku);
	BzenkokuClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			setScreenContent(mZen,R.anim.fade_in);
		}
	});
	Button BareaClick =(Button)findViewById(R.id.under_area);
	BareaClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			setScreenContent(mAre,R.anim.fade_in);
		}
	});
	Button BradarClick =(Button)findViewById(R.id.under_radar);
	BradarClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			setScreenContent(mRdr,R.anim.fade_in);
		}
	});
	Button BdenkiClick =(Button)findViewById(R.id.under_denki);
	BdenkiClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			setScreenContent(mDen,R.anim.fade_in);
		}
	});
	Button BreviewClick =(Button)findViewById(R.id.under_review);
	BreviewClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			// The market scheme is handled by an installed store app; with none installed,
			// startActivity throws ActivityNotFoundException.
			Uri uri = Uri.parse("market://details?id=net.soltaria.yokohamatenki");
		    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
		    startActivity(marketIntent);
		}
	});
    Button BhpClick =(Button)findViewById(R.id.under_hp);
    BhpClick.setOnClickListener(new View.OnClickListener(){
    	public void onClick(View v){
    		Uri uri = Uri.parse("http://www.weather-site.example/");
    		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
    		startActivity(intent);
    	}
    });	
}
/**
 * Wires the top screen: back slides up to week, next goes to radar, and reload rebuilds the top
 * screen with a fresh WebView. Only this screen has the sound button. ComAd gets 1 as its last
 * argument here and on radar, and 0 on the other four screens.
 */
private void setYohoScreenContent(){
	Button BbackClick =(Button)findViewById(R.id.back);
	BbackClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayB();
			setScreenContent(mWk,R.anim.up);
		}
	});
	//ボタンをクリックしたときの動作（進むボタン）
	Button BnextClick =(Button)findViewById(R.id.next);
	BnextClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayB();
			setScreenContent(mRdr,R.anim.r_to_l);
		}
	});
	//ボタンをクリックしたときの動作（リロードボタン）
	Button BreloadClick =(Button)findViewById(R.id.reload);
	BreloadClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayA();
			setScreenContent(mTop,R.anim.cut_in);
		}
	});
	// When sound is on, the layout's own icon stays; only the muted state needs the off icon, and
	// both mType 1 and 2 use the tablet variant.
	Button soundClick =(Button)findViewById(R.id.sound_effect);
	if(soundEffect == 1){
		if(mType == 0){
			soundClick.setBackgroundResource(R.drawable.sound_off);
		}else{
			soundClick.setBackgroundResource(R.drawable.sound_off_tablet);
		}
    }
	soundClick.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// Unmuting plays se directly as confirmation, before soundEffect changes; muting plays
			// nothing. The new state is committed so onCreate restores it at the next launch.
			if(soundEffect == 1){
		    	wavPlayA();
				soundEffect = 0;
				SharedPreferences prefs = getSharedPreferences("MyPreference",MODE_PRIVATE);
	        	Editor editor = prefs.edit();
				editor.putInt("SoundEffent",0);
        		editor.commit();
				Button soundClick =(Button)findViewById(R.id.sound_effect);
				
				if(mType == 0){
            		soundClick.setBackgroundResource(R.drawable.sound_on);
            	}else{
            		soundClick.setBackgroundResource(R.drawable.sound_on_tablet);
            	}
			}else{
				soundEffect = 1;
				SharedPreferences prefs = getSharedPreferences("MyPreference",MODE_PRIVATE);
	        	Editor editor = prefs.edit();
				editor.putInt("SoundEffent",1);
        		editor.commit();
				Button soundClick =(Button)findViewById(R.id.sound_effect);
				if(mType == 0){
            		soundClick.setBackgroundResource(R.drawable.sound_off);
            	}else{
            		soundClick.setBackgroundResource(R.drawable.sound_off_tablet);
            	}
			}
		}
	});
	//設置するときは、最後に行なう事！
	if(umflg == true){
		underMenuContent();
	}else{
		RelativeLayout uml  = (RelativeLayout)findViewById(R.id.undermenubase);
		uml.setVisibility(View.GONE);
	}
	// Looked up in the layout just set, so ComAd receives the container of the screen being built.
	RelativeLayout ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
    new ComAd(this,ad_layout,1);
}
/**
 * Week screen: back slides down to top and next goes to area. Week, zenkoku and radar play se02
 * when moving and the other three play se01; reload always plays se.
 */
private void setWeekScreenContent(){
	Button BbackClick =(Button)findViewById(R.id.back);
	BbackClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayC();
			setScreenContent(mTop,R.anim.down);
		}
	});
	//ボタンをクリックしたときの動作（進むボタン）
	Button BnextClick =(Button)findViewById(R.id.next);
	BnextClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayC();
			setScreenContent(mAre,R.anim.r_to_l);
		}
	});
	//ボタンをクリックしたときの動作（リロードボタン）
	Button BreloadClick =(Button)findViewById(R.id.reload);
	BreloadClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayA();
			setScreenContent(mWk,R.anim.cut_in);
		}
	});
	//設置するときは、最後に行なう事！
	if(umflg == true){
		underMenuContent();
	}else{
		RelativeLayout uml  = (RelativeLayout)findViewById(R.id.undermenubase);
		uml.setVisibility(View.GONE);
	}
	RelativeLayout ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
    new ComAd(this,ad_layout,0);
}
/**
 * Zenkoku ends the top, week, area, zenkoku chain: back returns to area, and next leaves the app
 * for an external site instead of opening another screen.
 */
private void setZenkokuScreenContent(){
	Button BbackClick =(Button)findViewById(R.id.back);
	BbackClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayC();
			setScreenContent(mAre,R.anim.l_to_r);
		}
	});
	//ボタンをクリックしたときの動作（リロードボタン）
	Button BreloadClick =(Button)findViewById(R.id.reload);
	BreloadClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayA();
			setScreenContent(mZen,R.anim.cut_in);
		}
	});
	Button BnextClick =(Button)findViewById(R.id.next);
	BnextClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayC();
			Uri uri = Uri.parse("http://www.weather-site.example/");
    		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
    		startActivity(intent);
		}
	});
	//設置するときは、最後に行なう事！
	if(umflg == true){
		underMenuContent();
	}else{
		RelativeLayout uml  = (RelativeLayout)findViewById(R.id.undermenubase);
		uml.setVisibility(View.GONE);
	}
	RelativeLayout ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
    new ComAd(this,ad_layout,0);
}
/**
 * Area sits between week, reached by back, and zenkoku, reached by next, in that chain.
 */
private void setAreaScreenContent(){
	Button BbackClick =(Button)findViewById(R.id.back);
	BbackClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayB();
			setScreenContent(mWk,R.anim.l_to_r);
		}
	});
	//ボタンをクリックしたときの動作（進むボタン）
	Button BnextClick =(Button)findViewById(R.id.next);
	BnextClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayB();
			setScreenContent(mZen,R.anim.r_to_l);
		}
	});
	//ボタンをクリックしたときの動作（リロードボタン）
	Button BreloadClick =(Button)findViewById(R.id.reload);
	BreloadClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayA();
			setScreenContent(mAre,R.anim.cut_in);
		}
	});
	//設置するときは、最後に行なう事！
	if(umflg == true){
		underMenuContent();
	}else{
		RelativeLayout uml  = (RelativeLayout)findViewById(R.id.undermenubase);
		uml.setVisibility(View.GONE);
	}
	RelativeLayout ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
    new ComAd(this,ad_layout,0);
}
/**
 * Denki ends the top, radar, denki chain: back returns to radar, and next opens the app's store
 * entry, as the bottom menu's review button does.
 */
private void setDenkiScreenContent(){
	Button BbackClick =(Button)findViewById(R.id.back);
	BbackClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayB();
			setScreenContent(mRdr,R.anim.l_to_r);
		}
	});
	Button BnextClick =(Button)findViewById(R.id.next);
	BnextClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayB();
			Uri uri = Uri.parse("market://details?id=net.soltaria.yokohamatenki");
		    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
		    startActivity(marketIntent);
		}
	});
	//ボタンをクリックしたときの動作（リロードボタン）
	Button BreloadClick =(Button)findViewById(R.id.reload);
	BreloadClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayA();
			setScreenContent(mDen,R.anim.cut_in);
		}
	});
	//設置するときは、最後に行なう事！
	if(umflg == true){
		underMenuContent();
	}else{
		RelativeLayout uml  = (RelativeLayout)findViewById(R.id.undermenubase);
		uml.setVisibility(View.GONE);
	}
	RelativeLayout ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
    new ComAd(this,ad_layout,0);
}
/**
 * Radar: back returns to top and next goes on to denki; like the top screen, it passes 1 as
 * ComAd's last argument.
 */
private void setRadarScreenContent(){
	Button BbackClick =(Button)findViewById(R.id.back);
	BbackClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayC();
			setScreenContent(mTop,R.anim.l_to_r);
		}
	});
	//ボタンをクリックしたときの動作（進むボタン）
	Button BnextClick =(Button)findViewById(R.id.next);
	BnextClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayC();
			setScreenContent(mDen,R.anim.r_to_l);
		}
	});
	//ボタンをクリックしたときの動作（リロードボタン）
	Button BreloadClick =(Button)findViewById(R.id.reload);
	BreloadClick.setOnClickListener(new View.OnClickListener(){
		public void onClick(View v){
			if(soundEffect == 0)wavPlayA();
			setScreenContent(mRdr,R.anim.cut_in);
		}
	});
	//設置するときは、最後に行なう事！
	if(umflg == true){
		underMenuContent();
	}else{
		RelativeLayout uml  = (RelativeLayout)findViewById(R.id.undermenubase);
		uml.setVisibility(View.GONE);
	}
	RelativeLayout ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
    new ComAd(this,ad_layout,1);
}
}
