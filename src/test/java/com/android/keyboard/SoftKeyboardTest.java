/*
 * Drives SoftKeyboard through KeyboardStart and checks the field's text, the composing span, key
 * labels, the shift icon and panel visibility after key codes, swipes, clicks and hardware key
 * events. Codes -1, -2, -3 and -5 are the platform's shift, mode change, cancel and delete codes.
 */
package com.android.keyboard;

import static android.text.InputType.TYPE_CLASS_PHONE;
import static android.text.InputType.TYPE_CLASS_TEXT;
import static android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
import static android.text.InputType.TYPE_TEXT_VARIATION_URI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.lanmera.easyzawgyi.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private KeyboardStart host;

    /**
     * Joins every key label in layout order, so a prefix such as qwer identifies the current
     * keyboard. A key with no label appends the text null.
     */
    private String keys() {
        StringBuilder labels = new StringBuilder();
        for (Keyboard.Key key : host.<LatinKeyboardView>view(R.id.keyboard).getKeyboard().getKeys()) {
            labels.append(key.label);
        }
        return labels.toString();
    }

    /**
     * Returns the start of the composing span, or -1 when no text is composing.
     */
    private int composingStart() {
        return BaseInputConnection.getComposingSpanStart(host.field.getText());
    }

    @Test
    public void lettersComposeAndASeparatorCommits() {
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        host.press('h', 'i');
        assertEquals("hi", host.text());
        // Letters stay composing from offset 0 until a separator commits them.
        assertEquals(0, composingStart());
        host.press(' ');
        assertEquals("hi ", host.text());
        assertEquals(-1, composingStart());
    }

    @Test
    public void shiftedLetterIsCapitalAndBackspaceDeletesComposingAndCommittedText() {
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        // Shift capitalises only the next letter. The field holds Hi before backspace removes the
        // composing i, which leaves H.
        host.press(-1, 'h', 'i', -5);
        assertEquals("H", host.text());
        // Space commits "H ", and the two backspaces then delete committed text, one character
        // each.
        host.press(' ', -5, -5);
        assertEquals("", host.text());
    }

    @Test
    public void swipeLeftDeletesAndSwipeDownOrTheCancelKeyCloseWithTheTextCommitted() {
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        host.press('a', 'b');
        // A left swipe deletes the last composing letter. A down swipe closes the keyboard after
        // committing what remains, and the cancel key below does the same.
        host.ime.swipeLeft();
        host.ime.swipeDown();
        assertEquals("a", host.text());
        assertEquals(-1, composingStart());
        host.press('c', Keyboard.KEYCODE_CANCEL);
        assertEquals("ac", host.text());
        assertEquals(-1, composingStart());
    }

    @Test
    public void shiftThenCapsLockChangeTheShiftIcon() {
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        host.press(-1);
        assertEquals(R.drawable.ic_shift_shifted, shiftIcon());
        // A second shift press turns on caps lock, so a and b both come out capital. The third
        // press returns to lower case, which gives ABc.
        host.press(-1, 'a', 'b');
        assertEquals(R.drawable.ic_shift_caps, shiftIcon());
        host.press(-1, 'c');
        assertEquals(R.drawable.ic_shift_normal, shiftIcon());
        assertEquals("ABc", host.text());
    }

    private int shiftIcon() {
        for (Keyboard.Key key : host.<LatinKeyboardView>view(R.id.keyboard).getKeyboard().getKeys()) {
            if (key.codes[0] == -1) {
                return shadowOf(key.icon).getCreatedFromResId();
            }
        }
        return 0;
    }

    @Test
    public void modeKeyAndShiftWalkTheSymbolAndMyanmarKeyboards() {
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        // Pairs each pressed code with the labels expected after it. Mode goes to symbols, shift
        // flips between the two symbol pages, and mode again returns to the letters.
        String[] expected = {"1234", "~`|•", "1234", "qwer"};
        int[] codes = {-2, -1, -1, -2};
        for (int i = 0; i < codes.length; i++) {
            host.press(codes[i]);
            assertTrue(keys(), keys().startsWith(expected[i]));
        }
        host.view(R.id.btn_switch_language).performClick();
        // The second walk starts from the Myanmar letters. There, shift toggles a second letter
        // page and mode leads to its own pair of symbol pages before returning to the letters.
        expected = new String[]{"ဈဝဣ၎", "ဆတနမ", "၁၂၃၄", "[]{}", "၁၂၃၄", "ဆတနမ"};
        codes = new int[]{-1, -1, -2, -1, -1, -2};
        for (int i = 0; i < codes.length; i++) {
            host.press(codes[i]);
            assertTrue(keys(), keys().startsWith(expected[i]));
        }
    }

    @Test
    public void languageButtonSwitchesQwertyAndMyanmar() {
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        Button language = host.view(R.id.btn_switch_language);
        // The button text names the language not shown: label_other_language on the QWERTY keys
        // and label_english_language on Myanmar.
        assertEquals(context.getString(R.string.label_other_language), language.getText());
        language.performClick();
        assertTrue(keys().startsWith("ဆ"));
        assertEquals(context.getString(R.string.label_english_language), language.getText());
        language.performClick();
        assertTrue(keys().startsWith("qwer"));
        // Back on plain-text QWERTY, the at key is absent; the URI case below has it.
        assertFalse(keys().contains("@"));
    }

    @Test
    public void fieldTypesPickTheirKeyboard() {
        host = KeyboardStart.start(TYPE_CLASS_PHONE);
        assertTrue(keys().startsWith("123⌫"));
        host = KeyboardStart.start(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_URI);
        assertTrue(keys().contains("@"));
        host.view(R.id.btn_switch_language).performClick();
        host.view(R.id.btn_switch_language).performClick();
        // Two language clicks return to QWERTY and keep the URI variant with its at key.
        assertTrue(keys().startsWith("qwer") && keys().contains("@"));
        host.info.imeOptions = EditorInfo.IME_ACTION_SEARCH;
        host.press(-2, -2);
        // imeOptions is changed on the EditorInfo the service holds, and the mode key is pressed
        // twice to rebuild the letters. The test expects the last key, the enter key, to carry the
        // search label afterwards.
        assertTrue(keys().endsWith(context.getString(R.string.label_search_key)));
    }

    @Test
    public void specialKeysTypeTheirCharacters() {
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        host.press(-10001, -10002, -10003, 1567);
        // Each pressed code types one character, in press order, as the expected string lists
        // them.
        assertEquals("\u200CẋẊ؟", host.text());
    }

    @Test
    public void hardwareKeysComposeDeleteAndTypeAndroidWithAltSpace() {
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        // onKeyDown returns true when the service consumed the hardware key; here B is composed.
        assertTrue(host.ime.onKeyDown(KeyEvent.KEYCODE_B, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B)));
        assertEquals("b", host.text());
        host.ime.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", host.text());
        // Alt plus space types the word android, which appears only after the looper is idled.
        host.ime.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_ALT_ON));
        KeyboardStart.idle();
        assertEquals("android", host.text());
        assertTrue(host.ime.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        host = KeyboardStart.start(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD);
        // In a password field the hardware key is not consumed and nothing is typed.
        assertFalse(host.ime.onKeyDown(KeyEvent.KEYCODE_B, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B)));
        assertEquals("", host.text());
    }

    @Test
    public void movingTheSelectionFinishesTheComposingText() {
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        host.press('a', 'b');
        // The arguments are old selection 2..2, new selection 0..0 and candidates 0..2. The cursor
        // has left the composing word, so composing must end.
        host.ime.onUpdateSelection(2, 2, 0, 0, 0, 2);
        assertEquals(-1, composingStart());
    }

    @Test
    public void bannerShowsOnlineIsDestroyedWithItsViewAndNotShownOfflineOrWithRemoveAds() {
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        // With the default network state, the ad container is visible and holds one banner view.
        ViewGroup ad = host.view(R.id.adView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());
        TextView banner = (TextView) ad.getChildAt(0);
        host.ime.onStartInputView(host.info, false);
        assertEquals("", banner.getText().toString());

        // With no active network info, the next input view start hides the container.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.ime.onStartInputView(host.info, false);
        assertEquals(View.GONE, host.<View>view(R.id.adView).getVisibility());

        // Writes the purchase flag straight into SessionManager's file with commit, so the next
        // start sees it and adds no banner.
        context.getSharedPreferences("keyboard_session", Context.MODE_PRIVATE).edit().putBoolean("remove_ads", true).commit();
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        assertEquals(0, host.<ViewGroup>view(R.id.adView).getChildCount());
    }

    @Test
    public void emojiPanelTypesAndDeletesAndGivesWayToTheKeys() {
        host = KeyboardStart.start(TYPE_CLASS_TEXT);
        View keys = host.view(R.id.keyboard);
        View panel = host.view(R.id.emoji_keyboard_layout);
        View emoji = host.view(R.id.btn_insert_emoticon);
        // The keys' height before the panel opens; the panel must take the same height.
        int height = keys.getHeight();
        host.press('a');
        emoji.performClick();
        assertEquals(View.GONE, keys.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(height, panel.getLayoutParams().height);
        // The panel's first child, and then that child's first child, is the grid of emoji
        // buttons.
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) panel).getChildAt(0)).getChildAt(0);
        // Button 1 inserts an emoji after a. Button 0 deletes, and once the looper runs, both
        // UTF-16 units of the emoji are gone.
        grid.getChildAt(1).performClick();
        assertEquals("a\uD83D\uDE00", host.text());
        grid.getChildAt(0).performClick();
        KeyboardStart.idle();
        assertEquals("a", host.text());

        // Each way back to the keys is checked from an open panel: the emoji button again, the
        // language button, and the mode key, which also hides the panel.
        emoji.performClick();
        assertEquals(View.VISIBLE, keys.getVisibility());
        emoji.performClick();
        host.view(R.id.btn_switch_language).performClick();
        assertEquals(View.VISIBLE, keys.getVisibility());
        emoji.performClick();
        host.press(-2);
        assertEquals(View.VISIBLE, keys.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
    }
}
