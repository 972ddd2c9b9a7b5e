package norbevel.photoeditor.makeup.face.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Color;
import android.graphics.RectF;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceContour;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.mohammedalaa.seekbar.RangeSeekBarView;
import com.xiaopo.flying.sticker.StickerView;

import app.editor2.BodyEditFragment;
import app.editor2.AdjustImageFragment;
import app.editor2.FaceEditFragment;
import app.editor2.MakeupDialogFragment;
import app.makeup.ui.FaceAdapter;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import app.editor2.FilterEditFragment;
import app.editor2.BrushEditFragment;
import app.editor2.StickerDialogFragment;
import app.editor2.TextEditorController;
import app.editor.TextEditorManager;
import app.editor.TextStyle;
import app.listeners.EditorHolder;
import app.listeners.ImageEditingKeyboardCallback;
import app.listeners.ImageEditingSeekListener;
import app.textdialog.AddTextDialog;
import app.makeup.ui.SubTattooFragment;
import com.xiaopo.flying.sticker.DrawableSticker;
import androidx.core.view.ViewCompat;
import android.graphics.drawable.BitmapDrawable;
import norbevel.photoeditor.makeup.face.Model.Text_items_data;
import photoeditor.textsticker.TextStickerView;
import app.listeners.BitmapProcessor;
import app.listeners.ImageEditingBackClick;
import app.listeners.ImageEditingCallback2;
import app.state.AppState;
import base.BaseActivity;
import norbevel.photoeditor.makeup.face.R;
import norbevel.photoeditor.makeup.face.Editing.PhotoEditorView;
import norbevel.photoeditor.makeup.face.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The editor screen. It loads the cropped photo that GalleryActivity hands in, fits it into the
 * canvas through BitmapProcessor, shows it in photoView and saves the photo frame as a PNG.
 */
public class ImageEditing extends BaseActivity implements SubTattooFragment.BitmapListener {

    /** The photo being edited, as prepared for the canvas. */
    public static Bitmap currentBitmap;

    public Bitmap workingBitmap;
    public PhotoView photoView;
    public StickerView stickerView;
    /** The area the photo is fitted into. */
    public View canvasView;
    /** The frame sized to the photo that holds it and its overlays; the save captures it. */
    public View mainView;
    public View filterPanel;
    public Dialog progressDialog;
    public int targetWidth;
    public int targetHeight;
    public int scaledWidth;
    public int scaledHeight;
    /** Extra "keyyy11": the tool to open on load (filter, refine) or "aaa" for none. */
    public String currentTool;
    /** Extra "key_main": the home tile that opened the editor. */
    public int mainKey;
    public long lastClickTime;
    /** Shows a tool's preview in place of photoView (adjust, filter, whiten, sticker). */
    public ImageView previewImage;
    /** The text and brush layer over the photo. */
    public PhotoEditorView photoEditorView;
    /** The top bar; the strip below the photo with the whiten tool's title, slider, value and compare. */
    public View toolbarLayout;
    public View bottomLayout;
    public View sliderPanel;
    public View sliderBar;
    public View compareButton;
    public TextView toolTitle;
    public TextView valueText;
    public RangeSeekBarView seekBar;
    /** The tool menu and the frame that shows the open tool's panel. */
    public View mainMenu;
    public View subMenu;
    public RecyclerView mainItemsView;
    /** The brush tool's button over the photo, showing the brush colour. */
    public View brushToolButton;
    public View colorPreview;
    /** The eraser control that EraserClickListener tints; the file an editing step is written to (TaskRunnable). */
    public ImageView eraserView;
    public FileOutputStream fileOutput;
    /** The tool menu's adapter, and the panels it opens. */
    public FaceAdapter faceAdapter;
    public FaceEditFragment faceFragment;
    public MakeupDialogFragment makeupFragment;
    public AdjustImageFragment adjustFragment;
    /** Bitmaps to put back into their views (ImageEditingRestoreTask); the layers counted by LayerCountClickListener. */
    public Bitmap pendingBitmap;
    public Bitmap originalBitmap;
    public ImageView pendingView;
    public ImageView savedView;
    public ImageView originalView;
    public List layerList = new ArrayList();
    /**
     * The detected face's contours in photoView coordinates: browPoints is the face outline (36),
     * nosePoints the nose bridge (2), markerPoints the nose bottom (3).
     */
    public List<PointF> browPoints = new ArrayList<>();
    public List<PointF> leftEyePoints = new ArrayList<>();
    public List<PointF> rightEyePoints = new ArrayList<>();
    public List<PointF> leftEyebrowTop = new ArrayList<>();
    public List<PointF> leftEyebrowBottom = new ArrayList<>();
    public List<PointF> rightEyebrowTop = new ArrayList<>();
    public List<PointF> rightEyebrowBottom = new ArrayList<>();
    public List<PointF> upperLipTop = new ArrayList<>();
    public List<PointF> upperLipBottom = new ArrayList<>();
    public List<PointF> lowerLipTop = new ArrayList<>();
    public List<PointF> lowerLipBottom = new ArrayList<>();
    public List<PointF> nosePoints = new ArrayList<>();
    public List<PointF> markerPoints = new ArrayList<>();
    /** The shown photo's width; the tools scale their margins by it. */
    public int faceWidth;
    public int selectedFaceCount;
    public boolean hasFaceImage;
    /** The filter panel while it is open. */
    public FilterEditFragment filterFragment;
    /** The whiten tool's preview in [0] while the tool is open. */
    public Bitmap[] whitenBitmaps;
    /** Shown while a tool works on the picture. */
    public View progressView;
    /** The view a closing tool panel animates, and its animation; unset, nothing animates. */
    public View transitionTarget;
    public Animation transitionAnimation;
    /**
     * Makeup overlays over the photo, each a pair of ImageViews at the landmarks (the second
     * mirrored): the eyeballs in rightEyeContainer, which the makeup panel zooms as makeupLayout,
     * and the lashes, liner and brows in their frames. Patterns are drawable ids, colours "#rrggbb".
     */
    public FrameLayout rightEyeContainer;
    public FrameLayout makeupLayout;
    public View overlayView1, overlayView2;
    public ImageView rightEyeball, leftEyeball, lashesView1, lashesView2, linerView1, linerView2, eyebrowView1, eyebrowView2;
    public LinearLayout rightEyeOuter, rightEyeInner, rightEyeFrame, leftEyeOuter, leftEyeInner, leftEyeFrame;
    public View.OnTouchListener rightEyeTouch = new EyeDragListener(), leftEyeTouch = new EyeDragListener();
    public int rightEyeSize, leftEyeSize, lashWidth;
    public static int defaultEyeSize;
    public float[] matrixValues = new float[9];
    public int eyeballResId = AppState.eyeShadowIcons[0], eyesPattern = AppState.eyeShadowIcons[0];
    public int lashesPattern = AppState.lashIcons[0], linerPattern = AppState.linerIcons[0], eyebrowPattern = AppState.eyebrowIcons[0];
    public String eyeStrokeColor = "#FFFFFF", eyeballColor, lashesColor = "#000000", linerColor = "#000000", eyebrowColor = "#15100c";
    /** The body panel while it is open. */
    public BodyEditFragment bodyFragment;
    /** The tool menu, and the frame the tool panels (the body panel too) show in. */
    public View mainBottomLayout;
    public View editBottomLayout;
    public View bodyEditLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_editing);
        final String path = getIntent().getStringExtra("selected_path");
        mainKey = getIntent().getIntExtra("key_main", 0);
        currentTool = getIntent().getStringExtra("keyyy11");
        canvasView = findViewById(R.id.rel_canvas);
        mainView = findViewById(R.id.main_frameView);
        photoView = findViewById(R.id.photo_view);
        stickerView = findViewById(R.id.stickerview);
        filterPanel = findViewById(R.id.li_recyclerview);
        mainBottomLayout = filterPanel;
        bodyEditLayout = editBottomLayout = findViewById(R.id.frame_add_frag);
        previewImage = findViewById(R.id.iv_preview);
        photoEditorView = findViewById(R.id.photo_editor_view);
        toolbarLayout = findViewById(R.id.rl_toolbar);
        bottomLayout = findViewById(R.id.li_bottom);
        sliderPanel = findViewById(R.id.li_slider);
        sliderBar = findViewById(R.id.li_seekbar);
        seekBar = findViewById(R.id.seekbar);
        valueText = findViewById(R.id.txt_value);
        toolTitle = findViewById(R.id.txt_tool_title);
        compareButton = findViewById(R.id.btn_compare);
        mainMenu = filterPanel;
        subMenu = editBottomLayout;
        mainItemsView = findViewById(R.id.rv_main_items);
        brushToolButton = findViewById(R.id.fl_brush_tool);
        colorPreview = findViewById(R.id.view_color_preview);
        // The tool menu: a tap opens the tool's panel (FaceAdapter), once a face is found.
        faceAdapter = new FaceAdapter(this);
        int[] tools = {R.string.face, R.string.body, R.string.makeup, R.string.adjust, R.string.filter,
                R.string.whitten, R.string.Text_item, R.string.brush, R.string.sticker};
        int[] icons = {android.R.drawable.ic_menu_myplaces, android.R.drawable.ic_menu_crop,
                android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_manage, android.R.drawable.ic_menu_gallery,
                android.R.drawable.ic_menu_day, android.R.drawable.ic_menu_sort_alphabetically,
                android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_add};
        for (int i = 0; i < tools.length; i++) {
            faceAdapter.items.add(new FaceData(getString(tools[i]), false, icons[i]));
        }
        faceAdapter.listener = new ImageEditingCallback2(this);
        mainItemsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mainItemsView.setAdapter(faceAdapter);
        progressView = findViewById(R.id.progress_view);
        makeupLayout = rightEyeContainer = findViewById(R.id.frame_eyes);
        // The text and brush tools work on photoEditorView through textEditor; their panels show in
        // the tool frame and use the slider strip.
        textEditor = new TextEditorManager(new TextEditorManager.Config(this, photoEditorView));
        textEditor.listener = new EditorHolder(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        textToolsLayout = drawingControls = subMenu;
        editorPanel = optionsPanel = optionLayout = sliderLayout = toolPanel = sliderPanel;
        valueSlider = valueIndicator = seekBar;
        editorLayout = photoEditorView;
        // Held, compare shows the picture under the tool's preview.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean held = event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL;
                previewImage.setVisibility(held ? View.INVISIBLE : View.VISIBLE);
                setEditorViewVisibility(View.VISIBLE);
                return true;
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new ImageEditingBackClick(this));
        findViewById(R.id.img_save).setOnClickListener(new ImageEditingClickListener(this));
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(false);
        progressDialog = dialog;
        // The targets are the canvas size, known once it is laid out; ScaleRunnable divides by them.
        canvasView.post(new Runnable() {
            @Override
            public void run() {
                targetWidth = canvasView.getWidth();
                targetHeight = canvasView.getHeight();
                new BitmapProcessor(ImageEditing.this, BitmapFactory.decodeFile(path)).run();
            }
        });
    }

    /**
     * Scales the bitmap to fit targetWidth x targetHeight, keeping its aspect ratio, into a mutable
     * copy.
     */
    public Bitmap prepareBitmap(Bitmap bitmap) {
        float scale = Math.min((float) targetWidth / bitmap.getWidth(), (float) targetHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Shows the bitmap in photoView and closes the progress dialog. With fitView the view takes
     * the bitmap's size, so the photo frame wraps the photo exactly.
     */
    public void setPreview(Bitmap bitmap, boolean fitView) {
        photoView.setImageBitmap(bitmap);
        if (fitView) {
            photoView.getLayoutParams().width = bitmap.getWidth();
            photoView.getLayoutParams().height = bitmap.getHeight();
            photoView.requestLayout();
            findFace(bitmap);
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Opens the filter tool on the loaded photo. */
    public void showFilterPanel() {
        openFilters();
    }

    /**
     * Opens the filter panel on the current picture. Each pick and strength is previewed in
     * previewImage; done makes it the current picture (ImageEditingCallback).
     */
    public void openFilters() {
        AppState.originalBitmap = currentBitmap;
        previewImage.setImageBitmap(currentBitmap);
        previewImage.setVisibility(View.VISIBLE);
        animateViews(subMenu, filterPanel);
        filterFragment = new FilterEditFragment(this, currentBitmap);
        filterFragment.listener = new ImageEditingCallback(this, new Bitmap[]{currentBitmap}, new float[]{0.5f}, new String[]{"none"});
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_add_frag, filterFragment).commit();
    }

    /** Ends the whiten tool; with keep, the whitened preview becomes the current picture. */
    public void finishWhiten(boolean keep) {
        if (keep && whitenBitmaps != null) {
            currentBitmap = whitenBitmaps[0].copy(Bitmap.Config.ARGB_8888, true);
            setPreview(currentBitmap, false);
        }
        whitenBitmaps = null;
        // The slider outlives the tool: its whiten listener would write into the dropped array.
        seekBar.setOnSeekBarChangeListener(null);
        previewImage.setVisibility(View.GONE);
        setEditorViewVisibility(View.VISIBLE);
    }

    /** Opens the body panel on its refine tool, once its tool list is laid out. */
    public void showRefinePanel() {
        openNorbeVel();
        final BodyEditFragment fragment = bodyFragment;
        fragment.editTextList.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder refine = fragment.editTextList.findViewHolderForAdapterPosition(0);
                if (refine != null) {
                    refine.itemView.performClick();
                }
            }
        }, 100);
    }

    /** Opens the body panel (refine, height, waist, hips, paint skin) in place of the tool menu. */
    public void openNorbeVel() {
        bodyFragment = new BodyEditFragment(this, this);
        bodyFragment.callback = new ImageEditingCallback2(this);
        animateViews(bodyEditLayout, mainBottomLayout);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_add_frag, bodyFragment).commitNow();
    }

    /** Shows the first view and hides the second. */
    public void animateViews(View shown, View hidden) {
        shown.setVisibility(View.VISIBLE);
        hidden.setVisibility(View.GONE);
    }

    /** Makes a copy of bitmap the current picture, so the caller may recycle bitmap. */
    public static void applyBitmap(Bitmap bitmap) {
        currentBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Shows the current picture again. */
    public void refreshImage() {
        photoView.setImageBitmap(currentBitmap);
    }

    /** A tool has drawn its result into the current picture. */
    public void onToolApplied() {
        refreshImage();
    }

    /**
     * Runs the face detector on the loaded photo and fills the contour lists in photoView
     * coordinates (the tools map them back through the image matrix). Without a face the lists
     * stay empty and the tool menu refuses.
     */
    public void findFace(final Bitmap bitmap) {
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL).build();
        FaceDetection.getClient(options).process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener(new OnSuccessListener<List<Face>>() {
                    @Override
                    public void onSuccess(List<Face> faces) {
                        selectedFaceCount = faces.size();
                        hasFaceImage = !faces.isEmpty();
                        if (faces.isEmpty()) {
                            return;
                        }
                        Face face = faces.get(0);
                        float[] m = new float[9];
                        photoView.getImageMatrix().getValues(m);
                        browPoints = toView(face, FaceContour.FACE, m);
                        leftEyePoints = toView(face, FaceContour.LEFT_EYE, m);
                        rightEyePoints = toView(face, FaceContour.RIGHT_EYE, m);
                        leftEyebrowTop = toView(face, FaceContour.LEFT_EYEBROW_TOP, m);
                        leftEyebrowBottom = toView(face, FaceContour.LEFT_EYEBROW_BOTTOM, m);
                        rightEyebrowTop = toView(face, FaceContour.RIGHT_EYEBROW_TOP, m);
                        rightEyebrowBottom = toView(face, FaceContour.RIGHT_EYEBROW_BOTTOM, m);
                        upperLipTop = toView(face, FaceContour.UPPER_LIP_TOP, m);
                        upperLipBottom = toView(face, FaceContour.UPPER_LIP_BOTTOM, m);
                        lowerLipTop = toView(face, FaceContour.LOWER_LIP_TOP, m);
                        lowerLipBottom = toView(face, FaceContour.LOWER_LIP_BOTTOM, m);
                        nosePoints = toView(face, FaceContour.NOSE_BRIDGE, m);
                        markerPoints = toView(face, FaceContour.NOSE_BOTTOM, m);
                        faceWidth = Math.round(bitmap.getWidth() * m[Matrix.MSCALE_X]);
                    }
                });
    }

    /** The contour's bitmap points as view points: v = m[2|5] + p * m[0|4]. */
    private static List<PointF> toView(Face face, int contourType, float[] m) {
        List<PointF> points = new ArrayList<>();
        for (PointF p : face.getContour(contourType).getPoints()) {
            points.add(new PointF(m[Matrix.MTRANS_X] + p.x * m[Matrix.MSCALE_X], m[Matrix.MTRANS_Y] + p.y * m[Matrix.MSCALE_Y]));
        }
        return points;
    }

    /** Shows or hides the tool menu. */
    public void showEditorView(boolean show) {
        mainMenu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the editor's picture while a preview stands in for it. The photo frame wraps
     * photoView, so gone is kept as invisible and the frame keeps its size.
     */
    public void setEditorViewVisibility(int visibility) {
        photoView.setVisibility(visibility == View.GONE ? View.INVISIBLE : visibility);
    }

    /** Hides the top bar and the slider strip, and the menu, while a tool panel is open. */
    public void toggleViews(View toolbar, View bottom) {
        toolbar.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        animateViews(subMenu, mainMenu);
    }

    public void setbottomVisible(View bottom) {
        bottom.setVisibility(View.VISIBLE);
    }

    public void setSliderMax(int max) {
        seekBar.setMax(max);
        seekBar.setMaxValue(max);
    }

    /** Drops the zoom of the picture, so a new tool starts on the whole photo. */
    public void resetViews() {
        photoView.getAttacher().update();
    }

    /** Shows the first menu and hides the second. */
    public void switchMenu(View shown, View hidden) {
        animateViews(shown, hidden);
    }

    public void setMenuVisible(boolean visible) {
        toolbarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mainMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Drags an eyeball overlay with the finger. */
    public static final class EyeDragListener implements View.OnTouchListener {
        private float lastX, lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }
    }

    /** Builds the lash overlays above both eyes and draws the current pattern. */
    public static void setupLashes(ImageEditing editing) {
        FrameLayout frame = editing.findViewById(R.id.frame_eyelashes);
        editing.lashesView1 = editing.addOverlay(frame, editing.rightEyePoints, -0.5f);
        editing.lashesView2 = editing.addOverlay(frame, editing.leftEyePoints, -0.5f);
        editing.lashWidth = editing.lashesView1.getLayoutParams().width;
        refreshLashes(editing);
    }

    public static void refreshLashes(ImageEditing editing) {
        editing.drawOverlay(editing.lashesView1, editing.lashesView2, editing.lashesPattern, editing.lashesColor, 225);
    }

    /** Builds the liner overlays along both eyes and draws the current pattern. */
    public static void setupLiner(ImageEditing editing) {
        FrameLayout frame = editing.findViewById(R.id.frame_eyeliner);
        editing.linerView1 = editing.addOverlay(frame, editing.rightEyePoints, 0f);
        editing.linerView2 = editing.addOverlay(frame, editing.leftEyePoints, 0f);
        editing.applyLinerStyle(editing.getString(R.string.makeup_liner_pattern));
    }

    public void applyLinerStyle(String type) {
        drawOverlay(linerView1, linerView2, linerPattern, linerColor, 225);
    }

    /** Builds the brow overlays over both eyebrows and draws the current pattern. */
    public static void setupBrows(ImageEditing editing) {
        FrameLayout frame = editing.findViewById(R.id.frame_eyebrow);
        List<PointF> right = new ArrayList<>(editing.rightEyebrowTop);
        right.addAll(editing.rightEyebrowBottom);
        List<PointF> left = new ArrayList<>(editing.leftEyebrowTop);
        left.addAll(editing.leftEyebrowBottom);
        editing.eyebrowView1 = editing.addOverlay(frame, right, 0f);
        editing.eyebrowView2 = editing.addOverlay(frame, left, 0f);
        editing.applyEyebrowStyle(editing.getString(R.string.makeup_eyebrow_pattern));
    }

    public void applyEyebrowStyle(String type) {
        drawOverlay(eyebrowView1, eyebrowView2, eyebrowPattern, eyebrowColor, 70);
    }

    /** Draws the eyeball pattern at each eye's size, tinted with eyeballColor once one is picked. */
    public void applyEyeStyle(String type) {
        if (rightEyeball == null || leftEyeball == null) {
            return;
        }
        Bitmap pattern = BitmapFactory.decodeResource(getResources(), eyesPattern);
        rightEyeball.setImageBitmap(Bitmap.createScaledBitmap(pattern, Math.max(1, rightEyeSize), Math.max(1, rightEyeSize), true));
        leftEyeball.setImageBitmap(Bitmap.createScaledBitmap(pattern, Math.max(1, leftEyeSize), Math.max(1, leftEyeSize), true));
        if (eyeballColor != null) {
            rightEyeball.setColorFilter(Color.parseColor(eyeballColor), android.graphics.PorterDuff.Mode.MULTIPLY);
            leftEyeball.setColorFilter(Color.parseColor(eyeballColor), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
    }

    /** Shows the eyeballs built on an earlier visit again. */
    public void setupEyes(String type) {
        applyEyeStyle(type);
        if (rightEyeball != null && leftEyeball != null) {
            rightEyeball.setImageAlpha(150);
            leftEyeball.setImageAlpha(150);
        }
    }

    /** An overlay over the contour's bounds, moved by shift times its height (negative is up). */
    private ImageView addOverlay(FrameLayout frame, List<PointF> contour, float shift) {
        RectF box = new RectF(contour.get(0).x, contour.get(0).y, contour.get(0).x, contour.get(0).y);
        for (PointF p : contour) {
            box.union(p.x, p.y);
        }
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.max(1, Math.round(box.width())), Math.max(1, Math.round(box.height())));
        params.leftMargin = Math.round(box.left);
        params.topMargin = Math.round(box.top + shift * box.height());
        frame.addView(view, params);
        return view;
    }

    /** Draws the pattern, tinted, on both views, mirrored on the second. */
    private void drawOverlay(ImageView first, ImageView second, int pattern, String color, int alpha) {
        if (first == null || second == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), pattern);
        Matrix mirror = new Matrix();
        mirror.preScale(-1.0f, 1.0f);
        first.setImageBitmap(bitmap);
        second.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, false));
        for (ImageView view : new ImageView[]{first, second}) {
            view.setColorFilter(Color.parseColor(color));
            view.setImageAlpha(alpha);
        }
    }

    /** Mode 0 is the plain editor: the tool's preview goes and the picture shows again. */
    public void setCurrentMode(int mode) {
        if (mode == 0) {
            previewImage.setVisibility(View.GONE);
            setEditorViewVisibility(View.VISIBLE);
        }
    }

    /** A tool panel closes: its frame is emptied and the tool menu comes back. */
    public void startTransition(View target, Animation animation) {
        if (target != null && animation != null) {
            target.startAnimation(animation);
        }
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.frame_add_frag);
        if (panel != null) {
            getSupportFragmentManager().beginTransaction().remove(panel).commit();
        }
        switchMenu(mainMenu, subMenu);
        setMenuVisible(true);
    }

    /** While false, the tool menu takes no taps. */
    public void setEditingEnabled(boolean enabled) {
        mainItemsView.setEnabled(enabled);
    }

    /** No tool is open any more. */
    public void resetEditing() {
        currentTool = "";
    }

    /** The text stickers and the brush layer on photoEditorView. */
    public TextEditorManager textEditor;
    public BrushEditFragment brushFragment;
    public StickerDialogFragment stickerFragment;
    public InputMethodManager inputMethodManager;
    /** What the text and brush tools show and hide: the tool frame, the slider strip and its slider. */
    public View textToolsLayout, drawingControls, editorPanel, optionsPanel, optionLayout, sliderLayout, toolPanel;
    public View editorLayout;
    public RangeSeekBarView valueSlider, valueIndicator;
    /** The selected text sticker: its text as entered (editedText), the text being applied, its style. */
    public View selectedView;
    public String currentText;
    public String editedText;
    public String previousText;
    public String defaultText;
    public String currentFont;
    public String backgroundColor = "";
    public String[] gradientData;
    public int textColor;
    public Typeface typeface;
    public boolean underlineEnabled;
    public boolean italic;
    public static int selectedColor;
    public static int lastColor;
    /** The selected sticker's position in textEditor.editableViews, AppState.fontPaths and textItems. */
    public static int selectedIndex;
    public static Text_items_data currentTextItem;

    /**
     * Opens the text panel. readOnly gives the short toolbar (no update) of a panel with no text
     * selected; addText opens the text dialog at once.
     */
    public void openTextEditor(boolean readOnly, boolean addText) {
        currentTool = getString(R.string.Text_item);
        TextEditorController controller = new TextEditorController(this, readOnly, addText);
        controller.listener = new TextPanelCallback(this);
        switchMenu(subMenu, mainMenu);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_add_frag, controller).commitAllowingStateLoss();
    }

    public void setToolTitle(String title) {
        toolTitle.setText(title);
    }

    /** Shows the slider strip with 0..max for the text option in AppState.selectedTool. */
    public void showSlider(int max) {
        float[] letterSpacings = new float[11];
        float[] alphas = new float[11];
        for (int i = 0; i < 11; i++) {
            letterSpacings[i] = i * 0.05f;
            alphas[i] = i / 10f;
        }
        seekBar.setOnSeekBarChangeListener(new ImageEditingSeekListener(this, letterSpacings, alphas));
        setSliderMax(max);
        sliderPanel.setVisibility(View.VISIBLE);
    }

    public void setSeekBarProgress(int progress) {
        seekBar.setProgress(progress);
        seekBar.setValue(progress);
    }

    /** Scrolls the tool menu to its item at position. */
    public void selectTab(int position) {
        mainItemsView.scrollToPosition(position);
    }

    public void selectTool(String tool) {
        currentTool = tool;
    }

    public void refreshItems() {
        if (mainItemsView.getAdapter() != null) {
            mainItemsView.getAdapter().notifyDataSetChanged();
        }
    }

    /** A tool is closed: the picture shows again and the tool menu takes taps. */
    public void updateButtons() {
        setCurrentMode(0);
        setEditingEnabled(true);
        refreshItems();
    }

    /** A sticker tapped in the sticker panel goes onto the photo, as in TattooActivity. */
    @Override
    public void onDrawableReady(BitmapDrawable drawable) {
        final DrawableSticker sticker = new DrawableSticker(drawable);
        if (ViewCompat.isLaidOut(stickerView)) {
            stickerView.addSticker(sticker, 1);
        } else {
            stickerView.post(() -> stickerView.addSticker(sticker, 1));
        }
    }

    /**
     * The text panel's callback: add and update open the text dialog, done keeps the texts and
     * close removes them.
     */
    public static final class TextPanelCallback implements TextEditorController.EditorCallback {
        public final ImageEditing activity;
        public final TextStyle textStyle = new TextStyle();

        public TextPanelCallback(ImageEditing activity) {
            this.activity = activity;
        }

        /** With add, the dialog starts empty for a new text; else it edits the selected text. */
        public void applyText(boolean add) {
            AddTextDialog.appContext = activity;
            AddTextDialog.isEditing = add;
            AddTextDialog.initialText = activity.editedText;
            AddTextDialog dialog = new AddTextDialog();
            dialog.actionHandler = new ImageEditingKeyboardCallback(activity, add);
            dialog.show(activity.getSupportFragmentManager(), "add_text");
        }

        public void closeTextPanel(boolean keep) {
            TextEditorManager manager = activity.textEditor;
            if (!keep) {
                for (Object view : new ArrayList<Object>(manager.editableViews)) {
                    if (view instanceof TextStickerView) {
                        manager.removeTextView((View) view);
                    }
                }
            }
            manager.hideEditingControls();
            activity.startTransition(null, null);
            activity.resetEditing();
            activity.updateButtons();
        }
    }

    /** Back closes an open tool panel or preview; with none open it leaves the editor. */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.frame_add_frag) != null || previewImage.getVisibility() == View.VISIBLE) {
            finishWhiten(false);
            bottomLayout.setVisibility(View.GONE);
            brushToolButton.setVisibility(View.GONE);
            if (textEditor.brushView != null) {
                textEditor.brushView.setBrushDrawingMode(false);
            }
            startTransition(null, null);
            resetEditing();
            updateButtons();
            return;
        }
        super.onBackPressed();
    }

    /** The preview was resized; the menu goes back to its first tool. */
    public void refreshPanel(int position) {
        selectTab(position);
    }

    /** Shows a tool's option layout after the menu list hid (HideViewAnimatorListener). */
    public void setAnimationVisiblesubAdapter(View layout) {
        layout.setVisibility(View.VISIBLE);
    }

    public static void restorePending(ImageEditing editing) {
        editing.pendingView.setImageBitmap(editing.pendingBitmap);
    }

    public static void restoreSaved(ImageEditing editing) {
        editing.savedView.setImageBitmap(currentBitmap);
    }

    public static void restoreOriginal(ImageEditing editing) {
        editing.originalView.setImageBitmap(editing.originalBitmap);
    }

    /**
     * Captures the photo frame on the UI thread, writes it as a PNG into the saved-images folder,
     * scans it, then opens ShareSaveActivity with the full path.
     */
    public final class SaveTask extends AsyncTask<String, Integer, Boolean> {
        public Bitmap frameBitmap;
        public String savedPath;

        public SaveTask() {
        }

        @Override
        public void onPreExecute() {
            progressDialog.show();
            frameBitmap = Bitmap.createBitmap(mainView.getWidth(), mainView.getHeight(), Bitmap.Config.ARGB_8888);
            mainView.draw(new Canvas(frameBitmap));
        }

        @Override
        public Boolean doInBackground(String... strArr) {
            File folder = new File(AppState.savedFolderPath);
            if (!folder.exists() && !folder.mkdirs()) {
                return false;
            }
            savedPath = new File(folder, new Date().getTime() + ".png").getPath();
            try {
                FileOutputStream out = new FileOutputStream(savedPath);
                frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // Registers the new file with the media store so gallery apps list it.
            MediaScannerConnection.scanFile(ImageEditing.this, new String[]{savedPath}, null, null);
            return true;
        }

        @Override
        public void onPostExecute(Boolean saved) {
            progressDialog.dismiss();
            if (saved) {
                // "imagemain" tells ShareSaveActivity that fileName is a full path.
                Intent intent = new Intent(ImageEditing.this, ShareSaveActivity.class);
                intent.putExtra("fileName", savedPath);
                intent.putExtra("name", "imagemain").putExtra("isFromSave", true);
                startActivity(intent);
            }
        }
    }
}
