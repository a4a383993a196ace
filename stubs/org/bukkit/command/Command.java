// Stand-in for the Bukkit server API (stubs/, not part of the plug-in): a command of plugin.yml.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) { this.name = name; }

	public String getName() { return name; }
}
