/*
 * Two-decimal formatting and rounding for money amounts held as doubles.
 */
package com.valroto.jqm.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Amount helpers: two decimals everywhere.
 */
public class MathUtils {

    /**
     * Formats with two decimals and a '.' separator, e.g. 100.5 gives "100.50".
     */
    public static String doubleToString(double value) {
        // Locale.US keeps the dot even on devices whose locale uses a decimal comma.
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Rounds half up to two decimals, e.g. 2.345 gives 2.35.
     */
    public static double divideRound(double value) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.345 is rounded
        // as the exact decimal 2.345 and not as its slightly smaller binary value.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
