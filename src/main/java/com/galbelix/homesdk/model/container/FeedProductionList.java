/*
 * Production feed whose raw list is set from outside by a deserializer and converted lazily with
 * toListObject on the first getProductions call.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Production;

import java.util.ArrayList;
import java.util.List;

public class FeedProductionList extends Feed {

    private List<Production> productions;

    protected List<Production> productionsList;

    public List<Production> getProductions() {
        if (productionsList == null && productions != null) {
            productionsList = new ArrayList<>();
            for (Production film : productions) {
                productionsList.add(film.toListObject());
            }
            // Once the cached list exists, a later setProductions has no visible effect, because
            // the cached list is returned from then on.
            productions = null;
        }
        return productionsList;
    }

    public void setProductions(List<Production> production) {
        this.productions = production;
    }


}
