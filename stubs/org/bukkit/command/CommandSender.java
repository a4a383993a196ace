// Stand-in for the Bukkit server API (stubs/, not part of the plug-in).
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
