package app.editor2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import app.makeup.ui.FaceItemAdapter;
import app.state.AppState;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.NewAds.Blling.BillingActivity;
import norbevel.photoeditor.makeup.face.R;

import com.mohammedalaa.seekbar.RangeSeekBarView;

import java.util.ArrayList;

/**
 * Bottom panel of the face reshaping tool. The first row lists the regions (eyes, nose, lips,
 * eyebrows); a region lists its options in itemAdapter, and an option (EditorOptionSelector)
 * installs a warp tool on the slider, the plus and minus buttons and the compare card. Done keeps
 * the tool's result in the editor's current image, close drops it.
 */
public class FaceEditFragment extends Fragment {
    public final Context context;
    public final ImageEditing imageEditing;
    /** Told of every option pick; asked to refresh the host's image after done. */
    public EditTool.Listener selectionCallback;
    public FaceItemAdapter regionAdapter;
    public FaceItemAdapter itemAdapter;
    /** The picked region's name, "" until one is picked. */
    public String selectedTool = "";
    /** The tool installed by the last option pick; null when none is open. */
    public EditTool.EditListener warpTool;
    /** The slider the tools drive (0..200, neutral at 100). */
    public RangeSeekBarView level;
    /** The compare card: held down, the tools show the picture without their change. */
    public CardView radius;
    /** The plus button. */
    public ImageView tension;
    /** The minus button. */
    public ImageView falloff;
    public RelativeLayout seekBarLayout;
    public LinearLayout faceItems;
    public TextView titleText;

    public FaceEditFragment(Context context, ImageEditing imageEditing) {
        this.context = context;
        this.imageEditing = imageEditing;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.bottom_body_edit_dialog, viewGroup, false);
        radius = view.findViewById(R.id.img_show_original);
        falloff = view.findViewById(R.id.img_minus);
        tension = view.findViewById(R.id.img_plus);
        level = view.findViewById(R.id.seekbar_text);
        seekBarLayout = view.findViewById(R.id.li_seekbar);
        faceItems = view.findViewById(R.id.face_items);
        titleText = view.findViewById(R.id.txt_selected_title);
        titleText.setText(getString(R.string.face));
        view.findViewById(R.id.li_eraser).setVisibility(View.GONE);
        seekBarLayout.setVisibility(View.GONE);
        faceItems.setVisibility(View.GONE);

        itemAdapter = new FaceItemAdapter(imageEditing);
        itemAdapter.listener = new EditorOptionSelector(this);
        RecyclerView optionList = view.findViewById(R.id.rv_sub_items_face);
        optionList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        optionList.setAdapter(itemAdapter);

        regionAdapter = new FaceItemAdapter(imageEditing);
        regionAdapter.listener = new FaceItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String region) {
                selectRegion(region);
            }
        };
        RecyclerView regionList = view.findViewById(R.id.rv_edittext);
        regionList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        regionList.setAdapter(regionAdapter);
        regionAdapter.setItems(faceItems(R.string.eyes, R.string.nose, R.string.lips, R.string.eyebrows));

        view.findViewById(R.id.img_done_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        view.findViewById(R.id.img_close_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        return view;
    }

    /** Marks the region picked and lists its options, as EditorOptionSelector expects them. */
    public final void selectRegion(String region) {
        clearWarp();
        seekBarLayout.setVisibility(View.GONE);
        selectedTool = region;
        for (FaceData item : regionAdapter.items) {
            item.setSelected(item.getItem_name().equalsIgnoreCase(region));
        }
        regionAdapter.notifyDataSetChanged();
        if (region.equalsIgnoreCase(getString(R.string.eyes))) {
            itemAdapter.setItems(faceItems(R.string.stretch, R.string.scal, R.string.tilt));
        } else if (region.equalsIgnoreCase(getString(R.string.nose))) {
            itemAdapter.setItems(faceItems(R.string.width, R.string.narrow, R.string.lift, R.string.scal));
        } else if (region.equalsIgnoreCase(getString(R.string.lips))) {
            itemAdapter.setItems(faceItems(R.string.lipsScal, R.string.lipheight));
        } else {
            itemAdapter.setItems(faceItems(R.string.thick, R.string.lift, R.string.shape, R.string.tilt, R.string.raise));
        }
        faceItems.setVisibility(View.VISIBLE);
        titleText.setText(region);
    }

    public final ArrayList<FaceData> faceItems(int... names) {
        ArrayList<FaceData> items = new ArrayList<>();
        for (int name : names) {
            items.add(new FaceData(getString(name), false, R.drawable.bg_placeholder));
        }
        return items;
    }

    /**
     * Shows the slider for a freshly picked option. The tool built next sets its own range, so
     * these are its starting values until then.
     */
    public final void setWarpSize(int max, int progress) {
        level.setMax(max);
        level.setProgress(progress);
        seekBarLayout.setVisibility(View.VISIBLE);
        titleText.setText(AppState.selectedItemName);
    }

    /** Drops the open tool's change and releases it. */
    public final void clearWarp() {
        if (warpTool != null) {
            warpTool.onFinish(false);
            warpTool = null;
        }
    }

    /**
     * Keeps the open tool's change in the editor's current image; with no tool open it closes the
     * panel. Stretch and lift carry the premium star: without premium they open the billing screen
     * and the change stays open.
     */
    public final void done() {
        if (warpTool == null) {
            close();
            return;
        }
        String item = AppState.selectedItemName;
        if (!AppState.isPremium && (item.equalsIgnoreCase(getString(R.string.stretch)) || item.equalsIgnoreCase(getString(R.string.lift)))) {
            startActivity(new Intent(getActivity(), BillingActivity.class));
            return;
        }
        warpTool.onFinish(true);
        warpTool = null;
        seekBarLayout.setVisibility(View.GONE);
        if (selectionCallback != null) selectionCallback.scheduleRefresh();
    }

    /** Drops the open tool's change, else closes the option row, else the panel. */
    public final void close() {
        if (warpTool != null || seekBarLayout.getVisibility() == View.VISIBLE) {
            clearWarp();
            seekBarLayout.setVisibility(View.GONE);
        } else if (faceItems.getVisibility() == View.VISIBLE) {
            faceItems.setVisibility(View.GONE);
            titleText.setText(getString(R.string.face));
        } else {
            // The host's back empties the panel frame and brings the tool menu back.
            imageEditing.onBackPressed();
        }
    }
}
