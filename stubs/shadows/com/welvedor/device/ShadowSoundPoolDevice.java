// Stand-in for the device's audio: Robolectric's SoundPool shadow records what is played, but a
// sound loaded from an asset's file descriptor goes to native code that is not here. This gives each
// readable descriptor a new sample id, as the device does, and plays nothing.
package com.welvedor.device;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;

@Implements(SoundPool.class)
public class ShadowSoundPoolDevice extends ShadowSoundPool {
    private int lastSampleId = 0;

    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority) {
        // Nothing is read from the descriptor, so offset and priority have no effect here.
        return fd.valid() && length > 0 ? ++lastSampleId : 0;
    }
}
