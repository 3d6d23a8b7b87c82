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
        freshEventBus();
        freshLocalDb();
        freshChat();
        SoLoader.setInTestMode();
        super.onCreate();
    }

    /** Screens of earlier tests in this JVM stay registered on the old bus: each test gets its own. */
    private static void freshEventBus() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The local database (contacts, note names) stays open in DbOpenHelper's singleton on the first test's files: each test gets its own. */
    private static void freshLocalDb() {
        try {
            Field instance = DbOpenHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The chat stand-in keeps who is signed in and the conversations: each test gets its own. */
    private static void freshChat() {
        try {
            Field instance = EMChatManager.class.getDeclaredField("instance");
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
