// Stand-in for the Bukkit API's Player.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private String displayName;
	private final List<String> permissions;
	public final List<String> messages = new ArrayList<>();

	public Player(String name, String... permissions){
		this.name = displayName = name;
		this.permissions = List.of(permissions);
	}

	public String getName(){
		return name;
	}

	public String getDisplayName(){
		return displayName;
	}

	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}

	/**
	 * Only the listed names count; Bukkit also grants permissions by default and operator status.
	 */
	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}

	public void sendMessage(String message){
		messages.add(message);
		CommandSender.super.sendMessage(message);
	}
}
