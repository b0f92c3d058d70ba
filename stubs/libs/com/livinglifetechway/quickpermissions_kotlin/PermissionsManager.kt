// Stand-in for QuickPermissions-Kotlin (com.livinglifetechway.quickpermissions_kotlin), which no
// registry here serves: runWithPermissions runs the callback once all permissions are granted.
package com.livinglifetechway.quickpermissions_kotlin

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsRequest

/**
 * Runs [callback] at once when every permission is granted. Otherwise, on a FragmentActivity, asks
 * for them and runs it only if all are granted; a denial goes to the options' denied methods.
 */
fun Context.runWithPermissions(
    vararg permissions: String,
    options: QuickPermissionsOptions = QuickPermissionsOptions(),
    callback: () -> Unit
): Any? {
    if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
        callback()
        return null
    }
    val activity = this as? FragmentActivity ?: return null
    val fragment = PermissionCheckerFragment()
    fragment.permissions = arrayOf(*permissions)
    fragment.options = options
    fragment.callback = callback
    activity.supportFragmentManager.beginTransaction().add(fragment, PermissionCheckerFragment.TAG).commitAllowingStateLoss()
    return null
}

/** The same, for a fragment: the request goes through its activity. */
fun Fragment.runWithPermissions(
    vararg permissions: String,
    options: QuickPermissionsOptions = QuickPermissionsOptions(),
    callback: () -> Unit
): Any? = activity?.runWithPermissions(*permissions, options = options, callback = callback)

/** Headless fragment that asks for the permissions and receives the result. */
class PermissionCheckerFragment : Fragment() {
    internal var permissions: Array<String> = emptyArray()
    internal var options: QuickPermissionsOptions = QuickPermissionsOptions()
    internal var callback: (() -> Unit)? = null

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val denied = permissions.filter { result[it] != true && !isGranted(it) }
        if (denied.isEmpty()) {
            callback?.invoke()
        } else {
            val permanentlyDenied = denied.filter { !shouldShowRequestPermissionRationale(it) }
            val request = QuickPermissionsRequest(permissions, denied.toTypedArray(), permanentlyDenied.toTypedArray())
            if (permanentlyDenied.isNotEmpty()) {
                options.permanentDeniedMethod?.invoke(request)
            } else {
                options.permissionsDeniedMethod?.invoke(request)
            }
        }
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (callback == null) {
            // Recreated by the system without its request: nothing to ask.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        } else if (savedInstanceState == null) {
            launcher.launch(permissions)
        }
    }

    companion object {
        internal const val TAG = "QuickPermissionsFragment"
    }
}
