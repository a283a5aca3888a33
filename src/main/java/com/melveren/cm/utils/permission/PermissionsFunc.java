/*
 * Rx function that ignores its input and maps every trigger to a new request for its fixed
 * permission set through the owner's requestImplementation.
 */
package com.melveren.cm.utils.permission;

import rx.functions.Func1;
import rx.Observable;

class PermissionsFunc implements Func1 {
    final PermissionRequester owner;
    final String[] permissions;

    PermissionsFunc(PermissionRequester owner, String[] permissions) {
        this.owner = owner;
        this.permissions = permissions;
    }

    @Override
    public Object call(Object o) {
        return request(o);
    }

    public Observable<Permission> request(Object trigger) {
        return owner.requestImplementation(permissions);
    }
}
