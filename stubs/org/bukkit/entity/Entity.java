// Stand-in for the Bukkit server API (stubs/, not part of the plug-in).
package org.bukkit.entity;

public interface Entity {
}
