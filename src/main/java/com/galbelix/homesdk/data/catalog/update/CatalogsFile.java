/*
 * Keeps one process-wide CatalogContainer in memory, backed by a JSON file in app storage, and
 * rebuilds it from the catalog APIs on refresh. A refresh fetches VOD, SVOD and, when enabled,
 * replay catalogs into a new container and sorts them by name. It then re-enables the catalogs
 * that were enabled in the saved file, in their saved order, migrates enabled codes from an older
 * file once, and saves. Each save broadcasts CATALOG_EVOLUTION_ACTION locally to registered
 * receivers. init must run before any read, write or listener call, since it sets the file and the
 * broadcast manager.
 */
package com.galbelix.homesdk.data.catalog.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galbelix.homesdk.R;
import com.galbelix.homesdk.api.classic.GalbelixApiRequestParams;
import com.galbelix.homesdk.api.classic.ObservableCache;
import com.galbelix.homesdk.config.Features;
import com.galbelix.homesdk.model.container.ApiResultCatalogReplay;
import com.galbelix.homesdk.model.container.ApiResultCatalogVOD;
import com.galbelix.homesdk.model.container.FeedCatalogReplay;
import com.galbelix.homesdk.model.container.FeedCatalogVOD;
import com.galbelix.homesdk.model.object.DirtyCatalogReplay;
import com.galbelix.homesdk.model.object.DirtyCatalogVOD;
import com.galbelix.homesdk.model.utils.CatalogType;
import com.galbelix.homesdk.rx.BaseSubscriber;
import com.google.gson.Gson;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gardenor.util.io.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CatalogsFile {
    /**
     * Built once by getGson with subtype tags, so saved lists of Catalog come back as the right
     * subclass.
     */
    private Gson gson;
    private static CatalogsFile instance;

    public void init(Context context) {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        // The file created here is empty, so isStorageFileExists reports false by length until the
        // first save.
        mStorageFile = new File(context.getFilesDir(), "home-catalogs-replay");
        if (!mStorageFile.exists()) {
            try {
                mStorageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Read only by the legacy migration, which deletes it after one read.
        mLegacyStorageFile = (new File(context.getFilesDir(), "home-catalogs"));
    }

    public static CatalogsFile get() {
        if (instance == null) {
            instance = new CatalogsFile();
        }
        return instance;
    }

    private CatalogsFile() {
    }

    /** ENABLE - DISABLE **/
    public void reorderEnabledCatalog(List<Catalog> catalogs) {
        // The given list becomes the front of the order exactly as passed, followed by the
        // currently disabled catalogs; no enabled flag is changed here.
        List<Catalog> disabledCatalogs = getCatalogContainer().getDisabledCatalog();

        List<Catalog> catalogList = new ArrayList<>();
        catalogList.addAll(catalogs);
        catalogList.addAll(disabledCatalogs);

        getCatalogContainer().setCatalogList(catalogList);

        writeCatalog();
    }

    public void setEnable(Catalog catalog, boolean enable) {
        // The container moves the catalog, and saving afterwards writes the new order and notifies
        // listeners.
        getCatalogContainer().setEnable(catalog, enable);

        writeCatalog();
    }

    public void enable(Catalog catalog) {
        setEnable(catalog, true);
    }

    public void disable(Catalog catalog) {
        setEnable(catalog, false);
    }

    public void disableAll() {
        // getEnabledCatalog returns a new list, so disabling inside the loop does not disturb it;
        // each disable saves and broadcasts, so n enabled catalogs give n writes.
        for (Catalog catalog : getCatalogContainer().getEnabledCatalog()) {
            disable(catalog);
        }
    }

    /** REFRESH **/
    protected File mStorageFile;
    protected File mLegacyStorageFile;
    /**
     * Null means not loaded: getCatalogContainer then reads it from the file, and each fetch error
     * resets it to null.
     */
    protected CatalogContainer mCatalogContainer;
    public static final String CATALOG_EVOLUTION_ACTION = "CATALOG_EVOLUTION_ACTION";
    protected LocalBroadcastManager mLocalBroadcastManager;

    public interface OnCatalogLoading {
        void onCatalogsRefreshmentFailed(Throwable e);
        void onCatalogsRefreshed();
    }

    public abstract static class CatalogEvolutionBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action, so a receiver also registered for other actions reacts only to
            // catalog changes.
            if (CATALOG_EVOLUTION_ACTION.equals(intent.getAction())) {
                onCatalogEvolution();
            }
        }

        public abstract void onCatalogEvolution();
    }

    public CatalogContainer getCatalogContainer() {
        // Loads lazily from the file; readCatalog gives an empty container when the file is
        // missing or empty.
        if (mCatalogContainer == null) {
            mCatalogContainer = readCatalog();
        }

        return mCatalogContainer;
    }

    /**
     * Replaces the container at once, so readers see an empty list until the fetch chain finishes.
     * The chain is VOD, then SVOD, then replay if the feature is on, then onCatalogFetched; a
     * failure at any step stops it and the container is read again from the file.
     */
    public synchronized void refreshCatalogs(OnCatalogLoading onCatalogRefreshment) {
        mCatalogContainer = new CatalogContainer();

        addCatalogVOD(onCatalogRefreshment);
    }

    protected void addCatalogVOD(final OnCatalogLoading onCatalogRefreshment) {
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        // Every item returned for these codes is typed VOD.
        params.catalogs = "43011,43005";

        ObservableCache.get()
                .getCatalogVOD(params)
                .subscribe(new BaseSubscriber<ApiResultCatalogVOD>() {
                    @Override
                    public void error(Throwable e) {
                        mCatalogContainer = null;
                        if (onCatalogRefreshment != null) onCatalogRefreshment.onCatalogsRefreshmentFailed(e);
                    }

                    @Override
                    public void next(ApiResultCatalogVOD response) {
                        FeedCatalogVOD feed = response.getFeed();
                        for (DirtyCatalogVOD catalogVOD : feed.getCatalogs()) {
                            // add skips items already present by code, so a code repeated in the
                            // feed is kept once.
                            mCatalogContainer.add(new CatalogVOD(catalogVOD, TypeVOD.VOD));
                        }

                        // The next step starts only from next, so within one refresh the steps run
                        // one after another and never overlap.
                        addCatalogSVOD(onCatalogRefreshment);
                    }
                });
    }

    protected void addCatalogSVOD(final OnCatalogLoading onCatalogRefreshment) {
        GalbelixApiRequestParams requestParams = new GalbelixApiRequestParams();
        requestParams.catalogs = "43010";

        ObservableCache.get()
                .getCatalogVOD(requestParams)
                .subscribe(new BaseSubscriber<ApiResultCatalogVOD>() {
                    @Override
                    public void error(Throwable e) {
                        mCatalogContainer = null;
                        if (onCatalogRefreshment != null) onCatalogRefreshment.onCatalogsRefreshmentFailed(e);
                    }

                    @Override
                    public void next(ApiResultCatalogVOD response) {
                        FeedCatalogVOD feed = response.getFeed();
                        for (DirtyCatalogVOD catalogVOD : feed.getCatalogs()) {
                            // Items from this request are typed SVOD; one whose code already came
                            // from the VOD call is dropped by add.
                            mCatalogContainer.add(new CatalogVOD(catalogVOD, TypeVOD.SVOD));
                        }

                        if (Features.hasReplayCatalog()) {
                            addCatalogReplay(onCatalogRefreshment);
                        } else {
                            onCatalogFetched(onCatalogRefreshment);
                        }
                    }
                });
    }

    protected void addCatalogReplay(final OnCatalogLoading onCatalogRefreshment) {
        ObservableCache.get().getCatalogReplay().subscribe(new BaseSubscriber<ApiResultCatalogReplay>() {
            @Override
            public void error(Throwable e) {
                mCatalogContainer = null;
                if (onCatalogRefreshment != null) onCatalogRefreshment.onCatalogsRefreshmentFailed(e);
            }

            @Override
            public void next(ApiResultCatalogReplay response) {
                FeedCatalogReplay feed = response.getFeed();
                for (DirtyCatalogReplay catalogReplay : feed.getCatalogs()) {
                    // Replay items are a different class, so one that shares a code with a VOD
                    // catalog is still added.
                    mCatalogContainer.add(new CatalogReplay(catalogReplay));
                }

                onCatalogFetched(onCatalogRefreshment);
            }
        });
    }




    protected void onCatalogFetched(OnCatalogLoading onCatalogRefreshment) {
        // Sorting first puts the fresh list in name order, so disabled catalogs stay alphabetical
        // after the enabled ones are moved to the front.
        getCatalogContainer().alphabeticSort();

        // Read before writeCatalog below overwrites the file, so it still holds the state from
        // before this refresh.
        CatalogContainer previousCatalogs = readCatalog();
        // Walks the saved list from the end because each enable moves a catalog to the front:
        // saved enabled [X, Y] enables Y, then X, leaving [X, Y, ...] as before. Saved catalogs
        // that are missing from the fresh feeds are ignored by setEnable.
        for (int i = previousCatalogs.getCatalogList().size()-1; i >= 0; i--) {
            Catalog catalog = previousCatalogs.getCatalogList().get(i);
            if (catalog.isEnabled()) {
                getCatalogContainer().enable(catalog);
            }
        }

        // Runs after the saved state is restored, so catalogs enabled in the legacy file end up
        // ahead of it.
        legacyCatalogRetrieve();

        // Saves and broadcasts before the callback, so the file is current when
        // onCatalogsRefreshed runs.
        writeCatalog();

        if (onCatalogRefreshment != null) onCatalogRefreshment.onCatalogsRefreshed();
    }

    private void legacyCatalogRetrieve() {
        List<LegacyStoredCatalog> legacyCatalogs = getActiveCatalogsFromFileLegacy();
        for (LegacyStoredCatalog legacyCatalog : legacyCatalogs) {
            // An enabled entry with OLD_OCS_CODE enables the catalog with NEW_OCS_GO_CODE instead,
            // and the loop stops at the first such entry.
            if (Catalog.OLD_OCS_CODE.equals(legacyCatalog.getCode())) {
                Catalog catalog = getCatalogContainer().getCatalogByCode(Catalog.NEW_OCS_GO_CODE);
                // This is CatalogsFile.enable, so it saves and broadcasts at once, unlike the
                // container calls below.
                enable(catalog);
                break;
            }
        }

        // Only VOD and SVOD catalogs are matched by code; the backward walk keeps the legacy
        // file's order at the front, as in onCatalogFetched.
        List<Catalog> vodCatalogs = getCatalogContainer().getCatalog(CatalogType.SVOD, CatalogType.VOD);
        for (int i = legacyCatalogs.size()-1; i >= 0; i--) {
            for (Catalog catalog : vodCatalogs) {
                if (legacyCatalogs.get(i).getCode().equals(catalog.getCode())) {
                    getCatalogContainer().enable(catalog);
                }
            }
        }
    }

    public List<LegacyStoredCatalog> getActiveCatalogsFromFileLegacy() {
        List<LegacyStoredCatalog> activeCatalogs = new ArrayList<>();

        try {
            // IOException and ClassNotFoundException are logged and give an empty list.
            List<LegacyStoredCatalog> catalogs = readEnabledCatalogsLegacy();
            for (LegacyStoredCatalog catalog : catalogs) {
                if (catalog.isEnabled()) {
                    activeCatalogs.add(catalog);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }

        return activeCatalogs;
    }

    private synchronized List<LegacyStoredCatalog> readEnabledCatalogsLegacy() throws IOException, ClassNotFoundException {
        if (mLegacyStorageFile != null && mLegacyStorageFile.exists()) {
            FileInputStream inputStream = new FileInputStream(mLegacyStorageFile);
            String file = IOUtil.convertStreamToString(inputStream);
            IOUtil.closeQuietly(inputStream);

            Type listType = new TypeToken<List<LegacyStoredCatalog>>() {}.getType();
            List<LegacyStoredCatalog> storedCatalogs = getGson().fromJson(file, listType);
            // Deleting the file after the read makes the migration run once; later calls find no
            // file and return an empty list.
            mLegacyStorageFile.delete();

            // Gson returns null for empty content, so an empty file yields an empty list.
            if (storedCatalogs == null) storedCatalogs = new ArrayList<>();

            return storedCatalogs;
        }

        return new ArrayList<>();
    }

    protected void writeCatalog() {
        PrintWriter storageFile = null;
        try {
            storageFile = new PrintWriter(mStorageFile);
            // Writes the whole in-memory container, loading it from the file first if it was null.
            storageFile.write(getGson().toJson(getCatalogContainer()));
            storageFile.close();

            // Listeners are told only after a successful write; if the file cannot be opened, the
            // error is logged and no broadcast is sent.
            notifyEvolution();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected CatalogContainer readCatalog() {
        CatalogContainer catalogContainer = new CatalogContainer();

        // A missing or zero-length file gives an empty container, which loadPanicFile treats as
        // needing the bundled default.
        if (!isStorageFileExists()) {
            return catalogContainer;
        }

        try {
            FileInputStream inputStream = new FileInputStream(mStorageFile);
            String file = IOUtil.convertStreamToString(inputStream);
            IOUtil.closeQuietly(inputStream);

            catalogContainer = parseCatalog(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return catalogContainer;
    }

    protected CatalogContainer parseCatalog(String content) {
        TypeToken<CatalogContainer> typeToken = new TypeToken<CatalogContainer>() {};
        // Uses the tagged Gson, so each list item comes back as CatalogVOD or CatalogReplay
        // according to its catalogType key.
        return getGson().fromJson(content, typeToken.getType());
    }

    public synchronized boolean isStorageFileExists() {
        File storageFile = getStorageFile();
        return storageFile.exists() && storageFile.length() > 0L;
    }

    private synchronized File getStorageFile() {
        return mStorageFile;
    }

    protected void notifyEvolution() {
        Intent intent = new Intent(CATALOG_EVOLUTION_ACTION);
        // Sent through LocalBroadcastManager, so only receivers registered in this process through
        // setOnCatalogEvolution get it.
        mLocalBroadcastManager.sendBroadcast(intent);
    }


    public void setOnCatalogEvolution(CatalogEvolutionBroadcastReceiver onCatalogEvolution) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CATALOG_EVOLUTION_ACTION);
        // A registration lasts until removeOnHistoricEvolution is called with the same receiver.
        mLocalBroadcastManager.registerReceiver(onCatalogEvolution, filter);
    }

    public void removeOnHistoricEvolution(CatalogEvolutionBroadcastReceiver onCatalogEvolution) {
        mLocalBroadcastManager.unregisterReceiver(onCatalogEvolution);
    }




    public synchronized void loadPanicFile(Context context) {
        CatalogContainer catalogContainer = readCatalog();
        // Falls back to the bundled raw resource only when the saved file gives nothing; a
        // non-empty saved list is kept and rewritten as it is.
        if (catalogContainer == null || catalogContainer.isEmpty()) {
            String fileContent = IOUtil.getRawTextFile(context, R.raw.panic_catalogs);
            catalogContainer = parseCatalog(fileContent);
        }

        mCatalogContainer = catalogContainer;

        writeCatalog();
    }

    private Gson getGson() {
        if (gson == null) {
            // In JSON the catalogType key holds "vod" or "replay", and on reading it picks the
            // subclass to build.
            RuntimeTypeAdapterFactory<Catalog> adapter = RuntimeTypeAdapterFactory.of(Catalog.class, "catalogType")
                    .registerSubtype(CatalogVOD.class, "vod")
                    .registerSubtype(CatalogReplay.class, "replay");

            gson = new GsonBuilder().registerTypeAdapterFactory(adapter).create();
        }

        return gson;
    }
}
