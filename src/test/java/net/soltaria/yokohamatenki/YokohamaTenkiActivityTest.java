/*
 * Drives YokohamaTenkiActivity under Robolectric by clicking its buttons or calling the JavaScript
 * bridge it registers as "Android", then checks the shadows of its WebViews, SoundPool, started
 * intents and the content view's animation. The helpers at the bottom read the private fields
 * "aWebView" and "sp" by reflection, so renaming those fields breaks most tests. Tests that change
 * qualifiers rebuild the activity with setupActivity and reassign the activity field, so later
 * helper calls read the new instance while controller still holds the first one.
 */
package net.soltaria.yokohamatenki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class YokohamaTenkiActivityTest {
	private static final String ASSET = "file:///android_asset/";
	private static final String SITE = "http://www.weather-site.example/";
	private static final String STORE = "market://details?id=net.soltaria.yokohamatenki";
	/**
	 * JUnit makes a new test instance per test, so every test starts from a freshly created,
	 * started and resumed activity; only the lifecycle test drives this controller further.
	 */
	private final ActivityController<YokohamaTenkiActivity> controller =
			Robolectric.buildActivity(YokohamaTenkiActivity.class).setup();
	/**
	 * Not final because relaunching tests replace it; every helper reads this field, not the
	 * controller.
	 */
	private YokohamaTenkiActivity activity = controller.get();

	// The layout family follows the screen width; the under menu needs the family's height.
	@Test
	public void launchPicksTheBaseSetOnANarrowScreen() {
		assertLaunched("jsonyoho.html", R.drawable.sound_on, View.GONE);
	}
	@Test @Config(qualifiers = "w640dp-h1100dp")
	public void launchPicksTheTabletSet() {
		assertLaunched("tabletyoho.html", R.drawable.sound_on_tablet, View.VISIBLE);
	}
	@Test @Config(qualifiers = "w480dp")
	public void launchPicksTheMiddleSet() {
		assertLaunched("middleyoho.html", R.drawable.sound_on_tablet, View.GONE);
	}
	@Test @Config(qualifiers = "w390dp")
	public void launchPicksTheRmSet() {
		assertLaunched("rmyoho.html", R.drawable.sound_on_tablet, View.GONE);
	}

	// Back / next / reload follow the chain, each with its animation, sound and page.
	@Test
	public void buttonsMoveAlongTheChain() {
		// The expected sounds alternate between se01 and se02 across the whole sequence, and the
		// reload step does not advance that alternation, so inserting or reordering a step shifts
		// every later expected sound.
		step(R.id.next, R.id.myWebViewe, "radar.html", R.anim.r_to_l, R.raw.se01);
		step(R.id.next, R.id.myWebViewg, "jsondenki.html", R.anim.r_to_l, R.raw.se02);
		step(R.id.back, R.id.myWebViewe, "radar.html", R.anim.l_to_r, R.raw.se01);
		step(R.id.back, R.id.myWebView, "jsonyoho.html", R.anim.l_to_r, R.raw.se02);
		// Back from the top screen goes to the week screen with the up animation, and next from
		// week returns with down, unlike the sideways moves elsewhere.
		step(R.id.back, R.id.myWebViewb, "jsonweek.html", R.anim.up, R.raw.se01);
		step(R.id.next, R.id.myWebViewf, "jsonarea.html", R.anim.r_to_l, R.raw.se02);
		step(R.id.next, R.id.myWebViewc, "jsonzenkoku.html", R.anim.r_to_l, R.raw.se01);
		step(R.id.reload, R.id.myWebViewc, "jsonzenkoku.html", R.anim.cut_in, R.raw.se);
		step(R.id.back, R.id.myWebViewf, "jsonarea.html", R.anim.l_to_r, R.raw.se02);
		step(R.id.back, R.id.myWebViewb, "jsonweek.html", R.anim.l_to_r, R.raw.se01);
		step(R.id.back, R.id.myWebView, "jsonyoho.html", R.anim.down, R.raw.se02);
	}

	// The ends of the chain leave the app.
	@Test
	public void zenkokuAndDenkiNextLeaveTheApp() {
		// Top back to week, then area, then zenkoku; a further next from zenkoku opens the site.
		click(R.id.back, R.id.next, R.id.next, R.id.next);
		assertViewed(SITE);
		// From zenkoku back through area and week to top, then next to radar and denki; a further
		// next from denki opens the store page.
		click(R.id.back, R.id.back, R.id.back, R.id.next, R.id.next, R.id.next);
		assertViewed(STORE);
	}

	// On a tall enough screen the under menu reaches every screen and both links.
	@Test @Config(qualifiers = "h600dp")
	public void underMenuGoesToEachScreen() {
		// Pairs each under-menu button with the WebView it should fill; only the asset prefix is
		// checked because page names differ by layout family.
		int[][] entries = {{R.id.under_week, R.id.myWebViewb}, {R.id.under_zenkoku, R.id.myWebViewc},
				{R.id.under_area, R.id.myWebViewf}, {R.id.under_radar, R.id.myWebViewe},
				{R.id.under_denki, R.id.myWebViewg}, {R.id.under_top, R.id.myWebView}};
		for (int[] entry : entries) {
			click(entry[0]);
			assertTrue(url(entry[1]).startsWith(ASSET));
			assertAnimation(R.anim.fade_in);
		}
		click(R.id.under_review);
		assertViewed(STORE);
		click(R.id.under_hp);
		assertViewed(SITE);
	}

	// The toggle silences the buttons, is saved, and a relaunch keeps it with its family's icon.
	@Test
	public void soundToggleIsSavedAndSilencesTheButtons() {
		click(R.id.sound_effect);
		// The key is spelled as the activity stores it; 1 means the sound is off, 0 means on.
		assertEquals(1, prefs().getInt("SoundEffent", 0));
		assertIcon(R.drawable.sound_off);
		// Cleared first so the check below sees only this click's sound.
		sounds().clearPlayed();
		click(R.id.next);
		assertFalse(sounds().wasResourcePlayed(R.raw.se01));

		// The qualifier takes effect for the next activity built, which reads the saved setting
		// and so shows the off icon of the tablet family.
		RuntimeEnvironment.setQualifiers("w640dp");
		activity = Robolectric.setupActivity(YokohamaTenkiActivity.class);
		assertIcon(R.drawable.sound_off_tablet);
		click(R.id.sound_effect);
		assertEquals(0, prefs().getInt("SoundEffent", 1));
		assertIcon(R.drawable.sound_on_tablet);
		assertTrue(sounds().wasResourcePlayed(R.raw.se));
	}

	// A page's fling moves to its screen; an unknown animation fades in, an unknown screen stays.
	@Test
	public void pageFlingMovesToTheNamedScreen() {
		// Arguments are the target screen's name and the animation's name.
		fling("area", "up");
		assertEquals(ASSET + "jsonarea.html", url(R.id.myWebViewf));
		assertAnimation(R.anim.up);
		fling("denki", "sideways");
		assertEquals(ASSET + "jsondenki.html", url(R.id.myWebViewg));
		assertAnimation(R.anim.fade_in);
		View screen = screen();
		// An unknown screen name leaves the same root view instance in place, which identity
		// comparison proves.
		fling("nowhere", "rl");
		assertSame(screen, screen());
	}

	// A page's city style is read back, also after a relaunch.
	@Test
	public void cityStyleIsReadBackAfterARelaunch() {
		// The value must survive the relaunch below, so it has to be kept outside the activity
		// instance.
		bridge().writeCitystyle("Kawasaki");
		activity = Robolectric.setupActivity(YokohamaTenkiActivity.class);
		assertEquals("Kawasaki", bridge().readCitystyle());
	}

	// Every screen of every family loads a page that the app ships.
	@Test
	public void everyScreenLoadsAShippedPage() throws Exception {
		String[] screens = {"top", "week", "zenkoku", "area", "radar", "denki"};
		int[] webViews = {R.id.myWebView, R.id.myWebViewb, R.id.myWebViewc, R.id.myWebViewf,
				R.id.myWebViewe, R.id.myWebViewg};
		for (String family : new String[] {"w320dp", "w390dp", "w480dp", "w640dp"}) {
			RuntimeEnvironment.setQualifiers(family);
			activity = Robolectric.setupActivity(YokohamaTenkiActivity.class);
			for (int i = 0; i < screens.length; i++) {
				// Flinging to each screen makes its WebView load, and opening the path after the
				// asset prefix throws if the app ships no such file.
				fling(screens[i], "rl");
				activity.getAssets().open(url(webViews[i]).substring(ASSET.length())).close();
			}
		}
	}

	// The progress bar follows the page load, and a page's link leaves through ACTION_VIEW.
	@Test
	public void pageClientShowsProgressAndHandsLinksOn() {
		WebView webView = activity.findViewById(R.id.myWebView);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		View progress = activity.findViewById(R.id.progressBar1);
		client.onPageStarted(webView, url(R.id.myWebView), null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		client.onPageFinished(webView, url(R.id.myWebView));
		assertEquals(View.GONE, progress.getVisibility());
		client.onPageStarted(webView, url(R.id.myWebView), null);
		// An error after a start also hides the bar, so a failed load does not leave it spinning.
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", url(R.id.myWebView));
		assertEquals(View.GONE, progress.getVisibility());
		// Returning true means the WebView does not load the link itself; an ACTION_VIEW intent is
		// started instead.
		assertTrue(client.shouldOverrideUrlLoading(webView, SITE));
		assertViewed(SITE);
	}

	// Pause clears the WebView; destroy releases it.
	@Test
	public void pauseClearsAndDestroyReleasesTheWebView() {
		WebView webView = activity.findViewById(R.id.myWebView);
		// In this test activity and the controller's activity are the same instance, so the
		// WebView looked up above is the one paused.
		controller.pause();
		assertTrue(shadowOf(webView).didClearCacheIncludeDiskFiles());
		assertTrue(shadowOf(webView).wasClearHistoryCalled());
		controller.stop().destroy();
		assertTrue(shadowOf(webView).wasDestroyCalled());
		assertNull(shadowOf(webView).getWebViewClient());
	}

	private void assertLaunched(String page, int icon, int underMenu) {
		assertEquals(ASSET + page, url(R.id.myWebView));
		assertIcon(icon);
		assertEquals(underMenu, activity.findViewById(R.id.undermenubase).getVisibility());
	}
	private void step(int button, int webView, String page, int animation, int sound) {
		sounds().clearPlayed();
		click(button);
		assertEquals(ASSET + page, url(webView));
		assertAnimation(animation);
		assertTrue(sounds().wasResourcePlayed(sound));
	}
	/**
	 * performClick returns true only when a click listener is attached, so a button left without
	 * one fails here.
	 */
	private void click(int... buttons) {
		for (int button : buttons) {
			assertTrue(activity.findViewById(button).performClick());
		}
	}
	private void fling(String screen, String animation) {
		bridge().fling(screen, animation);
		// Running the main looper's pending work lets any work the bridge call posted take effect
		// before the test checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}
	private YokohamaTenkiActivity.JavaScriptInterface bridge() {
		// The bridge is registered on this private WebView, so it is reached by reflection rather
		// than by a view id.
		WebView webView = ReflectionHelpers.getField(activity, "aWebView");
		return (YokohamaTenkiActivity.JavaScriptInterface) shadowOf(webView).getJavascriptInterface("Android");
	}
	private String url(int webView) {
		return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
	}
	private View screen() {
		// The first child of the content frame is the current screen's root view, which a screen
		// change replaces.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}
	private ShadowSoundPool sounds() {
		return shadowOf((SoundPool) ReflectionHelpers.getField(activity, "sp"));
	}
	private android.content.SharedPreferences prefs() {
		return activity.getSharedPreferences("MyPreference", Context.MODE_PRIVATE);
	}
	private void assertIcon(int icon) {
		// Compares the resource id the sound button's background drawable was created from.
		assertEquals(icon, shadowOf(activity.findViewById(R.id.sound_effect).getBackground()).getCreatedFromResId());
	}
	private void assertViewed(String uri) {
		// getNextStartedActivity consumes the intent, so consecutive checks see launches in the
		// order they happened.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}
	/** Compares the screen's animation with the expected one by its kind, length and first frame. */
	private void assertAnimation(int expected) {
		assertEquals(firstFrame(AnimationUtils.loadAnimation(activity, expected)), firstFrame(shadowOf(screen()).getAnimations().get(0)));
	}
	/**
	 * Animation has no value equality, so its type, duration, alpha and transform at time zero are
	 * joined into a string for comparison.
	 */
	private static String firstFrame(Animation animation) {
		// Fixed sizes make relative pivots and translations resolve to the same numbers for both
		// animations being compared.
		animation.initialize(100, 100, 100, 100);
		animation.setStartTime(0);
		Transformation frame = new Transformation();
		animation.getTransformation(0, frame);
		float[] matrix = new float[9];
		frame.getMatrix().getValues(matrix);
		return animation.getClass().getSimpleName() + animation.getDuration() + frame.getAlpha()
				+ java.util.Arrays.toString(matrix);
	}
}
