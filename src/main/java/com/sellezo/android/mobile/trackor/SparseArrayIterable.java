package com.sellezo.android.mobile.trackor;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the values of a SparseArray in ascending key order. The array is held, not copied, so
 * it must not change while an iterator is in use.
 */
public class SparseArrayIterable<T> implements Iterable<T> {

    private final SparseArray<T> sparseArray;

    public SparseArrayIterable(SparseArray<T> sparseArray) {
        this.sparseArray = sparseArray;
    }

    @NonNull
    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private int index = 0;

            @Override
            public boolean hasNext() {
                return index < sparseArray.size();
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return sparseArray.valueAt(index++);
            }
        };
    }
}
