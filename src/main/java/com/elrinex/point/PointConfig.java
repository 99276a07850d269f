/*
 * Settings object assembled through its Builder, which copies six values into a new instance.
 * rootPath locates the stored point files, baseUrl is the upload host, and open gates recording
 * and uploading through PointSdk.isOpen. accessToken has no builder setter and is filled later
 * through PointSdk.updateAccessToken.
 */
package com.elrinex.point;

public class PointConfig {
     boolean openCrashHandler;

     String channel;

     boolean openPageTrack;

     String rootPath;

     String baseUrl;

     /**
      * Left null by build; uploads are refused while it stays null.
      */
     String accessToken;

     public boolean open;

    /**
     * Private, so instances come only from Builder.build.
     */
    private PointConfig() {

    }

    public static class Builder {
        private boolean openCrashHandler;

        private String channel;

        private String rootPath;

        private boolean openPageTrack;

        private String baseUrl;

        private boolean open;

        public Builder setOpenCrashHandler(boolean openCrashHandler) {
            this.openCrashHandler = openCrashHandler;
            return this;
        }

        public Builder setOpenPageTrack(boolean openPageTrack) {
            this.openPageTrack = openPageTrack;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setRootPath(String rootPath) {
            this.rootPath = rootPath;
            return this;
        }

        public Builder setBaseUrl(String baseUrl){
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setOpen(boolean open) {
            this.open = open;
            return this;
        }

        public PointConfig build() {
            PointConfig config = new PointConfig();
            config.channel = this.channel;
            config.openCrashHandler = this.openCrashHandler;
            config.openPageTrack = this.openPageTrack;
            config.rootPath = this.rootPath;
            config.baseUrl = this.baseUrl;
            config.open = this.open;
            return config;
        }
    }

}
