/*
 * Implements PermissionTool.FullCallback with empty granted and denied handlers, so permission
 * results cause no action here.
 */
package com.vellelin.hqc.module.main.ui

import talex.zsw.basecore.util.PermissionTool

internal class PrivacyPermissionCallback : PermissionTool.FullCallback {
    override fun onGranted(permissionsGranted: List<String>) {
    }

    override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
    }

}
