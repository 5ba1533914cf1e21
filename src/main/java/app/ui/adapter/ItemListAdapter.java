/*
 * Shows a list of SongInfo entries in a ListView, one SongItemView per row. The list is empty
 * until setItems supplies data, and each later setItems call replaces the list and refreshes the
 * rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import media.SongInfo;
import fenratix.videoslideshowmaker.moviemaker.view.SongItemView;

public class ItemListAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<SongInfo> items;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    public SongInfo getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public void setItems(ArrayList<SongInfo> items) {
        // Keeps the caller's list itself. Passing null empties the view.
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        // Stays 0 until setItems is called, so the ListView never asks getView for rows before
        // there is data.
        return this.items != null ? this.items.size() : 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is always a SongItemView, because this adapter creates no other kind, so
        // the cast below holds.
        if (view == null) {
            view = new SongItemView(this.context);
        }
        ((SongItemView) view).setItem(this.items.get(position));
        return view;
    }
}
