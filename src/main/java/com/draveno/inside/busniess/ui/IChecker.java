package com.draveno.inside.busniess.ui;

/**
 * An item that knows whether it is checked (RadioGroupHelper's items).
 */
public interface IChecker {
    boolean isChecked();
}
