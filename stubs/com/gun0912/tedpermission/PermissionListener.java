// Stand-in for the TedPermission library's listener (not served by any registry): result of a runtime-permission request.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
