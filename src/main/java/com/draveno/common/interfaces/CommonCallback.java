/*
 * Generic callback that hands one result value back to its caller.
 */
package com.draveno.common.interfaces;

public interface CommonCallback<T> {
    void callback(T bean);
}
