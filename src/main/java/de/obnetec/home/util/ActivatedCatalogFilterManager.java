/*
 * Keeps a comma-joined string of the enabled catalogs' codes and pushes it to registered listeners
 * whenever the catalog file reports a change. The singleton builds the string and subscribes to
 * catalog changes in its constructor. Each change rebuilds the string, then notifies every
 * listener in registration order. The string sits in a static field, so every reader sees the
 * latest value.
 */
package de.obnetec.home.util;

import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;

import java.util.ArrayList;
import java.util.List;

public class ActivatedCatalogFilterManager {
    private static final String CATALOG_SEPARATOR = ",";

    private static ActivatedCatalogFilterManager sInstance;
    /**
     * Set by the constructor, so it is non-null once getInstance has run.
     */
    private static String sConcatenatedCatalogCodes;

    public interface Listener {
        void onUpdateCatalogs(String catalogList);
    }

    private List<Listener> mListeners = new ArrayList<>();
    private CatalogsFile.CatalogEvolutionBroadcastReceiver mCatalogEvolutionBroadcastReceiver =
            new CatalogEvolutionReceiver();

    private ActivatedCatalogFilterManager() {
        updateFilter(CatalogsFile.get().getCatalogContainer().getEnabledCatalog());
        registerOnCatalogEvolution();
    }

    public String getConcatenatedCatalogCodes() {
        return sConcatenatedCatalogCodes;
    }

    /**
     * Lazy creation without locking; the first call also reads the catalog file and registers the
     * change receiver.
     */
    public static ActivatedCatalogFilterManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivatedCatalogFilterManager();
        }
        return sInstance;
    }

    public void updateFilter() {
        updateFilter(CatalogsFile.get().getCatalogContainer().getEnabledCatalog());
    }

    private void updateFilter(List<Catalog> catalogs) {
        // For enabled catalogs with codes A, B and C this yields "A,B,C": the separator follows
        // each entry whose index is below the last index. An empty list yields "".
        sConcatenatedCatalogCodes = "";
        for (Catalog catalog : catalogs) {
            sConcatenatedCatalogCodes = sConcatenatedCatalogCodes + catalog.getCode();
            if ((catalogs.indexOf(catalog)) < (catalogs.size() - 1)) {
                sConcatenatedCatalogCodes += CATALOG_SEPARATOR;
            }
        }
    }

    private void onCatalogsModified() {
        // The string is rebuilt before notifying, so listeners receive the new value.
        updateFilter();
        notifyListeners();
    }

    private void registerOnCatalogEvolution() {
        CatalogsFile.get().setOnCatalogEvolution(mCatalogEvolutionBroadcastReceiver);
    }

    private void unregisterFromCatalogEvolution() {
        CatalogsFile.get().removeOnHistoricEvolution(mCatalogEvolutionBroadcastReceiver);
    }

    /**
     * Returns false and adds nothing if the listener is already registered, so each listener is
     * called once per change.
     */
    public boolean registerListner(Listener listener) {
        synchronized (mListeners) {
            if (mListeners.contains(listener)) {
                return false;
            }
            mListeners.add(listener);
        }
        return true;
    }

    /**
     * Returns true only when the listener was present and has been removed.
     */
    public boolean unregisterListener(Listener listener) {
        synchronized (mListeners) {
            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
                return true;
            }
        }
        return false;
    }

    private void notifyListeners() {
        synchronized (mListeners) {
            // Listeners run while the list lock is held, so another thread registering or
            // unregistering waits until notification ends.
            for (Listener listener : mListeners) {
                listener.onUpdateCatalogs(sConcatenatedCatalogCodes);
            }
        }
    }

    /**
     * Forwards catalog-file change broadcasts to onCatalogsModified.
     */
    private class CatalogEvolutionReceiver extends CatalogsFile.CatalogEvolutionBroadcastReceiver {

        @Override
        public void onCatalogEvolution() {
            onCatalogsModified();
        }
    }
}
