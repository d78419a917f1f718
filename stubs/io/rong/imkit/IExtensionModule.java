/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * A module that adds buttons (plugins) to the "+" board of the chat input.
 */
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
