/*
 * A mutable set of classic API query values, with a hash key built from them and preset builders
 * for TV and production requests.
 */
package com.galbelix.homesdk.api.classic;

import com.galbelix.homesdk.model.object.Production;

public class GalbelixApiRequestParams {

    /**
     * Marks the end of each value in getHash so that shifted values differ; for example, "ab","c"
     * and "a","bc" give different strings.
     */
    private static final String SEPARATOR = "£";

    public boolean 	merged;
    public boolean	isGender;
    public String 	filter;

    public String	type;

    public String	term;
    public String	seller;
    public String	channelGroup;
    public String	profile;
    public String	order;
    public Integer  editorialtags;
    public String	subject;

    public String 	catalogs;
    public String movieIds;
    public String seriesIds;
    public String		query;
    public String	code;
    public String	onshow;
    public String	showtype;
    public String	time;
    public Integer  span;
    public Integer 	startin;
    public String	tvseries;
    public Integer 	replay;
    public Integer 	free;
    public String mediaFormat;
    public Integer		page;

    /**
     * Concatenates 25 fields, each followed by the separator, and returns the String hashCode. A
     * null field is written as "null". mediaFormat is not included, so params that differ only in
     * media format get the same hash. Reordering the fields changes every hash.
     */
    public int getHash(){

        int hash = (code + SEPARATOR +
                filter + SEPARATOR +
                type + SEPARATOR +
                term + SEPARATOR +
                page + SEPARATOR +
                seller + SEPARATOR +
                order + SEPARATOR +
                editorialtags + SEPARATOR +
                query + SEPARATOR +
                onshow + SEPARATOR +
                showtype + SEPARATOR +
                time + SEPARATOR +
                span + SEPARATOR +
                startin + SEPARATOR +
                subject + SEPARATOR +
                channelGroup + SEPARATOR +
                profile + SEPARATOR +
                isGender + SEPARATOR +
                tvseries + SEPARATOR +
                merged +  SEPARATOR +
                catalogs + SEPARATOR +
                replay + SEPARATOR +
                free + SEPARATOR + movieIds + SEPARATOR + seriesIds + SEPARATOR ).hashCode();

        return hash;
    }

    public static GalbelixApiRequestParams buildTvParams(){
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        params.addTvParams();
        return params;
    }
    /**
     * Overwrites time, span and startin with fixed values; these feed the matching time, span and
     * startin parameters of tvProgram.
     */
    public void addTvParams(){
        time = "20:15";
        span = 180;
        startin = 1;
    }

    /**
     * Throws NullPointerException on a null production, because getCode is called directly.
     */
    public static GalbelixApiRequestParams buildProductionParams(Production production){
        return buildProductionParams(production.getCode());
    }

    /**
     * Sets only code and replay=1, matching the code and replay parameters of the movie and serie
     * calls; all other fields stay null.
     */
    public static GalbelixApiRequestParams buildProductionParams(String code){
        GalbelixApiRequestParams params = new GalbelixApiRequestParams();
        params.code = code;
        params.replay = 1;
        return params;
    }
}
