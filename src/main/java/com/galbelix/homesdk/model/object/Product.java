package com.galbelix.homesdk.model.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.model.ads.GooglePlayAffiliation;
import com.galbelix.homesdk.model.constant.OfferTypes;
import com.galbelix.homesdk.model.constant.VideoFormat;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Model of one offer for a video, filled by Gson from the web service or built by subclasses
 * through the protected constructors, and passed between components as a Parcelable.
 */
public class Product implements Parcelable
{
    /**
     * Code
     */
    @SerializedName("code")
    protected String code;

    public String getCode()
    {
        return code;
    }

    /**
     * Type (rental, purchase, etc) linked of Product
     */
    @SerializedName("type")
    protected MinimalEntity type;

    public MinimalEntity getType()
    {
        return type;
    }

    /**
     * Video title
     */
    @SerializedName("title")
    protected String title;

    public String getTitle()
    {
        return title;
    }

    /**
     * Video type : HD, SD...
     */
    @SerializedName("videoFormat")
    protected VideoFormat videoFormat;

    public VideoFormat getVideoFormat()
    {
        return videoFormat;
    }

    /**
     * Release Date of product
     */
    @SerializedName("releaseDate")
    protected String releaseDate;

    public String getReleaseDate()
    {
        return releaseDate;
    }

    /**
     * Poster
     */
    @SerializedName("picture")
    protected Poster picture;

    public Poster getPicture()
    {
        return picture;
    }

    /**
     * Base price of product
     */
    @SerializedName("basePrice")
    protected Price basePrice;

    public Price getBasePrice()
    {
        return basePrice;
    }

    /**
     * Url redirection of product
     */
    @SerializedName("sellerUrl")
    protected SellerUrl sellerUrl;

    public SellerUrl getSellerUrl()
    {
        return sellerUrl;
    }

    /**
     * {@link ProductSeller} linked of Product, first format
     */
    @SerializedName("productseller")
    private ProductSeller productseller;

    /**
     * {@link ProductSeller} linked of Product, second format
     */
    @SerializedName("productSeller")
    private ProductSeller productSeller;

    /**
     * @return {@link ProductSeller} ({@link #productseller} or {@link #productSeller}), depending formats of web service
     */
    public ProductSeller getProductSeller()
    {
        // The service sends the seller under either "productseller" or "productSeller"; the
        // lowercase field wins when both are set, and null comes back only when neither is
        // present.
        if (productseller != null)
        {
            return productseller;
        }
        return productSeller;
    }

    /**
     * Verify if Product has a price
     *
     * @return TRUE if product has a price, else FALSE
     */
    public boolean hasPrice()
    {
        // A Price object alone is not enough; its inner price must also be set for the product to
        // count as priced.
        return getBasePrice() != null && getBasePrice().getPrice() != null;
    }

    /**
     * Verify if Product has a redirection url
     *
     * @return TRUE if product has a redirection url, else FALSE
     */
    public boolean hasRedirection()
    {
        return getSellerUrl() != null && !TextUtils.isEmpty(getSellerUrl().getHref());
    }

    public String getHref()
    {
        // Returns null both when sellerUrl is missing and when its href is null or empty, so
        // callers must handle null.
        if (!hasRedirection())
        {
            return null;
        }

        String href = getSellerUrl().getHref();
        // Only products whose seller code matches the Google Play check get their href rewritten
        // through GooglePlayAffiliation; every other href is returned unchanged.
        if (isGooglePlayProduct())
        {
            href = GooglePlayAffiliation.getGooglePlayUri(href);
        }

        return href;
    }

    /**
     * Verify if Product is Google Play
     *
     * @return TRUE if product is Google Play, else FALSE
     */
    public boolean isGooglePlayProduct()
    {
        // Compares against the seller picked by getProductSeller, so either JSON spelling of the
        // seller field is honoured.
        return getProductSeller() != null && "4100003".equals(getProductSeller().getCode());
    }

    /**
     * Default Constructor
     */
    public Product()
    {
        // Empty constructor
    }

    /**
     * Product constructor
     *
     * @param code        : Product seller code
     * @param href        : Product redirection url
     * @param dateStart   : Offer start date
     * @param dateEnd     : Offer end date
     */
    protected Product(String code, String href, Date dateStart, Date dateEnd)
    {
        // Stored in the lowercase field, which getProductSeller reads first.
        productseller = new ProductSeller(code);
        sellerUrl = new SellerUrl(href);
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
    }

    /**
     * Offer start date
     */
    protected Date dateStart;

    /**
     * Offer end date
     */
    protected Date dateEnd;

    /**
     * @return Offer start date
     */
    public Date getDateStart()
    {
        return dateStart;
    }

    /**
     * @return Offer end date
     */
    public Date getDateEnd()
    {
        return dateEnd;
    }


    /**
     * Product constructor with price and video format only
     *
     * @param basePrice   : price
     * @param videoFormat : video format
     */
    protected Product(Price basePrice, VideoFormat videoFormat)
    {
        this.basePrice = basePrice;
        this.videoFormat = videoFormat;
    }

    /**
     * Verify if Product comes from a subscription
     *
     * @return TRUE if product comes from a subscription, else FALSE
     */
    public boolean isSubscribe()
    {
        // OfferTypes.SUBSCRIBE.equals already returns false on null, so the null check only
        // short-circuits.
        return (getProductType() != null && OfferTypes.SUBSCRIBE.equals(getProductType()));
    }

    @Override
    public String toString()
    {
        return "Product{" +
                "code='" + code + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", videoFormat='" + videoFormat + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", picture=" + picture +
                ", basePrice=" + basePrice +
                ", sellerUrl=" + sellerUrl +
                '}';
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setType(MinimalEntity type)
    {
        this.type = type;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setReleaseDate(String releaseDate)
    {
        this.releaseDate = releaseDate;
    }

    public void setPicture(Poster picture)
    {
        this.picture = picture;
    }

    public void setBasePrice(Price basePrice)
    {
        this.basePrice = basePrice;
    }

    public void setSellerUrl(SellerUrl sellerUrl)
    {
        this.sellerUrl = sellerUrl;
    }

    public void setProductSeller(ProductSeller productSeller)
    {
        // Writes the lowercase field, which takes precedence in getProductSeller; a value parsed
        // into productSeller stays but is shadowed.
        this.productseller = productSeller;
    }

    /**
     * Verify if Product is HD
     *
     * @return TRUE if Product is HD, else FALSE
     */
    public boolean isHD()
    {
        return VideoFormat.HD.equals(videoFormat);
    }

    /**
     * Verify if Product is SD
     *
     * @return TRUE if Product is SD, else FALSE
     */
    public boolean isSD()
    {
        return VideoFormat.SD.equals(videoFormat);
    }

    /**
     * Can be null.
     *
     * @return {@link OfferTypes} :
     * <ul>
     * <li>{@link OfferTypes#SUBSCRIBE}</li>
     * <li>{@link OfferTypes#RENT}</li>
     * <li>{@link OfferTypes#PURCHASE}</li>
     * </ul>
     */
    @Nullable
    public OfferTypes getProductType()
    {
        // Maps the type code to an OfferTypes value by comparing it to each value's API filter; an
        // unknown code or a missing type gives null.
        if (getType() != null)
        {
            if (OfferTypes.PURCHASE.getApiFilter().equals(getType().getCode()))
            {
                return OfferTypes.PURCHASE;
            }
            if (OfferTypes.RENT.getApiFilter().equals(getType().getCode()))
            {
                return OfferTypes.RENT;
            }
            if (OfferTypes.SUBSCRIBE.getApiFilter().equals(getType().getCode()))
            {
                return OfferTypes.SUBSCRIBE;
            }
        }
        return null;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; adding, removing or reordering a
     * write without the matching read corrupts every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.code);
        dest.writeParcelable(this.type, flags);
        dest.writeString(this.title);
        // -1 marks a null format; the ordinal is read back through VideoFormat.values(), so
        // reordering or removing VideoFormat constants changes the format that old parcels decode
        // to.
        dest.writeInt(this.videoFormat == null ? -1 : this.videoFormat.ordinal());
        dest.writeString(this.releaseDate);
        dest.writeParcelable(this.picture, flags);
        dest.writeParcelable(this.basePrice, flags);
        dest.writeParcelable(this.sellerUrl, flags);
        dest.writeParcelable(this.productseller, flags);
        dest.writeParcelable(this.productSeller, flags);
        // -1 stands for a null date, so a Date set to exactly -1 ms would come back as null.
        dest.writeLong(this.dateStart != null ? this.dateStart.getTime() : -1);
        dest.writeLong(this.dateEnd != null ? this.dateEnd.getTime() : -1);
    }

    protected Product(Parcel in)
    {
        this.code = in.readString();
        this.type = in.readParcelable(MinimalEntity.class.getClassLoader());
        this.title = in.readString();
        int tmpVideoFormat = in.readInt();
        // Mirrors the -1 sentinel written in writeToParcel.
        this.videoFormat = tmpVideoFormat == -1 ? null : VideoFormat.values()[tmpVideoFormat];
        this.releaseDate = in.readString();
        this.picture = in.readParcelable(Poster.class.getClassLoader());
        this.basePrice = in.readParcelable(Price.class.getClassLoader());
        this.sellerUrl = in.readParcelable(SellerUrl.class.getClassLoader());
        // Both seller fields are restored so getProductSeller picks the same one after
        // unparcelling.
        this.productseller = in.readParcelable(ProductSeller.class.getClassLoader());
        this.productSeller = in.readParcelable(ProductSeller.class.getClassLoader());
        long tmpDateStart = in.readLong();
        this.dateStart = tmpDateStart == -1 ? null : new Date(tmpDateStart);
        long tmpDateEnd = in.readLong();
        this.dateEnd = tmpDateEnd == -1 ? null : new Date(tmpDateEnd);
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>()
    {
        @Override
        public Product createFromParcel(Parcel source)
        {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size)
        {
            return new Product[size];
        }
    };
}
