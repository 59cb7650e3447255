/*
 * Checks MainActivity's behaviour by building a fresh activity before each test and acting on it
 * through clicks, text, spinner selections and lifecycle calls. Results are read through
 * Robolectric shadows: the latest speech recognizer and its intent, toasts, dialogs, started
 * intents, the clipboard, the connectivity state, and files under external storage. Main-looper
 * work posted by the activity only runs when a helper idles the looper, so every assertion comes
 * after such a step. Auto-speak timing is measured by destroying the recognizer and advancing the
 * clock. Any new startListening call then shows up as the recognizer no longer being destroyed.
 */
package com.renmelix.voicetyping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * These three fields are set by start(); tests that call start() again replace them, so later
     * steps act on the new activity only.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private EditText speakText;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        speakText = activity.findViewById(R.id.speak_text);
    }

    /**
     * Idling after the click runs whatever the click handler posted to the main looper before the
     * test asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idleMainLooper();
    }

    private ShadowSpeechRecognizer recognizer() {
        // Always the most recently created recognizer, so if the activity makes a new one per
        // session the helpers follow it.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    private String snackbarText() {
        // The snackbar is added to the view tree through the looper, so it is idled first; the
        // result is null when no snackbar is showing.
        idleMainLooper();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private void disconnect() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test makes the activity see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** The test itself stops the recognizer, so that isDestroyed() turns false again only at the next startListening. */
    private boolean listensAgainAfter(Duration wait) {
        ShadowSpeechRecognizer.getLatestSpeechRecognizer().destroy();
        // idleFor moves the clock forward by wait and runs the delayed callbacks due in that span.
        shadowOf(activity.getMainLooper()).idleFor(wait);
        return !recognizer().isDestroyed();
    }

    /**
     * Builds the Bundle shape that onResults receives, with hypotheses in order.
     */
    private static Bundle results(String... hypotheses) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(hypotheses)));
        return bundle;
    }

    @Test
    public void startShowsTheMainScreen() {
        Spinner spinner = activity.findViewById(R.id.language_spinner);
        // 65 languages; index 17 is English (UK) and index 20 is the one the next test expects to
        // map to fr-FR.
        assertEquals(65, spinner.getCount());
        assertEquals("Arabic (Kuwait)", spinner.getItemAtPosition(0));
        assertEquals("English (UK)", spinner.getItemAtPosition(17));
        assertEquals("Zulu", spinner.getItemAtPosition(64));
        assertEquals(0, spinner.getSelectedItemPosition());

        FrameLayout adContainer = activity.findViewById(R.id.ad_view_container);
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, activity.findViewById(R.id.speak_now_text).getVisibility());
        assertNotNull(speakText.getTypeface());
        assertNotSame(Typeface.DEFAULT, speakText.getTypeface());

        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)));
    }

    @Test
    public void chosenLanguageReachesTheRecognizerAndIsKept() {
        Spinner spinner = activity.findViewById(R.id.language_spinner);
        // The selection listener runs only after the looper is idled, which stores the choice.
        spinner.setSelection(17);
        idleMainLooper();
        click(R.id.speak_button);
        assertEquals("en-GB", recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        spinner.setSelection(20);
        idleMainLooper();
        // Destroying and rebuilding the activity shows that position 20 is kept beyond the
        // activity instance, not just in its views.
        controller.pause().stop().destroy();

        start();
        assertEquals(20, ((Spinner) activity.findViewById(R.id.language_spinner)).getSelectedItemPosition());
        click(R.id.speak_button);
        assertEquals("fr-FR", recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void speakAppendsEachResultAndListensAgain() {
        View speakNow = activity.findViewById(R.id.speak_now_text);
        View speakButton = activity.findViewById(R.id.speak_button);
        // The text holds markup characters and a line break, to show they come through unchanged.
        speakText.setText("Notes <draft>:\ngood");
        click(R.id.speak_button);
        assertEquals(View.VISIBLE, speakNow.getVisibility());
        assertFalse(speakButton.isEnabled());
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer().getLastRecognizerIntent().getAction());

        // Destroyed before the results arrive, so the check that it is not destroyed proves the
        // result handler starts listening again.
        ShadowSpeechRecognizer.getLatestSpeechRecognizer().destroy();
        recognizer().triggerOnResults(results("morning", "mourning"));
        // Only the first hypothesis is appended, after one space: "good" becomes "good morning",
        // while "mourning" is dropped.
        assertEquals("Notes <draft>:\ngood morning", speakText.getText().toString());
        assertFalse(recognizer().isDestroyed());

        // End of speech hides the prompt and re-enables the button; an error at 227 does the same.
        recognizer().triggerOnEndOfSpeech();
        assertEquals(View.GONE, speakNow.getVisibility());
        assertTrue(speakButton.isEnabled());

        click(R.id.speak_button);
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(View.GONE, speakNow.getVisibility());
        assertTrue(speakButton.isEnabled());
    }

    @Test
    public void speakWithoutNetworkSaysSoAndStopsAutoSpeak() {
        CheckBox autoSpeak = activity.findViewById(R.id.auto_speak_checkbox);
        // Auto-speak is ticked while still online; the network is cut only afterwards, so the
        // speak button is what meets the missing connection.
        click(R.id.auto_speak_checkbox);
        disconnect();
        ShadowSpeechRecognizer.getLatestSpeechRecognizer().destroy();
        click(R.id.speak_button);
        assertEquals("No Internet Connected", snackbarText());
        assertEquals(View.GONE, activity.findViewById(R.id.speak_now_text).getVisibility());
        assertFalse(autoSpeak.isChecked());
        assertTrue(recognizer().isDestroyed());
        // Ten seconds covers two five-second periods, so no retry is scheduled at all.
        assertFalse(listensAgainAfter(Duration.ofSeconds(10)));
    }

    @Test
    public void autoSpeakListensEveryFiveSecondsWhileNoSessionIsLive() {
        click(R.id.auto_speak_checkbox);
        assertNotNull(recognizer().getLastRecognizerIntent());
        // Ticking starts listening at once, and five seconds later it listens again.
        assertTrue(listensAgainAfter(Duration.ofSeconds(5)));

        // Ready-for-speech marks a live session; the five-second tick then starts nothing until
        // end of speech clears it.
        recognizer().triggerOnReadyForSpeech(new Bundle());
        assertFalse(listensAgainAfter(Duration.ofSeconds(5)));
        recognizer().triggerOnEndOfSpeech();
        assertTrue(listensAgainAfter(Duration.ofSeconds(5)));

        click(R.id.auto_speak_checkbox);
        // Unticking cancels the repeat: nothing starts over two periods.
        assertFalse(listensAgainAfter(Duration.ofSeconds(10)));
    }

    @Test
    public void autoSpeakWithoutNetworkIsUnticked() {
        // Cut before ticking, so the checkbox is set back to unticked and no recognizer intent is
        // ever sent.
        disconnect();
        click(R.id.auto_speak_checkbox);
        assertFalse(((CheckBox) activity.findViewById(R.id.auto_speak_checkbox)).isChecked());
        assertEquals("No Internet Connected", snackbarText());
        assertNull(recognizer().getLastRecognizerIntent());
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndStopsAutoSpeak() {
        click(R.id.auto_speak_checkbox);
        speakText.setText("hello world");
        click(R.id.copy_button);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy text", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) activity.findViewById(R.id.auto_speak_checkbox)).isChecked());
        // Copy also unticks auto-speak, so no listening follows.
        assertFalse(listensAgainAfter(Duration.ofSeconds(10)));
    }

    @Test
    public void deleteClearsTheText() {
        speakText.setText("hello");
        click(R.id.delete_button);
        assertEquals("", speakText.getText().toString());
    }

    @Test
    public void shareStartsAChooserWithTheText() {
        speakText.setText("hello");
        click(R.id.share_button);
        // getNextStartedActivity takes the oldest recorded intent off the shadow's queue.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void blankTextIsRefusedByCopyDeleteAndShare() {
        speakText.setText("  ");
        for (int id : new int[] {R.id.copy_button, R.id.delete_button, R.id.share_button}) {
            // Five seconds lets the previous snackbar time out, so the null check proves the next
            // message comes from this click.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNull(snackbarText());
            click(id);
            assertEquals("No Text Found", snackbarText());
        }
        assertEquals("  ", speakText.getText().toString());
        assertNull(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void saveWritesTheTextToANamedFile() throws Exception {
        speakText.setText("good morning");
        click(R.id.save_button);
        // The save button shows a dialog; the test works on the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        File folder = new File(Environment.getExternalStorageDirectory(), "Voice Typing in All Language");

        // An empty name is refused: a toast, the dialog stays open, and the folder is not created.
        dialog.findViewById(R.id.possitivebtn).performClick();
        assertEquals("Please Enter Text..!!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(folder.exists());

        ((EditText) dialog.findViewById(R.id.edt_addtext)).setText("notes");
        dialog.findViewById(R.id.possitivebtn).performClick();
        // The file is named after the entered name plus ".txt" and holds exactly the EditText's
        // text.
        assertEquals("good morning", new String(Files.readAllBytes(new File(folder, "notes.txt").toPath())));
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        click(R.id.save_button);
        Dialog second = ShadowDialog.getLatestDialog();
        // Each save click builds a new dialog rather than reusing the old one.
        assertNotSame(dialog, second);
        // A directory named taken.txt makes writing that file fail, giving "Not Saved" with the
        // dialog left open; cancel then closes it.
        assertTrue(new File(folder, "taken.txt").mkdir());
        ((EditText) second.findViewById(R.id.edt_addtext)).setText("taken");
        second.findViewById(R.id.possitivebtn).performClick();
        assertEquals("Not Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(second.isShowing());
        second.findViewById(R.id.cencelbtn).performClick();
        assertFalse(second.isShowing());
    }

    @Test
    public void backFinishesAndDestroyStopsAutoSpeak() {
        click(R.id.ivBack);
        assertTrue(activity.isFinishing());

        start();
        // A hardware back press is sent as a down/up key pair.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        click(R.id.auto_speak_checkbox);
        controller.pause().stop().destroy();
        // Destroying with auto-speak ticked destroys the recognizer, and ten seconds of clock
        // start nothing.
        assertTrue(recognizer().isDestroyed());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(recognizer().isDestroyed());
    }
}
