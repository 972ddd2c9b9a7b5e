/*
 * Shows a list of FaceData tools (name and icon) and sends a tap on one into the ImageEditing
 * activity, which holds the editor's state. onCreateViewHolder inflates item_main rows, and
 * onBindViewHolder fills them, tinting the selected row colorAds and all other rows black. A row
 * tap goes through the clickLocked gate, then casts listener to ImageEditingCallback2 to reach the
 * activity. It closes whitening if that tool was active, records the tool name, marks matching
 * items selected and runs the branch for that tool. Some tools swap a fragment into
 * frame_add_frag, while filter, whiten, sticker and adjust also copy ImageEditing.currentBitmap
 * into the static AppState.currentBitmap.
 */
package app.makeup.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.state.AppState;
import app.editor.BrushView;
import app.editor.TextStyle;
import app.editor2.AdjustImageFragment;
import app.editor2.BrushEditFragment;
import app.editor2.FaceEditFragment;
import app.editor2.MakeupDialogFragment;
import app.editor2.StickerDialogFragment;
import app.listeners.ImageLoadCallback;
import app.listeners.ImageEditingBrushCallback;
import app.listeners.BrushViewClickListener;
import app.listeners.ImageEditingCallback;
import app.listeners.FilterSeekBarListener;
import app.listeners.ImageEditingCallback2;
import app.listeners.MakeupApplier;
import app.listeners.ImageEditingResultCallback;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.wysaid.nativePort.CGENativeLibrary;

public final class FaceAdapter extends RecyclerView.Adapter {
  /**
   * Raw list whose elements are always cast to FaceData, both when binding and when clicking; any
   * other element type fails with a ClassCastException at that point.
   */
  public final ArrayList items = new ArrayList();
  public final Context context;

  /**
   * Read only in the click handler, where it is cast to ImageEditingCallback2 to get its editing
   * activity, so it must be set to that type before any row is tapped.
   */
  public ItemListener listener;
  /**
   * True from the moment a tap is handled until a delayed runnable clears it; while true, taps are
   * ignored.
   */
  public boolean clickLocked = false;

  /**
   * Declares no methods; the adapter only reaches the activity through the ImageEditingCallback2
   * cast.
   */
  public interface ItemListener {}

  public FaceAdapter(Context hostContext) {
    this.context = hostContext;
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder rowHolder, final int rowPosition) {
    // The cast holds because onCreateViewHolder only ever creates FaceViewHolder instances.
    FaceAdapter.FaceViewHolder holder = (FaceAdapter.FaceViewHolder)rowHolder;
    // Appending to an empty string turns a null item name into the text "null" rather than
    // throwing.
    StringBuilder sb = new StringBuilder();
    sb.append("");
    sb.append(((FaceData)FaceAdapter.this.items.get(rowPosition)).getItem_name());
    holder.title.setText(sb.toString());
    // getIcon() is an Integer drawable resource id; intValue() unboxes it, so a null icon throws
    // here.
    Drawable drawable = FaceAdapter.this.context.getResources().getDrawable(((FaceData)FaceAdapter.this.items.get(rowPosition)).getIcon().intValue());
    holder.icon.setImageDrawable(drawable);

    // Both branches set text and icon colours because recycled holders keep the tint of the row
    // they last showed; the early return stops the black reset below from overwriting the
    // highlight.
    if (((FaceData)FaceAdapter.this.items.get(rowPosition)).isSelected()) {
      holder.title.setTextColor(FaceAdapter.this.context.getResources().getColor(R.color.colorAds));
      holder.icon.setColorFilter(FaceAdapter.this.context.getResources().getColor(R.color.colorAds));
      return;
    }
    
    holder.title.setTextColor(FaceAdapter.this.context.getResources().getColor(R.color.black));
    holder.icon.setColorFilter(FaceAdapter.this.context.getResources().getColor(R.color.black));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentGroup, int rowType) {
    // attachToRoot is false because the RecyclerView attaches the row itself; the parent is passed
    // only so the layout params resolve.
    return new FaceViewHolder(
        LayoutInflater.from(this.context).inflate(R.layout.item_main, parentGroup, false));
  }
  
  public final class FaceViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;

    /**
     * The click listener is registered once per holder and reads the adapter position at click
     * time, so it stays correct after the holder is rebound to another row.
     */
    public FaceViewHolder(View rowView) {
      super(rowView);
      this.icon = rowView.findViewById(R.id.item_icon);
      this.title = rowView.findViewById(R.id.txt_itemName);
      rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
              FaceViewHolder holder = FaceViewHolder.this;
              // A tap that arrives while locked does nothing but still schedules another unlock
              // below.
              if (!FaceAdapter.this.clickLocked) {
                int position = holder.getAdapterPosition();
                FaceAdapter adapter = FaceAdapter.this;
                // getAdapterPosition() returns -1 while the holder is detached or a layout change
                // is pending, and the size check covers a list that shrank since binding.
                if (position != -1 && holder.getAdapterPosition() < adapter.items.size()) {
                  ItemListener itemListener = adapter.listener;
                  String itemName = ((FaceData)adapter.items.get(holder.getAdapterPosition())).getItem_name();
                  // Every branch below works on this activity's fields and views, so the tap
                  // handling depends on the listener holding the running ImageEditing instance.
                  ImageEditing editing = ((ImageEditingCallback2)itemListener).editing;
                  // Whitening is finished before switching, even when whitening itself is tapped
                  // again, because currentTool still holds the previous tool's name here.
                  if (editing.currentTool.equalsIgnoreCase(editing.getString(R.string.whitten))) {
                    editing.finishWhiten(true);
                  }
                  // The tool name is recorded before the face check, so currentTool changes even
                  // when the toast below blocks the tool from opening.
                  editing.currentTool = itemName;
                  // A tool opens only if at least one face has been selected or a face image is
                  // present.
                  if (editing.selectedFaceCount == 0 && !editing.hasFaceImage) {
                    Toast.makeText(editing, "No Face Selected Please Select face image", Toast.LENGTH_LONG).show();
                  } else {
                    // Mark only the tapped item as selected.
                    for (int i = 0; i < editing.faceAdapter.items.size(); i++) {
                      // Names are compared case-insensitively, so every item whose name matches
                      // the tap, ignoring case, ends up selected.
                      if (itemName.equalsIgnoreCase(((FaceData)editing.faceAdapter.items.get(i)).getItem_name())) {
                        ((FaceData)editing.faceAdapter.items.get(i)).setSelected(true);
                      } else {
                        ((FaceData)editing.faceAdapter.items.get(i)).setSelected(false);
                      }
                    }
                    // Any tool other than brush switches brush drawing off; brushView may be null
                    // when the text editor has not created it yet.
                    if (!itemName.equalsIgnoreCase(editing.getString(R.string.brush))) {
                      BrushView brushView = editing.textEditor.brushView;
                      if (brushView != null) {
                        brushView.setBrushDrawingMode(false);
                      }
                    }
                    editing.resetViews();
                    // Rebinds every row so the colours reflect the selection flags set above.
                    editing.faceAdapter.notifyDataSetChanged();
                    if (itemName.equalsIgnoreCase(editing.getString(R.string.face))) {
                      editing.sliderPanel.setVisibility(View.GONE);
                      editing.faceFragment = null;
                      editing.resetViews();
                      // A new fragment is built on every tap rather than reusing the old one, and
                      // selectionCallback is attached before the transaction commits.
                      editing.faceFragment = new FaceEditFragment(editing, editing);
                      editing.faceFragment.selectionCallback = new ImageEditingCallback(editing);
                      androidx.fragment.app.FragmentManager fragmentManager = editing.getSupportFragmentManager();
                      androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                      // All fragment tools share the frame_add_frag container, so replace removes
                      // whichever tool fragment was shown before.
                      transaction.replace(R.id.frame_add_frag, editing.faceFragment);
                      transaction.commit();
                      editing.toggleViews(editing.toolbarLayout, editing.bottomLayout);
                    } else if (itemName.equalsIgnoreCase(editing.getString(R.string.body))) {
                      editing.openNorbeVel();
                    } else if (itemName.equalsIgnoreCase(editing.getString(R.string.makeup))) {
                      editing.toggleViews(editing.toolbarLayout, editing.bottomLayout);
                      editing.sliderPanel.setVisibility(View.GONE);
                      editing.resetViews();
                      editing.makeupFragment = null;
                      editing.makeupFragment = new MakeupDialogFragment(editing, editing);
                      editing.makeupFragment.listener = new MakeupApplier(editing);
                      androidx.fragment.app.FragmentManager fragmentManager = editing.getSupportFragmentManager();
                      androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                      transaction.replace(R.id.frame_add_frag, editing.makeupFragment);
                      transaction.commit();
                    } else if (itemName.equalsIgnoreCase(editing.getString(R.string.adjust))) {
                      // Adjust works on a preview ImageView rather than the editor view, so the
                      // editor view is hidden and the preview shows the source bitmap.
                      editing.showEditorView(false);
                      // Adjust starts from the source image, replacing whatever
                      // AppState.currentBitmap held.
                      Bitmap bitmap = AppState.currentBitmap = ImageEditing.currentBitmap;
                      editing.previewImage.setImageBitmap(bitmap);
                      editing.previewImage.setVisibility(View.VISIBLE);
                      editing.setEditorViewVisibility(View.GONE);
                      editing.toggleViews(editing.toolbarLayout, editing.bottomLayout);
                      editing.sliderPanel.setVisibility(View.GONE);
                      editing.resetViews();
                      editing.adjustFragment = null;
                      editing.adjustFragment = new AdjustImageFragment();
                      editing.adjustFragment.listener = new ImageLoadCallback(editing);
                      androidx.fragment.app.FragmentManager fragmentManager = editing.getSupportFragmentManager();
                      androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                      transaction.replace(R.id.frame_add_frag, editing.adjustFragment);
                      transaction.commit();
                    } else if (itemName.equalsIgnoreCase(editing.getString(R.string.Text_item))) {
                      editing.showEditorView(false);
                      editing.bottomLayout.setVisibility(View.VISIBLE);
                      editing.openTextEditor(true, true);
                    } else {
                      // The brush, filter, whiten and sticker names share this branch, and a name
                      // matching none of them only gets the selection and reset done above.
                      boolean isBrush = itemName.equalsIgnoreCase(editing.getString(R.string.brush));
                      TextStyle.Attribute colorStyle = TextStyle.Attribute.COLOR;
                      if (isBrush) {
                        editing.bottomLayout.setVisibility(View.GONE);
                        editing.toggleViews(editing.toolbarLayout, editing.bottomLayout);
                        editing.brushToolButton.setVisibility(View.VISIBLE);
                        editing.resetViews();
                        // The colour preview swatch is reset to black whenever the brush opens.
                        DrawableCompat.setTint(DrawableCompat.wrap(editing.colorPreview.getBackground()), Color.parseColor("#000000"));
                        // Transparent drawing surface matching the image area.
                        Bitmap bitmap = Bitmap.createBitmap(editing.mainView.getMeasuredWidth(),
                            editing.mainView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        new Canvas(bitmap)
                            .drawColor(editing.getResources().getColor(R.color.full_transparent_bg));
                        editing.photoEditorView.getSource().setImageBitmap(bitmap);
                        BrushView brushView = editing.textEditor.brushView;
                        if (brushView != null) {
                          brushView.setBrushDrawingMode(true);
                        }
                        new HashMap<>().put(colorStyle, editing.selectedColor);
                        editing.brushFragment = null;
                        editing.brushFragment = new BrushEditFragment(editing, editing);
                        editing.brushToolButton.setOnClickListener(new BrushViewClickListener(editing));
                        // The brush slider runs from 0 to 4, unlike the 0 to 100 range whitening
                        // uses.
                        editing.setSliderMax(4);
                        editing.brushFragment.listener = new ImageEditingBrushCallback(editing);
                        androidx.fragment.app.FragmentManager fragmentManager = editing.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.frame_add_frag, editing.brushFragment);
                        transaction.commit();
                      } else if (itemName.equalsIgnoreCase(editing.getString(R.string.filter))) {
                        editing.bottomLayout.setVisibility(View.GONE);
                        // The filter screen reads AppState.currentBitmap, so it is refreshed from
                        // the activity's bitmap before opening.
                        AppState.currentBitmap = ImageEditing.currentBitmap;
                        editing.openFilters();
                      } else if (itemName.equalsIgnoreCase(editing.getString(R.string.whitten))) {
                        // Stores the tool in shared static state as well as in currentTool.
                        AppState.selectedTool = editing.getString(R.string.whitten);
                        AppState.currentBitmap = ImageEditing.currentBitmap;
                        editing.setbottomVisible(editing.bottomLayout);
                        editing.sliderPanel.setVisibility(View.VISIBLE);
                        editing.sliderBar.setVisibility(View.VISIBLE);
                        if (editing.compareButton.getVisibility() != View.GONE) {
                          editing.compareButton.setVisibility(View.VISIBLE);
                        }
                        editing.toolTitle.setVisibility(View.GONE);
                        editing.toolTitle.setText(editing.currentTool);
                        // Matches the slider position of 50 set below.
                        editing.valueText.setText("50");
                        editing.previewImage.setImageBitmap(AppState.currentBitmap);
                        editing.previewImage.setVisibility(View.VISIBLE);
                        editing.setEditorViewVisibility(View.GONE);
                        // whitenBitmaps refers to this same array, so storing the filtered result
                        // in bitmaps[0] also updates editing.whitenBitmaps[0], which is then
                        // shown.
                        Bitmap[] bitmaps = {AppState.currentBitmap};
                        editing.whitenBitmaps = bitmaps;
                        // intensity and filters are one-element arrays so FilterSeekBarListener
                        // holds the same slots and can read or change the filter and strength
                        // later.
                        float[] intensity = {1.0F};
                        String[] filters = {""};
                        intensity[0] = 0.5F;
                        filters[0] = AppState.whitenFilter;
                        // Apply the whitening filter at half strength to start.
                        bitmaps[0] = AppState.currentBitmap;
                        // Runs the native CGE filter string from AppState.whitenFilter at
                        // intensity 0.5 on the current bitmap.
                        bitmaps[0] = CGENativeLibrary.cgeFilterImage_MultipleEffects(bitmaps[0], filters[0], 0.5F);
                        // A 0 to 100 range at 50 corresponds to the 0.5 intensity just applied, so
                        // the first slider position matches the preview.
                        editing.setSliderMax(100);
                        editing.seekBar.setProgress(50);
                        editing.seekBar.setValue(50);
                        editing.previewImage.setImageBitmap(editing.whitenBitmaps[0]);
                        editing.seekBar.setOnSeekBarChangeListener(new FilterSeekBarListener(editing, intensity, filters));
                        editing.resetViews();
                      } else if (itemName.equalsIgnoreCase(editing.getString(R.string.sticker))) {
                        editing.bottomLayout.setVisibility(View.GONE);
                        AppState.currentBitmap = ImageEditing.currentBitmap;
                        // Unlocking the sticker view allows stickers to be moved once the dialog
                        // adds them.
                        editing.stickerView.setLocked(false);
                        // Stickers open only with a network connection; otherwise a toast is shown
                        // and the current screen stays as it is.
                        if (AppState.isNetworkAvailable(editing)) {
                          editing.previewImage.setImageBitmap(AppState.currentBitmap);
                          editing.previewImage.setVisibility(View.VISIBLE);
                          editing.setEditorViewVisibility(View.GONE);
                          editing.toggleViews(editing.toolbarLayout, editing.bottomLayout);
                          editing.sliderPanel.setVisibility(View.GONE);
                          editing.brushToolButton.setVisibility(View.GONE);
                          editing.resetViews();
                          new HashMap<>().put(colorStyle, editing.selectedColor);
                          Bitmap[] bitmaps = {AppState.currentBitmap};
                          editing.stickerFragment = null;
                          editing.stickerFragment = new StickerDialogFragment(editing.stickerView);
                          // The result callback gets a one-element array holding the current
                          // bitmap, which it shares with this handler.
                          editing.stickerFragment.listener = new ImageEditingResultCallback(editing, bitmaps);
                          editing.toolbarLayout.setVisibility(View.GONE);
                          androidx.fragment.app.FragmentManager fragmentManager = editing.getSupportFragmentManager();
                          androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                          transaction.replace(R.id.frame_add_frag, editing.stickerFragment);
                          transaction.commit();
                        } else {
                          Toast.makeText(editing,
                              editing.getResources().getString(R.string.please_connect_internet), Toast.LENGTH_SHORT)
                              .show();
                        }
                      }
                    }
                  }
                }
                // The lock is set after every tap passed the gate, including taps on an invalid
                // position or blocked by the face check.
                adapter.clickLocked = true;
              }
              // Accept clicks again after 500 ms.
              new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                      // Each tap, whether handled or ignored, posts its own unlock. An ignored tap
                      // at 300 ms after a handled one unlocks at 800 ms, so a new tap handled at
                      // 600 ms stays locked for only 200 ms.
                      FaceAdapter.this.clickLocked = false;
                    }
                  }, 500L);
            }
          });
    }
  }
}
