/*
 * Fills the person details block: the jobs, nationality, birth date and age lines are each
 * formatted through a string resource and rendered as HTML. A line whose data is missing is not
 * set at all, so that TextView keeps the text it got from the layout. setData dereferences the
 * person directly, and MainStarHeader only calls it with a non-null one.
 */
package com.galbelix.home.views.star;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbelix.home.R;
import com.galbelix.home.utils.HtmlCompat;
import com.galbelix.home.views.base.CustomLayout;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.utils.FormatUtils;
import com.galbelix.homesdk.utils.DateTimeUtils;
import com.gardenor.util.collection.IterUtil;

public class StarHeaderDetails extends CustomLayout
{
    public StarHeaderDetails(Context context) {
        super(context);
    }

    public StarHeaderDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarHeaderDetails(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StarHeaderDetails(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(@Nullable AttributeSet attrs)
    {
        //MARK : INFLATE LAYOUT
        inflate(getContext(), R.layout.view_star_details, this);
    }

    /**
     * A null person throws NullPointerException here, because nothing guards pPerson in this
     * method.
     */
    public void setData(Person pPerson) {

        // An empty activity list is skipped; otherwise its entries are joined with " , " as the
        // separator and inserted into the star_jobs string.
        if (!IterUtil.isEmpty(pPerson.getActivity())) {
            ((TextView)findViewById(R.id.fragment_star_jobs)).setText(
                    HtmlCompat.fromHtml(getContext().getString(R.string.star_jobs,
                            FormatUtils.formatEntityList(pPerson.getActivity()," , "))));
        }

        if (!IterUtil.isEmpty(pPerson.getNationality())) {
            ((TextView)findViewById(R.id.fragment_star_nationality)).setText(
                    HtmlCompat.fromHtml(getContext().getString(R.string.star_nationality,
                            FormatUtils.formatEntityList(pPerson.getNationality()," , "))));
        }

        // The birth date is written with the same dMMMMyyyy formatter that the death date uses
        // below.
        if (pPerson.getBirthDate() != null) {
            ((TextView)findViewById(R.id.fragment_star_birthday)).setText(
                    HtmlCompat.fromHtml(getContext().getString(R.string.star_birthdate,
                            DateTimeUtils.dMMMMyyyy.format(pPerson.getBirthDate()))));
        }

        TextView age_date = (TextView)findViewById(R.id.fragment_star_age);
        // A dead person's decease line takes precedence over the age. It passes both the formatted
        // death date and the death age to star_decease, and the living age is then ignored.
        if (pPerson.isDead()) {
            age_date.setText(HtmlCompat.fromHtml(getContext().getString(R.string.star_decease,
                        DateTimeUtils.dMMMMyyyy.format(pPerson.getDeathDate()),
                        pPerson.getDeathAge())));
        }else if (pPerson.getAge() != -1) {
            age_date.setText(HtmlCompat.fromHtml(getContext().getString(R.string.star_age,
                    pPerson.getAge())));
        }
    }
}
