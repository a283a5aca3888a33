/*
 * An event bus kept in one eager singleton: a map from each tag to a list of PublishSubjects.
 * register adds a subject and returns it as the subscriber's Observable; unregister takes that
 * same object back out; post walks the tag's list and calls onNext on each subject. Posting to a
 * tag with no registrations does nothing.
 */
package com.melveren.cm.utils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * An in-process event bus. Each register call gets its own subject under a tag; post hands an
 * object to every subject registered under that tag, on the poster's thread.
 */
public class BroadcastSender {
    private static final BroadcastSender instance = new BroadcastSender();
    /**
     * The lists are CopyOnWriteArrayList, so post iterates a snapshot while register and
     * unregister change the list.
     */
    private final ConcurrentHashMap<Object, List<PublishSubject<?>>> subjects = new ConcurrentHashMap<>();

    public static BroadcastSender getInstance() {
        return instance;
    }

    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<PublishSubject<?>> list = subjects.get(tag);
        if (list == null) {
            // putIfAbsent followed by a second get means that when two threads register the same
            // new tag at once, both add to the single list that won.
            subjects.putIfAbsent(tag, new CopyOnWriteArrayList<PublishSubject<?>>());
            list = subjects.get(tag);
        }
        // A PublishSubject sends only items posted after a subscriber attaches; earlier posts are
        // not replayed.
        PublishSubject<T> subject = PublishSubject.create();
        list.add(subject);
        return subject;
    }

    /**
     * Removes the observable returned by register; unknown tags and null are ignored.
     */
    public void unregister(Object tag, Observable<?> observable) {
        if (tag == null || observable == null) {
            return;
        }
        List<PublishSubject<?>> list = subjects.get(tag);
        if (list != null) {
            // Removal matches by equals on the exact subject returned from register, so passing a
            // derived Observable (for example, after map) removes nothing.
            list.remove(observable);
            if (list.isEmpty()) {
                // The two-argument remove drops the tag only if it still maps to this list.
                subjects.remove(tag, list);
            }
        }
    }

    /**
     * Each subscriber must expect the type of content posted under its tag.
     */
    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<PublishSubject<?>> list = subjects.get(tag);
        // With no list for the tag, the content is dropped.
        if (list == null) {
            return;
        }
        for (PublishSubject<?> subject : list) {
            ((PublishSubject<Object>) subject).onNext(content);
        }
    }
}
