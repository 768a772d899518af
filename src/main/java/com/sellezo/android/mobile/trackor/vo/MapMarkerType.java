/*
 * Lists the two styles a map marker can take.
 */
package com.sellezo.android.mobile.trackor.vo;

public enum MapMarkerType {
    BALLOON_STRING,
    DEFAULT_MAP_ICON
}
