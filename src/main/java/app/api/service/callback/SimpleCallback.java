/*
 * Adapts ResponseCallback with empty, overridable hooks for typed results; a subclass overrides
 * only the shapes its request delivers.
 */
package app.api.service.callback;

import java.util.List;

public abstract class SimpleCallback<T> implements ResponseCallback {

    public void onPageLoaded(int total, List<T> list) {

    }

    public void onItemLoaded(T result) {

    }

    public void onPairLoaded(String first, String second) {

    }

    public void onListLoaded(List<T> list) {

    }
}
