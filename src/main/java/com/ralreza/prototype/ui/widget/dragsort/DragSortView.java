package com.ralreza.prototype.ui.widget.dragsort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 频道格子: 开启拖动后长按一项, 手指移到哪一格就把它换到哪一格
 */
public class DragSortView extends GridView implements AdapterView.OnItemLongClickListener {

    private boolean enableDrag;
    private int dragPosition = INVALID_POSITION;

    public DragSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    public void setEnableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Dragging needs both the flag and a SortAdapter; otherwise the long click is left
        // unhandled.
        if (!enableDrag || !(getAdapter() instanceof SortAdapter)) {
            return false;
        }
        dragPosition = position;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an active drag the grid scrolls and clicks as usual.
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Outside any cell pointToPosition is invalid and nothing moves.
                if (position != INVALID_POSITION && position != dragPosition) {
                    ((SortAdapter) getAdapter()).moveItem(dragPosition, position);
                    // The dragged item now sits at the new cell, so later moves start from there.
                    dragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag; the next touch goes back to normal grid handling.
                dragPosition = INVALID_POSITION;
                break;
            default:
                break;
        }
        // While dragging, every event is consumed so the grid neither scrolls nor clicks.
        return true;
    }
}
