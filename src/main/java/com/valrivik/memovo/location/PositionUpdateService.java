package com.valrivik.memovo.location;

import android.content.Context;

/**
 * A PositionService kept by every GeneralFragment for position updates; it adds nothing of its
 * own yet.
 */
public class PositionUpdateService extends PositionService {

    public PositionUpdateService(Context context, PositionServiceError error) {
        super(context, error);
    }
}
