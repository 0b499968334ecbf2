package com.draveno.common.bean;

/**
 * Tells whether the data being filled in is complete
 */
public interface DataListner {
    void compelete(boolean isComplete);
}
