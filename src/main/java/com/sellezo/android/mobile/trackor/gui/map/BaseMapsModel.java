package com.sellezo.android.mobile.trackor.gui.map;

import com.sellezo.android.mobile.trackor.gui.mvp.BaseModel;

/**
 * Interface for MapActivity
 *
 */
public interface BaseMapsModel extends BaseModel {

}
