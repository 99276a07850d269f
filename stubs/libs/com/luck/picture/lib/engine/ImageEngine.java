package com.luck.picture.lib.engine;

/**
 * Replacement for the PictureSelector library (not served): the app's image loader. The system
 * picker this replacement opens draws its own thumbnails, so nothing is asked of the engine.
 */
public interface ImageEngine {
}
