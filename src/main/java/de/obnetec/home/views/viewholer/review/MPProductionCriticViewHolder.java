/*
 * Holds a list row whose root view is itself the critic view, and getCriticView returns it by
 * casting the item view rather than by finding a child view.
 */
package de.obnetec.home.views.viewholer.review;

import android.view.View;

import com.galbelix.home.views.viewholer.base.BaseViewHolder;

import de.obnetec.views.critic.MPProductionCriticView;

public class MPProductionCriticViewHolder extends BaseViewHolder {
    public MPProductionCriticViewHolder(View itemView) {
        super(itemView);
    }

    public MPProductionCriticView getCriticView() {
        return (MPProductionCriticView) this.itemView;
    }
}
