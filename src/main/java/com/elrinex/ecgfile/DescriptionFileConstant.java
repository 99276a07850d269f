/*
 * Holds string constants naming the compression modes for sport data: "none" or "similar".
 */
package com.elrinex.ecgfile;

public class DescriptionFileConstant {

    public static class Sport {
        public static final String NO_COMPRESS = "none";
        public static final String SIMILAR_COMPRESS = "similar";
    }
}
