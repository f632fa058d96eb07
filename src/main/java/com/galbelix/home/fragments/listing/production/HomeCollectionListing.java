/*
 * Horizontal wishlist row for the home screen, filled from the server for logged-in users and from
 * the local wishlist otherwise. request pages through the remote list when logged in; when logged
 * out it hands over the whole ordered local list at once, and isPageable then returns false so no
 * further pages are requested. update refetches the first remote page and replaces the shown items
 * only when the leading items differ. While the view is attached, an inner receiver registered on
 * MyWishlist applies additions and removals straight to the list, so registration and removal must
 * stay paired with attach and detach.
 */
package com.galbelix.home.fragments.listing.production;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galbelix.home.R;
import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.fragments.base.header.HorizontalListingHeader;
import com.galbelix.home.utils.subscriber.SmartBaseSubscriber;
import com.galbelix.home.views.navbar.BottomNavbar;
import com.galbelix.home.views.vertical.collection.HorizontalCollectionListingView;
import com.galbelix.homesdk.api.secure.user.GalbelixApiSecureRequestParams;
import com.galbelix.homesdk.api.secure.user.ObservableSecure;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.wishlist.MyWishlist;
import com.galbelix.homesdk.data.wishlist.WishlistManagement;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionList;
import com.galbelix.homesdk.rx.FragmentBaseSubscriber;
import com.gardenor.analytics.TagManager;
import com.gardenor.analytics.ga.Category;
import com.gardenor.util.collection.IterUtil;
import com.gardenor.util.context.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeCollectionListing extends HorizontalCollectionListingView {

    /**
     * One instance per view, so the same object that onAttachedToWindow registers is the one
     * onDetachedFromWindow removes.
     */
    CollectionEvolutionBroadcastReceiver mCollectionEvolution = new CollectionEvolutionBroadcastReceiver();

    protected View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's context is searched for its activity; outside HomeActivity the click does
            // nothing.
            AppCompatActivity ac = ContextUtil.scanForActivity(getContext());
            if (ac == null || !(ac instanceof HomeActivity))
                return;

            HomeActivity ha = (HomeActivity) ac;
            // Switches the bottom navigation to the collection tab instead of starting a new
            // screen.
            ha.getBottomNavbar().select(BottomNavbar.HomeTabs.COLLECTION);
            TagManager.ga().event(Category.UX, "Clic").label("My_Wishlist").tag();
        }
    };

    public HomeCollectionListing(Context context) {
        super(context);
    }

    public HomeCollectionListing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeCollectionListing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(boolean isMainRequest) {
        if (AccountManager.get().isLogin()) {
            GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
            // Each call advances the page counter, and the cursor id from the base class goes
            // along with it to fetch the next remote page.
            params.page = incrementCurrentPage();
            params.cursor = getSecureCursorId();

            ObservableSecure.get()
                    .getWantToSee(params)
                    .subscribe(new SmartBaseSubscriber<OpinionList>(this) {
                        @Override
                        public void success(OpinionList items) {
                            onPageLoaded(items.getCollectionProductions());
                        }
                    });
        } else {
            // The logged-out path delivers every local item in one call, which is why isPageable
            // returns false in that state.
            onPageLoaded(MyWishlist.get().getCompleteOrderedWishlist());
        }
    }

    @Override
    public boolean isPageable() {
        // Paging applies only to the remote list; the local wishlist is always loaded whole.
        return AccountManager.get().isLogin();
    }

    /**
     * Reloads the first page of the wishlist and refreshes the listing when its first items changed.
     */
    public void update() {
        if (!AccountManager.get().isLogin()) {
            return;
        }

        GalbelixApiSecureRequestParams params = new GalbelixApiSecureRequestParams();
        // Always page 1 and no counter increment, so refreshing does not disturb the page position
        // that request keeps.
        params.page = 1;

        ObservableSecure
                .get()
                .getWantToSee(params)
                .subscribe(new FragmentBaseSubscriber<OpinionList>(this) {
                    // Failures are ignored and the row keeps what it already shows.
                    @Override
                    public void onFailed(Throwable e) {

                    }

                    @Override
                    public void onSuccess(OpinionList result) {
                        // An empty server result with nothing shown needs no work; with items
                        // shown the row is hidden, and the loop below then runs zero times because
                        // the result has no items.
                        if (IterUtil.isEmpty(result.getCollectionProductions())) {
                            if (IterUtil.isEmpty(getData())) {
                                return;
                            } else {
                                hideMe();
                            }
                        }

                        // Items are compared by position up to the shorter length, and the first
                        // mismatch clears everything from index 0 and loads the fresh page.
                        // Example: shown A,B,C and received A,D mismatch at index 1, so the list
                        // is replaced; shown A,B and received A,B,C match, so nothing changes.
                        if (!IterUtil.isEmpty(getData())) {
                            List data = getData();
                            int i = 0;
                            while (i < data.size() && i < result.getCollectionProductions().size()) {
                                CollectionProduction cp = (CollectionProduction) data.get(i);
                                if (!cp.equals(result.getCollectionProductions().get(i))) {
                                    removeDataFrom(0);
                                    onPageLoaded(result.getCollectionProductions());
                                    return;
                                }
                                i++;
                            }
                        } else {
                            // With nothing shown yet, the fresh first page is loaded as is.
                            onPageLoaded(result.getCollectionProductions());
                        }
                    }
                });
    }

    @Override
    protected View getFixedHeader() {
        // A new header is built on each call, and its title and more link both route clicks to
        // onMoreClickListener.
        HorizontalListingHeader header = new HorizontalListingHeader(getContext());
        header.setTitleMore(getString(R.string.all));
        header.setTitle(getString(R.string.my_wishlist));
        header.setOnHeaderClickListener(onMoreClickListener);
        header.setLeftTitleIcon(R.drawable.bt_wishlist_picto_selection);
        return header;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MyWishlist.get().addGlobalEvolutionListener(mCollectionEvolution);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MyWishlist.get().removeGlobalEvolutionListener(mCollectionEvolution);
    }

    public class CollectionEvolutionBroadcastReceiver extends WishlistManagement.WishlistEvolutionBroadcastReceiver<CollectionProduction> {

        @Override
        public void onWishlistAdding(int listIdentifier, CollectionProduction element) {
            // The first item into an empty row goes through onPageLoaded; otherwise it is inserted
            // at the front. In both cases the row scrolls to position 0 so the new item is
            // visible.
            if (IterUtil.isEmpty(getData())) {
                List<CollectionProduction> list = new ArrayList<>(1);
                list.add(element);
                onPageLoaded(list);
            } else {
                addData(0, element);
            }
            getRecyclerView().scrollToPosition(0);
        }

        @Override
        public void onWishlistRemoval(int listIdentifier, CollectionProduction element) {
            // indexOf matches by equals, so a removed item that is not shown is ignored; the row
            // hides once its last item is gone.
            int index = getData().indexOf(element);
            if (index != -1) {
                removeDataAt(index);
            }
            if (IterUtil.isEmpty(getData())) {
                hideMe();
            }
        }
    }
}
