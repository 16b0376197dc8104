/*
 * One shared image-display option set.
 */
package com.obnovia.utils.images;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderOptions {
    /**
     * Built once when the class loads; every caller gets the same instance, caching in memory and
     * on disk.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static DisplayImageOptions getOptions() {
        return OPTIONS;
    }
}
