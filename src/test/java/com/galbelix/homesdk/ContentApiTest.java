/*
 * Calls the SDK's content endpoints through ObservableCache and CatalogsFile against the API that
 * ContentApi.start brings up, checking one movie by code, the paging of a movie list, and a
 * catalog refresh together with its saved file. Each observable is subscribed inside
 * ContentApi.fetch, which hands back the delivered result so the test can assert on it directly.
 */
package com.galbelix.homesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.galbelix.home.ContentApi;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.object.Movie;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * J70 and J46: the SDK's content calls against the content-API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentApiTest {

    @Before
    public void setUp() {
        ContentApi.start();
    }


    @Test
    public void movieByCode() {
        // buildProductionParams turns the code into request parameters; fetch subscribes s and
        // returns the FeedMovie it receives.
        FeedMovie feed = ContentApi.fetch(s -> ObservableCache.get().getMovie(GalbelixApiRequestParams.buildProductionParams("1001")).subscribe(s));
        assertEquals("The Lantern Keeper", feed.getMovie().getTitle());
    }

    @Test
    public void movieListIsPaged() {
        // The same params object serves both calls: only page changes between them, and the filter
        // stays the same.
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        params.filter = "vod:all";
        params.page = 1;
        List<Movie> first = ContentApi.<ApiResultMovieList>fetch(s -> ObservableCache.get().getMovieList(params).subscribe(s)).getFeed().getMovies();
        params.page = 2;
        List<Movie> second = ContentApi.<ApiResultMovieList>fetch(s -> ObservableCache.get().getMovieList(params).subscribe(s)).getFeed().getMovies();
        // The first page holds exactly 10 movies; the second must be non-empty and start with a
        // movie the first does not contain, so the pages do not overlap.
        assertEquals(10, first.size());
        assertFalse(second.isEmpty());
        assertFalse(first.contains(second.get(0)));
    }

    @Test
    public void catalogsAreFetchedAndKept() {
        CatalogsFile catalogs = CatalogsFile.get();
        // init with the application comes before the refresh, which also uses it to write the
        // catalog file checked below.
        catalogs.init(RuntimeEnvironment.getApplication());
        AtomicReference<String> outcome = new AtomicReference<>();
        // outcome records which callback fired; the failure text carries the throwable so a failed
        // refresh shows its cause in the assertion.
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
        // The collected names are the assertion message, so a failure lists the catalogs actually
        // received.
        assertTrue(names.toString(), names.contains("Cinebox Store"));
        // A successful refresh must also leave the catalog file in storage.
        assertTrue(catalogs.isStorageFileExists());
    }
}
