/*
 * An activity that shows a pocket reference in four panels: a home menu, a table of contents of
 * HTML pages, a classic view of image pages, a tools list of apps, and an about-us list of pages.
 * Only one panel is visible at a time. Tab, arrow and header clicks, list selections and
 * horizontal swipes move between panels and pages by updating shared position fields and then
 * calling a maintain method. That method loads the asset URL into a WebView and plays a slide
 * animation picked by animDirection. The tools list is read on a worker thread with its own
 * Looper, then handed to the UI thread through mMainHandler, which builds the adapter.
 * initializeAll has to run first, because every later step uses the views and data it stores.
 */
package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the clicks of every tab, arrow, header and layout that initializeAll registers. Its
 * onClick picks the action by switching on the view id.
 */
public class Layout extends Activity implements OnClickListener {
	/**
	 * expandableToc lists the contents groups and their children. expandableTools gets a new
	 * adapter each time the tools list is reloaded.
	 */
	private ExpandableListView expandableTools, expandableToc;
	private ListView listviewHome, listviewAboutUs;
	private ImageView imgSubTocNext, imgSubTocPrev, imgTocZoom, imgClassicNext, imgFrameClassicPrev,
			imgFrameClassicNext, imgHomeTab, imgTocTab, imgClassicTab, imgToolsTab, btnStart;
	private ImageView btnBuyupgrade;
	private Button btnPos;
	private FileManager fileManager;
	/**
	 * Panel containers whose visibility decides which panel is shown. The tab and arrow handlers
	 * set one of home, toc, classic view, about-us or tools to VISIBLE and hide the others.
	 */
	private LinearLayout linlayoutTools, linlayoutHome, linlayoutClassicview, linlayoutSplashscreen,
			linlayoutToc, linlayoutAboutus, linlayoutToolsLoading, linlayoutsubToc;
	private RelativeLayout linlayoutAboutusHeader, llToc;
	private ArrayList<String> homeList;

	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	private ArrayList<String> aboutusList;
	private ArrayAdapter hAdapter, aAdapter;
	private ExpandableListAdapter tAdapter, toolsAdapter;

	private TextView txtTocHeader, txtTocsubheader, txtClassicHeader, txtAboutusHeader;
	private WebView webviewToc, webviewClassic;
	private WebView webviewAboutUs;
	ActivityInfo af;
	private ConnectivityManager connectivityManager;
	private NetworkInfo nwInfo;
	/**
	 * forwhich tells the swipe handler which panel to page: 0 contents, 1 about us, 2 classic
	 * view. animDirection is -1 for no animation, 0 to slide back and 1 to slide forward.
	 * parentPos and childPos are the current group and child, and noLevels and noSublevels are
	 * their counts.
	 */
	private int classicPos, aboutusPos, childPos, groupPos, noLevels, noSublevels, parentPos,
			forwhich, animDirection, noofClassicpages, noofaboutusLevels;
	ArrayList<String[]> packages;
	private String[] groupParents;
	/**
	 * groupChilds is indexed by group position, and a group with an empty row opens its page
	 * straight from the group click. bbitoolChilds holds the names for each tools group, built by
	 * getBB_iToolsData.
	 */
	private String[][] groupChilds, bbitoolChilds;
	private String classicfileName, htmlfileName, aboutusfileName, toolsfileName,
			tocHeaderTitle, tocSubHeaderTitle, classicHeaderTitle, aboutusHeaderTitle;
	private String[] bbitoolParents;
	/**
	 * Indexed like bbitoolChilds. Row 0 is never filled, and the tools child listener skips group
	 * 0.
	 */
	private String[][] bbitoolChildLinks;
	/**
	 * Set when a swipe forward moves into the next group. The next swipe then starts from child 0
	 * going forward, or goes to the previous group going back.
	 */
	private boolean isParentPosChanged;
	/**
	 * Fling limits used by MyGestureDetector, compared with pixel distances and with the
	 * detector's velocity. A swipe needs more than 120 of horizontal travel, at most 250 of
	 * vertical drift and a horizontal speed above 200.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private ImageView imgTocprev;
	private Animation animation, animation_1;
	/**
	 * isonToc is true while the group list is shown and false while a page is shown, and the back
	 * arrow goes home only when it is true. isonAboutus plays the same part for the about-us list.
	 */
	private boolean isonToc, isonAboutus;
	private boolean isLast;
	private AlertDialog.Builder builder;
	String mode;
	private Intent linkIntent;
	/**
	 * mMainHandler is created on the UI thread. mChildHandler is created on the tools worker
	 * thread once its Looper is ready, so it stays null until then.
	 */
	private Handler mMainHandler, mChildHandler;
	/**
	 * The launcher activities of installed apps, refreshed on the UI thread in load_bbitools. The
	 * tools child listener searches it by package name.
	 */
	List<ResolveInfo> pkgAppsList;
	ResolveInfo r;
	private AlertDialog alertDialog;
	private ImageView imgAboutusNext, imgAboutusPrev, imgTocNext;
	private ImageView imgToolsPrev, imgClassicPrev;
	private WebSettings webSettings;
	private Intent zoomTocPage;
	private WifiManager wifiManager;

	/**
	 * Quitting the worker's Looper ends Looper.loop in ToolsLoadingThread, so the thread can
	 * finish along with the activity. The null check covers a thread that has not created its
	 * handler yet.
	 */
	@Override
	protected void onDestroy() {
		if (mChildHandler != null)
			mChildHandler.getLooper().quit();

		super.onDestroy();
	}

	/**
	 * The screen width can change here, so the classic page's scale is worked out again against
	 * its width of 768 and the current page is loaded again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		webviewClassic.setInitialScale(getScale(768));
		webviewClassic.loadUrl(classicfileName);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature has to be requested before setContentView, or the platform throws.
		// Hiding the title bar and going full screen therefore comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_redesigned);

		// Looks up every view and fills the lists. The padding code, the load methods and the
		// listeners below all use the fields it sets.
		initializeAll();
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int height = display.getHeight();
		btnPos = (Button) findViewById(R.id.btnPharma_1);
		// Places the buttons by screen height. For a height of 800, btnPos gets a top padding of
		// 320 (0.40) and btnBuyupgrade gets 184 (0.23).
		int padding = ((int) (height * 0.40));
		btnPos.setPadding(0, padding, 10, 0);
		btnStart = (ImageView) findViewById(R.id.btnStart);
		btnStart.setOnClickListener(this);

		btnBuyupgrade = (ImageView) findViewById(R.id.btnBuyUpgrade);
		padding = ((int) (height * 0.23));
		btnBuyupgrade.setPadding(10, padding, 0, 0);
		btnBuyupgrade.setOnClickListener(this);

		// loadTocTab sets the contents adapter right away. loadToolsTab only starts the worker,
		// and the tools data is read later when the tools panel is opened.
		loadHomeTab();
		loadTocTab();
		loadClassicTab();
		loadToolsTab();

		// Home is the only panel shown. The splash layout stays on top until btnStart calls
		// hideSplash.
		linlayoutHome.setVisibility(View.VISIBLE);
		linlayoutToc.setVisibility(View.GONE);
		linlayoutClassicview.setVisibility(View.GONE);
		linlayoutAboutus.setVisibility(View.GONE);
		linlayoutTools.setVisibility(View.GONE);

		// Handler() binds to the Looper of the thread that builds it, here the UI thread, so the
		// worker's message is handled there. runOnUiThread then runs load_bbitools at once.
		mMainHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				Layout.this.runOnUiThread(load_bbitools);
			}
		};

		gestureDetector = new GestureDetector(new MyGestureDetector());

		// When the detector reports an event as handled, returning true keeps it from the WebView.
		// Otherwise false lets the WebView scroll and zoom as usual. mode only records a second
		// pointer going down and is printed on moves.
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (gestureDetector.onTouchEvent(event)) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						System.out.println(mode);
						break;
					case MotionEvent.ACTION_POINTER_1_DOWN:
						mode = "pointer_1_down";
						break;
					}
					return true;
				} else {
					return false;
				}
			}
		};
		// One listener serves all three page views. The swipe handler picks the panel to page from
		// forwhich and not from the view that was touched.
		webviewClassic.setOnTouchListener(gestureListener);
		webviewAboutUs.setOnTouchListener(gestureListener);
		webviewToc.setOnTouchListener(gestureListener);
		// Returning false lets the about-us WebView load a tapped link itself, in place.
		webviewAboutUs.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		// Links inside the TOC pages are not followed
		webviewToc.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}
		});
	}

	/**
	 * The platform's API level.
	 */
	private int getAndroidVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Runs on the UI thread after the worker has filled the bbitool arrays. It replaces the tools
	 * adapter, so the list shows the latest data.
	 */
	private Runnable load_bbitools = new Runnable() {
		public void run() {
			linlayoutToolsLoading.setVisibility(View.GONE);
			// Refreshes pkgAppsList, which the tools child click listener searches. Doing it here
			// fills it before the tools adapter is set, so no child can be clicked before it
			// exists, and only the UI thread touches it.
			getInstalledApps(false);
			// The adapter receives the array objects that the last reload built. A later reload
			// makes new arrays and does not change these.
			toolsAdapter = new Tools(Layout.this, bbitoolParents, bbitoolChilds, bbitoolChildLinks);
			expandableTools.setAdapter(toolsAdapter);
			// Setting both indicator bounds to 0 leaves no space for the group expand indicator.
			expandableTools.setIndicatorBounds(0, 0);
		}
	};

	/**
	 * Load the values in home tab
	 */
	private void loadHomeTab() {
		// The home list has four rows taken from homeList. Position 0 opens the contents, 1 the
		// classic view, 2 the tools and 3 about us.
		hAdapter = new Home(this, R.layout.home_list_item, homeList);
		listviewHome.setAdapter(hAdapter);

		listviewHome.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				// Does the same as the contents tab click: shows the group list, goes back to the
				// contents header, and sets forwhich 0 so swipes page the contents.
				case 0:
					imgHomeTab.setImageResource(R.drawable.home_tab_focussed);
					imgTocTab.setImageResource(R.drawable.toc_tab_pressed);
					imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
					imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
					linlayoutToc.setVisibility(View.VISIBLE);
					expandableToc.setVisibility(View.VISIBLE);
					linlayoutHome.setVisibility(View.GONE);
					linlayoutsubToc.setVisibility(View.GONE);
					linlayoutAboutus.setVisibility(View.GONE);
					linlayoutTools.setVisibility(View.GONE);
					linlayoutClassicview.setVisibility(View.GONE);
					webviewToc.setVisibility(View.GONE);
					imgTocNext.setVisibility(View.INVISIBLE);
					txtTocHeader.setText(getString(R.string.toc_header));
					imgTocprev.setImageResource(R.drawable.home_header);

					isonToc = true;
					llToc.setBackgroundResource(R.drawable.header_bar);
					imgTocZoom.setVisibility(View.INVISIBLE);
					forwhich = 0;
					break;
				case 1:
					linlayoutHome.setVisibility(View.GONE);
					linlayoutToc.setVisibility(View.GONE);
					linlayoutClassicview.setVisibility(View.VISIBLE);
					linlayoutTools.setVisibility(View.GONE);
					imgHomeTab.setImageResource(R.drawable.home_tab_focussed);
					imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
					imgClassicTab.setImageResource(R.drawable.classic_tab_pressed);
					imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);

					linlayoutAboutus.setVisibility(View.GONE);
					linlayoutTools.setVisibility(View.GONE);
					webviewClassic.setVisibility(View.VISIBLE);
					classicPos = 0;
					forwhich = 2;
					classicHeaderTitle = "Classic View - " + (classicPos + 1);
					classicfileName = "file:///android_asset/" + (classicPos + 1) + ".png";
					animDirection = -1;
					maintainClassicNavigation();

					linlayoutClassicview.setVisibility(View.VISIBLE);
					imgClassicPrev.setImageResource(R.drawable.home_header);
					// noofClassicpages is 1, so page 1 is also the last one and both previous and
					// next arrows are hidden.
					imgFrameClassicPrev.setVisibility(View.INVISIBLE);
					imgClassicNext.setVisibility(View.INVISIBLE);
					imgFrameClassicNext.setVisibility(View.INVISIBLE);

					imgClassicPrev.setImageResource(R.drawable.home_header);
					break;
				case 2:

					// Both branches show the tools panel and send a message to the worker. The
					// worker reads the list again, and load_bbitools rebuilds the adapter. If the
					// worker has not created mChildHandler yet, no reload is requested.
					if (tAdapter != null) {
						imgHomeTab.setImageResource(R.drawable.home_tab_focussed);
						imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
						imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
						imgToolsTab.setImageResource(R.drawable.tools_tab_pressed);
						linlayoutClassicview.setVisibility(View.GONE);
						linlayoutAboutus.setVisibility(View.GONE);
						linlayoutHome.setVisibility(View.GONE);
						linlayoutToc.setVisibility(View.GONE);
						linlayoutTools.setVisibility(View.VISIBLE);
						if (mChildHandler != null)
							mChildHandler.sendEmptyMessage(0);
					} else {
						linlayoutClassicview.setVisibility(View.GONE);
						linlayoutAboutus.setVisibility(View.GONE);
						linlayoutHome.setVisibility(View.GONE);
						linlayoutToc.setVisibility(View.GONE);
						linlayoutTools.setVisibility(View.VISIBLE);
						if (mChildHandler != null)
							mChildHandler.sendEmptyMessage(0);
					}
					break;
				case 3:
					linlayoutHome.setVisibility(View.GONE);
					linlayoutAboutus.setVisibility(View.VISIBLE);
					webviewAboutUs.setVisibility(View.GONE);
					// A new about-us adapter is built every time the panel opens, and the list is
					// shown instead of a page. isonAboutus true makes the back arrow return home.
					aAdapter = new Aboutus(Layout.this, R.layout.home_list_item, aboutusList);
					listviewAboutUs.setVisibility(View.VISIBLE);
					listviewAboutUs.setAdapter(aAdapter);

					isonAboutus = true;
					imgAboutusPrev.setImageResource(R.drawable.home_header);
					txtAboutusHeader.setText(getString(R.string.about_us_header));
					imgAboutusNext.setVisibility(View.INVISIBLE);
					linlayoutAboutus.setBackgroundResource(R.drawable.bg);
					forwhich = 1;
					break;
				}
			}
		});
	}

	/**
	 * The classic tab needs no setup in advance
	 */
	private void loadClassicTab() {
	}

	/**
	 * Starts the thread that loads the tools list
	 */
	private void loadToolsTab() {
		// start returns at once. mChildHandler is assigned later on the new thread, which is why
		// every sender checks it for null.
		ToolsLoadingThread loadingThread = new ToolsLoadingThread();
		loadingThread.start();
	}

	/**
	 * A worker thread with its own message loop that reads the tools list away from the UI thread.
	 * Looper.prepare has to come before new Handler(), because the handler binds to this thread's
	 * Looper. Each message runs getBB_iToolsData here and then signals mMainHandler. Looper.loop
	 * blocks until onDestroy quits it.
	 */
	public class ToolsLoadingThread extends Thread {
		@Override
		public void run() {
			setName("tools_loading_thread");
			Looper.prepare();

			mChildHandler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					getBB_iToolsData();
					mMainHandler.sendEmptyMessage(0);
				}
			};
			Looper.loop();
		}
	}

	/**
	 * Load the values in the table of contents tab
	 */
	private void loadTocTab() {
		// Starts on the group list with the plain header background and the zoom button hidden.
		isonToc = true;
		llToc.setBackgroundResource(R.drawable.header_bar);
		imgTocZoom.setVisibility(View.INVISIBLE);
		tAdapter = new Toc(this, groupParents, groupChilds);
		expandableToc.setIndicatorBounds(0, 0);
		expandableToc.setAdapter(tAdapter);
		expandableToc.setOnGroupClickListener(new OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {

				// The last group is not a page. It opens a store page when Wi-Fi is both on and
				// connected, and otherwise shows the Wi-Fi dialog.
				if (groupPosition == (groupParents.length - 1)) {
					if (isWifiEnabled()) {
						if (isConnected()) {
							linkIntent = new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id=com.brimemex.pulmonary_functional_test_apocketcards"));
							startActivity(linkIntent);
						} else {
							prepareDialog();

						}
					} else {
						prepareDialog();
					}

				} else {
					// A group without children shows its page at once, so the back arrow image is
					// set for a page. Group 0 gets toc_header instead, because going back from it
					// returns to the list.
					animDirection = -1;
					if (!hasChild(groupPosition))
						imgTocprev.setImageResource(R.drawable.prev);
					if (groupPosition == 0 && !hasChild(groupPosition))
						imgTocprev.setImageResource(R.drawable.toc_header);
					// Next paging stops at the group before last, because the last group is the
					// store link.
					if (groupPosition == groupParents.length - 2)
						isLast = true;
					else {
						isLast = false;
						if (!hasChild(groupPosition)) {

							imgTocNext.setVisibility(View.VISIBLE);

						}
					}
					// Groups without children open their page here, for example group 2 loads
					// "3.0.html". Groups with children only expand, and their pages open from the
					// child click. Returning false lets the list expand or collapse as usual.
					if (tAdapter.getChildrenCount(groupPosition) == 0) {
						expandableToc.setVisibility(View.GONE);
						webviewToc.setVisibility(View.VISIBLE);
						linlayoutsubToc.setVisibility(View.GONE);
						htmlfileName = "file:///android_asset/" + (groupPosition + 1)
								+ ".0.html";
						isonToc = false;
						llToc.setBackgroundResource(R.drawable.header_bar_1);
						imgTocZoom.setVisibility(View.INVISIBLE);
						if (groupPosition + 1 == groupParents.length)
							imgTocNext.setVisibility(View.INVISIBLE);
						// parentPos and noLevels are what the arrows and swipes read to page from
						// this group.
						groupPos = groupPosition;
						parentPos = groupPos;
						tocHeaderTitle = groupParents[groupPosition];
						noLevels = groupParents.length;
						linlayoutsubToc.setVisibility(View.GONE);
						maintainNavigation();
					}
				}
				return false;
			}
		});

		// Opens a child page named "<group+1>.<child>.html". For example, group 1 child 2 loads
		// "2.2.html", and child 0 uses the same ".0.html" name as a group page.
		expandableToc.setOnChildClickListener(new OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				animDirection = -1;
				if (groupPosition == 0)
					imgTocprev.setImageResource(R.drawable.toc_header);
				else
					imgTocprev.setImageResource(R.drawable.prev);

				// The next arrow is hidden on the group before last, because the last group is the
				// store link and not a page.
				if (groupPosition == groupParents.length - 2)
					imgTocNext.setVisibility(View.INVISIBLE);
				else
					imgTocNext.setVisibility(View.VISIBLE);
				parentPos = groupPosition;
				noLevels = groupParents.length;
				childPos = childPosition;
				noSublevels = tAdapter.getChildrenCount(groupPosition);
				expandableToc.setVisibility(View.GONE);
				webviewToc.setVisibility(View.VISIBLE);
				linlayoutsubToc.setVisibility(View.VISIBLE);
				isonToc = false;
				llToc.setBackgroundResource(R.drawable.header_bar_1);
				imgTocZoom.setVisibility(View.INVISIBLE);

				// A group with one child hides both sub arrows. Otherwise the first child hides
				// prev, the last hides next, and a middle child shows both.
				if (noSublevels == 1) {
					tocSubHeaderTitle = groupChilds[parentPos][0];
					txtTocsubheader.setText(tocSubHeaderTitle);
					imgSubTocNext.setVisibility(View.INVISIBLE);
					imgSubTocPrev.setVisibility(View.INVISIBLE);
				} else {
					if (childPosition == 0) {
						imgSubTocPrev.setVisibility(View.INVISIBLE);
						imgSubTocNext.setVisibility(View.VISIBLE);

					} else if (childPosition == noSublevels - 1) {
						imgSubTocNext.setVisibility(View.INVISIBLE);
						imgSubTocPrev.setVisibility(View.VISIBLE);

					} else {
						imgSubTocNext.setVisibility(View.VISIBLE);
						imgSubTocPrev.setVisibility(View.VISIBLE);

					}
				}

				if (childPosition == 0)
					imgSubTocPrev.setVisibility(View.INVISIBLE);
				tocHeaderTitle = groupParents[groupPosition];
				tocSubHeaderTitle = groupChilds[groupPosition][childPosition];

				htmlfileName = "file:///android_asset/" + (groupPosition + 1) + "."
						+ (childPosition) + ".html";
				// Both methods load the same URL. The first sets the group title and the second
				// the child title, so both headers match the page.
				maintainNavigation();
				maintainSubNavigation();
				return false;
			}
		});
		expandableToc.setOnGroupExpandListener(new OnGroupExpandListener() {

			public void onGroupExpand(int groupPosition) {
				// Scrolls the list so the group just expanded is in view.
				expandableToc.setSelection(groupPosition);
			}

		});
	}

	public void showZoomableView() {

		// Opens the current contents page in ZoomWebView, passing its URL under the extra
		// "html_page".
		zoomTocPage = new Intent(this, ZoomWebView.class);
		zoomTocPage.putExtra("html_page", htmlfileName);
		startActivity(zoomTocPage);
	}

	/**
	 * Picks the action by the id of the clicked view. Each branch updates the position fields and
	 * the arrow visibility, then calls a maintain method to load and animate.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		// From a page it steps back one group, for example parentPos 2 to 1, loading "2.0.html". A
		// group with children is reset to child 0. From group 0 it returns to the group list, and
		// from the list it returns home.
		case R.id.btnTocPrev:
			animDirection = 0;
			if (!isonToc) {
				childPos = 0;
				if (parentPos > 0 && parentPos < noLevels) {
					parentPos--;
					htmlfileName = "file:///android_asset/" + (parentPos + 1) + ".0.html";
					tocHeaderTitle = groupParents[parentPos];
					imgTocNext.setVisibility(View.VISIBLE);
					if (hasChild(parentPos)) {
						linlayoutsubToc.setVisibility(View.VISIBLE);

						noSublevels = tAdapter.getChildrenCount(parentPos);
						if (noSublevels == 1) {
							tocSubHeaderTitle = groupChilds[parentPos][0];
							txtTocsubheader.setText(tocSubHeaderTitle);
							imgSubTocNext.setVisibility(View.INVISIBLE);
							imgSubTocPrev.setVisibility(View.INVISIBLE);
						} else {
							imgSubTocNext.setVisibility(View.VISIBLE);
							imgSubTocPrev.setVisibility(View.INVISIBLE);
							childPos = 0;
							tocSubHeaderTitle = groupChilds[parentPos][childPos];
							maintainSubNavigation();
						}
					} else
						linlayoutsubToc.setVisibility(View.GONE);
					maintainNavigation();
					if (parentPos == 0)
						imgTocprev.setImageResource(R.drawable.toc_header);
				} else if (parentPos > noLevels) {
					// A position past the group count is pulled back to the group before last, and
					// no page is loaded.
					parentPos = noLevels - 2;
				} else {
					expandableToc.setVisibility(View.VISIBLE);
					expandableToc.setSelected(false);
					expandableToc.setFocusable(true);
					webviewToc.setVisibility(View.GONE);
					linlayoutsubToc.setVisibility(View.GONE);
					isonToc = true;
					llToc.setBackgroundResource(R.drawable.header_bar);
					imgTocZoom.setVisibility(View.INVISIBLE);
					txtTocHeader.setText(getString(R.string.toc_header));
					imgTocNext.setVisibility(View.INVISIBLE);
					imgTocprev.setImageResource(R.drawable.home_header);
				}
			} else {
				imgHomeTab.setImageResource(R.drawable.home_tab_pressed);
				imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
				imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
				imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
				linlayoutHome.setVisibility(View.VISIBLE);
				linlayoutToc.setVisibility(View.GONE);
				expandableToc.setVisibility(View.GONE);
			}

			break;
		// Tapping the contents header goes back to the group list from any page.
		case R.id.txtGroupHeader:
			imgTocprev.setImageResource(R.drawable.home_header);
			linlayoutToc.setVisibility(View.VISIBLE);
			expandableToc.setVisibility(View.VISIBLE);
			expandableToc.setSelected(false);
			imgTocNext.setVisibility(View.INVISIBLE);
			linlayoutHome.setVisibility(View.GONE);
			linlayoutsubToc.setVisibility(View.GONE);
			linlayoutAboutus.setVisibility(View.GONE);
			linlayoutTools.setVisibility(View.GONE);
			webviewToc.setVisibility(View.GONE);
			txtTocHeader.setText(getString(R.string.toc_header));
			isonToc = true;
			llToc.setBackgroundResource(R.drawable.header_bar);
			imgTocZoom.setVisibility(View.INVISIBLE);
			break;
		// Moves forward only while parentPos < noLevels - 2. With 5 groups, parentPos 2 becomes 3
		// and the next arrow hides because 3 + 2 == 5. The last group, the store link, is never
		// reached this way.
		case R.id.btnTocNext:
			animDirection = 1;
			imgTocprev.setImageResource(R.drawable.prev);
			if (!isonToc) {
				childPos = 0;
				if (parentPos < (noLevels - 2) && parentPos >= 0) {
					parentPos++;
					htmlfileName = "file:///android_asset/" + (parentPos + 1) + ".0.html";
					tocHeaderTitle = groupParents[parentPos];

					if (parentPos + 2 == noLevels)
						imgTocNext.setVisibility(View.INVISIBLE);
					if (hasChild(parentPos)) {
						linlayoutsubToc.setVisibility(View.VISIBLE);
						noSublevels = tAdapter.getChildrenCount(parentPos);
						tocSubHeaderTitle = groupChilds[parentPos][0];
						txtTocsubheader.setText(tocSubHeaderTitle);
						if (noSublevels == 1) {
							imgSubTocNext.setVisibility(View.INVISIBLE);
							imgSubTocPrev.setVisibility(View.INVISIBLE);
						} else {
							imgSubTocNext.setVisibility(View.VISIBLE);
							imgSubTocPrev.setVisibility(View.INVISIBLE);
						}

					} else
						linlayoutsubToc.setVisibility(View.GONE);

					maintainNavigation();
				} else if (parentPos < 0)
					parentPos = 0;
			}

			break;
		case R.id.btnTocSubPrev:
			animDirection = 0;
			if (!isonToc) {

				// Steps back one child inside the current group. For example, childPos 1 becomes
				// 0, loads "<parentPos+1>.0.html" and hides prev.
				if (childPos > 0 && childPos < noSublevels) {
					childPos--;

					htmlfileName = "file:///android_asset/" + (parentPos + 1) + "." + childPos
							+ ".html";
					tocSubHeaderTitle = groupChilds[parentPos][childPos];
					imgSubTocNext.setVisibility(View.VISIBLE);
					if (childPos == 0)
						imgSubTocPrev.setVisibility(View.INVISIBLE);

					maintainSubNavigation();

				} else if (childPos > noSublevels) {
					childPos = noSublevels - 1;
					imgSubTocPrev.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.btnTocSubNext:
			animDirection = 1;
			if (!isonToc) {
				// Steps forward one child inside the group. With 3 children, childPos 1 becomes 2,
				// loads "<parentPos+1>.2.html" and hides next because 2 + 1 == 3.
				if (childPos < (noSublevels - 1) && childPos >= 0) {
					childPos++;
					htmlfileName = "file:///android_asset/" + (parentPos + 1) + "." + childPos
							+ ".html";
					tocSubHeaderTitle = groupChilds[parentPos][childPos];
					imgSubTocPrev.setVisibility(View.VISIBLE);
					if (childPos + 1 == noSublevels)
						imgSubTocNext.setVisibility(View.INVISIBLE);

					maintainSubNavigation();
				} else if (childPos < 0)
					childPos = 0;
			}
			break;

		// Moves back one image page. From page 0 it leaves the classic view and shows home.
		case R.id.btnClassicPrev:
			animDirection = 0;
			if (classicPos > 0 && classicPos < noofClassicpages) {
				classicPos--;
				classicfileName = "file:///android_asset/" + (classicPos + 1) + ".png";
				classicHeaderTitle = "Classic View - " + (classicPos + 1);
				imgClassicNext.setVisibility(View.VISIBLE);
				imgFrameClassicNext.setVisibility(View.VISIBLE);
				if (classicPos == 0) {
					imgClassicPrev.setImageResource(R.drawable.home_header);
					imgFrameClassicPrev.setVisibility(View.INVISIBLE);
				}
				maintainClassicNavigation();
			} else if (classicPos > noofClassicpages)
				classicPos = noofClassicpages - 1;
			else {
				imgHomeTab.setImageResource(R.drawable.home_tab_pressed);
				imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
				imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
				imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
				linlayoutToc.setVisibility(View.GONE);
				linlayoutAboutus.setVisibility(View.GONE);
				linlayoutTools.setVisibility(View.GONE);
				linlayoutHome.setVisibility(View.VISIBLE);
				linlayoutClassicview.setVisibility(View.GONE);
			}
			break;
		// Tapping the classic header goes back to page 1 without animation changes to
		// animDirection.
		case R.id.txtClassicHeader:
			classicPos = 0;
			classicfileName = "file:///android_asset/" + (classicPos + 1) + ".png";
			classicHeaderTitle = "Classic View - " + (classicPos + 1);
			imgClassicNext.setVisibility(View.VISIBLE);
			if (classicPos == 0) {
				imgClassicPrev.setImageResource(R.drawable.home_header);
				imgFrameClassicPrev.setVisibility(View.INVISIBLE);
			}
			maintainClassicNavigation();
			break;
		case R.id.btnClassicNext:
			animDirection = 1;
			// With noofClassicpages set to 1, the test 0 < 0 fails and the click does nothing.
			if (classicPos < (noofClassicpages - 1) && classicPos >= 0) {
				classicPos++;
				classicfileName = "file:///android_asset/" + (classicPos + 1) + ".png";
				classicHeaderTitle = "Classic View - " + (classicPos + 1);

				if (classicPos + 1 == noofClassicpages) {
					imgClassicNext.setVisibility(View.INVISIBLE);
					imgFrameClassicNext.setVisibility(View.INVISIBLE);
				}

				imgClassicPrev.setImageResource(R.drawable.prev);
				imgFrameClassicPrev.setVisibility(View.VISIBLE);
				imgFrameClassicPrev.setImageResource(R.drawable.prev);
				maintainClassicNavigation();
			} else if (classicPos < 0)
				classicPos = 0;
			break;
		case R.id.btnToolsPrev:
			imgHomeTab.setImageResource(R.drawable.home_tab_pressed);
			imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
			imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
			imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
			linlayoutToc.setVisibility(View.GONE);
			linlayoutAboutus.setVisibility(View.GONE);
			linlayoutTools.setVisibility(View.GONE);
			linlayoutHome.setVisibility(View.VISIBLE);
			linlayoutClassicview.setVisibility(View.GONE);
			break;
		case R.id.btnAboutUsPrev:
			animDirection = 0;
			// From a page it steps back through the about-us pages. From the first page
			// (aboutusPos 0) it shows the list again. From the list it returns home.
			if (!isonAboutus) {
				imgAboutusNext.setVisibility(View.VISIBLE);
				if (aboutusPos > 0 && aboutusPos < noofaboutusLevels) {
					aboutusPos--;
					if (aboutusPos == 0)
						imgAboutusPrev.setImageResource(R.drawable.about_header);
					// For example, aboutusPos 2 becomes 1 and loads "A_2.html" with the second
					// list entry as header.
					aboutusfileName = "file:///android_asset/A_" + (aboutusPos + 1) + ".html";
					aboutusHeaderTitle = aboutusList.get(aboutusPos);
					imgTocNext.setVisibility(View.VISIBLE);
					maintainAboutusNavigation();
				} else if (aboutusPos > noofaboutusLevels)
					parentPos = noofaboutusLevels - 1;
				else {

					txtAboutusHeader.setText(getString(R.string.about_us_header));
					imgAboutusPrev.setImageResource(R.drawable.home_header);
					imgAboutusNext.setVisibility(View.INVISIBLE);
					listviewAboutUs.setVisibility(View.VISIBLE);
					linlayoutAboutus.setBackgroundResource(R.drawable.bg);
					webviewAboutUs.setVisibility(View.GONE);
					isonAboutus = true;
				}
			} else {
				linlayoutHome.setVisibility(View.VISIBLE);
				linlayoutAboutus.setVisibility(View.GONE);
			}
			break;
		// Tapping the about-us header shows the list again, whichever page is open.
		case R.id.txtAboutUsHeader:
			txtAboutusHeader.setText(getString(R.string.about_us_header));
			imgAboutusPrev.setImageResource(R.drawable.home_header);
			imgAboutusNext.setVisibility(View.INVISIBLE);
			listviewAboutUs.setVisibility(View.VISIBLE);
			webviewAboutUs.setVisibility(View.GONE);
			linlayoutAboutus.setBackgroundResource(R.drawable.bg);
			isonAboutus = true;
			break;
		case R.id.btnAboutUsNext:
			animDirection = 1;
			if (!isonAboutus) {
				// For example, aboutusPos 1 becomes 2 and loads "A_3.html". Next hides when the
				// new position is the last entry.
				if (aboutusPos < noofaboutusLevels && aboutusPos >= 0) {
					aboutusPos++;
					aboutusfileName = "file:///android_asset/A_" + (aboutusPos + 1) + ".html";
					aboutusHeaderTitle = aboutusList.get(aboutusPos);
					if (aboutusPos + 1 == noofaboutusLevels)
						imgAboutusNext.setVisibility(View.INVISIBLE);

					imgAboutusPrev.setImageResource(R.drawable.prev);
					maintainAboutusNavigation();
				} else if (aboutusPos < 0)
					aboutusPos = 0;
			}
			break;
		// The tab images mark the pressed tab. Each tab branch sets all four images, so only one
		// is ever shown as pressed.
		case R.id.tabHome:
			imgHomeTab.setImageResource(R.drawable.home_tab_pressed);
			imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
			imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
			imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
			linlayoutToc.setVisibility(View.GONE);
			linlayoutAboutus.setVisibility(View.GONE);
			linlayoutTools.setVisibility(View.GONE);
			linlayoutClassicview.setVisibility(View.GONE);
			linlayoutHome.setVisibility(View.VISIBLE);
			break;
		// Shows the group list and sets forwhich 0, like home row 0.
		case R.id.tabToc:
			imgHomeTab.setImageResource(R.drawable.home_tab_focussed);
			imgTocTab.setImageResource(R.drawable.toc_tab_pressed);
			imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
			imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
			linlayoutToc.setVisibility(View.VISIBLE);
			expandableToc.setVisibility(View.VISIBLE);
			linlayoutHome.setVisibility(View.GONE);
			linlayoutsubToc.setVisibility(View.GONE);
			linlayoutAboutus.setVisibility(View.GONE);
			linlayoutTools.setVisibility(View.GONE);
			linlayoutClassicview.setVisibility(View.GONE);
			webviewToc.setVisibility(View.GONE);
			imgTocNext.setVisibility(View.INVISIBLE);
			txtTocHeader.setText(getString(R.string.toc_header));
			imgTocprev.setImageResource(R.drawable.home_header);
			isonToc = true;
			llToc.setBackgroundResource(R.drawable.header_bar);
			imgTocZoom.setVisibility(View.INVISIBLE);

			forwhich = 0;
			break;
		// Opens the classic view at page 1 and sets forwhich 2, like home row 1.
		case R.id.tabClassic:
			linlayoutHome.setVisibility(View.GONE);
			linlayoutToc.setVisibility(View.GONE);
			linlayoutClassicview.setVisibility(View.VISIBLE);
			linlayoutTools.setVisibility(View.GONE);
			imgHomeTab.setImageResource(R.drawable.home_tab_focussed);
			imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
			imgClassicTab.setImageResource(R.drawable.classic_tab_pressed);
			imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);

			imgClassicPrev.setImageResource(R.drawable.home_header);
			imgFrameClassicPrev.setVisibility(View.INVISIBLE);

			linlayoutAboutus.setVisibility(View.GONE);
			linlayoutTools.setVisibility(View.GONE);
			webviewClassic.setVisibility(View.VISIBLE);
			imgClassicPrev.setImageResource(R.drawable.home_header);
			imgClassicNext.setVisibility(View.VISIBLE);
			imgFrameClassicNext.setVisibility(View.VISIBLE);
			imgFrameClassicPrev.setVisibility(View.INVISIBLE);
			classicPos = 0;
			forwhich = 2;
			classicHeaderTitle = "Classic View - " + (classicPos + 1);
			classicfileName = "file:///android_asset/" + (classicPos + 1) + ".png";
			animDirection = -1;
			maintainClassicNavigation();
			break;
		// Shows the tools panel and asks the worker to read the list again. Nothing is sent if its
		// handler does not exist yet.
		case R.id.tabTools:
			imgHomeTab.setImageResource(R.drawable.home_tab_focussed);
			imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
			imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
			imgToolsTab.setImageResource(R.drawable.tools_tab_pressed);
			linlayoutClassicview.setVisibility(View.GONE);
			linlayoutAboutus.setVisibility(View.GONE);
			linlayoutHome.setVisibility(View.GONE);
			linlayoutToc.setVisibility(View.GONE);
			linlayoutTools.setVisibility(View.VISIBLE);
			if (mChildHandler != null)
				mChildHandler.sendEmptyMessage(0);
			break;
		case R.id.btnZoomView:
			showZoomableView();
			break;
		case R.id.relswipe:
			Toast.makeText(this, "Webview TOC OnClick", Toast.LENGTH_LONG).show();

			break;
		// The frame arrows over the page do the same as btnClassicPrev and btnClassicNext.
		case R.id.framebtnClassicPrev:
			animDirection = 0;
			if (classicPos > 0 && classicPos < noofClassicpages) {
				classicPos--;
				classicfileName = "file:///android_asset/" + (classicPos + 1) + ".png";
				classicHeaderTitle = "Classic View - " + (classicPos + 1);
				imgClassicNext.setVisibility(View.VISIBLE);
				imgFrameClassicNext.setVisibility(View.VISIBLE);
				if (classicPos == 0) {
					imgClassicPrev.setImageResource(R.drawable.home_header);
					imgFrameClassicPrev.setVisibility(View.INVISIBLE);
				}
				maintainClassicNavigation();
			} else if (classicPos > noofClassicpages)
				classicPos = noofClassicpages - 1;
			else {
				imgHomeTab.setImageResource(R.drawable.home_tab_pressed);
				imgTocTab.setImageResource(R.drawable.toc_tab_focussed);
				imgClassicTab.setImageResource(R.drawable.classic_tab_focussed);
				imgToolsTab.setImageResource(R.drawable.tools_tab_focussed);
				linlayoutToc.setVisibility(View.GONE);
				linlayoutAboutus.setVisibility(View.GONE);
				linlayoutTools.setVisibility(View.GONE);
				linlayoutHome.setVisibility(View.VISIBLE);
				linlayoutClassicview.setVisibility(View.GONE);
			}
			break;
		case R.id.framebtnClassicNext:
			animDirection = 1;
			if (classicPos < (noofClassicpages - 1) && classicPos >= 0) {
				classicPos++;
				classicfileName = "file:///android_asset/" + (classicPos + 1) + ".png";
				classicHeaderTitle = "Classic View - " + (classicPos + 1);
				if (classicPos + 1 == noofClassicpages) {
					imgClassicNext.setVisibility(View.INVISIBLE);
					imgFrameClassicNext.setVisibility(View.INVISIBLE);
				}
				imgClassicPrev.setImageResource(R.drawable.prev);
				imgFrameClassicPrev.setVisibility(View.VISIBLE);
				imgFrameClassicPrev.setImageResource(R.drawable.prev);
				maintainClassicNavigation();
			} else if (classicPos < 0)
				classicPos = 0;
			break;
		case R.id.btnStart:

			hideSplash();
			break;
		// Uses the same store-or-dialog flow as the last contents group.
		case R.id.btnBuyUpgrade:
			if (isWifiEnabled()) {
				if (isConnected()) {
					linkIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=com.brimemex.pulmonary_functional_test_apocketcards"));
					startActivity(linkIntent);
				} else
					prepareDialog();
			} else {
				prepareDialog();

			}
			break;
		}
	}

	/**
	 * Reports only whether the Wi-Fi radio is on. isConnected then checks that the Wi-Fi network
	 * is actually connected, and callers need both before they open a store page.
	 */
	public boolean isWifiEnabled() {
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}

	/**
	 * Only TYPE_WIFI is queried, so a connection over mobile data still leads callers to the Wi-Fi
	 * dialog.
	 */
	public boolean isConnected() {
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		nwInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return nwInfo.isConnected();
	}

	/**
	 * A group has children when the contents adapter reports a count other than 0. Groups without
	 * children open their page from the group click.
	 */
	private boolean hasChild(int i) {
		return tAdapter.getChildrenCount(i) != 0;
	}

	/**
	 * Runs on the worker thread. It picks a source, reads the list through FileManager into rows
	 * of strings, and rebuilds the three bbitool arrays from those rows.
	 */
	private void getBB_iToolsData() {
		int fileFrom;

		// fileFrom records where the list comes from. It is 2 for the network address when Wi-Fi
		// is enabled and connected, 1 for an existing copy on external storage when Wi-Fi is off,
		// and 0 otherwise. The same value goes to both FileManager calls.
		if (isWifiEnabled()) {
			if (isConnected()) {
				toolsfileName = "http://www.apps-publisher.example/android/lists/android_app_list.xml";
				fileFrom = 2;
			} else {
				toolsfileName = "android_app_list.xml";
				fileFrom = 0;
			}
		} else {
			toolsfileName = Environment.getExternalStorageDirectory() + "/android_app_list.xml";
			if (fileManager.isFileexistsOnSd(toolsfileName)) {
				fileFrom = 1;
				toolsfileName = Environment.getExternalStorageDirectory() + "/android_app_list.xml";
			} else {
				toolsfileName = "android_app_list.xml";
				fileFrom = 0;
			}
		}
		// Each row is one group: field 0 is its title and field 1 is its entry count as text. Row
		// 0 lists plain names from index 2. Every other row uses five fields per entry, with the
		// name at offset 0 and the link at offset 4.
		ArrayList<String[]> toolsData = fileManager.importAppsListXmlFile(toolsfileName, fileFrom);

		// New arrays are made on each reload and assigned to the fields, and load_bbitools reads
		// them after the main handler's message. bbitoolChildLinks[0] stays null, because row 0
		// has no links.
		bbitoolParents = new String[toolsData.size()];
		bbitoolChilds = new String[toolsData.size()][];
		bbitoolChildLinks = new String[toolsData.size()][];
		for (int i = 0; i < toolsData.size(); i++) {
			String[] array = toolsData.get(i);
			// A null row counts as empty: the title becomes "" and entryCount returns 0, so the
			// group gets no children.
			if (array == null)
				array = new String[0];
			if (i == 0) {
				bbitoolParents[i] = array.length > 0 ? array[0] : "";
				// Row 0 takes one field per entry from index 2. With count 3 and length 5,
				// entryCount gives 3 and the names are read from indexes 2, 3 and 4.
				int inlen = entryCount(array, 2, 1);
				String[] childs = new String[inlen];
				for (int j = 0, m = 2; m < inlen + 2; m++)
					childs[j++] = array[m];
				bbitoolChilds[i] = childs;
			} else {
				// With count 2 and length 12, entryCount gives (12 - 6 - 1) / 5 + 1 = 2. Names
				// come from 2 and 7 and links from 6 and 11.
				int inlen = entryCount(array, 6, 5);
				String[] childs = new String[inlen];
				String[] links = new String[inlen];
				bbitoolParents[i] = array.length > 0 ? array[0] : "";
				// each entry takes five fields: name at index 2, link at index 6, then step by 5
				int nameIndex = 2, nameStep = 0, linkIndex = 6, linkStep = 0;
				for (int m = 0; m < inlen; m++) {
					nameIndex += nameStep;
					linkIndex += linkStep;
					childs[m] = array[nameIndex];
					links[m] = array[linkIndex];

					// Both steps are 0 on the first pass, so the first entry is read at 2 and 6
					// and each later one is 5 further on.
					nameStep = linkStep = 5;

				}
				bbitoolChilds[i] = childs;
				bbitoolChildLinks[i] = links;
			}
		}

		// The list is written to the card for sources 0 and 2. When it was read from the card copy
		// (fileFrom 1), nothing is written.
		switch (fileFrom) {
		case 0:
			fileManager.writeTosdCard(toolsfileName, fileFrom);
			break;
		case 2:
			fileManager.writeTosdCard(toolsfileName, fileFrom);
			break;
		}
	}

	/**
	 * Returns the entry count declared at index 1, limited to the entries that
	 * the array actually holds, given the index of the last field of the first
	 * entry and the number of fields per entry.
	 */
	private static int entryCount(String[] array, int lastFieldOfFirst, int step) {
		// A row too short to hold a count, or with a null count, yields no entries.
		if (array.length < 2 || array[1] == null)
			return 0;
		int count;
		try {
			// A count that is not a whole number yields no entries and does not throw.
			count = Integer.parseInt(array[1]);
		} catch (NumberFormatException e) {
			return 0;
		}
		// Counts how many whole entries fit. For a length of 12 with the last field of the first
		// entry at 6 and a step of 5, (12 - 6 - 1) / 5 + 1 = 2. Any length up to 6 gives 0.
		int max = array.length <= lastFieldOfFirst ? 0
				: (array.length - lastFieldOfFirst - 1) / step + 1;
		// A declared count of 7 is cut to the 2 that fit, and a negative count becomes 0, so the
		// index loops never read past the array.
		return Math.max(0, Math.min(count, max));
	}

	/**
	 * Loads htmlfileName and slides in the page and the group header. The animations go right for
	 * 0 and left for 1. With -1, no animation is loaded or started, and the header text is still
	 * set.
	 */
	private void maintainNavigation() {
		webviewToc.loadUrl(htmlfileName);
		switch (animDirection) {
		case 0:
			animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right);
			animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right_1);
			break;
		case 1:
			animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left);
			animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left_1);
			break;
		}
		if (animDirection != -1) {
			webviewToc.startAnimation(animation);
			txtTocHeader.startAnimation(animation_1);
		}
		txtTocHeader.setText(tocHeaderTitle);
		webviewToc.requestFocus(8);
		webviewToc.clearFocus();
	}

	/**
	 * Loads the same way as maintainNavigation and then sets the child title. With animDirection 0
	 * the sub-header slides with the same right animation as the page.
	 */
	private void maintainSubNavigation() {
		webviewToc.loadUrl(htmlfileName);
		switch (animDirection) {
		case 0:
			animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right);
			animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right);
			break;
		case 1:
			animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left);
			animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left_1);
			break;
		}
		if (animDirection != -1) {
			webviewToc.startAnimation(animation);
			txtTocsubheader.startAnimation(animation_1);
			txtTocHeader.startAnimation(animation_1);
		}
		txtTocsubheader.setText(tocSubHeaderTitle);
		webviewToc.requestFocus(8);
		webviewToc.clearFocus();
	}

	/**
	 * Starts the slide and then loads classicfileName and the page title. Both next arrows end up
	 * hidden after every call, whatever the caller set before it.
	 */
	private void maintainClassicNavigation() {
		switch (animDirection) {
		case 0:
			animation = AnimationUtils
					.loadAnimation(this, R.anim.translation_horizontal_right_cl);
			animation_1 = AnimationUtils.loadAnimation(this,
					R.anim.translation_horizontal_right_cl);
			break;
		case 1:
			animation = AnimationUtils
					.loadAnimation(this, R.anim.translation_horizontal_left_cl);
			animation_1 = AnimationUtils.loadAnimation(this,
					R.anim.translation_horizontal_left_1_cl);
			break;
		}
		imgClassicNext.setVisibility(View.INVISIBLE);
		imgFrameClassicNext.setVisibility(View.INVISIBLE);
		if (animDirection != -1) {
			webviewClassic.startAnimation(animation);
			txtClassicHeader.startAnimation(animation_1);
		}
		webviewClassic.loadUrl(classicfileName);
		txtClassicHeader.setText(classicHeaderTitle);
	}

	private void maintainAboutusNavigation() {
		// Zoom support is switched on again on each load, so the about-us page can be zoomed.
		webSettings = webviewAboutUs.getSettings();
		webSettings.setSupportZoom(true);

		switch (animDirection) {
		case 0:
			animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right);
			animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_right);
			break;
		case 1:
			animation = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left);
			animation_1 = AnimationUtils.loadAnimation(this, R.anim.translation_horizontal_left_1);
			break;
		}
		// Both branches load the page and set the title. Only the first starts the slide
		// animations before that.
		if (animDirection != -1) {
			webviewAboutUs.startAnimation(animation);
			txtAboutusHeader.startAnimation(animation_1);
			webviewAboutUs.loadUrl(aboutusfileName);
			txtAboutusHeader.setText(aboutusHeaderTitle);
		} else {
			webviewAboutUs.loadUrl(aboutusfileName);
			txtAboutusHeader.setText(aboutusHeaderTitle);
		}
	}

	/**
	 * Looks up every view, registers this activity as their click listener, and fills the fixed
	 * data. The empty bbitool arrays give the tools adapter valid input before the first reload,
	 * and noofClassicpages is set to 1.
	 */
	private void initializeAll() {
		Resources res;
		imgHomeTab = (ImageView) findViewById(R.id.tabHome);
		imgHomeTab.setOnClickListener(this);
		imgTocTab = (ImageView) findViewById(R.id.tabToc);
		imgTocTab.setOnClickListener(this);
		imgClassicTab = (ImageView) findViewById(R.id.tabClassic);
		imgClassicTab.setOnClickListener(this);
		imgToolsTab = (ImageView) findViewById(R.id.tabTools);
		imgToolsTab.setOnClickListener(this);

		fileManager = new FileManager(this);
		bbitoolParents = new String[0];
		bbitoolChilds = new String[0][0];
		noofClassicpages = 1;

		linlayoutSplashscreen = (LinearLayout) findViewById(R.id.linlayoutSplash);

		linlayoutHome = (LinearLayout) findViewById(R.id.linlayoutHome);
		listviewHome = (ListView) findViewById(R.id.listHome);
		// The four rows in the order that the home list listener's positions expect.
		homeList = new ArrayList<String>();
		homeList.add(getString(R.string.home_list_row_1));
		homeList.add(getString(R.string.home_list_row_2));
		homeList.add(getString(R.string.home_list_row_3));
		homeList.add(getString(R.string.home_list_row_4));

		/***
		 * Initializing toc
		 *****/
		res = getResources();
		groupParents = res.getStringArray(R.array.groupParents);
		// groupChilds has four rows, and only index 1 comes from a resource. The other groups have
		// no children, so they open their page from the group click.
		groupChilds = new String[][] { new String[] {},
				res.getStringArray(R.array.groupChilds_1), new String[] {}, new String[] {} };

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.linlayToc);
		layout.setOnClickListener(this);
		expandableToc = (ExpandableListView) findViewById(R.id.expandblelistToc);

		linlayoutToc = (LinearLayout) findViewById(R.id.linlayoutToc);
		linlayoutToc.setOnClickListener(this);

		linlayoutsubToc = (LinearLayout) findViewById(R.id.linlayoutsubToc);
		linlayoutsubToc.setOnClickListener(this);
		llToc = (RelativeLayout) findViewById(R.id.linlayToc);
		imgSubTocNext = (ImageView) findViewById(R.id.btnTocSubNext);
		imgSubTocNext.setOnClickListener(this);
		imgSubTocPrev = (ImageView) findViewById(R.id.btnTocSubPrev);
		imgSubTocPrev.setOnClickListener(this);

		imgTocNext = (ImageView) findViewById(R.id.btnTocNext);
		imgTocNext.setOnClickListener(this);
		imgTocprev = (ImageView) findViewById(R.id.btnTocPrev);
		imgTocprev.setOnClickListener(this);

		txtTocHeader = (TextView) findViewById(R.id.txtGroupHeader);
		txtTocHeader.setOnClickListener(this);
		txtTocsubheader = (TextView) findViewById(R.id.txtSubGroupHeader);

		webviewToc = (WebView) findViewById(R.id.webviewToc);
		webviewToc.setOnClickListener(this);
		imgTocZoom = (ImageView) findViewById(R.id.btnZoomView);
		// Uses the platform's zoom icon. Every handler shown here keeps this button invisible.
		imgTocZoom.setImageResource(android.R.drawable.ic_menu_zoom);
		imgTocZoom.setOnClickListener(this);

		/*******
		 * Initializing classic view
		 ***********/

		linlayoutClassicview = (LinearLayout) findViewById(R.id.linlayoutClassicview);
		linlayoutClassicview.setOnClickListener(this);
		txtClassicHeader = (TextView) findViewById(R.id.txtClassicHeader);
		txtClassicHeader.setOnClickListener(this);
		imgClassicNext = (ImageView) findViewById(R.id.btnClassicNext);
		imgClassicNext.setOnClickListener(this);
		imgClassicPrev = (ImageView) findViewById(R.id.btnClassicPrev);
		imgClassicPrev.setOnClickListener(this);
		webviewClassic = (WebView) findViewById(R.id.webviewClassicview);

		imgFrameClassicPrev = (ImageView) findViewById(R.id.framebtnClassicPrev);
		imgFrameClassicPrev.setOnClickListener(this);
		imgFrameClassicNext = (ImageView) findViewById(R.id.framebtnClassicNext);
		imgFrameClassicNext.setOnClickListener(this);

		/******
		 * Initializing about us
		 *******/

		linlayoutAboutus = (LinearLayout) findViewById(R.id.linlayoutAboutus);
		linlayoutAboutusHeader = (RelativeLayout) findViewById(R.id.linlayoutAboutusHeader);
		linlayoutAboutusHeader.setOnClickListener(this);
		txtAboutusHeader = (TextView) findViewById(R.id.txtAboutUsHeader);
		txtAboutusHeader.setOnClickListener(this);
		imgAboutusPrev = (ImageView) findViewById(R.id.btnAboutUsPrev);
		imgAboutusPrev.setOnClickListener(this);
		imgAboutusNext = (ImageView) findViewById(R.id.btnAboutUsNext);
		imgAboutusNext.setOnClickListener(this);
		aboutusList = new ArrayList<String>();
		// noofaboutusLevels matches the list size, and the about-us paging bounds are taken from
		// it.
		String[] aboutusArr = res.getStringArray(R.array.aboutUs);
		for (String item : aboutusArr)
			aboutusList.add(item);
		noofaboutusLevels = aboutusList.size();
		listviewAboutUs = (ListView) findViewById(R.id.listAboutus);
		// Opens the page for the tapped row, for example position 2 loads "A_3.html", with no
		// slide. The white background replaces the list's background while a page is shown.
		listviewAboutUs.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listviewAboutUs.setVisibility(View.GONE);
				webviewAboutUs.setVisibility(View.VISIBLE);
				aboutusPos = position;
				isonAboutus = false;
				aboutusHeaderTitle = aboutusList.get(position);
				aboutusfileName = "file:///android_asset/A_" + (position + 1) + ".html";
				animDirection = -1;
				linlayoutAboutus.setBackgroundColor(Color.WHITE);
				// Sets the arrows for each of the four rows. Row 0 shows about_header on the back
				// arrow, so going back returns to the list, and the last row hides next.
				switch (position) {
				case 0:
					imgAboutusPrev.setImageResource(R.drawable.about_header);
					imgAboutusNext.setVisibility(View.VISIBLE);
					break;
				case 1:
					imgAboutusNext.setVisibility(View.VISIBLE);
					imgAboutusPrev.setVisibility(View.VISIBLE);
					imgAboutusPrev.setImageResource(R.drawable.prev);
					break;
				case 2:
					imgAboutusNext.setVisibility(View.VISIBLE);
					imgAboutusPrev.setVisibility(View.VISIBLE);
					imgAboutusPrev.setImageResource(R.drawable.prev);
					break;
				case 3:
					imgAboutusNext.setVisibility(View.INVISIBLE);
					imgAboutusPrev.setImageResource(R.drawable.prev);
					break;
				}

				maintainAboutusNavigation();
			}

		});
		// Looked up after the listener above is created. This works because the listener only
		// reads the field when a row is tapped.
		webviewAboutUs = (WebView) findViewById(R.id.webviewAboutus);

		/******
		 * Initializing Tools
		 ********/
		linlayoutTools = (LinearLayout) findViewById(R.id.linlayoutTools);
		imgToolsPrev = (ImageView) findViewById(R.id.btnToolsPrev);
		imgToolsPrev.setOnClickListener(this);
		expandableTools = (ExpandableListView) findViewById(R.id.expandblelistTools);
		expandableTools.setOnChildClickListener(new OnChildClickListener() {

			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {

				// Group 0 has no links, so clicks on its children do nothing.
				if (groupPosition > 0) {
					// The link is a package name. An installed app is started through its launcher
					// activity; otherwise its store page opens if Wi-Fi is connected. The links
					// come from the list shown, which a reload on the worker thread leaves as it is.
					String[][] links = ((Tools) parent.getExpandableListAdapter()).bbitoolChildLinks;
					// Looks for the link among the launcher activities that load_bbitools
					// collected, and gets -1 when the app is not installed.
					int loc = indexOfInstalledApp(links[groupPosition][childPosition]);
					if (loc != -1) {

						ResolveInfo r = pkgAppsList.get(loc);
						ActivityInfo af = r.activityInfo;
						// Builds the launch intent from the package and the activity class name,
						// as a launcher does. NEW_TASK starts the app in its own task.
						ComponentName name = new ComponentName(af.applicationInfo.packageName,
								af.name);
						linkIntent = new Intent(Intent.ACTION_MAIN);
						linkIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						linkIntent
								.setComponent(name);

						startActivity(linkIntent);

					} else {
						if (isWifiEnabled()) {
							if (isConnected()) {
								linkIntent = new Intent(
										Intent.ACTION_VIEW,
										Uri
												.parse("market://details?id="
														+ links[groupPosition][childPosition]));
								startActivity(linkIntent);
							} else
								prepareDialog();
						} else
							prepareDialog();
					}
				}
				return false;
			}

		});

		// The classic image gets zoom controls and an initial scale that fits its 768-wide layout
		// to the screen width.
		webSettings = webviewClassic.getSettings();
		if (getAndroidVersion() < Build.VERSION_CODES.FROYO)
			webSettings.setBuiltInZoomControls(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webviewClassic.setPadding(0, 0, 0, 0);
		webviewClassic.setInitialScale(getScale(768));

		// Contents pages get JavaScript and zoom support. Built-in zoom controls are only switched
		// on below Froyo.
		webSettings = webviewToc.getSettings();
		if (getAndroidVersion() < Build.VERSION_CODES.FROYO)
			webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		linlayoutToolsLoading = (LinearLayout) findViewById(R.id.linlayoutToolsLoading);
	}

	/**
	 * Shows an alert telling the user that Wi-Fi is not connected. One button opens the system
	 * Wi-Fi settings, and the other only closes the dialog.
	 */
	private void prepareDialog() {

		Context ctx = getBaseContext();
		builder = new AlertDialog.Builder(this);
		builder.setTitle(ctx.getString(R.string.wifi_not_connected_title));
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(ctx.getString(R.string.wifi_not_connected_message));
		alertDialog = builder.create();
		alertDialog.setButton(ctx.getString(R.string.wifi_not_connected_settings),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
						startActivity(intent);
					}
				});
		alertDialog.setButton2(ctx.getString(R.string.wifi_not_connected_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alertDialog.show();

	}

	/**
	 * A linear search that returns the index of the first launcher activity whose package equals
	 * packageName, or -1. pkgAppsList must already be filled by load_bbitools.
	 */
	private int indexOfInstalledApp(String packageName) {
		int max = pkgAppsList.size();
		int location = -1;
		for (int i = 0; i < max; i++) {
			ResolveInfo r = pkgAppsList.get(i);
			ActivityInfo af = r.activityInfo;
			if (af.applicationInfo.packageName.equals(packageName)) {
				location = i;
				break;
			}
		}
		return location;
	}

	/**
	 * Queries every activity that answers a launcher intent and stores the result in pkgAppsList.
	 * Callers read pkgAppsList and not the list this returns.
	 */
	private ArrayList<String[]> getInstalledApps(boolean getSysPackages) {
		packages = new ArrayList<String[]>();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);
		return packages;
	}

	private int getScale(int pic_width) {
		WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int width = display.getWidth();
		// Returns a percent scale. A width of 480 gives 480 / 768 * 100 = 62.5, cast to 62, and a
		// width of 1080 gives 140.
		return (int) ((double) width / pic_width * 100d);
	}

	/*
	 * removes the splash screen view
	 */

	private void hideSplash() {
		// Slides the splash out with R.anim.translate and removes it from the layout, leaving the
		// home panel in view.
		Animation animFadeOut = AnimationUtils.loadAnimation(this, R.anim.translate);
		linlayoutSplashscreen.startAnimation(animFadeOut);
		linlayoutSplashscreen.setVisibility(View.GONE);

	}

	/**
	 * Turns horizontal flings into paging in the panel chosen by forwhich. A leftward fling (e1.x
	 * 600, e2.x 400, speed 900, drift 50) moves forward. A rightward one moves back. A fling that
	 * drifts more than 250 vertically is ignored.
	 */
	class MyGestureDetector extends SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					animDirection = 1;
					switch (forwhich) {
					case 0:
						// Works only while a page is shown. It moves through the children of the
						// current group first and then on to the next group.
						if (!isonToc) {
							if (hasChild(parentPos)) {
								// isParentPosChanged is set when the previous swipe crossed into
								// another group. A forward swipe after that restarts at child 0.
								if (isParentPosChanged) {
									childPos = 0;
								}
								// With 3 children, childPos 0 becomes 1 and loads
								// "<parentPos+1>.1.html". At the last child the swipe moves to the
								// next group instead.
								if (childPos < (noSublevels - 1) && childPos >= 0) {
									childPos++;
									htmlfileName = "file:///android_asset/" + (parentPos + 1)
											+ "." + childPos + ".html";
									tocSubHeaderTitle = groupChilds[parentPos][childPos];
									imgSubTocPrev.setVisibility(View.VISIBLE);
									if (childPos + 1 == noSublevels)
										imgSubTocNext.setVisibility(View.INVISIBLE);

									maintainSubNavigation();
									isParentPosChanged = false;
								} else if (parentPos < (noLevels - 2) && parentPos >= 0) {
									isParentPosChanged = true;
									parentPos++;

									htmlfileName = "file:///android_asset/" + (parentPos + 1)
											+ ".0.html";
									tocHeaderTitle = groupParents[parentPos];

									if (parentPos + 2 == noLevels)
										imgTocNext.setVisibility(View.INVISIBLE);
									if (hasChild(parentPos)) {
										linlayoutsubToc.setVisibility(View.VISIBLE);
										noSublevels = tAdapter.getChildrenCount(parentPos);
										tocSubHeaderTitle = groupChilds[parentPos][0];
										txtTocsubheader.setText(tocSubHeaderTitle);
										if (noSublevels == 1) {
											imgSubTocNext.setVisibility(View.INVISIBLE);
											imgSubTocPrev.setVisibility(View.INVISIBLE);
										} else {
											imgSubTocNext.setVisibility(View.VISIBLE);
											imgSubTocPrev.setVisibility(View.INVISIBLE);
											childPos = 0;
										}

									} else
										linlayoutsubToc.setVisibility(View.GONE);

									maintainNavigation();
								}
							} else {
								// A group without children moves straight to the next group. It
								// stops before the last one, which is the store link.
								if (parentPos < (noLevels - 2) && parentPos >= 0) {
									parentPos++;

									htmlfileName = "file:///android_asset/" + (parentPos + 1)
											+ ".0.html";
									tocHeaderTitle = groupParents[parentPos];

									if (parentPos + 2 == noLevels)
										imgTocNext.setVisibility(View.INVISIBLE);
									if (hasChild(parentPos)) {
										linlayoutsubToc.setVisibility(View.VISIBLE);
										noSublevels = tAdapter.getChildrenCount(parentPos);
										tocSubHeaderTitle = groupChilds[parentPos][0];
										txtTocsubheader.setText(tocSubHeaderTitle);
										if (noSublevels == 1) {
											imgSubTocNext.setVisibility(View.INVISIBLE);
											imgSubTocPrev.setVisibility(View.INVISIBLE);
										} else {
											imgSubTocNext.setVisibility(View.VISIBLE);
											imgSubTocPrev.setVisibility(View.INVISIBLE);
											childPos = 0;
										}

									} else
										linlayoutsubToc.setVisibility(View.GONE);

									maintainNavigation();
								}
							}
						}
						// Runs after every forward swipe in this panel, even while the group list
						// is shown, and marks group 0 with toc_header.
						if (parentPos == 0)
							imgTocprev.setImageResource(R.drawable.toc_header);
						else
							imgTocprev.setImageResource(R.drawable.prev);
						break;

					case 1:
						if (!isonAboutus) {
							// Uses the last index as the bound. With 4 entries, aboutusPos 2
							// becomes 3, loads "A_4.html" and hides next.
							if (aboutusPos < noofaboutusLevels - 1 && aboutusPos >= 0) {
								aboutusPos++;
								aboutusfileName = "file:///android_asset/A_" + (aboutusPos + 1)
										+ ".html";
								aboutusHeaderTitle = aboutusList.get(aboutusPos);
								if (aboutusPos + 1 == noofaboutusLevels)
									imgAboutusNext.setVisibility(View.INVISIBLE);

								imgAboutusPrev.setImageResource(R.drawable.prev);
								maintainAboutusNavigation();
							} else if (aboutusPos < 0)
								aboutusPos = 0;
						}
						break;
					case 2:
						// Moves forward one image page. With one page this does nothing.
						if (classicPos < (noofClassicpages - 1) && classicPos >= 0) {
							classicPos++;
							classicfileName = "file:///android_asset/" + (classicPos + 1)
									+ ".png";
							classicHeaderTitle = "Classic View - " + (classicPos + 1);

							if (classicPos + 1 == noofClassicpages) {
								imgClassicNext.setVisibility(View.INVISIBLE);
							}

							imgClassicPrev.setImageResource(R.drawable.prev);
							maintainClassicNavigation();
						} else if (classicPos < 0)
							classicPos = 0;
						break;
					}

				}

				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					System.out.println("Right Swipe");
					animDirection = 0;

					switch (forwhich) {
					case 0: // TOC
						if (!isonToc) {
							// After a forward swipe entered this group, childPos is set to the
							// child count, which fails the in-group test and sends this swipe to
							// the previous group.
							if (isParentPosChanged) {
								childPos = noSublevels;
							}
							if (hasChild(parentPos)) {
								// Steps back one child, for example childPos 2 to 1, loading
								// "<parentPos+1>.1.html". From child 0 it moves to the previous
								// group.
								if (childPos > 0 && childPos < noSublevels) {
									childPos--;
									htmlfileName = "file:///android_asset/" + (parentPos + 1)
											+ "." + childPos + ".html";
									tocSubHeaderTitle = groupChilds[parentPos][childPos];
									imgSubTocNext.setVisibility(View.VISIBLE);
									if (childPos == 0)
										imgSubTocPrev.setVisibility(View.INVISIBLE);

									maintainSubNavigation();
									isParentPosChanged = false;
								} else {
									if (parentPos > 0 && parentPos < noLevels) {
										parentPos--;
										htmlfileName = "file:///android_asset/" + (parentPos + 1)
												+ ".0.html";
										tocHeaderTitle = groupParents[parentPos];
										imgTocNext.setVisibility(View.VISIBLE);
										if (hasChild(parentPos)) {
											linlayoutsubToc.setVisibility(View.VISIBLE);

											noSublevels = tAdapter.getChildrenCount(parentPos);
											if (noSublevels == 1) {
												tocSubHeaderTitle = groupChilds[parentPos][0];
												txtTocsubheader.setText(tocSubHeaderTitle);
												imgSubTocNext.setVisibility(View.INVISIBLE);
												imgSubTocPrev.setVisibility(View.INVISIBLE);
												htmlfileName = "file:///android_asset/"
														+ (parentPos + 1) + ".0.html";
											} else {
												// Entering a previous group with 3 children sets
												// childPos to 1 and loads "<parentPos+1>.1.html".
												// maintainNavigation then loads the same URL again
												// to set the group title.
												imgSubTocNext.setVisibility(View.INVISIBLE);
												imgSubTocPrev.setVisibility(View.VISIBLE);
												childPos = noSublevels - 2;
												tocSubHeaderTitle = groupChilds[parentPos][childPos];
												htmlfileName = "file:///android_asset/"
														+ (parentPos + 1) + "." + childPos
														+ ".html";
												maintainSubNavigation();
												isParentPosChanged = false;
											}
										} else
											linlayoutsubToc.setVisibility(View.GONE);
										maintainNavigation();

										if (parentPos == 0)
											imgTocprev.setImageResource(R.drawable.toc_header);

									}
								}
							} else {
								// From a group without children it always moves to the previous
								// group, and a group with children is entered at its last child.
								isParentPosChanged = true;
								if (parentPos > 0 && parentPos < noLevels) {
									parentPos--;
									htmlfileName = "file:///android_asset/" + (parentPos + 1)
											+ ".0.html";
									tocHeaderTitle = groupParents[parentPos];
									imgTocNext.setVisibility(View.VISIBLE);
									if (hasChild(parentPos)) {
										linlayoutsubToc.setVisibility(View.VISIBLE);

										noSublevels = tAdapter.getChildrenCount(parentPos);
										if (noSublevels == 1) {
											tocSubHeaderTitle = groupChilds[parentPos][0];
											txtTocsubheader.setText(tocSubHeaderTitle);
											imgSubTocNext.setVisibility(View.INVISIBLE);
											imgSubTocPrev.setVisibility(View.INVISIBLE);
										} else {
											imgSubTocNext.setVisibility(View.INVISIBLE);
											imgSubTocPrev.setVisibility(View.VISIBLE);
											// With 3 children, the swipe lands on childPos 2 and
											// loads "<parentPos+1>.2.html", then
											// maintainNavigation sets the group title.
											childPos = noSublevels - 1;
											tocSubHeaderTitle = groupChilds[parentPos][childPos];
											htmlfileName = "file:///android_asset/"
													+ (parentPos + 1) + "." + childPos + ".html";
											maintainSubNavigation();
											isParentPosChanged = false;
										}
									} else
										linlayoutsubToc.setVisibility(View.GONE);
									maintainNavigation();

									if (parentPos == 0)
										imgTocprev.setImageResource(R.drawable.toc_header);

								} else if (parentPos > noLevels)
									parentPos = noLevels - 2;
							}
						}
						break;
					// ABOUTUS
					case 1:
						if (!isonAboutus) {
							imgAboutusNext.setVisibility(View.VISIBLE);
							// Steps back one about-us page, for example from 2 to 1 loading
							// "A_2.html". At the first page the swipe does nothing.
							if (aboutusPos > 0 && aboutusPos < noofaboutusLevels) {
								aboutusPos--;
								if (aboutusPos == 0)
									imgAboutusPrev.setImageResource(R.drawable.about_header);
								aboutusfileName = "file:///android_asset/A_" + (aboutusPos + 1)
										+ ".html";
								aboutusHeaderTitle = aboutusList.get(aboutusPos);
								imgTocNext.setVisibility(View.VISIBLE);
								maintainAboutusNavigation();
							} else if (aboutusPos > noofaboutusLevels)
								aboutusPos = noofaboutusLevels - 1;
						}
						break;
					// CLASSIC
					case 2:
						// Steps back one image page. Page 0 stays put, unlike the back arrow,
						// which goes home.
						if (classicPos > 0 && classicPos < noofClassicpages) {
							classicPos--;
							classicfileName = "file:///android_asset/" + (classicPos + 1)
									+ ".png";
							classicHeaderTitle = "Classic View - " + (classicPos + 1);
							imgClassicNext.setVisibility(View.VISIBLE);
							if (classicPos == 0)
								imgClassicPrev.setImageResource(R.drawable.home_header);
							maintainClassicNavigation();
						} else if (classicPos > noofClassicpages)
							classicPos = noofClassicpages - 1;
						break;
					}
				}

			} catch (Exception e) {
				// ignored
			}
			// Returning false means the detector does not report the fling as handled, so the
			// touch listener passes the event on to the WebView as well.
			return false;
		}
	}

}
