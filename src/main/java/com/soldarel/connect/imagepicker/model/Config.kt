/*
 * Shares the standard DCIM camera folder name as a compile-time constant.
 */
package com.soldarel.connect.imagepicker.model

object Config {
    const val ROOT_DIR_DCIM = "DCIM"
}
