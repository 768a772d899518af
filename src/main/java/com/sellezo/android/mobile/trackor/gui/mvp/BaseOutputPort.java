package com.sellezo.android.mobile.trackor.gui.mvp;

/**
 * In this pattern both presenter and model can interact with output port.
 * Presenter passes input (e.g. presses on UI click), model calls output port when some data is ready.
 */
public interface BaseOutputPort {
}
