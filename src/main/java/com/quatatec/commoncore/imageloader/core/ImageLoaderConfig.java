/*
 * Carries the Application for ImageLoader.init. newBuilder(application).build() copies it into an
 * immutable config.
 */
package com.quatatec.commoncore.imageloader.core;

import android.app.Application;

/**
 * 图片加载器全局配置：ImageLoaderConfig.newBuilder(application).build()
 */
public class ImageLoaderConfig {

    private final Application mApplication;

    private ImageLoaderConfig(Builder builder) {
        this.mApplication = builder.mApplication;
    }

    public static Builder newBuilder(Application application) {
        return new Builder(application);
    }

    public Application getApplication() {
        return mApplication;
    }

    public static class Builder {

        private final Application mApplication;

        /**
         * The Application can be set only through newBuilder. A null one is kept as is, and
         * ImageLoader.init then skips ContextUtils.
         */
        private Builder(Application application) {
            this.mApplication = application;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
