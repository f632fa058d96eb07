/*
 * Declares the classic API's GET endpoints as Retrofit methods that return RxJava 1 Observables of
 * result containers. Each argument becomes the query parameter named by its @Query value. A null
 * String or Integer argument is left out of the URL, while an int page argument is always sent.
 * Several endpoints have overloads on the same path that add channelgroup or id filters, and
 * arguments are positional, so their order must match the declaration.
 */
package com.galbelix.homesdk.api.classic;

import com.galbelix.homesdk.model.container.ApiResultCatalogReplay;
import com.galbelix.homesdk.model.container.ApiResultCatalogVOD;
import com.galbelix.homesdk.model.container.ApiResultEntityList;
import com.galbelix.homesdk.model.container.ApiResultFeedProductList;
import com.galbelix.homesdk.model.container.ApiResultMergedSearch;
import com.galbelix.homesdk.model.container.ApiResultMovieEdito;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.ApiResultPersonList;
import com.galbelix.homesdk.model.container.ApiResultPressReviewList;
import com.galbelix.homesdk.model.container.ApiResultProductionEdito;
import com.galbelix.homesdk.model.container.ApiResultProductionList;
import com.galbelix.homesdk.model.container.ApiResultSearch;
import com.galbelix.homesdk.model.container.ApiResultSerieEdito;
import com.galbelix.homesdk.model.container.ApiResultSerieList;
import com.galbelix.homesdk.model.container.ApiResultTerm;
import com.galbelix.homesdk.model.container.ApiResultTvProgram;
import com.galbelix.homesdk.model.container.ApiResultUserReviewList;
import com.galbelix.homesdk.model.container.FeedMedia;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.container.FeedPerson;
import com.galbelix.homesdk.model.container.FeedSeason;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.container.SingleTerm;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service for the classic API; format, vod, count, partner, sed and sig are added to
 * every call by GalbelixHomeApiInterceptor rather than here.
 */
public interface GalbelixHomeApi {

	// params name
	String VOD = "vod";
	/**
	 * Used as the query key for the profile argument of movie, serie, season and person.
	 */
	String PROFILE = "profile";
	/**
	 * Query key for the API key, which the interceptor adds and strips from its log line.
	 */
	String PARTNER = "partner";
	/**
	 * Query key for the signature; the interceptor adds it last, outside the signed query.
	 */
	String SIG = "sig";
	/**
	 * Query key for the request date, formatted yyyyMMdd by the interceptor and included in the
	 * signed query.
	 */
	String SED = "sed";
	/**
	 * Its value is always GalbelixHomeApiBuilder.RESPONSE_ITEM_COUNT.
	 */
	String COUNT = "count";
	/**
	 * The interceptor always sets this to json.
	 */
	String FORMAT = "format";

	//---------------------- Classic API ------------------------------

	@GET("search")
	Observable<ApiResultSearch> search(@Query(value = "filter") String 	filter,
									   @Query(value = "q") String 	keyword,
									   @Query(value = "page") Integer		page);

	@GET("search?merged=1")
	Observable<ApiResultMergedSearch> mergedSearch(@Query(value = "filter") String 	filter,
											@Query(value = "q") String 	keyword,
											@Query(value = "page") int		page);

	//---------------------- Movie ------------------------------

	@GET("movie")
	Observable<FeedMovie> movie(@Query(value = "code") 	String 	code,
								@Query(value = "mediafmt") 		 	String 	mediaFormat,
								@Query(value = PROFILE) 	String 	profile,
								@Query(value = "replay") 		Integer replay);

	/**
	 * Calls the same movielist path as movielist but parses the response as ApiResultMovieEdito
	 * and filters by editorialtags.
	 */
	@GET("movielist")
	Observable<ApiResultMovieEdito> movieEdito(@Query(value = "filter") String 		filter,
											   @Query(value = "seller") String 		seller,
											   @Query(value = "editorialtags") Integer 	editorialtags,
											   @Query(value = "page") Integer 		page);

	/**
	 * Passing null for genres, tags, free or any other boxed argument drops that parameter from
	 * the request.
	 */
	@GET("movielist")
	Observable<ApiResultMovieList> movielist(@Query(value = "filter") String 	filter,
											 @Query(value = "seller") String 	seller,
											 @Query(value = "genres") String 	genres,
											 @Query(value = "order") String 	order,
											 @Query(value = "tags") String 	tags,
											 @Query(value = "free") Integer 	free,
											 @Query(value = "page") Integer 	page);

	/**
	 * Same as the overload above, with channelgroup placed between free and page.
	 */
	@GET("movielist")
	Observable<ApiResultMovieList> movielist(@Query(value = "filter") String 	filter,
											 @Query(value = "seller") String 	seller,
											 @Query(value = "genres") String 	genres,
											 @Query(value = "order") String 	order,
											 @Query(value = "tags") String 	tags,
											 @Query(value = "free") Integer 	free,
											 @Query(value = "channelgroup") String 	channelgroup,
											 @Query(value = "page") Integer 	page);

	//---------------------- Serie TV ------------------------------


	@GET("tvseries")
	Observable<FeedSerie> serie(@Query(value = "code") 	String 	code,
								@Query(value = "mediafmt") 		 	String 	mediaFormat,
								@Query(value = PROFILE) 	String 	profile,
								@Query(value = "replay") 		Integer replay);

	/**
	 * Unlike movie and serie, this call has no replay parameter.
	 */
	@GET("season")
	Observable<FeedSeason> season(@Query(value = "code") 	String 	code,
								  @Query(value = "mediafmt") 	String 	mediaFormat,
								  @Query(value = PROFILE) 	String 	profile);


	/**
	 * Calls the tvserieslist path with editorial parameters and parses the response as
	 * ApiResultSerieEdito.
	 */
	@GET("tvserieslist")
	Observable<ApiResultSerieEdito> serieEdito(@Query(value = "filter") String 	filter,
											   @Query(value = "seller") String 	seller,
											   @Query(value = "editorialtags") Integer 	editorialtags,
											   @Query(value = "page") Integer 	page);

	/**
	 * The series counterpart of movielist, with the same parameter order.
	 */
	@GET("tvserieslist")
	Observable<ApiResultSerieList> tvserieslist(@Query(value = "filter") String 	filter,
												   @Query(value = "seller") String 	seller,
												   @Query(value = "genres") String 	genres,
												   @Query(value = "order") String 	order,
												   @Query(value = "tags") String 	tags,
												   @Query(value = "free") Integer 	free,
												   @Query(value = "page") Integer 	page);

	/**
	 * Adds channelgroup between free and page, as the movielist overload does.
	 */
	@GET("tvserieslist")
	Observable<ApiResultSerieList> tvserieslist(@Query(value = "filter") String 	filter,
												   @Query(value = "seller") String 	seller,
												   @Query(value = "genres") String 	genres,
												   @Query(value = "order") String 	order,
												   @Query(value = "tags") String 	tags,
												   @Query(value = "free") Integer 	free,
												   @Query(value = "channelgroup") String 	channelgroup,
												   @Query(value = "page") Integer 	page);

	//---------------------- Production ------------------------------


	@GET("itemlist")
	Observable<ApiResultProductionEdito> productionEdito(@Query(value = "filter") String 			filter,
									   @Query(value = "seller") String 			seller,
									   @Query(value = "editorialtags") Integer 	editorialtags,
									   @Query(value = "page") Integer 			page,
									   @Query(value = "order") String 			order
	);

	/**
	 * FeedProductionListDeserializer parses the result. Here page comes before tags and order,
	 * unlike in movielist, so take care to keep argument order.
	 */
	@GET("itemlist")
	Observable<ApiResultProductionList> productionList(@Query(value = "filter") String 	filter,
													   @Query(value = "seller") String 	seller,
						           					@Query(value = "page") int 		page,
						           					@Query(value = "tags") String 	tags,
					           						@Query(value = "order") String 	order);

	/**
	 * Adds a channelgroup parameter after order.
	 */
	@GET("itemlist")
	Observable<ApiResultProductionList> productionList(@Query(value = "filter") String 	filter,
													   @Query(value = "seller") String 	seller,
													   @Query(value = "page") int 		page,
													   @Query(value = "tags") String 	tags,
													   @Query(value = "order") String 	order,
													   @Query(value = "channelgroup") String 	channelgroup
	);

	/**
	 * Sends movie_ids and series_ids, which match the movieIds and seriesIds fields of
	 * GalbelixApiRequestParams.
	 */
	@GET("itemlist")
	Observable<ApiResultProductionList> productionList(@Query(value = "filter") String 	filter,
													   @Query(value = "seller") String 	seller,
													   @Query(value = "page") int 		page,
													   @Query(value = "tags") String 	tags,
													   @Query(value = "order") String 	order,
													   @Query(value = "movie_ids") String 	ids,
													   @Query(value = "series_ids") String 	seriesIds
	);

	/**
	 * Takes only the media code and the media format.
	 */
	@GET("media")
	Observable<FeedMedia> media(@Query(value = "code") String code,
								@Query(value = "mediafmt") String format);

	//---------------------- TV Program ------------------------------

	@GET("broadcastlist")
	Observable<ApiResultTvProgram> tvProgram(@Query(value = "page") Integer 	page,
										  	 @Query(value = "onshow") String 	onshow,
										     @Query(value = "showtype") String 	showtype,
										     @Query(value = "order") String 	order,
											 @Query(value = "time") String 	time,
										     @Query(value = "span") Integer 	span,
										     @Query(value = "startin") Integer 	startin,
											 @Query(value = "channelgroup") String 	channelgroup
	);

	//---------------------- Person ------------------------------

	@GET("person")
	Observable<FeedPerson> person(@Query(value = "code") 	String 	code,
								  @Query(value = "mediafmt") 	String 	mediaFormat,
								  @Query(value = PROFILE) 	String 	profile);


	/**
	 * Same as the person call above, with an extra seller parameter.
	 */
	@GET("person")
	Observable<FeedPerson> person(@Query(value = "code") 	String 	code,
								  @Query(value = "mediafmt") 	String 	mediaFormat,
								  @Query(value = PROFILE) 	String 	profile,
								  @Query(value = "seller") 	String 	seller);

	/**
	 * page is an Integer here, so a null page is omitted.
	 */
	@GET("personlist")
	Observable<ApiResultPersonList> personlist(@Query(value = "filter") String 	filter,
											   @Query(value = "page") Integer 	page);

	//---------------------- Term ------------------------------

	@GET("term")
	Observable<SingleTerm> term( 	@Query(value = "code") 	String 	code,
								 	@Query(value = "genretype") 	Integer 	genretype);

	/**
	 * order=name is fixed in the relative URL; the four arguments are appended after it.
	 */
	@GET("termlist?order=name")
	Observable<ApiResultTerm> termlist(@Query(value = "filter") String 	filter,
									   @Query(value = "type") String 	type,
									   @Query(value = "tags") String 	tags,
									   @Query(value = "seller") String 	seller);

	//---------------------- Catalog ------------------------------

	@GET("replaycataloglist")
	Observable<ApiResultCatalogReplay> catalogsReplay();

	/**
	 * Filters by catalogs. catalogsReplay takes no arguments, so its URL holds only the parameters
	 * added by the interceptor.
	 */
	@GET("productsellerlist")
	Observable<ApiResultCatalogVOD> catalogsVOD(@Query(value = "catalogs") String 	catalogs);

	//---------------------- Product ------------------------------

	@GET("productlist")
	Observable<ApiResultFeedProductList> productList(@Query(value = "subject") String subject,
											  @Query(value = "type") String type,
											  @Query(value = "seller") String seller);


	//---------------------- Entity ------------------------------

	@GET("entitylist")
	Observable<ApiResultEntityList> entitylist(@Query(value = "seller") String 	seller);


	//---------------------- Review ------------------------------

	@GET("reviewlist")
	Observable<ApiResultPressReviewList> pressReviewlist(@Query(value = "filter") String 	filter,
													 @Query(value = "order") String 	order,
													 @Query(value = "subject") String 	subject,
													 @Query(value = "page") int 		page);

	/**
	 * Uses the same path and parameters as pressReviewlist and differs only in the result type
	 * Gson maps the response to.
	 */
	@GET("reviewlist")
	Observable<ApiResultUserReviewList> userReviewlist(@Query(value = "filter") String 	filter,
														 @Query(value = "order") String 	order,
														 @Query(value = "subject") String 	subject,
														 @Query(value = "page") int 		page);
}
