/*
 * Lists preset chat text rows, one TextView each. setUpItemEvent attaches click and long-click
 * listeners on every bind, but only when an OnItemClickListener was set before that bind. At tap
 * time the row's current layout position is looked up and passed to that listener.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.utils.MyNoDoubleClickListener;

import java.util.List;

public class ChatQuickEditAdapter extends RecyclerView.Adapter<ChatQuickEditAdapter.MyviewHolder> {
    protected List<String> data;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public ChatQuickEditAdapter(Context context, List<String> data) {
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_chat_quick_item, parent, false);
        MyviewHolder holder = new MyviewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, int position) {
        // A null entry shows as an empty row.
        String text = data.get(position) == null ? "" : data.get(position);
        holder.tv_message.setText(text);

        setUpItemEvent(holder);
    }

    /**
     * Runs on every bind and replaces the listeners on a recycled view; rows bound before
     * setOnItemClickListener get none until they are rebound.
     */
    protected void setUpItemEvent(final MyviewHolder holder) {

        if (mOnItemClickListener != null) {
            holder
                    .itemView
                    .setOnClickListener(new MyNoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            Log.e("tyl", "onNoDoubleClick");
                            // Reading the layout position at tap time keeps it correct if rows
                            // have moved since binding.
                            int position = holder.getLayoutPosition();
                            mOnItemClickListener.onItemClick(holder.itemView, position);
                        }
                    });

            holder
                    .itemView
                    .setOnLongClickListener(
                            new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    int position = holder.getLayoutPosition();
                                    mOnItemClickListener.onItemLongClick(holder.itemView, position);
                                    // Returning true consumes the long press.
                                    return true;
                                }
                            });
        }
    }

    @Override
    public int getItemCount() {
        // data must be non-null, and the count follows the list's current size.
        return data.size();
    }

    class MyviewHolder extends RecyclerView.ViewHolder {
        TextView tv_message;

        public MyviewHolder(View itemView) {
            super(itemView);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
