/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * The kit's own module. This stand-in brings no plugins of its own; the app subclasses it (or
 * registers its own module) to add its plugins.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<IPluginModule>();
    }
}
