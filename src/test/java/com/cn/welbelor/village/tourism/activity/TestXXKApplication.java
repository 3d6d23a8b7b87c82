package com.cn.welbelor.village.tourism.activity;

import com.cn.welbelor.village.tourism.AppRun;
import com.cn.welbelor.village.tourism.db.DbOpenHelper;
import com.easemob.chat.EMChatManager;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's Application under Robolectric: Fresco's native libraries are Android binaries, so
 * SoLoader runs in test mode and Fresco uses its Java memory and transcoder. It starts the backend
 * stand-in first, so the app's API setting points at it.
 */
public class TestXXKApplication extends XXKApplication {
    @Override
    public void onCreate() {
        // the backend stand-in runs before the app reads its API setting
        AppRun.server();
        fresh(EventBus.class, "defaultInstance");
        fresh(DbOpenHelper.class, "instance");
        fresh(EMChatManager.class, "instance");
        SoLoader.setInTestMode();
        super.onCreate();
    }

    /**
     * Drops a singleton kept in a static field, so that each test gets its own: the event bus (screens
     * of earlier tests stay registered on the old one), the local database (open on the first test's
     * files) and the chat stand-in (who is signed in, the conversations).
     */
    private static void fresh(Class<?> type, String field) {
        try {
            Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected ImagePipelineConfig frescoConfig() {
        return ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
    }
}
