/*
 * Keeps one app-wide object for the chat library. init creates it once and registers the app's
 * message types and their views, and getInstance hands it out afterwards, returning null until
 * init has run. setOtherListener swaps the library's default input module for one that adds the
 * app's plugins. The target id and conversation type are plain shared state that callers set and
 * others read.
 */
package com.belvirix.zzsh.widget;

import android.content.Context;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 融云事件: registers the app's own message types and their views, adds the chat input plugins
 * (名片, 红包, 视频) and remembers the conversation that is open (target id and type) for the
 * plugins that send into it.
 */
public class RongCloudEvent {

    /**
     * Assigned only by init.
     */
    private static RongCloudEvent sInstance;

    /**
     * Holds the application context, not the context passed to init.
     */
    private final Context mContext;
    private String mTargetId;
    private Conversation.ConversationType mConversationType;

    private RongCloudEvent(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        // The second null check inside the lock makes concurrent first calls create the instance
        // and register messages only once.
        if (sInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (sInstance == null) {
                    sInstance = new RongCloudEvent(context.getApplicationContext());
                    // Runs only on the first init, so message types are never registered twice.
                    sInstance.registerMessages();
                }
            }
        }
    }

    public static RongCloudEvent getInstance() {
        return sInstance;
    }

    private void registerMessages() {
        // Each content class is registered so the library can decode incoming messages carrying
        // its tag.
        RongIM.registerMessageType(RongShareMessage.class);
        RongIM.registerMessageType(RongVideoMessage.class);
        RongIM.registerMessageType(RongRedPacketMessage.class);
        RongIM.registerMessageType(RongNameCardMessage.class);
        RongIM.registerMessageType(RongImageMessage.class);
        RongIM.registerMessageTemplate(new RongShareMessageProvider());
        RongIM.registerMessageTemplate(new RongVideoMessageProvider());
        RongIM.registerMessageTemplate(new RongRedPacketMessageProvider());
        RongIM.registerMessageTemplate(new RongNameCardMessageProvider());
    }

    /**
     * Called after connecting: replaces the default chat input module by one that also offers the
     * app's plugins.
     */
    public void setOtherListener() {
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule old = null;
        // The AppExtensionModule check comes first because that class is itself a
        // DefaultExtensionModule. Finding one means the swap was already done, so nothing changes.
        for (IExtensionModule module : modules) {
            if (module instanceof AppExtensionModule) {
                return;
            }
            if (module instanceof DefaultExtensionModule) {
                // If several default modules are present, only the last one seen is unregistered.
                old = module;
            }
        }
        // When no default module is found, the new module is simply added alongside the others.
        if (old != null) {
            RongExtensionManager.getInstance().unregisterExtensionModule(old);
        }
        RongExtensionManager.getInstance().registerExtensionModule(new AppExtensionModule());
    }

    public String getTargetId() {
        return mTargetId;
    }

    /**
     * Stored as given, without checks. getTargetId returns null until this is called.
     */
    public void setTargetId(String targetId) {
        this.mTargetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.mConversationType = conversationType;
    }

    /** 聊天输入框的插件: the default ones plus 名片, 红包 and 视频 */
    private static class AppExtensionModule extends DefaultExtensionModule {
        @Override
        public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
            // The three extra plugins are appended to the list the default module returns, so they
            // follow its plugins.
            List<IPluginModule> plugins = super.getPluginModules(conversationType);
            RongContext context = RongContext.getInstance();
            plugins.add(new RongNameCardProvider(context));
            plugins.add(new RongRedPacketProvider(context));
            plugins.add(new RongVideoProvider(context));
            return plugins;
        }
    }
}
