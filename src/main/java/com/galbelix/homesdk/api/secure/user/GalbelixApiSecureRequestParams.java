/*
 * One mutable bag of inputs shared by every ObservableSecure request; each request reads only the
 * fields it needs and ignores the rest.
 */
package com.galbelix.homesdk.api.secure.user;

import com.galbelix.homesdk.model.object.myallocine.account.Account;
import com.galbelix.homesdk.model.object.myallocine.account.SocialAccount;
import com.galbelix.homesdk.model.object.myallocine.constant.OpinionValue;
import com.galbelix.homesdk.model.object.myallocine.constant.TargetType;
import com.galbelix.homesdk.model.object.myallocine.opinion.OpinionModel;

import java.util.List;

/**
 * Parameters class for all requests
 */
public class GalbelixApiSecureRequestParams {

    public static final String MY = "my";

    public Account account;
    public SocialAccount socialAccount;
    public String email;
    public String password;

    /**
     * The captcha image size, placed into the captcha URL path.
     */
    public int width;
    public int height;

    public int page;
    public String cursor;

    public String userId;
    public String targetId;

    public TargetType targetType;
    public OpinionModel opinionModel;

    public String opinionId;

    /**
     * May be null, in which case getCollection sends only the VOD filter.
     */
    public OpinionValue[] filters;

    /**
     * syncWishlist sends a null or empty list as an absent parameter.
     */
    public List<String> movieIds;
    public List<String> serieIds;
}
