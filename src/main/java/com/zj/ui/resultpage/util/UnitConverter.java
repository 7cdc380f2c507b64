/*
 * Converts heights and weights between a base unit and display units chosen by integer codes, and
 * splits inch totals into feet and inches. normalize turns a base value into the display unit and
 * denormalize reverses it. An unknown code makes either one return 0.
 */
package com.zj.ui.resultpage.util;

import android.support.v4.util.Pair;

import java.math.BigDecimal;

public class UnitConverter {

    /**
     * Rounds the exact binary value of the double, half up: formatDecimal(2, 68.0388) gives
     * "68.04".
     */
    public static String formatDecimal(int scale, double number) {
        BigDecimal b = new BigDecimal(number);
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    // Height units: 0 cm, 1 inch, 2 meter, 3 feet and inches
    public static double normalizeHeight(double height, int unit) {
        switch (unit) {
            case 0:
                return height;
            case 1:
                return height / 2.54;
            case 2:
                return height / 100.0;
            case 3:
                // Feet and inches use the inch conversion: 170 cm becomes 66.93 inches, which
                // splitFeetInches later divides into feet and inches.
                return height / 2.54;
            default:
                return 0;
        }
    }

    public static double denormalizeHeight(double height, int unit) {
        switch (unit) {
            case 0:
                return height;
            case 1:
                return height * 2.54;
            case 2:
                return height * 100;
            case 3:
                return height * 2.54;
            default:
                return 0;
        }
    }

    public static double normalizeWeight(double weight, int unit) {
        switch (unit) {
            case 0:
                return weight;
            case 1:
                // Unit 1 divides by the pounds-per-kilogram factor, so 150 becomes about 68.04.
                return weight / 2.2046226218488;
            default:
                return 0;
        }
    }

    public static double denormalizeWeight(double weight, int unit) {
        switch (unit) {
            case 0:
                return weight;
            case 1:
                return weight * 2.2046226218488;
            default:
                return 0;
        }
    }


    public static Pair<Integer, Double> splitFeetInches(double heightInInch) {
        int feet = getFeet(heightInInch);
        double inches = getInches(heightInInch);
        Pair<Integer, Double> result = new Pair<>(feet, inches);
        return result;
    }

    public static int getFeet(double heightInInch) {
        // Whole feet of the height rounded as getInches rounds it: 66.93 inches gives 5, 71.97
        // gives 6.
        return tenths(heightInInch).divideToIntegralValue(new BigDecimal(12)).intValue();
    }

    public static double getInches(double heightInInch) {
        // Rounds the height half-even to one decimal, then takes the remainder after whole feet,
        // so it stays below 12: 66.93 gives 6.9, 71.97 gives 0.0.
        return tenths(heightInInch).remainder(new BigDecimal(12)).doubleValue();
    }

    private static BigDecimal tenths(double heightInInch) {
        return new BigDecimal(heightInInch).setScale(1, BigDecimal.ROUND_HALF_EVEN);
    }
}
