// Stand-in for the DJX content service: answers from the drama catalogue in stubs/catalogue/dramas.json.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;

import java.util.List;
import java.util.Map;

public interface IDJXService {

    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }

    /** The catalogue's dramas with these ids, in the order asked; none found is an error. */
    void requestDrama(List<Long> ids, IDJXCallback<List<? extends DJXDrama>> callback);

    String getSignString(String secureKey, String nonce, long timestamp, Map<String, String> params);

    void login(String signString, IDJXCallback<DJXUser> callback);

    void uploadDramaHomeLog(DJXDramaLog log);
}
