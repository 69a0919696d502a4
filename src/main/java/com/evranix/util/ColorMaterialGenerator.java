/*
 * Picks uniformly at random from a fixed colour list, using one Random per instance.
 * sMATERIALColor is the shared instance built from the fifteen listed values. create wraps any
 * other list the caller supplies.
 */
package com.evranix.util;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Random material colours, e.g. for dialog headers. */
public class ColorMaterialGenerator {
    public static final ColorMaterialGenerator sMATERIALColor = create(Arrays.asList(
            0xfff44336, 0xffe91e63, 0xff9c27b0, 0xff673ab7, 0xff3f51b5, 0xff2196f3, 0xff03a9f4, 0xff00bcd4,
            0xff009688, 0xff4caf50, 0xff8bc34a, 0xffff9800, 0xffff5722, 0xff795548, 0xff607d8b));

    private final List<Integer> colors;
    private final Random random = new Random();

    private ColorMaterialGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    public static ColorMaterialGenerator create(List<Integer> colors) {
        return new ColorMaterialGenerator(colors);
    }

    /**
     * nextInt(size) returns 0 to size-1, so an empty list makes it throw IllegalArgumentException.
     */
    public int getRandomColor() {
        return colors.get(random.nextInt(colors.size()));
    }
}
