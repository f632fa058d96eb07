/*
 * Tags a production through the subclass's tag(Production). When no production is held yet, it
 * first fetches the movie or series by id and keeps the result for later calls.
 */
package com.galbelix.home.delegates;

import com.galbelix.home.fragments.fiche.movie.MovieFragment;
import com.galbelix.home.fragments.fiche.serie.SerieFragment;
import com.galbelix.homesdk.model.container.FeedMovie;
import com.galbelix.homesdk.model.container.FeedSerie;
import com.galbelix.homesdk.model.object.Production;
import com.galbelix.homesdk.model.utils.ProductionType;
import com.galbelix.homesdk.rx.BaseSubscriber;

public abstract class ProductionTaggingDelegate {
    private Production mProduction;

    /**
     * The production is stored before tagging, so later tag calls skip the request and use it
     * directly.
     */
    private void setProductionAndTag(Production production) {
        mProduction = production;
        tag(production);
    }

    /**
     * A remembered production wins and the arguments are then unused. Otherwise a movie or series
     * is requested and tagged when it arrives. Any other type does nothing. A failed request
     * stores nothing, so the next call requests again.
     */
    public void tag(ProductionType productionType, String productionId) {
        if (mProduction != null) {
            tag(mProduction);
        } else if (productionType == ProductionType.MOVIE) {
            MovieFragment.requestMovie(productionId, new BaseSubscriber<FeedMovie>() {
                @Override
                public void next(FeedMovie item) {
                    setProductionAndTag(item.getMovie());
                }

                @Override
                public void error(Throwable throwable) {
                }
            });
        } else if (productionType == ProductionType.SERIES) {
            SerieFragment.requestSerie(productionId, new BaseSubscriber<FeedSerie>() {
                @Override
                public void next(FeedSerie item) {
                    setProductionAndTag(item.getSerie());
                }

                @Override
                public void error(Throwable throwable) {
                }
            });
        }
    }

    public abstract void tag(Production production);
}
