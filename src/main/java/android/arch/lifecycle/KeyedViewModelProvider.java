/*
 * Returns the view model kept in a ViewModelStore under a string key, and creates one with the
 * factory when that slot is empty or holds another class. The class-only get builds a default key
 * from the canonical name and passes it to the keyed get, so both paths share the same store
 * entries and the same replacement rule.
 */
package android.arch.lifecycle;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

public class KeyedViewModelProvider {
    /**
     * Both collaborators are fixed at construction, and the provider keeps no state of its own, so
     * every lookup reads the store.
     */
    private final ViewModelProvider.Factory mFactory;
    private final ViewModelStore mViewModelStore;

    public KeyedViewModelProvider(@NonNull ViewModelStore store, @NonNull ViewModelProvider.Factory factory) {
        this.mFactory = factory;
        this.mViewModelStore = store;
    }

    @NonNull
    public <T extends ViewModel> T get(@NonNull Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        } else {
            // Key example: com.x.MyModel is stored under
            // "android.arch.lifecycle.ViewModelProvider.DefaultKey:com.x.MyModel".
            return this.get("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
        }
    }

    @MainThread
    @NonNull
    public <T extends ViewModel> T get(@NonNull String key, @NonNull Class<T> modelClass) {
        ViewModel viewModel = this.mViewModelStore.get(key);
        // A missing entry, or one of another class, fails this test. The factory's new instance
        // then replaces it under the same key.
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        } else {
            // The factory runs only on a miss, and its result is stored before it is returned. The
            // next get with the same key and class returns this same instance.
            viewModel = this.mFactory.create(modelClass);
            this.mViewModelStore.put(key, viewModel);
            return (T) viewModel;
        }
    }
}
