package tv.melsadex.utils;

public class NumberUtils {
    /**
     * Round to certain number of decimals
     *
     * @param d             value
     * @param decimalPlace  decimal scale
     * @return roundValue   rounded value
     */
    public static double round(double d, double decimalPlace){
        // The power of ten is truncated to an int, so fractional decimal places lose precision.
        // Example: round(3.14159, 2) multiplies by 100, rounds to 314, and returns 3.14.
        double powerOfTen = (int) Math.pow(10, decimalPlace);
        return Math.round(d * powerOfTen) / powerOfTen;
    }
}
