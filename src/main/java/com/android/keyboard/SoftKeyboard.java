package com.android.keyboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanmera.easyzawgyi.keyboard.R;
import com.lanmera.easyzawgyi.keyboard.activity.SettingActivity;
import com.lanmera.easyzawgyi.keyboard.activity.ThemesActivity;
import com.lanmera.easyzawgyi.keyboard.db.DataBaseAdapter;
import com.lanmera.easyzawgyi.keyboard.utils.Helper;
import com.lanmera.easyzawgyi.keyboard.utils.KeyboardState;
import com.lanmera.easyzawgyi.keyboard.utils.SessionManager;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsKeyboard;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
    static final boolean DEBUG = false;
    private static final String TAG = SoftKeyboard.class.getSimpleName();

    /**
     * This boolean indicates the optional example code for performing
     * processing of hard keys in addition to regular text generation
     * from on-screen interaction.
     */
    static final boolean PROCESS_HARD_KEYS = true;
    private static final int QUICK_PRESS = 200;
    private static final int DELETE_ACCELERATE_AT = 20;

    private LinearLayout inputViewAdds = null;
    private LatinKeyboardView mInputView;
    private RelativeLayout mEmojiKeyboardLayout;
    private StringBuilder mComposing = new StringBuilder();
    private boolean mPredictionOn;
    private int mLastDisplayWidth;
    private boolean mCapsLock;
    private long mMetaState;
    private LatinKeyboard mArabicSymbolsKeyboard;
    private LatinKeyboard mArabicSymbolsShiftedKeyboard;
    private LatinKeyboard mSymbolsKeyboard;
    private LatinKeyboard mSymbolsShiftedKeyboard;
    private LatinKeyboard mQwertyKeyboard;
    private LatinKeyboard mQwertyEmailKeyboard;
    private LatinKeyboard mOtherKeyboard;
    private LatinKeyboard mOtherShiftedKeyboard;
    private LatinKeyboard mNumericKeyboard;

    private boolean isEmojiKeyboardOpen = false;
    private EmojiconsKeyboard emojiconsKeyboard;
    private int emojiCounter = 0;

    private LatinKeyboard mCurKeyboard;

    private String mWordSeparators;

    private int mDeleteCount;
    private long mLastKeyTime;
    private ImageView btnSettings;
    private ImageView btnTheme;

    private LinearLayout keyboard_layout;
    private ImageView btnEmoji;
    private LinearLayout parent_layout;
    private SessionManager sessionManager;
    private int openCounter;
    private Boolean removeAds;
    private Button btnSwitchLanguage;

    @Override
    public void onCreate() {
        super.onCreate();
        mWordSeparators = getResources().getString(R.string.word_separators);
        sessionManager = new SessionManager(getApplicationContext());
        openCounter = sessionManager.getOpenCount();
        removeAds = sessionManager.getRemoveAds();
    }

    @Override
    public void onInitializeInterface() {
        if (mOtherKeyboard != null) {
            // Configuration changes can happen after the keyboard gets recreated,
            // so we need to be able to re-build the keyboards if the available
            // space has changed.
            int displayWidth = getMaxWidth();
            if (displayWidth == mLastDisplayWidth) return;
            mLastDisplayWidth = displayWidth;
        }

        mNumericKeyboard = new LatinKeyboard(this, R.xml.numeric);
        mQwertyKeyboard = new LatinKeyboard(this, R.xml.qwerty, R.integer.keyboard_normal);
        mQwertyEmailKeyboard = new LatinKeyboard(this, R.xml.qwerty, R.integer.keyboard_email);
        mSymbolsKeyboard = new LatinKeyboard(this, R.xml.symbols);
        mArabicSymbolsKeyboard = new LatinKeyboard(this, R.xml.zawgyi_symbols);
        mSymbolsShiftedKeyboard = new LatinKeyboard(this, R.xml.symbols_shift);
        mArabicSymbolsShiftedKeyboard = new LatinKeyboard(this, R.xml.zawgyi_symbols_shift);
        mOtherKeyboard = new LatinKeyboard(this, R.xml.other);
        mOtherShiftedKeyboard = new LatinKeyboard(this, R.xml.other_shift);

        if (dataBaseAdapter == null) {
            dataBaseAdapter = new DataBaseAdapter(getApplicationContext());
            dataBaseAdapter = dataBaseAdapter.open();
        }
    }

    @Override
    public View onCreateInputView() {
        if(inputViewAdds != null){
            inputViewAdds.removeAllViews();
        }
        if(fbBannerAd != null){
            fbBannerAd.destroy();
        }
        inputViewAdds = (LinearLayout) getLayoutInflater().inflate(R.layout.input,null);
        keyboard_layout = inputViewAdds.findViewById(R.id.keyboard_layout);
        parent_layout = inputViewAdds.findViewById(R.id.parent_layout);
        btnSettings = inputViewAdds.findViewById(R.id.btn_settings);
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.isFromKeyboardSetting = true;
                Intent intent = new Intent(getApplicationContext(),SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        mEmojiKeyboardLayout = inputViewAdds.findViewById(R.id.emoji_keyboard_layout);

        btnEmoji = inputViewAdds.findViewById(R.id.btn_insert_emoticon);
        btnEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiCounter++;
                Log.d(TAG, "onClick: "+emojiCounter);
                if(!isEmojiKeyboardOpen){
                    int inputViewHeight = mInputView.getHeight();
                    mEmojiKeyboardLayout.setVisibility(View.VISIBLE);
                    mInputView.setVisibility(View.GONE);
                    mEmojiKeyboardLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, inputViewHeight));
                    emojiconsKeyboard = new EmojiconsKeyboard(inputViewAdds, getApplicationContext());
                    emojiconsKeyboard.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
                        @Override
                        public void onEmojiconClicked(Emojicon emojicon) {
                            if (emojicon != null) {
                                getCurrentInputConnection().finishComposingText();
                                getCurrentInputConnection().commitText(emojicon.getEmoji(), 1);
                            }
                        }
                    });

                    emojiconsKeyboard.setOnEmojiconBackspaceClickedListener(new EmojiconsKeyboard.OnEmojiconBackspaceClickedListener() {
                        @Override
                        public void onEmojiconBackspaceClicked(View v) {
                            KeyEvent event = new KeyEvent(
                                    0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0,
                                    0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);

                            getCurrentInputConnection()
                                    .sendKeyEvent(event);
                        }
                    });
                    isEmojiKeyboardOpen = true;
                }else {
                    mEmojiKeyboardLayout.setVisibility(View.GONE);
                    mInputView.setVisibility(View.VISIBLE);
                    isEmojiKeyboardOpen = false;
                }
            }
        });

        btnTheme = inputViewAdds.findViewById(R.id.btn_theme);
        btnTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.isFromKeyboardSetting = true;
                Intent intent = new Intent(getApplicationContext(),ThemesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        adViewFrame = inputViewAdds.findViewById(R.id.adView);

        btnSwitchLanguage = inputViewAdds.findViewById(R.id.btn_switch_language);
        btnSwitchLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchInputLanguage();
            }
        });

        mInputView = inputViewAdds.findViewById(R.id.keyboard);
        adViewFrame = inputViewAdds.findViewById(R.id.adView);

        if(!removeAds && !isUrlKeybaord && !Helper.isSearch){
            fbBannerAd = new AdView(this, getString(R.string.fb_banner_id_keyboard), AdSize.BANNER_HEIGHT_50);
            adViewFrame.addView(fbBannerAd);
            fbBannerAd.loadAd();
        }
        mInputView.setOnKeyboardActionListener(this);
        setLatinKeyboard(mOtherKeyboard);
        mEmojiKeyboardLayout.setVisibility(View.GONE);
        mInputView.setVisibility(View.VISIBLE);
        isEmojiKeyboardOpen = false;
        return inputViewAdds;
    }

    private void switchInputLanguage() {
        mEmojiKeyboardLayout.setVisibility(View.GONE);
        mInputView.setVisibility(View.VISIBLE);

        if ((getCurrentInputEditorInfo().inputType & EditorInfo.TYPE_MASK_CLASS) == EditorInfo.TYPE_CLASS_TEXT){

            if(mInputView.getKeyboard() == mQwertyKeyboard || mInputView.getKeyboard() == mQwertyEmailKeyboard ){
                mCurKeyboard = mOtherKeyboard;
                isEnglish = false;
            }else{
                isEnglish = true;
                final int mKeyboardFlag = (getCurrentInputEditorInfo().inputType
                        & EditorInfo.TYPE_MASK_VARIATION);

                if (mKeyboardFlag != 0 &&(mKeyboardFlag == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                    mKeyboardFlag == EditorInfo.TYPE_TEXT_VARIATION_URI ||
                    mKeyboardFlag == EditorInfo.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)) {
                    mCurKeyboard = mQwertyEmailKeyboard;
                } else {
                    mCurKeyboard = mQwertyKeyboard;
                }
            }

            setLatinKeyboard(mCurKeyboard);


            if(mInputView.getKeyboard() == mQwertyKeyboard){
                if (sessionManager.getTransliteration()){
                    isEnabled = true;
                }else{
                    isEnabled = false;
                }
            }else{
                isEnabled = false;
            }
        }

    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);

        mComposing.setLength(0);

        if (!restarting) {
            mMetaState = 0;
        }

        mPredictionOn = false;
        keyboardFlag = 0;

        switch (attribute.inputType & EditorInfo.TYPE_MASK_CLASS) {
            case EditorInfo.TYPE_CLASS_NUMBER:
            case EditorInfo.TYPE_CLASS_DATETIME:
            case EditorInfo.TYPE_CLASS_PHONE:
                KeyboardState.phoneKeyboard = mCurKeyboard = mNumericKeyboard;
                isUrlKeybaord = false;
                break;
            case EditorInfo.TYPE_CLASS_TEXT:
                mCurKeyboard = mQwertyKeyboard;
                mPredictionOn = true;
                isUrlKeybaord = false;
                keyboardFlag = (attribute.inputType & EditorInfo.TYPE_MASK_VARIATION);

                if (keyboardFlag != 0
                        && (keyboardFlag == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                        keyboardFlag == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)) {
                    mCurKeyboard = mQwertyKeyboard;
                    mPredictionOn = false;
                    isUrlKeybaord = false;
                }

                if (keyboardFlag != 0 &&(keyboardFlag == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                        keyboardFlag == EditorInfo.TYPE_TEXT_VARIATION_URI ||
                        keyboardFlag == EditorInfo.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)) {
                    mCurKeyboard = mQwertyEmailKeyboard;
                    mPredictionOn = false;
                    isUrlKeybaord = true;
                }

                if ((attribute.inputType & EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    mPredictionOn = false;
                }

                updateShiftKeyState(attribute);
                break;

            default:
                mCurKeyboard = mQwertyKeyboard;
                updateShiftKeyState(attribute);
                isUrlKeybaord = false;
        }

        KeyboardState.keyboard = mCurKeyboard;
        mCurKeyboard.setImeOptions(getResources(), attribute.imeOptions);

    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        mComposing.setLength(0);

        setCandidatesViewShown(false);
        mCurKeyboard = mQwertyKeyboard;

        if (mInputView != null) {
            mInputView.closing();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();

    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);

        setInputView(onCreateInputView());

        if(adViewFrame != null){
            if (!isNetworkConnected()) {
                adViewFrame.setVisibility(View.GONE);
            } else {
                adViewFrame.setVisibility(View.VISIBLE);
            }
        }

        Log.d("Viberationss", ""+sessionManager.getVibration());
        Log.d("getPopuppp", ""+sessionManager.getPopup());
        Log.d("getSounddd", ""+sessionManager.getSound());
        Log.d("isAutoCapitalizeee", ""+sessionManager.isAutoCapitalize());

        mCurKeyboard = KeyboardState.keyboard != null ? KeyboardState.keyboard : mCurKeyboard;

        setLatinKeyboard(mCurKeyboard);

        if(mCapsLock) {
            checkToggleCapsLock();
            updateShiftKeyState(info);
        }

        mDeleteCount = 0;

        openCounter++;
        sessionManager.setOpenCount(openCounter);

        if (sessionManager.getBackgroundColor().contains("keyboard")){
            String resName = sessionManager.getBackgroundColor() ;

            if (!resName.equals("white") && !resName.equals("black")){
                int resId = getResources().getIdentifier(resName, "drawable", getPackageName());
                parent_layout.setBackgroundResource(resId);
            }
        }else{
            parent_layout.setBackgroundColor(Color.parseColor(sessionManager.getBackgroundColor()));
        }

        btnEmoji.setColorFilter(Color.parseColor(sessionManager.getForegroundColor()));
        btnSettings.setColorFilter(Color.parseColor(sessionManager.getForegroundColor()));
        btnTheme.setColorFilter(Color.parseColor(sessionManager.getForegroundColor()));

        btnSwitchLanguage.setTextColor(Color.parseColor(sessionManager.getBtnLanguageForegroundColor()));
        btnSwitchLanguage.setBackgroundColor(Color.parseColor(sessionManager.getBtnLanguageBackgroundColor()));

        if (sessionManager.getTransliteration()){
            isEnabled = true;
        }else{
            isEnabled = false;
        }

        if(sessionManager.isAutoCapitalize()){
            updateShiftKeyState(info);
        }

        removeAds = sessionManager.getRemoveAds();

        if(removeAds){disableAds();}

        mInputView.setPreviewEnabled(sessionManager.getPopup());

        mInputView.closing();

    }
    AdView fbBannerAd;
    FrameLayout adViewFrame;

    private void disableAds() {
        // The banner only exists if ads were enabled when the input view was created
        if (removeAds && fbBannerAd != null){
            fbBannerAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                  int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);

        if (mComposing.length() > 0 && (newSelStart != candidatesEnd
                || newSelEnd != candidatesEnd)) {
            mComposing.setLength(0);
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }


    @Override
    public View onCreateCandidatesView() {
        return null;
    }

    private boolean translateKeyDown(int keyCode, KeyEvent event) {
        mMetaState = MetaKeyKeyListener.handleKeyDown(mMetaState, keyCode, event);

        int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(mMetaState));

        mMetaState = MetaKeyKeyListener.adjustMetaAfterKeypress(mMetaState);

        InputConnection ic = getCurrentInputConnection();

        if (c == 0 || ic == null) {
            return false;
        }

        if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
        }

        if (mComposing.length() > 0) {
            char accent = mComposing.charAt(mComposing.length() - 1);
            int composed = KeyEvent.getDeadChar(accent, c);

            if (composed != 0) {
                c = composed;
                mComposing.setLength(mComposing.length() - 1);
            }
        }

        onKey(c, null);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0 && mInputView != null) {
                        if (mInputView.handleBack()) {
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DEL:
                    if (mComposing.length() > 0) {
                        onKey(Keyboard.KEYCODE_DELETE, null);
                        return true;
                    }
                    break;
                default:
                    // Alt+Space types the word "android"
                    if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0){
                        InputConnection ic = getCurrentInputConnection();
                        if (ic != null) {
                            ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                            sendDownUpKeyEvents(KeyEvent.KEYCODE_A);
                            sendDownUpKeyEvents(KeyEvent.KEYCODE_N);
                            sendDownUpKeyEvents(KeyEvent.KEYCODE_D);
                            sendDownUpKeyEvents(KeyEvent.KEYCODE_R);
                            sendDownUpKeyEvents(KeyEvent.KEYCODE_O);
                            sendDownUpKeyEvents(KeyEvent.KEYCODE_I);
                            sendDownUpKeyEvents(KeyEvent.KEYCODE_D);

                            return true;
                        }
                    }
                    if (mPredictionOn) {
                        if (translateKeyDown(keyCode, event)) {
                            return true;
                        }
                    }
                    break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mPredictionOn) {
            mMetaState = MetaKeyKeyListener.handleKeyUp(mMetaState, keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    private void commitTyped(InputConnection inputConnection) {
        if (mComposing.length() > 0) {
            inputConnection.commitText(mComposing, 1);
            mComposing.setLength(0);
        }
    }


    private void updateShiftKeyState(EditorInfo attr) {
        if (attr != null && mInputView != null &&
                mCurKeyboard == mInputView.getKeyboard()) {
            int caps = 0;
            EditorInfo ei = getCurrentInputEditorInfo();
            if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                caps = getCurrentInputConnection().getCursorCapsMode(
                        attr.inputType);
            }
            mInputView.setShifted(mCapsLock || caps != 0);

            if(mInputView.getKeyboard() == mQwertyKeyboard || mInputView.getKeyboard() == mQwertyEmailKeyboard){
                updateShiftIcon();
            }

        }
    }

    private boolean isAlphabet(int code) {
        return Character.isLetter(code);
    }

    private void sendKey(int keyCode) {
        switch (keyCode) {
            case '\n':
                sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
                break;
            default:
                if (keyCode >= '0' && keyCode <= '9') {
                    sendDownUpKeyEvents(keyCode - '0' + KeyEvent.KEYCODE_0);
                } else {
                    getCurrentInputConnection().commitText(String.valueOf((char) keyCode), 1);
                }
                break;
        }
    }

    @Override
    public void onPress(int primaryCode) {
        for (Keyboard.Key key :mInputView.getKeyboard().getKeys()){
            if(key.codes[0] == primaryCode){
                if(key.modifier){
                    mInputView.setPreviewEnabled(false);
                }else{
                    if(KeyboardState.phoneKeyboard == mInputView.getKeyboard()){
                        mInputView.setPreviewEnabled(false);
                    }else{
                        mInputView.setPreviewEnabled(sessionManager.getPopup());
                    }

                }
            }
        }

    }

    @Override
    public void onRelease(int primaryCode) {
    }

    public void sound_vibrate() {

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if(sessionManager.getSound()){
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 5.5F);
        }

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (sessionManager.getVibration()) {
            v.vibrate(50);
        }

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        sound_vibrate();

        if (isWordSeparator(primaryCode)) {
            if (mComposing.length() > 0) {
                commitTyped(getCurrentInputConnection());
            }
            sendKey(primaryCode);
            updateShiftKeyState(getCurrentInputEditorInfo());
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (mComposing.length() == 0) {
                updateShiftKeyState(getCurrentInputEditorInfo());
            }

            handleBackspace();

        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            handleShift();
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            handleClose();
            return;
        } else if (primaryCode == -100) {
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE
                && mInputView != null) {

            Keyboard current = mInputView.getKeyboard();
            if (current == mSymbolsKeyboard || current == mSymbolsShiftedKeyboard || current == mArabicSymbolsKeyboard || current == mArabicSymbolsShiftedKeyboard) {
                if(current == mArabicSymbolsKeyboard || current == mArabicSymbolsShiftedKeyboard){
                    setLatinKeyboard(mOtherKeyboard);
                    isEnabled = false;
                }else{
                    setLatinKeyboard(mQwertyKeyboard);

                    if (sessionManager.getTransliteration()){
                        isEnabled = true;
                    }else{
                        isEnabled = false;
                    }
                }

            } else {
                if(current == mOtherKeyboard || current== mOtherShiftedKeyboard){
                    setLatinKeyboard(mArabicSymbolsKeyboard);
                    mArabicSymbolsKeyboard.setShifted(false);
                    isEnabled = false;
                }else{


                        isEnabled = false;
                        setLatinKeyboard(mSymbolsKeyboard);
                        mSymbolsKeyboard.setShifted(false);


                }
            }
            if(mInputView.getKeyboard() == mQwertyKeyboard || mInputView.getKeyboard() == mQwertyEmailKeyboard){
                updateShiftIcon();
            }
        } else if (primaryCode == -10000){

        }else if (primaryCode == -10001){
            mComposing.append("\u200C");
            getCurrentInputConnection().setComposingText(mComposing, 1);
        }else if(primaryCode == -10002){
            mComposing.append("ẋ");
            getCurrentInputConnection().setComposingText(mComposing, 1);
        }else if(primaryCode == -10003){
            mComposing.append("Ẋ");
            getCurrentInputConnection().setComposingText(mComposing, 1);
        }else if(primaryCode == 1567){
            mComposing.append("؟");
            getCurrentInputConnection().setComposingText(mComposing, 1);
        }
        else {

            handleCharacter(primaryCode, keyCodes);
        }

        if (sessionManager.getTransliteration() && isEnabled
                && keyboardFlag != EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                && keyboardFlag != EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                && keyboardFlag != EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD){

            if (primaryCode == 32){
                if(Helper.isNetworkAvailable(getApplicationContext())){
                    try {
                        loadRequest(word);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else {
                    if (word.isEmpty()){

                        getCurrentInputConnection().deleteSurroundingText(numberOfChracters, 0);

                        getCurrentInputConnection().setComposingText(" ", 1);
                        getCurrentInputConnection().finishComposingText();
                        word="";
                        this.numberOfChracters = 1;

                    }else {
                        String zawgyi = dataBaseAdapter.getSinlgeEntry(word.toLowerCase());

                        getCurrentInputConnection().deleteSurroundingText(numberOfChracters, 0);

                        getCurrentInputConnection().setComposingText(zawgyi + " ", 1);
                        getCurrentInputConnection().finishComposingText();
                        word="";
                        this.numberOfChracters = 1;
                    }

                }


            } else if (isWordSeparator(primaryCode)) {
                word = "";
                this.numberOfChracters = 1;
            }

        } else {
            word = "";
            this.numberOfChracters = 1;
        }

    }



    private void setLatinKeyboard(LatinKeyboard ltk) {

        mEmojiKeyboardLayout.setVisibility(View.GONE);
        mInputView.setVisibility(View.VISIBLE);
        isEmojiKeyboardOpen = false;

        String btnText;
        if(ltk == mQwertyKeyboard || ltk == mQwertyEmailKeyboard){
            btnText = this.getString(R.string.label_other_language);
        }else{
            btnText = this.getString(R.string.label_english_language);
        }

        btnSwitchLanguage.setText(btnText);


        ltk.setImeOptions(getResources(), getCurrentInputEditorInfo().imeOptions);
        mInputView.setKeyboard(ltk);
    }

    @Override
    public void onText(CharSequence text) {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection == null)
            return;
        inputConnection.beginBatchEdit();
        if (mComposing.length() > 0) {
            commitTyped(inputConnection);
        }
        inputConnection.commitText(text, 0);
        inputConnection.endBatchEdit();
    }

    @Override
    public void swipeLeft() {
        handleBackspace();
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
        handleClose();
    }

    @Override
    public void swipeUp() {
    }

    private void handleBackspace() {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection == null) return;

        inputConnection.beginBatchEdit();

        final int length = mComposing.length();
        if (length > 0) {
            if (mDeleteCount > DELETE_ACCELERATE_AT) {
                mComposing.setLength(0);
                inputConnection.setComposingText("", 1);

            } else {
                mComposing.delete(length - 1, length);
                inputConnection.setComposingText(mComposing, 1);

            }
        } else {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
            if (mDeleteCount > DELETE_ACCELERATE_AT) {
                sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
            }
        }
        inputConnection.endBatchEdit();
        if (numberOfChracters > 1){
            numberOfChracters --;
        }

        word = new String(mComposing);

    }

    private void handleShift() {
        if (mInputView == null) {
            return;
        }

        Keyboard currentKeyboard = mInputView.getKeyboard();

        if (mQwertyKeyboard == currentKeyboard || mQwertyEmailKeyboard == currentKeyboard) {
            if (mInputView.isShifted()){
                mCapsLock = !mCapsLock;
                mInputView.setShifted(mCapsLock || !mInputView.isShifted());
            }else {
                mInputView.setShifted(mCapsLock || !mInputView.isShifted());
            }

        } else if (currentKeyboard == mSymbolsKeyboard) {
            mSymbolsKeyboard.setShifted(true);
            setLatinKeyboard(mSymbolsShiftedKeyboard);
            mSymbolsShiftedKeyboard.setShifted(true);
        } else if (currentKeyboard == mSymbolsShiftedKeyboard) {
            mSymbolsShiftedKeyboard.setShifted(false);
            setLatinKeyboard(mSymbolsKeyboard);
            mSymbolsKeyboard.setShifted(false);
        } else if (currentKeyboard == mArabicSymbolsKeyboard) {
            mArabicSymbolsKeyboard.setShifted(true);
            setLatinKeyboard(mArabicSymbolsShiftedKeyboard);
            mArabicSymbolsShiftedKeyboard.setShifted(true);
        } else if (currentKeyboard == mArabicSymbolsShiftedKeyboard) {
            mArabicSymbolsShiftedKeyboard.setShifted(false);
            setLatinKeyboard(mArabicSymbolsKeyboard);
            mArabicSymbolsKeyboard.setShifted(false);
        } else if (currentKeyboard == mOtherKeyboard) {
            mOtherKeyboard.setShifted(true);
            setLatinKeyboard(mOtherShiftedKeyboard);
            mOtherShiftedKeyboard.setShifted(true);
        } else if (currentKeyboard == mOtherShiftedKeyboard) {
            mOtherShiftedKeyboard.setShifted(false);
            setLatinKeyboard(mOtherKeyboard);
            mOtherKeyboard.setShifted(false);
        }

        if(mInputView.getKeyboard() == mQwertyKeyboard|| mInputView.getKeyboard() == mQwertyEmailKeyboard){
            updateShiftIcon();
        }

    }

    private void updateShiftIcon(){

        List<Keyboard.Key> keys = mInputView.getKeyboard().getKeys();
        for (int i=0; i<keys.size()-1;i++){
            Keyboard.Key key = keys.get(i);
            mInputView.invalidateAllKeys();
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT){

                key.label = null;
                if(mInputView.isShifted() && !mCapsLock){
                    key.icon = getResources().getDrawable(R.drawable.ic_shift_shifted);
                }else if(mInputView.isShifted() && mCapsLock){
                    key.icon = getResources().getDrawable(R.drawable.ic_shift_caps);
                }else{
                    key.icon = getResources().getDrawable(R.drawable.ic_shift_normal);
                }

                break;
            }

        }
    }

    String word ="";
    int numberOfChracters = 1;
    private boolean isEnabled = false;
    private int keyboardFlag = 0;

    private void handleCharacter(int primaryCode, int[] keyCodes) {
        if (isInputViewShown()) {
            if (mInputView.isShifted()) {
                primaryCode = Character.toUpperCase(primaryCode);
            }
        }

        if (isAlphabet(primaryCode)){
            mComposing.append((char) primaryCode);
            getCurrentInputConnection().setComposingText(mComposing, 1);
            updateShiftKeyState(getCurrentInputEditorInfo());
        }else{
            mComposing.append((char) primaryCode);
            getCurrentInputConnection().setComposingText(mComposing, 1);
        }
        numberOfChracters ++;

        word = word+String.valueOf((char) primaryCode);
    }

    private void handleClose() {
        commitTyped(getCurrentInputConnection());
        requestHideSelf(0);
        mInputView.closing();
    }



    private void checkToggleCapsLock() {
        mCapsLock = !mCapsLock;
    }

    private String getWordSeparators() {
        return mWordSeparators;
    }

    public boolean isWordSeparator(int code) {
        String separators = getWordSeparators();
        return separators.contains(String.valueOf((char) code));
    }

    DataBaseAdapter dataBaseAdapter;
    boolean isEnglish = true;
    boolean softShift = false;
    private Boolean isUrlKeybaord = false;
    private RequestQueue queue;

    public void loadRequest(final String word) throws UnsupportedEncodingException {
        Log.d("Inputttt", word);

        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        String url = Helper.transliterationUrl + "request?ime=transliteration_en_ar&text="+ URLEncoder.encode(word,"utf-8");
        Log.d("Requeste URL", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!response.equals("")){
                    Log.d("RRRRRRRRR", response);

                    try {
                        JSONArray jSON = new JSONArray(response);
                        JSONArray child = jSON.getJSONArray(1).getJSONArray(0).getJSONArray(1);
                        Log.d("aaaaaaaaa", ""+child.getString(0));

                        getCurrentInputConnection().deleteSurroundingText(numberOfChracters,0);

                        getCurrentInputConnection().setComposingText(child.getString(0) + " ", 1);
                        getCurrentInputConnection().finishComposingText();

                        numberOfChracters = 1;
                        SoftKeyboard.this.word="";

                        dataBaseAdapter.insertEntry(word.toLowerCase(), child.getString(0));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("Volley", "onErrorResponse: "+error);
                numberOfChracters = 1;
                SoftKeyboard.this.word="";
            }
        });
        queue.add(stringRequest);
    }

}
