/*
 * Converts kilocalories to kilojoules, rounded half-even to one decimal: 100 kcal gives 418.7.
 */
package com.zj.ui.resultpage.util;

import java.math.BigDecimal;

public class EnergyConverter {

    public static double kcalToKj(double kcal) {
        return new BigDecimal(kcal * 4.1868).setScale(1, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }

}
