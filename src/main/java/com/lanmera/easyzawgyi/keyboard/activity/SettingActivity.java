/*
 * Shows five switches filled from SessionManager and writes each toggle straight back through the
 * matching setter. The stored value therefore changes as soon as a switch moves, with no save
 * step.
 */
package com.lanmera.easyzawgyi.keyboard.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.lanmera.easyzawgyi.keyboard.R;
import com.lanmera.easyzawgyi.keyboard.utils.SessionManager;

/**
 * One switch for each setting that the keyboard reads; a change is stored right away.
 */
public class SettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must exist before bindSwitch runs and before any listener callback, because both read
        // it.
        sessionManager = new SessionManager(this);

        bindSwitch(R.id.switch_vibration, sessionManager.getVibration());
        bindSwitch(R.id.switch_sound, sessionManager.getSound());
        bindSwitch(R.id.switch_popup, sessionManager.getPopup());
        bindSwitch(R.id.switch_auto_capitalize, sessionManager.isAutoCapitalize());
        bindSwitch(R.id.switch_transliteration, sessionManager.getTransliteration());
    }

    /**
     * The checked state is set before the listener is attached, so filling in the stored value
     * does not fire onCheckedChanged and write that value back.
     */
    private void bindSwitch(int id, boolean checked) {
        Switch settingSwitch = findViewById(id);
        settingSwitch.setChecked(checked);
        settingSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Dispatches on the view id and ignores any other id. Each case writes only its own key:
        // turning the sound switch on calls setSound(true) and leaves the other settings as
        // stored.
        switch (button.getId()) {
            case R.id.switch_vibration:
                sessionManager.setVibration(isChecked);
                break;
            case R.id.switch_sound:
                sessionManager.setSound(isChecked);
                break;
            case R.id.switch_popup:
                sessionManager.setPopup(isChecked);
                break;
            case R.id.switch_auto_capitalize:
                sessionManager.setAutoCapitalize(isChecked);
                break;
            case R.id.switch_transliteration:
                sessionManager.setTransliteration(isChecked);
                break;
        }
    }
}
