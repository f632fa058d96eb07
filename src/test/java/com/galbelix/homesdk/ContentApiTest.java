package com.galbelix.homesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.galbelix.home.ContentApi;
import com.galbelix.homesdk.api.classic.Api;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.authentication.AccountManager;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.rx.BaseSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * J70 and J46: the SDK's content calls against the content-API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentApiTest {

    @Before
    public void setUp() {
        ContentApi.start();
        Api.init(RuntimeEnvironment.getApplication());
        AccountManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void movieByCode() {
        AtomicReference<Object> result = new AtomicReference<>();
        ObservableCache.get().getMovie(GalbelixApiRequestParams.buildProductionParams("1001"))
                .subscribe(new BaseSubscriber<FeedMovie>() {
                    @Override
                    public void next(FeedMovie value) {
                        result.set(value);
                    }

                    @Override
                    public void error(Throwable e) {
                        result.set(e);
                    }
                });
        ContentApi.await(() -> result.get() != null);
        assertEquals("The Lantern Keeper", ((FeedMovie) result.get()).getMovie().getTitle());
    }

    @Test
    public void catalogsAreFetchedAndKept() {
        CatalogsFile catalogs = CatalogsFile.get();
        catalogs.init(RuntimeEnvironment.getApplication());
        AtomicReference<String> outcome = new AtomicReference<>();
        catalogs.refreshCatalogs(new CatalogsFile.OnCatalogLoading() {
            @Override
            public void onCatalogsRefreshmentFailed(Throwable e) {
                outcome.set("failed " + e);
            }

            @Override
            public void onCatalogsRefreshed() {
                outcome.set("ok");
            }
        });
        ContentApi.await(() -> outcome.get() != null);
        assertEquals("ok", outcome.get());
        List<String> names = new ArrayList<>();
        for (Catalog catalog : catalogs.getCatalogContainer().getCatalogList()) {
            names.add(catalog.getName());
        }
        assertTrue(names.toString(), names.contains("Cinebox Store"));
        assertTrue(catalogs.isStorageFileExists());
    }
}
