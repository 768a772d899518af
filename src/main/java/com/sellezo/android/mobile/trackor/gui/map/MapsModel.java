/*
 * Empty model for the map screen, which Dagger builds through its injectable no-argument
 * constructor.
 */
package com.sellezo.android.mobile.trackor.gui.map;

import javax.inject.Inject;

/**
 * Map model
 *
 */
public class MapsModel implements BaseMapsModel {
    @Inject
    public MapsModel() {
    }

}
