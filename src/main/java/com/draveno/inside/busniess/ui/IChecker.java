/*
 * Declares a single query asking whether something is checked.
 */
package com.draveno.inside.busniess.ui;

public interface IChecker {
    boolean isChecked();
}
