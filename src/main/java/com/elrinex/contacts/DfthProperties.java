/*
 * Keeps integer flags in a java.util.Properties file whose location comes from FileUtils. The file
 * is loaded once in the constructor and rewritten on every put. The constructor creates the file
 * if it is missing, so a fresh instance starts empty and get returns the caller's default.
 */
package com.elrinex.contacts;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

class DfthProperties {
    private FileUtils mFileUtils;
    private Properties mProperties;

    DfthProperties(Context context) {
        this.mProperties = null;
        this.mFileUtils = null;
        this.mProperties = new Properties();
        this.mFileUtils = new FileUtils();
        File properties = this.mFileUtils.getPropertiesFile();
        if (!properties.exists()) {
            this.mFileUtils.createFile(properties);
        }
        // A load failure is only logged and leaves the properties empty, so every get falls back
        // to its default.
        try (FileInputStream in = new FileInputStream(properties)) {
            this.mProperties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void put(String key, int value) {
        this.mProperties.put(key, String.valueOf(value));
        save();
    }

    int get(String key, int defValue) {
        // Values are stored as strings. A missing key gives null, and both parseInt(null) and
        // non-numeric text throw, which returns defValue.
        String value = (String) this.mProperties.get(key);
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defValue;
        }
    }

    void save() {
        try {
            File propertiesFile = this.mFileUtils.getPropertiesFile();
            // Each save rewrites the whole file from the in-memory set.
            try (FileOutputStream fos = new FileOutputStream(propertiesFile)) {
                this.mProperties.store(fos, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
