/*
 * Hosts a fragment inside a list row: bind gives the row view a container id chosen from the
 * position, then replaces whatever fragment the manager holds in that container.
 */
package com.galbelix.home.views.viewholer.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galbelix.home.R;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;

public class FragmentContainerViewHolder extends BaseViewHolder {
    public FragmentContainerViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(FragmentManager fragmentManager, Fragment fragment, int position) {
        // The id must be set before the transaction, because replace finds the container by this
        // id.
        itemView.setId(getIdForPosition(position));
        fragmentManager.beginTransaction().replace(itemView.getId(),fragment).commit();
    }


    /**
     * Positions 1 to 4 each map to their own id; 0 and every other position, negative or above 4,
     * share fragment_container_0.
     */
    private int getIdForPosition(int position){
        int id= R.id.fragment_container_0;
        switch (position){
            case 1:
                id=R.id.fragment_container_1;
                break;
            case 2:
                id=R.id.fragment_container_2;
                break;
            case 3:
                id=R.id.fragment_container_3;
                break;
            case 4:
                id=R.id.fragment_container_4;
                break;
        }
        return id;
    }
}
