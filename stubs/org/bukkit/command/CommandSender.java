// Stand-in for the Bukkit API's CommandSender; by itself, the console, with every permission.
package org.bukkit.command;

public interface CommandSender {
	default String getName(){
		return "CONSOLE";
	}

	default boolean hasPermission(String permission){
		return true;
	}

	default void sendMessage(String message){
		System.out.println("[" + getName() + "] " + message);
	}
}
