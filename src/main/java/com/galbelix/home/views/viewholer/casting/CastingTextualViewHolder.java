/*
 * Binds one cast member into a text-only row showing name and role, and makes the whole row open
 * that person's star page when tapped.
 */
package com.galbelix.home.views.viewholer.casting;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbelix.home.R;
import com.galbelix.home.activities.star.StarActivity;
import com.galbelix.home.views.viewholer.base.BaseViewHolder;
import com.galbelix.homesdk.model.object.CastMember;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.gardenor.util.string.StringUtil;

public class CastingTextualViewHolder extends BaseViewHolder {

    public static final int layoutId = R.layout.cell_casting_texted;
    public TextView textViewName;
    public TextView textViewRole;

    public CastingTextualViewHolder(View itemView) {
        super(itemView);
        textViewName = (TextView) itemView.findViewById(R.id.cell_casting_text_name);
        textViewRole = (TextView) itemView.findViewById(R.id.cell_casting_text_role);
    }

    /**
     * Each branch sets both text views, so a recycled row never keeps an earlier member's name or
     * role.
     */
    public void bind(final CastMember castMember) {
        if(castMember.getPerson()!=null) {
            textViewName.setText(castMember.getPerson().getName());
        }
        else {
            textViewName.setText("");
        }

        String role = castMember.getRole();

        // The activity value replaces the role only when the role is null or empty; for example,
        // role "" with an activity shows the activity's value, capitalized.
        if (TextUtils.isEmpty(role) && castMember.getActivity() != null) {
            role = castMember.getActivity().getValue();
        }

        if(role!=null)
            textViewRole.setText(StringUtil.capitalize(role));
        else
            textViewRole.setText("");

        // The listener captures this castMember and is replaced on every rebind; when the member
        // has no person, a tap does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (castMember.getPerson() != null) {
                    StarActivity.openMe(getContext(), castMember.getPerson().getCode(),ProductionType.MOVIE);
                }

            }
        });
    }
}
