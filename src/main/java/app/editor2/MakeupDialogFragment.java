/*
 * Drives the bottom makeup panel of the image editor: a horizontal category menu, an options row
 * of colors or pattern icons, an intensity seek bar and its buttons. A menu pick clears the
 * previous item's layer and sets the shared AppState.currentType and currentTitle. It then
 * prepares face overlays through the MakeupApplier kept in listener and rebuilds colorList through
 * one of the show methods. Lip and foundation colors go to the EditTool in callback, while eye,
 * lash, liner and brow choices go to the applier. Close, done and onBack collapse an open item by
 * the same steps and differ only in the flags they pass on.
 */
package app.editor2;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.listeners.MakeupApplier;
import app.listeners.MatrixScaleTask;
import app.makeup.effect.LipEditor;
import app.makeup.effect.FoundationEditor;
import app.makeup.ui.ColorEyeAdapter;
import app.makeup.ui.FaceItemAdapter;
import app.state.AppState;
import base.BaseActivity;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.R;

import com.mohammedalaa.seekbar.RangeSeekBarView;

import java.util.ArrayList;

@SuppressLint("WrongConstant")

public class MakeupDialogFragment extends Fragment {

    /**
     * Bound from the inflated layout in onCreateView and null before then, so no method that
     * touches these views may run earlier.
     */
    public ImageView  doneButton, closeButton, backButton, plusButton, minusButton;
    public CardView originalButton;
    public LinearLayout  contourLayout, lipLayout, itemsLayout;
    public RelativeLayout doneLayout, seekbarLayout;
    public RecyclerView textRecycler, colorList;
    public TextView shadowLabel, highlightLabel, titleText;

    public FaceItemAdapter menuAdapter;
    public ColorEyeAdapter colorAdapter;
    /**
     * Current per-item editor for lips or foundation. Each menu pick deactivates it and sets it to
     * null, and only showColorPalette assigns a new one, so it stays null while an eye, lash,
     * liner or brow item is open.
     */
    public EditTool callback;
    /**
     * Top-level menu entries built by setupMainMenu, one per category, with only the first marked
     * selected.
     */
    public final ArrayList<FaceData> menuItems = new ArrayList<>();
    /**
     * Context used to build the menu adapter; after recreation by the system it is the same editor
     * as trialActivity.
     */
    public BaseActivity host;

    /**
     * Editor whose photoView is handed to each EditTool this panel creates.
     */
    public ImageEditing trialActivity;
    /**
     * Label of the open category and the key passed to every clearLayer call. It starts as the
     * contour label string, which is not one of the menu titles.
     */
    public String selectedItem;
    /**
     * Always cast to MakeupApplier where used. onDetach sets it to null, and every use in this
     * panel and in both button listeners checks for null first.
     */
    public EditorOptionSelector listener;
    /**
     * Set only by done, so that the next menu pick keeps the finished item instead of clearing it.
     * Each pick resets it, and close resets it too.
     */
    public boolean skipRestore = false;

    /**
     * Created in onCreateView. setSeekRange removes it and reinstalls it around each programmatic
     * range change.
     */
    public MakeupSeekListener seekBarListener;
    /**
     * Intensity bar shared by every item. Its range is reset through setSeekRange whenever a
     * category or an option changes.
     */
    public RangeSeekBarView intensitySeekBar;

    /**
     * Takes the editor in two roles. The fields may hold the same object, and onCreateView fills
     * both when host is still null.
     */
    public MakeupDialogFragment(ImageEditing context, ImageEditing baseActivity) {
        this.host = context;
        this.trialActivity = baseActivity;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system through the no-argument constructor, the panel takes the
        // hosting editor as both host and trialActivity.
        if (host == null) {
            host = trialActivity = (ImageEditing) requireActivity();
        }

        // Inflated without attaching, because the fragment machinery adds the returned view to the
        // container.
        View mView = inflater.inflate(R.layout.bottom_makeup_edit_dialog, container, false);

        originalButton = mView.findViewById(R.id.img_show_original);
        contourLayout = mView.findViewById(R.id.li_countour);
        itemsLayout = mView.findViewById(R.id.li_makeupItems);

        highlightLabel = mView.findViewById(R.id.txt_counter_highlight);
        shadowLabel = mView.findViewById(R.id.txt_counter_shadow);

        colorList = mView.findViewById(R.id.rv_lipsColor);

        lipLayout = mView.findViewById(R.id.li_makeup_lip);

        intensitySeekBar = mView.findViewById(R.id.seekbar_text);
        seekbarLayout = mView.findViewById(R.id.li_seekbar);
        minusButton = mView.findViewById(R.id.img_minus);
        plusButton = mView.findViewById(R.id.img_plus);

        doneLayout = mView.findViewById(R.id.li_done);
        closeButton = mView.findViewById(R.id.img_close_text);
        doneButton = mView.findViewById(R.id.img_done_text);
        backButton = mView.findViewById(R.id.img_back_text);
        textRecycler = mView.findViewById(R.id.rv_edittext);
        titleText = mView.findViewById(R.id.txt_selected_title);
        // Starts at the top level: the title shows the makeup label, back is hidden and the done
        // row is shown. onItemClick and the collapse paths move between this state and an open
        // item.
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.makeup));
        backButton.setVisibility(View.GONE);
        doneLayout.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));

        // The category menu scrolls horizontally.
        textRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The two labels act as the tabs of the eye, lash, liner and brow option rows. onItemClick
        // sets their text and colors for each category.
        highlightLabel.setOnClickListener(new TypeClickListener(this));

        shadowLabel.setOnClickListener(new MakeupTypeClickListener(this));

        // Must exist before any setSeekRange call, which reinstalls this listener on the bar.
        seekBarListener = new MakeupSeekListener(this);

        plusButton.setOnClickListener(new PlusClickListener(this));

        minusButton.setOnClickListener(new MinusClickListener(this));

        // The original button starts with the panel's own touchListener. Menu picks, close, done
        // and onBack all put it back, because each EditTool also receives this button.
        originalButton.setOnTouchListener(touchListener);

        // Runs last because it needs the menu recycler, the close and done buttons and the
        // original button already bound.
        setupMainMenu();
        return mView;
    }

    /**
     * Fills the category menu, installs the handler that switches the panel between categories,
     * and wires close and done.
     */
    private void setupMainMenu() {
        String[] titles = new String[]{
                getString(R.string.foundation),
                getString(R.string.lips),
                getString(R.string.eyes),
                getString(R.string.eyelashes),
                getString(R.string.eyeliner),
                getString(R.string.eyebrows)
        };
        // Before the first pick, selectedItem holds the contour label. That string is what the
        // first pick's clearLayer call receives.
        selectedItem = getString(R.string.makeup_Countour1);

        // Title i is paired with AppState.categoryIcons[i], so that array needs at least six
        // entries. Only index 0 starts selected.
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                menuItems.add(new FaceData(titles[i], true, AppState.categoryIcons[i]));
            } else {
                menuItems.add(new FaceData(titles[i], false, AppState.categoryIcons[i]));
            }
        }

        menuAdapter = new FaceItemAdapter(host);
        menuAdapter.listener = new FaceItemAdapter.OnItemClickListener() {
            // Order matters: the old item's layer is cleared and the old EditTool is deactivated
            // before selectedItem and callback take the new values, so the new category never gets
            // the old one's cleanup.
            @Override
            public void onItemClick(String category) {
                // Skipped only right after done, which has already finished the previous item with
                // clearLayer(item, true).
                if (!skipRestore && listener != null) {
                    ((MakeupApplier) listener).clearLayer(selectedItem, false);
                }
                // Reset on every pick, so done protects the finished item from exactly one
                // clearLayer call.
                skipRestore = false;
                selectedItem = category;
                // Entries whose name matches the picked category, ignoring case, become selected
                // and all others are deselected. notifyDataSetChanged below redraws the change.
                for (int x = 0; x < menuAdapter.items.size(); x++) {
                    if (category.equalsIgnoreCase(menuAdapter.items.get(x).getItem_name())) {
                        menuAdapter.items.get(x).setSelected(true);
                    } else {
                        menuAdapter.items.get(x).setSelected(false);
                    }
                }
                originalButton.setOnTouchListener(touchListener);
                if (callback != null) {
                    callback.setActive(false);
                }
                // Dropped after deactivation. Lips and foundation get a new tool from
                // showColorPalette further down; other categories keep null.
                callback = null;
                menuAdapter.notifyDataSetChanged();


                // First stage: prepare overlays on the applier's editor. Without a listener this
                // whole stage is skipped, but the panel controls below still switch.
                if (listener != null) {
                    MakeupApplier applier = (MakeupApplier) listener;
                    ImageEditing editing = applier.editing;
                    if (category.equalsIgnoreCase(editing.getString(R.string.eyes))) {
                        // Each eye centre takes x as the midpoint of contour points 0 and 8 and y
                        // as the midpoint of points 4 and 12; for example, x values 100 and 140
                        // give 120. Both eye lists need at least 13 points, or get throws
                        // IndexOutOfBoundsException.
                        float leftX = (editing.leftEyePoints.get(0).x + editing.leftEyePoints.get(8).x) / 2;
                        float leftY = (editing.leftEyePoints.get(4).y + editing.leftEyePoints.get(12).y) / 2;

                        float rightX = (editing.rightEyePoints.get(0).x + editing.rightEyePoints.get(8).x) / 2;
                        float rightY = (editing.rightEyePoints.get(4).y + editing.rightEyePoints.get(12).y) / 2;
                        // Nose point 1 is the zoom pivot used after the overlays are ready, so
                        // nosePoints needs at least two entries.
                        float noseX = editing.nosePoints.get(1).x;
                        float noseY = editing.nosePoints.get(1).y;

                        // First visit: build the draggable eyeball overlays for both eyes
                        if (editing.rightEyeContainer.getChildCount() == 0) {

                            // Eye size is the straight distance between points 4 and 12, truncated
                            // to int; for example, (100,50) and (100,80) give 30. The eyeball
                            // bitmap is scaled to that size square.
                            editing.rightEyeSize = (int) Math.sqrt(Math.pow(editing.rightEyePoints.get(4).x - editing.rightEyePoints.get(12).x, 2) + Math.pow(editing.rightEyePoints.get(4).y - editing.rightEyePoints.get(12).y, 2));
                            PointF rightEyePos = new PointF(rightX, rightY);
                            // One decoded bitmap supplies the scaled copies for both eyes.
                            Bitmap eyeBitmap = BitmapFactory.decodeResource(editing.getResources(), editing.eyeballResId);
                            LinearLayout.LayoutParams width = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            Bitmap roundedBitmap = Bitmap.createScaledBitmap(eyeBitmap, editing.rightEyeSize, editing.rightEyeSize, true);

                            editing.rightEyeball = new ImageView(editing);
                            editing.rightEyeball.setImageBitmap(roundedBitmap);

                            editing.rightEyeOuter = new LinearLayout(editing);
                            editing.rightEyeOuter.setLayoutParams(width);

                            // Only the right brow length, from point 35 to point 18, feeds the
                            // three offsets below, so browPoints needs at least 36 entries.
                            PointF right1 = editing.browPoints.get(35);
                            PointF right2 = editing.browPoints.get(18);
                            PointF left1 = editing.browPoints.get(27);
                            PointF left2 = editing.browPoints.get(8);
                            float right11 = right1.x - right2.x;
                            float right22 = right1.y - right2.y;
                            float left11 = left1.x - left2.x;
                            float left22 = left1.y - left2.y;

                            double rightFrameSize = Math.sqrt(right11 * right11 + right22 * right22);
                            double leftFrameSize = Math.sqrt(left11 * left11 + left22 * left22);
                            // Offsets scale with that length at 25, 20 and 10 per 740, with
                            // integer truncation. For example, a length of 370 gives 12, 10 and 5.
                            int frameRValue = (int) ((25 * rightFrameSize) / 740);
                            int frameBValue = (int) ((20 * rightFrameSize) / 740);
                            int frameLValue = (int) ((10 * rightFrameSize) / 740);

                            editing.rightEyeInner = new LinearLayout(editing);
                            LinearLayout.LayoutParams rightInnerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            rightInnerParams.setMargins(1, 1, 1, 1);
                            editing.rightEyeInner.setLayoutParams(rightInnerParams);
                            editing.rightEyeInner.addView(editing.rightEyeball);
                            editing.rightEyeOuter.addView(editing.rightEyeInner);

                            editing.rightEyeFrame = new LinearLayout(editing);
                            LinearLayout.LayoutParams rightFrameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            rightFrameParams.setMargins(99, 99, 99, 99);
                            editing.rightEyeFrame.setLayoutParams(rightFrameParams);
                            editing.rightEyeFrame.setPadding(3, 3, 3, 3);
                            editing.rightEyeFrame.addView(editing.rightEyeOuter);

                            GradientDrawable rightGD = (GradientDrawable) editing.getResources().getDrawable(R.drawable.eyeball_back1);
                            rightGD.setStroke(2, ContextCompat.getColor(editing, R.color.colorAds));
                            editing.rightEyeFrame.setBackground(rightGD);

                            LinearLayout rightFrameHolder = new LinearLayout(editing);
                            rightFrameHolder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            // The frame's margin of 99, its padding of 3 and the inner margin of 1
                            // put the eyeball's top-left 103 pixels into the holder, at x −
                            // frameBValue + 3. For example, x of 200 with frameBValue of 10 places
                            // it at 193.
                            rightFrameHolder.setTranslationX(rightEyePos.x - (frameBValue + 100));
                            rightFrameHolder.setTranslationY(rightEyePos.y - (frameRValue + 100));
                            rightFrameHolder.addView(editing.rightEyeFrame);

                            // Dragging the right holder is handled by the editor's rightEyeTouch
                            // listener; the left holder below uses leftEyeTouch.
                            rightFrameHolder.setOnTouchListener(editing.rightEyeTouch);


                            editing.leftEyeSize = (int) Math.sqrt(Math.pow(editing.leftEyePoints.get(4).x - editing.leftEyePoints.get(12).x, 2) + Math.pow(editing.leftEyePoints.get(4).y - editing.leftEyePoints.get(12).y, 2));
                            PointF leftEyePos = new PointF(leftX, leftY);
                            Bitmap newBitmap = Bitmap.createScaledBitmap(eyeBitmap, editing.leftEyeSize, editing.leftEyeSize, true);

                            editing.leftEyeball = new ImageView(editing);
                            editing.leftEyeball.setImageBitmap(newBitmap);

                            LinearLayout.LayoutParams leftOuterParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            editing.leftEyeOuter = new LinearLayout(editing);
                            editing.leftEyeOuter.setLayoutParams(leftOuterParams);

                            editing.leftEyeInner = new LinearLayout(editing);
                            LinearLayout.LayoutParams leftInnerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            leftInnerParams.setMargins(1, 1, 1, 1);
                            editing.leftEyeInner.setLayoutParams(leftInnerParams);
                            editing.leftEyeInner.addView(editing.leftEyeball);

                            editing.leftEyeOuter.addView(editing.leftEyeInner);

                            // A single drawable, with a 4-pixel stroke in eyeStrokeColor at alpha
                            // 150, becomes the background of both inner layouts. Both already
                            // exist at this point, so both null checks pass.
                            GradientDrawable gradient = (GradientDrawable) editing.getResources().getDrawable(R.drawable.eyeball_back1);
                            // eyeStrokeColor must be a color string that Color.parseColor accepts;
                            // otherwise it throws IllegalArgumentException.
                            gradient.setStroke(4, Color.parseColor(editing.eyeStrokeColor));
                            gradient.setAlpha(150);

                            if (editing.rightEyeInner != null) {
                                editing.rightEyeInner.setBackground(gradient);
                            }
                            if (editing.leftEyeInner != null) {
                                editing.leftEyeInner.setBackground(gradient);
                            }

                            editing.leftEyeFrame = new LinearLayout(editing);
                            LinearLayout.LayoutParams leftFrameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            leftFrameParams.setMargins(99, 99, 99, 99);
                            editing.leftEyeFrame.setLayoutParams(leftFrameParams);
                            editing.leftEyeFrame.setPadding(3, 3, 3, 3);
                            editing.leftEyeFrame.addView(editing.leftEyeOuter);

                            GradientDrawable leftGF = (GradientDrawable) editing.getResources().getDrawable(R.drawable.eyeball_back1);
                            leftGF.setStroke(2, ContextCompat.getColor(editing, R.color.colorAds));
                            editing.leftEyeFrame.setBackground(leftGF);

                            LinearLayout leftFrameHolder = new LinearLayout(editing);
                            leftFrameHolder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            leftFrameHolder.setTranslationX(leftEyePos.x - (frameLValue + 100));
                            leftFrameHolder.setTranslationY(leftEyePos.y - (frameRValue + 100));
                            leftFrameHolder.addView(editing.leftEyeFrame);

                            leftFrameHolder.setOnTouchListener(editing.leftEyeTouch);

                            // Both holders go into rightEyeContainer. Its child count is then
                            // nonzero, so later eye picks take the setupEyes branch instead of
                            // building again.
                            editing.rightEyeContainer.addView(rightFrameHolder);
                            editing.rightEyeContainer.addView(leftFrameHolder);

                            // Eyeballs start partly transparent, at 150 of the 0 to 255 image
                            // alpha range.
                            editing.rightEyeball.setImageAlpha(150);
                            editing.leftEyeball.setImageAlpha(150);
                        } else {
                            // Later visits reuse the overlays built on the first visit.
                            editing.setupEyes(editing.getString(R.string.eyes));
                        }

                        // Zooms to 1.4 around the nose point, then posts MatrixScaleTask with the
                        // same point 100 ms later on the main thread.
                        editing.photoView.attacher.zoomTo(1.4F, noseX, noseY, true);
                        new Handler().postDelayed(new MatrixScaleTask(applier, noseX, noseY), 100);

                    } else if (category.equalsIgnoreCase(editing.getString(R.string.eyelashes))) {
                        // Eyelashes, eyeliner and eyebrows set the shared type and title here,
                        // then either reshow both existing overlay views at a fixed alpha or build
                        // them once through the editor's static setup method.
                        AppState.currentType = editing.getString(R.string.makeup_lashes_pattern);
                        AppState.currentTitle = editing.getString(R.string.eyelashes);

                        if (editing.lashesView2 != null && editing.lashesView1 != null) {
                            editing.lashesView1.setImageAlpha(225);
                            editing.lashesView2.setImageAlpha(225);
                        } else {
                            ImageEditing.setupLashes(editing);
                        }
                    } else if (category.equalsIgnoreCase(editing.getString(R.string.eyeliner))) {
                        AppState.currentType = editing.getString(R.string.makeup_liner_pattern);
                        AppState.currentTitle = editing.getString(R.string.eyeliner);

                        if (editing.linerView1 != null && editing.linerView2 != null) {
                            if (editing.linerView2 != null && editing.linerView1 != null) {
                                editing.linerView1.setImageAlpha(225);
                                editing.linerView2.setImageAlpha(225);
                            }
                        } else {
                            ImageEditing.setupLiner(editing);
                        }
                    } else if (category.equalsIgnoreCase(editing.getString(R.string.eyebrows))) {
                        AppState.currentType = editing.getString(R.string.makeup_eyebrow_pattern);
                        AppState.currentTitle = editing.getString(R.string.eyebrows);

                        if (editing.eyebrowView1 != null && editing.eyebrowView2 != null) {
                            // Brow overlays come back at alpha 70, lighter than the 225 used for
                            // lashes and liner.
                            editing.eyebrowView2.setImageAlpha(70);
                            editing.eyebrowView1.setImageAlpha(70);

                        } else {
                            ImageEditing.setupBrows(editing);
                        }
                    }
                }

                // Second stage, run whether or not a listener exists: show the seek bar, title the
                // panel with the picked category and rebuild the options row.
                toggleSeekbar(true);
                titleText.setText(selectedItem);
                // Lips and foundation use showColorPalette, which also creates the EditTool. The
                // eye, lash, liner and brow branches instead show the tab row and route picks to
                // the applier.
                if (category.equalsIgnoreCase(getString(R.string.lips))) {
                    AppState.currentType = getString(R.string.makeup_Lips_color);
                    contourLayout.setVisibility(View.GONE);
                    textRecycler.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                    lipLayout.setVisibility(View.VISIBLE);

                    slideIn(itemsLayout);
                    AppState.currentType = getString(R.string.makeup_Lips_color);
                    showColorPalette(getString(R.string.lips));
                } else if (category.equalsIgnoreCase(getString(R.string.foundation))) {
                    // Foundation sets currentType to the foundation label itself.
                    // showColorPalette's pick handler matches that label to reset the bar to 35 of
                    // 70.
                    AppState.currentType = getString(R.string.foundation);

                    contourLayout.setVisibility(View.GONE);
                    textRecycler.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                    lipLayout.setVisibility(View.VISIBLE);

                    slideIn(itemsLayout);
                    showColorPalette(getString(R.string.foundation));
                } else if (category.equalsIgnoreCase(getString(R.string.eyes))) {
                    // Each eye-type branch makes the first tab label colorAds and the second
                    // black, and names them for the category's two option kinds.
                    AppState.currentType = getString(R.string.eyes);
                    textRecycler.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                    lipLayout.setVisibility(View.VISIBLE);

                    slideIn(itemsLayout);
                    contourLayout.setVisibility(View.VISIBLE);
                    highlightLabel.setText("Eyeball");
                    highlightLabel.setTextColor(getResources().getColor(R.color.colorAds));
                    shadowLabel.setTextColor(getResources().getColor(R.color.black));
                    shadowLabel.setText("Color");
                    showEyeOptions(getString(R.string.eyes));
                    // setSeekRange takes max, then start value, so eyes start at 25 of 50. Lashes
                    // and liner use the same range, and brows use 0 of 15.
                    setSeekRange(50, 25);
                    int eyeSize = ImageEditing.defaultEyeSize;
                } else if (category.equalsIgnoreCase(getString(R.string.eyelashes))) {
                    AppState.currentType = getString(R.string.makeup_lashes_pattern);
                    AppState.currentTitle = getString(R.string.eyelashes);
                    textRecycler.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                    lipLayout.setVisibility(View.VISIBLE);

                    slideIn(itemsLayout);
                    contourLayout.setVisibility(View.VISIBLE);
                    highlightLabel.setText("Pattern");
                    highlightLabel.setTextColor(getResources().getColor(R.color.colorAds));
                    shadowLabel.setTextColor(getResources().getColor(R.color.black));
                    shadowLabel.setText("Color");
                    showLashOptions(getString(R.string.makeup_lashes_pattern));
                    setSeekRange(50, 25);
                } else if (category.equalsIgnoreCase(getString(R.string.eyeliner))) {
                    AppState.currentType = getString(R.string.makeup_liner_pattern);
                    AppState.currentTitle = getString(R.string.eyeliner);
                    textRecycler.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                    lipLayout.setVisibility(View.VISIBLE);

                    slideIn(itemsLayout);
                    contourLayout.setVisibility(View.VISIBLE);
                    highlightLabel.setText("Pattern");
                    highlightLabel.setTextColor(getResources().getColor(R.color.colorAds));
                    shadowLabel.setTextColor(getResources().getColor(R.color.black));
                    shadowLabel.setText("Color");
                    showLinerOptions(getString(R.string.makeup_liner_pattern));
                    setSeekRange(50, 25);
                } else if (category.equalsIgnoreCase(getString(R.string.eyebrows))) {
                    AppState.currentType = getString(R.string.makeup_eyebrow_pattern);
                    AppState.currentTitle = getString(R.string.eyebrows);
                    textRecycler.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.GONE);
                    lipLayout.setVisibility(View.VISIBLE);

                    slideIn(itemsLayout);
                    contourLayout.setVisibility(View.VISIBLE);
                    highlightLabel.setText("Pattern");
                    highlightLabel.setTextColor(getResources().getColor(R.color.colorAds));
                    shadowLabel.setTextColor(getResources().getColor(R.color.black));
                    shadowLabel.setText("Color");

                    showEyebrowOptions(getString(R.string.makeup_eyebrow_pattern));
                    setSeekRange(15, 0);

                }
            }
        };

        // The menu receives its items only after the adapter's click listener is in place.
        textRecycler.setAdapter(menuAdapter);
        menuAdapter.setItems(menuItems);


        // Close and done share onBack's collapse steps. They differ in the clearLayer flag, the
        // setActive value and how they leave skipRestore.
        closeButton.setOnClickListener(new CloseClickListener(this));
        doneButton.setOnClickListener(new PanelDoneClickListener(this));
    }

    // Leaves the open makeup item, or closes the makeup editor when none is open
    public final void onBack() {
        // A visible lipLayout marks an open item, since every category branch in onItemClick shows
        // it.
        if (lipLayout.getVisibility() == View.VISIBLE) {
            titleText.setText(getString(R.string.makeup));
            itemsLayout.setVisibility(View.GONE);
            // The option rows are hidden 300 ms after itemsLayout collapses, the same delay the
            // close and done runnables use.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    contourLayout.setVisibility(View.GONE);
                    lipLayout.setVisibility(View.GONE);
                }
            }, 300L);
            // Same steps as close, but skipRestore is left as it is.
            toggleSeekbar(false);
            if (listener != null) {
                ((MakeupApplier) listener).clearLayer(selectedItem, false);
            }
            if (callback != null) {
                callback.setActive(false);
            }
            originalButton.setOnTouchListener(touchListener);
            return;
        }
        // With nothing open, the applier ends the makeup session.
        if (listener != null) {
            ((MakeupApplier) listener).finishAndReset();
        }
    }

    /**
     * Slides a hidden group up from one view-height below its place while fading it to alpha 1,
     * and passes the animation events to FadeInListener. A visible group is left alone, and a
     * group never laid out has height 0, so it only fades.
     */
    public final void slideIn(final ViewGroup view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setTranslationY(view.getHeight());
            view.animate().translationY(0).alpha(1.0f)
                    .setListener(new FadeInListener(view));
        }
    }

    /**
     * Shows the bar by sliding it in, or hides it with a 600 ms fade. Hiding a bar that is already
     * gone does nothing.
     */
    public final void toggleSeekbar(boolean show) {
        if (show) {
            slideIn(seekbarLayout);
        } else {
            if (seekbarLayout.getVisibility() != View.GONE) {
                Transition viewTransition = new Fade();
                viewTransition.setDuration(600L);
                viewTransition.addTarget(seekbarLayout);
                // beginDelayedTransition has to come before the visibility change, so that the
                // change is captured and animated.
                TransitionManager.beginDelayedTransition(seekbarLayout, viewTransition);
                seekbarLayout.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Show-original control. Pressing the button calls setLayerAlpha(true), and releasing or
     * cancelling calls setLayerAlpha(false). It does nothing without a listener.
     */
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (listener != null) {
                        MakeupApplier applier = (MakeupApplier) listener;
                        applier.setLayerAlpha(true);
                    }
                    // Returning true on down keeps the later move, up and cancel events coming to
                    // this listener.
                    return (true);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (listener != null) {
                        MakeupApplier applier = (MakeupApplier) listener;
                        applier.setLayerAlpha(false);
                    }
                    return (false);
            }
            // Moves and any other actions are consumed, so the press stays with this button.
            return (true);
        }
    };

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Rebuilds the color row for lips, foundation or contour and marks the first color selected.
     * It then sets the matching seek range and creates the EditTool, seeded with that first color.
     */
    public final void showColorPalette(String paletteName) {

        colorAdapter = new ColorEyeAdapter(getContext());
        colorAdapter.listener = new ColorEyeAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(FaceData item) {
                item.getItem_name();
                // Picks are dispatched by AppState.currentType at the time of the pick, not by
                // paletteName.
                if (AppState.currentType.equalsIgnoreCase(getString(R.string.makeup_Lips_color))) {
                    if (callback != null) {
                        // Lip picks apply at 70 and leave the current bar range as it is.
                        callback.applyItem(70, item.getItem_name());
                    }
                } else if (AppState.currentType.equalsIgnoreCase(getString(R.string.foundation))) {
                    // Foundation picks reset the bar to 35 of 70 before applying at 35. Contour
                    // picks below do the same at 15 of 30.
                    setSeekRange(70, 35);
                    if (callback != null) {
                        callback.applyItem(35, item.getItem_name());
                    }
                } else if (AppState.currentType.equalsIgnoreCase(getString(R.string.makeup_Countour))) {
                    setSeekRange(30, 15);
                    if (callback != null) {
                        callback.applyItem(15, item.getItem_name());
                    }
                }
            }
        };
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);

        // A palette name other than lips, foundation or contour falls back to the lip colors but
        // creates no EditTool.
        String[] lipColor;
        if (paletteName.equalsIgnoreCase(getString(R.string.lips))) {

            lipColor = new String[]{"#a2385c", "#af2616", "#cc312f", "#cd4752", "#bc4d46", "#d37c75",
                    "#ce627a", "#e1839b", "#c16162", "#80422d", "#845752", "#97544e", "#a7675b", "#b36b53", "#a9473c",
                    "#c47274", "#b3512e", "#c66a39"};

        } else if (paletteName.equalsIgnoreCase(getString(R.string.foundation))) {
            lipColor = new String[]{"#dbbeae", "#b68161", "#c3937d", "#9c6f52", "#f3cba7", "#4f250d"};
        } else if (paletteName.equalsIgnoreCase(getString(R.string.makeup_Countour))) {
            lipColor = new String[]{"#6d514e", "#876661", "#a27975", "#bd8e88", "#d7a29c"};
        } else {

            lipColor = new String[]{"#a2385c", "#af2616", "#cc312f", "#cd4752", "#bc4d46", "#d37c75",
                    "#ce627a", "#e1839b", "#c16162", "#80422d", "#845752", "#97544e", "#a7675b", "#b36b53", "#a9473c",
                    "#c47274", "#b3512e", "#c66a39"};
        }
        ArrayList<FaceData> eyeColorItems = new ArrayList<FaceData>();

        // Only the first entry starts selected, and its name seeds the new EditTool below.
        for (int i = 0; i < lipColor.length; i++) {
            if (i == 0) {
                eyeColorItems.add(new FaceData(lipColor[i], true));
            } else {
                eyeColorItems.add(new FaceData(lipColor[i], false));
            }
        }
        // true is passed for lists of color strings. The icon lists in the other show methods pass
        // false.
        colorAdapter.setItems(eyeColorItems, true);

        if (paletteName.equalsIgnoreCase(getString(R.string.lips))) {
            // The range is set before the editor is built, and the editor receives the same bar.
            // Lips start at 70 of 140.
            setSeekRange(140, 70);
            callback = new LipEditor(ImageEditing.currentBitmap, trialActivity, trialActivity.photoView, intensitySeekBar,
                    originalButton, plusButton, minusButton, eyeColorItems.get(0).getItem_name());
        } else if (paletteName.equalsIgnoreCase(getString(R.string.foundation))) {
            // FoundationEditor also takes a start value, and it matches the range just set: 35
            // here and 15 for contour.
            setSeekRange(70, 35);
            callback = new FoundationEditor(ImageEditing.currentBitmap, trialActivity, trialActivity.photoView, intensitySeekBar,
                    originalButton, plusButton, minusButton, eyeColorItems.get(0).getItem_name(), 35);
        } else if (paletteName.equalsIgnoreCase(getString(R.string.makeup_Countour))) {
            setSeekRange(30, 15);
            callback = new FoundationEditor(ImageEditing.currentBitmap, trialActivity, trialActivity.photoView, intensitySeekBar,
                    originalButton, plusButton, minusButton, eyeColorItems.get(0).getItem_name(), 15);
        }
    }

    /**
     * With the eyes label, fills colorList with eyeball icons and applies the first one at once.
     * With any other label, it shows a fixed color list and applies nothing until a pick. Picks go
     * to applyFaceDataAndRefresh with the label passed in.
     */
    public final void showEyeOptions(String category) {

        if (category.equalsIgnoreCase(getString(R.string.eyes))) {

            colorAdapter = new ColorEyeAdapter(getContext());
            colorAdapter.listener = new ColorEyeAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(FaceData item) {
                    if (listener != null) {
                        MakeupApplier applier = (MakeupApplier) listener;
                        // category is captured from the argument, so picks follow the list they
                        // were built for, not AppState.currentType.
                        applier.applyFaceDataAndRefresh(item, category);
                        // The range is reset only when a listener exists, after the pick has been
                        // applied.
                        setSeekRange(50, 25);
                    }
                }
            };

            colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            colorList.setAdapter(colorAdapter);

            ArrayList<FaceData> eyeColorItems = new ArrayList<FaceData>();
            for (int i = 0; i < AppState.eyeShadowIcons.length; i++) {
                if (i == 0) {
                    // Icon entries carry an empty name, so their icon is what tells them apart.
                    eyeColorItems.add(new FaceData("", true, AppState.eyeShadowIcons[i]));
                } else {
                    eyeColorItems.add(new FaceData("", false, AppState.eyeShadowIcons[i]));
                }
            }
            colorAdapter.setItems(eyeColorItems, false);
            // The default icon goes through applyFaceData, while user picks go through
            // applyFaceDataAndRefresh.
            if (listener != null) {
                FaceData item = eyeColorItems.get(0);
                MakeupApplier applier = (MakeupApplier) listener;
                applier.applyFaceData(item, category);
            }
        } else {

            colorAdapter = new ColorEyeAdapter(getContext());
            colorAdapter.listener = new ColorEyeAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(FaceData item) {
                    if (listener != null) {
                        MakeupApplier applier = (MakeupApplier) listener;
                        applier.applyFaceDataAndRefresh(item, category);
                        // Color picks reset the bar to 12 of 25.
                        setSeekRange(25, 12);
                    }
                }
            };
            colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            colorList.setAdapter(colorAdapter);

            String[] eyeballColor = new String[]{"#000000", "#009eff", "#01c5ff", "#78a816", "#bea316",
                    "#eb8900", "#591ac1", "#c5c5c5", "#7e3918", "#9590ae", "#3b1d12", "#755d48", "#802804", "#ea0b42",
                    "#9d2024", "#9e0d68", "#8b2b99", "#e4d518", "#399959", "#1ca56f", "#00a1be"};

            ArrayList<FaceData> eyeballColorItems = new ArrayList<FaceData>();

            for (int i = 0; i < eyeballColor.length; i++) {

                if (i == 0) {
                    eyeballColorItems.add(new FaceData(eyeballColor[i], true));
                } else {
                    eyeballColorItems.add(new FaceData(eyeballColor[i], false));
                }
            }

            // No color is applied until the user picks one.
            colorAdapter.setItems(eyeballColorItems, true);

        }
    }

    /**
     * Same two modes as showEyeOptions: brow pattern icons, with the first applied at once, or a
     * fixed brow color list. Picks in both modes reset the bar to 0 of 15 before any listener
     * check.
     */
    public final void showEyebrowOptions(String category) {
        if (category.equalsIgnoreCase(getString(R.string.makeup_eyebrow_pattern))) {

            colorAdapter = new ColorEyeAdapter(getContext());
            colorAdapter.listener = new ColorEyeAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(FaceData item) {

                    // Unlike the eye lists, the range is reset before the pick is applied and even
                    // without a listener.
                    setSeekRange(15, 0);

                    if (listener != null) {
                        MakeupApplier applier = (MakeupApplier) listener;
                        applier.applyFaceDataAndRefresh(item, category);
                    }

                }
            };

            colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            colorList.setAdapter(colorAdapter);

            ArrayList<FaceData> browColorItems = new ArrayList<FaceData>();
            for (int i = 0; i < AppState.eyebrowIcons.length; i++) {
                if (i == 0) {
                    browColorItems.add(new FaceData("", true, AppState.eyebrowIcons[i]));
                } else {
                    browColorItems.add(new FaceData("", false, AppState.eyebrowIcons[i]));
                }
            }
            // Icon list, so false is passed. The color list below passes true.
            colorAdapter.setItems(browColorItems, false);
            if (listener != null) {
                FaceData item = browColorItems.get(0);
                MakeupApplier applier = (MakeupApplier) listener;
                applier.applyFaceData(item, category);
            }
        } else {

            colorAdapter = new ColorEyeAdapter(getContext());
            colorAdapter.listener = new ColorEyeAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(FaceData item) {

                    setSeekRange(15, 0);
                    if (listener != null) {
                        MakeupApplier applier = (MakeupApplier) listener;
                        applier.applyFaceDataAndRefresh(item, category);

                    }

                }
            };

            colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            colorList.setAdapter(colorAdapter);

            String[] browColor = new String[]{"#15100c", "#353535", "#515151", "#838383", "#4f3423", "#8a4e36", "#b45c2a",
                    "#431f1f", "#541818", "#6d0003", "#a86a04", "#954104", "#ed8b0e", "#464407", "#2c0c3e", "#512654",
                    "#ad8756", "#bf874c", "#8d6a4a", "#dc6ac2", "#000000"};

            ArrayList<FaceData> browColorItems = new ArrayList<FaceData>();

            for (int i = 0; i < browColor.length; i++) {

                if (i == 0) {
                    browColorItems.add(new FaceData(browColor[i], true));
                } else {
                    browColorItems.add(new FaceData(browColor[i], false));
                }
            }
            colorAdapter.setItems(browColorItems, true);
        }
    }

    /**
     * With the lash pattern label, tags the adapter with selectedPattern and applies the first
     * lash icon at once. Otherwise it reuses the eyeball color list. Picks in both modes reset the
     * bar to 25 of 50 first.
     */
    public final void showLashOptions(String category) {
        if (category.equalsIgnoreCase(getString(R.string.makeup_lashes_pattern))) {

            colorAdapter = new ColorEyeAdapter(getContext());
            // selectedPattern is set only in the lash and liner pattern modes.
            colorAdapter.selectedPattern = getString(R.string.makeup_lashes_pattern);
            colorAdapter.listener = new ColorEyeAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(FaceData item) {
                    setSeekRange(50, 25);
                    if (listener != null) {
                        MakeupApplier applier = (MakeupApplier) listener;
                        applier.applyFaceDataAndRefresh(item, category);
                    }
                }
            };

            colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            colorList.setAdapter(colorAdapter);

            ArrayList<FaceData> lashesColorItems = new ArrayList<FaceData>();
            for (int i = 0; i < AppState.lashIcons.length; i++) {
                if (i == 0) {
                    lashesColorItems.add(new FaceData("", true, AppState.lashIcons[i]));
                } else {
                    lashesColorItems.add(new FaceData("", false, AppState.lashIcons[i]));
                }
            }
            colorAdapter.setItems(lashesColorItems, false);
            // The first icon is applied through applyFaceData as soon as the list is built.
            if (listener != null) {
                FaceData item = lashesColorItems.get(0);
                MakeupApplier applier = (MakeupApplier) listener;
                applier.applyFaceData(item, category);
            }

        } else {
            colorAdapter = new ColorEyeAdapter(getContext());
            colorAdapter.listener = new ColorEyeAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(FaceData item) {
                    setSeekRange(50, 25);
                    if (listener != null) {
                        MakeupApplier applier = (MakeupApplier) listener;
                        applier.applyFaceDataAndRefresh(item, category);
                    }
                }
            };
            colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            colorList.setAdapter(colorAdapter);

            String[] eyeballColor = new String[]{"#000000", "#009eff", "#01c5ff", "#78a816", "#bea316",
                    "#eb8900", "#591ac1", "#c5c5c5", "#7e3918", "#9590ae", "#3b1d12", "#755d48", "#802804", "#ea0b42",
                    "#9d2024", "#9e0d68", "#8b2b99", "#e4d518", "#399959", "#1ca56f", "#00a1be"};

            ArrayList<FaceData> eyeballColorItems = new ArrayList<FaceData>();

            for (int i = 0; i < eyeballColor.length; i++) {

                if (i == 0) {
                    eyeballColorItems.add(new FaceData(eyeballColor[i], true));
                } else {
                    eyeballColorItems.add(new FaceData(eyeballColor[i], false));
                }
            }
            colorAdapter.setItems(eyeballColorItems, true);

        }
    }

    /**
     * With the liner pattern label, shows liner icons and applies the first one; otherwise it
     * shows lid colors. Unlike the other lists, picks here never reset the seek range, which stays
     * as onItemClick set it, 25 of 50.
     */
    public final void showLinerOptions(String category) {

        if (category.equalsIgnoreCase(getString(R.string.makeup_liner_pattern))) {

            colorAdapter = new ColorEyeAdapter(getContext());
            // The adapter is tagged with the liner pattern label, as in the lash pattern mode.
            colorAdapter.selectedPattern = getString(R.string.makeup_liner_pattern);
            colorAdapter.listener = new ColorEyeAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(FaceData item) {
                    if (listener != null) {
                        MakeupApplier applier = (MakeupApplier) listener;
                        applier.applyFaceDataAndRefresh(item, category);
                    }
                }
            };

            colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            colorList.setAdapter(colorAdapter);

            ArrayList<FaceData> lashesColorItems = new ArrayList<FaceData>();

            for (int i = 0; i < AppState.linerIcons.length; i++) {
                if (i == 0) {
                    lashesColorItems.add(new FaceData("", true, AppState.linerIcons[i]));
                } else {
                    lashesColorItems.add(new FaceData("", false, AppState.linerIcons[i]));
                }
            }
            colorAdapter.setItems(lashesColorItems, false);
            // The default icon is applied without waiting for a pick; the lid color mode below
            // applies nothing up front.
            if (listener != null) {
                FaceData item = lashesColorItems.get(0);
                MakeupApplier applier = (MakeupApplier) listener;
                applier.applyFaceData(item, category);

            }

        } else {

            colorAdapter = new ColorEyeAdapter(getContext());
            colorAdapter.listener = new ColorEyeAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(FaceData item) {
                    if (listener != null) {
                        MakeupApplier applier = (MakeupApplier) listener;
                        applier.applyFaceDataAndRefresh(item, category);
                    }
                }
            };

            colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            colorList.setAdapter(colorAdapter);

            String[] lidColor = new String[]{"#000000", "#262626", "#3c1f24", "#4d312e", "#041d81", "#4e62dd", "#283c57",
                    "#4b1757", "#7b0d17", "#d3b900", "#f14d4c", "#cb2706", "#c62a01", "#62a72a", "#067c04", "#f97f2c",
                    "#1d5b98", "#0b084b", "#6446c2", "#a2337e", "#b8713a", "#7b411c", "#ffffff", "#4d4d4d", "#9f9f9f",
                    "#9f9ebd", "#a4854c"};

            ArrayList<FaceData> lidColorItems = new ArrayList<FaceData>();

            for (int i = 0; i < lidColor.length; i++) {

                if (i == 0) {
                    lidColorItems.add(new FaceData(lidColor[i], true));
                } else {
                    lidColorItems.add(new FaceData(lidColor[i], false));
                }
            }
            // Only the first color starts selected, but no color is applied until a pick.
            colorAdapter.setItems(lidColorItems, true);
        }
    }

    /**
     * Sets the max and the current value with the change listener detached, so seekBarListener
     * never sees these programmatic changes. Both setProgress and setValue receive the value. It
     * needs onCreateView to have run.
     */
    public final void setSeekRange(int max, int value) {
        intensitySeekBar.setOnSeekBarChangeListener(null);
        intensitySeekBar.setMax(max);
        intensitySeekBar.setProgress(value);
        intensitySeekBar.setValue(value);
        intensitySeekBar.setOnSeekBarChangeListener(seekBarListener);


    }

    /**
     * Once listener is null, every later applier call in this panel and in both button listeners
     * is skipped.
     */
    @Override
    public final void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * The system recreates the panel with this constructor; onCreateView then sets host and
     * trialActivity.
     */
    public MakeupDialogFragment() {
    }

    /**
     * Has no methods. Every holder of it in this panel and in both button listeners casts it to
     * MakeupApplier.
     */
    public interface EditorOptionSelector {
    }

    /**
     * Per-item editor for lips and foundation. Picks from the color list drive it, and the panel's
     * collapse paths switch it on or off.
     */
    public interface EditTool {
         /**
          * progress is the strength to apply: 70 for lips, 35 for foundation and 15 for contour.
          * item is the picked color string.
          */
         void applyItem(int progress, String item);
         /**
          * Close, onBack and menu picks pass false; done passes true.
          */
         void setActive(boolean active);
    }

}
