/*
 * Orders Printable items by the case-sensitive natural String order of their printed values, so
 * uppercase letters sort before lowercase.
 */
package com.galbelix.homesdk.model.comparator;

import com.galbelix.homesdk.model.utils.Printable;

import java.util.Comparator;

public class AlphabeticPrintableSort implements Comparator<Printable> {

    @Override
    public int compare(Printable lhs, Printable rhs) {
        return lhs.getPrintedValue().compareTo(rhs.getPrintedValue());
    }
}
