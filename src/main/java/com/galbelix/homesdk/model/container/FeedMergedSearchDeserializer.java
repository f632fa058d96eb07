/*
 * Gson deserializer for merged search. It first parses the whole response normally to get the
 * counts and any error. Unless an error came back, it then walks feed.item again to build one
 * ordered list of Movie, Serie and Person objects and stores that list on the feed.
 */
package com.galbelix.homesdk.model.container;

import com.galbelix.homesdk.model.object.Movie;
import com.galbelix.homesdk.model.object.Person;
import com.galbelix.homesdk.model.object.PersonSearch;
import com.galbelix.homesdk.model.object.Serie;
import com.galbelix.homesdk.model.utils.MediaProvider;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FeedMergedSearchDeserializer implements JsonDeserializer<ApiResultMergedSearch> {

	@Override
	public ApiResultMergedSearch deserialize(JsonElement j, Type t, JsonDeserializationContext c) throws JsonParseException {
		Gson gson = new Gson();
		// A fresh Gson with no adapters registered is used, so this call does not recurse back
		// into deserialize.
		ApiResultMergedSearch result = gson.fromJson(j, ApiResultMergedSearch.class);

		if (!result.isError()) {
			List<MediaProvider> searchResultMergedItems = new ArrayList<>();

			JsonArray productionJsonArray = j.getAsJsonObject().getAsJsonObject("feed").getAsJsonArray("item");
			for (int i = 0; i < productionJsonArray.size(); i++) {
				JsonObject productionItemJson = productionJsonArray.get(i).getAsJsonObject();
				// Item order is kept, and items with none of the three keys are dropped.
				if (productionItemJson.has("movie")) {
					searchResultMergedItems.add(gson.fromJson(productionItemJson.getAsJsonObject("movie"), Movie.class));
				} else if (productionItemJson.has("tvseries")) {
					searchResultMergedItems.add(gson.fromJson(productionItemJson.getAsJsonObject("tvseries"), Serie.class));
				} else if (productionItemJson.has("person")) {
					// People arrive as PersonSearch JSON and are wrapped in Person so they fit the
					// MediaProvider list alongside movies and series.
					searchResultMergedItems.add(new Person(gson.fromJson(productionItemJson.getAsJsonObject("person"), PersonSearch.class)));
				}
			}
			((FeedMergedSearch) result.getFeed()).setItems(searchResultMergedItems);
		}

		return result;
	}
}
