package android.arch.lifecycle;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

public class q {
    private final a a;
    private final ViewModelStore b;

    public q(@NonNull ViewModelStore store, @NonNull a factory) {
        this.a = factory;
        this.b = store;
    }

    @NonNull
    public <T extends ViewModel> T a(@NonNull Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        } else {
            // Key example: com.x.MyModel is stored under
            // "android.arch.lifecycle.ViewModelProvider.DefaultKey:com.x.MyModel".
            return this.a("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
        }
    }

    @MainThread
    @NonNull
    public <T extends ViewModel> T a(@NonNull String key, @NonNull Class<T> modelClass) {
        ViewModel viewModel = this.b.get(key);
        // A missing entry, or one of another class, fails this test. The factory's new instance
        // then replaces it under the same key.
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        } else {
            viewModel = this.a.create(modelClass);
            this.b.put(key, viewModel);
            return (T) viewModel;
        }
    }

    public interface a {
        @NonNull
        <T extends ViewModel> T create(@NonNull Class<T> modelClass);
    }
}
