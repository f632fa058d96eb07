/*
 * Gson deserializer that turns a paged opinions response into an OpinionList. It first reads the
 * optional next-page link. It then builds one movie or series entry per valid node under
 * "targets". Last, it walks "actions" and attaches each action's date, opinion id and value to the
 * target with the matching code. Targets with no action keep their default opinion data, and
 * actions with no target are dropped.
 */
package com.galbelix.homesdk.model.object.myallocine.json;

import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.data.wishlist.model.MovieCollectionProduction;
import com.galbelix.homesdk.data.wishlist.model.SerieCollectionProduction;
import com.galbelix.homesdk.model.object.myallocine.constant.OpinionValue;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionList;
import com.galbelix.homesdk.utils.DateTimeUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OpinionListDeserializer implements JsonDeserializer<OpinionList> {
    @Override
    public OpinionList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        String nextPageLinkId = null;
        JsonObject jsonObject = json.getAsJsonObject();
        // Missing "links" or "nextPage" leaves the link null, which OpinionList reads as the last
        // page.
        JsonElement jsonElementLinks = jsonObject.get("links");
        // not always the next link is set
        if (null != jsonElementLinks) {
            JsonElement nextPageJsonElement = jsonElementLinks.getAsJsonObject().get("nextPage");
            if (null != nextPageJsonElement) {
                nextPageLinkId = nextPageJsonElement.getAsString();
            }
        }

        List<CollectionProduction> collectionProductionList = new ArrayList<>();
        JsonElement targetsJson = jsonObject.get("targets");
        if (targetsJson != null) {
            Set<Map.Entry<String, JsonElement>> entrySet = targetsJson.getAsJsonObject().entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                // Only keys starting with "movie" or "series" are turned into productions; any
                // other target node is skipped.
                if (!isValidNode(entry.getKey())) {
                    continue;
                }

                JsonElement production = entry.getValue();
                // A node without a "type" field would throw here; types other than "Movie" and
                // "Series" are skipped below.
                String type = production.getAsJsonObject().get("type")
                        .getAsString();

                CollectionProduction collectionProduction;
                if ("Movie".equals(type)) {
                    collectionProduction = new MovieCollectionProduction(production.getAsJsonObject());
                } else if ("Series".equals(type)) {
                    collectionProduction = new SerieCollectionProduction(production.getAsJsonObject());
                } else {
                    continue;
                }
                collectionProductionList.add(collectionProduction);
            }
        }

        JsonElement actionsJson = jsonObject.get("actions");
        if (actionsJson != null) {
            Set<Map.Entry<String, JsonElement>> entrySet = actionsJson.getAsJsonObject().entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                // Each action refers to its target through "targetKey" instead of being nested in
                // it, so the two maps are joined by code.
                String targetKey = entry.getValue().getAsJsonObject().get("targetKey").getAsString();
                // example targetKey: movie_1234
                String code = targetKey.substring(targetKey.indexOf("_") + 1);

                // look for targets corresponding to the current opinion
                CollectionProduction collectionProduction = null;
                // Linear search that stops at the first production with this code; if several
                // actions hit the same code, the last one's data wins.
                for (int i = 0; i < collectionProductionList.size(); i++) {
                    CollectionProduction currentCollectionProduction = collectionProductionList.get(i);
                    if (currentCollectionProduction.getCode().equals(code)) {
                        collectionProduction = currentCollectionProduction;
                        break;
                    }
                }
                if (collectionProduction != null) {
                    JsonObject value = entry.getValue().getAsJsonObject();

                    Date addingDate;
                    String dateString = value.get("date").getAsString();
                    try {
                        // A date the API format cannot parse is replaced by the current time, so
                        // setAddingDate always gets a value.
                        addingDate = DateTimeUtils.apiDateFormat.parse(dateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        addingDate = new Date();
                    }

                    collectionProduction.setAddingDate(addingDate);

                    // An unknown value string gives a null OpinionValue, which is stored as is.
                    OpinionValue opinionValue = OpinionValue.fromApiValue(value.get("value").getAsString());
                    String idOpinion = value.get("id").getAsString();

                    collectionProduction.setOpinionId(idOpinion);
                    collectionProduction.setOpinionValue(opinionValue);
                }
            }
        }

        return new OpinionList(nextPageLinkId, collectionProductionList);
    }

    /**
     * Key prefix filter for target nodes, left overridable for subclasses.
     */
    protected boolean isValidNode(String key) {
        return key.startsWith("movie") || key.startsWith("series");
    }
}
