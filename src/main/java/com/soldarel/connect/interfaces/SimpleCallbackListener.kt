/*
 * Passes one value of type T back to whoever registered the listener.
 */
package com.soldarel.connect.interfaces

interface SimpleCallbackListener<T> {
    fun setData(data: T)
}
