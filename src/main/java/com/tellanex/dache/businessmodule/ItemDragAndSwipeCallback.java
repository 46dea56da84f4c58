package com.tellanex.dache.businessmodule;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;

/**
 * Drag handling for a photo grid with a delete area: a dragged photo can be moved to another place
 * in the grid, or dropped on the delete view (a bar below the grid) to remove it. The
 * DragListener hears when a drag starts and ends (to show and hide the delete bar), when the photo
 * enters or leaves the delete bar, and when the drag has settled (clearView).
 * Drags are started by the adapter (long press), not by this callback; swiping is off.
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    private BaseItemDraggableAdapter mAdapter;
    private TextView mDeleteView;
    private DragListener mDragListener;
    /**
     * Whether the photo being dragged is over the delete view.
     */
    private boolean isInDelete;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter, TextView deleteView) {
        mAdapter = adapter;
        mDeleteView = deleteView;
    }

    public void setDragListener(DragListener dragListener) {
        mDragListener = dragListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return source.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
        mAdapter.onItemDragMoving(source, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            isInDelete = false;
            mAdapter.onItemDragStart(viewHolder);
            if (mDragListener != null) {
                mDragListener.dragState(true);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (mDeleteView != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (isCurrentlyActive) {
                // The photo's bottom edge on screen against the delete bar's top edge on screen.
                int[] recyclerLocation = new int[2];
                recyclerView.getLocationOnScreen(recyclerLocation);
                int[] deleteLocation = new int[2];
                mDeleteView.getLocationOnScreen(deleteLocation);
                float itemBottom = recyclerLocation[1] + viewHolder.itemView.getBottom() + dY;
                boolean inDelete = mDeleteView.getVisibility() == View.VISIBLE && itemBottom >= deleteLocation[1];
                if (inDelete != isInDelete) {
                    isInDelete = inDelete;
                    if (mDragListener != null) {
                        mDragListener.deleteState(inDelete);
                    }
                }
            } else if (isInDelete) {
                // Released over the delete bar: the photo does not fly back, it is removed when
                // the drag settles.
                viewHolder.itemView.setVisibility(View.INVISIBLE);
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setVisibility(View.VISIBLE);
        mAdapter.onItemDragEnd(viewHolder);
        if (isInDelete) {
            int position = mAdapter.getViewHolderPosition(viewHolder);
            if (position >= 0 && position < mAdapter.getData().size()) {
                mAdapter.getData().remove(position);
                mAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            }
            isInDelete = false;
        }
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
            mDragListener.clearView();
        }
    }

    /**
     * Hears the drag: start/end, over the delete view or not, and settled.
     */
    public interface DragListener {
        void deleteState(boolean delete);

        void dragState(boolean start);

        void clearView();
    }
}
