package com.briretra.videoeditor.net;

import com.briretra.videoeditor.data.entity.AvatarEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The preset-avatar service (Retrofit, base URL set by the caller).
 */
public interface JJDSService {

    /**
     * Params: target, current_version, member_id, limit, page.
     */
    @GET("avatar/getAvatar")
    Call<AvatarEntity> getAvatar(@QueryMap Map<String, Object> params);
}
