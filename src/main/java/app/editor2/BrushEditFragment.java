/*
 * Builds the brush panel: a row of six pen styles, a row of fourteen colors, a size bar, an eraser
 * toggle and a hold-to-compare card, all acting on the host ImageEditing's text editor brush view.
 * onCreateView wires each control to a small listener class in this package that keeps a reference
 * back to the fragment and reads its public fields. The current pen is tracked twice, in
 * currentMode here and in the shared AppState.currentMode string, which the size bar listener
 * reads to choose between brush and eraser size. Done and close report out through the listener
 * field.
 */
package app.editor2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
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

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.R;

import com.mohammedalaa.seekbar.RangeSeekBarView;

import app.makeup.ui.BrushAdapter;
import app.makeup.ui.ColorFontAdapter;
import app.editor.BrushView;
import app.listeners.ImageEditingBrushCallback;
import app.state.AppState;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class BrushEditFragment extends Fragment {

    /**
     * Replaced in onCreate by the hosting activity, so the constructor value is only used before
     * then.
     */
    public ImageEditing editingActivity;

    public ColorFontAdapter colorAdapter;
    public BrushAdapter styleAdapter;

    public ImageView doneButton, closeButton;
    public TextView titleText;
    public RecyclerView editTextList,subAdapterList;
    public LinearLayout subAdapterLayout, eraserLayout;
    public CardView showOriginalCard;
    /**
     * Pen style to return to when the eraser is turned off; BrushToggleClickListener reads it but
     * does not change it.
     */
    public String currentMode;
    /**
     * False while drawing; BrushToggleClickListener flips it after each tap, so true means the
     * eraser is on.
     */
    public boolean eraserMode = false;
    public RangeSeekBarView seekBar;
    public RelativeLayout seekBarLayout,seekBarLayout2;
    public ImageView eraserIcon;
    /**
     * Used for the layout managers, the adapters and the eraser icon tint; the no-argument
     * constructor leaves it null.
     */
    public Context context;
    /**
     * Pen style rows, cleared and refilled on each onCreateView so a recreated view does not add
     * them twice.
     */
    public final ArrayList<FaceData> filterItems = new ArrayList<>();

    /**
     * Kept so resetSeekBar can reattach the same listener after removing it.
     */
    public BrushSeekBarListener seekBarListener;

    public BrushEditFragment(ImageEditing context, ImageEditing editingActivity) {
        this.context = context;
        this.editingActivity = editingActivity;
    }

    /**
     * Sets a new range and puts the bar at 0 with the listener removed, so these changes do not
     * reach BrushSeekBarListener and resize the brush; for example resetSeekBar(50) gives a
     * drawing range of 0 to 50, and the eraser toggle uses 100.
     */
    public void resetSeekBar(int i) {
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(i);
        seekBar.setValue(0);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws IllegalStateException when unattached; here it restores the
        // activity reference that the no-argument constructor leaves null.
        this.editingActivity = (ImageEditing) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_brush_edit_dialog, container, false);

        seekBarLayout = view.findViewById(R.id.li_seekbar);
        seekBarLayout2 = view.findViewById(R.id.li_seekbar1);
        eraserIcon = view.findViewById(R.id.img_eraser);
        seekBar = view.findViewById(R.id.seekbar_text);
        showOriginalCard = view.findViewById(R.id.img_show_original);
        eraserLayout = view.findViewById(R.id.li_eraser);
        RelativeLayout doneLayout = view.findViewById(R.id.li_done);
        closeButton = view.findViewById(R.id.img_close_text);
        doneButton = view.findViewById(R.id.img_done_text);
        titleText = view.findViewById(R.id.txt_selected_title);
        editTextList = view.findViewById(R.id.rv_edittext);
        subAdapterLayout = view.findViewById(R.id.li_subAdapter);
        subAdapterList = view.findViewById(R.id.rv_sub_adapter);

        doneLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.brush));

        editTextList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        subAdapterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Start in the first pen style; BrushSeekBarListener compares AppState.currentMode against
        // the pencil strings to decide that bar moves change the brush size.
        AppState.currentMode = getString(R.string.pencil);
        currentMode = getString(R.string.pencil);

        colorAdapter = new ColorFontAdapter(context, 0);

        subAdapterList.setAdapter(colorAdapter);
        // Color taps go to BrushColorListener, which parses the item name as a color.
        colorAdapter.listener = new BrushColorListener(this);

        ArrayList<FaceData> colorItems = new ArrayList<>();
        String[] color_array = {"#000000", "#432324", "#1c4928", "#262626", "#363636",
                "#64B5F6", "#ee4957", "#81C784", "#F4B400", "#FF8F00", "#d1076a", "#a207ba", "#ed0014", "#ed858e"};
        // The bound 14 must match color_array's length; only index 0 gets true, matching the black
        // default applied below.
        for (int i = 0; i < 14; i++) {
            if (i == 0) {
                colorItems.add(new FaceData(color_array[i], true));
            } else {
                colorItems.add(new FaceData(color_array[i], false));
            }
        }
        colorAdapter.items.clear();
        colorAdapter.items.addAll(colorItems);
        colorAdapter.notifyDataSetChanged();

        // Default Color
        int parseColor = Color.parseColor("#000000");
        BrushView brushView = editingActivity.textEditor.brushView;
        // The brush view may not exist yet, and then the default color is not applied.
        if (brushView != null) {
            brushView.setBrushColor(parseColor);
        }
        // Created before resetSeekBar, which attaches whatever seekBarListener holds at that
        // moment.
        BrushSeekBarListener brushSeekBarListener = new BrushSeekBarListener(this);
        this.seekBarListener = brushSeekBarListener;
        resetSeekBar(50);

        // Each tap switches between the eraser and the saved pen style.
        eraserLayout.setOnClickListener(new BrushToggleClickListener(this));
        eraserLayout.setVisibility(View.VISIBLE);
        // The card hides the brush view while pressed and shows it again on release or cancel.
        showOriginalCard.setOnTouchListener(new BrushOriginalTouchListener(this));
        String[] penData = {editingActivity.getString(R.string.pencil), editingActivity.getString(R.string.pencil1), editingActivity.getString(R.string.pencil2),
                editingActivity.getString(R.string.pencil3), editingActivity.getString(R.string.pencil4),
                editingActivity.getString(R.string.gradient)};
        currentMode = getString(R.string.pencil);
        filterItems.clear();
        // Six labels paired with indexes 0 to 5 of AppState.pencilIcons, which must have at least
        // six entries; only pencil, first, gets true, matching currentMode.
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                filterItems.add(new FaceData(penData[i], true, AppState.pencilIcons[i]));
            } else {
                filterItems.add(new FaceData(penData[i], false, AppState.pencilIcons[i]));
            }
        }
        styleAdapter = new BrushAdapter(context);
        styleAdapter.listener = new ColorEditorListener(this);
        editTextList.setAdapter(styleAdapter);
        styleAdapter.items.clear();
        styleAdapter.items.addAll(filterItems);
        styleAdapter.notifyDataSetChanged();

        // Clickable is off for 500 ms to drop repeated taps, and the Handler posts on the main
        // thread that built it; done reports true and close reports false to onBrushModeChanged,
        // and the cast requires the attached listener to be an ImageEditingBrushCallback.
        doneButton.setOnClickListener(v -> {
            doneButton.setClickable(false);
            new Handler().postDelayed(() -> doneButton.setClickable(true), 500);
            ((ImageEditingBrushCallback) BrushEditFragment.this.listener).onBrushModeChanged(true);
        });

        closeButton.setOnClickListener(v -> {
            closeButton.setClickable(false);
            new Handler().postDelayed(() -> closeButton.setClickable(true), 500);
            ((ImageEditingBrushCallback) BrushEditFragment.this.listener).onBrushModeChanged(false);
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        this.listener = null; // Reset the listener to ensure the interface link is detached.
        super.onDetach();
    }

    public BrushEditListener listener;

    /**
     * Used by the framework to recreate the fragment; context and editingActivity start null, and
     * onCreate restores only editingActivity.
     */
    public BrushEditFragment() {}

    /**
     * Type of the listener field; its one call carries a single flag.
     */
    public interface BrushEditListener {
        void onBrushModeChanged(boolean isEraser);
    }

    /**
     * Hands brush style taps from styleAdapter back to this panel.
     */
    public static final class ColorEditorListener implements BrushAdapter.BrushListener {
        /**
         * Set in onCreateView, which passes the fragment itself.
         */
        public final BrushEditFragment owner;

        public ColorEditorListener(BrushEditFragment owner) {
            this.owner = owner;
        }
    }
}
