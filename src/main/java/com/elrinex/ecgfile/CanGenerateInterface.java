package com.elrinex.ecgfile;

/**
 * Marker with no members, visible only inside com.elrinex.ecgfile.
 */
interface CanGenerateInterface {
}
