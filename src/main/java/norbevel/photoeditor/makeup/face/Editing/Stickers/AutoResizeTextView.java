/*
 * Picks the largest pixel text size at which the text fits the space inside the view's compound
 * padding, and draws optional strike-through, underline and outline effects over the normal text.
 * resizeText reads the measured size, fills availableWidth and availableArea, then findMaxTextSize
 * binary-searches sizes. It measures each size with the separate textPaint into textBounds, using
 * maxLines and the line spacing that the overridden setters keep in step. Found sizes are cached
 * by text length, and the cache is dropped on every size change. Size changes, text changes and
 * the line-count setters start a resize, but work is done only while resizeDisabled is false and
 * fitEnabled is true.
 */
package norbevel.photoeditor.makeup.face.Editing.Stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoResizeTextView extends AppCompatTextView {
    /**
     * Extra line spacing added to each line
     */
    public float spacingAdd;
    /**
     * Bounds of the text measured for a candidate size
     */
    public final RectF textBounds;

    /**
     * Disable the auto-resizing
     */
    public boolean resizeDisabled = true;

    /**
     * Line spacing multiplier.
     */
    public float spacingMultiplier;

    /**
     * Upper bound for text size
     */
    public final float maxTextSize;
    /**
     * Set true in the constructor, so resizeText looks in textSizeCache before searching.
     */
    public final boolean useCache;

    /**
     * Text size holder
     */
    public final SizeHolder holder;
    /**
     * Maximum number of lines for drawing this text view
     */
    public int maxLines;
    /**
     * Maps text length to the pixel size found for it, with 0 read as "not cached". An entry is
     * only valid for the area it was computed in, which is why onSizeChanged clears it.
     */
    public SparseIntArray textSizeCache;
    /**
     * The width limit to which the font size has to be reduced, in pixels
     */
    public int availableWidth;
    /**
     * Horizontal padding left out of the available width, in pixels
     */
    public float horizontalPadding;
    /**
     * Fit the text size to the available space
     */
    public boolean fitEnabled;
    /**
     * The box the measured text must fit in. Left and top stay 0 and resizeText sets right and
     * bottom, so findMaxTextSize moves the measured bounds to the origin before comparing.
     */
    public RectF availableArea;
    /**
     * Copy of the view's paint used only for trial measurements, so the search can change its size
     * without touching the paint the view draws with.
     */
    public TextPaint textPaint;
    public boolean underlineEnabled = false;
    public Paint underlinePaint;
    public Paint strikePaint;
    /**
     * Raw outline setting; onDraw strokes with the absolute value of outlineWidth minus 4.
     */
    public int outlineWidth = 0;
    public int outlineColor = Color.parseColor("#ffffff");
    public boolean strikeEnabled = false;
    public boolean outlineEnabled = false;
    public boolean textColorEnabled = false;
    /**
     * Minimum height used for the available space, in pixels
     */
    public float minHeight = 0;
    public float minTextSize;
    /**
     * Reused by onDraw to receive each line's bounds while underlining.
     */
    public final Rect lineBounds;
    /**
     * Holds the colour saved before an outline pass so it can be put back afterwards;
     * setTextColors also writes it.
     */
    public int textColor;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        // The superclass constructor may call the overridden setters and onTextChanged before the
        // rest of this constructor runs. resizeText then does nothing because fitEnabled is still
        // false. Any maxLines set there is kept, since that field has no initializer.
        super(context, attrs);

        this.useCache = true;
        // The search tests sizes up to one below this bound, so 499 px is the largest size
        // findMaxTextSize can try.
        this.maxTextSize = 500f;

        this.minTextSize = 20f;
        this.holder = new SizeHolder(this);
        this.spacingAdd = 0.0f;
        this.spacingMultiplier = 1.0f;

        this.textBounds = new RectF();
        this.lineBounds = new Rect();

        this.textColor = Color.parseColor("#ffffff");
        this.horizontalPadding = 0;

        this.textPaint = new TextPaint(getPaint());

        this.strikeEnabled = false;

        this.availableArea = new RectF();
        this.textSizeCache = new SparseIntArray();

        if (maxLines == 0) {
            // no value was assigned during construction
            maxLines = -1;
        }

        this.fitEnabled = true;
    }

    /**
     * Gives the size search access to the view being measured
     */
    public static class SizeHolder {
        public final AutoResizeTextView view;

        public SizeHolder(AutoResizeTextView view) {
            this.view = view;
        }
    }

    /**
     * Re size the font so the specified text fits in the text box assuming the text box is the
     * specified width.
     */
    public static int findMaxTextSize(final int start, final int end,
                                      final SizeHolder holder,
                                      final RectF availableSpace) {

        // The end bound is exclusive: sizes start through end - 1 are tested.
        final int startMaxSize = end - 1;
        int maxSize = start;
        int bottom = start;
        int top = startMaxSize;

        while (bottom <= top) {

            // The unsigned shift halves the sum without going negative even if bottom + top
            // overflows int.
            final int textSize = (bottom + top) >>> 1;

            final AutoResizeTextView view = holder.view;
            // Each trial overwrites textPaint's size and the shared textBounds, so after the
            // search they hold the last size tried, not the returned one.
            view.textPaint.setTextSize(textSize);

            final String text = view.getText().toString();
            final int maxLines = view.getMaxLines();

            final RectF computed = view.textBounds;
            int computedComparison = 0;

            // For a single line, the height is the font's line spacing and the width is the full
            // unwrapped text width, so no wrapping is considered.
            if (maxLines == 1) {
                computed.bottom = view.textPaint.getFontSpacing();
                computed.right = view.textPaint.measureText(text);
            } else {
                // For several lines, the text is wrapped at availableWidth with the view's spacing
                // values, and the layout's height plus its widest line form the measured box.
                final StaticLayout layout = new StaticLayout(
                        text, view.textPaint, view.availableWidth,
                        Layout.Alignment.ALIGN_NORMAL, view.spacingMultiplier,
                        view.spacingAdd, true);

                // Needing more lines than a fixed limit counts as too big. A maxLines of -1 turns
                // this check off.
                if (view.getMaxLines() != -1
                        && layout.getLineCount() > view.getMaxLines()) {

                    computedComparison = 1;
                } else {
                    computed.bottom = layout.getHeight();

                    int maxWidth = -1;
                    for (int i = 0; i < layout.getLineCount(); i++) {
                        if (maxWidth < layout.getLineWidth(i)) {
                            maxWidth = (int) layout.getLineWidth(i);
                        }
                    }

                    // The widest line is truncated to int before use as the width.
                    computed.right = maxWidth;
                }
            }

            // Too many lines already means the size does not fit
            if (computedComparison == 0) {
                computed.offsetTo(0, 0);
                if (availableSpace.contains(computed)) {
                    computedComparison = -1;
                } else {
                    computedComparison = 1;
                }
            }

            // Trace for start 20, end 23: bottom 20, top 22. Size 21 fits, so maxSize becomes 20
            // and bottom 22. Size 22 is too big, so top and maxSize become 21. The loop ends with
            // bottom 22 above top 21, and 21 is returned.
            if (computedComparison < 0) {
                maxSize = bottom;
                bottom = textSize + 1;
            } else if (computedComparison > 0) {
                top = textSize - 1;
                maxSize = top;
            } else {
                return textSize;
            }

        }
        // The result is whichever value was written to maxSize last.
        return maxSize;
    }

    /**
     * Resize the text size with default width and height
     */
    public final void resizeText() {

        // resizeDisabled starts true, so a caller must set it to false before any fitting happens.
        if (resizeDisabled) {
            return;
        }

        getText().toString();

        if (fitEnabled) {
            int minSize = (int) minTextSize;
            int maxSize = (int) maxTextSize;
            // Uses the space inside the compound paddings from the last measure pass, so the view
            // must already be measured.
            int targetHeight = getMeasuredHeight()
                    - getCompoundPaddingBottom() - getCompoundPaddingTop();

            availableWidth = getMeasuredWidth()
                    - getCompoundPaddingLeft() - getCompoundPaddingRight();

            // Leave room for the horizontal padding
            if (availableWidth > horizontalPadding) {
                availableWidth -= horizontalPadding;
            }

            // Raising the height to minHeight still leaves room when the measured height is tiny
            // or zero.
            if (targetHeight < this.minHeight) {
                // Set target height to minimum height
                targetHeight = (int) this.minHeight;
            }

            availableArea.right = availableWidth;
            availableArea.bottom = targetHeight;

            int targetSize;

            if (useCache) {
                String text = getText().toString();
                int textLength = (text == null) ? 0 : text.length();

                // The key is the length only, so different texts of the same length reuse one size
                // until a size change clears the cache. The 0 that SparseIntArray returns for a
                // missing key starts a fresh search.
                targetSize = textSizeCache.get(textLength);
                if (targetSize == 0) {
                    targetSize = findMaxTextSize(minSize, maxSize, holder, availableArea);
                    textSizeCache.put(textLength, targetSize);
                }
            } else {
                targetSize = findMaxTextSize(minSize, maxSize, holder, availableArea);
            }

            // Pixel units apply the searched value as-is, with no density scaling.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize);
        }
    }

    @Override
    public int getMaxLines() {
        // Returns the tracked value: -1 for no limit, 1 after single-line mode is set.
        return maxLines;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strikeEnabled) {
            // The strike line crosses the middle, inset 5 px on each side, and starts 2 px lower
            // on the left, so it slopes slightly.
            canvas.drawLine(5, (getHeight() / 2) + 2, getWidth() - 5, getHeight() / 2, strikePaint);
        }
        if (underlineEnabled) {
            final int totalLines = getLineCount();
            Layout layout = getLayout();
            for (int lineNumber = 0; lineNumber < totalLines; lineNumber++) {
                // getLineBounds returns the line's baseline y, and the underline sits 10 px below
                // it.
                int lineBaseLine = getLineBounds(lineNumber, lineBounds);
                int lineStartOffset = layout.getLineStart(lineNumber);
                int lineEndOffset = layout.getLineEnd(lineNumber);
                float lineStartX = layout.getPrimaryHorizontal(lineStartOffset);
                float lineEndX = layout.getPrimaryHorizontal(lineEndOffset - 1);
                float lineStartFirstChar = layout.getPrimaryHorizontal(lineStartOffset + 1);
                // The gap between the first and second character starts estimates one character's
                // width. Adding it to the last character's start gives the right end: starts 0 and
                // 12 with the last character at 88 give an underline from 0 to 100.
                float leftUnderlineXMargin = lineStartFirstChar - lineStartX;
                float textUnderlineXLen = lineEndX + leftUnderlineXMargin;

                canvas.drawLine(lineStartX, lineBaseLine + 10, textUnderlineXLen, lineBaseLine + 10, underlinePaint);

            }
        }
        if (outlineEnabled) {
            // The fill was already drawn by the first super.onDraw; this pass strokes the same
            // glyphs in outlineColor on top.
            textColor = getCurrentTextColor();
            Paint paint = getPaint();

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.MITER);
            paint.setStrokeMiter(0.5f);
            // outlineWidth 10 gives a stroke of 6; outlineWidth 2 gives -2, which becomes 2
            // through abs.
            int outlineWidth = this.outlineWidth - 4;
            setTextColor(this.outlineColor);

            if (outlineWidth >= 0) {
                paint.setStrokeWidth(outlineWidth);
            } else {
                paint.setStrokeWidth(Math.abs(outlineWidth));
            }

            super.onDraw(canvas);

            // Fill style and the text colour are restored for the next draw.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);

        }
        // When both flags are set, the same stroke pass is drawn a second time with identical
        // settings.
        if (textColorEnabled && outlineEnabled) {
            textColor = getCurrentTextColor();
            Paint paint = getPaint();

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.MITER);
            paint.setStrokeMiter(0.5f);
            int outlineWidth = this.outlineWidth - 4;
            setTextColor(this.outlineColor);

            if (outlineWidth >= 0) {
                paint.setStrokeWidth(outlineWidth);
            } else {
                paint.setStrokeWidth(Math.abs(outlineWidth));
            }

            super.onDraw(canvas);

            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);

        }


    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Cleared before anything else and even when the dimensions are unchanged, since cached
        // sizes depend on the available area.
        textSizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            resizeText();
        }
    }

    @Override
    public final void onTextChanged(final CharSequence text, final int start,
                                    final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Each text edit starts a resize, which may reuse a cached size for the new length.
        resizeText();
    }

    @Override
    public final void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);

        // Kept for the StaticLayout measurement; this does not start a resize by itself.
        spacingMultiplier = mult;
        spacingAdd = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);

        // The field is kept in step because getMaxLines, and so the size search, read it.
        maxLines = lines;
        resizeText();
    }

    /**
     * Remember the max lines for the size calculation.
     */
    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);

        // Unlike setLines, this only records the limit and does not resize.
        this.maxLines = maxLines;
    }

    /**
     * Set the lower text size limit
     */
    public void setMinTextSize(float minTextSize) {
        // Does not clear textSizeCache, so lengths already cached keep sizes found with the old
        // minimum until the view size changes.
        this.minTextSize = minTextSize;
    }

    @Override
    public final void setSingleLine() {
        super.setSingleLine();

        maxLines = 1;
        resizeText();
    }

    /**
     * Turns on the strike line that onDraw draws with this paint, and requests a redraw.
     */
    public void setStricke(Paint paint) {
        strikeEnabled = true;
        strikePaint = paint;
        invalidate();
    }

    @Override
    public final void setText(final CharSequence text, final TextView.BufferType type) {
        // Only delegates; resizing happens in onTextChanged.
        super.setText(text, type);
    }

    public void setTextColors(int color) {
        // Once set, onDraw repeats the outline pass whenever outlineEnabled is also true.
        textColorEnabled = true;
        textColor = color;
        setTextColor(color);
        invalidate();
    }

    /**
     * Turns on per-line underlines that onDraw draws with this paint, and requests a redraw.
     */
    public void setunderLine(Paint paint) {
        underlineEnabled = true;
        underlinePaint = paint;
        invalidate();
    }

    /**
     * Override the set single line to keep track of the max lines and resize the text.
     */
    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);

        // Turning single-line off maps to -1, meaning no line limit in the size search.
        if (singleLine) {
            maxLines = 1;
        } else {
            maxLines = -1;
        }
        resizeText();
    }
}
