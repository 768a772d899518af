/*
 * Interface exposing a numeric id and a name.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public interface Template {

    long getId();
    String getName();
}
