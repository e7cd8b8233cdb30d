/*
 * Shows the SPEEDS entries as rows that the nested PanelItems helper builds and colours;
 * ClarityAdapter reuses that helper. selectedIndex, an index into SPEEDS given by the caller,
 * marks the highlighted row. A click moves it to the clicked row, rebinds all rows so only that
 * row is highlighted, then reports the speed and index. release drops the listener, so later
 * clicks report nothing.
 */
package com.taldador.playerlib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The speed list of the player's side panel. Index 3 is 1.0X, the player's default.
 */
public class SpeedAdapter extends RecyclerView.Adapter<SpeedAdapter.SpeedHolder> {
    /**
     * Row order follows this array, so a position is an index here; for example, position 1 is
     * 1.5f, shown as "1.5X".
     */
    public static final float[] SPEEDS = {2.0f, 1.5f, 1.25f, 1.0f, 0.75f, 0.5f};

    public interface OnSpeedSelectListener {
        void onSpeedSelected(float speed, int position);
    }

    private final Context context;
    private int selectedIndex;
    private OnSpeedSelectListener listener;

    public SpeedAdapter(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    public void setOnSpeedSelectListener(OnSpeedSelectListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    @NonNull
    @Override
    public SpeedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpeedHolder(PanelItems.create(context));
    }

    @Override
    public void onBindViewHolder(@NonNull final SpeedHolder holder, int position) {
        holder.text.setText(SPEEDS[position] + "X");
        PanelItems.select(holder.text, position == selectedIndex);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                selectedIndex = pos;
                // Every row is rebound because the previously selected row must lose its highlight
                // as well.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSpeedSelected(SPEEDS[pos], pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return SPEEDS.length;
    }

    static class SpeedHolder extends RecyclerView.ViewHolder {
        final TextView text;

        SpeedHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }

    /**
     * One row of the speed or clarity panel: a centred text, highlighted when chosen.
     */
    static class PanelItems {
        static TextView create(Context context) {
            TextView text = new TextView(context);
            // 12 dp converted to pixels by screen density, for example 36 px at density 3.0.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setGravity(Gravity.CENTER);
            // A bare number here is in sp units.
            text.setTextSize(15);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return text;
        }

        static void select(TextView text, boolean selected) {
            // The colour is set on every bind, so a reused view never keeps an old highlight.
            text.setTextColor(selected ? Color.parseColor("#FF9F1C") : Color.WHITE);
        }
    }
}
