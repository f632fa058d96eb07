/*
 * Joins the string forms of list items with a separator through an RxJava Observable pipeline run
 * synchronously. formatEntityList passes each entity's value as the string form to fomatList,
 * which maps every item and folds the results pairwise.
 */
package com.galbelix.homesdk.model.utils;

import com.galbelix.homesdk.model.object.MinimalEntity;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class FormatUtils {

    public static String formatEntityList(List<MinimalEntity> list, String split) {
        return FormatUtils.fomatList(list, split, new Func1<MinimalEntity, String>() {
            @Override
            public String call(MinimalEntity entity) {
                return entity.getValue();
            }
        });
    }

    /**
     * Blocks until the reduce finishes; an empty list gives an empty string without a reduce,
     * which would fail on no items.
     */
    public static <T> String fomatList(List<T> list, final String split, final Func1<T, String> stringifyer) {
        if (list.isEmpty()) {
            return "";
        }
        return Observable.from(list)
                .map(new Func1<T, String>() {
                    @Override
                    public String call(T t) {
                        return stringifyer.call(t);
                    }
                })
                .reduce(new Func2<String, String, String>() {
                    @Override
                    public String call(String s, String s2) {
                        // Example: items A, B, C with split ", " fold to "A, B" and then "A, B,
                        // C"; a single item is returned as is, with no separator.
                        return s + split + s2;
                    }
                })
                .toBlocking()
                .first();
    }

}
