/*
 * Checks the settings and theme screens opened from the keyboard's buttons, and how stored
 * settings change the keyboard. Values go in through SessionManager, which shares its preferences
 * file with the keyboard and both activities. They are read back from views, the vibrator shadow
 * or the preferences. Opening a screen clicks the keyboard button, catches the intent it starts
 * and launches that activity under Robolectric.
 */
package com.lanmera.easyzawgyi.keyboard;

import static android.text.InputType.TYPE_CLASS_PHONE;
import static android.text.InputType.TYPE_CLASS_TEXT;
import static android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

import com.android.keyboard.KeyboardStart;
import com.android.keyboard.LatinKeyboardView;
import com.lanmera.easyzawgyi.keyboard.activity.SettingActivity;
import com.lanmera.easyzawgyi.keyboard.activity.ThemesActivity;
import com.lanmera.easyzawgyi.keyboard.fragments.ImagesFragment;
import com.lanmera.easyzawgyi.keyboard.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndThemesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Uses the same preferences file as the keyboard and activities, so writes here reach them.
     */
    private final SessionManager sessionManager = new SessionManager(context);

    private <T extends Activity> ActivityController<T> open(View button, Class<T> activityClass) {
        button.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        // The start must carry FLAG_ACTIVITY_NEW_TASK because it comes from the input method
        // service rather than from an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(activityClass, intent).setup();
    }

    private static int backgroundResource(View view) {
        // Returns the drawable resource id the view's background was created from, so a test can
        // name the image.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void settingsButtonOpensTheStoredSettingsAndStoresASwitch() {
        sessionManager.setVibration(true);
        KeyboardStart host = KeyboardStart.start(TYPE_CLASS_TEXT);
        Activity settings = open(host.view(R.id.btn_settings), SettingActivity.class).get();
        // Vibration was stored as on before the screen opened. Sound was never set and shows its
        // default, off.
        assertTrue(((Switch) settings.findViewById(R.id.switch_vibration)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.switch_sound)).isChecked());
        // A click toggles the switch from its default off, so the listener stores true.
        settings.findViewById(R.id.switch_transliteration).performClick();
        assertTrue(sessionManager.getTransliteration());
    }

    @Test
    public void popupPreviewSoundAndVibrationFollowTheSettings() {
        sessionManager.setVibration(true);
        sessionManager.setSound(true);
        KeyboardStart host = KeyboardStart.start(TYPE_CLASS_TEXT);
        LatinKeyboardView keyboard = host.view(R.id.keyboard);
        host.ime.onPress('a');
        // onPress turns the key preview on for a letter and off for shift.
        assertTrue(keyboard.isPreviewEnabled());
        host.ime.onPress(-1);
        assertFalse(keyboard.isPreviewEnabled());
        host.press('a');
        // One letter press vibrates for 50 ms when vibration is on.
        assertEquals(50, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        sessionManager.setPopup(false);
        // Popup is read again when the input view restarts, so turning it off removes the letter
        // preview.
        host.ime.onStartInputView(host.info, false);
        host.ime.onPress('a');
        assertFalse(keyboard.isPreviewEnabled());

        sessionManager.setPopup(true);
        host = KeyboardStart.start(TYPE_CLASS_PHONE);
        host.ime.onPress('1');
        // Phone keys get no preview here, even though popup is on.
        assertFalse(host.<LatinKeyboardView>view(R.id.keyboard).isPreviewEnabled());
    }

    @Test
    public void autoCapitalizeShiftsAtTheStartOfAField() {
        KeyboardStart host = KeyboardStart.start(TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Auto-capitalize defaults to on, so a sentence-capitalizing field starts shifted; with it
        // off, the same field starts unshifted.
        assertTrue(host.<LatinKeyboardView>view(R.id.keyboard).isShifted());
        sessionManager.setAutoCapitalize(false);
        host = KeyboardStart.start(TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_CAP_SENTENCES);
        assertFalse(host.<LatinKeyboardView>view(R.id.keyboard).isShifted());
    }

    @Test
    public void openCountGrowsEachTimeTheViewStarts() {
        KeyboardStart host = KeyboardStart.start(TYPE_CLASS_TEXT);
        assertEquals(1, sessionManager.getOpenCount());
        // A restart with restarting set to true still adds one.
        host.ime.onStartInputView(host.info, true);
        assertEquals(2, sessionManager.getOpenCount());
    }

    @Test
    public void themeButtonOpensThePreviewInTheSavedThemeWithTwelveImages() {
        sessionManager.setBackgroundColor("keyboard_bg2");
        sessionManager.setForegroundColor("#FF0000");
        KeyboardStart host = KeyboardStart.start(TYPE_CLASS_TEXT);
        Activity themes = open(host.view(R.id.btn_theme), ThemesActivity.class).get();
        // keyboard_bg2 is a drawable name, so the preview panel shows that image.
        assertEquals(R.drawable.keyboard_bg2, backgroundResource(themes.findViewById(R.id.keyboard_panel)));
        // The preview keyboard's first key has the same label the Myanmar layout starts with in
        // SoftKeyboardTest.
        assertEquals("ဆ", ((LatinKeyboardView) themes.findViewById(R.id.keyboard)).getKeyboard().getKeys().get(0).label);
        // The slider's first child holds the theme images, twelve of them.
        ViewGroup images = (ViewGroup) ((ViewGroup) themes.findViewById(R.id.banner_slider)).getChildAt(0);
        assertEquals(12, images.getChildCount());
    }

    @Test
    public void tappingAnImageSavesItAndItsColoursAndRepaintsThePreview() {
        Activity themes = Robolectric.setupActivity(ThemesActivity.class);
        ((ViewGroup) ((ViewGroup) themes.findViewById(R.id.banner_slider)).getChildAt(0)).getChildAt(9).performClick();
        // Child 9, the tenth image, stores keyboard_bg10 together with entry 9 of each colour
        // array.
        assertEquals("keyboard_bg10", sessionManager.getBackgroundColor());
        String[] languageColors = context.getResources().getStringArray(R.array.btn_language_forground);
        assertEquals(languageColors[9], sessionManager.getBtnLanguageForegroundColor());
        assertEquals(context.getResources().getStringArray(R.array.foreground)[9], sessionManager.getForegroundColor());
        assertEquals(R.drawable.keyboard_bg10, backgroundResource(themes.findViewById(R.id.keyboard_panel)));
        Button language = themes.findViewById(R.id.btn_switch_language);
        // The preview repaints at once, and the language button takes the new text colour.
        assertEquals(Color.parseColor(languageColors[9]), language.getCurrentTextColor());
    }

    @Test
    public void keyboardShowsTheSavedImageOrColour() {
        sessionManager.setBackgroundColor("keyboard_bg5");
        KeyboardStart host = KeyboardStart.start(TYPE_CLASS_TEXT);
        // A stored drawable name sets an image background. A colour string gives a ColorDrawable
        // once the input view restarts.
        assertEquals(R.drawable.keyboard_bg5, backgroundResource(host.view(R.id.parent_layout)));
        sessionManager.setBackgroundColor("#123456");
        host.ime.onStartInputView(host.info, false);
        assertEquals(Color.parseColor("#123456"), ((ColorDrawable) host.view(R.id.parent_layout).getBackground()).getColor());
    }

    @Test
    public void resumedThemeScreenReappliesTheSavedThemeThroughSetTheme() {
        // setTheme must not throw on a fragment that was never attached.
        new ImagesFragment().setTheme();
        ActivityController<ThemesActivity> controller = Robolectric.buildActivity(ThemesActivity.class).setup();
        sessionManager.setBackgroundColor("#123456");
        sessionManager.setBtnLanguageForegroundColor("#654321");
        // Values changed while the screen is open reach it through pause and resume, which calls
        // myMethod on the fragment. The test expects that call to repaint from the stored values.
        controller.pause().resume();
        View panel = controller.get().findViewById(R.id.keyboard_panel);
        assertEquals(Color.parseColor("#123456"), ((ColorDrawable) panel.getBackground()).getColor());
        Button language = controller.get().findViewById(R.id.btn_switch_language);
        assertEquals(Color.parseColor("#654321"), language.getCurrentTextColor());
    }
}
