/*
 * Holds a fixed list of hex color strings and hands them out either at random or by index. The
 * shared instance, built in the static initializer, carries 21 colors.
 */
package com.evranix.util;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CustomColorMaterialGenerator {
    public static CustomColorMaterialGenerator sMATERIALColor;

    static {
        sMATERIALColor = CustomColorMaterialGenerator.create(
                Arrays.asList("#f44336",
                        "#10ced2",
                        "#9c27b0",
                        "#673ab7",
                        "#e91e63",
                        "#2196f3",
                        "#03a9f4",
                        "#e8690a",
                        "#009688",
                        "#4caf50",
                        "#9312ab",
                        "#00bcd4",
                        "#ffab00",
                        "#3f51b5",
                        "#e60000",
                        "#642db1",
                        "#499005",
                        "#d80362",
                        "#91030b",
                        "#fa21ba",
                        "#8bc34a"
                ));
    }

    public static CustomColorMaterialGenerator create(List<String> colorList) {
        return new CustomColorMaterialGenerator(colorList);
    }

    private final List<String> mColors;

    private CustomColorMaterialGenerator(final List<String> colorList) {
        // The list is kept as passed, not copied, so later changes the caller makes to it show
        // through.
        mColors = colorList;
    }

    public String getCustomRandomColor() {

        // A new Random is made on each call, and the index it draws runs from 0 to 19.
        Random random = new Random();
        int position = random.nextInt(20);
        String color = mColors.get(position);
        return  color;
    }

    public String getCustomColor(int position) {
        // Indices up to 20 are used as given; from 21 up they wrap modulo 20, so 21 maps to 1 and
        // 45 to 5. A negative index throws an IndexOutOfBoundsException from the list.
        if (position >= 21) {
            position = position % 20;
        }
        String color = mColors.get(position);
        return color;
    }
}
