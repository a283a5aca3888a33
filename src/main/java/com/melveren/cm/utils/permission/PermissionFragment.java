/*
 * Retained headless fragment that issues runtime permission requests and turns each answer into a
 * Permission value pushed to a waiting subject. Callers store one PublishSubject per permission
 * name with putSubject, then call requestPermissions; when the system answers,
 * onRequestPermissionsResult reads a rationale flag per permission and notifyResults emits one
 * Permission per name, completes its subject and drops it from the map. isGranted and
 * isRevokedByPolicy query state directly and answer true when the query throws.
 */
package com.melveren.cm.utils.permission;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.melveren.cm.app.MainApplication;

import java.util.HashMap;
import java.util.Map;

public class PermissionFragment extends Fragment {
    private boolean logging;
    /**
     * Pending requests keyed by permission name; an entry lives from putSubject until its result
     * is delivered, and storing the same name again replaces the earlier subject.
     */
    private Map<String, rx.subjects.PublishSubject<Permission>> subjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This ensures orientation changes and other configuration changes don't ruin any
        // outstanding permissions request
        setRetainInstance(true);
    }

    /**
     * Requests permissions from the context represented by this fragment.
     */
    @TargetApi(Build.VERSION_CODES.M)
    void requestPermissions(@NonNull String[] permissions) {
        // The request code 42 is matched in onRequestPermissionsResult, so both places must change
        // together.
        requestPermissions(permissions, 42);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results carrying any other request code are ignored here.
        if (requestCode != 42) return;

        boolean[] shouldShowRequestPermissionRationale =
                new boolean[permissions.length];

        // Fills one rationale flag per permission at the same index, so notifyResults can pair
        // names, grant codes and flags by position.
        for (int i = 0; i < permissions.length; i++) {
            shouldShowRequestPermissionRationale[i] =
                    shouldShowRequestPermissionRationale(permissions[i]);
        }

        notifyResults(permissions, grantResults, shouldShowRequestPermissionRationale);
    }

    /**
     * Notifies the corresponding subjects of the given permissions with granted and denied results,
     * as well as the rationale flags.
     *
     * @param permissions                         Permissions.
     * @param grantResults                        Granted or denied.
     * @param shouldShowRequestPermissionRationale Rationale result.
     */
    void notifyResults(String[] permissions, int[] grantResults,
                       boolean[] shouldShowRequestPermissionRationale) {
        int size = permissions.length;
        for (int i = 0; i < size; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            // A missing subject ends the whole loop, so permissions after it in the same result
            // get no emission.
            rx.subjects.PublishSubject<Permission> subject =subjects.get(permissions[i]);
            if (subject == null) {
                // No subject is waiting for the result of this permission.
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                return;
            }
            // The entry is removed before emitting, so a later request for the same name needs a
            // fresh putSubject.
            subjects.remove(permissions[i]);
            // Any code other than PERMISSION_GRANTED, such as PERMISSION_DENIED, counts as not
            // granted.
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
            subject.onCompleted();
        }
    }

    /**
     * Returns true if the permission is already granted, or if the check fails.
     */
    @TargetApi(Build.VERSION_CODES.M)
    boolean isGranted(String permission) {
        boolean isPermissionGranted = false;
        try {
             isPermissionGranted = MainApplication.appContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            isPermissionGranted = true;
        }
        return isPermissionGranted;
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevokedByPolicy(String permission) {
        try{
            // getActivity supplies the package name, so this needs an attached fragment; any
            // exception, including one from a null activity, makes the method return true.
            return MainApplication.appContext.getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
        }catch (Exception e){
            e.printStackTrace();
            return  true;
        }
    }

    public rx.subjects.PublishSubject<Permission> getSubject(@NonNull String permission) {
        return subjects.get(permission);
    }

    public boolean hasSubject(@NonNull String permission){
        return subjects.containsKey(permission);
    }
    public rx.subjects.PublishSubject<Permission> putSubject(@NonNull String permission, @NonNull rx.subjects.PublishSubject<Permission> subject){
        // Returns the subject previously stored under this name, or null if there was none.
        return subjects.put(permission, subject);
    }

    void log(String msg) {
        if (logging) {
            Log.d("RxPermissions", msg);
        }
    }
}
