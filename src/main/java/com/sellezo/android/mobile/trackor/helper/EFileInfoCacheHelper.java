/*
 * Keeps a disk-cached list of metadata records (original name, MIME type, relative path) for files
 * stored under each file-provider root, keyed by root name. putInfo and deleteInfo first map a
 * File to its root name and relative path using the roots of the content provider's path strategy.
 * A file under no root yields an empty Maybe, so both Completables then finish without touching
 * the cache. putInfo removes any record with the same relative path before appending the new one,
 * which keeps one record per path. get, put and invalidateCache pass straight through to the
 * injected cache.
 */
package com.sellezo.android.mobile.trackor.helper;

import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sellezo.android.mobile.trackor.App;
import com.sellezo.android.mobile.trackor.Utils;
import com.sellezo.android.mobile.trackor.assets.SupportFileProvider;
import com.sellezo.android.mobile.trackor.cache.SingleValueDiskCacheProvider;
import com.sellezo.android.mobile.trackor.vo.mobile.ElectronicFileInfo;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helps to manage {@link com.sellezo.android.mobile.trackor.vo.mobile.ElectronicFileInfo}s.
 *
 * Keeps a list of {@link ElectronicFileInfo}s per file provider root,
 * stored with {@link SingleValueDiskCacheProvider}.
 * */
@Singleton
public class EFileInfoCacheHelper {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final App app;
    /**
     * Disk cache keyed by root name; each value is the full record list for that root, and every
     * write replaces it as a whole.
     */
    private final SingleValueDiskCacheProvider<List<ElectronicFileInfo>> cacheProvider;

    @Inject
    EFileInfoCacheHelper(App app,
                         @Named("EFileInfoCacheProvider")
                         SingleValueDiskCacheProvider<List<ElectronicFileInfo>> cacheProvider) {
        this.app = app;
        this.cacheProvider = cacheProvider;
    }

    public Maybe<List<ElectronicFileInfo>> get(String root) {
        return cacheProvider.get(root);
    }

    public Completable put(String root, List<ElectronicFileInfo> infoList) {
        return cacheProvider.put(root, Single.just(infoList));
    }

    /**
     * The original name supplies the extension used for the MIME lookup, e.g. "Scan.PNG" gives
     * "png". An extension that MimeTypeMap does not know falls back to application/octet-stream.
     */
    public Completable putInfo(File file, String originalName) {
        return getRootNameWithRelativePath(file)
                .map(pair -> {
                    ElectronicFileInfo info = new ElectronicFileInfo();
                    String fileExtension = FilenameUtils.getExtension(originalName)
                            .toLowerCase();
                    String mimeType = Optional.ofNullable(MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(fileExtension))
                            .orElse("application/octet-stream");
                    info.setOriginalName(originalName);
                    info.setMimeType(mimeType);
                    info.setRelativePath(pair.relativePath);

                    return Pair.create(info, pair);
                })
                .flatMapCompletable(pair ->
                        deleteFromCache(pair.second.rootName, pair.second.relativePath)
                                .andThen(insertToCache(pair.second.rootName, pair.first))
                );
    }

    /**
     * Copies the cached list before adding, so the list the cache returned is not modified in
     * place. If the root has no cached list, the Maybe is empty and nothing is written.
     */
    private Completable insertToCache(String root, ElectronicFileInfo info) {
        logger.debug("insertToCache root [{}], info: [{}]", root, info);
        return cacheProvider.get(root)
                .map(ArrayList::new)
                .flatMapCompletable(infoList -> {
                    infoList.add(info);
                    return cacheProvider.put(root, Single.just(infoList));
                });
    }

    public Completable deleteInfo(File file) {
        return getRootNameWithRelativePath(file)
                .flatMapCompletable(pair -> deleteFromCache(pair.rootName, pair.relativePath));
    }

    public Completable invalidateCache() {
        logger.debug("invalidateCache");
        return cacheProvider.evictCache();
    }

    /**
     * Keeps every record whose relative path differs when case is ignored, e.g. deleting "a/B.jpg"
     * also drops "A/b.JPG", and writes the result back. When the root has no cached list, toList
     * still emits an empty list, so an empty list is stored.
     */
    private Completable deleteFromCache(String root, String path) {
        logger.debug("deleteFromCache root [{}], relativePath: [{}]", root, path);
        return cacheProvider.get(root)
                .flatMapObservable(Observable::fromIterable)
                .filter(info -> !info.getRelativePath().equalsIgnoreCase(path))
                .toList()
                .flatMapCompletable(list -> cacheProvider.put(root, Single.just(list)));
    }

    /**
     * Picks the first provider root whose absolute path is a string prefix of the file's absolute
     * path; each entry's key is the root name and its value the directory. Returning null from the
     * callable makes the Maybe complete empty.
     */
    private Maybe<RootNameWithRelativePath> getRootNameWithRelativePath(File file) {
        return Maybe.fromCallable(() ->
                Stream.of(SupportFileProvider.getPathStrategy(app,
                        "com.sellezo.android.mobile.trackor.assets.EFileContentProvider").mRoots)
                        .filter(entry ->
                                file.getAbsolutePath().startsWith(entry.getValue().getAbsolutePath()))
                        .findFirst()
                        .map(entry -> {
                            String relativePath = Utils.getRelativePath(entry.getValue(), file);

                            return new RootNameWithRelativePath(entry.getKey(), relativePath);
                        })
                        .orElse(null)
        );
    }

    private static class RootNameWithRelativePath {

        private final String rootName;
        private final String relativePath;

        private RootNameWithRelativePath(String rootName, String relativePath) {
            this.rootName = rootName;
            this.relativePath = relativePath;
        }
    }


}
