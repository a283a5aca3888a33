/*
 * Builds an RxJava stream of permission results for an activity. Construction attaches or reuses a
 * UI-less PermissionFragment, which stores one PublishSubject per pending permission name.
 * requestEach sends a single trigger through PermissionsEachFunc. requestImplementation then
 * answers granted or revoked names at once and asks the fragment to request the rest in one batch,
 * with results emitted in the order the names were passed.
 */
package com.melveren.cm.utils.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Asks for runtime permissions through a headless PermissionFragment and reports one Permission
 * per requested name.
 */
public class PermissionRequester {
    static final String TAG = "PermissionRequester";
    /**
     * A single marker value, used as the item that starts a request stream.
     */
    static final Object TRIGGER = new Object();

    /**
     * Shared by every method below; all grant, revoke and pending-subject lookups go through it.
     */
    PermissionFragment fragment;

    PermissionRequester(Activity activity) {
        fragment = getPermissionFragment(activity);
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    /**
     * Finds the fragment left by an earlier call, or adds a new one and runs the transaction at
     * once so it is attached before any request.
     */
    private PermissionFragment getPermissionFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        PermissionFragment permissionFragment = (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
        if (permissionFragment == null) {
            permissionFragment = new PermissionFragment();
            // Committing while state may already be saved avoids the exception a plain commit
            // would throw. Executing pending transactions right after makes the fragment attached
            // and findable by tag before the constructor returns.
            fragmentManager.beginTransaction().add(permissionFragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return permissionFragment;
    }

    @SuppressWarnings("unchecked")
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.just(TRIGGER).compose(new PermissionsEachFunc(this, permissions));
    }

    @SuppressWarnings("unchecked")
    static Observable<Permission> requestEachImpl(PermissionRequester owner, Observable<Object> trigger, String[] permissions) {
        return trigger.flatMap(new PermissionsFunc(owner, permissions));
    }

    /**
     * Granted and policy-revoked permissions answer at once. The others each wait on a subject
     * that PermissionFragment completes when the system answers; names already waiting are not
     * asked again.
     */
    Observable<Permission> requestImplementation(String[] permissions) {
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        // A name listed twice in one call is requested only once: the first pass creates and
        // stores its subject, and the second finds that subject and reuses it.
        for (String permission : permissions) {
            if (isGranted(permission)) {
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (isRevoked(permission)) {
                list.add(Observable.just(new Permission(permission, false, false)));
                continue;
            }
            PublishSubject<Permission> subject = fragment.getSubject(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                fragment.putSubject(permission, subject);
            }
            list.add(subject);
        }
        if (!unrequested.isEmpty()) {
            // One system request covers every name that is not already pending.
            fragment.requestPermissions(unrequested.toArray(new String[unrequested.size()]));
        }
        // concat keeps the order of the passed names: for names a then b, a's result comes out
        // before b's, even when b was already granted.
        return Observable.concat(Observable.from(list));
    }

    /**
     * Before Android 6 permissions are granted at install time.
     */
    public boolean isGranted(String permission) {
        // Below that level this returns true without touching the fragment, so
        // requestImplementation never asks the system there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || fragment.isGranted(permission);
    }

    public boolean isRevoked(String permission) {
        // Below Android 6 this is always false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fragment.isRevokedByPolicy(permission);
    }
}
