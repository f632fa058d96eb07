/*
 * Returns a movie picked at random from a list parsed once from a raw JSON resource. The first
 * call to get loads the list into a static field, so later calls only draw an index.
 */
package com.galbelix.homesdk.data.random;

import android.content.Context;

import com.galbelix.homesdk.R;
import com.galbelix.homesdk.model.container.ApiResultMovieList;
import com.galbelix.homesdk.model.container.FeedMovieList;
import com.galbelix.homesdk.model.object.Movie;
import com.google.gson.Gson;
import com.gardenor.util.io.IOUtil;
import com.gardenor.util.math.RandomUtil;

import java.util.List;

public class RandomMovies {

    /**
     * Shared by every caller and null until the first get fills it.
     */
    private static List<Movie> mRandomMovieList;

    public static Movie get(Context context){

        if (mRandomMovieList == null)
            mRandomMovieList = readRandomFile(context);

        // The bounds 0 and size minus 1 match the list's indexes, so a five-movie list draws from
        // indexes 0 to 4.
        return mRandomMovieList.get(RandomUtil.getRandomInt(0, mRandomMovieList.size() - 1));
    }

    private static List<Movie> readRandomFile(Context context){
        String randomFile = IOUtil.getRawTextFile(context, R.raw.random);
        Gson gson = new Gson();
        // The whole resource is parsed as an API result, and its feed is then cast to
        // FeedMovieList, so the feed must parse as that type.
        ApiResultMovieList apiResultMovieList = gson.fromJson(randomFile, ApiResultMovieList.class);
        return (((FeedMovieList) apiResultMovieList.getFeed()).getMovies());
    }
}
