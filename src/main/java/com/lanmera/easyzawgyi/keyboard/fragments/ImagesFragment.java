/*
 * Shows a keyboard background picker: a banner slider of background images above a keyboard panel
 * that shows the saved theme. onCreateView reads the stored background from SessionManager and
 * applies it, along with the icon and language-button colours. A value containing "keyboard" is
 * treated as a drawable name, and anything else is parsed as a colour. A click on a banner item at
 * position p stores images_names[p] and entry p of each of the five colour palettes, then repaints
 * the panel and buttons. setTheme, reached through the InterFace method myMethod, reapplies the
 * stored theme and does nothing until onCreateView has created sessionManager.
 */
package com.lanmera.easyzawgyi.keyboard.fragments;

import android.app.Fragment;
import android.content.ContentResolver;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.keyboard.LatinKeyboard;
import com.android.keyboard.LatinKeyboardView;
import com.lanmera.easyzawgyi.keyboard.InterFace;
import com.lanmera.easyzawgyi.keyboard.R;
import com.lanmera.easyzawgyi.keyboard.utils.SessionManager;
import com.example.moeidbannerlibrary.banner.BannerLayout;
import com.example.moeidbannerlibrary.banner.BaseBannerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesFragment extends Fragment implements InterFace {
    private LatinKeyboardView latinKeyboardView;
    private LinearLayout inputViewAdds = null;
    LinearLayout keyboard_panel;
    private Button btnSwitchLanguage;
    private ImageView btnEmoji, btnSettings, btnTheme;
    private SessionManager sessionManager;
    /**
     * Colour strings loaded from resource arrays, indexed by banner position: entry i of each list
     * goes with background i, so each list needs at least as many entries as images_names, or get
     * throws IndexOutOfBoundsException.
     */
    private ArrayList<String> mColorPaletteForeground, mColorPaletteOn, mColorPaletteOff, mColorLanguageBackground, mColorLanguageText;
    Integer[] images;
    /**
     * Drawable resource names in banner order; a selected entry is both saved in the session and
     * resolved back to a drawable id with getIdentifier.
     */
    String[] images_names;

    BannerLayout banner;
    /**
     * One android.resource URI string per images_names entry, handed to the banner adapter.
     */
    List<String> urls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_images, container, false);
        images = new Integer[]{R.drawable.keyboard_bg1,R.drawable.keyboard_bg2,R.drawable.keyboard_bg3,R.drawable.keyboard_bg4,
                R.drawable.keyboard_bg5,R.drawable.keyboard_bg6,R.drawable.keyboard_bg7,R.drawable.keyboard_bg8
                ,R.drawable.keyboard_bg9,R.drawable.keyboard_bg10,R.drawable.keyboard_bg11,
        R.drawable.keyboard_bg12};

        images_names = new String[]{"keyboard_bg1","keyboard_bg2","keyboard_bg3","keyboard_bg4"
                ,"keyboard_bg5","keyboard_bg6","keyboard_bg7","keyboard_bg8","keyboard_bg9","keyboard_bg10",
                "keyboard_bg11","keyboard_bg12"};

        sessionManager = new SessionManager(getActivity());
        inputViewAdds = view.findViewById(R.id.keyboard_panel);

        keyboard_panel = view.findViewById(R.id.keyboard_panel);
        latinKeyboardView = view.findViewById(R.id.keyboard);

        // The stored value is either a drawable name or a colour string, and the substring test
        // picks the branch: "keyboard_bg3" is looked up as a drawable, while any other value goes
        // to Color.parseColor, which throws IllegalArgumentException if it cannot parse it.
        if (sessionManager.getBackgroundColor().contains("keyboard")){
            String backgroundImage = sessionManager.getBackgroundColor();
            // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
            // then removes the panel background.
            int resID = getResources().getIdentifier(backgroundImage, "drawable", getActivity().getPackageName());
            keyboard_panel.setBackgroundResource(resID);
        }else{
            keyboard_panel.setBackgroundColor(Color.parseColor(sessionManager.getBackgroundColor()));
        }

        btnSettings = view.findViewById(R.id.btn_settings);
        btnEmoji = view.findViewById(R.id.btn_insert_emoticon);
        btnSwitchLanguage = view.findViewById(R.id.btn_switch_language);
        btnTheme = view.findViewById(R.id.btn_theme);



        // The icon tint and the language-button colours come from the saved palette, so the panel
        // opens in the theme the user last chose.
        btnEmoji.setColorFilter(Color.parseColor(sessionManager.getForegroundColor()));
        btnSettings.setColorFilter(Color.parseColor(sessionManager.getForegroundColor()));
        btnTheme.setColorFilter(Color.parseColor(sessionManager.getForegroundColor()));
        btnSwitchLanguage.setTextColor(Color.parseColor(sessionManager.getBtnLanguageForegroundColor()));
        btnSwitchLanguage.setBackgroundColor(Color.parseColor(sessionManager.getBtnLanguageBackgroundColor()));

        latinKeyboardView.setPreviewEnabled(false);
        LatinKeyboard keyboard = new LatinKeyboard(getActivity(), R.xml.other, R.integer.keyboard_normal);
        latinKeyboardView.setKeyboard(keyboard);

        // The keyboard here is only a preview, so key events are ignored
        latinKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {

            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });

        latinKeyboardView.invalidateAllKeys();



        // These five lists run parallel to images_names; onItemClick reads the same index from
        // every one of them.
        mColorPaletteForeground = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.foreground)));
        mColorPaletteOn = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.btn_on_foreground)));
        mColorPaletteOff = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.btn_off_foreground)));
        mColorLanguageText= new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.btn_language_forground)));
        mColorLanguageBackground= new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.btn_language_background)));



        // Images from drawable resources
        urls = new ArrayList<>();
        banner = view.findViewById(R.id.banner_slider);
        for (int i = 0; i < images_names.length; i++) {

            urls.add("" + Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + getContext().getPackageName() + "/drawable/" + images_names[i]));
            // Logs a relative drawable path, not the full URI that was added to urls.
            Log.d("classic", "onCreateView: URLS= " + Uri.parse("drawable/" + images_names[i]));

        }
        // The click listener treats the position it receives as an index into images_names and the
        // palettes, so urls must keep the same order.
        BaseBannerAdapter baseBannerAdapter = new BaseBannerAdapter(getContext(), urls);
        baseBannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Applies a pick straight away. For position 2, "keyboard_bg3" and entry 2 of
                // every palette are stored, and the panel and buttons are repainted without
                // waiting for setTheme.
                latinKeyboardView.invalidateAllKeys();

                // Because the stored name contains "keyboard", later reads in onCreateView and
                // setTheme take the drawable branch.
                sessionManager.setBackgroundColor(images_names[position]);
                int resID = getResources().getIdentifier(images_names[position], "drawable", getContext().getPackageName());
                keyboard_panel.setBackgroundResource(resID);

                sessionManager.setBackgroundPosition(position);

                latinKeyboardView.invalidateAllKeys();
                sessionManager.setBackgroundColor(images_names[position]);
                keyboard_panel.setBackgroundResource(resID);

                // The session is written before any colour is parsed, so a malformed palette entry
                // is already saved when parseColor below throws.
                sessionManager.setForegroundColor(mColorPaletteForeground.get(position));
                sessionManager.setBtnOnForegroundColor(mColorPaletteOn.get(position));
                sessionManager.setBtnOffForegroundColor(mColorPaletteOff.get(position));
                sessionManager.setBtnLanguageBackgroundColor(mColorLanguageBackground.get(position));
                sessionManager.setBtnLanguageForegroundColor(mColorLanguageText.get(position));


                // The tints are taken directly from the palette lists, not read back from the
                // session.
                btnEmoji.setColorFilter(Color.parseColor(mColorPaletteForeground.get(position)));
                btnSettings.setColorFilter(Color.parseColor(mColorPaletteForeground.get(position)));
                btnTheme.setColorFilter(Color.parseColor(mColorPaletteForeground.get(position)));

                btnSwitchLanguage.setTextColor(Color.parseColor(mColorLanguageText.get(position)));
                btnSwitchLanguage.setBackgroundColor(Color.parseColor(mColorLanguageBackground.get(position)));


            }
        });
        banner.setAdapter(baseBannerAdapter);



        return view;
    }

    /**
     * Repaints the inflated views from the stored theme, using the same drawable-or-colour
     * branching as onCreateView. The null check covers calls made before onCreateView, which is
     * the only place sessionManager and the views are assigned.
     */
    public void setTheme() {
        if (sessionManager == null){return;}
        if (sessionManager.getBackgroundColor().contains("keyboard")){
            String backgroundImage = sessionManager.getBackgroundColor();
            int resID = getResources().getIdentifier(backgroundImage, "drawable", getActivity().getPackageName());
            keyboard_panel.setBackgroundResource(resID);
        }else{
            keyboard_panel.setBackgroundColor(Color.parseColor(sessionManager.getBackgroundColor()));
        }
        btnEmoji.setColorFilter(Color.parseColor(sessionManager.getForegroundColor()));
        btnSettings.setColorFilter(Color.parseColor(sessionManager.getForegroundColor()));
        btnTheme.setColorFilter(Color.parseColor(sessionManager.getForegroundColor()));
        btnSwitchLanguage.setTextColor(Color.parseColor(sessionManager.getBtnLanguageForegroundColor()));
        btnSwitchLanguage.setBackgroundColor(Color.parseColor(sessionManager.getBtnLanguageBackgroundColor()));
    }

    /**
     * The InterFace callback just delegates to setTheme, so code that holds this fragment as an
     * InterFace can refresh its colours.
     */
    @Override
    public void myMethod() {
        setTheme();
    }
}
