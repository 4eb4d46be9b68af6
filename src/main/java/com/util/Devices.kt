/*
 * Serializable holder of three nullable strings: deviceName, deviceMac, useTimeReal.
 */
package com.util

import java.io.Serializable

class Devices : Serializable {
    var deviceName: String? = null
    var deviceMac: String? = null
    var useTimeReal: String? = null
}
