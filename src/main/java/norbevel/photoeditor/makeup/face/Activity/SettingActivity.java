/*
 * Settings screen that applies the saved language, then wires each row to its action: billing,
 * more apps, feedback, language choice, sharing, rating and the privacy policy. The locale comes
 * from the same "check_language" preference that LanguageActivity reads. Opening the language
 * screen from here sets AppState.languageOpenMode to 0, so that screen keeps its back arrow and
 * normal back behaviour. Intents sent to other apps are wrapped in try blocks, so a missing
 * handler is caught here.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norbevel.photoeditor.makeup.face.MoreApp.PlayStoreActivity;
import norbevel.photoeditor.makeup.face.NewAds.Blling.BillingActivity;
import norbevel.photoeditor.makeup.face.R;

import app.state.AppState;

public class SettingActivity extends androidx.appcompat.app.AppCompatActivity {
    public ImageView backButton;
    public TextView pathText;
    public ImageView premiumButton;
    public LinearLayout moreAppsButton;
    public LinearLayout languageButton;
    public LinearLayout shareButton;
    public LinearLayout rateButton;
    public LinearLayout feedbackButton;
    public LinearLayout privacyButton;
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle bundle) {
        // The locale is set before super.onCreate and setContentView, so the layout inflates with
        // the saved language; an unset key yields an empty code.
        SharedPreferences sharedPreferences = getSharedPreferences("language_change", MODE_PRIVATE);
        preferences = sharedPreferences;
        String string = sharedPreferences.getString("check_language", "");
        preferences.getBoolean("checkkk", false);
        AppState.setLocale(this, string);
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        backButton = (ImageView) findViewById(R.id.iv_back);
        TextView textView = (TextView) findViewById(R.id.g_txt);
        TextView textView2 = (TextView) findViewById(R.id.other_txt);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingActivity.this.onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.versiontxt1)).setText("1.6");
        moreAppsButton = (LinearLayout) findViewById(R.id.brtnmoreapps);
        languageButton = (LinearLayout) findViewById(R.id.btn_language);
        shareButton = (LinearLayout) findViewById(R.id.btn_share);
        rateButton = (LinearLayout) findViewById(R.id.btn_rate);
        privacyButton = (LinearLayout) findViewById(R.id.btn_privacy);
        feedbackButton = (LinearLayout) findViewById(R.id.btn_feedback);
        premiumButton = (ImageView) findViewById(R.id.img_per);
        pathText = (TextView) findViewById(R.id.txt_path);
        // Marquee scrolling needs single-line text and a selected view; a repeat limit of -1 keeps
        // it scrolling without end.
        pathText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        pathText.setSingleLine(true);
        pathText.setMarqueeRepeatLimit(-1);
        pathText.setSelected(true);
        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, BillingActivity.class));
            }
        });
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, PlayStoreActivity.class));
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
            }
        });
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Mode 0 makes LanguageActivity show its back arrow and return here on back,
                // instead of calling finishAffinity.
                AppState.languageOpenMode = 0;
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, LanguageActivity.class));
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    // Shares a plain-text message with a store link through a chooser; any failure
                    // is ignored.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", "Enjoy GlamCam: Body & Face Editor here : https://play.google.com/store/apps/details?id=norbevel.photoeditor.makeup.face");
                    SettingActivity settingActivity = SettingActivity.this;
                    settingActivity.startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception unused) {
                }
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens the store page for this app's package name. NO_HISTORY keeps the opened
                // page out of the back stack once the user leaves it, and MULTIPLE_TASK with
                // NEW_DOCUMENT opens it as a separate task.
                Uri parse = Uri.parse("http://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    SettingActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    try {
                        // When no activity handles the flagged intent, the same address is tried
                        // once more without the flags.
                        SettingActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName())));
                    } catch (ActivityNotFoundException none) {
                        // No app views the address at all.
                    }
                }
            }
        });
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    SettingActivity settingActivity = SettingActivity.this;
                    // Opens AppState.privacyPolicyUrl in whatever app views it; failures,
                    // including having no such app, are printed.
                    settingActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppState.privacyPolicyUrl)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState.onActivityResumed(this);
    }
}
