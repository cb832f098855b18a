package dk.brarono.allanaction.demo;

import android.content.Context;

/**
 * The frames of an animation resource, under the name that the image binding adapters use.
 */
public class ResourceFramesDataSource extends FrameAnimationDataSource {

    public ResourceFramesDataSource(Context context, int resourceId) {
        super(context, resourceId);
    }
}
