package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.data.catalog.update.Catalog;
import com.galbelix.homesdk.data.catalog.update.CatalogsFile;
import com.galbelix.homesdk.data.wishlist.model.CollectionProduction;
import com.galbelix.homesdk.model.utils.MediaProvider;
import com.galbelix.homesdk.model.utils.PressCriticKind;
import com.galbelix.homesdk.model.utils.UserCriticKind;
import com.galbelix.homesdk.model.wrapper.ListCatalogOffer;
import com.galbelix.homesdk.model.wrapper.MergedCatalogOffer;
import com.galbelix.homesdk.utils.HtmlUtils;
import com.google.gson.annotations.SerializedName;
import com.gardenor.util.collection.IterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Object mother of {@link Movie} and {@link Serie}
 * Complete data structure of content (video)
 * Classe mère de {@link Movie} et {@link Serie}
 * Structure complète de l'objet film
 */
@SuppressWarnings("ALL")
public abstract class Production extends MediaProvider implements Parcelable
{
    /**
     * Production code.
     * Will copy in Parcelable
     * Code de la production.
     * Sera copier dans le Parcelable
     */
    @SerializedName("code")
    protected String code;

    protected void setCode(String code) {
        this.code = code;
    }

    /**
     * Title
     */
    @SerializedName("title")
    protected String title;

    protected void setTitle(String title) {
        this.title = title;
    }

    /**
     * {@link Statistics}
     */
    @SerializedName("statistics")
    protected Statistics statistics;

    protected void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    /**
     * Unfiltered tags
     * {@link MainTerm.TermType}
     * {@link Term}
     */
    @SerializedName("tag")
    protected ArrayList<Term> tags;

    /**
     * Return All allowed tags
     *
     * @return {@link Term} List
     */
    public List<Term> getAllowedTags()
    {
        // Filtering is done by Term.keepAllowedTerms on every call; the raw list stays unchanged
        // in tags.
        return Term.keepAllowedTerms(tags);
    }

    /**
     * @return {@link Term} List Tags : unfiltered (may contain not allowed, Genre or Category)
     */
    public List<Term> getTags() {
        return tags;
    }

    /**
     * @return {@link Term} List Tags by {@link MainTerm.TermType} passed in parameter
     */
    public List<Term> getTags(MainTerm.TermType termType) {
        // Never returns null: a missing or empty tag list gives an empty list. termType must not
        // be null, because equals is called on it.
        List<Term> result = new ArrayList<>();
        List<Term> tags = getTags();

        if (IterUtil.isEmpty(tags)) {
            return result;
        }

        for (Term term : tags) {
            if (termType.equals(term.getTermType())) {
                result.add(term);
            }
        }
        return result;
    }

    /**
     * @param termType List we want
     * @return The tag values concatenated and separated by '_'
     */
    public String getConcatenatedTagsValue(MainTerm.TermType termType) {

        List<Term> tags = getTags(termType);
        if (IterUtil.isEmpty(tags)) {
            // An empty string rather than null when there is no matching tag, so callers can
            // concatenate the result directly.
            return "";
        }

        List<String> tmp = new ArrayList<>();
        for (Term tag : tags) {
            tmp.add(tag.getValue());
        }

        // Example: tag values "a" and "b" give "a_b".
        return TextUtils.join("_", tmp);
    }

    /**
     * Model : {@link CastingShort}
     */
    @SerializedName("castingShort")
    protected CastingShort castingShort;

    protected void setCastingShort(CastingShort castingShort) {
        this.castingShort = castingShort;
    }

    /**
     * @return TRUE if helpful user reviews exist, else FALSE
     */
    public boolean hasComments() {
        // True when at least one of the two helpful user review lists is non-empty; null lists
        // count as empty.
        return !IterUtil.isEmpty(helpfulNegativeUserReview) || !IterUtil.isEmpty(helpfulPositiveUserReview);
    }

    /**
     * @return TRUE if original title is different from title
     */
    public boolean isOriginalTitleDifferent() {
        // An empty original title or a null title counts as "not different".
        return title != null && !TextUtils.isEmpty(originalTitle) && !title.equals(originalTitle);
    }

    /**
     * @return Worst press Reviews
     */
    public ArrayList<PressReview> getWorstPressReview() {
        return worstPressReview;
    }

    @SerializedName("worstPressReview")
    protected ArrayList<PressReview> worstPressReview;

    /**
     * @return Positive User Reviews
     */
    public ArrayList<UserReview> getHelpfulPositiveUserReview() {
        return helpfulPositiveUserReview;
    }

    @SerializedName("helpfulPositiveReview")
    protected ArrayList<UserReview> helpfulPositiveUserReview;

    /**
     * @return Negative User Reviews
     */
    public ArrayList<UserReview> getHelpfulNegativeUserReview() {
        return helpfulNegativeUserReview;
    }

    @SerializedName("helpfulNegativeReview")
    protected ArrayList<UserReview> helpfulNegativeUserReview;

    /**
     * Constructor if we already have this data
     *
     * @param production @{@link Production}
     */
    public Production(Production production) {
        // Review, tag, genre and cast lists are shared by reference with the source object, while
        // product and replay are copied into new lists and never left null; clearing them through
        // removeProduct or removeReplay therefore never touches the source.
        super(production);

        this.helpfulPositiveUserReview = production.helpfulPositiveUserReview;
        this.helpfulNegativeUserReview = production.helpfulNegativeUserReview;
        this.bestPressReview = production.bestPressReview;
        this.worstPressReview = production.worstPressReview;
        this.code = production.code;
        this.title = production.title;
        this.originalTitle = production.originalTitle;
        this.statistics = production.statistics;
        this.castingShort = production.castingShort;
        this.genres = production.genres;
        this.castMember = production.castMember;
        this.synopsis = production.synopsis;
        this.synopsisShort = production.synopsisShort;
        this.product = production.product != null ? new ArrayList<>(production.product) : new ArrayList<Product>();
        this.replay = production.replay != null ? new ArrayList<>(production.replay) : new ArrayList<Replay>();
        this.tags = production.tags;
    }

    /**
     * @return Best press Reviews
     */
    public ArrayList<PressReview> getBestPressReview()
    {
        return bestPressReview;
    }

    @SerializedName("bestPressReview")
    protected ArrayList<PressReview> bestPressReview;

    /**
     * @return Genres
     */
    public ArrayList<Term> getGenres()
    {
        return genres;
    }

    @SerializedName("genre")
    protected ArrayList<Term> genres;

    /**
     * @return Statistics
     */
    public Statistics getStatistics()
    {
        return statistics;
    }

    /**
     * @return Code
     */
    public String getCode()
    {
        return code;
    }

    /**
     * @return Original title
     */
    public String getOriginalTitle()
    {
        return originalTitle;
    }

    @SerializedName("originalTitle")
    protected String originalTitle;

    /**
     * @return Title or OriginalTitle if Title is not defined
     */
    @Override
    public String getTitle()
    {
        // Falls back to originalTitle, which can also be null.
        return title == null ? getOriginalTitle() : title;
    }

    /**
     * @return Return Title as defined from the backend. Can be null, prefer getTitle
     */
    public String getRawTitle() {
        return title;
    }

    /**
     * @see #castingShort
     * @return {@link CastingShort}
     */
    public CastingShort getCastingShort()
    {
        return castingShort;
    }

    /**
     * Default constructor
     */
    public Production ()
    {
        // Empty constructor
    }

    /**
     * @return Products list
     */
    public ArrayList<Product> getProduct()
    {
        return product;
    }

    /**
     * @description : Products of the video
     * @description : Produits de la vidéo
     */
    @SerializedName("product")
    protected ArrayList<Product> product;

    /**
     * @description : Get the replays of the video converted to {@link Product}
     * @description : Get les replays de la vidéo convertis en {@link Product}
     */
    public List<Product> getReplayAsProduct() {
        List<Product> products = new ArrayList<>();
        if (IterUtil.isEmpty(replay)) {
            return products;
        }
        // The loop variable hides the field; this.replay is the list being iterated.
        for (Replay replay : this.replay) {
            products.add(replay.createProduct());
        }
        return products;
    }

    /**
     * Production Replay list
     */
    @SerializedName("replay")
    protected ArrayList<Replay> replay;

    /**
     * @return List of Production Replay
     */
    public List<Replay> getReplay()
    {
        return replay;
    }

    /**
     * @see #synopsis
     * @return synopsis or Nothing
     */
    public String getSynopsis()
    {
        return synopsis;
    }

    /**
     * @see #synopsis
     * @return synopsis clean
     */
    public Spanned getSynopsisClean()
    {
        return HtmlUtils.cleanHtml(synopsis);
    }

    @SerializedName("synopsis")
    protected String synopsis;

    /**
     * @see #synopsisShort
     * @return synopsisShort or Nothing
     */
    public String getSynopsisShort()
    {
        return synopsisShort;
    }

    /**
     * @see #synopsisShort
     * @return synopsisShort clean
     */
    public Spanned getSynopsisShortClean()
    {
        return HtmlUtils.cleanHtml(synopsisShort);
    }

    @SerializedName("synopsisShort")
    protected String synopsisShort;

    public Spanned getSynopsisShortOrLong()
    {
        Spanned result = getSynopsisShortClean();
        // Falls back to the long synopsis when the cleaned short synopsis is null or empty.
        if (TextUtils.isEmpty(result))
        {
            result = getSynopsisClean();
        }
        return result;
    }

    public boolean isMovie()
    {
        return this instanceof Movie;
    }

    public boolean isSerie()
    {
        return this instanceof Serie;
    }

    public boolean isSeason()
    {
        return this instanceof Season;
    }

    /**
     * @see #castMember
     * @return {@link CastMember} list
     */
    public ArrayList<CastMember> getCastMember()
    {
        return castMember;
    }

    @SerializedName("castMember")
    protected ArrayList<CastMember> castMember;

    public boolean isResponsible(CastMember cast)
    {
        // A series treats its creators as responsible, any other production treats its directors
        // as responsible.
        if (this.isSerie())
        {
            return cast.isCreator();
        }
        else
        {
            return cast.isRealisator();
        }
    }

    /**
     * Warning Nullable
     *
     * @return {@link CastMember} list without responsible members
     */
    public ArrayList<CastMember> getCastMemberWithoutResponsible()
    {
        // Returns null, not an empty list, when there is no cast; members with no activity are
        // left out as well as responsible ones.
        if (castMember == null)
        {
            return null;
        }

        ArrayList<CastMember> castminusResponsibleListRes = new ArrayList<>();
        for (CastMember memberCard : getCastMember())
        {
            if (memberCard.getActivity() != null && !isResponsible(memberCard))
            {
                castminusResponsibleListRes.add(memberCard);
            }
        }
        return castminusResponsibleListRes;
    }

    /**
     * @return {@link CastMember} list of responsible members
     */
    public List<CastMember> getResponsible()
    {
        List<CastMember> responsibleMembersRes = new ArrayList<>();
        // Unlike getCastMemberWithoutResponsible, this method and the three below iterate
        // castMember without a null check and throw when it is null.
        for (CastMember castMember : getCastMember())
        {
            if (isResponsible(castMember))
            {
                responsibleMembersRes.add(castMember);
            }
        }
        return responsibleMembersRes;
    }

    /**
     * @return {@link CastMember} list of actors
     */
    public List<CastMember> getActors()
    {
        List<CastMember> actorsRes = new ArrayList<>();
        for (CastMember castMember : getCastMember())
        {
            if (castMember.isActor())
            {
                actorsRes.add(castMember);
            }
        }
        return actorsRes;
    }

    /**
     * @return {@link CastMember} list of producers
     */
    public List<CastMember> getProducers()
    {
        List<CastMember> producersRes = new ArrayList<>();
        for (CastMember castMember : getCastMember())
        {
            if (castMember.isProducer())
            {
                producersRes.add(castMember);
            }
        }
        return producersRes;
    }

    /**
     * @return {@link CastMember} list of scenarists
     */
    public List<CastMember> getScenarist()
    {
        List<CastMember> scenaristsRes = new ArrayList<>();
        for (CastMember castMember : getCastMember())
        {
            if (castMember.isScenarist())
            {
                scenaristsRes.add(castMember);
            }
        }
        return scenaristsRes;
    }

    /**
     * @param separator As '_'
     * @return Concatenated genres
     */
    public String getConcatenatedGenresValues(String separator)
    {
        List<Term> genres = getGenres();
        if (IterUtil.isEmpty(genres))
        {
            return "";
        }

        // Example with separator ", ": genres with values "Drama" and "Comedy" give "Drama,
        // Comedy".
        List<String> tmp = new ArrayList<>(genres.size());
        for (Term genre : genres)
        {
            tmp.add(genre.getValue());
        }

        return TextUtils.join(separator, tmp);
    }

    /**
     * @param separator As '_'
     * @return Concatenated genre codes
     */
    public String getConcatenatedGenresCode(String separator)
    {
        List<Term> genres = getGenres();
        if (IterUtil.isEmpty(genres))
        {
            return "";
        }

        List<String> tmp = new ArrayList<>(genres.size());
        for (Term genre : genres)
        {
            tmp.add(genre.getCode());
        }

        return TextUtils.join(separator, tmp);
    }

    /**
     * @param criticKind : define which {@link UserReview} we want to get
     * @return User Reviews
     */
    @Nullable
    public UserReview getUserReview(UserCriticKind criticKind)
    {
        UserReview reviewRes = null;

        // Only the first element of the matching list is returned; a null kind throws in the
        // switch.
        switch (criticKind)
        {
            case POSITIVE:
                if (!IterUtil.isEmpty(getHelpfulPositiveUserReview()))
                {
                    reviewRes = getHelpfulPositiveUserReview().get(0);
                }
                break;
            case NEGATIVE:
                if (!IterUtil.isEmpty(getHelpfulNegativeUserReview()))
                {
                    reviewRes = getHelpfulNegativeUserReview().get(0);
                }
                break;
        }
        return reviewRes;
    }

    /**
     * Return the (first) pressReview
     *
     * @param pressCriticKind @see {@link PressCriticKind}
     * @return Press Reviews
     */
    @Nullable
    public PressReview getPressReview(PressCriticKind pressCriticKind)
    {
        PressReview review = null;

        // Only the first element of the matching list is returned; a null kind throws in the
        // switch.
        switch (pressCriticKind)
        {
            case BEST:
                if (!IterUtil.isEmpty(getBestPressReview()))
                {
                    review = getBestPressReview().get(0);
                }
                break;
            case WORST:
                if (!IterUtil.isEmpty(getWorstPressReview()))
                {
                    review = getWorstPressReview().get(0);
                }
                break;
        }
        return review;
    }

    public List<String> getUniqueProductSellerId() {
        List<String> uniqueIds = new ArrayList<>();
        if (IterUtil.isEmpty(product)) {
            return uniqueIds;
        }

        for (Product p : product) {
            // Keeps first-seen order and drops null or empty codes; duplicates are removed with a
            // linear contains check.
            if (p.getProductSeller() != null && !TextUtils.isEmpty(p.getProductSeller().getCode()) && !uniqueIds.contains(p.getProductSeller().getCode())) {
                uniqueIds.add(p.getProductSeller().getCode());
            }
        }
        return uniqueIds;
    }

    /**
     * @description : We will unify the list of {@link Product} and {@link Replay} and generate a new list grouped by seller code
     * @description : On va unifier la liste des {@link Product} et {@link Replay} et générer une nouvelle liste groupée par seller code
     * @return {@link ListCatalogOffer} : list grouped by seller code
     * @see #getMergedCatalogOfferList(List)
     */
    public ListCatalogOffer getMergedCatalogOffer() {
        ListCatalogOffer listCatalogOffer = new ListCatalogOffer();

        // Products and replays are grouped separately, so a seller that appears in both lists
        // yields two MergedCatalogOffer entries.
        listCatalogOffer.addAllMergedCatalogOffer(getMergedCatalogOfferList(getProduct()));
        listCatalogOffer.addAllMergedCatalogOffer(getMergedCatalogOfferList(getReplayAsProduct()));

        return listCatalogOffer;
    }

    /**
     * @description : Generate a list of {@link MergedCatalogOffer} with all Product and Replay inside,
     * the keys are the {@link ProductSeller} codes, ie the provider.
     * Each {@link MergedCatalogOffer} contain the {@link Catalog} of one seller code and its list of {@link Product}.
     * Seller codes without known catalog are skipped.
     *
     * @description : On va générer une liste de {@link MergedCatalogOffer} avec les Products est Replays à l'intérieur,
     * les clefs sont les codes des {@link ProductSeller}, soit le fournisseur.
     * Chaque {@link MergedCatalogOffer} contient le {@link Catalog} d'un seul code vendeur et sa liste de {@link Product}.
     *
     * @param products resource of Product (either Product or Replay, which are converted to Product)
     * @return List of {@link MergedCatalogOffer}
     */
    protected List<MergedCatalogOffer> getMergedCatalogOfferList(List<Product> products) {
        List<MergedCatalogOffer> sortProducts = new ArrayList<>();

        if (IterUtil.isEmpty(products)) {
            return sortProducts;
        }

        // Groups products by seller code; products without a seller or with an empty code are
        // dropped.
        HashMap<String, List<Product>> map = new HashMap<>();

        for (Product product : products) {
            if (product.getProductSeller() != null && !TextUtils.isEmpty(product.getProductSeller().getCode())) {

                String key = product.getProductSeller().getCode();

                List<Product> value;
                if(map.containsKey(key)) {
                    value = map.get(key);
                }
                else {
                    value = new ArrayList<>();
                }

                value.add(product);
                map.put(key, value);
            }
        }

        // HashMap iteration order is unspecified, so the order of the returned offers is not
        // stable. Codes with no catalog in CatalogsFile are skipped.
        for (String key : map.keySet()) {
            Catalog catalog = CatalogsFile.get().getCatalogContainer().getCatalogByCode(key);
            if (catalog == null) {
                continue;
            }
            List<Product> productsList = map.get(key);
            sortProducts.add(new MergedCatalogOffer(catalog, productsList));
        }
        
        return sortProducts;
    }

    @Override
    public void fillListObjectData(MediaProvider mainObject)
    {
        // Copies the core fields into the target object; a target that is not a Production only
        // gets what the superclass fills. The title copied is the fallback title from getTitle.
        super.fillListObjectData(mainObject);
        if (mainObject instanceof Production)
        {
            Production production = (Production) mainObject;
            production.setCode(getCode());
            production.setTitle(getTitle());
            production.setCastingShort(getCastingShort());
            production.setStatistics(getStatistics());
        }
    }

    /**
     * Identifies the object (Movie or Serie)
     * As a `listObject` there the MINIMUM fields
     *
     * @return this (Movie or Serie) as list object
     */
    public Production toListObject()
    {
        // Subclasses other than Movie and Serie return themselves unchanged, not a reduced copy.
        if (this instanceof Movie)
        {
            return ((Movie) this).toMovieListObject();
        }
        else if (this instanceof Serie)
        {
            return ((Serie) this).toSerieListObject();
        }
        return this;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj instanceof Production)
        {
            Production compare = (Production) obj;
            // Throws when this object has a null code. hashCode is not overridden, so equal
            // productions can still hash differently.
            return getCode().equals(compare.getCode());
        }
        return false;
    }

    /**
     * Writes after the superclass state; the field order must match the Parcel constructor
     * exactly. The poster field is assigned in the Parcel constructor but declared outside this
     * class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeParcelable(this.poster, 0);
        dest.writeParcelable(this.statistics, 0);
        dest.writeParcelable(this.castingShort, 0);
        dest.writeTypedList(this.genres);
        dest.writeTypedList(this.castMember);
        dest.writeString(this.synopsis);
        dest.writeString(this.synopsisShort);
        dest.writeTypedList(this.product);
        dest.writeTypedList(this.helpfulPositiveUserReview);
        dest.writeTypedList(this.helpfulNegativeUserReview);
        dest.writeTypedList(this.bestPressReview);
        dest.writeTypedList(this.worstPressReview);
        dest.writeString(this.originalTitle);
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.replay);
    }

    protected Production(Parcel in) {
        super(in);
        this.code = in.readString();
        this.title = in.readString();
        this.poster = in.readParcelable(Poster.class.getClassLoader());
        this.statistics = in.readParcelable(Statistics.class.getClassLoader());
        this.castingShort = in.readParcelable(CastingShort.class.getClassLoader());
        // createTypedArrayList gives null for a list written as null, so null lists survive the
        // round trip as null.
        this.genres = in.createTypedArrayList(Term.CREATOR);
        this.castMember = in.createTypedArrayList(CastMember.CREATOR);
        this.synopsis = in.readString();
        this.synopsisShort = in.readString();
        this.product = in.createTypedArrayList(Product.CREATOR);
        this.helpfulPositiveUserReview = in.createTypedArrayList(UserReview.CREATOR);
        this.helpfulNegativeUserReview = in.createTypedArrayList(UserReview.CREATOR);
        this.bestPressReview = in.createTypedArrayList(PressReview.CREATOR);
        this.worstPressReview = in.createTypedArrayList(PressReview.CREATOR);
        this.originalTitle = in.readString();
        this.tags = in.createTypedArrayList(Term.CREATOR);
        this.replay = in.createTypedArrayList(Replay.CREATOR);
    }

    /**
     * @return the equivalent of this production as {@link CollectionProduction}
     */
    public abstract CollectionProduction toStoredProduction();

    /**
     * Throws when product is null, which can happen after Gson parsing; lists built by the copy
     * constructor are never null.
     */
    public void removeProduct() {
        product.clear();
    }

    /**
     * Throws when replay is null, as with removeProduct.
     */
    public void removeReplay() {
        replay.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
