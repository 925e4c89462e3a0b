/*
 * start is the entry point the other tests use. It builds a focused EditText inside a Robolectric
 * activity, creates SoftKeyboard as a service, binds and starts input on the field's connection,
 * gives the window a token and shows it. press and idle then drain the main looper after each
 * step, so work the keyboard posts has finished before the caller checks the field.
 */
package com.android.keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.lanmera.easyzawgyi.keyboard.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Does the host's part for SoftKeyboard under Robolectric, which stands in for the phone: binds a
 * text field of the given input type, shows the input view, presses the given keys through onKey
 * and prints the field's text. Arguments: the input type, then key codes.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardStart {
    public SoftKeyboard ime;
    public EditText field;
    public EditorInfo info;

    public static void main(String[] args) {
        // JUnit calls run without arguments, so the arguments travel through a system property
        // joined by spaces.
        System.setProperty("start.args", String.join(" ", args));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(KeyboardStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws InterruptedException {
        // Needs start.args to be set, as main does. Trimming first stops a leading space from
        // producing an empty first element in the split.
        String[] args = System.getProperty("start.args").trim().split("\\s+");
        // -Dtransliteration=true switches the setting on, as the settings screen would.
        new SessionManager(RuntimeEnvironment.getApplication()).setTransliteration(Boolean.getBoolean("transliteration"));
        KeyboardStart host = start(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            host.press(Integer.parseInt(args[i]));
        }
        // Lets a transliteration answer arrive.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
        }
        System.out.println(host.text());
    }

    public static KeyboardStart start(int inputType) {
        KeyboardStart host = new KeyboardStart();
        // The activity is created, started, resumed and given window focus so that the EditText
        // can take focus and open a working input connection.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        host.field = new EditText(activity);
        host.field.setInputType(inputType);
        activity.setContentView(host.field);
        host.field.requestFocus();
        host.info = new EditorInfo();
        // Also fills info with the field's input type and options, which startInput hands to the
        // service.
        InputConnection inputConnection = host.field.onCreateInputConnection(host.info);

        host.ime = Robolectric.setupService(SoftKeyboard.class);
        InputMethodService.InputMethodImpl inputMethod = (InputMethodService.InputMethodImpl) host.ime.onCreateInputMethodInterface();
        inputMethod.bindInput(new InputBinding(inputConnection, null, 0, 0));
        inputMethod.startInput(inputConnection, host.info);
        // The system gives the input method's window its token; showing it needs one.
        ReflectionHelpers.callInstanceMethod(host.ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
        // showWindow(true) makes the service create and start its input view; idle then runs
        // whatever that posted.
        host.ime.showWindow(true);
        idle();
        return host;
    }

    public void press(int... codes) {
        for (int code : codes) {
            // Each code is sent both as the primary code and as the only entry in the codes array.
            // The looper is idled after every key, so one key's posted work ends before the next
            // key.
            ime.onKey(code, new int[]{code});
            idle();
        }
    }

    public <T extends View> T view(int id) {
        // Looks views up in the service's window, so ids from the input view layout, such as
        // R.id.keyboard, resolve here.
        return ime.getWindow().findViewById(id);
    }

    public String text() {
        return field.getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
