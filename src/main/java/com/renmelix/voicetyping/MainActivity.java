/*
 * Provides a voice-dictation screen that turns speech into editable text and also hosts a banner
 * ad, an interstitial ad and push-notification setup. The chosen spinner language is stored as a
 * list index in SharedPreference and mapped by getLanguageCode to a locale code on the recognizer
 * intent. Listening starts from the speak button or from the auto-speak Runnable. Each recognition
 * result is appended to the text field and listening is restarted. The text can be copied,
 * cleared, shared or saved as a .txt file. The recognizer callbacks and the auto-speak loop share
 * the isStillActive flag and the handler/runnable pair, and onCreate must build views and the
 * recognizer intent before the spinner listener is attached.
 */
package com.renmelix.voicetyping;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.hanks.htextview.rainbow.RainbowTextView;
import com.onesignal.OneSignal;
import com.renmelix.voicetyping.other.Glob;
import com.renmelix.voicetyping.preference.SharedPreference;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the shared click listener for the copy, delete, share and speak buttons, and onClick
 * tells them apart by view id; the save and back buttons get their own anonymous listeners in
 * initializeView.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
	private static final String LOG_TAG = "Ads";
	private final Handler adsHandler = new Handler();
	public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 40;
	/**
	 * Display name of the current spinner item, set only by LanguageSelectedListener and matched
	 * by getLanguageCode against the name resources.
	 */
	private String languageName;
	/**
	 * Index into the list built by getLanguageList; it is read from and written to
	 * SharedPreference, so it stays valid only while that list keeps its order.
	 */
	private int languagePosition;
	private Animation buttonAnimation;
	/**
	 * The one intent reused for every startListening call, whether from the speak button, the
	 * auto-speak loop or onResults, so a language change reaches all of them through this object.
	 */
	private Intent mSpeechRecognizerIntent;
	/**
	 * Created in onCreate and released in onDestroy; its listener drives the speak-now label, the
	 * speak button's enabled state and isStillActive.
	 */
	private SpeechRecognizer mSpeechRecognizer;
	/**
	 * Holds the dictated text; onResults appends each recognized phrase to it, and copy, delete,
	 * share and save read from it.
	 */
	private EditText speakText;
	File myExternalFile;
	EditText editFileName;
	/**
	 * When checked, the auto-speak runnable keeps being rescheduled on handler; any action that
	 * unchecks it in code must also remove the runnable itself.
	 */
	private CheckBox autoStartSpeakingCheckbox;
	private Spinner languageSpinner;
	/**
	 * Main-thread handler that schedules the auto-speak runnable; onDestroy removes the runnable
	 * from it.
	 */
	private Handler handler = new Handler();
	private int networkRefreshTime = 10000;
	/**
	 * The auto-speak task; it reposts itself, so it runs until handler.removeCallbacks(runnable)
	 * is called.
	 */
	private Runnable runnable = new AutoSpeakRunnable();
	private RainbowTextView speakNowText;
	private AlertDialog rateUsDialog;
	/**
	 * Scratch value in onResults, holding the old text, a space and the new hypothesis before
	 * trimming.
	 */
	private String spokenText;
	private Runnable sendUpdatesAdsToUI = new AdsRecallRunnable();
	/**
	 * True between onReadyForSpeech and onEndOfSpeech or onError; the auto-speak loop reads it so
	 * it does not start a session while one is already running.
	 */
	private boolean isStillActive;
	private int timerValue = 3000;
	// Admob Interstitial
	InterstitialAd mInterstitialAdMob;
	ImageView save_button;
	ImageView ivBack;
	private boolean languageLastPosition;
	/**
	 * Null until the spinner first reports a selection; after that, if a name matches no branch in
	 * getLanguageCode, it keeps its previous value.
	 */
	private String languageCode;
	private SharedPreference mSharedPreference;
	public ImageView speakButton;
	public ImageView deleteButton;
	public ImageView shareButton;
	public ImageView copyButton;
	private AdView adView;
	private PopupMenu menu;
	private FrameLayout adContainerView;

	/*
	 * ########################################################################### #
	 * Override Methods Starts
	 * ##################################################
	 * #########################################
	 * ##################################################
	 * ########################################
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before any findViewById call below, or those lookups return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Initialize the Mobile Ads SDK
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		//Banner Ads
		adContainerView = findViewById(R.id.ad_view_container);
		// The AdView is built in code and added to the container before loadBanner runs, because
		// loadBanner sets its size and loads into this instance.
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.admob_banner));
		adContainerView.addView(adView);

		loadBanner();
		//Notification
		OneSignal.startInit(this)
		.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
		.unsubscribeWhenNotificationsAreDisabled(true)
		.init();

		// Admob full ad
		mInterstitialAdMob = createAdmobFullAd();
		// createAdmobFullAd has to be assigned to mInterstitialAdMob first, because loadAdmobAd
		// reads that field.
		loadAdmobAd();

		// The preference object must exist before the saved language index is read and before the
		// spinner listener writes it back.
		mSharedPreference = new SharedPreference(this);
		languagePosition = mSharedPreference.getUserSelectedLanguage();
		// Views are bound here, so every listener and adapter set later in onCreate needs this
		// call to come first.
		initializeView();
		checkAndRequestPermissions();
		try
		{
			// Creation, intent setup and listener attachment share one try block, so a failure
			// leaves mSpeechRecognizer or the intent null, and later calls that use them are
			// caught in their own try blocks.
			mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
			mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			// languageCode is still null at this point; getLanguageCode replaces this extra once
			// the spinner reports its selection.
			mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);
			mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
			mSpeechRecognizer.setRecognitionListener(new SpeechRecognitionListener());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		autoStartSpeakingCheckbox.setOnClickListener(new AutoStartCheckboxListener());
		// The adapter and saved selection are applied before the selection listener is attached
		// below.
		getLanguageList();
		// Attached after mSpeechRecognizerIntent exists, because the first selection callback
		// calls getLanguageCode, which writes into that intent.
		languageSpinner.setOnItemSelectedListener(new LanguageSelectedListener());

		copyButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		speakButton.setOnClickListener(this);

	}

	/*
	 * ############################################################################# #
	 * Initialize view Starts
	 * ##################################################
	 * #############################################
	 * ##################################################
	 * ############################################
	 */

	public void initializeView()
	{

		copyButton = findViewById(R.id.copy_button);
		speakButton = findViewById(R.id.speak_button);
		deleteButton = findViewById(R.id.delete_button);
		shareButton = findViewById(R.id.share_button);
		save_button = findViewById(R.id.save_button);
		languageSpinner = findViewById(R.id.language_spinner);
		speakNowText = findViewById(R.id.speak_now_text);
		autoStartSpeakingCheckbox = findViewById(R.id.auto_speak_checkbox);
		speakText = findViewById(R.id.speak_text);

		// The font is loaded from the assets folder, so the file must be packaged there or
		// createFromAsset throws and onCreate fails.
		String fontPath = "traditional_arabic.ttf";
		Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
		speakText.setTypeface(typeface);
		// Long-press is turned off on the text field, so copying goes through the copy button and
		// setClipboard rather than the system text menu.
		speakText.setLongClickable(false);

		//Back Button
		ivBack = findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Loaded once and reused each time the speak button is pressed.
		buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_and_out_fast);

		save_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showSaveDialog();
			}
		});

	}

	/**
	 * Shows a name prompt and writes the whole text field to a .txt file in a folder under
	 * external storage. Exceptions while building the dialog are printed and ignored.
	 */
	private void showSaveDialog() {
		try {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setFeatureDrawableResource(Window.FEATURE_NO_TITLE, R.drawable.ic_delete);
			dialog.setContentView(R.layout.custom_dialog);
			dialog.show();
			// editFileName is a field, so it always refers to the most recently opened dialog's
			// input.
			editFileName = dialog.findViewById(R.id.edt_addtext);
			Button btn_cencel = dialog.findViewById(R.id.cencelbtn);
			Button btn_possitive = dialog.findViewById(R.id.possitivebtn);
			btn_possitive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String stFileName = editFileName.getText().toString();
					// Only a completely empty name is rejected; matches("") needs the whole string
					// to be empty, so a name of spaces passes and becomes part of the file name.
					if (stFileName.matches("")) {
						Toast.makeText(getApplicationContext(), "Please Enter Text..!!", Toast.LENGTH_SHORT).show();
						return;
					}
					try {
						// The folder is Glob.Edit_Folder_name under the external storage root, and
						// it is created with its parents on first save.
						File myDirectory = new File(Environment.getExternalStorageDirectory().toString(), "/" + Glob.Edit_Folder_name);
						if(!myDirectory.exists()) {
							myDirectory.mkdirs();
						}
						// The name gets a .txt suffix; for example, the name "notes" writes
						// notes.txt in that folder, and an existing file with the same name is
						// replaced because FileWriter opens it without append.
						File f = new File(myDirectory,  stFileName+".txt");
						// try-with-resources closes the writer even if append or flush throws, and
						// the IOException is then handled below.
						try (FileWriter writer = new FileWriter(f)) {
							writer.append(speakText.getText().toString());
							writer.flush();
						}
						// The success message is shown after the writer has closed without error.
						Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
						ShowGoogleInterstitial();
					} catch (IOException e) {
						e.printStackTrace();
						// The dialog stays open, so another name can be tried or the save cancelled.
						Toast.makeText(getApplicationContext(), "Not Saved", Toast.LENGTH_SHORT).show();
						return;
					}
					// The dialog is dismissed only after a successful write; the empty-name and
					// IOException paths return before this line.
					dialog.dismiss();
					ShowGoogleInterstitial();
				}
			});

			btn_cencel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * ############################################################################## #
	 * Get Language Starts
	 * #################################################
	 * #########################################
	 * ##################################################
	 * #########################################
	 */

	public void getLanguageList()
	{

		// The order of entries here sets the spinner indices that SharedPreference stores, so
		// inserting or reordering entries changes which language a saved index selects.
		List<String> languageList = new ArrayList<String>();
		languageList.add(getResources().getString(R.string.arabic_kuwait_name));
		languageList.add(getResources().getString(R.string.arabic_qatar_name));
		languageList.add(getResources().getString(R.string.arabic_uae_name));
		languageList.add(getResources().getString(R.string.arabic_morocco_name));
		languageList.add(getResources().getString(R.string.arabic_algeria_name));
		languageList.add(getResources().getString(R.string.arabic_saudi_arabia_name));
		languageList.add(getResources().getString(R.string.arabic_egypt_name));
		languageList.add(getResources().getString(R.string.afrikaans_name));
		languageList.add(getResources().getString(R.string.basque_name));
		languageList.add(getResources().getString(R.string.bulgarian_name));
		languageList.add(getResources().getString(R.string.catalan_name));
		languageList.add(getResources().getString(R.string.czech_name));
		languageList.add(getResources().getString(R.string.dutch_name));
		languageList.add(getResources().getString(R.string.english_australia_name));
		languageList.add(getResources().getString(R.string.english_india_name));
		languageList.add(getResources().getString(R.string.english_new_zealand_name));
		languageList.add(getResources().getString(R.string.english_south_frica_name));
		languageList.add(getResources().getString(R.string.english_uk_name));
		languageList.add(getResources().getString(R.string.english_us_name));
		languageList.add(getResources().getString(R.string.finnish_name));
		languageList.add(getResources().getString(R.string.french_name));
		languageList.add(getResources().getString(R.string.galician_name));
		languageList.add(getResources().getString(R.string.german_name));
		languageList.add(getResources().getString(R.string.hindi_name));
		languageList.add(getResources().getString(R.string.hebrew_name));
		languageList.add(getResources().getString(R.string.hungarian_name));
		languageList.add(getResources().getString(R.string.icelandic_name));
		languageList.add(getResources().getString(R.string.italian_name));
		languageList.add(getResources().getString(R.string.indonesian_name));
		languageList.add(getResources().getString(R.string.japanese_name));
		languageList.add(getResources().getString(R.string.korean_name));
		languageList.add(getResources().getString(R.string.latin_name));
		languageList.add(getResources().getString(R.string.mandarin_chinese_name));
		languageList.add(getResources().getString(R.string.malaysian_name));
		languageList.add(getResources().getString(R.string.norwegian_name));
		languageList.add(getResources().getString(R.string.polish_name));
		languageList.add(getResources().getString(R.string.portuguese_name));
		languageList.add(getResources().getString(R.string.romanian_name));
		languageList.add(getResources().getString(R.string.russian_name));
		languageList.add(getResources().getString(R.string.serbian_name));
		languageList.add(getResources().getString(R.string.slovak_name));
		languageList.add(getResources().getString(R.string.spanish_spain_name));
		languageList.add(getResources().getString(R.string.spanish_us_name));
		languageList.add(getResources().getString(R.string.spanish_argentina_name));
		languageList.add(getResources().getString(R.string.spanish_bolivia_name));
		languageList.add(getResources().getString(R.string.spanish_domi_repub_name));
		languageList.add(getResources().getString(R.string.spanish_ecuador_name));
		languageList.add(getResources().getString(R.string.spanish_el_salvador_name));
		languageList.add(getResources().getString(R.string.spanish_guatemala_name));
		languageList.add(getResources().getString(R.string.spanish_honduras_name));
		languageList.add(getResources().getString(R.string.spanish_mexico_name));
		languageList.add(getResources().getString(R.string.spanish_nicaragua_name));
		languageList.add(getResources().getString(R.string.spanish_panama_name));
		languageList.add(getResources().getString(R.string.spanish_paraguay_name));
		languageList.add(getResources().getString(R.string.spanish_peru_name));
		languageList.add(getResources().getString(R.string.spanish_puerto_rico_name));
		languageList.add(getResources().getString(R.string.spanish_uruguay_name));
		languageList.add(getResources().getString(R.string.spanish_venezuela_name));
		languageList.add(getResources().getString(R.string.swedish_name));
		languageList.add(getResources().getString(R.string.simplified_hong_kong_name));
		languageList.add(getResources().getString(R.string.tamil_name));
		languageList.add(getResources().getString(R.string.traditional_taiwan_name));
		languageList.add(getResources().getString(R.string.turkish_name));
		languageList.add(getResources().getString(R.string.yue_chinese_tradi_hk_name));
		languageList.add(getResources().getString(R.string.zulu_name));

		// spinner_item styles the closed spinner and the support dropdown layout styles the open
		// list.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MainActivity.this,
				R.layout.spinner_item, languageList);
		arrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
		languageSpinner.setAdapter(arrayAdapter);
		// Restores the saved index; the spinner then reports the selection, which runs
		// LanguageSelectedListener and so getLanguageCode.
		languageSpinner.setSelection(languagePosition);
	}

	/*
	 * ############################################################################## #
	 * Get Language Code Starts
	 * ###############################################
	 * #########################################
	 * ##################################################
	 * #########################################
	 */

	public void getLanguageCode()
	{

		// Compares languageName with each display-name resource in turn and stores the matching
		// code resource; order in this chain does not matter because only string equality is
		// tested. For example, if the spinner shows the German name, the German branch sets
		// languageCode to german_code. A null languageName throws, and the catch below leaves the
		// intent unchanged.
		try
		{

			if (languageName.equals(getResources().getString(R.string.afrikaans_name)))
			{
				languageCode = getResources().getString(R.string.afrikaans_code);
			}

			else if (languageName.equals(getResources().getString(R.string.hindi_name)))
			{
				// The Hindi and Tamil branches read R.string.hindi and R.string.tamil rather than
				// a resource ending in _code.
				languageCode = getResources().getString(R.string.hindi);
			}

			else if (languageName.equals(getResources().getString(R.string.tamil_name)))
			{
				languageCode = getResources().getString(R.string.tamil);
			}

			else if (languageName.equals(getResources().getString(R.string.basque_name)))
			{
				languageCode = getResources().getString(R.string.basque_code);
			}

			else if (languageName.equals(getResources().getString(R.string.bulgarian_name)))
			{
				languageCode = getResources().getString(R.string.bulgarian_code);
			}

			else if (languageName.equals(getResources().getString(R.string.catalan_name)))
			{
				languageCode = getResources().getString(R.string.catalan_code);
			}

			else if (languageName.equals(getResources().getString(R.string.arabic_egypt_name)))
			{
				languageCode = getResources().getString(R.string.arabic_egypt_code);
			}

			else if (languageName.equals(getResources().getString(R.string.arabic_kuwait_name)))
			{
				languageCode = getResources().getString(R.string.arabic_kuwait_code);
			}

			else if (languageName.equals(getResources().getString(R.string.arabic_qatar_name)))
			{
				languageCode = getResources().getString(R.string.arabic_qatar_code);
			}

			else if (languageName.equals(getResources().getString(R.string.arabic_uae_name)))
			{
				languageCode = getResources().getString(R.string.arabic_uae_code);
			}

			else if (languageName.equals(getResources().getString(R.string.arabic_morocco_name)))
			{
				languageCode = getResources().getString(R.string.arabic_morocco_code);
			}

			else if (languageName.equals(getResources().getString(R.string.arabic_algeria_name)))
			{
				languageCode = getResources().getString(R.string.arabic_algeria_code);
			}

			else if (languageName.equals(getResources().getString(R.string.arabic_saudi_arabia_name)))
			{
				languageCode = getResources().getString(R.string.arabic_saudi_arabia_code);
			}

			else if (languageName.equals(getResources().getString(R.string.czech_name)))
			{
				languageCode = getResources().getString(R.string.czech_code);
			}

			else if (languageName.equals(getResources().getString(R.string.dutch_name)))
			{
				languageCode = getResources().getString(R.string.dutch_code);
			}

			else if (languageName.equals(getResources().getString(R.string.english_australia_name)))
			{
				languageCode = getResources().getString(R.string.english_australia_code);
			}

			else if (languageName.equals(getResources().getString(R.string.english_india_name)))
			{
				languageCode = getResources().getString(R.string.english_india_code);
			}

			else if (languageName.equals(getResources().getString(R.string.english_new_zealand_name)))
			{
				languageCode = getResources().getString(R.string.english_new_zealand_code);
			}

			else if (languageName.equals(getResources().getString(R.string.english_south_frica_name)))
			{
				languageCode = getResources().getString(R.string.english_south_frica_code);
			}

			else if (languageName.equals(getResources().getString(R.string.english_uk_name)))
			{
				languageCode = getResources().getString(R.string.english_uk_code);
			}

			else if (languageName.equals(getResources().getString(R.string.english_us_name)))
			{
				languageCode = getResources().getString(R.string.english_us_code);
			}

			else if (languageName.equals(getResources().getString(R.string.finnish_name)))
			{
				languageCode = getResources().getString(R.string.finnish_code);
			}

			else if (languageName.equals(getResources().getString(R.string.french_name)))
			{
				languageCode = getResources().getString(R.string.french_code);
			}

			else if (languageName.equals(getResources().getString(R.string.galician_name)))
			{
				languageCode = getResources().getString(R.string.galician_code);
			}

			else if (languageName.equals(getResources().getString(R.string.german_name)))
			{
				languageCode = getResources().getString(R.string.german_code);
			}

			else if (languageName.equals(getResources().getString(R.string.hebrew_name)))
			{
				languageCode = getResources().getString(R.string.hebrew_code);
			}

			else if (languageName.equals(getResources().getString(R.string.hungarian_name)))
			{
				languageCode = getResources().getString(R.string.hungarian_code);
			}

			else if (languageName.equals(getResources().getString(R.string.icelandic_name)))
			{
				languageCode = getResources().getString(R.string.icelandic_code);
			}

			else if (languageName.equals(getResources().getString(R.string.italian_name)))
			{
				languageCode = getResources().getString(R.string.italian_code);
			}

			else if (languageName.equals(getResources().getString(R.string.indonesian_name)))
			{
				languageCode = getResources().getString(R.string.indonesian_code);
			}

			else if (languageName.equals(getResources().getString(R.string.japanese_name)))
			{
				languageCode = getResources().getString(R.string.japanese_code);
			}

			else if (languageName.equals(getResources().getString(R.string.korean_name)))
			{
				languageCode = getResources().getString(R.string.korean_code);
			}

			else if (languageName.equals(getResources().getString(R.string.latin_name)))
			{
				languageCode = getResources().getString(R.string.latin_code);
			}

			else if (languageName.equals(getResources().getString(R.string.mandarin_chinese_name)))
			{
				languageCode = getResources().getString(R.string.mandarin_chinese_code);
			}

			else if (languageName.equals(getResources().getString(R.string.traditional_taiwan_name)))
			{
				languageCode = getResources().getString(R.string.traditional_taiwan_code);
			}

			else if (languageName.equals(getResources().getString(R.string.simplified_hong_kong_name)))
			{
				languageCode = getResources().getString(R.string.simplified_hong_kong_code);
			}

			else if (languageName.equals(getResources().getString(R.string.yue_chinese_tradi_hk_name)))
			{
				languageCode = getResources().getString(R.string.yue_chinese_tradi_hk_code);
			}

			else if (languageName.equals(getResources().getString(R.string.malaysian_name)))
			{
				languageCode = getResources().getString(R.string.malaysian_code);
			}

			else if (languageName.equals(getResources().getString(R.string.norwegian_name)))
			{
				languageCode = getResources().getString(R.string.norwegian_code);
			}

			else if (languageName.equals(getResources().getString(R.string.polish_name)))
			{
				languageCode = getResources().getString(R.string.polish_code);
			}

			else if (languageName.equals(getResources().getString(R.string.portuguese_name)))
			{
				languageCode = getResources().getString(R.string.portuguese_code);
			}

			else if (languageName.equals(getResources().getString(R.string.romanian_name)))
			{
				languageCode = getResources().getString(R.string.romanian_code);
			}

			else if (languageName.equals(getResources().getString(R.string.russian_name)))
			{
				languageCode = getResources().getString(R.string.russian_code);
			}

			else if (languageName.equals(getResources().getString(R.string.serbian_name)))
			{
				languageCode = getResources().getString(R.string.serbian_code);
			}

			else if (languageName.equals(getResources().getString(R.string.slovak_name)))
			{
				languageCode = getResources().getString(R.string.slovak_code);
			}

			else if (languageName.equals(getResources().getString(R.string.turkish_name)))
			{
				languageCode = getResources().getString(R.string.turkish_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_spain_name)))
			{
				languageCode = getResources().getString(R.string.spanish_spain_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_us_name)))
			{
				languageCode = getResources().getString(R.string.spanish_us_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_argentina_name)))
			{
				languageCode = getResources().getString(R.string.spanish_argentina_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_bolivia_name)))
			{
				languageCode = getResources().getString(R.string.spanish_bolivia_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_domi_repub_name)))
			{
				languageCode = getResources().getString(R.string.spanish_domi_repub_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_ecuador_name)))
			{
				languageCode = getResources().getString(R.string.spanish_ecuador_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_el_salvador_name)))
			{
				languageCode = getResources().getString(R.string.spanish_el_salvador_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_guatemala_name)))
			{
				languageCode = getResources().getString(R.string.spanish_guatemala_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_honduras_name)))
			{
				languageCode = getResources().getString(R.string.spanish_honduras_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_mexico_name)))
			{
				languageCode = getResources().getString(R.string.spanish_mexico_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_nicaragua_name)))
			{
				languageCode = getResources().getString(R.string.spanish_nicaragua_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_panama_name)))
			{
				languageCode = getResources().getString(R.string.spanish_panama_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_paraguay_name)))
			{
				languageCode = getResources().getString(R.string.spanish_paraguay_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_peru_name)))
			{
				languageCode = getResources().getString(R.string.spanish_peru_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_puerto_rico_name)))
			{
				languageCode = getResources().getString(R.string.spanish_puerto_rico_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_uruguay_name)))
			{
				languageCode = getResources().getString(R.string.spanish_uruguay_code);
			}

			else if (languageName.equals(getResources().getString(R.string.spanish_venezuela_name)))
			{
				languageCode = getResources().getString(R.string.spanish_venezuela_code);
			}

			else if (languageName.equals(getResources().getString(R.string.swedish_name)))
			{
				languageCode = getResources().getString(R.string.swedish_code);
			}

			else if (languageName.equals(getResources().getString(R.string.zulu_name)))
			{
				languageCode = getResources().getString(R.string.zulu_code);
			}

			// Runs after the chain on every call, so an unmatched name puts the previous
			// languageCode back on the shared intent.
			mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/*
	 * ############################################################################## #
	 * onClick Starts
	 * ##################################################
	 * #######################################
	 * ##################################################
	 * #######################################
	 */

	@Override
	public void onClick(View view)
	{

		// Dispatches by view id; only the four buttons registered in onCreate reach this method.
		switch (view.getId())
		{
		// ------------- Copy Button ----------

		case R.id.copy_button:
			// setChecked does not fire the checkbox's OnClickListener, so the pending auto-speak
			// runnable has to be removed explicitly on the next line.
			autoStartSpeakingCheckbox.setChecked(false);
			handler.removeCallbacks(runnable);
			// Text made only of whitespace counts as empty here, as it does in the delete and
			// share branches.
			if (speakText.getText().toString().trim().equals(""))
			{
				Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Text Found",
						Snackbar.LENGTH_LONG);
				snackbar.show();
			}
			else
			{
				setClipboard(getApplicationContext(), speakText.getText().toString());
			}
			break;

		// ------------ Delete Button ----------------

		case R.id.delete_button:
			autoStartSpeakingCheckbox.setChecked(false);
			handler.removeCallbacks(runnable);

			if (speakText.getText().toString().trim().equals(""))
			{
				Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Text Found",
						Snackbar.LENGTH_LONG);
				snackbar.show();
			}
			else
			{
				// Clears the Editable in place instead of replacing the text.
				speakText.getText().clear();
			}
			break;


		// ---------------Share Button --------------

		case R.id.share_button:
		{
			// The share, copy and delete actions all stop auto-speak first, so no new listening
			// session starts and appends text while the action runs.
			handler.removeCallbacks(runnable);
			autoStartSpeakingCheckbox.setChecked(false);

			if (speakText.getText().toString().trim().equals(""))
			{
				Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Text Found",
						Snackbar.LENGTH_LONG);
				snackbar.show();
			}
			else
			{
				try
				{
					// Sends the field as plain text through a chooser, so the user picks the
					// target app each time; any exception while starting it is printed and
					// ignored.
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_TEXT, speakText.getText().toString());
					sendIntent.setType("text/plain");
					startActivity(Intent.createChooser(sendIntent, "Share text to.."));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			break;
		}

		// -------------Speak Button-----------

		case R.id.speak_button:
			speakButton.setClickable(true);
			// Recognition is started only with an active network connection, as reported by
			// isNetworkConnected.
			if (isNetworkConnected())
			{
				try
				{
					speakButton.startAnimation(buttonAnimation);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				try
				{
					speakNowText.setVisibility(View.VISIBLE);
					// The button stays disabled until onEndOfSpeech or onError turns it back on,
					// which blocks overlapping manual starts.
					speakButton.setEnabled(false);
					// Uses the shared intent, so the language set by the last getLanguageCode call
					// applies.
					mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				// Without a network, the label is hidden and auto-speak is stopped as well as
				// refused, so the loop cannot keep starting sessions that cannot run.
				speakNowText.setVisibility(View.GONE);
				autoStartSpeakingCheckbox.setChecked(false);
				handler.removeCallbacks(runnable);

				Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Internet Connected",
						Snackbar.LENGTH_LONG);
				snackbar.show();

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Puts the text on the system clipboard as a plain-text clip labelled "Copied Text", replacing
	 * the current primary clip, then shows a short toast.
	 */
	private void setClipboard(Context context, String text)
	{
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		android.content.ClipData clip = ClipData.newPlainText("Copied Text", text);
		clipboard.setPrimaryClip(clip);

		Toast.makeText(getApplicationContext(), "Copy text", Toast.LENGTH_SHORT).show();
	}

	// method to share either text or URL.
	private void shareMessage(String subject, String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, "Share via"));
	}
	

	// Private Method check Internet Connected or not Code
	private boolean isNetworkConnected()
	{
		// getActiveNetworkInfo returns null when there is no default network, and the null test
		// makes that case return false.
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable());
	}

	// Private Method check and request the runtime permissions
	private boolean checkAndRequestPermissions()
	{
		// Checks three permissions and collects only those not yet granted. For example, if only
		// RECORD_AUDIO is missing, a one-element array is requested.
		int recordAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
		int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
		List<String> listPermissionsNeeded = new ArrayList<>();
		if (!(recordAudio == PackageManager.PERMISSION_GRANTED)) {
			listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
		}
		if (!(writePermission == PackageManager.PERMISSION_GRANTED)) {
			listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (!(readPermission == PackageManager.PERMISSION_GRANTED)) {
			listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		// Returns true without a prompt when nothing is missing.
		if (listPermissionsNeeded.isEmpty()) return true;
		// The request is asynchronous, so the method returns false before the user answers, and
		// onCreate continues without waiting.
		ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);

		return false;
	}

	/*
	 * ############################################################################# #
	 * Inner Classes Starts
	 * #######################################
	 * ########################################################
	 */

	class MenuClickListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			menu.show();
		}
	}

	/**
	 * Runs for the initial setSelection as well as for user changes. It stores the new index and
	 * sets the recognizer language.
	 */
	class LanguageSelectedListener implements AdapterView.OnItemSelectedListener
	{
		public void onItemSelected(AdapterView<?> parent, View view, int selectedPosition, long id)
		{
			// A field holding only whitespace is emptied; text with any visible character is kept
			// when the language changes.
			if (speakText.getText().toString().trim().equals(""))
			{
				speakText.getText().clear();
			}
			languageName = parent.getItemAtPosition(selectedPosition).toString();
			languagePosition = selectedPosition;
			// Saves the index, not the name, so it matches the list order in getLanguageList.
			mSharedPreference.setUserSelectedLanguage(selectedPosition);
			// languageName must be set before this call, because getLanguageCode reads it.
			getLanguageCode();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0)
		{
		}
	}

	/**
	 * Starts or stops the auto-speak loop when the user taps the checkbox; programmatic setChecked
	 * calls elsewhere do not reach this listener.
	 */
	class AutoStartCheckboxListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			try
			{
				// isChecked already holds the new state when onClick runs, so unchecked here means
				// the user has just turned auto-speak off.
				if (!autoStartSpeakingCheckbox.isChecked())
				{
					handler.removeCallbacks(runnable);
				}
				else
				{
					// With a network, the loop starts at once through post rather than after the
					// first 5000 ms delay.
					if (isNetworkConnected())
					{
						handler.post(runnable);
					}
					else
					{
						// The tick is reverted when offline, so the box never stays checked while
						// the loop is not running.
						autoStartSpeakingCheckbox.setChecked(false);
						Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Internet Connected",
								Snackbar.LENGTH_LONG);
						snackbar.show();
					}
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();

			}

		}

	}

	// for auto speak process into background
	class AutoSpeakRunnable implements Runnable
	{
		@Override
		public void run()
		{
			try
			{
				// Skips the start while a session is active, with isStillActive set true in
				// onReadyForSpeech, so the loop does not interrupt dictation in progress.
				if (!isStillActive)
				{
				
					try
					{
						mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Reposts itself every 5000 ms whether or not a session was started; for example,
			// enabling at t=0 checks again at 5 s, 10 s and so on until removeCallbacks stops it.
			handler.postDelayed(runnable, 5000);
		}

	}

	class ExitClickListener implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			finish();
		}

	}

	class AdsRecallRunnable implements Runnable
	{
		@Override
		public void run()
		{
			Log.v(LOG_TAG, "Recall");
		}
	}

	// Speech Listener Class
	private class SpeechRecognitionListener implements RecognitionListener
	{
		@Override
		public void onBeginningOfSpeech()
		{
		}

		@Override
		public void onBufferReceived(byte[] buffer)
		{
		}

		/**
		 * Hides the label and re-enables the button. Clearing isStillActive here lets the next
		 * auto-speak tick start a session.
		 */
		@Override
		public void onEndOfSpeech()
		{
			try
			{
				speakNowText.setVisibility(View.GONE);
				isStillActive = false;
				speakButton.setEnabled(true);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void onError(int errorCode)
		{
			try
			{
				// Errors, including no match or timeout, reset the same state as end of speech.
				// onResults is not called after an error, so the restart chain stops and only
				// auto-speak or the button starts listening again.
				speakNowText.setVisibility(View.GONE);
				speakButton.setEnabled(true);
				isStillActive = false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		@Override
		public void onEvent(int eventType, Bundle params)
		{
		}

		@Override
		public void onPartialResults(Bundle partialResults)
		{
		}

		@Override
		public void onReadyForSpeech(Bundle params)
		{
			try
			{
				// Disables the button and sets isStillActive once the recognizer is ready, which
				// covers sessions started by auto-speak or onResults as well as the button.
				speakNowText.setVisibility(View.VISIBLE);
				speakButton.setEnabled(false);
				isStillActive = true;

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		@Override
		public void onResults(Bundle results)
		{

			try
			{
				// The first hypothesis is appended after a space, and the field is set back as plain
				// text, trimmed at its ends. Example: field "good" plus hypothesis "morning" gives
				// "good morning". An empty field gives "morning".
				spokenText = speakText.getText().toString() + " "
						+ results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);
				speakText.setText(spokenText.trim());
				// Listening restarts right after each result, so dictation keeps going session
				// after session until an error stops the chain. A null or empty result list throws
				// before this line and is caught below.
				mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void onRmsChanged(float rmsdB)
		{
		}
	}

	/*
	 * ############################################################################# #
	 * Go Back Starts #################################
	 * ####
	 * ##########################################################################
	 */

	// Activity finish on Back Pressed
	@Override
	public void onBackPressed()
	{

		// Closes the activity directly, the same as the back arrow in the layout.
		finish();

	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		try
		{
			// Removes the pending auto-speak runnable so it cannot call startListening on the
			// recognizer destroyed below.
			handler.removeCallbacks(runnable);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Releases the banner created in onCreate.
		adView.destroy();
		try
		{
			// Wrapped in a try because mSpeechRecognizer can be null if creation failed in
			// onCreate.
			mSpeechRecognizer.destroy();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Must run after adView is created and added in onCreate; the adaptive size is set on the view
	 * before loadAd.
	 */
	private void loadBanner() {
		AdRequest adRequest =
				new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

		// Determine the screen width (less decorations) to use for the ad width.
		AdSize adSize = getAdSize();

		// Set the adaptive ad size on the ad view.
		adView.setAdSize(adSize);

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	/** Determine the adaptive ad size and return it. */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay(); DisplayMetrics outMetrics = new
				DisplayMetrics();
		display.getMetrics(outMetrics); float widthPixels =
				outMetrics.widthPixels; float density = outMetrics.density;

		// Converts the width from pixels to density-independent pixels, with the cast truncating;
		// for example, 1080 px at density 2.75 gives 392.7, so adWidth is 392.
		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
				adWidth);
	}

	/**
	 * Builds the interstitial and attaches its listener. It must be assigned to mInterstitialAdMob
	 * before loadAdmobAd runs.
	 */
	private InterstitialAd createAdmobFullAd()
	{
		// Uses the admob_inter unit id; the listener's only action is reloading after close.
		InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		interstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
			}

			@Override
			public void onAdOpened()
			{

			}

			@Override
			public void onAdClosed() {
				// Requests a new ad as soon as one is dismissed, so the next
				// ShowGoogleInterstitial call can find a loaded ad.
				loadAdmobAd();
			}
		});

		return interstitial;

	}

	/**
	 * Starts an asynchronous load into the shared interstitial, and isLoaded reports true only
	 * after it completes.
	 */
	private void loadAdmobAd() {
		mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
	}

	private String getErrorReason(int errorCode)
	{
		String errorReason = "";
		switch (errorCode)
		{
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

	private void ShowGoogleInterstitial()
	{
		// Shows the ad only if it exists and has finished loading; otherwise the call does nothing
		// and the save flow goes on without an ad.
		if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded())
		{
			mInterstitialAdMob.show();
		}
	}

}
