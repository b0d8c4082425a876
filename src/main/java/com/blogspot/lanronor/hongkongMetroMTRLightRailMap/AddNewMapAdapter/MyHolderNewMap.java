/*
 * Holds one row of the Downloads list and passes a tap to the listener that the adapter sets on
 * it. The tap carries the row's layout position.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap.AddNewMapAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.ItemClickListener;
import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.R;

/**
 * One file in the Downloads folder. A tap goes to the item click listener with this row's position.
 */
public class MyHolderNewMap extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Package-private so that the adapter in this package can set the text.
     */
    TextView fileName;
    private ItemClickListener itemClickListener;

    public MyHolderNewMap(View itemView) {
        super(itemView);
        fileName = itemView.findViewById(R.id.fileNameInPath);
        // The whole row takes the tap, not only the text.
        itemView.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        // setItemClickListener must have been called before the first tap, because no default
        // listener exists.
        itemClickListener.onItemClick(view, getLayoutPosition());
    }
}
