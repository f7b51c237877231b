/*
 * Draws a translucent 24dp bar over the list's right edge after the list itself, splitting the
 * height evenly among the sections. It also takes over touches that start on that bar. The
 * sections come from the adapter, unwrapped from a HeaderViewListAdapter when headers or footers
 * are present. With no SectionIndexer or no sections, the bar is neither drawn nor touchable. A
 * touch that goes down on the bar keeps the whole gesture until up or cancel, and each of its
 * events jumps to the section under the finger's height.
 */
package com.zenmemex.customs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A list with an index bar down its right edge (setFastScrollEnabled(true)): the bar shows the
 * sections of the list's SectionIndexer adapter, such as # and A to Z, and touching or sliding
 * over a section scrolls the list to the position the adapter gives for it.
 */
public class IndexableListView extends ListView {

    private boolean indexBarEnabled;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touchingBar;

    public IndexableListView(Context context) {
        super(context);
        init();
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        barPaint.setColor(Color.argb(40, 0, 0, 0));
    }

    /**
     * Shows or hides the index bar in place of the platform's fast scroller.
     */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        // super is not called, so the platform's own fast scroller is never switched on by this
        // method.
        indexBarEnabled = enabled;
        invalidate();
    }

    @Override
    public boolean isFastScrollEnabled() {
        return indexBarEnabled;
    }

    private SectionIndexer getIndexer() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Null when the adapter is not a SectionIndexer, which getSections turns into no sections.
        return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    private Object[] getSections() {
        SectionIndexer indexer = getIndexer();
        Object[] sections = indexer == null ? null : indexer.getSections();
        // An empty array instead of null, so callers only need to check the length.
        return sections == null ? new Object[0] : sections;
    }

    private float getBarWidth() {
        return 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = getSections();
        if (!indexBarEnabled || sections.length == 0) {
            return;
        }
        float barLeft = getWidth() - getBarWidth();
        canvas.drawRect(barLeft, 0, getWidth(), getHeight(), barPaint);
        // Example: height 1080 with 27 sections gives 40 px per section.
        float cell = (float) getHeight() / sections.length;
        // Text takes 80% of a cell, capped at 14sp, so a long index still fits in a short list.
        textPaint.setTextSize(Math.min(cell * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), barLeft + getBarWidth() / 2,
                    cell * i + (cell + textPaint.getTextSize()) / 2, textPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting keeps a touch that starts on the bar away from the rows under it.
        if (isOnBar(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Whether the gesture belongs to the bar is decided only on down.
                touchingBar = isOnBar(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingBar) {
                    touchingBar = false;
                    // Up and cancel are consumed so the list does not treat the end of a bar drag
                    // as a row tap.
                    return true;
                }
                break;
        }
        if (touchingBar) {
            // Down and every move of a bar gesture jump straight to the section under the finger.
            scrollToSectionAt(ev.getY());
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnBar(MotionEvent ev) {
        return indexBarEnabled && getSections().length > 0 && ev.getX() >= getWidth() - getBarWidth();
    }

    private void scrollToSectionAt(float y) {
        Object[] sections = getSections();
        // Example: y 500, 27 sections, height 1080 gives 12.5, truncated to 12.
        int section = (int) (y * sections.length / getHeight());
        // Clamped because the finger can drag above or below the view, giving y outside 0..height.
        section = Math.max(0, Math.min(sections.length - 1, section));
        // Header rows are added because the wrapped adapter's positions do not count them.
        setSelection(getIndexer().getPositionForSection(section) + getHeaderViewsCount());
    }
}
