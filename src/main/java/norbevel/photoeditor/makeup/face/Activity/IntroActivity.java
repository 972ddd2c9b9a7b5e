/*
 * Shows an intro pager with a dots indicator and changes the button label and caption as pages 0
 * to 3 are selected. The Next button advances one page at a time. Past page 2, it records in the
 * "language_change" preferences that the intro was seen, then opens MainActivity or
 * LanguageActivity depending on the "checkkk" flag read in onCreate. Window and preference setup
 * happen before super.onCreate, and views are looked up only after setContentView.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.makeup.ui.TabPagerAdapter;

import norbevel.photoeditor.makeup.face.R;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import base.BaseActivity;

import app.state.AppState;

public class IntroActivity extends BaseActivity {

    public Button nextButton;
    public TextView infoText;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public boolean languageChosen;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and translucent status cleared for
        // setStatusBarColor to take effect, which here makes the status bar transparent.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.transparent));

        prefs = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        prefs.getBoolean("checkStartIntro", false);
        // languageChosen is read once, so a change to "checkkk" made while this screen is open is
        // not seen by the Next button.
        languageChosen = prefs.getBoolean("checkkk", false);
        prefsEditor = prefs.edit();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        final ViewPager viewpager =  findViewById(R.id.viewpager);
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        nextButton =  findViewById(R.id.send);
        infoText =  findViewById(R.id.txt_info);
        DotsIndicator dotsIndicator =  findViewById(R.id.dots_indicator);

        viewpager.setAdapter(adapter);
        dotsIndicator.setViewPager(viewpager);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press moves one page forward, for example from 1 to 2. On page 3, or any
                // higher index, the press finishes the intro instead.
                final int pos = viewpager.getCurrentItem();

                    if (pos == 0) viewpager.setCurrentItem(1);
                    else if (pos == 1) viewpager.setCurrentItem(2);
                    else if (pos == 2) viewpager.setCurrentItem(3);
                    else{
                        // Written only when the intro finishes, under the same preferences file
                        // read in onCreate.
                        prefsEditor.putBoolean("checkStartIntro", true);
                        prefsEditor.apply();
                        prefsEditor.commit();

                        // MainActivity opens only if "checkkk" was true; otherwise
                        // LanguageActivity opens after languageOpenMode is set to 10.
                        if (languageChosen)
                            startActivity(new Intent(IntroActivity.this, MainActivity.class));
                        else{
                            AppState.languageOpenMode = 10;
                            startActivity(new Intent(IntroActivity.this,LanguageActivity.class));
                        }
                    }
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int scrolledPage, float positionOffset, int positionOffsetPixels){

            }

            @Override
            public void onPageScrollStateChanged(int scrollState){

            }

            @Override
            public void onPageSelected(int selectedPage){

                // Only indices 0 to 3 update the texts; any other page keeps the previous label
                // and caption. Page 3 shows "Let's go", matching the press that finishes the
                // intro.
                switch (selectedPage){
                    case 0:
                        nextButton.setText("Next");
                        infoText.setText("Slim your waist");
                        break;

                    case 1:
                        nextButton.setText("Next");
                        infoText.setText("Adjust your hips");
                        break;

                    case 2:
                        nextButton.setText("Next");
                        infoText.setText("Apply Makeup");
                        break;

                    case 3:
                        nextButton.setText("Let's go");
                        infoText.setText("Elevate your face look ");
                        break;


                }

            }});
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
