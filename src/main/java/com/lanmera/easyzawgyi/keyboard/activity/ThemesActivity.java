/*
 * Hosts the theme fragment as the activity's whole content and calls it through InterFace on every
 * resume.
 */
package com.lanmera.easyzawgyi.keyboard.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lanmera.easyzawgyi.keyboard.InterFace;
import com.lanmera.easyzawgyi.keyboard.fragments.ImagesFragment;

/**
 * Shows ImagesFragment, the theme picker, and has it reapply the saved theme when resumed.
 */
public class ThemesActivity extends Activity {
    private InterFace interFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagesFragment imagesFragment = new ImagesFragment();
        interFace = imagesFragment;
        // replace into android.R.id.content makes the fragment the entire content. commit is
        // asynchronous, so the fragment is attached later on the main thread.
        getFragmentManager().beginTransaction().replace(android.R.id.content, imagesFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate always runs before onResume, so the field is set here.
        interFace.myMethod();
    }
}
