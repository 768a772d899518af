/*
 * Data contract for the login screen. It fetches server info for a URL, judges version
 * compatibility from a failed HTTP response, keeps the list of recently used hosts, decides
 * whether a change of host needs local data wiped, and logs in with credentials.
 */
package com.sellezo.android.mobile.trackor.gui.login;

import androidx.annotation.Nullable;

import com.sellezo.android.mobile.trackor.gui.mvp.BaseModel;
import com.sellezo.android.mobile.trackor.vo.ServerInfo;
import com.sellezo.android.mobile.trackor.vo.VersionCompatibility;
import com.sellezo.android.mobile.trackor.vo.mobile.Credentials;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.HttpUrl;

import retrofit2.HttpException;

public interface BaseLoginModel extends BaseModel {
    Single<ServerInfo> getServerInfo(HttpUrl url);
    VersionCompatibility checkVersionCompatible(HttpException httpException);

    /**
     * Annotated as nullable, so callers must check the result before subscribing.
     */
    @Nullable
    Observable<List<String>> getHostListSubject();
    void hostListAddItem(String item);
    void hostListDeleteItem(String host);
    void hostListDeleteAll();

    boolean isDataCleanNeeded(@Nullable String oldHost, boolean isOldServerInfoCreated, String newHost);
    Completable logIn(Credentials credentials);
}
