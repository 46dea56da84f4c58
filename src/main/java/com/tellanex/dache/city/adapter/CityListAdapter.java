/*
 * Feeds a RecyclerView from one list of City rows and picks each row's view type from the runtime
 * class of its element, so the order of the list decides what is drawn where. locateState is
 * shared by binding, the location row's click handler and updateLocateState. updateLocateState
 * sets stateChanged so that the row is redrawn only while it is visible. The hot row nests a
 * second RecyclerView whose grid adapter reads hotData. A layout manager must be set before
 * section scrolling or location-row redraws do anything.
 */
package com.tellanex.dache.city.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellanex.dache.city.model.City;
import com.tellanex.dache.city.model.HotCity;
import com.tellanex.dache.city.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the city picker. The list holds, in order, the {@link LocatedCity} row (the current
 * location, or its locating / failed state), one {@link HotCity} placeholder row that shows the
 * hot cities as a three-column grid, then the cities sorted by pinyin. A tap on a city calls
 * {@link InnerListener#dismiss(int, City)}; a tap on a failed location asks
 * {@link InnerListener#locate()} again. Rows are built in code.
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Locate states: still locating, located, failed. */
    public static final int LOCATING = 123;
    /**
     * These values are only compared with each other. Binding draws any value other than SUCCESS
     * and LOCATING as failed, and a click acts only on SUCCESS or FAILURE.
     */
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;

    /** Index labels of the located and hot sections (letters are the pinyin initials). */
    public static final String SECTION_LOCATED = "定位";
    public static final String SECTION_HOT = "热门";

    /**
     * View types, chosen in getItemViewType from the class of each row.
     */
    private static final int TYPE_LOCATED = 10;
    private static final int TYPE_HOT = 11;
    private static final int TYPE_CITY = 12;

    private final Context context;
    /**
     * When non-null, the caller's own list is kept, not a copy, so updateLocateState changes that
     * list. SectionItemDecoration sees those changes only if it was given this same list.
     */
    private List<City> data;
    private final List<HotCity> hotData;
    private int locateState;
    private boolean autoLocate;
    /**
     * Makes the automatic locate request fire at most once per adapter, although the location row
     * may be bound many times.
     */
    private boolean autoLocateAsked;
    /**
     * Set by updateLocateState and cleared only when notifyItemChanged(0) actually runs.
     */
    private boolean stateChanged;
    private InnerListener innerListener;
    private LinearLayoutManager layoutManager;

    public CityListAdapter(Context context, List<City> data, List<HotCity> hotData, int locateState) {
        this.context = context;
        this.data = data == null ? new ArrayList<City>() : data;
        this.hotData = hotData == null ? new ArrayList<HotCity>() : hotData;
        this.locateState = locateState;
    }

    /**
     * With true, a location row still in the locating state asks the listener to locate once,
     * when it is first shown.
     */
    public void autoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    public void setInnerListener(InnerListener innerListener) {
        this.innerListener = innerListener;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Puts the new location into the first row. The row is redrawn at once when it is on
     * screen, otherwise by the next {@link #refreshLocationItem()}.
     */
    public void updateLocateState(LocatedCity location, int state) {
        // An existing location row at index 0 is replaced; otherwise the new one is inserted
        // before all other rows.
        if (!data.isEmpty() && data.get(0) instanceof LocatedCity) {
            data.set(0, location);
        } else {
            data.add(0, location);
        }
        locateState = state;
        stateChanged = true;
        refreshLocationItem();
    }

    /**
     * Redraws the location row if its state changed and it is on screen.
     */
    public void refreshLocationItem() {
        // A first visible position of 0 means the location row is on screen. Otherwise
        // stateChanged stays true, so a later call can still redraw it.
        if (stateChanged && layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0) {
            stateChanged = false;
            notifyItemChanged(0);
        }
    }

    /**
     * Scrolls so the first row of the section (an index label, see {@link #sectionOf(City)})
     * is at the top.
     */
    public void scrollToSection(String section) {
        // Without a label or a layout manager nothing happens. A label that no row has leaves the
        // scroll position as it is.
        if (TextUtils.isEmpty(section) || layoutManager == null) {
            return;
        }
        // The linear search from the top stops at the first match, so the row that begins the
        // section is chosen. For example, "B" lands on the first city whose pinyin starts with b
        // or B.
        for (int i = 0; i < data.size(); i++) {
            if (section.equals(sectionOf(data.get(i)))) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * Index label of a row: {@link #SECTION_LOCATED}, {@link #SECTION_HOT}, the upper-case
     * pinyin initial, or "#" when the pinyin does not start with a letter.
     */
    public static String sectionOf(City city) {
        // The class checks come before the pinyin check, so location and hot rows get their own
        // labels whatever their pinyin is.
        if (city instanceof LocatedCity) {
            return SECTION_LOCATED;
        }
        if (city instanceof HotCity) {
            return SECTION_HOT;
        }
        String pinyin = city == null ? null : city.getPinyin();
        if (!TextUtils.isEmpty(pinyin)) {
            // Upper-casing puts "beijing" and "Beijing" in section "B". A first character outside
            // A to Z, such as a digit or a Chinese character, falls through to "#".
            char first = Character.toUpperCase(pinyin.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                return String.valueOf(first);
            }
        }
        return "#";
    }

    @Override
    public int getItemViewType(int position) {
        City city = data.get(position);
        if (city instanceof LocatedCity) {
            return TYPE_LOCATED;
        }
        if (city instanceof HotCity) {
            return TYPE_HOT;
        }
        return TYPE_CITY;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The hot row is a nested three-column grid with 16dp left and 32dp right padding. Nested
        // scrolling is off so that the outer list does the scrolling.
        if (viewType == TYPE_HOT) {
            RecyclerView grid = new RecyclerView(context);
            grid.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = dp(16);
            grid.setPadding(padding, dp(8), padding * 2, dp(8));
            grid.setLayoutManager(new GridLayoutManager(context, 3));
            grid.setNestedScrollingEnabled(false);
            return new HotHolder(grid);
        }
        TextView textView = new TextView(context);
        // Every other row is a single 48dp line that is ellipsized at the end.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(dp(16), 0, dp(32), 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(0xFF333333);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return new TextHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final City city = data.get(position);
        // A new grid adapter is built on every bind and carries the hot row's outer position for
        // the click callback.
        if (holder instanceof HotHolder) {
            ((HotHolder) holder).grid.setAdapter(new HotGridAdapter(position));
            return;
        }
        // Any holder that is not a HotHolder is a TextHolder, because onCreateViewHolder makes
        // only these two kinds.
        final TextView textView = ((TextHolder) holder).textView;
        if (city instanceof LocatedCity) {
            switch (locateState) {
                case SUCCESS:
                    textView.setText(city.getName());
                    break;
                case LOCATING:
                    textView.setText("正在定位…");
                    // Calls locate() on the first bind in the locating state when autoLocate is
                    // on. autoLocateAsked stops later binds from calling it again.
                    if (autoLocate && !autoLocateAsked && innerListener != null) {
                        autoLocateAsked = true;
                        innerListener.locate();
                    }
                    break;
                default:
                    textView.setText("定位失败，点击重试");
                    break;
            }
            // Listeners are set again on each bind. They find the holder through the view's tag,
            // so they use the row's current adapter position rather than the position it had at
            // bind time.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = ((TextHolder) textView.getTag()).getAdapterPosition();
                    // While locating, a tap does nothing.
                    if (locateState == SUCCESS) {
                        if (innerListener != null) {
                            innerListener.dismiss(adapterPosition, data.get(adapterPosition));
                        }
                    } else if (locateState == FAILURE) {
                        // The row switches to the locating text and is redrawn before the listener
                        // is asked for a new location, so the retry shows at once.
                        locateState = LOCATING;
                        notifyItemChanged(adapterPosition);
                        if (innerListener != null) {
                            innerListener.locate();
                        }
                    }
                }
            });
        } else {
            textView.setText(city.getName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = ((TextHolder) textView.getTag()).getAdapterPosition();
                    // The position is NO_POSITION (-1) while the row is being removed or before
                    // layout has caught up with a data change; such taps are ignored.
                    if (innerListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        innerListener.dismiss(adapterPosition, data.get(adapterPosition));
                    }
                }
            });
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. For example, 16dp at density 2.75 gives 44 + 0.5, which
        // truncates to 44.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(TextView textView) {
            super(textView);
            this.textView = textView;
            // The tag lets click listeners get from the view back to its holder.
            textView.setTag(this);
        }
    }

    private static class HotHolder extends RecyclerView.ViewHolder {
        final RecyclerView grid;

        HotHolder(RecyclerView grid) {
            super(grid);
            this.grid = grid;
        }
    }

    /**
     * Hot cities as bordered chips; a tap reports the hot city with the position of the hot row.
     */
    private class HotGridAdapter extends RecyclerView.Adapter<TextHolder> {
        /**
         * The hot row's position in the outer list. It is passed to dismiss instead of the chip's
         * position inside the grid.
         */
        private final int rowPosition;

        HotGridAdapter(int rowPosition) {
            this.rowPosition = rowPosition;
        }

        @NonNull
        @Override
        public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView chip = new TextView(context);
            GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(36));
            // A 12dp right margin separates chips across a row, and 4dp above and below separates
            // the grid's rows.
            params.setMargins(0, dp(4), dp(12), dp(4));
            chip.setLayoutParams(params);
            chip.setGravity(Gravity.CENTER);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chip.setTextColor(0xFF333333);
            chip.setSingleLine(true);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            // Math.max keeps the border visible. At density 0.75, dp(0.5f) is 0.375 + 0.5, which
            // truncates to 0, so 1px is used instead.
            background.setStroke(Math.max(1, dp(0.5f)), 0xFFDDDDDD);
            background.setCornerRadius(dp(4));
            chip.setBackground(background);
            return new TextHolder(chip);
        }

        @Override
        public void onBindViewHolder(@NonNull TextHolder holder, int position) {
            // The grid has exactly as many chips as hotData has entries, because getItemCount
            // returns hotData.size().
            final HotCity hotCity = hotData.get(position);
            holder.textView.setText(hotCity.getName());
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (innerListener != null) {
                        innerListener.dismiss(rowPosition, hotCity);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return hotData.size();
        }
    }
}
