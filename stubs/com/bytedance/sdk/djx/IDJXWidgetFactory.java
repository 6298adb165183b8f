// Stand-in for the DJX widget factory: the drama player, the preview card, the drama home and the drama feed.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public interface IDJXWidgetFactory {

    interface Callback {
        void onSuccess(IDJXElement element);

        void onError(DJXError error);
    }

    IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params);

    /** Builds the preview card of the drama with this id; the result arrives on the main thread. */
    void loadDramaCard(DJXWidgetDramaCardParams params, int dramaId, Callback callback);

    IDJXWidget createDramaHome(DJXWidgetDramaHomeParams params);

    IDJXWidget createDraw(DJXWidgetDrawParams params);
}
