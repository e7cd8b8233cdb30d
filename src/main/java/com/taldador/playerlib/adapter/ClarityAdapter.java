/*
 * Copies the clarity map into two parallel lists, names and values, in the map's iteration order,
 * so one position indexes both. Rows come from SpeedAdapter.PanelItems. A row is highlighted when
 * its value equals current, which is fixed at construction. A click reports the name and value at
 * the holder's current position to the listener, if one is set; the adapter itself changes no
 * selection.
 */
package com.taldador.playerlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The clarity list of the player's side panel: the names of the player's clarity map, the current
 * one highlighted.
 */
public class ClarityAdapter extends RecyclerView.Adapter<ClarityAdapter.ClarityHolder> {

    public interface OnClarityClickListener {
        void onClarityClick(String clarity, int value);
    }

    private final Context context;
    private final List<String> names = new ArrayList<>();
    private final List<Integer> values = new ArrayList<>();
    private final int current;
    private OnClarityClickListener listener;

    public ClarityAdapter(Context context, Map<String, Integer> clarityMap, int current) {
        this.context = context;
        this.current = current;
        // A null map leaves both lists empty, so the panel shows no rows.
        if (clarityMap != null) {
            for (Map.Entry<String, Integer> entry : clarityMap.entrySet()) {
                names.add(entry.getKey());
                values.add(entry.getValue());
            }
        }
    }

    public void setOnClarityClickListener(OnClarityClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ClarityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClarityHolder(SpeedAdapter.PanelItems.create(context));
    }

    @Override
    public void onBindViewHolder(@NonNull final ClarityHolder holder, int position) {
        holder.text.setText(names.get(position));
        // The Integer from values is unboxed for the comparison, so equal numbers match whatever
        // the object identity.
        SpeedAdapter.PanelItems.select(holder.text, values.get(position) == current);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured from position, because a
                // bound holder can be reused for another row.
                int pos = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onClarityClick(names.get(pos), values.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ClarityHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ClarityHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
