package com.orm.helper;

/** Replacement for the Sugar ORM library: the debug switch (logs each statement when set). */
public class ManifestHelper {
    public static boolean debug = false;
}
