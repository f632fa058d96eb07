/*
 * Base class for screens that pair a movie/series switch with a content area whose fragment
 * depends on the selected production type. onCreate takes an optional initial type from the
 * arguments. onCreateView preselects that type on the switch, registers this fragment as the
 * switch listener and, on first creation only, fills the content area. A switch change or a
 * refreshContentFragment call replaces the content with the subclass's getFragment result for the
 * type.
 */
package com.galbelix.home.fragments.base.section.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galbelix.home.R;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.home.utils.BundleManager;
import com.galbelix.home.views.filters.SwitchMovieSerie;
import com.galbelix.homesdk.model.utils.ProductionType;

public abstract class ProductionTypeSwitcherFragment extends BaseFragment implements SwitchMovieSerie.OnSwitchChanged {

    protected SwitchMovieSerie mSwitchMovieSerie;
    /**
     * Null means no preselection, so the switch keeps its own default choice.
     */
    protected ProductionType mInitialProductionType = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ProductionType productionType = new BundleManager().from(this).extractProductionType();
        if (null != productionType) {
            setInitialProductionType(productionType);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        mSwitchMovieSerie = (SwitchMovieSerie) view.findViewById(R.id.media_type_switch);
        if (null != mInitialProductionType) {
            mSwitchMovieSerie.select(mInitialProductionType);
        }

        mSwitchMovieSerie.setOnSwitchChanged(this);

        // Skipped when savedInstanceState is present, so recreation does not put a fresh content
        // fragment over the one saved earlier.
        if (null == savedInstanceState) {
            updateContentFragment(mSwitchMovieSerie.getSelectedProductionType());
        }

        return view;
    }

    @Override
    public void onSwitchChanged(ProductionType newProductionType) {
        updateContentFragment(newProductionType);
    }

    /**
     * Reads the switch, so this works only after onCreateView has run.
     */
    protected void refreshContentFragment() {
        updateContentFragment(mSwitchMovieSerie.getSelectedProductionType());
    }

    protected void updateContentFragment(ProductionType type) {
        // The content goes into the media_type_switch_content container, which the layout from
        // getLayoutId must provide.
        replaceFragmentAllowingStateLoss(R.id.media_type_switch_content, getFragment(type));
    }

    protected abstract Fragment getFragment(ProductionType type);

    @LayoutRes
    public int getLayoutId() {
        return R.layout.fragment_media_type_switcher;
    }

    /**
     * Only takes effect if called before onCreateView, which is where the switch reads this value.
     */
    public void setInitialProductionType(ProductionType mInitialProductionType) {
        this.mInitialProductionType = mInitialProductionType;
    }
}
