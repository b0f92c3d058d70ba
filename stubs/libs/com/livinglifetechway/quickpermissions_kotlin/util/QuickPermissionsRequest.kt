// Stand-in for QuickPermissions-Kotlin (com.livinglifetechway.quickpermissions_kotlin), which no
// registry here serves: what a denial callback is told (requested and denied permissions).
package com.livinglifetechway.quickpermissions_kotlin.util

class QuickPermissionsRequest(
    val permissions: Array<String>,
    val deniedPermissions: Array<String>,
    val permanentlyDeniedPermissions: Array<String>
)
