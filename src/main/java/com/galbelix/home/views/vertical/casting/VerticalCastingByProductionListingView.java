/*
 * Builds the casting list for one production as one flat item list of section titles, each
 * followed by its members. setProduction must run first, since request and every position getter
 * read the stored member lists. The position getters recompute each title position and the start
 * of the text rows from the same sizes and order that request uses, so the two must change
 * together. Those positions drive the grid span lookup and the view type choice. The view type
 * then picks the inflated layout and the view holder; titles and text rows span the full width and
 * are left out of item spacing.
 */
package com.galbelix.home.views.vertical.casting;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.home.R;
import com.galbelix.home.fragments.listing.casting.VerticalCastingListing;
import com.galbelix.home.utils.parcelable.TitleParcelable;
import com.galbelix.home.views.viewholer.casting.CastingSectionViewHolder;
import com.galbelix.home.views.viewholer.casting.CastingTextualViewHolder;
import com.galbelix.home.views.viewholer.common.SpacesItemDecoration;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.config.DeviceConfig;
import com.galbelix.homesdk.model.object.CastMember;
import com.galbelix.homesdk.model.object.Production;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.screen.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class VerticalCastingByProductionListingView extends VerticalCastingListing {

    /**
     * Number of actors shown as picture cells. Actors past this count, and every member of the
     * others section, are shown as full-width text lines instead.
     */
    public static final int COUNT_ACTOR_PICTURES = 8;

    /**
     * View type values returned by getAdapterCellViewType and matched again when creating cells
     * and holders and when excluding types from spacing.
     */
    private static final int TITLE_VIEW_TYPE = 487;
    private static final int TEXTUAL_LINE    = 488;

    protected Production        mProduction;
    protected List<CastMember>  responsible;
    protected List<CastMember>  actors;
    protected List<CastMember>  others;

    public VerticalCastingByProductionListingView(final Context context) {
        super(context);
    }

    /**
     * Expects a non-null production. The others list starts as the list returned for scenarists
     * and gets the producers appended to it, so scenarists come first in that section.
     */
    public void setProduction(final Production production) {
        mProduction = production;
        responsible= production.getResponsible();
        actors = production.getActors();
        others = production.getScenarist();
        others.addAll(production.getProducers());
    }

    @Override
    protected void request(final boolean forceReload, final GalbelixApiRequestParams apiRequestParams) {
        // The order of these blocks fixes the positions. With 2 responsible, 10 actors and 3
        // others, titles sit at 0, 3 and 14, and members at 1–2, 4–13 and 15–17.
        List<Parcelable> items = new ArrayList<>();

        if ( !IterUtil.isEmpty(responsible) ) {
            // Series use the creator plural and other productions the realisator plural. The size
            // is passed twice: once to pick the plural form and once as the format argument.
            int stringResId = mProduction.isSerie() ? R.plurals.creator : R.plurals.realisator;
            items.add(new TitleParcelable(
                    getResources().getQuantityString(
                            stringResId,
                            responsible.size(),
                            responsible.size()
                    )
            ));
            items.addAll(responsible);
        }
        if ( !IterUtil.isEmpty(actors) ) {
            items.add(new TitleParcelable(
                    getResources().getQuantityString(
                            R.plurals.actor_and_actress,
                            actors.size(),
                            actors.size()
                    )
            ));
            items.addAll(actors);
        }
        if ( !IterUtil.isEmpty(others) ) {
            // Unlike the other two titles, this one carries no count.
            items.add(new TitleParcelable(getResources().getString(R.string.others)));
            items.addAll(others);
        }

        // Every item is delivered as a single page, in line with isPageable returning false.
        onPageLoaded(items);
    }

    @Override
    protected int getContainerWidth() {
        // On tablets cells are sized against the dialog width dimension; on phones against the
        // full screen width.
        return DeviceConfig.isTablet() ? getResources().getDimensionPixelOffset(R.dimen.base_dialog_fragment_width)
                                       : ScreenUtil.getScreenWidth(getContext());
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager layoutManager = super.createLayoutManager();
        // The span lookup is installed only when the parent builds a grid; any other manager is
        // returned as it is.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(final int position) {
                    // Titles and textual lines take the full row width
                    Integer textualStart = getStartTextualPosition();
                    // In the example, the textual start is 12, so actor pictures at 4–11 take one
                    // column each, while titles and every position from 12 onward take
                    // getNbColumns.
                    return !getTitlePosition().contains(position) && (textualStart == null || position < textualStart) ? 1 : getNbColumns();
                }
            });
        }
        return layoutManager;
    }

    @Override
    protected SpacesItemDecoration createItemSpace() {
        SpacesItemDecoration sid = super.createItemSpace();
        // Title and text rows get no spacing from this decoration.
        sid.excludedViewType(TITLE_VIEW_TYPE, TEXTUAL_LINE);
        return sid;
    }

    /**
     * When present, the responsible title is always the first item.
     */
    @Nullable
    public Integer getRealisatorTitlePosition() {
        if ( IterUtil.isEmpty(responsible) ) {
            return null;
        }
        return 0;
    }

    /**
     * The actors title follows the responsible title and its members, giving 0 + 2 + 1 = 3 in the
     * example, or 0 when there is no responsible section.
     */
    @Nullable
    public Integer getActorsTitlePosition() {
        Integer realisatorTitlePosition = getRealisatorTitlePosition();
        if ( IterUtil.isEmpty(actors) ) {
            return null;
        }
        if ( realisatorTitlePosition == null ) {
            return 0;
        }
        return realisatorTitlePosition + responsible.size() + 1;
    }

    /**
     * The others title skips whichever earlier sections exist. That gives 3 + 10 + 1 = 14 when
     * actors exist, or 0 + 2 + 1 = 3 when only the responsible section precedes it.
     */
    @Nullable
    public Integer getOthersTitlePosition() {
        Integer actorsTitlePosition = getActorsTitlePosition();
        if ( actorsTitlePosition == null ) {
            if ( IterUtil.isEmpty(others) ) {
                return null;
            }
            Integer realisatorTitlePosition = getRealisatorTitlePosition();
            return realisatorTitlePosition == null ? 0 : realisatorTitlePosition + responsible.size() + 1;
        }
        // When the actors title is null the others title follows the responsible section, or sits
        // at 0 when that section is empty too.
        return actorsTitlePosition + actors.size() + 1;
    }

    @Nullable
    public Integer getStartTextualPosition() {
        Integer actorsTitlePosition = getActorsTitlePosition();
        // With more actors than COUNT_ACTOR_PICTURES, text starts right after the eighth actor, at
        // 3 + 8 + 1 = 12 in the example. Otherwise it starts at the first member after the others
        // title, and null means every member is a picture cell.
        if ( actorsTitlePosition != null && actors.size() > COUNT_ACTOR_PICTURES ) {
            return actorsTitlePosition + COUNT_ACTOR_PICTURES + 1;
        }
        if ( getOthersTitlePosition() != null ) {
            return getOthersTitlePosition() + 1;
        }
        return null;
    }

    /**
     * Collects only the titles that exist, in list order. The span lookup rebuilds this list on
     * each call.
     */
    public List<Integer> getTitlePosition(){
        List<Integer> titles = new ArrayList<>();

        Integer realisatorPosition = getRealisatorTitlePosition();
        Integer actorsPosition     = getActorsTitlePosition();
        Integer othersPosition     = getOthersTitlePosition();

        if ( realisatorPosition != null ) {
            titles.add(realisatorPosition);
        }
        if ( actorsPosition != null ) {
            titles.add(actorsPosition);
        }
        if ( othersPosition != null ) {
            titles.add(othersPosition);
        }

        return titles;
    }

    @Override
    protected int getAdapterCellViewType(final DataContainer dataContainer, final int dataPosition) {
        // Titles are checked first, so the others title keeps the title type even though it lies
        // past the textual start.
        if ( dataContainer.getData() instanceof TitleParcelable ) {
            return TITLE_VIEW_TYPE;
        }
        Integer startTextualPosition = getStartTextualPosition();
        if ( startTextualPosition != null && dataPosition >= startTextualPosition ) {
            return TEXTUAL_LINE;
        }
        return super.getAdapterCellViewType(dataContainer, dataPosition);
    }

    @NonNull
    @Override
    protected View onAdapterCreateCellView(final ViewGroup parent, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if ( viewType ==  TITLE_VIEW_TYPE ) {
            return layoutInflater.inflate(R.layout.cell_casting_section, parent, false);
        }
        if ( viewType == TEXTUAL_LINE ) {
            return layoutInflater.inflate(R.layout.cell_casting_texted, parent, false);
        }

        return super.onAdapterCreateCellView(parent, viewType);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onAdapterCreateViewHolder(final View view, final ViewGroup parent, final int viewType) {
        if ( viewType == TITLE_VIEW_TYPE ) {
            return new CastingSectionViewHolder(view);
        }
        if ( viewType == TEXTUAL_LINE ) {
            return new CastingTextualViewHolder(view);
        }

        return super.onAdapterCreateViewHolder(view, parent, viewType);
    }

    @Override
    protected void onAdapterBindRealData(final RecyclerView.ViewHolder holder, final Parcelable data, final int dataPosition) {
        // The holder class follows the view type chosen for the position, so each cast matches the
        // kind of item stored there.
        if ( holder instanceof CastingSectionViewHolder ) {
            ((CastingSectionViewHolder)holder).bind((TitleParcelable)data);
        }
        else if ( holder instanceof CastingTextualViewHolder ) {
            CastingTextualViewHolder castingTextualViewHolder = (CastingTextualViewHolder) holder;
            castingTextualViewHolder.bind((CastMember)data);
        }
        else {
            super.onAdapterBindRealData(holder, data, dataPosition);
        }
    }

    @Override
    public boolean isPageable() {
        return false;
    }
}
