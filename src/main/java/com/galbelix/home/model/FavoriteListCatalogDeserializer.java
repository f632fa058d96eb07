/*
 * Rebuilds a Catalog for Gson from only the "code" property. It returns the catalog that
 * CatalogsFile currently holds for that code, ignoring the JSON's other fields.
 */
package com.galbelix.home.model;

import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class FavoriteListCatalogDeserializer implements JsonDeserializer<Catalog> {

    @Override
    public Catalog deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String code = json.getAsJsonObject().get("code").getAsString();
        return CatalogsFile.get().getCatalogContainer().getCatalogByCode(code);
    }

}
