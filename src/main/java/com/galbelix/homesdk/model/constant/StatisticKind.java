package com.galbelix.homesdk.model.constant;

/**
 * Kinds of statistics available on production nodes. These statistics have an impact on the display, deepening certain ratings.
 */
public enum StatisticKind {
    USER_RATINGS,
    PRESS_RATINGS,
    FORECAST;

    /**
     * Press-rating and forecast orders map to their own statistic kind; every other order,
     * including future ones, falls back to user ratings.
     */
    public static StatisticKind getAppropriateStatisticsKind(ProductionListOrderType orderType) {
        switch (orderType) {
            case MOST_VIEWED:
                return USER_RATINGS;
            case TOP_SPECTATOR:
                return USER_RATINGS;
            case TOP_PRESS:
                return PRESS_RATINGS;
            case BEST_FORECAST:
                return FORECAST;
            case MOST_RECENT:
                return USER_RATINGS;
            default:
                return USER_RATINGS;
        }
    }
}
