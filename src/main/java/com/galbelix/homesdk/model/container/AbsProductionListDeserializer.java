/*
 * Shared helper for Gson deserializers that turns a response's feed.item array into a mixed list
 * of Movie and Serie objects. Subclasses pass it the same raw JSON they already parsed into a
 * result, then store the returned list on that result's feed.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.object.Serie;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsProductionListDeserializer {
	
	private Gson gson = new Gson();
	
	
	protected List<Production> extractProductionList(JsonElement json) {
		List<Production> deserializedProductionList = new ArrayList<>();

		JsonArray productionJsonArray = json.getAsJsonObject().getAsJsonObject("feed").getAsJsonArray("item");
		for (int i=0; i<productionJsonArray.size(); i++) {
			JsonObject productionItemJson = productionJsonArray.get(i).getAsJsonObject();
			// Items with neither a movie nor a tvseries key are skipped, so the list can be
			// shorter than the array; an item with both becomes a Movie.
			if (productionItemJson.has("movie")) {
				deserializedProductionList.add(gson.fromJson(productionItemJson.getAsJsonObject("movie"), Movie.class));
			} else if (productionItemJson.has("tvseries")) {
				deserializedProductionList.add(gson.fromJson(productionItemJson.getAsJsonObject("tvseries"),Serie.class));
			}
		}
		return deserializedProductionList;
	}
}
