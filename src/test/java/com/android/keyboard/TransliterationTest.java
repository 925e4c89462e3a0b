/*
 * Runs SoftKeyboard against a local HTTP transliteration server and a real SQLite cache to check
 * when a committed word is replaced. Before each test the server starts on a free port,
 * Helper.transliterationUrl points at it, and the setting is switched on. awaitAnswer then polls
 * until the text changes or Volley logs something.
 */
package com.android.keyboard;

import static android.text.InputType.TYPE_CLASS_TEXT;
import static android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.NetworkDispatcher;
import com.lanmera.easyzawgyi.keyboard.R;
import com.lanmera.easyzawgyi.keyboard.db.DataBaseAdapter;
import com.lanmera.easyzawgyi.keyboard.utils.Helper;
import com.lanmera.easyzawgyi.keyboard.utils.SessionManager;
import com.sun.net.httpserver.HttpServer;

import inputtools.TransliterationServer;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TransliterationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private KeyboardStart host;

    @Before
    public void startService() throws IOException {
        serve();
        new SessionManager(context).setTransliteration(true);
    }

    private void serve() throws IOException {
        server = TransliterationServer.start(0);
        // transliterationUrl is static, so this address stays for later tests in the same JVM
        // until serve runs again.
        Helper.transliterationUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopService() {
        server.stop(0);
    }

    private String type(String word) {
        // The trailing space commits each word so that it can be replaced.
        for (char c : (word + " ").toCharArray()) {
            host.press(c);
        }
        return host.text();
    }

    /** Lets the request's answer or error arrive. */
    private String awaitAnswer() throws InterruptedException {
        String typed = host.text();
        // Waits at most 250 rounds of 20 ms, about five seconds. It stops early once the text
        // differs or any Volley log entry appears.
        for (int i = 0; i < 250 && host.text().equals(typed) && ShadowLog.getLogsForTag("Volley").isEmpty(); i++) {
            Thread.sleep(20);
            KeyboardStart.idle();
        }
        return host.text();
    }

    private long requestThreads() {
        // Counts live Volley dispatcher threads. An unchanged count after the second request shows
        // the request queue was reused.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void onlineTheServicesAnswerReplacesTheWordAndIsStoredAndTheRequestsShareTheirThreads() throws Exception {
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        type("salam");
        assertEquals("سالام ", awaitAnswer());
        // The answer is also cached under the typed word.
        assertEquals("سالام", new DataBaseAdapter(context).open().getSinlgeEntry("salam"));
        long threads = requestThreads();
        type("ab");
        assertEquals("سالام اب ", awaitAnswer());
        assertEquals(threads, requestThreads());
    }

    @Test
    public void offlineStoredWordsComeFromTheDatabaseAndOthersStay() {
        // With no active network, a stored word is replaced by its cached result and other words
        // stay as typed.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        host.field.setText(".");
        // With the cursor at 0, typed text goes in front of the existing dot.
        host.field.setSelection(0);
        new DataBaseAdapter(context).open().insertEntry("salam", "سلام");
        assertEquals("سلام .", type("salam"));
        assertEquals("سلام abc .", type("abc"));
        // An empty word adds only the space.
        assertEquals("سلام abc  .", type(""));
        // A stored word followed by a comma is left as typed.
        assertEquals("سلام abc  salam, .", type("salam,"));
    }

    @Test
    public void wordsStayWhenTransliterationIsOffOrOnTheMyanmarKeyboardOrInAPasswordField() {
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        host.view(R.id.btn_switch_language).performClick();
        assertEquals("sa ", type("sa"));
        host = KeyboardStart.start(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD);
        assertEquals("sa ", type("sa"));
        new SessionManager(context).setTransliteration(false);
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        assertEquals("sa ", type("sa"));
        // No log under the tag Requeste URL means no request was made in any of the three cases.
        assertTrue(ShadowLog.getLogsForTag("Requeste URL").isEmpty());
    }

    @Test
    public void aFailedRequestLeavesTheTextAndLogsTheErrorAndTheNextWordStandsAlone() throws Exception {
        // Stopping the server first makes the request fail.
        server.stop(0);
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        type("sa");
        assertEquals("sa ", awaitAnswer());
        assertFalse(ShadowLog.getLogsForTag("Volley").isEmpty());
        // Clearing the log lets the next awaitAnswer wait for the answer instead of returning on
        // the old error.
        ShadowLog.clear();
        serve();
        type("ab");
        // Only ab is transliterated; the failed word is not sent again.
        assertEquals("sa اب ", awaitAnswer());
    }
}
