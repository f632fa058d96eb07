/*
 * Hosts a tabbed pager of comment pages for one production. The production comes from the
 * arguments or, when only a code and type were given, from an asynchronous movie or series request
 * started in onCreate. onCreateView links the ViewPager to the TabLayout. initAdapter installs the
 * pager adapter once a production is known, so both onCreateView and the load callbacks call it.
 */
package de.obnetec.home.fragments.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.fragments.fiche.movie.MovieFragment;
import com.galbelix.home.fragments.fiche.serie.SerieFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.google.android.material.tabs.TabLayout;

import de.obnetec.home.R;
import de.obnetec.home.utils.adapter.MPCommentsPagerAdapter;

public class MPCommentsFragment extends BaseFragment
{

    /**
     * Null until the arguments supply it or an asynchronous load finishes. While it is null,
     * initAdapter leaves the pager without an adapter.
     */
    private Production mProduction;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    public static MPCommentsFragment getInstance(Production pProduction)
    {
        MPCommentsFragment commentsFragment = new MPCommentsFragment();

        new BundleManager().attachProduction(pProduction).into(commentsFragment);

        return commentsFragment;
    }

    /**
     * Factory for when only an identifier is known. The production is fetched later in onCreate.
     * Unlike the other factory, it returns the plain Fragment type.
     */
    public static Fragment getInstance(String pCode, ProductionType pType)
    {
        MPCommentsFragment commentsFragment = new MPCommentsFragment();

        new BundleManager().attachProductionCode(pCode).attachProductionType(pType).into(commentsFragment);

        return commentsFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        BundleManager bundleManager = new BundleManager().from(this);
        mProduction = bundleManager.extractProduction();

        // A null production means the code-and-type factory was used. If either the code or the
        // type is also missing, no request starts and the pager stays empty.
        if (mProduction == null)
        {

            String code = bundleManager.extractProductionCode();
            ProductionType type = bundleManager.extractProductionType();

            if (code != null && type != null)
                asyncLoadProduction(code, type);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(R.layout.mp_fragment_comments, container, false);

        mViewPager = fragmentView.findViewById(R.id.fragment_comments_view_pager);
        // The adapter is set only if the production is already known. Otherwise the async
        // callbacks attach it later.
        initAdapter();

        mTabLayout = fragmentView.findViewById(R.id.fragment_comments_tab_layout);
        // The tabs are linked to the pager even when it has no adapter yet, so they follow
        // whichever adapter initAdapter attaches later.
        mTabLayout.setupWithViewPager(mViewPager);

        return fragmentView;
    }

    /**
     * The null guard lets onCreateView and both async callbacks call this in any order. Whichever
     * call runs once the production is set builds the adapter.
     */
    private void initAdapter()
    {
        if (mProduction == null)
            return;

        MPCommentsPagerAdapter mPagerAdapter = new MPCommentsPagerAdapter(getContext(), getChildFragmentManager(), mProduction);
        mViewPager.setAdapter(mPagerAdapter);
    }

    private void asyncLoadProduction(String pCode, ProductionType pType)
    {
        // Only MOVIE and SERIES start a request; any other type loads nothing. In each case the
        // callback replaces mProduction with the feed's production and rebuilds the adapter, and
        // the error callbacks do nothing.
        switch (pType)
        {
            case MOVIE:
            {
                MovieFragment.requestMovie(pCode, new BaseSubscriber<FeedMovie>()
                {
                    @Override
                    public void next(FeedMovie pFeedMovie)
                    {
                        mProduction = pFeedMovie.getProduction();
                        initAdapter();
                    }

                    @Override
                    public void error(Throwable e)
                    {
                    }
                });
                break;
            }

            case SERIES:
            {
                SerieFragment.requestSerie(pCode, new BaseSubscriber<FeedSerie>()
                {
                    @Override
                    public void next(FeedSerie pFeedSerie)
                    {
                        mProduction = pFeedSerie.getProduction();
                        initAdapter();
                    }

                    @Override
                    public void error(Throwable e)
                    {
                    }
                });
                break;
            }
        }
    }
}
