/*
 * Shows materiel rows with a visible check view and keeps the chosen items in its own list,
 * separate from the adapter data. add, remove, selectAll and clear change that list and then call
 * notifyDataSetChanged. That makes the visible rows rebind, and SelectableViewHolder.bind sets
 * each check state from isSelected. Membership uses the list's contains and remove, so it follows
 * Materiel equality; adding the same item twice keeps two entries, and remove drops only the first
 * match.
 */
package com.sytavio.carrier.components.personalcenter.materiel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.components.personalcenter.materiel.bean.Materiel;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：可选的物料列表
 */
public class SelectableMaterielListAdapter extends BaseRecyclerAdapter<Materiel, MaterielListAdapter.MaterielViewHolder> {
    /**
     * Chosen items in the order they were added; starts empty.
     */
    private List<Materiel> materiels = new ArrayList<>();

    public SelectableMaterielListAdapter(Context context) {
        super(context);
    }

    @NonNull
    public SelectableViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View materielListRootView = inflater.inflate(R.layout.item_materiel_list, parent, false);
        return new SelectableViewHolder(this, materielListRootView);
    }

    /**
     * 添加物料
     *
     * @param materiel 物料
     */
    public void add(Materiel materiel) {
        materiels.add(materiel);
        notifyDataSetChanged();
    }

    /**
     * 获取已选的物料
     *
     * @return 已选的物料集合
     */
    public List<Materiel> getMateriels() {
        // Returns the live list, not a copy, so a caller's changes affect isSelected, but rows
        // only redraw on the next notify.
        return materiels;
    }

    /**
     * 移除已选的物料
     *
     * @param materiel 物料
     */
    public void remove(Materiel materiel) {
        materiels.remove(materiel);
        notifyDataSetChanged();
    }

    /**
     * 重置物料项
     */
    public void selectAll() {
        // Clearing first stops earlier picks from being counted twice when the data is added back.
        materiels.clear();
        // The selection is replaced by every item in the adapter data.
        materiels.addAll(getData());
        notifyDataSetChanged();
    }

    /**
     * 判断物料是否被选中
     *
     * @param materiel 物料
     * @return 是否被选中
     */
    public boolean isSelected(Materiel materiel) {
        return materiels.contains(materiel);
    }

    /**
     * 清空
     */
    public void clear() {
        this.materiels.clear();
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    class SelectableViewHolder extends MaterielListAdapter.MaterielViewHolder {

        private SelectableViewHolder(BaseRecyclerAdapter adapter, View itemView) {
            super(adapter, itemView);
            // The check view is shown once when the holder is created; bind then only sets whether
            // it is checked.
            mCheckView.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind(Materiel materiel) {
            super.bind(materiel);
            // The checked state is set on every bind because a recycled holder would otherwise
            // keep the previous row's state.
            mCheckView.setChecked(SelectableMaterielListAdapter.this.isSelected(materiel));
        }
    }

}
