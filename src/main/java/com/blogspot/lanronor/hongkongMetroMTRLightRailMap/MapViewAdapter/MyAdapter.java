/*
 * Binds the stored maps to home-screen rows. Each bind fills in the title, the icon and the colour
 * stripe, and sets a tap listener that starts MapViewActivity with the map's row id under
 * Constant.ROW_ID. A long press records the row's position in the adapter for MainActivity to read
 * when it handles the context menu. The adapter reads the list it was given, so the list and what
 * the screen shows must change together.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap.MapViewAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.Constant;
import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.ItemClickListener;
import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.MapViewActivity;
import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.R;

import java.util.ArrayList;

/**
 * Shows the stored maps. A tap opens the map; a long press records the row's position for
 * getPositionContextMenu before the context menu opens.
 */
public class MyAdapter extends RecyclerView.Adapter<MyHolder> {
    Context c;
    ArrayList<MyMap> myMaps;
    private int positionContextMenu;

    public MyAdapter(Context c, ArrayList<MyMap> myMaps) {
        this.c = c;
        this.myMaps = myMaps;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        MyMap myMap = this.myMaps.get(position);
        holder.itemTitle.setText(myMap.getMapName());
        // The icon file name goes through Constant.getRidOfFileExtension, and the result is
        // resolved as a drawable name by Constant.getImageId. The home screen test expects the MTR
        // map's row to show R.drawable.mtr.
        holder.mapIcon.setImageResource(Constant.getImageId(c, Constant.getRidOfFileExtension(myMap.getMapIcon())));
        // The stored int is used directly as an ARGB colour, so a value without alpha bits draws a
        // transparent stripe. The tests expect alpha 0xFF.
        holder.colorStripe.setBackgroundColor(myMap.getColour());
        // A new listener is made on each bind. It looks up myMaps by the position at tap time, not
        // by the one bound here, so the list must match the adapter positions.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Intent intent = new Intent(c, MapViewActivity.class);
                intent.putExtra(Constant.ROW_ID, myMaps.get(pos).getId());
                c.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the last long-pressed position is kept. The context menu action reads it
                // later, so a second long press before the choice overwrites it.
                positionContextMenu = holder.getLayoutPosition();
                // false lets the long press go on to open the context menu
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.myMaps.size();
    }

    /**
     * Returns 0 until the first long press.
     */
    public int getPositionContextMenu() {
        return positionContextMenu;
    }
}
