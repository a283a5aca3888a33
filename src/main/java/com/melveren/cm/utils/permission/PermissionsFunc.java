package com.melveren.cm.utils.permission;

import rx.a.f;
import rx.e_2;

class PermissionsFunc implements f {
    final PermissionRequester owner;
    final String[] permissions;

    PermissionsFunc(PermissionRequester owner, String[] permissions) {
        this.owner = owner;
        this.permissions = permissions;
    }

    @Override
    public Object call(Object o) {
        return request((o));
    }

    /**
     * The trigger value is ignored. Only the stored permissions decide what is requested.
     */
    public e_2<Permission> request(Object trigger) {
        return owner.requestImplementation(permissions);
    }
}
