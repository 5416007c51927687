package com.talritia.ggg.data;

/**
 * A public notice kept in AppData's notice list.
 */
public final class PublicNotice {
}
