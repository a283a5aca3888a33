/*
 * Immutable result of one permission request: the permission name, whether it was granted, and
 * whether a rationale should be shown; equality and hashing cover all three fields.
 */
package com.melveren.cm.utils.permission;

public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;


    Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) {
            return false;
        }
        // The name is compared last, and a null name throws NullPointerException here once both
        // booleans match.
        return name.equals(that.name);
    }

    @Override public int hashCode() {
        // Combines the fields in the same order as equals with multiplier 31; for name hash h,
        // granted true and rationale false the result is (31*h + 1)*31 + 0.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        return "Permission{" +
               "name='" + name + '\'' +
               ", granted=" + granted +
               ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
               '}';
    }
}
