/*
 * Shows a catalog activation screen with two buttons, and both lead to the home activity and close
 * the current one. Only the later button changes catalog state: it disables every catalog through
 * CatalogsFile before moving on.
 */
package de.obnetec.home.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galbelix.home.activities.home.HomeActivity;
import com.galbelix.home.fragments.base.BaseFragment;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;

import de.obnetec.home.R;

public class MPCatalogActivationFragment extends BaseFragment {

    public static MPCatalogActivationFragment getInstance() {
        return new MPCatalogActivationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp_fragment_catalog_activation, container, false);
        view.findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Catalogs are disabled before navigating, so the home screen opens with the
                // cleared selection already in place.
                cancelSelection();
                nextScreen();
            }
        });
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save moves on without calling CatalogsFile here, so the current activation state
                // is left as it is.
                nextScreen();
            }
        });

        return view;
    }

    // region private methods

    private void cancelSelection() {
        CatalogsFile.get().disableAll();
    }

    private void nextScreen() {
        HomeActivity.openMe(getContext());
        // Finishing the hosting activity removes this screen, so pressing back from home does not
        // return to it.
        getActivity().finish();
    }

    // endregion
}
