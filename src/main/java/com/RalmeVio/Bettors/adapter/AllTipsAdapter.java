/*
 * Lists tip names in a RecyclerView. addTips appends a batch and redraws every row, and each row
 * is the item_tips view used directly as a TextView. A tap reports the row's current position to
 * the listener given to setOnTipsClick.
 */
package com.RalmeVio.Bettors.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.RalmeVio.Bettors.R;
import com.RalmeVio.Bettors.model.ItemTips;

import java.util.ArrayList;

public class AllTipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<ItemTips> tipsList = new ArrayList<>();
    private OnTipsClick onTipsClick;

    public interface OnTipsClick {
        void onClick(int position);
    }

    public AllTipsAdapter(Context context) {
        this.context = context;
    }

    public void setOnTipsClick(OnTipsClick onTipsClick) {
        this.onTipsClick = onTipsClick;
    }

    public void addTips(ArrayList<ItemTips> tips) {
        tipsList.addAll(tips);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass exists because ViewHolder is abstract; the layout's root
        // must be a TextView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tips, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(tipsList.get(position).getName());
        // The position is read at tap time, not bind time; setOnTipsClick must have run first, as
        // the listener is used unchecked.
        holder.itemView.setOnClickListener(v -> onTipsClick.onClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return tipsList.size();
    }
}
