// Stand-in for QuickPermissions-Kotlin (com.livinglifetechway.quickpermissions_kotlin), which no
// registry here serves: the options of a permission request (0.4.x constructor).
package com.livinglifetechway.quickpermissions_kotlin.util

class QuickPermissionsOptions(
    var handleRationale: Boolean = true,
    var rationaleMessage: String = "",
    var handlePermanentlyDenied: Boolean = true,
    var permanentlyDeniedMessage: String = "",
    var rationaleMethod: ((QuickPermissionsRequest) -> Unit)? = null,
    var permanentDeniedMethod: ((QuickPermissionsRequest) -> Unit)? = null,
    var permissionsDeniedMethod: ((QuickPermissionsRequest) -> Unit)? = null
)
