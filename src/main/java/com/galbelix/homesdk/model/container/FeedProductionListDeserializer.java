/*
 * Gson deserializer for production list results. A plain Gson parses the response first; then, if
 * it carries no error, the base helper's mixed Movie and Serie list is set on the feed.
 */
package com.galbelix.homesdk.model.container;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class FeedProductionListDeserializer extends AbsProductionListDeserializer implements JsonDeserializer<ApiResultProductionList> {

	@Override
	public ApiResultProductionList deserialize(JsonElement j, Type t, JsonDeserializationContext c) throws JsonParseException {
		// This new Gson lacks this adapter, so parsing does not recurse.
		Gson gson = new Gson();
		ApiResultProductionList result = gson.fromJson(j, ApiResultProductionList.class);
		
		if (!result.isError())
			((FeedProductionList) result.getFeed()).setProductions(extractProductionList(j));
		
		return result;
	}

}
