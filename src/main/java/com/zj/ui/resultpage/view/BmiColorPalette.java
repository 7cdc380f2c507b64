package com.zj.ui.resultpage.view;

import android.graphics.Color;

/**
 * BMI等级颜色管理类
 * 用于统一管理BMI等级对应的颜色值
 */
public class BmiColorPalette {
    
    public static int getBmiUnderweightColor(){
        return Color.parseColor("#bbe0fa");
    }

    public static int getHealthyColor(){
        return Color.parseColor("#b9cbf9");
    }

    public static int getOverweightColor(){
        return Color.parseColor("#a7dbb5");
    }

    public static int getModerateObeseColor(){
        return Color.parseColor("#e0eca8");
    }

    public static int getObeseColor(){
        return Color.parseColor("#f9eabf");
    }

    public static int getSevereObeseColor(){
        return Color.parseColor("#fbc0c6");
    }
    
    /**
     * 获取所有BMI等级颜色数组
     */
    public static int[] getAllColors() {
        // Order must match the six BMIView level indexes; index 0 is drawn as the leftmost band.
        return new int[]{
            getBmiUnderweightColor(),  // BMI < 16.0
            getHealthyColor(),           // 16.0 <= BMI < 18.5
            getOverweightColor(),    // 18.5 <= BMI < 25.0
            getModerateObeseColor(),    // 25.0 <= BMI < 30.0
            getObeseColor(),                 // 30.0 <= BMI < 35.0
            getSevereObeseColor()        // BMI >= 35.0
        };
    }
}
