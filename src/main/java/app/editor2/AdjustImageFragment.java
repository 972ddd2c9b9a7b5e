/*
 * Runs the image adjustment panel: it inflates seven switchable sections and a warmth bar, each
 * driven by a seek bar, plus a horizontal tool list that picks which section is visible. The
 * bitmap in AppState.currentBitmap becomes the source, and AppState.originalBitmap and
 * AppState.editedBitmap start as that same bitmap. Each bar has its own listener object that reads
 * the public fields here, renders a new image and writes it to AppState.editedBitmap and the
 * preview, while ignoreChanges lets the contrast and brightness listeners skip work. The host must
 * set listener to an ImageLoadCallback, since those listeners cast and call it without a null
 * check.
 */
package app.editor2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.makeup.ui.AdjustAdapter;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.R;

import com.mohammedalaa.seekbar.RangeSeekBarView;

import app.state.AppState;

import app.listeners.ImageLoadCallback;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class AdjustImageFragment extends Fragment {

    public static final int REQUEST_CODE = 0;
    /**
     * Brightness progress; the brightness listener subtracts 200 from progress, so this default
     * gives a zero offset and leaves the image as it is.
     */
    public int brightnessValue = 200;
    public ImageEditing activity;

    /**
     * Starting positions for the other bars: contrast 100 is a scale of 1.0 in the contrast
     * listener, temperature 200 is half of its maximum of 400, warmth and saturation 100 are half
     * of their maximum of 200, and the rest start at zero.
     */
    public int contrastValue = 100, highlightValue = 0, warmthValue = 100, saturationValue = 100, shadowValue = 0, sharpenValue = 0, temperatureValue = 200;
    /**
     * Fixed contrast factor that the brightness listener reads when it builds its matrices.
     */
    public final float contrastScale = 1.0f;
    /**
     * When true, the contrast and brightness listeners return without rendering; ResetFlagRunnable
     * sets it back to false.
     */
    public boolean ignoreChanges = false;


    public RangeSeekBarView contrastSeekBar, brightnessSeekBar, temperatureSeekBar, highlightSeekBar, warmthSeekBar, saturationSeekBar, sharpenSeekBar, shadowSeekBar;

    public RecyclerView toolList;


    /**
     * Source for every re-render in the contrast and brightness listeners, so each change starts
     * from this bitmap and not from the last result.
     */
    public Bitmap originalBitmap;
    public ImageView imageView;


    public RelativeLayout doneLayout;
    public LinearLayout contrastLayout, brightnessLayout, temperatureLayout, highlightLayout, sharpenLayout, shadowLayout, saturationLayout;
    public LinearLayout progressLayout;
    public ImageView  applyButton, closeButton;
    public TextView warmthValueText;
    public CardView originalButton;
    public AdjustAdapter toolAdapter;
    public String title;

    public AdjustListener listener;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after a
     * configuration change or process restart.
     */
    public AdjustImageFragment() {
    }

    /**
     * Scales red, green and blue by contrast and adds brightness to each, leaving alpha as it is;
     * for example contrast 1.5 and brightness 10 turn a channel of 100 into 160, with results
     * clamped to 0..255. The input is drawn through the filter onto a new bitmap of the same size
     * and config.
     */
    public static Bitmap changeContrastBrightness(Bitmap bitmap, float contrast, int brightness) {
        float offset = brightness;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is not attached, and the cast needs the host
        // activity to be an ImageEditing.
        this.activity = (ImageEditing) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View activity_adjust_image_1 = layoutInflater.inflate(R.layout.activity_adjust_image_1, viewGroup, false);
        //image
        imageView = activity_adjust_image_1.findViewById(R.id.iv_user_image);

        //seekbar
        contrastSeekBar = activity_adjust_image_1.findViewById(R.id.sbContrast);
        brightnessSeekBar = activity_adjust_image_1.findViewById(R.id.sbBrightness);
        saturationSeekBar = activity_adjust_image_1.findViewById(R.id.sbSaturation);
        sharpenSeekBar = activity_adjust_image_1.findViewById(R.id.sbSharpen);
        shadowSeekBar = activity_adjust_image_1.findViewById(R.id.sbShadow);
        highlightSeekBar = activity_adjust_image_1.findViewById(R.id.sbHighlight);
        temperatureSeekBar = activity_adjust_image_1.findViewById(R.id.sbTemperature);

        //warmth
        TextView warmthTitle = activity_adjust_image_1.findViewById(R.id.txt_Warmth);
        warmthValueText = activity_adjust_image_1.findViewById(R.id.txt_Warmth_value);
        warmthSeekBar = activity_adjust_image_1.findViewById(R.id.sbWarmth);

        //layouts

        contrastLayout = activity_adjust_image_1.findViewById(R.id.lout_Contrast);
        brightnessLayout = activity_adjust_image_1.findViewById(R.id.lout_Brightness);
        saturationLayout = activity_adjust_image_1.findViewById(R.id.lout_Saturation);
        temperatureLayout = activity_adjust_image_1.findViewById(R.id.lout_Temperature);
        sharpenLayout = activity_adjust_image_1.findViewById(R.id.lout_Sharpen);
        shadowLayout = activity_adjust_image_1.findViewById(R.id.lout_Shadow);
        highlightLayout = activity_adjust_image_1.findViewById(R.id.lout_Highlight);


        //buttons
        applyButton = activity_adjust_image_1.findViewById(R.id.img_apply);
        closeButton = activity_adjust_image_1.findViewById(R.id.img_close);
        doneLayout = activity_adjust_image_1.findViewById(R.id.li_done);
        progressLayout = activity_adjust_image_1.findViewById(R.id.li_progress);
        toolList = activity_adjust_image_1.findViewById(R.id.rv_list);
        originalButton = activity_adjust_image_1.findViewById(R.id.img_show_original);

        // Both shared fields point at the same bitmap until a bar moves, so the compare button
        // shows an identical image at first.
        originalBitmap = AppState.currentBitmap;
        AppState.originalBitmap = AppState.editedBitmap = originalBitmap;

        // Contrast is the only section shown at start, matching the first tool marked selected and
        // the initial title.
        contrastLayout.setVisibility(View.VISIBLE);
        brightnessLayout.setVisibility(View.GONE);
        highlightLayout.setVisibility(View.GONE);
        saturationLayout.setVisibility(View.GONE);
        shadowLayout.setVisibility(View.GONE);
        sharpenLayout.setVisibility(View.GONE);
        temperatureLayout.setVisibility(View.GONE);

        imageView.setImageBitmap(originalBitmap);
        // Each bar's maximum is set before its starting position, which comes from the matching
        // field, so the field defaults decide where every thumb begins.
        contrastSeekBar.setMax(200);
        contrastSeekBar.setProgress(contrastValue);
        contrastSeekBar.setValue(contrastValue);

        brightnessSeekBar.setMax(300);
        brightnessSeekBar.setProgress(brightnessValue);
        brightnessSeekBar.setValue(brightnessValue);


        temperatureSeekBar.setMax(400);
        temperatureSeekBar.setProgress(temperatureValue);
        temperatureSeekBar.setValue(temperatureValue);

        saturationSeekBar.setMax(200);
        saturationSeekBar.setProgress(saturationValue);
        saturationSeekBar.setValue(saturationValue);


        sharpenSeekBar.setMax(10);
        sharpenSeekBar.setProgress(sharpenValue);
        sharpenSeekBar.setValue(sharpenValue);

        highlightSeekBar.setMax(100);
        highlightSeekBar.setProgress(highlightValue);
        highlightSeekBar.setValue(highlightValue);

        shadowSeekBar.setMax(100);
        shadowSeekBar.setValue(shadowValue);

        warmthSeekBar.setMax(200);
        warmthSeekBar.setProgress(warmthValue);
        warmthSeekBar.setValue(warmthValue);
        // Shows warmth as a percentage read back from the bar, e.g. 100% for the default.
        warmthValueText.setText(warmthSeekBar.getProgress() + "%");


        // Listeners are attached only after the starting positions are set, so setting them above
        // does not trigger a re-render.
        contrastSeekBar.setOnSeekBarChangeListener(new ContrastSeekListener(this));

        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

        // Each bar has its own listener: temperature uses
        // TemperatureSeekListener, shadow uses BlurSeekListener, highlight uses
        // HighlightSeekListener and warmth uses WarmthSeekListener.
        temperatureSeekBar.setOnSeekBarChangeListener(new TemperatureSeekListener(this));

        saturationSeekBar.setOnSeekBarChangeListener(new SaturationSeekListener(this));

        sharpenSeekBar.setOnSeekBarChangeListener(new SharpenSeekListener(this));
        shadowSeekBar.setOnSeekBarChangeListener(new BlurSeekListener(this));
        highlightSeekBar.setOnSeekBarChangeListener(new HighlightSeekListener(this));

        warmthSeekBar.setOnSeekBarChangeListener(new WarmthSeekListener(this));


        toolAdapter = new AdjustAdapter(getContext());

        // Names and AppState.adjustIcons are paired by index, and the callback below matches on
        // these same strings, so their order and text must stay in step.
        String[] names = new String[]{
                activity.getString(R.string.contrast),
                activity.getString(R.string.brightness),
                activity.getString(R.string.saturation),
                activity.getString(R.string.temperature),
                activity.getString(R.string.shadows),
                activity.getString(R.string.sharpen),
                activity.getString(R.string.highlights)
        };
        // The first tool (contrast) starts selected
        ArrayList<FaceData> adjustToolItems = new ArrayList<>();
        // Seven entries are built, so names needs seven strings and AppState.adjustIcons at least
        // seven icons.
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                adjustToolItems.add(new FaceData(names[i], true, AppState.adjustIcons[i]));
            } else {
                adjustToolItems.add(new FaceData(names[i], false, AppState.adjustIcons[i]));
            }
        }
        // Clearing first keeps the adapter at exactly these seven items when the view is created
        // again.
        toolAdapter.items.clear();
        toolAdapter.items.addAll(adjustToolItems);
        toolAdapter.notifyDataSetChanged();

        // The adapter reports the tapped tool's name, which is compared case-insensitively with
        // the localized names; the matching section is shown, all others hidden and the done bar
        // shown again. A name that matches none changes no layout but still becomes the title.
        toolAdapter.callback = path -> {
            if (path.equalsIgnoreCase(getString(R.string.contrast))) {
                contrastLayout.setVisibility(View.VISIBLE);
                brightnessLayout.setVisibility(View.GONE);
                highlightLayout.setVisibility(View.GONE);
                saturationLayout.setVisibility(View.GONE);
                sharpenLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                temperatureLayout.setVisibility(View.GONE);

                doneLayout.setVisibility(View.VISIBLE);
            } else if (path.equalsIgnoreCase(getString(R.string.brightness))) {
                contrastLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.VISIBLE);
                highlightLayout.setVisibility(View.GONE);
                saturationLayout.setVisibility(View.GONE);
                sharpenLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                temperatureLayout.setVisibility(View.GONE);

                doneLayout.setVisibility(View.VISIBLE);
            } else if (path.equalsIgnoreCase(getString(R.string.highlights))) {
                contrastLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                highlightLayout.setVisibility(View.VISIBLE);
                saturationLayout.setVisibility(View.GONE);
                sharpenLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                temperatureLayout.setVisibility(View.GONE);

                doneLayout.setVisibility(View.VISIBLE);
            } else if (path.equalsIgnoreCase(getString(R.string.temperature))) {
                contrastLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                highlightLayout.setVisibility(View.GONE);
                saturationLayout.setVisibility(View.GONE);
                sharpenLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                temperatureLayout.setVisibility(View.VISIBLE);

                doneLayout.setVisibility(View.VISIBLE);
            } else if (path.equalsIgnoreCase(getString(R.string.shadows))) {
                contrastLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                highlightLayout.setVisibility(View.GONE);
                saturationLayout.setVisibility(View.GONE);
                sharpenLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.VISIBLE);
                temperatureLayout.setVisibility(View.GONE);

                doneLayout.setVisibility(View.VISIBLE);
            } else if (path.equalsIgnoreCase(getString(R.string.saturation))) {
                contrastLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                highlightLayout.setVisibility(View.GONE);
                saturationLayout.setVisibility(View.VISIBLE);
                sharpenLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                temperatureLayout.setVisibility(View.GONE);


                doneLayout.setVisibility(View.VISIBLE);
            } else if (path.equalsIgnoreCase(getString(R.string.sharpen))) {
                contrastLayout.setVisibility(View.GONE);
                brightnessLayout.setVisibility(View.GONE);
                highlightLayout.setVisibility(View.GONE);
                saturationLayout.setVisibility(View.GONE);
                sharpenLayout.setVisibility(View.VISIBLE);
                shadowLayout.setVisibility(View.GONE);
                temperatureLayout.setVisibility(View.GONE);

                doneLayout.setVisibility(View.VISIBLE);
            }
            title = path;
        };
        toolAdapter.listener = new CallbackBridge(this);
        // Tools scroll in a single horizontal row.
        toolList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        toolList.setAdapter(toolAdapter);


        applyButton.setOnClickListener(new SaveClickListener(this));

        closeButton.setOnClickListener(new ResetClickListener(this));
        // Contrast is the starting title because that section is the one visible at first.
        title = getString(R.string.contrast);
        // While pressed, the original image is shown; on release the edited one comes back
        originalButton.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                // Returning true on ACTION_DOWN keeps the touch stream coming, so the matching
                // release reaches this listener and puts the edited image back.
                case MotionEvent.ACTION_DOWN -> {
                    if (listener != null) {
                        ((ImageLoadCallback) listener).editing.previewImage.setImageBitmap(AppState.originalBitmap);
                    }
                    return true;
                }
                // ACTION_CANCEL is handled like a release so a gesture taken over by a parent
                // still restores the edited bitmap.
                case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (listener != null) {
                        ((ImageLoadCallback) listener).editing.previewImage.setImageBitmap(AppState.editedBitmap);
                    }
                    return false;
                }
                default -> {
                    return true;
                }
            }
        });
        return activity_adjust_image_1;
    }

    /**
     * Shows or hides the done bar.
     */
    public void showControls(int visibility) {
        doneLayout.setVisibility(visibility);
    }

    /**
     * Unlike showControls, this gives the progress bar the same visibility as the done bar.
     */
    public void setControlsVisibility(int visibility) {
        doneLayout.setVisibility(visibility);
        progressLayout.setVisibility(visibility);
    }

    /**
     * Only passes the result on to the base class; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The host side of the panel: shows each preview and takes the result when the panel closes.
     */
    public interface AdjustListener {
        void onLoadResult(boolean success);

        void setPreviewBitmap(Bitmap bitmap);
    }
}
