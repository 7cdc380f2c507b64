/*
 * Supplies the six fixed fill colors of the BMI scale, parsing a hex string on each call.
 * getAllColors orders them from the lowest level to the highest, so index i matches BMIView's
 * level index and segment i.
 */
package com.zj.ui.resultpage.view;

import android.graphics.Color;

/**
 * BMI等级颜色管理类
 * 用于统一管理BMI等级对应的颜色值
 */
public class BmiColorPalette {
    
    public static int getSeverelyUnderweightColor(){
        return Color.parseColor("#bbe0fa");
    }

    public static int getUnderweightColor(){
        return Color.parseColor("#b9cbf9");
    }

    public static int getHealthyColor(){
        return Color.parseColor("#a7dbb5");
    }

    public static int getOverweightColor(){
        return Color.parseColor("#e0eca8");
    }

    public static int getModeratelyObeseColor(){
        return Color.parseColor("#f9eabf");
    }

    public static int getSeverelyObeseColor(){
        return Color.parseColor("#fbc0c6");
    }
    
    /**
     * 获取所有BMI等级颜色数组
     */
    public static int[] getAllColors() {
        // A new array is built on every call, so one caller changing it does not affect another.
        return new int[]{
            getSeverelyUnderweightColor(),  // BMI < 16.0
            getUnderweightColor(),           // 16.0 <= BMI < 18.5
            getHealthyColor(),    // 18.5 <= BMI < 25.0
            getOverweightColor(),    // 25.0 <= BMI < 30.0
            getModeratelyObeseColor(),                 // 30.0 <= BMI < 35.0
            getSeverelyObeseColor()        // BMI >= 35.0
        };
    }
}
