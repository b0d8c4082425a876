/*
 * Holds the views of one home-screen row and routes the row's input. A tap goes to the listener
 * that MyAdapter sets on each bind. A long press builds the two-item context menu. The adapter
 * fills itemTitle, mapIcon and colorStripe directly, which is why those fields are
 * package-private.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap.MapViewAdapter;

import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.Constant;
import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.ItemClickListener;
import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.R;

/**
 * One row of the home list. A tap goes to the item click listener; a long press opens the context
 * menu that MainActivity.onContextItemSelected handles.
 */
public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnCreateContextMenuListener {

    TextView itemTitle;
    ImageView mapIcon;
    View colorStripe;
    private ItemClickListener itemClickListener;

    public MyHolder(View itemView) {
        super(itemView);
        itemTitle = itemView.findViewById(R.id.itemTitle);
        mapIcon = itemView.findViewById(R.id.mapIcon);
        colorStripe = itemView.findViewById(R.id.colorStripe);
        // The holder listens on the whole row for taps.
        itemView.setOnClickListener(this);
        // Registering here makes a long press on the row open the menu built below.
        itemView.setOnCreateContextMenuListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The adapter must have called setItemClickListener before a tap, or this call has no
        // listener.
        itemClickListener.onItemClick(view, getLayoutPosition());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Both items share group 0 and order 0, so they appear in the order they are added:
        // Delete, then Rename. ManageMapsTest relies on that order.
        menu.add(0, Constant.MENU_ITEM_DELETE, 0, R.string.menuDelete);
        menu.add(0, Constant.MENU_ITEM_RENAME, 0, R.string.menuChangeTitle);
    }
}
