/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * The registered extension modules; RongIM.init starts it with the kit's DefaultExtensionModule.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RongExtensionManager {

    private static final RongExtensionManager sInstance = new RongExtensionManager();

    private final List<IExtensionModule> mModules = new CopyOnWriteArrayList<IExtensionModule>();

    private RongExtensionManager() {
        mModules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return sInstance;
    }

    void reset() {
        mModules.clear();
        mModules.add(new DefaultExtensionModule());
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !mModules.contains(module)) {
            mModules.add(module);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        mModules.remove(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<IExtensionModule>(mModules);
    }

    /** Every plugin of every module for a conversation type, in registration order. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType type) {
        List<IPluginModule> plugins = new ArrayList<IPluginModule>();
        for (IExtensionModule module : mModules) {
            List<IPluginModule> list = module.getPluginModules(type);
            if (list != null) {
                plugins.addAll(list);
            }
        }
        return plugins;
    }
}
