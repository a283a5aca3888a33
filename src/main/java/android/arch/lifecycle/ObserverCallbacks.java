/*
 * Turns any lifecycle observer object into a GenericLifecycleObserver, and prefers generated
 * adapter classes over reflection. getCallback asks getObserverConstructorType for a per-class
 * verdict. resolveObserverCallbackType computes that verdict once, and it is kept in
 * sCallbackCache. When the verdict is 2, getCallback invokes the adapter constructors stored for
 * that class in sClassToAdapters on the object. Resolution recurses through any superclass and
 * interfaces that are LifecycleObserver types and joins their constructor lists. If any such
 * ancestor needs reflection, the whole class uses reflection. Both maps are static and filled
 * lazily, so every caller shares them.
 */
package android.arch.lifecycle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ObserverCallbacks {
    /**
     * Maps each class to its verdict, 1 for reflection and 2 for generated adapters. Only
     * getObserverConstructorType writes here, and no entry is ever removed.
     */
    private static Map<Class, Integer> sCallbackCache = new HashMap();
    /**
     * Holds entries only for classes whose verdict is 2. The list is either the class's own single
     * adapter constructor or the superclass list followed by the interface lists.
     */
    private static Map<Class, List<Constructor<? extends GeneratedAdapter>>> sClassToAdapters = new HashMap();

    /**
     * Picks the observer wrapper for an arbitrary object. FullLifecycleObserver is tested first,
     * so an object that is also a GenericLifecycleObserver still gets wrapped rather than returned
     * as is.
     */
    @NonNull
    static GenericLifecycleObserver getCallback(Object object) {
        if (object instanceof FullLifecycleObserver) {
            return new FullLifecycleObserverAdapter((FullLifecycleObserver)object);
        } else if (object instanceof GenericLifecycleObserver) {
            return (GenericLifecycleObserver)object;
        } else {
            Class klass = object.getClass();
            // Type 2 means sClassToAdapters holds a non-empty constructor list for this class. Any
            // other type falls back to reflection.
            if (getObserverConstructorType(klass) == 2) {
                List<Constructor<? extends GeneratedAdapter>> constructors = sClassToAdapters.get(klass);
                int index;
                if (constructors.size() == 1) {
                    GeneratedAdapter adapter = createGeneratedAdapter(constructors.get(0), object);
                    return new SingleGeneratedAdapterObserver(adapter);
                } else {
                    // Adapters are built in list order: the superclass's adapters first, then
                    // those of each interface in getInterfaces order.
                    GeneratedAdapter[] adapters = new GeneratedAdapter[constructors.size()];

                    for(index = 0; index < constructors.size(); ++index) {
                        adapters[index] = createGeneratedAdapter(constructors.get(index), object);
                    }

                    return new CompositeGeneratedAdaptersObserver(adapters);
                }
            } else {
                return new ReflectiveGenericLifecycleObserver(object);
            }
        }
    }

    /**
     * Checked reflection failures surface as an unchecked RuntimeException. This includes an
     * exception thrown inside the adapter constructor.
     */
    private static GeneratedAdapter createGeneratedAdapter(Constructor<? extends GeneratedAdapter> constructor, Object object) {
        try {
            // The object is an instance of the class each constructor was looked up for, or of a
            // subclass of it, so the single argument fits the parameter that
            // getDeclaredConstructor(klass) matched.
            return constructor.newInstance(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks for a generated adapter beside the class. For com.x.Outer.Inner in package com.x the
     * name is com.x.Outer_Inner_LifecycleAdapter. Returns null when no such class exists. An
     * adapter with no constructor taking the class is an error.
     */
    @Nullable
    private static Constructor<? extends GeneratedAdapter> generatedConstructor(Class<?> klass) {
        try {
            Package classPackage = klass.getPackage();
            String canonicalName = klass.getCanonicalName();
            String packageName = classPackage != null ? classPackage.getName() : "";
            // The +1 also drops the dot after the package name. In the default package the whole
            // canonical name is kept.
            String simpleName = packageName.isEmpty() ? canonicalName : canonicalName.substring(packageName.length() + 1);
            String adapterName = getAdapterName(simpleName);
            adapterName = packageName.isEmpty() ? adapterName : packageName + "." + adapterName;
            // The one-argument Class.forName loads through this class's own loader. A missing
            // class is the ordinary no-adapter case and becomes null below.
            Class adapterClass = Class.forName(adapterName);
            Constructor constructor = adapterClass.getDeclaredConstructor(new Class[]{klass});
            // Lets non-public adapter constructors be invoked.
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }

            return constructor;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Results are cached per class in sCallbackCache, so the lookup and any recursion over
     * ancestors run once per class.
     */
    private static int getObserverConstructorType(Class<?> klass) {
        if (sCallbackCache.containsKey(klass)) {
            return sCallbackCache.get(klass);
        } else {
            int type = resolveObserverCallbackType(klass);
            // The verdict is stored only after resolution finishes. If resolution throws, the
            // class stays uncached and is resolved again on the next call.
            sCallbackCache.put(klass, type);
            return type;
        }
    }

    // 2: generated adapter constructors are cached for the class, 1: fall back to reflection
    private static int resolveObserverCallbackType(Class<?> klass) {
        // Local and anonymous classes have no canonical name, so no adapter name can be derived.
        if (klass.getCanonicalName() == null) {
            return 1;
        } else {
            // When the class has its own generated adapter, that adapter is used, and its
            // ancestors are never examined.
            Constructor<? extends GeneratedAdapter> constructor = generatedConstructor(klass);
            if (constructor != null) {
                sClassToAdapters.put(klass, Collections.singletonList(constructor));
                return 2;
            } else if (ClassesInfoCache.sInstance.hasLifecycleMethods(klass)) {
                return 1;
            } else {
                Class superclass = klass.getSuperclass();
                List<Constructor<? extends GeneratedAdapter>> adapterConstructors = null;
                // If any qualifying ancestor needs reflection, the whole class does too.
                if (isLifecycleParent(superclass)) {
                    // This recursive call resolves and caches the superclass first. Whenever it
                    // returns 2, sClassToAdapters already holds that superclass's list for the
                    // copy below.
                    if (getObserverConstructorType(superclass) == 1) {
                        return 1;
                    }

                    // This is a copy because a cached list may be an immutable singleton list. The
                    // superclass's own entry must also stay unchanged.
                    adapterConstructors = new ArrayList<>(sClassToAdapters.get(superclass));
                }

                Class[] interfaces = klass.getInterfaces();
                int count = interfaces.length;

                for(int index = 0; index < count; ++index) {
                    Class intrface = interfaces[index];
                    if (isLifecycleParent(intrface)) {
                        if (getObserverConstructorType(intrface) == 1) {
                            return 1;
                        }

                        if (adapterConstructors == null) {
                            adapterConstructors = new ArrayList<>();
                        }

                        // Interface lists are appended in getInterfaces order, after the
                        // superclass list. Each interface is resolved and cached by the recursive
                        // call just above.
                        adapterConstructors.addAll(sClassToAdapters.get(intrface));
                    }
                }

                // Only when no ancestor passed isLifecycleParent does the class fall back to
                // reflection here.
                if (adapterConstructors != null) {
                    sClassToAdapters.put(klass, adapterConstructors);
                    return 2;
                } else {
                    return 1;
                }
            }
        }
    }

    /**
     * This is null-safe because getSuperclass returns null for Object and for interfaces.
     */
    private static boolean isLifecycleParent(Class<?> klass) {
        return klass != null && LifecycleObserver.class.isAssignableFrom(klass);
    }

    /**
     * Dots from nested class names become underscores. Foo becomes Foo_LifecycleAdapter, and
     * Outer.Inner becomes Outer_Inner_LifecycleAdapter.
     */
    public static String getAdapterName(String className) {
        return className.replace(".", "_") + "_LifecycleAdapter";
    }
}
