/*
 * Collects feedback: an email address and three star ratings are checked in a fixed order. Only
 * when all pass is a FeedbackRequest, carrying a FeedbackResultListener and an EmptyErrorListener,
 * queued on the HttpQueue instance from getInstance. The first failing check shows its own toast
 * and stops, so the user fixes one problem per tap. The saved language is applied before the
 * layout is inflated.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.listeners.EmptyErrorListener;
import app.listeners.FeedbackRequest;
import app.listeners.FeedbackResultListener;
import base.BaseActivity;
import norbevel.photoeditor.makeup.face.R;
import app.state.AppState;
import network.HttpQueue;

public class FeedBackActivity extends BaseActivity {
    public EditText messageInput;
    public EditText suggestionInput;
    public Button sendButton;
    public RatingBar uiRatingBar;
    public RatingBar expRatingBar;
    public RatingBar overallRatingBar;
    public SharedPreferences languagePrefs;
    public ImageView backImage;
    public String emailPattern;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        languagePrefs = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        String languagecode = languagePrefs.getString("check_language", "");
        languagePrefs.getBoolean("checkkk", false);
        AppState.applyLanguage(this, languagecode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        this.messageInput = findViewById(R.id.edit_text);
        suggestionInput = findViewById(R.id.suggesion);
        sendButton = findViewById(R.id.send);
        uiRatingBar = findViewById(R.id.uirate);
        expRatingBar = findViewById(R.id.exprate);
        overallRatingBar = findViewById(R.id.rate);
        backImage = findViewById(R.id.back_img);
        RelativeLayout header = findViewById(R.id.header);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+";
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness test uses the raw text while the pattern test uses the trimmed
                // text, so input of only spaces passes here and then fails the pattern with the
                // feed4 toast instead of feed5.
                if (!messageInput.getText().toString().equals("")) {
                    String email = messageInput.getText().toString().trim();
                    if (email.matches(emailPattern)) {
                        // Ratings are floats where 0 means no star chosen; the bars are checked
                        // UI, experience, then overall, each with its own toast (feed3, feed2,
                        // feed1).
                        if (uiRatingBar.getRating() != 0) {
                            if (expRatingBar.getRating() != 0) {
                                if (overallRatingBar.getRating() != 0) {
                                    FeedbackRequest feedbackRequest = new FeedbackRequest(FeedBackActivity.this, new FeedbackResultListener(FeedBackActivity.this), new EmptyErrorListener());
                                    // Nothing else changes on screen after queuing, so any
                                    // handling of the response lies in the listeners passed to the
                                    // request.
                                    HttpQueue.getInstance(FeedBackActivity.this).add(feedbackRequest);
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.feed1), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.feed2), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.feed3), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.feed4), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.feed5), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState.onActivityResume(FeedBackActivity.this);

    }
}
