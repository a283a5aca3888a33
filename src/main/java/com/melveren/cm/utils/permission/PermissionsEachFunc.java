package com.melveren.cm.utils.permission;

import rx.e_2;

class PermissionsEachFunc implements e_2.c {
    final PermissionRequester owner;
    final String[] permissions;

    PermissionsEachFunc(PermissionRequester owner, String[] permissions) {
        this.owner = owner;
        this.permissions = permissions;
    }

    @Override
    public Object call(Object e) {
        // This is an unchecked cast, so an input that is not an e_2 throws ClassCastException
        // here.
        return requestEach((e_2<Object>) e);
    }

    public e_2<Permission> requestEach(e_2<Object> trigger) {
        return PermissionRequester.requestEachImpl(owner, trigger, permissions);
    }
}
