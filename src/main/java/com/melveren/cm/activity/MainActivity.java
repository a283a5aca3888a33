/*
 * Hosts the main screen as a TabHost with four tabs (recommend, play, marketing, mine), each
 * backed by an intent. A post button opens an image picker instead of a tab. Two bars can drive
 * selection: the stock RadioGroup, or a custom row of icons. updateTabStyle picks the bar from a
 * cached style setting and the storage grant. Both bars send clicks through onClick to the select
 * methods, which check the radio, switch the TabHost by tag, record currentTab and restyle the
 * status bar. Launch and new intents pick the starting tab and may open the picker, whose result
 * goes on to IssueDynamicActivity.
 */
package com.melveren.cm.activity;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.melveren.cm.R;
import com.melveren.cm.activity.mine.RegisterActivity;
import com.melveren.cm.activity.publish.IssueDynamicActivity;
import com.melveren.cm.app.MainApplication;
import com.melveren.cm.utils.CacheHelper;
import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.StatusBarUtils;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.utils.permission.Permission;
import com.melveren.cm.utils.permission.PermissionRequester;
import com.melveren.cm.view.imagepicker.GlideImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements View.OnClickListener {
	private RadioGroup mainRadioGroup;
	private TabHost tabHost;
	private String currentTab = "";
	private Intent homeIntent;
	private Intent marketingIntent;
	private Intent meIntent;
	private Intent playIntent;
	private LinearLayout newTabLayout;
	private RadioButton mineRadio;
	private RadioButton shopRadio;
	private RadioButton postRadio;
	private RadioButton recommendRadio;
	private RadioButton manageRadio;
	private ImageView shopIcon;
	private ImageView postIcon;
	private ImageView mineIcon;
	private ImageView recommendIcon;
	private ImageView manageIcon;
	/**
	 * Icon drawables keyed by names such as "1_active.png" and "4_default.png"; updateTabIcons
	 * reads them, and a key with no entry gives null, which setImageDrawable shows as no image.
	 */
	private Map<String, BitmapDrawable> drawableCache = new HashMap();
	/**
	 * Icon index applied when the custom bar is first shown; 1 is recommend, 5 once mine is selected.
	 */
	private int tabIndex = 1;
	/**
	 * Last style applied by updateTabStyle: "0" for the radio bar, "1" for the icon bar. It is
	 * null before the first call, so that call always applies a layout.
	 */
	private String tabStyle = null;
	/**
	 * True while the icon bar is shown; the select methods repaint icons only when it is set.
	 */
	private boolean newTabStyle = false;
	private com.lzy.imagepicker.ImagePicker imagePicker;
	/**
	 * Holds the write-storage result from onPermissionResult; until it is true, updateTabStyle
	 * keeps the radio bar.
	 */
	private boolean storagePermissionGranted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same color pair that applyStatusBarStyle(0) restores for the non-mine tabs.
		setStatusBarColor(R.color.statusbar_white_bg, R.color.statusbar_bg);
		setContentView(R.layout.activity_main);
		this.tabHost = getTabHost();
		// The requested flag defaults to true when absent, so the request only runs once it is
		// cached as false and the necessary flag as true; each result is handled in
		// onPermissionResult.
		boolean requested = CacheHelper.getBoolean(MainApplication.appContext,
				CacheHelper.KEY_PERMISSION_REQUESTED, true);
		boolean necessaryPermission = CacheHelper.getBoolean(MainApplication.appContext,
				CacheHelper.KEY_NECESSARY_PERMISSION, false);
		if ((!requested) && (necessaryPermission)) {
			requestPermissions();
		}
		// Order matters: the picker is configured before handleIntent can launch it, intents exist
		// before addTabs uses them, and views and tabs are in place before handleIntent selects a
		// tab through setChecked and setCurrentTabByTag.
		initImagePicker();
		initIntents();
		initViews();
		addTabs();
		handleIntent();
	}

	/**
	 * One intent per hosted tab; addTabs pairs each with a tag, e.g. homeIntent backs
	 * "recommend_tab".
	 */
	private void initIntents() {
		this.homeIntent = new Intent(this, TabHomeActivity.class);
		this.marketingIntent = new Intent(this, TabMyMarketingActivity.class);
		this.playIntent = new Intent(this, TabPlayActivity.class);
		this.meIntent = new Intent(this, TabMeActivity.class);
	}
 
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// handleIntent reads getIntent, so without this it would see the launch extras instead of
		// the new ones.
		setIntent(intent);
		handleIntent();
	}

	/**
	 * The "tab" extra goes to switchToTab, where empty or unknown values fall back to recommend. A
	 * "type" of "1" opens the picker. Every extra is then overwritten with "", so a later call on
	 * the same intent selects recommend and does not reopen the picker.
	 */
	private void handleIntent() {
		Intent intent = getIntent();
		String currentTab = "";
		if (intent.hasExtra("tab")) {
			currentTab = intent.getStringExtra("tab");
		}
		switchToTab(currentTab);
		intent.putExtra("tab", "");

		String type = "";
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
		String value = "";
		if (intent.hasExtra("tab")) {
			value = intent.getStringExtra("tab");
		}
		String spid = "";
		if (intent.hasExtra("typeValue")) {
			spid = intent.getStringExtra("typeValue");
		}
		String pgid = "";
		if (intent.hasExtra("openTypeValue")) {
			pgid = intent.getStringExtra("openTypeValue");
		}
		String openType = "";
		if (intent.hasExtra("openType")) {
			openType = intent.getStringExtra("openType");
		}
		// Request code 1000 routes the result to the image branch of onActivityResult, and the
		// limit of 9 is set on the shared picker instance.
		if ((AppUtils.isNotEmpty(type)) && ("1".equals(type))) {
			com.lzy.imagepicker.ImagePicker.getInstance().setSelectLimit(9);
			Intent pickIntent = new Intent(this, ImageGridActivity.class);
			startActivityForResult(pickIntent, 1000);
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_up_out);
		}
		intent.putExtra("type", "");
		intent.putExtra("value", "");
		intent.putExtra("tab", "");
		intent.putExtra("typeValue", "");
		intent.putExtra("openTypeValue", "");
		intent.putExtra("openType", "");
	}

	/**
	 * Asks for external storage write and read plus phone state, passing each result to
	 * onPermissionResult. Also reached from onActivityResult when the request and result codes are
	 * both 11256.
	 */
	@SuppressLint({ "InlinedApi" })
	private void requestPermissions() {
		PermissionRequester
				.with(this)
				.requestEach(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE",
						"android.permission.READ_EXTERNAL_STORAGE",
						"android.permission.READ_PHONE_STATE" })
				.subscribe(permission -> onPermissionResult(permission));
	}

	/**
	 * Write-storage records its grant for updateTabStyle. A phone-state result stores the device
	 * id under "device_id" without checking the grant. Read-storage matches neither branch and
	 * changes nothing.
	 */
	private void onPermissionResult(Permission permission) {
		if (permission.name
				.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
			this.storagePermissionGranted = permission.granted;
		} else if (permission.name
				.equals("android.permission.READ_PHONE_STATE")) {
			CacheHelper.putString(MainApplication.appContext, "device_id",
					AppUtils.getDeviceId(this));
		}
	}

	/**
	 * A light-mode type other than 0 makes the bar transparent, applies that light mode and sets
	 * the first color; type 0 sets only the second color.
	 */
	private void setStatusBarColor(int lightColorRes, int defaultColorRes) {
		if (StatusBarUtils.getLightModeType(this) != 0) {
			StatusBarUtils.setTransparent(this);
			StatusBarUtils.setLightMode(this, StatusBarUtils.getLightModeType(this));
			StatusBarUtils.setColor(this, lightColorRes);
		} else {
			StatusBarUtils.setColor(this, defaultColorRes);
		}
	}

	/**
	 * Binds both bars: each radio button and its ImageView twin (the id ending in 1). All ten
	 * controls share onClick as their listener.
	 */
	private void initViews() {
		this.mainRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
		this.shopRadio = (RadioButton) findViewById(R.id.radio_shop);
		this.recommendRadio = (RadioButton) findViewById(R.id.radio_recommend);
		this.postRadio = (RadioButton) findViewById(R.id.radio_post);
		this.mineRadio = (RadioButton) findViewById(R.id.radio_mine);
		this.manageRadio = (RadioButton) findViewById(R.id.radio_manage);
		this.newTabLayout = (LinearLayout) findViewById(R.id.layout_new_tab);
		this.shopIcon = ((ImageView) findViewById(R.id.radio_shop1));
		this.recommendIcon = ((ImageView) findViewById(R.id.radio_recommend1));
		this.postIcon = ((ImageView) findViewById(R.id.radio_post1));
		this.mineIcon = ((ImageView) findViewById(R.id.radio_mine1));
		this.manageIcon = ((ImageView) findViewById(R.id.radio_manage1));
		// Must follow the lookups above, because it toggles the visibility of mainRadioGroup and
		// newTabLayout.
		updateTabStyle();
		this.shopIcon.setOnClickListener(this);
		this.recommendIcon.setOnClickListener(this);
		this.postIcon.setOnClickListener(this);
		this.mineIcon.setOnClickListener(this);
		this.manageIcon.setOnClickListener(this);
		this.shopRadio.setOnClickListener(this);
		this.postRadio.setOnClickListener(this);
		this.manageRadio.setOnClickListener(this);
		this.mineRadio.setOnClickListener(this);
		this.recommendRadio.setOnClickListener(this);
	}

	/**
	 * Reduces the cached "main_image_style" (default "system") to "1" only when storage is granted
	 * and the style is "custom_821" or "custom_tabbar"; any other case gives "0". If the result
	 * equals the applied tabStyle, the views are left alone. A change to "1" hides the radio
	 * group, shows the icon row and paints the icons for tabIndex.
	 */
	private void updateTabStyle() {
		String imageStyle = CacheHelper.getString(this, "main_image_style", "system");
		String imageStyleType = "0";
		if (this.storagePermissionGranted) {
			if ((imageStyle.equals("custom_821"))
					|| (imageStyle.equals("custom_tabbar"))) {
				imageStyleType = "1";
			}
		}
		if ((!AppUtils.isEmpty(this.tabStyle))
				&& (TextUtils.equals(imageStyleType, this.tabStyle))) {
			return;
		}

		this.tabStyle = imageStyleType;
		if (TextUtils.equals("1", this.tabStyle)) {
			this.newTabStyle = true;
			this.mainRadioGroup.setVisibility(View.GONE);
			this.newTabLayout.setVisibility(View.VISIBLE);
			updateTabIcons(this.tabIndex);
		} else {
			this.newTabStyle = false;
			this.mainRadioGroup.setVisibility(View.VISIBLE);
			this.newTabLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * tab must not be null. "post_tab" starts the post flow rather than showing a page. Any other
	 * string, including "", "play_tab" and "marketing_tab", selects recommend.
	 */
	public void switchToTab(String tab) {
		if (tab.equals("post_tab")) {
			openPostPage();
		} else if (tab.equals("mine_tab")) {
			selectMineTab();
		} else if (tab.equals("recommend_tab")) {
			selectRecommendTab();
		} else {
			selectRecommendTab();
		}

	}

	/**
	 * First reselects currentTab, so the bar returns to the previous tab's selection under the
	 * post flow. switchToTab matches only mine and recommend, so "", "play_tab" or "marketing_tab"
	 * land on recommend. Logged-out users go to RegisterActivity with from=post. Logged-in users
	 * get the picker under request 1000.
	 */
	private void openPostPage() {
		EventTracker.onEvent("release_succeed");
		switchToTab(this.currentTab);
		if (!AppUtils.isLoggedIn()) {
			Intent registerIntent = new Intent(this, RegisterActivity.class);
			registerIntent.putExtra("from", "post");
			startActivity(registerIntent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		} else {
			EventTracker.onEvent("release_img");
			com.lzy.imagepicker.ImagePicker.getInstance().setSelectLimit(9);
			Intent pickIntent = new Intent(this, ImageGridActivity.class);
			this.imagePicker.setSelectLimit(9);
			startActivityForResult(pickIntent, 1000);
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_up_out);
		}
	}

	/**
	 * Like the other select methods, it records the tag in currentTab so openPostPage can return
	 * to it. Marketing uses icon index 4, the manage radio and status bar style 0.
	 */
	private void selectMarketingTab() {
		if (this.newTabStyle) {
			updateTabIcons(4);
		}
		this.manageRadio.setChecked(true);
		this.tabHost.setCurrentTabByTag("marketing_tab");
		this.currentTab = "marketing_tab";
		applyStatusBarStyle(0);
	}

	/**
	 * Mine differs from the other tabs: it logs "my", stores 5 in tabIndex so a later switch to
	 * the icon bar highlights mine, and re-runs updateTabStyle so a storage grant recorded since
	 * the last check can switch bars. It also uses status bar style 1.
	 */
	private void selectMineTab() {
		EventTracker.onEvent("my");
		if (this.newTabStyle) {
			updateTabIcons(5);
		}
		this.mineRadio.setChecked(true);
		this.tabHost.setCurrentTabByTag("mine_tab");
		this.currentTab = "mine_tab";
		this.tabIndex = 5;
		updateTabStyle();
		applyStatusBarStyle(1);
	}

	/**
	 * Index 0 restores the onCreate colors; any other value uses the theme_color_22 and
	 * white_color pair, which only selectMineTab requests.
	 */
	private void applyStatusBarStyle(int index) {
		if (index == 0) {
			setStatusBarColor(R.color.statusbar_white_bg, R.color.statusbar_bg);
		} else {
			setStatusBarColor(R.color.theme_color_22, R.color.white_color);
		}
	}

	private void selectRecommendTab() {
		if (this.newTabStyle) {
			updateTabIcons(1);
		}
		this.recommendRadio.setChecked(true);
		this.tabHost.setCurrentTabByTag("recommend_tab");
		this.currentTab = "recommend_tab";
		applyStatusBarStyle(0);
	}

	/**
	 * The play tab is driven by the shop radio and icon and painted as index 2.
	 */
	private void selectPlayTab() {
		if (this.newTabStyle) {
			updateTabIcons(2);
		}
		this.shopRadio.setChecked(true);
		this.tabHost.setCurrentTabByTag("play_tab");
		this.currentTab = "play_tab";
		applyStatusBarStyle(0);
	}

	/**
	 * Sets all five icons from drawableCache: the chosen index gets its "_active" image and the
	 * rest "_default". Index 1 is recommend, 2 shop, 4 manage and 5 mine. Index 3 leaves every
	 * icon default, and values outside 1 to 5 change nothing.
	 */
	private void updateTabIcons(int tab) {
		switch (tab) {
		case 1:
			this.shopIcon.setImageDrawable(this.drawableCache
					.get("2_default.png"));
			this.recommendIcon.setImageDrawable(this.drawableCache
					.get("1_active.png"));
			this.postIcon.setImageDrawable(this.drawableCache
					.get("3_default.png"));
			this.mineIcon.setImageDrawable(this.drawableCache
					.get("5_default.png"));
			this.manageIcon.setImageDrawable(this.drawableCache
					.get("4_default.png"));
			break;
		case 2:
			this.shopIcon.setImageDrawable(this.drawableCache
					.get("2_active.png"));
			this.recommendIcon.setImageDrawable(this.drawableCache
					.get("1_default.png"));
			this.postIcon.setImageDrawable(this.drawableCache
					.get("3_default.png"));
			this.mineIcon.setImageDrawable(this.drawableCache
					.get("5_default.png"));
			this.manageIcon.setImageDrawable(this.drawableCache
					.get("4_default.png"));
			break;
		case 3:
			this.shopIcon.setImageDrawable(this.drawableCache
					.get("2_default.png"));
			this.recommendIcon.setImageDrawable(this.drawableCache
					.get("1_default.png"));
			this.postIcon.setImageDrawable(this.drawableCache
					.get("3_default.png"));
			this.mineIcon.setImageDrawable(this.drawableCache
					.get("5_default.png"));
			this.manageIcon.setImageDrawable(this.drawableCache
					.get("4_default.png"));
			break;
		case 4:
			this.shopIcon.setImageDrawable(this.drawableCache
					.get("2_default.png"));
			this.recommendIcon.setImageDrawable(this.drawableCache
					.get("1_default.png"));
			this.postIcon.setImageDrawable(this.drawableCache
					.get("3_default.png"));
			this.mineIcon.setImageDrawable(this.drawableCache
					.get("5_default.png"));
			this.manageIcon.setImageDrawable(this.drawableCache
					.get("4_active.png"));
			break;
		case 5:
			this.shopIcon.setImageDrawable(this.drawableCache
					.get("2_default.png"));
			this.recommendIcon.setImageDrawable(this.drawableCache
					.get("1_default.png"));
			this.postIcon.setImageDrawable(this.drawableCache
					.get("3_default.png"));
			this.mineIcon.setImageDrawable(this.drawableCache
					.get("5_active.png"));
			this.manageIcon.setImageDrawable(this.drawableCache
					.get("4_default.png"));
			break;
		}
	}

	/**
	 * Tags registered here are the ones the select methods pass to setCurrentTabByTag, so renaming
	 * one means changing both places.
	 */
	private void addTabs() {
		this.tabHost.addTab(createTabSpec("recommend_tab", R.string.find,
				R.drawable.menu_recommend_selector, this.homeIntent));
		this.tabHost.addTab(createTabSpec("play_tab", R.string.play,
				R.drawable.menu_search_selector, this.playIntent));
		this.tabHost.addTab(createTabSpec("marketing_tab",
				R.string.mymarketing, R.drawable.menu_tour_selector,
				this.marketingIntent));
		this.tabHost.addTab(createTabSpec("mine_tab", R.string.me,
				R.drawable.menu_mine_selector, this.meIntent));
	}

	/**
	 * Builds a tab whose indicator combines a string resource with a drawable and whose content is
	 * the activity started by tabIntent.
	 */
	private TabHost.TabSpec createTabSpec(String tag, int labelRes,
			int iconRes, Intent tabIntent) {
		return this.tabHost
				.newTabSpec(tag)
				.setIndicator(getString(labelRes),
						getResources().getDrawable(iconRes))
				.setContent(tabIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 11256 before the permissions are requested again.
		if ((requestCode == 11256) && (resultCode == 11256)) {
			requestPermissions();
		}
		// A picker result with RESULT_CODE_ITEMS and a non-null image list is forwarded to
		// IssueDynamicActivity as image_data.
		if ((resultCode == com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS) && (data != null)) {
			if (requestCode == 1000) {
				ArrayList images = (ArrayList) data
						.getSerializableExtra("extra_result_items");
				if (images != null) {
					Intent intent = new Intent(this, IssueDynamicActivity.class);
					intent.putExtra("image_data", images);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Each radio and its icon twin share a case, so both bars behave alike; the shop controls open
	 * the play tab and the manage controls open marketing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radio_manage:
		case R.id.radio_manage1:
			selectMarketingTab();
			break;
		case R.id.radio_mine:
		case R.id.radio_mine1:
			selectMineTab();
			break;
		case R.id.radio_post:
		case R.id.radio_post1:
			openPostPage();
			break;
		case R.id.radio_recommend:
		case R.id.radio_recommend1:
			selectRecommendTab();
			break;
		case R.id.radio_shop:
		case R.id.radio_shop1:
			selectPlayTab();
			break;
		}
	}

	/**
	 * Configures the shared picker with the camera shown, multi mode off and rectangular cropping.
	 * The crop frame is as wide as the display and half as tall (1080 wide gives 1080 by 540), and
	 * the cropped output is 750 by 420. The select limit of 9 is set again at each launch.
	 */
	private void initImagePicker() {
		WindowManager windowsManager = (WindowManager) getSystemService(
				Context.WINDOW_SERVICE);
		int window_width = windowsManager.getDefaultDisplay().getWidth();
		this.imagePicker = com.lzy.imagepicker.ImagePicker.getInstance();
		this.imagePicker.setImageLoader(new GlideImageLoader());
		this.imagePicker.setShowCamera(true);
		this.imagePicker.setMultiMode(false);
		this.imagePicker.setCrop(true);
		this.imagePicker.setSelectLimit(9);
		this.imagePicker.setSaveRectangle(true);
		this.imagePicker.setStyle(CropImageView.Style.RECTANGLE);
		this.imagePicker.setFocusWidth(window_width);
		this.imagePicker.setFocusHeight(window_width / 2);
		this.imagePicker.setOutPutX(750);
		this.imagePicker.setOutPutY(420);
	}
}
