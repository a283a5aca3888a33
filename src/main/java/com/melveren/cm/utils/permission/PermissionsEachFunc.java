package com.melveren.cm.utils.permission;

import rx.Observable;

class PermissionsEachFunc implements Observable.Transformer {
    final PermissionRequester owner;
    final String[] permissions;

    PermissionsEachFunc(PermissionRequester owner, String[] permissions) {
        this.owner = owner;
        this.permissions = permissions;
    }

    @Override
    public Object call(Object e) {
        // This is an unchecked cast, so an input that is not an Observable throws ClassCastException
        // here.
        return requestEach((Observable<Object>) e);
    }

    public Observable<Permission> requestEach(Observable<Object> trigger) {
        return PermissionRequester.requestEachImpl(owner, trigger, permissions);
    }
}
