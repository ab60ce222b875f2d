/*
 * Turns a list of drawable ids into image cells inflated from sticker_item, one cell per position.
 */
package com.velverix.ghostphotoeditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

//the strip of stickers: one image a drawable id
public class Recycle_adapter extends RecyclerView.Adapter<Recycle_adapter.ViewHolder> {
    private Context context;
    private ArrayList<Integer> list;

    public Recycle_adapter(Context context, ArrayList<Integer> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; passing parent
        // still gives the item its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list is the caller's own object, so later changes to it show only after the matching
        // notify call.
        holder.image.setImageResource(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            // Requires sticker_item's root to be an ImageView; any other root fails with a
            // ClassCastException here.
            image = (ImageView) itemView;
        }
    }
}
