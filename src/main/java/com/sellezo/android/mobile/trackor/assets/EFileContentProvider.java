/*
 * Serves files through a content provider, answering metadata queries and MIME types from cached
 * electronic file records when one matches. Each request resolves the URI to a root name and a
 * file, then findInfo looks up that root's cached records and picks the one whose relative path
 * matches. query builds a one-row cursor with display name and size, and getType prefers the
 * record's MIME type. Both fall back to the file itself when no record is found.
 * eFileInfoCacheHelper must be injected before any lookup, and onCreate does that.
 */
package com.sellezo.android.mobile.trackor.assets;

import static java.util.Arrays.copyOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Pair;

import com.sellezo.android.mobile.trackor.RxJavaUtils;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.helper.EFileInfoCacheHelper;
import com.sellezo.android.mobile.trackor.vo.mobile.ElectronicFileInfo;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;

import java.io.File;

import javax.inject.Inject;

public class EFileContentProvider extends SupportFileProvider {
    @Inject
    EFileInfoCacheHelper eFileInfoCacheHelper;

    @Override
    public boolean onCreate() {
        // Injection runs before the superclass setup, so the cache helper field is set from the
        // start.
        AndroidInjection.inject(this);
        return super.onCreate();
    }

    /**
     * Returns null when the root name is not among the strategy's roots; a failure while reading
     * the cache surfaces as a RuntimeException rather than a null.
     */
    private ElectronicFileInfo findInfo(Pair<String, File> fileInfoPair) {
        String rootName = fileInfoPair.first;
        File root = mStrategy.mRoots.get(rootName);
        if (root == null) {
            return null;
        }

        String relativePath = Utils.getRelativePath(root, fileInfoPair.second);
        try {
            // The path comparison ignores case, and only the first matching record is used.
            return RxJavaUtils.subscribeAndAwaitMaybe(eFileInfoCacheHelper.get(rootName).flatMapObservable(Observable::fromIterable)
                    .filter(info -> info.getRelativePath().equalsIgnoreCase(relativePath)).firstElement());
        } catch (Throwable e) {
            throw new RuntimeException("Unable to get data from cache", e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        logger.debug("query uri: [{}], projection: [{}], selection: [{}], selectionArgs: [{}], sortOrder: [{}] before fileInfo",
                uri, projection, selection, selectionArgs, sortOrder);
        Pair<String, File> fileInfoPair = mStrategy.getFileForUriWithRootName(uri);
        ElectronicFileInfo fileInfo = findInfo(fileInfoPair);

        if (projection == null) {
            projection = COLUMNS;
        }

        logger.debug("query uri: [{}], fileInfo: [{}], projection: [{}], selection: [{}], selectionArgs: [{}], sortOrder: [{}]",
                uri, fileInfo, projection, selection, selectionArgs, sortOrder);
        String[] cols = new String[projection.length];
        Object[] values = new Object[projection.length];
        int i = 0;
        // Only DISPLAY_NAME and SIZE are kept and other names are skipped, so for the projection
        // {DISPLAY_NAME, "_data", SIZE} i ends at 2.
        for (String col : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(col)) {
                cols[i] = OpenableColumns.DISPLAY_NAME;
                values[i++] = fileInfo != null ? fileInfo.getOriginalName() : fileInfoPair.second.getName();
            } else if (OpenableColumns.SIZE.equals(col)) {
                cols[i] = OpenableColumns.SIZE;
                values[i++] = fileInfoPair.second.length();
            }
        }

        // Trimming both arrays to i keeps the column names and values aligned for the cursor's
        // single row.
        cols = copyOf(cols, i);
        values = copyOf(values, i);

        logger.debug("query values", values);

        final MatrixCursor cursor = new MatrixCursor(cols, 1);
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        logger.debug("getType uri [{}] before get fileInfo", uri);
        Pair<String, File> fileInfoPair = mStrategy.getFileForUriWithRootName(uri);
        ElectronicFileInfo fileInfo = findInfo(fileInfoPair);
        logger.debug("getType uri [{}], fileInfo [{}]", uri, fileInfo);
        // Files without a cache record get the type derived from the file itself.
        String mime = fileInfo != null ? fileInfo.getMimeType() : super.getType(uri);
        logger.debug("getType [{}]", mime);
        return mime;
    }
}
