/*
 * Declares a cache provider for lists of electronic file records, stored under the key
 * efiles-info, separated by a dynamic key and evictable on demand.
 */
package com.sellezo.android.mobile.trackor.cache;

import com.sellezo.android.mobile.trackor.vo.mobile.ElectronicFileInfo;

import io.reactivex.Single;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.ProviderKey;

import java.util.List;

@Deprecated
public interface EFileInfoCacheProvider {

    @ProviderKey("efiles-info")
    Single<List<ElectronicFileInfo>> getFilesInfo(Single<List<ElectronicFileInfo>> filesInfo, DynamicKey dynamicKey, EvictProvider evictProvider);

}
