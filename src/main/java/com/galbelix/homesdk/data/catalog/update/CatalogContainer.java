/*
 * Holds the ordered catalog list that is saved to and read from JSON, keeping enabled catalogs
 * ahead of disabled ones. The query methods build new lists, so callers can change a result
 * without touching the stored order. Enabled state is changed through setEnable, which both flips
 * the flag and moves the catalog, so the list order itself records the order in which catalogs
 * were enabled.
 */
package com.galbelix.homesdk.data.catalog.update;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.utils.CatalogType;
import com.galbelix.homesdk.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CatalogContainer {
    @SerializedName("catalogContainer")
    private List<Catalog> catalogList = new ArrayList<>();

    public List<Catalog> getCatalogList() {
        // Returns a copy, so callers that add to, remove from or sort it leave the container
        // unchanged.
        return new ArrayList<>(catalogList);
    }

    public List<Catalog> getCatalogList(@Nullable CatalogType catalogType, @Nullable String catalogName) {
        List<Catalog> tempList = new ArrayList<>();

        for (Catalog catalog : catalogList) {
            // A null type matches every catalog; the name test applies in both cases.
            if (catalogType == null || catalogType.equals(catalog.getCatalogType())) {
                if (StringUtils.isComparisonEquals(catalog.getName(), catalogName)) {
                    tempList.add(catalog);
                }
            }
        }

        return tempList;
    }

    public List<Catalog> getCatalogList(boolean enabledCatalog) {
        List<Catalog> returnList = new ArrayList<>();
        for (Catalog catalog : catalogList) {
            if (catalog.isEnabled() == enabledCatalog) {
                returnList.add(catalog);
            }
        }

        return returnList;
    }

    public void add(Catalog catalog) {
        // Duplicates are dropped by Catalog.equals, so a second CatalogVOD with the same code,
        // even one typed SVOD, is not added.
        if (!catalogList.contains(catalog)) {
            catalogList.add(catalog);
        }
    }

    public boolean isEmpty() {
        return IterUtil.isEmpty(catalogList);
    }

    public boolean hasNoEnabledCatalog() {
        return getEnabledCatalog().isEmpty();
    }

    public List<Catalog> getEnabledCatalog() {
        return getCatalogList(true);
    }

    public List<Catalog> getDisabledCatalog() {
        return getCatalogList(false);
    }

    public List<String> getEnableCatalogsName() {
        List<Catalog> catalogs = getEnabledCatalog();
        List<String> catalogNames = new ArrayList<>(catalogs.size());
        for (Catalog catalog : catalogs) {
            catalogNames.add(catalog.getName());
        }
        return catalogNames;
    }

    public int[] getEnableCatalogsIds() {
        List<Catalog> catalogs = getEnabledCatalog();
        int[] catalogIds = new int[catalogs.size()];
        for (int i = 0; i < catalogs.size(); i++) {
            try {
                // A code that does not parse leaves 0 in its slot, so the array still has one
                // entry per enabled catalog.
                catalogIds[i] = Integer.parseInt(catalogs.get(i).getCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return catalogIds;
    }

    /**
     * Sorts the given list in place; passing the result of getCatalogList() sorts only that copy.
     */
    public void alphabeticSort(List<Catalog> catalogs) {
        Collections.sort(catalogs, new CatalogAlphabeticComparator());
    }

    public void alphabeticSort() {
        this.alphabeticSort(this.catalogList);
    }


    public List<Catalog> getCatalog(CatalogType... catalogTypes) {
        List<Catalog> tempList = new ArrayList<>();

        for (Catalog catalog : catalogList) {
            if (IterUtil.contains(catalogTypes, catalog.getCatalogType())) {
                tempList.add(catalog);
            }
        }

        return tempList;
    }

    @Nullable
    public Catalog getCatalogByCode(String code) {
        if (TextUtils.isEmpty(code)) return null;
        for (Catalog catalog : catalogList) {
            if (catalog.getCode().equals(code)) {
                return catalog;
            }
        }
        return null;
    }

    protected void enable(Catalog catalog) {
        setEnable(catalog, true);
    }

    protected void disable(Catalog catalog) {
        setEnable(catalog, false);
    }

    /**
     * Finds the catalog by equals and changes the stored instance, so a copy read from another
     * container still updates this one. Enabling moves it to the front: with A and B enabled, [A,
     * B, C, D] becomes [D, A, B, C] when D is enabled. Disabling rebuilds the list as the enabled
     * catalogs in their current order, then the disabled ones sorted by name: disabling A in [D,
     * A, B, C] gives [D, B, A, C]. A catalog not in the list is ignored.
     */
    protected synchronized void setEnable(Catalog catalog, boolean enable) {
        int index = catalogList.indexOf(catalog);
        if (index >= 0) {
            catalog = catalogList.get(index);

            catalog.setEnabled(enable);

            if (enable) {
                catalogList.remove(index);
                catalogList.add(0, catalog);
            } else {
                List<Catalog> disabledList = getDisabledCatalog();
                alphabeticSort(disabledList);

                List<Catalog> tempList = new ArrayList<>();
                tempList.addAll(getEnabledCatalog());
                tempList.addAll(disabledList);

                setCatalogList(tempList);
            }
        }
    }

    protected void setCatalogList(List<Catalog> catalogList) {
        this.catalogList = catalogList;
    }
}
