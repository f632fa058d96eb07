/*
 * Gson deserializer for editorial production results. It parses the response normally, then fills
 * the feed's productions from feed.item through the shared base helper.
 */
package com.galbelix.homesdk.model.container;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class FeedProductionEditoDeserializer extends AbsProductionListDeserializer implements JsonDeserializer<ApiResultProductionEdito> {

	@Override
	public ApiResultProductionEdito deserialize(JsonElement j, Type t, JsonDeserializationContext c) throws JsonParseException {
		Gson gson = new Gson();
		ApiResultProductionEdito result = gson.fromJson(j, ApiResultProductionEdito.class);
		
		// Productions are extracted only when no error came back.
		if (!result.isError())
			((FeedProductionEdito) result.getFeed()).setProductions(extractProductionList(j));
		return result;
	}
}
