package norbevel.photoeditor.makeup.face.Editing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.editor.BrushView;

/**
 * The text and brush layer over the photo: a source image (the brush tool sets a transparent
 * canvas there) with the brush view above it; TextEditorManager adds the text stickers to it.
 */
public class PhotoEditorView extends RelativeLayout {

    private final ImageView source;
    private final BrushView brushDrawingView;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new ImageView(context);
        source.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        brushDrawingView = new BrushView(context);
        addView(brushDrawingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * An overlay on the photo: it fills the frame once the frame has its size, and gives the frame
     * no size of its own, so the wrap_content frame takes the photo's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ImageView getSource() {
        return source;
    }

    public BrushView getBrushDrawingView() {
        return brushDrawingView;
    }
}
