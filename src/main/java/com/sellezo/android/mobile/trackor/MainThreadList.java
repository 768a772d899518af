/*
 * Wraps another List so that each List operation first checks that it runs on the Android main
 * thread, throws IllegalStateException if not, and otherwise forwards the call unchanged to the
 * wrapped list. The check comes before delegation in every overridden method, so a call from
 * another thread fails before the wrapped list is touched. Only calls made through this wrapper
 * are checked: the wrapped list itself, and the iterators or sublists it hands out, do no check of
 * their own.
 */
package com.sellezo.android.mobile.trackor;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class MainThreadList<T> implements List<T> {

    private final List<T> delegate;

    /**
     * Keeps the given list by reference, so code that still holds the original list can change it
     * from any thread without passing the check.
     */
    public MainThreadList(List<T> delegate) {
        this.delegate = delegate;
    }

    private void assertMainThread() {
        // A thread with no Looper gets null from myLooper, which never equals the main looper, so
        // plain background threads fail here too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot access this List outside of main thread");
        }
    }

    @Override
    public int size() {
        assertMainThread();
        return delegate.size();
    }

    @Override
    public boolean isEmpty() {
        assertMainThread();
        return delegate.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        assertMainThread();
        return delegate.contains(o);
    }

    @NonNull
    @Override
    public Iterator<T> iterator() {
        assertMainThread();
        // The returned iterator belongs to the wrapped list, so using it later from another thread
        // is not checked.
        return delegate.iterator();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        assertMainThread();
        return delegate.toArray();
    }

    @NonNull
    @Override
    public <T1> T1[] toArray(@NonNull final T1[] a) {
        assertMainThread();
        return delegate.toArray(a);
    }

    @Override
    public boolean add(T t) {
        assertMainThread();
        return delegate.add(t);
    }

    @Override
    public boolean remove(Object o) {
        assertMainThread();
        return delegate.remove(o);
    }

    @Override
    public boolean containsAll(@NonNull final Collection<?> c) {
        assertMainThread();
        return delegate.containsAll(c);
    }

    @Override
    public boolean addAll(@NonNull final Collection<? extends T> c) {
        assertMainThread();
        return delegate.addAll(c);
    }

    @Override
    public boolean addAll(final int index, @NonNull final Collection<? extends T> c) {
        assertMainThread();
        return delegate.addAll(index, c);
    }

    @Override
    public boolean removeAll(@NonNull final Collection<?> c) {
        assertMainThread();
        return delegate.removeAll(c);
    }

    @Override
    public boolean retainAll(@NonNull final Collection<?> c) {
        assertMainThread();
        return delegate.retainAll(c);
    }

    @Override
    public void clear() {
        assertMainThread();
        delegate.clear();
    }

    @Override
    public boolean equals(final Object o) {
        assertMainThread();
        return delegate.equals(o);
    }

    @Override
    public int hashCode() {
        // hashCode and equals are checked too, so putting this list into a hash-based collection
        // off the main thread throws.
        assertMainThread();
        return delegate.hashCode();
    }

    @Override
    public T get(final int index) {
        assertMainThread();
        return delegate.get(index);
    }

    @Override
    public T set(final int index, final T element) {
        assertMainThread();
        return delegate.set(index, element);
    }

    @Override
    public void add(final int index, final T element) {
        assertMainThread();
        delegate.add(index, element);
    }

    @Override
    public T remove(final int index) {
        assertMainThread();
        return delegate.remove(index);
    }

    @Override
    public int indexOf(final Object o) {
        assertMainThread();
        return delegate.indexOf(o);
    }

    @Override
    public int lastIndexOf(final Object o) {
        assertMainThread();
        return delegate.lastIndexOf(o);
    }

    @NonNull
    @Override
    public ListIterator<T> listIterator() {
        assertMainThread();
        return delegate.listIterator();
    }

    @NonNull
    @Override
    public ListIterator<T> listIterator(final int index) {
        assertMainThread();
        return delegate.listIterator(index);
    }

    @NonNull
    @Override
    public List<T> subList(final int fromIndex, final int toIndex) {
        assertMainThread();
        // Changes made through the returned view reach the wrapped list without the main-thread
        // check.
        return delegate.subList(fromIndex, toIndex);
    }
}
