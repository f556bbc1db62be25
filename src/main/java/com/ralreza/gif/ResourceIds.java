/*
 * Holds fixed integer resource IDs in non-instantiable nested holders, where the styleable arrays
 * list attribute IDs and the index constants pick positions within those arrays.
 */
package com.ralreza.gif;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class GifStyleableIds {
        private GifStyleableIds() {
        }

        /**
         * Order matters: index 0 holds gifSource and index 1 holds isOpaque, matching the index
         * constants below.
         */
        public static final int[] GifTextureView = {
                2130903236,
                2130903258
        };

        public static final int[] GifView = {
                2130903234,
                2130903345,
        };

        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        /**
         * For example, GifView_loopCount is 1, and GifView[1] equals AttrIds.loopCount.
         */
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
    }

    public static final class AttrIds {
        private AttrIds() {
        }

        public static final int freezesAnimation = 2130903234;
        public static final int gifSource = 2130903236;
        public static final int isOpaque = 2130903258;
        public static final int loopCount = 2130903345;
    }

    public static final class StringIds {
        private StringIds() {
        }

        public static final int app_name = 2131558454;
    }
}
