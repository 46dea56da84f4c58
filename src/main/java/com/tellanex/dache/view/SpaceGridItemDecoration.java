/*
 * Spaces the cells of a grid RecyclerView evenly by giving each item left, right, top and bottom
 * offsets based on its column and row.
 */
package com.tellanex.dache.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {


    private int space;
    private int spanCount;
    private boolean edge;//四周边缘是否也留出间距   top left right bottom


    /**
     * SpaceGridItemDecoration　用于设置　gridlayoutManager的 item的space
     * @param spanCount  列
     * @param space 格子之间的距离
     */
    public SpaceGridItemDecoration(int spanCount, int space,boolean edge) {
        this.spanCount = spanCount;
        this.space = space;
        this.edge = edge;
    }

    public SpaceGridItemDecoration(int spanCount, int space){
        this(spanCount,space,false);
    }


    /**
     * 给每个条目设置偏移量
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);//　当前view的索引
        // Assumes each item takes one span, so the column is simply the position modulo the column
        // count.
        int column = position % spanCount;// 计算当前列数

        if(edge){
            // Edge mode splits the space so every gap, outer ones included, totals space. For
            // example, 3 columns and 30px give left offsets of 30, 20 and 10, and right offsets of
            // 10, 20 and 30.
            outRect.left = space - space*column/spanCount;
            outRect.right = (column+1)*space/spanCount;


            if(position < spanCount){
                outRect.top = space;
            }
            outRect.bottom = space;

        }else{
            // Without edges, the outer sides get 0 and inner gaps still sum to space. For example,
            // 3 columns and 30px give left offsets of 0, 10 and 20, and right offsets of 20, 10
            // and 0; only rows after the first get a top gap.
            outRect.left = column * space /spanCount;
            outRect.right = space - (column + 1)* space /spanCount;

            if(position >= spanCount){
                outRect.top = space;
            }

        }
    }


    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
